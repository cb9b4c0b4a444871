/*
 * Base for Swing views that own one frame and one panel, both created in the constructor.
 * Subclasses call init to set up the frame, centre it on the screen and show it. begin and
 * setController do nothing here.
 */
package general;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public abstract class AbstractView implements View {
	protected JFrame mainFrame;
	protected JPanel mainPanel;
	
	protected AbstractView() {
		mainFrame = new JFrame();
		mainPanel = new JPanel();
	}
	
	protected void init(String title, int closeOp, int width, int height) {
		mainFrame.setTitle(title);
		mainFrame.setDefaultCloseOperation(closeOp);
		mainFrame.setSize(width, height);	
		mainFrame.add(mainPanel);
		mainFrame.setResizable(false);
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
	    // Centres the frame. For example, a 1920-pixel-wide screen and an 800-pixel frame give x =
	    // 960 - 400 = 560.
	    mainFrame.setLocation(screenSize.width / 2 - mainFrame.getWidth() / 2, screenSize.height / 2 - mainFrame.getHeight() / 2);
		mainFrame.setVisible(true);
	}

	@Override
	public void begin() {
		//empty method
	}
	
	@Override
	public void show() {
		mainFrame.setVisible(true);		
	}

	@Override
	public void setController(Controller c) {
		//empty method
	}

	@Override
	public void refresh() {
		// validate is queued on the Swing event thread, so refresh can be called from any thread.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				mainFrame.validate();
			}
		});
	}
	
	@Override
	public void close() {
		mainFrame.dispose();		
	}
}
