package general;

import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import graphics.play.CellPanel;
import graphics.play.GameController;

/**
 * Drives the program's windows from a test: starts it as Application.main does, finds components
 * by their text, clicks them on the Swing thread and waits for what they open.
 */
public final class Gui {
	/**
	 * Every wait gives up after a minute and fails the test.
	 */
	private static final long TIMEOUT = 60000;

	private Gui() {}

	/** Starts the program in an empty Profiles folder. */
	public static void start() throws Exception {
		// Empties the Profiles folder of the working directory, so each start finds no profiles.
		File folder = new File("Profiles");
		File[] files = folder.listFiles();
		if (files != null)
			for (File f : files)
				f.delete();
		// invokeAndWait: main builds its windows on the Swing thread before start returns.
		SwingUtilities.invokeAndWait(() -> Application.main(new String[0]));
	}

	/**
	 * Starts the program and opens the window of a small offline game, as its options window
	 * does, with the sunk ship dialogs closed by themselves.
	 */
	public static GameController openSmallGame() throws Exception {
		start();
		// Started before the game opens, so the closer runs through the whole game.
		closeDialogs();
		GameController game = Application.getGameTool();
		game.createFieldDimension(GameController.SMALL_DIM);
		onEdt(game::display);
		return game;
	}

	public static void onEdt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	/** Runs r on the Swing thread without waiting for it, for actions that open a modal dialog. */
	public static void later(Runnable r) {
		SwingUtilities.invokeLater(r);
	}

	public static <T> T await(String what, Callable<T> found) throws Exception {
		long end = System.currentTimeMillis() + TIMEOUT;
		while (System.currentTimeMillis() < end) {
			T value = found.call();
			// Null or FALSE means not yet; any other value ends the wait. Polls every 50 ms.
			if (value != null && !Boolean.FALSE.equals(value))
				return value;
			Thread.sleep(50);
		}
		// fail throws, so the null below is never returned.
		fail("timed out waiting for " + what);
		return null;
	}

	public static JFrame frame(String title) throws Exception {
		return await("window " + title, () -> {
			for (Frame f : Frame.getFrames())
				if (f.isShowing() && title.equals(f.getTitle()))
					return (JFrame) f;
			return null;
		});
	}

	/** The components of type c in all showing windows that pass the test. */
	public static <T extends Component> List<T> all(Class<T> c, Predicate<T> test) {
		List<T> found = new ArrayList<>();
		// Only showing windows and components are searched. Hidden ones are skipped even while
		// they exist.
		for (Window w : Window.getWindows())
			if (w.isShowing())
				collect(w, c, test, found);
		return found;
	}

	private static <T extends Component> void collect(Component comp, Class<T> c, Predicate<T> test, List<T> found) {
		if (c.isInstance(comp) && comp.isShowing() && test.test(c.cast(comp)))
			found.add(c.cast(comp));
		if (comp instanceof Container)
			for (Component child : ((Container) comp).getComponents())
				collect(child, c, test, found);
	}

	public static <T extends Component> T find(Class<T> c, Predicate<T> test) throws Exception {
		return await("a " + c.getSimpleName(), () -> {
			List<T> found = all(c, test);
			return found.isEmpty() ? null : found.get(0);
		});
	}

	/** A component of type c in the window w that passes the test. */
	public static <T extends Component> T in(Window w, Class<T> c, Predicate<T> test) throws Exception {
		return find(c, t -> SwingUtilities.getWindowAncestor(t) == w && test.test(t));
	}

	public static AbstractButton button(String text) throws Exception {
		// Only enabled buttons match, so waiting for a button also waits for it to be enabled.
		return find(AbstractButton.class, b -> text.equals(b.getText()) && b.isEnabled());
	}

	public static void click(String text) throws Exception {
		AbstractButton b = button(text);
		onEdt(b::doClick);
	}

	/** The text of a showing label that starts with prefix. */
	public static String label(String prefix) throws Exception {
		return label(null, prefix);
	}

	/** The text of a label of the window w that starts with prefix. */
	public static String label(Window w, String prefix) throws Exception {
		// A null w searches every showing window.
		return find(JLabel.class, l -> (w == null || SwingUtilities.getWindowAncestor(l) == w)
				&& l.getText() != null && l.getText().startsWith(prefix)).getText();
	}

	/** Waits for a message dialog, closes it and returns its message. */
	public static String dialog() throws Exception {
		JOptionPane pane = find(JOptionPane.class, p -> true);
		String message = String.valueOf(pane.getMessage());
		// Disposing of the dialog's window closes it without pressing a button.
		onEdt(() -> SwingUtilities.getWindowAncestor(pane).dispose());
		return message;
	}

	/**
	 * Closes every message dialog that stays open for a moment, such as the one that announces a
	 * sunk ship, so that a game can go on by itself.
	 */
	public static void closeDialogs() {
		Thread closer = new Thread(() -> {
			// A dialog is closed only if it was showing on the previous pass too. It thus stays
			// open at least 100 ms, long enough to be read by a test.
			List<Window> seen = new ArrayList<>();
			while (true) {
				List<Window> now = new ArrayList<>();
				for (Window w : Window.getWindows())
					if (w instanceof JDialog && w.isShowing()) {
						now.add(w);
						if (seen.contains(w))
							SwingUtilities.invokeLater(w::dispose);
					}
				seen = now;
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		// Daemon, so it never keeps the JVM alive. It runs until the JVM ends.
		closer.setDaemon(true);
		closer.start();
	}

	/** Clicks a cell of a sea as the mouse does. */
	public static void clickCell(CellPanel cell) throws Exception {
		// One left click at (5,5) inside the cell, sent on the Swing thread, with the cell as
		// source as HitListener needs.
		onEdt(() -> cell.dispatchEvent(new MouseEvent(cell, MouseEvent.MOUSE_CLICKED,
				System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1)));
	}

	/**
	 * Places the fleet with "Automatico", starts the game and fires at every enemy cell in turn
	 * until the end window opens.
	 *
	 * @return the end window
	 */
	public static JFrame playToTheEnd() throws Exception {
		closeDialogs();
		click("Automatico");
		click("Inizia");
		CellPanel[][] enemy = Application.getGameTool().getEnemySea();
		// Row by row. The sea is square, so enemy.length serves for both sides.
		for (int y = 0; y < enemy.length; y++)
			for (int x = 0; x < enemy.length; x++) {
				CellPanel cell = enemy[x][y];
				// A shot is taken only on the player's turn: wait until it lands.
				long end = System.currentTimeMillis() + TIMEOUT;
				// Clicks again while it is the opponent's turn. Stops on the end window, on the
				// cell being shown, or at the timeout.
				while (System.currentTimeMillis() < end && !ended() && !cell.isDiscovered()) {
					clickCell(cell);
					Thread.sleep(25);
				}
			}
		// The game can end before every cell is fired at. This also waits for an end window that
		// opens late.
		return await("the end window", () -> ended() ? endFrame() : null);
	}

	private static boolean ended() {
		return endFrame() != null;
	}

	private static JFrame endFrame() {
		for (Frame f : Frame.getFrames())
			if (f.isShowing() && ("Hai vinto".equals(f.getTitle()) || "Hai perso".equals(f.getTitle())))
				return (JFrame) f;
		return null;
	}
}
