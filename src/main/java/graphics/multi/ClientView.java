/*
 * Shows the game settings picked by the other player once they arrive, in a window that can only
 * be left through its buttons. The constructor builds the panels, opens the frame, wires the
 * buttons and starts a Polling thread. That thread checks the host's rule every 250 ms until it is
 * not null, then stores it in gr and calls appendRule. appendRule removes the progress bar, prints
 * the field size and enables OK. OK then sizes the field and shows the game, and Annulla goes back
 * to the user menu and stops the polling.
 */
package graphics.multi;

import general.AbstractView;
import general.Application;

import graphics.play.GameController;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import multiplayer.packet.GameRules;

public class ClientView extends AbstractView {
	private static final int WIDTH = 300, HEIGHT = 200;
	private static final int THREAD_SLEEP = 250;
	
	private GameRules gr;
	private JButton ok = new JButton("OK") , cancel = new JButton("Annulla");
	private JTextArea txt;
	private JProgressBar waitBar;
	private JPanel barPanel = new JPanel(new FlowLayout());
	private Polling waiting = new Polling();
	
	
	public ClientView(){
		mainPanel.setLayout(new BorderLayout());
		
		JPanel buttons = new JPanel(new FlowLayout());
		buttons.add(ok);
		buttons.add(cancel);
		mainPanel.add(buttons,BorderLayout.SOUTH);
		
		txt = new JTextArea("Impostazioni scelte dall' altro giocatore.\n\n");
		txt.setEditable(false);
		mainPanel.add(txt, BorderLayout.NORTH);
		
		waitBar = new JProgressBar();
		waitBar.setIndeterminate(true);
		barPanel.add(waitBar);
		barPanel.setBackground(Color.WHITE);
		mainPanel.add(barPanel, BorderLayout.CENTER);
		
		// DO_NOTHING_ON_CLOSE means the frame's close control does nothing, so OK or Annulla are
		// the only ways out.
		init("Configurazione partita", JFrame.DO_NOTHING_ON_CLOSE, WIDTH, HEIGHT);
		setHandlers();
		polling();
	}
	
	private void polling(){
		//attende la ricezione delle regole
		waiting.start();
	}
	
	private void setHandlers(){
		// OK stays disabled until appendRule runs, which happens after gr is set, so its handler
		// always has rules to read.
		ok.setEnabled(false);
		
		ok.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				Application.getGameTool().createFieldDimension(gr.getFieldSize());
				close();
				Application.getGameTool().display();
			}
		});
		
		cancel.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				Application.showUserMenu();
				// Interrupting makes the current or next sleep throw, and Polling.run then returns
				// without setting gr.
				waiting.interrupt();
				close();
			}
		});
		
	}
	
	private void appendRule(){
		// Polling calls this off the event thread, so the Swing changes are queued to the event
		// dispatch thread.
		SwingUtilities.invokeLater(new Runnable() {
			
			@Override
			public void run() {
				barPanel.remove(waitBar);
				SwingUtilities.updateComponentTreeUI(barPanel);
				txt.append("Dimensione del campo:\n");
				txt.append(getDimString(gr.getFieldSize()) +" (" + gr.getFieldSize() +")");
				ok.setEnabled(true);
			}
		});
		
	}
	
	/**
	 * Maps the three GameController size constants to labels; any other value gives null.
	 */
	private String getDimString(int dim){
		String str=null;
		switch(dim){
		case GameController.SMALL_DIM:
			str = "Piccolo";
			break;
		case GameController.MEDIUM_DIM:
			str = "Medio";
			break;
		case GameController.LARGE_DIM:
			str = "Grande";
			break;
		}
		return str;
	}
	
	private class Polling extends Thread{
		@Override
		public void run() {
			// Checks every THREAD_SLEEP = 250 ms; Annulla interrupts it and the wait ends.
			while(Application.getGameTool().getHost().getRule() == null){
				try {
					Thread.sleep(THREAD_SLEEP);
				} catch (InterruptedException e) {
					return;
				}
			}
			//finito il polling riceve le regole
			gr = Application.getGameTool().getHost().getRule();
			//mostra le dimensioni del campo di gioco
			appendRule();
			return;
		}
	}
	
}
