package graphics.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.swing.JFrame;

import org.junit.Test;

import general.Application;
import general.Gui;

/**
 * Job 5: a quick game without a profile, from the start window to the end window.
 */
public class QuickGameTest {

	@Test
	public void quickGamePlaysToTheEndWindow() throws Exception {
		Gui.start();
		Gui.click("Partita rapida");
		Gui.click(" OK ");
		Gui.frame("Sea Rumble");
		// A quick game uses the small field.
		assertEquals(GameController.SMALL_DIM, Application.getGameTool().getGridDimension());

		JFrame end = Gui.playToTheEnd();

		// The side that lost has every ship cell struck.
		boolean won = end.getTitle().equals("Hai vinto");
		CellPanel[][] lost = won ? Application.getGameTool().getEnemySea() : Application.getGameTool().getPlayerSea();
		for (CellPanel[] row : lost)
			for (CellPanel cell : row)
				assertTrue(cell.toString(), !cell.isOccupied() || cell.isSunk());
		// Both the hit count and the miss count must be numbers.
		assertTrue(Gui.label("Colpi: ").matches("Colpi: \\d+ centrati - \\d+ mancati"));
		// No profile is logged in, so nothing is saved.
		assertEquals(0, new File("Profiles").list().length);
	}
}
