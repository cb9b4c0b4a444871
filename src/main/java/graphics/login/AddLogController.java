/*
 * Backs the new-profile form: it asks the application's file manager to create the profile and
 * checks field lengths. Errors are turned into a boolean result, with a dialog shown for I/O
 * failures and duplicate profiles.
 */
package graphics.login;

import general.Application;
import general.Controller;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import profile.exception.ExistingProfileException;

public class AddLogController implements Controller{

	/**
	 * Failures are reported here; the caller learns only whether the profile was created.
	 * @return true only when the profile was created
	 */
	public boolean addNewProfile(String nickname, String password, String avatar){
		try {
			Application.getFileManager().createProfile(nickname, password, avatar);
			return true;
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (IOException e) {
			JOptionPane.showMessageDialog(null, "Impossibile creare il profilo!", null, JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
		} catch (ExistingProfileException e) {
			JOptionPane.showMessageDialog(null, "Profilo già esistente!", null, JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Both bounds are inclusive: with min 3 and max 16, "ab" fails, "abc" and a 16-character text
	 * pass, and 17 characters fail. The cast also accepts a JPasswordField, which is a JTextField
	 * subclass.
	 */
	public boolean lenghtVerify(JComponent input, int max, int min){
		JTextField jtf = (JTextField) input;
		if(jtf.getText().length() <= max && jtf.getText().length() >= min)
			return true;	
		return false;
	}
}
