package graphics.play;

import game.PlaceShips;

import general.Application;

/**
 * 
 * Implementazione del posizionamento delle navi dell'utente.
 * Le navi saranno piazzate in modo casuale per l'utente.
 *
 */
public class UserRandomPlacing extends PlaceShips {

	/**
	 * Crea il posizionamento delle navi, avviando il posizionamento invocando
	 * {@link UserRandomPlacing#start()}.
	 * 
	 * @param dim
	 *            la dimensione del campo
	 */
	public UserRandomPlacing(int dim) {
		super(dim);

		setField(Application.getGameTool().getPlayerSea());
	}

	@Override
	public void run() {
		// enableStart is called only after the whole placement has run, in this same background
		// thread.
		super.run(); // esegue l'azione nel thread
		Application.getGameTool().enableStart();// avvisa il tool che può iniziare a giocare
	}

	/**
	 * 
	 * Avvia un thread per il posizionamento delle navi.
	 */
	public void start() {
		Thread t = new Thread(this);
		t.start();
	}

	/**
	 * 
	 * Posiziona la nave sul campo del giocatore.
	 *
	 */
	@Override
	protected void actionPlacing(int x, int y) {
		getField()[x][y].placeShip(grabbedShip);
	}

	@Override
	protected void actionPlaced() {
		// azione nulla perchè non va comunicato al tool
	}

}
