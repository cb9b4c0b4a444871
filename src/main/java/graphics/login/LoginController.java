/*
 * Handles the login form's actions: login() asks the file manager for a profile matching the
 * credentials and, on success, registers the user, closes the view and opens the user menu. A
 * missing profile and any of the three caught exceptions are treated alike: an error dialog
 * appears and the fields are cleared. cancel() returns to the start view.
 */
package graphics.login;

import general.Application;
import general.Controller;
import general.User;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;

import javax.swing.JOptionPane;

import profile.Profile;
import profile.exception.CorruptedFileException;

public class LoginController implements Controller{
	
	private static final String ERROR_LOG = "Nome utente o password non corretti";

	private LoginView myView;

	public LoginController(LoginView view) {
		myView = view;
	}
	
	public void login(String username, String password){
		Profile log;
		try {
			log = Application.getFileManager().login(username, password);
		} catch (NoSuchAlgorithmException | IOException | CorruptedFileException e) {
			log = null;
			e.printStackTrace();
		}
		
		if(log == null){
			JOptionPane.showMessageDialog(null, ERROR_LOG, "Login errato", JOptionPane.ERROR_MESSAGE);
			myView.resetText();
			return;
		}
		
		// The user is registered before the view closes and the menu begins, so the menu can rely
		// on the logged-in profile.
		User.userLogin(log);
		myView.close();
		Application.beginUserMenu();
		return;
	}
	
	public void cancel(){
		myView.close();
		// The view is closed first, then the start view is shown in its place.
		Application.showStartView();
	}
}
