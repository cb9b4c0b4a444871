package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.swing.AbstractButton;

import org.junit.BeforeClass;
import org.junit.Test;

import game.player.InfoP;
import general.Gui;
import graphics.play.CellPanel;
import graphics.play.GameController;
import graphics.play.Ship;
import profile.Statistics;

/**
 * The rules an offline game rests on: shots, sunk ships and the win, the special attacks and when
 * they unlock, and the score.
 */
public class RulesTest {
	private static GameController game;
	private static CellPanel[][] enemy;

	@BeforeClass
	public static void openASmallGame() throws Exception {
		game = Gui.openSmallGame();
		enemy = game.getEnemySea();
	}

	/**
	 * Across fills x to x + length - 1 on row y; otherwise it fills column x downwards.
	 */
	private static void place(Ship ship, int x, int y, boolean across) {
		for (int i = 0; i < ship.getLength(); i++)
			enemy[across ? x + i : x][across ? y : y + i].hidePlaceShip(ship);
	}

	/**
	 * Returns the shot's result, or null for a wasted shot at a cell already fired at.
	 */
	private static Hit fire(InfoP shooter, int x, int y) {
		shooter.getXyChosen().setCoordinates(x, y);
		shooter.rocketLaunch();
		return shooter.getHitCheck();
	}

	@Test
	public void shotsSinkShipsAndSinkingTheFleetWins() {
		// The small fleet: two frigates, two destroyers, one submarine.
		place(Ship.create2Ship(), 0, 0, true);
		place(Ship.create2Ship(), 0, 2, true);
		place(Ship.create3Ship(), 0, 4, true);
		place(Ship.create3Ship(), 0, 6, true);
		place(Ship.create4Ship(), 7, 0, false);
		InfoP shooter = new InfoP();

		assertEquals(Hit.WATER, fire(shooter, 3, 0));
		assertNull("a cell already fired at is wasted", fire(shooter, 3, 0));
		assertEquals(Hit.HIT, fire(shooter, 0, 0));
		assertEquals(Hit.SUNK, fire(shooter, 1, 0));
		assertFalse(shooter.isWinner());
		for (int[] xy : new int[][] { { 0, 2 }, { 1, 2 }, { 0, 4 }, { 1, 4 }, { 2, 4 }, { 0, 6 }, { 1, 6 }, { 2, 6 }, { 7, 0 }, { 7, 1 }, { 7, 2 } })
			fire(shooter, xy[0], xy[1]);
		// After 13 of the fleet's 14 cells the game is not won. The last cell of the ship of four
		// wins.
		assertFalse(shooter.isWinner());
		assertEquals(Hit.SUNK, fire(shooter, 7, 3));
		assertTrue(shooter.isWinner());
		// All 14 cells of the fleet, 2 + 2 + 3 + 3 + 4. The 2 misses are (3,0) twice, so the
		// wasted shot counts as a miss.
		assertEquals(14, shooter.getScore().getSuccessfulHits());
		assertEquals(2, shooter.getScore().getMissedHits());
	}

	@Test
	public void aShipSunkInTheFogIsCountedOnce() {
		place(Ship.create2Ship(), 4, 7, true);
		// Fogs every cell of the enemy sea.
		for (CellPanel[] row : enemy)
			for (CellPanel cell : row)
				cell.fog();
		InfoP shooter = new InfoP();
		fire(shooter, 4, 7);
		assertEquals(Hit.SUNK, fire(shooter, 5, 7));
		// The fog hides the sunk ship, so it can be fired at again: it is not sunk twice.
		assertEquals(Hit.HIT, fire(shooter, 5, 7));
		for (CellPanel[] row : enemy)
			for (CellPanel cell : row)
				cell.defog();
		InfoP again = new InfoP();
		// A new shooter still finds (5,7) fired at, so the defog has not undone the hit.
		assertNull(fire(again, 5, 7));
	}

	@Test
	public void missileHitsACrossClippedAtTheEdgeAndRadarOnlyReveals() {
		// Down from (5,3): cells (5,3), (5,4), (5,5).
		place(Ship.create3Ship(), 5, 3, false);
		InfoP shooter = new InfoP();
		shooter.getXyChosen().setCoordinates(7, 7);
		shooter.specialAttack("missile");
		// A missile at the corner (7,7). The cross's cells beyond the edge are left out, which
		// leaves (7,7), (6,7) and (7,6).
		assertTrue(enemy[7][7].isDiscovered() && enemy[6][7].isDiscovered() && enemy[7][6].isDiscovered());

		shooter.getXyChosen().setCoordinates(6, 4);
		shooter.specialAttack("radar");
		assertTrue(enemy[6][3].isDiscovered() && enemy[7][5].isDiscovered());
		// The ship cells the radar found are shown, not struck, and can still be fired at.
		assertFalse(enemy[5][4].isStricken());
		assertFalse(enemy[5][4].isDiscovered());
		assertEquals(Hit.HIT, fire(shooter, 5, 4));

		shooter.getXyChosen().setCoordinates(5, 2);
		shooter.specialAttack("missile");
		// The missile at (5,2) strikes (5,3) below it. With (5,4) hit before, firing at (5,5)
		// sinks the ship.
		assertTrue(enemy[5][3].isStricken());
		assertEquals(Hit.SUNK, fire(shooter, 5, 5));
	}

	@Test
	public void specialAttacksUnlockAsTheRulesSay() throws Exception {
		Statistics stats = new Statistics();
		// Nine misses keep the missile locked; the tenth turn unlocks it.
		for (int turn = 1; turn < 10; turn++)
			stats.earnScore(Hit.WATER);
		assertFalse(stats.isActionAvailable("missile"));
		stats.earnScore(Hit.WATER);
		assertTrue(stats.isActionAvailable("missile"));
		for (int turn = 11; turn < 15; turn++)
			stats.earnScore(Hit.WATER);
		assertFalse(stats.isActionAvailable("radar"));
		// The fifteenth miss unlocks the radar.
		stats.earnScore(Hit.WATER);
		assertTrue(stats.isActionAvailable("radar"));
		// A hit after those misses locks the radar again.
		stats.earnScore(Hit.HIT);
		assertFalse(stats.isActionAvailable("radar"));
		stats.setSufferStreak(4);
		assertFalse(stats.isActionAvailable("shield"));
		stats.setSufferStreak(5);
		assertTrue(stats.isActionAvailable("shield"));

		// The button follows: the tenth shot of the player unlocks the Super Missile.
		AbstractButton missile = Gui.find(AbstractButton.class, b -> "Super Missile".equals(b.getText()));
		game.setSpecial("missile", false);
		InfoP shooter = new InfoP();
		// Nine shots, at (0..4,1) and (0..3,3), leave the button off. The tenth, (4,3), turns it
		// on.
		for (int i = 0; i < 9; i++)
			fire(shooter, i % 5, i < 5 ? 1 : 3);
		assertFalse(missile.isEnabled());
		fire(shooter, 4, 3);
		assertTrue(missile.isEnabled());
	}

	@Test
	public void scoreGrowsWithCombosAndFallsWithMisses() {
		Statistics stats = new Statistics();
		assertEquals(1000 + 50, stats.earnScore(Hit.HIT));
		assertEquals(2000 + 50 + 60, stats.earnScore(Hit.SUNK));
		assertEquals(1.2, stats.getMultiplier(), 0.001);
		assertEquals(1000 + 110, stats.earnScore(Hit.WATER));
		// The miss resets the multiplier to 0. The best combo stays at the 2 of the hit and the
		// sunk ship.
		assertEquals(0.0, stats.getMultiplier(), 0.001);
		assertEquals(2, stats.getMaxCombo());
		// A missile is one turn: two hits and a miss of its five cells. The ratio part is not
		// rounded down: 4 hits to 3 misses give 1333.
		assertEquals(1333 + 110 + 2 * 50, stats.earnScore(Hit.HIT, null, Hit.WATER, Hit.HIT, null));
		// Four turns: the missile's five cells count as one.
		assertEquals(4, stats.getTurns());
		// 1543 is the missile turn's 1333 + 110 + 2 * 50.
		assertEquals(1543 + 200, stats.getScore(true));
		assertEquals('X', stats.rankCalculator());
	}

}
