/*
 * Walks the start window in one ordered test that begins with an empty Profiles folder. Each step
 * relies on the profiles the step before left behind. It creates profiles until the limit dialog
 * appears and deletes luca through the button whose action command is the nickname. It then logs
 * in to marco with a wrong password and then the right one, and checks the menu window titled with
 * the nickname. The create helper returns the message a refused profile shows, or "" once the
 * window closes after saving.
 */
package graphics.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import org.junit.Test;

import general.Gui;
import general.User;

/**
 * Jobs 1 to 4: the start window, creating profiles with the mistakes the code checks, deleting
 * one, and logging in with a wrong and a right password.
 */
public class StartProfilesTest {

	@Test
	public void startCreateDeleteAndLogin() throws Exception {
		Gui.start();
		JFrame start = Gui.frame("Sea Rumble");
		// Gui.in waits until the panel appears and fails the test when the wait times out.
		Gui.in(start, JPanel.class, p -> p.getBorder() instanceof TitledBorder
				&& "Profili Giocatori".equals(((TitledBorder) p.getBorder()).getTitle()));
		// Gui.button only finds enabled buttons, so being found is the check.
		Gui.button("Partita rapida");
		Gui.button("Esci");

		assertEquals("Massimo 16 caratteri.\nMinimo 3 caratteri.", create("ab", "segreto", "segreto"));
		assertEquals("Password non corrispondente.", create("marco", "segreto", "segreta"));
		assertEquals("", create("marco", "segreto", "segreto"));
		assertTrue(new File("Profiles/marco.srsav").isFile());
		assertEquals("Profilo gi\u00e0 esistente!", create("marco", "altra", "altra"));
		assertEquals("Impossibile creare il profilo!", create("io/tu", "altra", "altra"));
		assertEquals("", create("anna", "pass1", "pass1"));
		assertEquals("", create("luca", "pass2", "pass2"));
		// One Cancella button per profile: marco, anna and luca.
		assertEquals(3, Gui.all(AbstractButton.class, b -> "Cancella".equals(b.getText())).size());
		// Run without waiting, because the click opens a modal dialog that would block
		// invokeAndWait; Gui.dialog reads the dialog and closes it.
		Gui.later(Gui.button("Crea Profilo")::doClick);
		assertEquals("Limite profili raggiunto!", Gui.dialog());

		AbstractButton delete = Gui.find(AbstractButton.class, b -> "luca".equals(b.getActionCommand()));
		Gui.onEdt(delete::doClick);
		assertFalse(new File("Profiles/luca.srsav").exists());
		assertEquals(2, Gui.all(AbstractButton.class, b -> "Cancella".equals(b.getText())).size());

		// Slots are sorted by best score, all 0 here: log in to the one that shows marco.
		AbstractButton deleteMarco = Gui.find(AbstractButton.class, b -> "marco".equals(b.getActionCommand()));
		// The Login button that shares its parent with marco's delete button, so it belongs to
		// marco's slot.
		AbstractButton login = Gui.find(AbstractButton.class, b -> "Login".equals(b.getText())
				&& b.getParent() == deleteMarco.getParent());
		Gui.onEdt(login::doClick);
		JFrame loginFrame = Gui.frame("Login");
		// JPasswordField extends JTextField, so the password field is excluded to get the nickname
		// field.
		JTextField nick = Gui.in(loginFrame, JTextField.class, f -> !(f instanceof JPasswordField));
		assertEquals("marco", nick.getText());
		JPasswordField password = Gui.in(loginFrame, JPasswordField.class, f -> true);
		Gui.onEdt(() -> password.setText("sbagliata"));
		Gui.later(Gui.in(loginFrame, AbstractButton.class, b -> "Login".equals(b.getText()))::doClick);
		assertEquals("Nome utente o password non corretti", Gui.dialog());
		assertTrue(loginFrame.isShowing());
		assertFalse(User.isLogged());

		Gui.onEdt(() -> {
			nick.setText("marco");
			password.setText("segreto");
			// postActionEvent fires the field's action listeners the way pressing Enter does.
			password.postActionEvent();
		});
		JFrame menu = Gui.frame("marco");
		assertEquals("Partite giocate: 0", Gui.label("Partite giocate: "));
		// Accepts a dot or a comma, since the decimal separator depends on the locale.
		assertTrue(Gui.label("Media: ").matches("Media: 0[.,]00"));
		Gui.in(menu, AbstractButton.class, b -> "Offline".equals(b.getText()));
	}

	/**
	 * Fills the new profile window and presses OK. After a message the window must stay open with
	 * the nickname typed.
	 *
	 * @return the message the window shows, or "" when the profile is saved
	 */
	private static String create(String nickname, String password, String confirm) throws Exception {
		Gui.click("Crea Profilo");
		JFrame add = Gui.frame("Nuovo profilo");
		// Takes every password field in the showing windows; index 0 is expected to be the
		// password and index 1 the confirmation.
		List<JPasswordField> fields = Gui.all(JPasswordField.class, f -> true);
		JTextField nick = Gui.in(add, JTextField.class, f -> !(f instanceof JPasswordField));
		// Found now, because after a successful save the window closes.
		AbstractButton cancel = Gui.in(add, AbstractButton.class, b -> "Annulla".equals(b.getText()));
		Gui.onEdt(() -> {
			nick.setText(nickname);
			fields.get(0).setText(password);
			fields.get(1).setText(confirm);
		});
		Gui.later(Gui.in(add, AbstractButton.class, b -> "OK".equals(b.getText()))::doClick);
		// The first non-null value wins: the dialog's message, or "" once the window has closed.
		String message = Gui.await("a message or the window to close", () -> {
			if (!Gui.all(JOptionPane.class, p -> true).isEmpty())
				return Gui.dialog();
			return add.isShowing() ? null : "";
		});
		if (!message.isEmpty())
			Gui.await("the window to stay with " + nickname, () -> add.isShowing() && nickname.equals(nick.getText()));
		// Closes a window kept open by a message, so that the next create finds a new one.
		Gui.onEdt(() -> {
			if (add.isShowing())
				cancel.doClick();
		});
		return message;
	}
}
