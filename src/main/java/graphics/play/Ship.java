package graphics.play;

import game.Coordinates;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JOptionPane;

/**
 * Nave della partita di Battaglia Navale.
 * 
 *
 */
public final class Ship implements Serializable {

	//attributi di serializzazione
	private static final long serialVersionUID = 1431280561268563096L;
	
	private static final String SHIP_2 = "Fregata";
	private static final String SHIP_3 = "Cacciatorpediniere";
	private static final String SHIP_4 = "Sommergibile";
	private static final String SHIP_5 = "Corazzata";
	private static final String SHIP_6 = "Incrociatore";

	private Set<Coordinates> place;
	private String name;
	private int life;

	private Ship(String name, int life) {
		this.name = name;
		this.life = life;
		place = new HashSet<>();

	}

	public static Ship create2Ship() {
		return new Ship(SHIP_2, 2);
	}

	public static Ship create3Ship() {
		return new Ship(SHIP_3, 3);
	}

	public static Ship create4Ship() {
		return new Ship(SHIP_4, 4);
	}

	public static Ship create5Ship() {
		return new Ship(SHIP_5, 5);
	}

	public static Ship create6Ship() {
		return new Ship(SHIP_6, 6);
	}

	/**
	 * Aggiunge le coordinate della nave
	 */
	public void setCells(Coordinates c) {
		// Coordinates are kept in a HashSet, so adding the same cell twice keeps only one copy if
		// Coordinates defines equality.
		place.add(c);
	}

	/**
	 * Implementa il concetto di distruzione della nave. La nave è colata a picco se
	 * la sua vita è minore o uguale a zero.
	 */
	public boolean isSunk() {
		// strike has no lower limit, so extra hits push life below zero; the test uses <= 0 for
		// that reason.
		if (life <= 0) {
			return true;
		}
		return false;
	}

	public void strike() {
		life--;
	}

	public String getName() {
		return name;
	}

	/**
	 * The length comes from life, which strike lowers; after hits getLength is smaller than the
	 * placed length.
	 */
	public int getLength() {
		return life;
	}

	public void sunkDialog(CellPanel[][] field) {
		sunkMarker(field);
		String message = "AFFONDATO: " + name;
		JOptionPane.showMessageDialog(null, message);
	}

	/**
	 * Evidenzia le coordinate della nave distrutta
	 */
	private void sunkMarker(CellPanel[][] field) {
		for (Coordinates c : place) {
			field[c.getX()][c.getY()].action(CellPanel.HIT, CellPanel.BLOOD);
		}
	}

	@Override
	public String toString() {
		return "Ship [name=" + name + ", life=" + life + "]";
	}

}
