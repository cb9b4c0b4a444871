/*
 * Shows the login window with a username and a password field, the username prefilled from the
 * start tool. begin() lays out the panels, opens the frame, attaches handlers and focuses the
 * password field. Pressing Login, or Enter in the password field, passes both texts to
 * LoginController.login(), which calls resetText() back on failure. Cancel goes through
 * LoginController.cancel().
 */
package graphics.login;

import general.AbstractView;
import general.Application;
import general.Controller;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Pannello di autenticazione utente.
 */
public class LoginView extends AbstractView{

	private static final int WIDTH = 300;
	private static final int HEIGHT = 200;

	private LoginController myController;
	
	private JPanel infoPanel = new JPanel();
	private JPanel logPanel = new JPanel(new GridBagLayout());
	/**
	 * Field widths reuse the new-profile form's maximum length so both forms size their fields
	 * alike.
	 */
	private JTextField username = new JTextField(AddLogView.MAX_TEXT_LENGHT);
	private JPasswordField password = new JPasswordField(AddLogView.MAX_TEXT_LENGHT);

	private JButton loginButton = new JButton("Login");
	private JButton cancelButton = new JButton("Annulla");
	private JPanel buttonPanel = new JPanel(new FlowLayout());

	public LoginView(){
	}

	@Override
	public void begin(){
		mainPanel.setLayout(new BorderLayout());
		buildLogPanel();

		buttonPanel.add(loginButton);
		buttonPanel.add(cancelButton);

		mainPanel.add(infoPanel, BorderLayout.NORTH);
		mainPanel.add(logPanel, BorderLayout.CENTER);
		mainPanel.add(buttonPanel, BorderLayout.SOUTH);
		init("Login", JFrame.DO_NOTHING_ON_CLOSE, WIDTH, HEIGHT);
		
		setHandlers();
		
		// Focus goes to the password because the username is usually prefilled from the start
		// tool.
		password.grabFocus();
	}
	
	public void resetText(){
		// The clearing is queued on the Swing event thread rather than done at once.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				username.setText("");
				password.setText("");
			}
		});
	}

	/**
	 * One class serves both the Login button and Enter in the password field, so both paths send
	 * the same data.
	 */
	private class LoginListener implements ActionListener{
		@Override
		public void actionPerformed(ActionEvent e){
			myController.login(username.getText(), new String(password.getPassword()));
		}
	}
	
	private void buildLogPanel(){
		// GridBagLayout falls back to minimum sizes when space is short; half the preferred width
		// keeps the fields usable instead of shrinking them.
		username.setMinimumSize(new Dimension((int)username.getPreferredSize().getWidth()/2,(int)username.getPreferredSize().getHeight()));
		password.setMinimumSize(new Dimension((int)password.getPreferredSize().getWidth()/2,(int)password.getPreferredSize().getHeight()));

		//Costanti per il posizionamento degli elementi nel pannello etichetta
		GridBagConstraints c = new GridBagConstraints();
		c.gridy = 0;
		c.gridx = 0;
		c.insets = new Insets(0, 0, 5, 0);
		
		logPanel.add(new JLabel("Nickname: "), c);
		c.gridx++;
		//Se presente il nome dell'utente pre-scrive il nome nell'apposito spazio
		username.setText(Application.getStartTool().getName());
		logPanel.add(username, c);
		c.gridy++;
		logPanel.add(password, c);
		c.gridx--;
		c.anchor = GridBagConstraints.EAST;
		logPanel.add(new JLabel("Password: "), c);
	}

	@Override
	public void setController(Controller controller) {
		// Throws ClassCastException if given any controller other than LoginController.
		myController = (LoginController) controller;
	}

	private void setHandlers(){
		//Pulsante Login
		loginButton.addActionListener(new LoginListener());

		cancelButton.addActionListener(new ActionListener(){
			//ad ogni pressione del bottone torna al menu di start
			@Override
			public void actionPerformed(ActionEvent event){
				myController.cancel();
			}
		});
		
		//Con il focus sul campo password è possibile effettuare il login premendo "ENTER"
		password.addActionListener(new LoginListener());
	}
}
