/*
 * Builds the form that creates a local profile from a username, a password typed twice and one of
 * four avatar icons. begin() lays out the panels, opens the frame, then attaches the handlers. On
 * OK the lengths and the password match are checked, and AddLogController then creates the
 * profile. After success the start tool is told through loginCreated() and the frame is disposed.
 * Failures keep the form open with the username refilled.
 */
package graphics.login;

import general.AbstractView;
import general.Application;
import general.Controller;

import img.ResourceLoader;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * Permette di aggiungere un nuovo profilo locale.
 */
public class AddLogView extends AbstractView {

	private AddLogController myController;

	/**
	 * Public because LoginView sizes its fields from it; also the upper bound checked on username
	 * and password.
	 */
	public static final int MAX_TEXT_LENGHT = 16;
	private static final int MIN_TEXT_LENGHT = 3;
	private static final int WIDTH = 500;
	private static final int HEIGHT = 300;

	/**
	 * Avatar files are named path + number (1 to NUM_AVATAR) + suffix, e.g. avatar 2 gives
	 * "avatar/2_s.png" for the normal icon, "_m" for rollover and "_b" for selected.
	 */
	private static final String AVATAR_PATH = "avatar/";
	private static final String AVATAR_NAME1 = "_s.png";
	private static final String AVATAR_NAME2 = "_m.png";
	private static final String AVATAR_NAME3 = "_b.png";
	private static final int NUM_AVATAR = 4;

	private JPanel okPanel = new JPanel(new GridBagLayout());
	private JButton okButton = new JButton("OK");
	private JButton cancButton = new JButton("Annulla");

	private JPanel credPanel = new JPanel(new GridBagLayout());
	private JTextField userField = new JTextField(MAX_TEXT_LENGHT);
	private JPasswordField passField = new JPasswordField(MAX_TEXT_LENGHT);
	private JPasswordField confField = new JPasswordField(MAX_TEXT_LENGHT);

	private JPanel avatarPanel = new JPanel(new FlowLayout());
	private JRadioButton [] avatars = new JRadioButton[NUM_AVATAR];
	private ButtonGroup avatarGroup = new ButtonGroup();
	
	public AddLogView() {
	}
	
	@Override
	public void begin(){
		mainPanel.setLayout(new BorderLayout());
		avatarPanel.setBackground(Color.WHITE);
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;

		// The same constraints object is passed on, so buildPassword continues from the row and
		// column buildCredential left.
		buildCredential(c);
		buildPassword(c);
		buildAvatar();
		buildButtons();

		mainPanel.add(credPanel, BorderLayout.CENTER);
		mainPanel.add(avatarPanel, BorderLayout.SOUTH);
		mainPanel.add(okPanel, BorderLayout.EAST);
		// Handlers are attached only after init, and they call myController, so setController must
		// have been called before a button is pressed.
		init("Nuovo profilo", JFrame.DO_NOTHING_ON_CLOSE, WIDTH, HEIGHT);
		
		setHandlers();
	}

	@Override
	public void close(){
		// Clears the username too, so a cancelled form reopens empty.
		resetFields(true);
		super.close();
	}

	private void buildCredential(GridBagConstraints c){
		c.insets = new Insets(0, 0, 20, 0);
		credPanel.add(new JLabel("Username: "), c);
		c.gridx = 1;
		credPanel.add(userField, c);	
	}

	private void buildPassword(GridBagConstraints c){
		c.gridx = 0;
		c.gridy++;
		c.insets = new Insets(0, 0, 5, 0);
		credPanel.add(new JLabel("Password: "), c);
		c.gridx++;
		credPanel.add(passField, c);
		// The confirm field goes on row 2 under the password; the label is then placed left of it
		// with EAST anchoring so it sits next to the field.
		c.gridy++;
		credPanel.add(confField, c);
		c.gridx--;
		c.anchor = GridBagConstraints.EAST;
		credPanel.add(new JLabel("Confirm: "), c);
	}

	private void buildAvatar(){
		avatarPanel.setBorder(new TitledBorder("Avatar"));
		for(int i=0;i<NUM_AVATAR;i++){
			String iconTitle = AVATAR_PATH + (i+1);
			avatars[i] = new JRadioButton(new ImageIcon(ResourceLoader.getImage(iconTitle + AVATAR_NAME1)));
			avatars[i].setRolloverIcon(new ImageIcon(ResourceLoader.getImage(iconTitle + AVATAR_NAME2)));
			avatars[i].setSelectedIcon(new ImageIcon(ResourceLoader.getImage(iconTitle + AVATAR_NAME3)));
			// The ButtonGroup keeps at most one avatar selected.
			avatarGroup.add(avatars[i]);
			avatarPanel.add(avatars[i]);
		}
		// Preselecting the first avatar means the OK handler finds a selected button, so avatar is
		// not left null.
		avatars[0].setSelected(true);
	}

	private void buildButtons(){
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(0, 0, 5, 0);
		c.gridy = 0;
		okPanel.add(okButton, c);
		c.gridy++;
		okPanel.add(cancButton, c);
	}

	/**
	 * Passwords are always cleared; the username only when resetUser is true, so a password
	 * mismatch keeps what was typed.
	 */
	private void resetFields(boolean resetUser){
		passField.setText("");
		confField.setText("");
		if(resetUser)
			userField.setText("");
	}

	private void setHandlers(){
		//regola l'aspetto e il funzionamento del bottone "OK"
		okButton.addActionListener(new ActionListener(){
			//ad ogni pressione del bottone riceve il contenuto delle caselle
			public void actionPerformed(ActionEvent event){
				String username;
				String password;
				String avatar=null;
				//controllo la validità delle stringe inserite
				if(myController.lenghtVerify(userField, MAX_TEXT_LENGHT, MIN_TEXT_LENGHT) && myController.lenghtVerify(passField, MAX_TEXT_LENGHT, MIN_TEXT_LENGHT)){

					// Compares the char arrays element by element, so equal passwords match even
					// though they are separate arrays.
					if(Arrays.equals(passField.getPassword(), confField.getPassword())){

						//population del tag username con il nome dell'utente
						username = userField.getText();
						//resetta contenuto della textField userField
						userField.setText("");
						//population del tag password con la password
						password = new String(passField.getPassword());
						//resetta il contenuto delle textField per utilizzi futuri
						resetFields(false);

						//ottiene il file avatar del profilo
						for(int i=0;i<NUM_AVATAR;i++)
							//cerca l'avatar selezionato scegliendo quello con bottone premuto
							if(avatars[i].isSelected())
								avatar = AVATAR_PATH + (i+1) + AVATAR_NAME1;

						//crea un nuovo profilo
						if(!myController.addNewProfile(username, password, avatar)){
							// The form stays open with the username, as on a mismatch.
							userField.setText(username);
							return;
						}
						Application.getStartTool().loginCreated();
						// dispose() instead of close(): the fields were already cleared above.
						mainFrame.dispose();
						return;
					}
					JOptionPane.showMessageDialog(mainFrame, "Password non corrispondente.");
					resetFields(false);
					return;

				}
				//messaggio che compare in caso di errore
				JOptionPane.showMessageDialog(mainFrame, "Massimo "+
						+MAX_TEXT_LENGHT+" caratteri.\n"+
						"Minimo "+MIN_TEXT_LENGHT+" caratteri.", "Lunghezza errata", JOptionPane.WARNING_MESSAGE);
			}
		});

		//regola l'aspetto e il funzionamento del bottone "Annulla"
		cancButton.addActionListener(new ActionListener(){
			//ad ogni pressione del bottone richiama metodo close()
			public void actionPerformed(ActionEvent event){
				close();
			}
		});	
	}

	@Override
	public void setController(Controller controller) {
		// Throws ClassCastException if given any controller other than AddLogController.
		myController = (AddLogController) controller;
	}
}
