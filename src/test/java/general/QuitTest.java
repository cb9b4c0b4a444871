package general;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.WindowEvent;
import java.util.concurrent.TimeUnit;

import javax.swing.JFrame;

import org.junit.Test;

/**
 * Job 9: "Esci" ends the program, and so does closing its start window. Each runs in a program of
 * its own, started by main below.
 */
public class QuitTest {

	@Test
	public void esciEndsTheProgram() throws Exception {
		assertEquals(0, run("Esci"));
	}

	@Test
	public void closingTheStartWindowEndsTheProgram() throws Exception {
		assertEquals(0, run("close"));
	}

	private static int run(String how) throws Exception {
		// A JVM of its own with the same class path, since the program ends its JVM. inheritIO
		// shows its output here.
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), QuitTest.class.getName(), how).inheritIO().start();
		// waitFor returns false if the process still runs after 60 seconds.
		assertTrue("the program did not end", p.waitFor(60, TimeUnit.SECONDS));
		return p.exitValue();
	}

	/** Starts the program, then quits it the way args[0] says; exits with 1 if it is still running. */
	public static void main(String[] args) throws Exception {
		Gui.start();
		JFrame start = Gui.frame("Sea Rumble");
		if (args[0].equals("Esci"))
			Gui.click("Esci");
		else
			Gui.onEdt(() -> start.dispatchEvent(new WindowEvent(start, WindowEvent.WINDOW_CLOSING)));
		// If quitting has not ended the JVM within ten seconds, exit with 1 so the test fails.
		Thread.sleep(10000);
		System.exit(1);
	}
}
