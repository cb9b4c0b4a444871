package graphics.menu;

import general.AbstractView;
import general.Application;
import general.Controller;
import general.User;

import img.ResourceLoader;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.TitledBorder;

import profile.Profile;
import profile.exception.CorruptedFileException;

/**
 * Start window: up to MAX_LOG profile slots, plus the create, quick game and quit buttons.
 */
public class StartView extends AbstractView{
	
	// === ATTRIBUTES ===
	/** Costante: numero massimo di profili utenti */
	public static final int MAX_LOG = 3;
	/** Controller del menu per collegare la view al resto del Model View Controller */
	private StartController myController;
	/** Dimensione finestra */
	private static final int WIDTH = 600, HEIGHT = 400; // Dimensione frame
	private static final int HGAP = 25; // Gapping tra i log
	
	private JButton
		addProfileButton = new JButton("Crea Profilo"), 		// Aggiunta di un profilo utente
		quitButton = new JButton("Esci"), 						// Termina l'applicazione
		quickGameButton = new JButton("Partita rapida"); 		// Partita singola di prova
	private JPanel addProfilePanel = new JPanel(new FlowLayout()), 		// Area che contiene addProfileButton
		 profilePanel = new JPanel(new GridBagLayout()), 			    // Area che contiene i logPanels
		 southPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT)); 	// Area che contiene quickGameButton e quitButton
	/** logPanels Area di un profilo giocatore */
	private JPanel[] logPanels = new JPanel[MAX_LOG];   
	/** loginButtons Bottone di login di un profilo*/
	private JButton[] loginButtons = new JButton[MAX_LOG], 
		/** deleteButtons Bottone di cancellazione di un profilo*/
		deleteButtons = new JButton[MAX_LOG];
	/** Profili utenti */
	private Profile[] profiles; 
	
	// === PUBLIC INTERFACE ===
	

	/** Implementa i metodi astratti di AbstractView, 
	 *  costruisce la GUI e configura gli ascoltatori 
	 *  dei bottoni del menu. 
	 */
	public void begin() {	
		BorderLayout startLayout = new BorderLayout(); // Imposta Layout di mainPanel
		mainPanel.setLayout(startLayout);

		// Creazione GUI menu
		addProfilePanel.add(addProfileButton);
		mainPanel.add(addProfilePanel, BorderLayout.CENTER);
		profilePanel.setBorder(new TitledBorder("Profili Giocatori"));
		// Builds every slot from 0, after the border is set and before the frame is created.
		loadProfiles(0);
		mainPanel.add(profilePanel, BorderLayout.NORTH);
		
		southPanel.add(quickGameButton);
		southPanel.add(quitButton);
		mainPanel.add(southPanel, BorderLayout.SOUTH);

		// Crea finestra
		init("Sea Rumble", JFrame.EXIT_ON_CLOSE, WIDTH, HEIGHT);
		setHandlers(); // collegamenti GUI        		
	}// begin()
	
	/** Imposta i gestori degli eventi sui bottoni della GUI 
	 */
	private void setHandlers(){

		/** Handler bottone uscita del programma */
		quitButton.addActionListener(new ActionListener() { 
			@Override
			public void actionPerformed(ActionEvent quit) { 
				myController.commandQuit(); }
		});
		/** Handler creazionie di un nuovo login */
		addProfileButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent login) {
				myController.createLogin();}
		});
		/** Handler partita singola di prova */
		quickGameButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent quick) {
				myController.startGame();}
		});

	}// setHandlers()
	
	/** Carica i profili utenti 
	 * 
	 * @param index Indice del log
	 */
	public void loadProfiles(int index) {
		try {
			// Carica i salvataggi degli utenti
			profiles = Application.getFileManager().loadAll( );
		} catch ( IOException | CorruptedFileException e ) {
			// In caso di errori di corruzione o I/O si resetta il tutto
			JOptionPane.showMessageDialog( null, "Dati corrotti", null, JOptionPane.ERROR_MESSAGE );
			// On a load error the slots are reset to MAX_LOG nulls, so every slot is shown empty.
			profiles = new Profile[MAX_LOG];
			e.printStackTrace( );
		}

		// The loop stops after the first empty slot. That slot's empty panel is still added, but
		// later slots are not rebuilt. Slots below index are kept as they are.
		boolean hasNext = true;
		GridBagConstraints c = new GridBagConstraints( );
		c.fill = GridBagConstraints.HORIZONTAL;

		// Per ogni log (Fino a MAX_LOG) esiste un suo pannello, dove sono contenute le stats
		for ( int i = index; i < MAX_LOG && hasNext; i++ ) {
			// Controllo se ho gia' instanziato il log
			if ( logPanels[i] != null ){
				// The old panel is dropped first; otherwise the grid would hold two panels at the
				// same gridy.
				profilePanel.remove( logPanels[i] );
			}
			logPanels[i] = new JPanel( );
			hasNext = buildLogPanel( i );
			c.gridy = i;
			profilePanel.add( logPanels[i], c );
			// Re-lays out the panel so the replaced slot shows at once.
			SwingUtilities.updateComponentTreeUI( profilePanel );
			
		}
	}//loadProfiles
	
	/** Costruisce il pannello del log (log panel) e dei bottoni
	 * 
	 * @param index Indice del log
	 * @return true se esiste un profilo in questa posizione
	 */
	private boolean buildLogPanel( int index ) {
		// Inizio a costruire il log panel
		BorderLayout logLayout = new BorderLayout( );
		logPanels[index].setLayout( logLayout );
		logLayout.setHgap( HGAP );
		// Carico i pulsanti solo se esiste un profilo, se vuoto il pannello resta vuoto
		if ( profiles[index] != null ) {
			GridBagConstraints c = new GridBagConstraints( );
			loginButtons[index] = new JButton( "Login" );
			deleteButtons[index] = new JButton( "Cancella" );
			JPanel buttonPanel = new JPanel( new GridBagLayout( ) );
			JPanel imagePanel = new JPanel( );
			JPanel statPanel = new JPanel( new BorderLayout( ) );
			// Imposta il bordo
			imagePanel.setBorder( new BevelBorder( BevelBorder.RAISED ) );
			imagePanel.add( new JLabel( new ImageIcon( ResourceLoader.getImage( profiles[index].getAvatar( ) ) ) ) );
			statPanel.add( new JLabel( profiles[index].getNickname( ) ), BorderLayout.NORTH );
			// Same rank image lookup as the user menu, but with the SMALL_TYPE suffix.
			char rank = profiles[index].rankCalculator(profiles[index].getRank() );
			statPanel.add( new JLabel( new ImageIcon( ResourceLoader.getImage( 
					User.getRankString( rank,User.SMALL_TYPE )) ) ), BorderLayout.CENTER );
			String stat = profiles[index].getTotalWinnings() + " Win / " + 
							profiles[index].getTotalLosses() + " Lost";
			statPanel.add( new JLabel( stat ) , BorderLayout.SOUTH );
			
			// Aggiungo i pulsanti all'area bottoni
			c.fill = GridBagConstraints.HORIZONTAL;
			c.gridy = 0;
			buttonPanel.add( loginButtons[index], c );
			c.gridy++;
			buttonPanel.add( deleteButtons[index], c );
			// Aggiungo l'immagine, le stats al log panel
			logPanels[index].add( statPanel, BorderLayout.CENTER );
			logPanels[index].add( imagePanel, BorderLayout.WEST );
			logPanels[index].add( buttonPanel, BorderLayout.EAST );

			// Registro il nome dell'utente cosi' lo posso eliminare
			deleteButtons[index].setActionCommand( profiles[index].getNickname( ) );
			setLoginListeners( index );
			// The last slot is filled, so no empty slot will report a count; MAX_LOG is set here
			// instead.
			if ( index == MAX_LOG - 1 )
				myController.setCreatedLog( MAX_LOG );
			return true;
		}
		// First empty slot: its index is the number of filled slots before it. For example,
		// profiles A, B, empty gives 2.
		myController.setCreatedLog( index );
		return false;
	}//buildLogPanel
	


	/** Ascoltatori dei bottoni. Un bottone di login richiama lo
	 * 	StartController per impostare il log attivo. I pulsanti di delete
	 * 	richiamano il controller per la cancellazione dei dati
	 * 	e lo rimuovono dall'interfaccia.
	 * @param index Indice del log
	 */
	private void setLoginListeners( final int index ) {

		/** Ascoltatore login dell'utente */
		loginButtons[index].addActionListener( new ActionListener( ) {
			public void actionPerformed( ActionEvent e ) {
				// Reads profiles at click time, so a reload that replaces the array changes which
				// name is sent.
				myController.commandLogin( profiles[index].getNickname( ) );}
		} );

		/** Ascoltatore cancellazione profilo */
		deleteButtons[index].addActionListener( new ActionListener( ) {
			public void actionPerformed( ActionEvent e ) {
				// Comunico al controller di rimuovere i dati dell'utente
				if ( !myController.deleteLog( e.getActionCommand( ) ) )
					return;
				profilePanel.remove( logPanels[index] );
				// Nulled so that a later loadProfiles does not try to remove a panel that is
				// already gone.
				logPanels[index] = null;
				SwingUtilities.updateComponentTreeUI(profilePanel);
			}
		} );

	}// setLoginListner
	
		
	
	// === TECHNICAL TOOLS ===
	
	/** Imposta il controller da utilizzare.
	 * 
	 * @param c Controller collegato con questa view
	 */
	@Override
	public void setController(Controller c) { myController = (StartController)c; }
	
	
	
	
}
