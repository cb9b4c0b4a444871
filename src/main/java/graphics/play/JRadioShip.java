package graphics.play;

import javax.swing.ImageIcon;
import javax.swing.JRadioButton;

/**
 * JRadioButton implementation used to represent a ship on the placement panel.
 */
public class JRadioShip extends JRadioButton {

	/**
	 * Unique serial identifier.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Ship instance.
	 */
	private Ship ship;
	
	/**
	 * Constructor with an image as parameter.
	 */
	public JRadioShip(ImageIcon ii) {
		// The icon is the unselected look; drawShips sets a separate selected icon.
		super(ii);
	}

	public Ship getShip() {
		return ship;
	}

	/**
	 * Null marks a ship as already placed or removed from the menu.
	 */
	public void setShip(Ship ship) {
		this.ship = ship;
	}	
}
