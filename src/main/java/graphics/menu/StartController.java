package graphics.menu;

import general.Application;
import general.Controller;
import general.User;
import general.View;

import graphics.multi.MultiplayerOption;

import java.io.IOException;

import javax.swing.JOptionPane;

import profile.exception.CorruptedFileException;

/**
 * Drives the start and user menus. StartView keeps createdLog up to date through setCreatedLog.
 */
public class StartController implements Controller{

	/** Numero di profili utente */
	private int createdLog;
	/** Nome del profilo attualmente attivo */
	private String nameLog;
	/** Vista del menu di avvio del gioco */
	private StartView myView;
	/**
	 * Menu utente del gioco
	 */
	private MenuView menu;
	
	
	// === PUBLIC INTERFACE ===
	/** Costruttore dello start controller. 
	 * Passare il riferimento alla view che controlla
	 \param view Vista del menu di avvio del gioco
	 */
	public StartController(StartView view, View menu) { myView = view; this.menu=(MenuView)menu; }
	
	/** Imposta il nome del profilo
	 * 
	 * @param nick Nickname del profilo
	 */
	public void commandLogin(String nick) { 
		// Stored before the login view opens, so that view can already read it through getName.
		nameLog = nick;
		Application.beginLoginView();
		myView.close();
	}
	/** Ritorna il nome del Nickname del profilo attualmente attivo
	 * 
	 * @return nameLog Nome del profilo attualmente attivo
	 */
	public String getName() { return nameLog; }
	
	/** Creazione di un profilo utente */
	public void createLogin() { 
		// createdLog counts filled slots, so with MAX_LOG = 3 a fourth profile is refused.
		if(createdLog<StartView.MAX_LOG) 
			Application.beginAddLogView(); 
		else 
			JOptionPane.showMessageDialog(null, "Limite profili raggiunto!",null,JOptionPane.INFORMATION_MESSAGE);
	}
	/** Aggiornamento e ricaricamento dei profili */
	public void loginCreated() {
		myView.loadProfiles(0); myView.refresh(); 
	}
	/** Setta il numero di profili utente creati
	 * 
	 * @param profileLoaded Numero di profili utente creati
	 */
	public void setCreatedLog(int profileLoaded) { createdLog=profileLoaded; }
	/** Cancellazione di un profilo utente
	 * 
	 * @param name Nome del profilo utente da cancellare
	 * @return true se il profilo e' stato cancellato
	 */
	public boolean deleteLog(String name) { 
		try {
			Application.getFileManager().deleteProfile(name);
		} catch (IOException e) {
			// Errore di I/O sulla cancellazione del file
			JOptionPane.showMessageDialog(null, "Impossibile cancellare il profilo!", null, JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
			return false;
		} 
		// The count stays 0 until the next loadProfiles recounts it, so createLogin allows a new
		// profile after any deletion.
		createdLog = 0; 
		return true;
	}
	/** Richiama l'Application per cominciare una partita */
	public void startGame() { Application.beginOptionView(); myView.close(); }
	
	
	/** Avvia una partita dell'utente loggato, online o offline */
	public void startLoggedGame(boolean online){
		
		// The online path opens the network setup and leaves the user menu open; only the offline
		// path closes it here.
		if(online){
			User.userConnect(true);
			new MultiplayerOption();
		}else{
			User.userConnect(false);
			Application.beginOptionView();
			menu.close();
		}	
	}
	
	/** Termina l'applicazione */
	public void commandQuit() { System.exit(0); }
	
	/** Controlla la presenza di almeno un file profilo.*/
	public boolean checkProfiles() {
		// Load errors count as having no profiles, the same as an empty result.
		try{
			if ( Application.getFileManager().loadAll().length > 0 )
				return true;
		}catch(IOException |CorruptedFileException e){
			// Nessun profilo caricabile
		}		
		return false;
	}
}
