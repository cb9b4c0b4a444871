package graphics.play;

import game.Coordinates;

import general.Application;

import graphics.Position;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * Implementa un ascoltatore che consente il posizionamento delle navi da parte
 * del giocatore.
 * 
 * Gli oggetti <code>Ship</code> elaborati sono recuperati tramite
 * {@link PlaceListener#obtainShip()}, mentre l'orientamento della nave sul
 * campo può essere recuperato tramite {@link PlaceListener#obtainPositioning()}
 * 
 * 
 */
public class PlaceListener implements MouseListener {

	protected Ship grabbedShip; // nave attualmente presa

	private int xIndex; // indice x della nave corrente
	private int yIndex; // indice y della nave corrente

	private CellPanel[][] field; // riferimento al campo per il posizionamento
	private boolean placed; // indica se la nave è stata posizionata

	/**
	 * Crea l'ascoltatore.
	 */
	public PlaceListener() {
	}

	/**
	 * Crea un ascoltatore impostando la posizione iniziale per un pezzo e il
	 * campo nel quale saranno posizionate le navi.
	 * 
	 * @param x
	 *            posizione orizzontale iniziale
	 * @param y
	 *            posizione verticale iniziale
	 */
	public PlaceListener(int x, int y) {
		xIndex = x;
		yIndex = y;
		obtainField();
	}

	/**
	 * Posiziona la nave nella direzione richiesta utilizzando la posizione
	 * selezionata come inizio.
	 */
	@Override
	public void mouseClicked(MouseEvent event) {
		// Ottiene le coordinate
		Coordinates c = ((CellPanel) event.getSource()).getCoordinates();
		xIndex = c.getX();
		yIndex = c.getY();
		placing();
	}

	/**
	 * Realizza il posizionamento
	 * 
	 */
	protected void placing() {
		placed = false;
		grabbedShip = obtainShip(); // ottiene nave

		if (grabbedShip != null) {
			// length is the offset of the last cell from the clicked one; a 4-cell ship at y=5
			// placed TOP takes y=5,4,3,2.
			int length = grabbedShip.getLength() - 1;

			/*
			 * switch-case usato per ottenere il posizionamento verticale e
			 * orizzontale.
			 */
			switch (obtainPositioning()) {
			case TOP:
				// For TOP and LEFT the check starts at the far end, since checkSpace only looks
				// forward from the start it is given.
				if (checkSpace(true, xIndex, yIndex - length)) {
					for (int i = 0; i <= length; i++) {
						actionPlacing(xIndex, yIndex - i);
						placed = true;
					}
				}
				break;
			case DOWN:
				if (checkSpace(true, xIndex, yIndex)) {
					for (int i = 0; i <= length; i++) {
						actionPlacing(xIndex, yIndex + i);
						placed = true;
					}
				}
				break;
			case RIGHT:
				if (checkSpace(false, xIndex, yIndex)) {
					for (int i = 0; i <= length; i++) {
						actionPlacing(xIndex + i, yIndex);
						placed = true;
					}
				}
				break;
			case LEFT:
				if (checkSpace(false, xIndex - length, yIndex)) {
					for (int i = 0; i <= length; i++) {
						actionPlacing(xIndex - i, yIndex);
						placed = true;
					}
				}
				break;
			default:
				break;
			}
			// The ship is cleared and reported only when every cell was placed; on a failed check
			// nothing changes and the same ship stays selected.
			if (placed) {
				grabbedShip = null;
				actionPlaced();
			}
		}

	}

	/**
	 * Ottiene dal Tool di gioco il campo di posizionamento.
	 */
	public void obtainField() {
		setField(Application.getGameTool().getPlayerSea());
	}

	/**
	 * Indica se la nave è stata posizionata.
	 * 
	 * @return boolean <code>true</code> se la nave è stata posizionata
	 */
	protected boolean isPlaced() {
		return placed;
	}

	/**
	 * Imposta se la nave è posizionata
	 * 
	 * @param placed
	 */
	protected void setPlaced(boolean placed) {
		this.placed = placed;
	}

	/**
	 * Imposta il campo di posizionamento
	 * 
	 * @param sea
	 */
	protected void setField(CellPanel[][] sea) {
		field = sea;
	}

	/**
	 * Restituisce il campo di posizionamento
	 * 
	 * @return CellPanel[][] riferimento al campo
	 */
	protected CellPanel[][] getField() {
		return field;
	}

	/**
	 * Restituisce l'enumerazione che indica l'orientamento della nave sul
	 * campo.
	 * 
	 * @return Position oggetto enumerativo che mostra l'orientamento della nave
	 */
	protected Position obtainPositioning() {
		return Application.getGameTool().getShipPositioning();
	}

	/**
	 * Restituisce la nave da piazzare
	 * 
	 * @return Ship riferimento alla nave
	 */
	protected Ship obtainShip() {
		return Application.getGameTool().getSelectedShip();
	}

	/**
	 * Imposta una posizione iniziale del punto in cui i pezzi saranno
	 * posizionati.
	 * 
	 * @param x
	 *            posizione orizzontale iniziale
	 * @param y
	 *            posizione verticale iniziale
	 */
	protected void setIndex(int x, int y) {
		xIndex = x;
		yIndex = y;
	}

	/*
	 * Restituisce la posizione iniziale impostata. @return Coordinates oggetto
	 * per indicare le coordinate del punto iniziale
	 */
	protected Coordinates getIndex() {
		return new Coordinates(xIndex, yIndex);
	}

	/**
	 * Procede al posizionamento, marcando la cella, usata durante
	 * <code>mouseClicked</code>.
	 * 
	 * @param x
	 * @param y
	 */
	protected void actionPlacing(int x, int y) {
		// Marks one cell; called once for each cell after checkSpace has passed.
		field[x][y].placeShip(grabbedShip);
	}

	/**
	 * Procede alla comunicazione di piazzamento avvenuto. Comunica al Tool di
	 * gioco che la nave è stata piazzata correttamente.
	 */
	protected void actionPlaced() {
		Application.getGameTool().shipPlaced();
	}

	/**
	 * Controlla se è possibile posizionare la nave.
	 * 
	 * @param vertical
	 *            se il posizionamento è verticale o meno
	 * @param initX
	 *            la posizione iniziale per l'asse x
	 * @param initY
	 *            la posizione iniziale per l'asse y
	 * @return boolean se è possibile posizionare la nave
	 */
	protected boolean checkSpace(boolean vertical, int initX, int initY) {
		int dim = Application.getGameTool().getGridDimension();

		// i limiti del campo di gioco sono rispettati
		if (initX < 0 || initY < 0 || initX >= dim || initY >= dim)
			return false;

		// Controlla se la nave ci sta nello spazio,
		//e per il relativo il posizionamento.(orizzontale o verticale).
		if (vertical && initY + grabbedShip.getLength() - 1 >= dim)
			return false;
		if (!vertical && initX + grabbedShip.getLength() - 1 >= dim)
			return false;

		// controllo intersezione con navi precedenti
		if (vertical) {

			// Any occupied cell on the path rejects the whole ship, so ships never overlap; cells
			// next to a ship may still be used.
			for (int i = 0; i < grabbedShip.getLength(); i++) {
				if (field[initX][initY + i].isOccupied())
					return false;
			}

			return true;
		}

		for (int i = 0; i < grabbedShip.getLength(); i++) {
			if (field[initX + i][initY].isOccupied())
				return false;
		}

		return true;
	}

	@Override
	public void mouseEntered(MouseEvent event) {

	}

	@Override
	public void mouseExited(MouseEvent event) {

	}

	@Override
	public void mousePressed(MouseEvent event) {

	}

	@Override
	public void mouseReleased(MouseEvent event) {
		
	}

}
