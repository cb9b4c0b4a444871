package graphics.play;

import game.round.ControlRounds;

import general.AbstractView;
import general.Application;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Una View che consente il monitoraggio del posizionamento delle navi da parte
 * dell'opponente, mostrando una barra di caricamento. Utilizza un thread
 * monitorando l'invocazione di {@link ControlRounds#getPlacedShips()} per
 * verificare lo stato e mostrare tale stato in una barra di caricamento.
 * 
 * La classe è parte integrante della fase di inizio dell'esecuzione del
 * programma, dovendo attendere che l'opponente posizioni le sue navi prima di
 * poter iniziare a giocare.
 * 
 */
public class PollingView extends AbstractView {

	private static final int W = 300; // larghezza dell'area della view
	private static final int H = 100; // altezza dell'area della view

	private JTextField text; // componente di testo;
	private JProgressBar bar; // barra di caricamento
	private boolean indet; // true se la barra è indeterminata

	private ControlRounds control; // controllo del gestore di gioco da monitorare

	public PollingView(String text, boolean indeterminate, ControlRounds rounds) {
		control = rounds; // gestore da monitorare

		mainPanel.setLayout(new BorderLayout());

		// inizializzazione del testo
		this.text = new JTextField(20);
		this.text.setEditable(false);
		this.text.setText(text);
		mainPanel.add(this.text, BorderLayout.NORTH);

		// inizializza la barra e ne imposta la tipologia
		bar = new JProgressBar();
		indet = indeterminate;
		JPanel barPanel = new JPanel(new FlowLayout());
		bar.setIndeterminate(indeterminate);
		bar.setStringPainted(true);

		barPanel.add(bar);
		mainPanel.add(barPanel, BorderLayout.CENTER);
		mainPanel.setBackground(Color.WHITE);

		init(null, JFrame.DO_NOTHING_ON_CLOSE, W, H);

		// avvia il thread worker
		Poll p = new Poll();
		p.start();
	}

	/**
	 * Modifica il valore assoluto della barra. Se la barra non è indeterminata
	 * viene modificata anche la percentuale.
	 * 
	 */
	private void setValue(final int value) {

		// The bar is changed on the event dispatch thread, because setValue is called from the
		// Poll thread.
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				// An indeterminate bar never reaches close(), so it never calls startAll from
				// here.
				if (!indet) {
					bar.setValue(value);

					if (value >= 100) {
						close();
						// avvisa il controller che può iniziare a giocare
						control.startAll();
					}

				}
			}
		});
	}

	/**
	 * Restituisce un valore moltiplicativo per il caricamento tenendo conto
	 * del numero di navi.
	 */
	private int getMultiplier(int max) {
		// Each known ship count maps to an integer step, which does not always add up to 100: 14
		// gives 7, so 13 ships show 91. The loop sends 100 itself when all ships are placed.
		switch (max) {
		case GameController.MIN_SHIP:
			return 100 / max;
		case GameController.MED_SHIP:
			return 100 / max;
		case GameController.MAX_SHIP:
			return 100 / max;
		default: // non dovrebbe accadere
			return 100;
		}
	}

	/**
	 * Thread worker per il monitoraggio della posizione delle navi.
	 * 
	 */
	private class Poll extends Thread {
		public Poll() {
			super();
		}

		@Override
		public void run() {
			monitorThread();
		}

		/**
		 * Controlla periodicamente se le navi sono state posizionate mediante
		 * la chiamata di
		 * {@link ControlRounds#getPlacedShips()}
		 * 
		 */
		private void monitorThread() {
			int v = 0;
			int max = Application.getGameTool().getShipsNumber();
			int mult = getMultiplier(max);

			// Polls every 100 ms until the placed count reaches max; if getPlacedShips goes above
			// max, the equality test never gives 100 and the loop stops without calling startAll.
			while (v < max) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				v = control.getPlacedShips();

				if (v == max) {
					setValue(100);
				} else {
					setValue(v * mult);
				}
			}

		}
	}

}
