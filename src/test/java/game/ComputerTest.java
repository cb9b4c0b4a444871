/*
 * Tests the computer's shots at the player's sea, in one small offline game that Gui.openSmallGame
 * opens once for all three tests. The tests share that sea, so the cells they place ships on or
 * mark are kept apart: the shield test uses (6,0) and (7,0), and the hunt test uses the block
 * around (3,3). The hunt test sets NormalAI's private state by reflection and then repeats
 * aiChoice up to a cap. The weather test overrides the ControlRounds turn and weather hooks and
 * counts the "Hai perso" windows.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.Test;

import game.ai.AbstractAI;
import game.ai.NormalAI;
import game.player.InfoAI;
import game.round.ControlRounds;
import general.Gui;
import graphics.Position;
import graphics.play.CellPanel;
import graphics.play.GameController;
import graphics.play.Ship;

/**
 * The computer's shots at the player's sea: a shield stops one, the Normal computer's hunt after a
 * hit, and none once the weather has ended the game.
 */
public class ComputerTest {
	/**
	 * Set in openASmallGame before any test runs and shared by all of them.
	 */
	private static GameController game;
	private static CellPanel[][] player;

	@BeforeClass
	public static void openASmallGame() throws Exception {
		game = Gui.openSmallGame();
		player = game.getPlayerSea();
	}

	/**
	 * Lays the ship's cells across the sea from (x,y) toward higher x, so the caller must keep x +
	 * length - 1 inside the sea.
	 */
	private static void place(Ship ship, int x, int y) {
		for (int i = 0; i < ship.getLength(); i++)
			player[x + i][y].hidePlaceShip(ship);
	}

	@Test
	public void shieldStopsTheComputersNextHit() throws Exception {
		place(Ship.create2Ship(), 6, 0);
		InfoAI computer = new InfoAI(GameController.EASY);
		game.setShield(true, true);
		computer.setXyChosen(new Coordinates(6, 0));
		computer.rocketLaunch();
		// The first shot at a ship cell leaves it unstruck and the next one strikes, so the shield
		// stops one shot, as the test name says.
		assertFalse(player[6][0].isStricken());
		computer.setXyChosen(new Coordinates(7, 0));
		computer.rocketLaunch();
		assertTrue(player[7][0].isStricken());
	}

	@Test
	public void normalComputerLeavesAHuntThatIsBlockedEverywhere() throws Exception {
		// The hunt started at (3,3) and went down to (3,4); every cell around both is known.
		for (int[] xy : new int[][] { { 3, 2 }, { 2, 3 }, { 3, 5 }, { 2, 4 }, { 4, 2 }, { 5, 3 } })
			player[xy[0]][xy[1]].setDiscovered();
		// Two ships side by side: down covers (3,3) and (3,4), across covers (4,3) and (4,4); only
		// (4,4) is left unstruck below.
		Ship down = Ship.create3Ship();
		player[3][3].hidePlaceShip(down);
		player[3][4].hidePlaceShip(down);
		Ship across = Ship.create3Ship();
		player[4][3].hidePlaceShip(across);
		player[4][4].hidePlaceShip(across);
		for (int[] xy : new int[][] { { 3, 3 }, { 3, 4 }, { 4, 3 } }) {
			player[xy[0]][xy[1]].setDiscovered();
			player[xy[0]][xy[1]].setStricken();
		}
		InfoAI computer = new InfoAI(GameController.NORMAL);
		// getDeclaredField only sees fields declared by that exact class, so xy is read through
		// AbstractAI and the rest through NormalAI.
		NormalAI ai = (NormalAI) field(InfoAI.class, "aiStrategy").get(computer);
		field(AbstractAI.class, "xy").set(ai, new Coordinates(3, 4));
		field(NormalAI.class, "initial").set(ai, new Coordinates(3, 3));
		field(NormalAI.class, "current").set(ai, Position.DOWN);
		field(NormalAI.class, "hunting").set(ai, true);
		field(NormalAI.class, "enabled").set(ai, true);

		// As InfoAI.rocketLaunch does, choose again until the cell is one not fired at.
		int tries = 0;
		// (3,4) is already discovered, so the loop calls aiChoice at least once.
		computer.setXyChosen(new Coordinates(3, 4));
		while (player[computer.getXyChosen().getX()][computer.getXyChosen().getY()].isDiscovered() && tries++ < 10000)
			computer.aiChoice();
		assertTrue("the computer keeps choosing cells already fired at", tries < 10000);
	}

	@Test
	public void noShotAfterTheWeatherHasEndedTheGame() throws Exception {
		// The player always takes the first turn, and every weather step runs sunkCheck five times
		// with the thunder-sunk code.
		ControlRounds rounds = new ControlRounds() {
			@Override
			protected void randomTurn() {
				setPlayerTurn(true);
			}

			/** This turn's weather: lightning sinks the player's five ships, the last one too. */
			@Override
			protected void configWeather() {
				for (int ship = 0; ship < 5; ship++)
					sunkCheck(WeatherManager.OPPONENT_THUNDER_SUNK);
			}
		};
		rounds.setOpponent(GameController.EASY);
		rounds.startAll();
		// After the rival's turn, exactly one "Hai perso" frame must exist; any other number fails
		// the assertion.
		rounds.wakeUpRival();
		int ends = 0;
		for (Frame f : Frame.getFrames())
			ends += "Hai perso".equals(f.getTitle()) ? 1 : 0;
		assertEquals("end windows", 1, ends);
	}

	private static Field field(Class<?> owner, String name) throws Exception {
		Field f = owner.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}
}
