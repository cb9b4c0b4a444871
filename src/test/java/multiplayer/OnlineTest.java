/*
 * Hosts an online game on the loopback address in the shared game controller, connects a Client to
 * it, and checks what crosses the socket. Seas, actions, weather and chat are sent both ways. The
 * class also tests the shield, countdown and storm rules and the input checks of the online setup
 * window. The controller, server and client are static and set once in hostAndConnect, so the
 * tests share one live connection and whatever state earlier tests leave on it. Values that come
 * over the socket are polled with Gui.await rather than read at once.
 */
package multiplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.net.ServerSocket;
import java.text.ParseException;
import java.util.List;

import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;

import org.junit.BeforeClass;
import org.junit.Test;

import game.WeatherManager;
import game.player.InfoPVersus;
import general.Application;
import general.Gui;
import general.User;
import graphics.multi.MultiplayerOption;
import graphics.play.CellPanel;
import graphics.play.GameController;
import graphics.play.Ship;
import multiplayer.packet.GameAction;
import multiplayer.packet.GameWeather;
import multiplayer.time.Time;
import profile.Profile;

/**
 * Jobs 7 and 8: the program hosts an online game on 127.0.0.1 as the Server, and a Client
 * connects to it; what one sends reaches the other. Also the checks of the online setup window.
 */
public class OnlineTest {
	private static GameController game;
	private static AbstractHost server;
	private static Client client;

	@BeforeClass
	public static void hostAndConnect() throws Exception {
		Gui.start();
		// A profile built only in memory, never saved, gives the user the name that prefixes chat
		// lines, as in "tester: buona partita".
		User.userLogin(new Profile("tester", new byte[20], "avatar/1_s.png", 0, 0, 0, 0, 0, 0));
		User.userConnect(true);
		game = Application.getGameTool();
		int port;
		// Port 0 lets the system pick a free port; the socket is closed at once so the host can
		// bind that port itself.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		// The field size is set before configHost; the rules the client later receives report it,
		// as the first test checks.
		game.createFieldDimension(GameController.SMALL_DIM);
		game.setHost(true, "127.0.0.1", port);
		game.configHost();
		Gui.onEdt(game::display);
		server = game.getHost();
		client = new Client("127.0.0.1", port);
		client.start();
		// Waits until both ends report connected, so every test starts with a link in both
		// directions.
		Gui.await("the connection", () -> server.isConnected() && client.isConnected());
	}

	@Test
	public void seasActionsWeatherAndChatReachTheOtherSide() throws Exception {
		// The rules come over the socket after connecting, so they are awaited, not read at once.
		assertEquals(GameController.SMALL_DIM, Gui.await("the rules", client::getRule).getFieldSize());
		assertEquals(server.getRule().getTurn(), client.getRule().getTurn());
		// The two ends hold different identities; the storm test relies on the server's being
		// true.
		assertTrue(server.getIdentity() != client.getIdentity());

		// A single cell holding the frigate is enough to see a ship and its name arrive on the
		// other side.
		game.getPlayerSea()[1][2].placeShip(Ship.create2Ship());
		server.sendObject(game.getPlayerSea());
		CellPanel[][] received = Gui.await("the server's sea", client::getMatrix);
		assertTrue(received[1][2].isOccupied());
		assertEquals("Fregata", received[1][2].getShip().getName());
		client.sendObject(sea(4, 5));
		Gui.await("the client's sea", () -> server.getMatrix() != null && server.getMatrix()[4][5].isOccupied());

		server.sendObject(new GameAction(3, 4, "missile"));
		GameAction action = Gui.await("the server's action", client::getAction);
		assertTrue(action.isValid());
		assertEquals(3, action.getX());
		assertEquals(4, action.getY());
		assertEquals("missile", action.getType());
		// Reading the action consumes it, so a second read gives null until another arrives.
		assertNull(client.getAction());
		// An action made with no arguments is not valid, and it reaches the server as such.
		client.sendObject(new GameAction());
		assertFalse(Gui.await("the client's action", server::getAction).isValid());

		// The weather object is sent again once changed: the second state must arrive.
		GameWeather weather = new GameWeather();
		weather.setClimate("stormy");
		server.sendObject(weather);
		assertEquals("stormy", Gui.await("the first weather", client::getWeather).getClimate());
		// The same object is changed and sent again, so the client must not keep the first state,
		// e.g. stormy without the duration 3.
		weather.setClimate("foggy");
		weather.setDuration(3);
		server.sendObject(weather);
		GameWeather second = Gui.await("the second weather", client::getWeather);
		assertEquals("foggy", second.getClimate());
		assertEquals(3, second.getDuration());

		client.sendObject("ciao dal client");
		// A plain string from the client shows up in the server's chat pane.
		Gui.await("the chat line", () -> chatText().contains("ciao dal client"));
	}

	@Test
	public void chatSendsTypedLinesButNotBlankOnes() throws Exception {
		// The chat input is the text field placed directly in the chat panel; it is waited on
		// because it turns editable only later.
		JTextField box = Gui.find(JTextField.class, f -> f.getParent() == game.getChat());
		Gui.await("the chat box to open", box::isEditable);
		Gui.onEdt(() -> {
			// The blank line is posted first; the checks below show it gives no "tester:" line
			// while the typed one does.
			box.setText("   ");
			box.postActionEvent();
			box.setText("buona partita");
			box.postActionEvent();
		});
		// Awaiting the text between newlines shows it was written as a line of its own.
		Gui.await("the line to reach the client", () -> chatText().contains("\nbuona partita\n"));
		assertTrue(chatText().contains("tester: buona partita"));
		assertFalse(chatText().contains("tester:    "));
	}

	@Test
	public void shieldOfATimedOutTurnStopsTheNextShot() throws Exception {
		client.sendObject(sea(6, 6));
		Gui.await("the client's sea", () -> server.getMatrix() != null && server.getMatrix()[6][6].isOccupied());
		InfoPVersus player = new InfoPVersus();
		// The shots below go to a host that is not connected, not to the client of the other tests.
		player.setHost(new Client("127.0.0.1", 1));
		// VersusRounds sends this when a turn runs out after the shield was chosen.
		player.getXyChosen().setCoordinates(-1, -1);
		player.sufferedHit("shield");

		player.getXyChosen().setCoordinates(6, 6);
		// The first shot at (6, 6) is stopped by the shield from the timed-out turn; the second
		// strikes the cell, so the shield lasts one shot.
		player.rocketLaunch();
		assertFalse(game.getEnemySea()[6][6].isStricken());
		player.rocketLaunch();
		assertTrue(game.getEnemySea()[6][6].isStricken());
	}

	@Test
	public void aTurnStartedRightAfterAnotherCountsDown() throws Exception {
		// A shot stops the countdown and the answer can start the next one within a second.
		Time.getInstance().startCountdown();
		// The countdown runs 200 ms, stops, and restarts at once; after 3.5 s the restarted one
		// must have ticked, leaving at most 27.
		Thread.sleep(200);
		Time.getInstance().setStop();
		Time.getInstance().startCountdown();
		Thread.sleep(3500);
		assertTrue("time left: " + Time.getInstance().getTime(), Time.getInstance().getTime() <= 27);
	}

	@Test
	public void lightningThatSinksTheServersOwnShipCountsAgainstIt() throws Exception {
		// Dialogs left open by earlier tests are closed first.
		Gui.closeDialogs();
		CellPanel[][] own = game.getPlayerSea();
		// The frigate spans (2, 6) and (3, 6); with (2, 6) already struck, lightning at (3, 6)
		// hits its last whole cell and sinks it.
		own[2][6].placeShip(Ship.create2Ship());
		own[3][6].placeShip(own[2][6].getShip());
		own[2][6].setDiscovered();
		own[2][6].setStricken();
		WeatherManager weather = new WeatherManager();
		weather.getClima().setClimate("stormy");
		// For the server, whose identity is true, the field true is its own sea.
		weather.getClima().setField(true);
		weather.getClima().setXy(3, 6);
		// A storm sinking the server's own ship is reported as OPPONENT_THUNDER_SUNK.
		assertEquals(WeatherManager.OPPONENT_THUNDER_SUNK, weather.stormHit());
		assertTrue(own[3][6].isSunk());
	}

	@Test
	public void setupWindowRefusesWrongAddressesAndPorts() throws Exception {
		Gui.onEdt(MultiplayerOption::new);
		JFrame window = Gui.frame("Online Config.");
		List<JFormattedTextField> fields = Gui.all(JFormattedTextField.class, f -> true);
		// The first two formatted fields are taken as the server address and port, so this depends
		// on the order in which Gui.all returns them.
		JFormattedTextField serverIp = fields.get(0), serverPort = fields.get(1);
		assertEquals(Server.getLocalAddress(), serverIp.getText());
		assertEquals("8062", serverPort.getText());

		Gui.onEdt(() -> serverIp.setText(""));
		// Gui.later queues the click without waiting, so the dialog it opens can be read by
		// Gui.dialog instead of holding up the test.
		Gui.later(Gui.in(window, javax.swing.JButton.class, b -> "START".equals(b.getText()))::doClick);
		assertEquals("Configurazione non valida", Gui.dialog());
		Gui.onEdt(() -> Gui.all(JTabbedPane.class, t -> true).get(0).setSelectedIndex(1));
		// On the client tab the address field is the one whose text is still empty.
		JFormattedTextField clientIp = Gui.find(JFormattedTextField.class, f -> f.getText().isEmpty());
		Gui.onEdt(() -> clientIp.setText("300.1.2.3"));
		Gui.later(Gui.in(window, javax.swing.JButton.class, b -> "START".equals(b.getText()))::doClick);
		assertEquals("IP non valido", Gui.dialog());
		// A refused start keeps the window open and leaves the existing host in the controller.
		assertTrue(window.isShowing());
		assertTrue(game.getHost() == server);

		// Three octets and an octet of 256 are refused as addresses; port 80 and a port with a
		// letter are refused as well.
		refused(clientIp, "192.168.1");
		refused(clientIp, "192.168.1.256");
		refused(serverPort, "80");
		refused(serverPort, "8062a");
		Gui.onEdt(() -> {
			try {
				clientIp.setText("192.168.1.20");
				clientIp.commitEdit();
				serverPort.setText("9000");
				serverPort.commitEdit();
			} catch (ParseException e) {
				fail(e.toString());
			}
		});
		// Committed values are kept as strings, e.g. port 9000 as "9000".
		assertEquals("192.168.1.20", clientIp.getValue());
		assertEquals("9000", serverPort.getValue());
		Gui.onEdt(window::dispose);
	}

	/**
	 * commitEdit throws ParseException when the formatter rejects the text, so reaching fail means
	 * it was accepted.
	 */
	private static void refused(JFormattedTextField field, String text) throws Exception {
		Gui.onEdt(() -> {
			field.setText(text);
			try {
				field.commitEdit();
				fail(text + " was accepted");
			} catch (ParseException e) {
				// refused, as it should be
			}
		});
	}

	private static String chatText() {
		// The chat pane is recognised by sitting three parents below the chat panel.
		return Gui.all(JTextPane.class, p -> p.getParent().getParent().getParent() == game.getChat()).get(0).getText();
	}

	/** A small sea with a frigate on one cell, as a player's own sea is sent. */
	private static CellPanel[][] sea(int x, int y) {
		// Every cell is filled so the receiving side gets no null cells; only (x, y) holds a ship.
		CellPanel[][] sea = new CellPanel[GameController.SMALL_DIM][GameController.SMALL_DIM];
		for (int i = 0; i < sea.length; i++)
			for (int j = 0; j < sea.length; j++)
				sea[i][j] = new CellPanel(i, j, true);
		sea[x][y].placeShip(Ship.create2Ship());
		return sea;
	}
}
