/*
 * Places a five-ship fleet by hand on the player's sea of a quick game and checks each refused and
 * accepted placement against the occupied cells. pick selects a ship's radio button by length, key
 * feeds a key press straight to the panel titled Giocatore, and place clicks a cell. The facing
 * set by key stays for the clicks that follow, across ships. The sea array and panel are fields
 * shared by these helpers and are filled at the start of the test.
 */
package graphics.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;

import javax.swing.AbstractButton;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import org.junit.Test;

import general.Application;
import general.Gui;

/**
 * Placing the fleet by hand: a ship goes where it fits, turned by the arrow keys or Shift, never
 * off the field nor over another ship; the game can start once all are placed.
 */
public class PlacementTest {
	private CellPanel[][] sea;
	private JPanel playerPanel;

	@Test
	public void shipsFitInsideTheFieldWithoutOverlapping() throws Exception {
		Gui.start();
		Gui.click("Partita rapida");
		Gui.click(" OK ");
		playerPanel = Gui.find(JPanel.class, p -> p.getBorder() instanceof TitledBorder
				&& "Giocatore".equals(((TitledBorder) p.getBorder()).getTitle()));
		sea = Application.getGameTool().getPlayerSea();
		AbstractButton automatic = Gui.button("Automatico");

		JRadioShip four = pick(4);
		// Facing right, a four-cell ship clicked at x covers x to x+3, as place(4, 0) filling 4
		// and 7 shows; at 6 it would run past the field and is refused.
		key(KeyEvent.VK_RIGHT);
		place(6, 0);
		assertFalse("off the field", sea[6][0].isOccupied());
		assertTrue(four.isVisible());
		place(4, 0);
		assertTrue(sea[4][0].isOccupied() && sea[7][0].isOccupied());
		assertFalse(four.isVisible());
		// Placing a ship by hand disables automatic placement.
		assertFalse(automatic.isEnabled());

		pick(3);
		// Facing down, the ship clicked at (5, 0) would start on the four-cell ship, so only (5,
		// 1) to (5, 3) is free.
		key(KeyEvent.VK_DOWN);
		place(5, 0);
		assertFalse("over another ship", sea[5][1].isOccupied());
		place(5, 1);
		assertTrue(sea[5][1].isOccupied() && sea[5][3].isOccupied());

		pick(2);
		key(KeyEvent.VK_LEFT);
		// Facing left, a two-cell ship at (6, 2) would reach back to (5, 2), which the three-cell
		// ship holds.
		place(6, 2);
		assertFalse(sea[6][2].isOccupied());
		key(KeyEvent.VK_UP);
		// Facing up, the ship at (0, 0) would need y = -1; at (0, 1) it takes (0, 0) and (0, 1).
		place(0, 0);
		assertFalse(sea[0][0].isOccupied());
		place(0, 1);
		assertTrue(sea[0][0].isOccupied() && sea[0][1].isOccupied());

		pick(3);
		// Shift turns the ship a quarter: from up to left.
		key(KeyEvent.VK_SHIFT);
		place(2, 7);
		assertTrue(sea[0][7].isOccupied() && sea[2][7].isOccupied());
		// One ship is still unplaced, so the start button stays disabled.
		assertFalse(Gui.find(AbstractButton.class, b -> "Inizia".equals(b.getText())).isEnabled());

		pick(2);
		// The facing is still left, so (7, 7) fills (6, 7) and (7, 7).
		place(7, 7);
		assertTrue(sea[6][7].isOccupied());
		int occupied = 0;
		for (CellPanel[] row : sea)
			for (CellPanel cell : row)
				occupied += cell.isOccupied() ? 1 : 0;
		// 14 cells, one per ship cell, so no placement overlapped another or was counted twice.
		assertEquals(4 + 3 + 3 + 2 + 2, occupied);
		Gui.button("Inizia");
	}

	private JRadioShip pick(int length) throws Exception {
		JRadioShip ship = Gui.find(JRadioShip.class, r -> r.getShip() != null && r.getShip().getLength() == length);
		Gui.onEdt(ship::doClick);
		return ship;
	}

	private void key(int code) throws Exception {
		// Calls the first key listener directly instead of dispatching the event, so the panel
		// needs no keyboard focus.
		Gui.onEdt(() -> playerPanel.getKeyListeners()[0].keyPressed(new KeyEvent(playerPanel,
				KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, code, KeyEvent.CHAR_UNDEFINED)));
	}

	private void place(int x, int y) throws Exception {
		Gui.clickCell(sea[x][y]);
	}
}
