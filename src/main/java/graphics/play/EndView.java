package graphics.play;

import general.AbstractView;
import general.User;

import img.ResourceLoader;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

import profile.Statistics;

/**
 * Classe EndView rappresenta la schermata di fine partita una volta finito il gioco, 
 * con i dettagli della partita giocata e la vittroria o sconfitta.
 */
public class EndView extends AbstractView {
	private static final int WIDTH = 600;
	private static final int HEIGHT = 400;
	private static final String WINNER = "Hai vinto";
	private static final String LOSER = "Hai perso";
	
	private boolean winner;
	private JPanel userPanel;
	private JPanel rankPanel;
	private JPanel statPanel;
	private Statistics statistic;

	/**
	 * Costruttore della EndView.
	 * 
	 * @param win true se è stata vinta la partita, false altrimenti
	 * @param stat statistica del giocatore
	 */
	public EndView(boolean win, Statistics stat) {
		userPanel = new JPanel(new GridBagLayout());
		rankPanel = new JPanel();
		statPanel = new JPanel(new GridBagLayout());
		winner = win;
		statistic = stat;
		begin();
	}

	@Override
	public void begin() {
		mainPanel.setLayout(new BorderLayout());
		BorderLayout layout = new BorderLayout();
		// Fixed vertical gap that keeps the user info at the top apart from the rank badge at the
		// bottom of the right-hand column.
		layout.setVgap(133);
		// Replaces the panel made in the constructor, so only this one with the gap layout is
		// used.
		userPanel = new JPanel(layout);
		GridBagConstraints c = new GridBagConstraints();
		
		// Nickname and avatar are shown only for a logged-in user; the rank and stats are always
		// built.
		if (User.isLogged())
			buildUserInfo(c);
		buildScoreInfo(c);
		// The window title is the win or loss message.
		init(win(), JFrame.EXIT_ON_CLOSE, WIDTH, HEIGHT);
	}
	
	/**
	 * Ritorna la stringa con scritto se è stata vinta o meno
	 * la partita.
	 * 
	 * @return "Hai vinto" o "Hai perso"
	 */
	private String win(){
		if (winner)
			return WINNER;
		else
			return LOSER;
	}
	
	/**
	 * Costruisce la parte con nickname e avatar dell'utente.
	 * 
	 * @param c GridBagConstraints
	 */
	private void buildUserInfo(GridBagConstraints c) {
		JPanel infoPanel = new JPanel(new GridBagLayout());
		c.insets = new Insets(0, 0, 10, 10);
		c.gridx = 0; 
		c.gridy = 0;
		infoPanel.add(new JLabel(User.getUser().getNickname()), c);
		c.gridy++;
		infoPanel.add(new JLabel(new ImageIcon(ResourceLoader.getImage(User.getUser().getAvatar()))), c);		
		userPanel.add(infoPanel,BorderLayout.NORTH);
	}
	
	/**
	 * Costruisce la parte del punteggio.
	 * 
	 * @param c GridBagConstraints
	 */
	private void buildScoreInfo(GridBagConstraints c) {
		//sotto
		rankPanel.setBorder(new BevelBorder(BevelBorder.RAISED));
		// The rank icon file name is built from the computed rank plus this size suffix.
		String text = User.getRankString(statistic.rankCalculator(), User.BIG_TYPE);
		rankPanel.add(new JLabel(new ImageIcon(ResourceLoader.getImage(text))));
		userPanel.add(rankPanel,BorderLayout.SOUTH);
		mainPanel.add(userPanel,BorderLayout.EAST);
		
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(0, 0, 20, 0);
		c.gridy = 0; c.gridx = 0;
		statPanel.add(new JLabel("Punteggio: " + statistic.getScore(winner)), c);
		c.gridy++;
		statPanel.add(new JLabel("Combo MAX: " + statistic.getMaxCombo()), c);
		c.gridy++;
		statPanel.add(new JLabel("Turni giocatore: " + statistic.getTurns()), c);
		c.gridy++;
		// The elapsed time is taken as seconds: for example 3725 gives 1h, 2m, 5s.
		long elapsed = statistic.getElapsedTime();
		text = elapsed / 3600 + "h, " + elapsed % 3600 / 60 + "m, " + 
				elapsed % 3600 % 60 + "s";		
		statPanel.add(new JLabel("Durata partita: " + text), c);
		c.gridy++;
		text = "Colpi: " + statistic.getSuccessfulHits() + " centrati - " + 
				statistic.getMissedHits() + " mancati";
		statPanel.add(new JLabel(text), c);
		mainPanel.add(statPanel);
	}

}
