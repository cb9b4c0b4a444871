/*
 * Plays a full offline game through the Swing windows as a logged-in profile, then checks that the
 * saved profile and a newly built user menu agree with the end window. A profile is created on
 * disk and logged into through the password field. The two combo-box options are then chosen and
 * the game is played to its end window. The title and score label of that window become the
 * expected values for both the file and the menu labels.
 */
package graphics.play;

import static org.junit.Assert.assertEquals;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPasswordField;

import org.junit.Test;

import general.Application;
import general.Gui;
import general.User;
import graphics.menu.MenuView;
import profile.Profile;

/**
 * Job 6: an offline game of a logged-in profile, whose statistics are saved and shown in the user
 * menu next time.
 */
public class LoggedGameTest {

	@Test
	public void loggedGameUpdatesTheProfile() throws Exception {
		Gui.start();
		Application.getFileManager().createProfile("marco", "segreto", "avatar/2_s.png");
		Gui.onEdt(Application.getStartTool()::loginCreated);
		Gui.click("Login");
		// The predicate takes any password field, so the test relies on the login window showing
		// just one.
		JPasswordField password = Gui.find(JPasswordField.class, f -> true);
		Gui.onEdt(() -> {
			password.setText("segreto");
			// Posting the action event submits the password as Enter would, without a real
			// keystroke.
			password.postActionEvent();
		});
		Gui.frame("marco");
		Gui.click("Offline");
		choose("Medio");
		choose("Normale");
		Gui.click(" OK ");
		Gui.frame("Sea Rumble");
		assertEquals("marco", Gui.label("marco"));

		JFrame end = Gui.playToTheEnd();

		// The end window's title is the only sign of the outcome; any title other than this counts
		// as a loss.
		boolean won = end.getTitle().equals("Hai vinto");
		String score = Gui.label(end, "Punteggio: ").substring("Punteggio: ".length());
		Profile saved = Application.getFileManager().loadProfile("marco");
		assertEquals(1, saved.getTotalGames());
		assertEquals(won ? 1 : 0, saved.getTotalWinnings());
		assertEquals(Integer.parseInt(score), saved.getMaximumScore());
		// After a single game the mean equals the maximum, e.g. a score of 120 gives an average of
		// 120.0 within the 0.001 tolerance.
		assertEquals(saved.getMaximumScore(), saved.getAverageScore(), 0.001);

		// The profile is logged in again from disk, so the menu built next has the saved
		// statistics to show.
		User.userLogin(Application.getFileManager().login("marco", "segreto"));
		MenuView menu = new MenuView();
		menu.setController(Application.getStartTool());
		Gui.onEdt(menu::begin);
		assertEquals("Partite giocate: 1", Gui.label("Partite giocate: "));
		assertEquals("Vinte: " + (won ? 1 : 0), Gui.label("Vinte: "));
		assertEquals("Punteggio massimo: " + score, Gui.label("Punteggio massimo: "));
	}

	/**
	 * Selects the option in the first combo box whose model holds it; the cast runs on every box
	 * checked, so a box with another model type would throw ClassCastException.
	 */
	private static void choose(String option) throws Exception {
		JComboBox<?> box = Gui.find(JComboBox.class,
				b -> ((DefaultComboBoxModel<?>) b.getModel()).getIndexOf(option) >= 0);
		Gui.onEdt(() -> box.setSelectedItem(option));
	}
}
