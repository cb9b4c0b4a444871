package graphics.menu;

import general.AbstractView;
import general.Controller;
import general.User;

import img.ResourceLoader;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import profile.Profile;

/**
 * User menu window: a 3x3 grid of the logged user's stats above the Offline and Online buttons.
 */
public class MenuView extends AbstractView{
	// === ATTRIBUTES ===
	/** Controller del menu per collegare la view al resto del Model View Controller.
	 */
	private StartController myController;
	/** Dimensione finestra
	 */
	private static final int WIDTH = 600, HEIGHT = 400;
	
	private JButton offlineButton = new JButton("Offline"), onlineButton = new JButton("Online");
	private JPanel
		buttonPanel = new JPanel(new FlowLayout()),
		statPanel = new JPanel();   // contiene i JPanel per le statistiche

	
	// === PUBLIC INTERFACE ===
	
	/**  Implementa i metodi astratti di AbstractView, 
	 *  costruisce la GUI del menu utente e configura gli ascoltatori dei bottoni.
	 */
	public void begin() { 
		// area dove vengono visualizzate le statistiche dell'utente
		mainPanel.setLayout(new BorderLayout());
		buildStat();
		mainPanel.add(statPanel, BorderLayout.CENTER);
		
		buttonPanel.add(offlineButton);
		buttonPanel.add(onlineButton);
		mainPanel.add(buttonPanel, BorderLayout.SOUTH);
		
		// The title is the active nickname, and closing this window ends the application.
		init(User.getUser().getNickname(), JFrame.EXIT_ON_CLOSE, WIDTH, HEIGHT);

		// The listeners call myController, so setController must have run before any button is
		// clicked.
		setHandlers();            
	}// begin
	
	private void buildStat(){
		
		statPanel.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(20, 20, 20, 20);
		
		// Cells fill row by row: gridx runs 0 to 2, then resets to 0 as gridy advances.
		c.gridx = 0; c.gridy = 0;
		
		Profile data = User.getUser(); 
		
		statPanel.add(new JLabel(new ImageIcon(ResourceLoader.getImage(data.getAvatar()))), c);
		c.gridx++;
		statPanel.add(new JLabel(data.getNickname()), c);
		c.gridx++;		
		statPanel.add(new JLabel(new ImageIcon(ResourceLoader.getImage(
				User.getRankString(data.rankCalculator(data.getRank()), User.BIG_TYPE)))), c);
		
		c.gridx = 0; c.gridy++;
		statPanel.add(new JLabel("Partite giocate: " + data.getTotalGames()),
				c);
		c.gridx++;
		statPanel.add(new JLabel("Vinte: " + data.getTotalWinnings()),
				c);
		c.gridx++;
		statPanel.add(new JLabel("Perse: " + data.getTotalLosses()),
				c);	
		
		c.gridx = 0; c.gridy++;
		statPanel.add(new JLabel("Punteggio massimo: " + data.getMaximumScore()),
				c);	
		c.gridx++;
		// Two decimals in the default locale, e.g. 12.345 shows as "12.35".
		statPanel.add(new JLabel("Media: " + String.format("%.2f", data.getAverageScore())),
				c);	
		c.gridx++;
		statPanel.add(new JLabel("Combo massime: " + data.getMaximumCombo()),
				c);	
		
	}
	

	private void setHandlers(){
		
		offlineButton.addActionListener(new ActionListener() {
			
			public void actionPerformed(ActionEvent e) {
				myController.startLoggedGame(false);
			}
		});
		
		onlineButton.addActionListener(new ActionListener() {
			
			public void actionPerformed(ActionEvent e) {
				myController.startLoggedGame(true);
			}
		});
	}
	
	// === TECHNICAL TOOLS ===
	
	/**  Imposta il controller da utilizzare.
	 * 
	 * @param c controller collegato con questa view
	 */
	@Override
	public void setController(Controller c) { myController=(StartController)c; }
	
}
