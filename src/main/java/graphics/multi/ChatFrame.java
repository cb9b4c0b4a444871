package graphics.multi;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import multiplayer.AbstractHost;

/** Pannello dove gli utenti possono scambiarsi messaggi.<br>
 * Un JTextPane permette di colorare i messaggi in base al tipo. */
public class ChatFrame extends JPanel{
	// === ATTRIBUTES ===
	public static final Color MESSAGE = Color.BLACK, ERROR=Color.RED, UTILITIES=Color.BLUE;
	
    /**
     * TEXT_LENGTH is the field width in columns, not a limit on message length.
     */
    private static final int WIDTH = 200, HEIGHT = 130, TEXT_LENGTH = 25;
    private static final String NEWLINE = "\n";
	private static final long serialVersionUID = 1L;
    
    private String username;
    private JTextField userText;
    private JTextPane chatWindow;
    private JScrollPane scrollChat;
    // riferimento al messaggio scritto
	private String message;
    
    private AbstractHost host;
    
    // === PUBLIC INTERFACE ===
    /**
	 * @param username Username dell'utente
	 */
    public ChatFrame(String username) {
    	super();
        this.username = username;
        
        // text field to write message
        this.userText = new JTextField(TEXT_LENGTH);
        // The field starts read-only until enableText(true) is called.
        enableText(false);
        // output area
        chatWindow = new JTextPane();
        chatWindow.setEditable(false);        
        scrollChat = new JScrollPane(chatWindow);
        scrollChat.setPreferredSize(new Dimension(WIDTH, HEIGHT));

        setLayout(new BorderLayout());
        add(userText, BorderLayout.SOUTH);
        add(scrollChat, BorderLayout.CENTER);
        setSize(WIDTH, HEIGHT);
       
        setListener();

    }
    
    
    /** Metodo che stampa un messaggio
     * @param message messaggio da stampare sull'area di chat
     * @param color colore del messaggio
     */
    public void showMessage(final String message, final Color color){
		// Posted to the event thread so network threads can call this. Each message is appended at
		// the end of the document in its own colour.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				try {
					final StyledDocument sDoc = chatWindow.getStyledDocument();
					Style style = chatWindow.addStyle("style", null);
					StyleConstants.setForeground(style, color);
					
					sDoc.insertString(sDoc.getLength(), message + NEWLINE, style);
				} catch (BadLocationException e) {
					e.printStackTrace();
				}
			}
		});
    	
    }
    
    /** Metodo per abilitare e disabilitare la scrittura della casella di testo
     * @param enabled scelta di abilitare o disabilitare la scrittura
     */
    public void enableText(final boolean enabled){
		// Also queued on the event thread, so it takes effect after any messages posted earlier.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				userText.setEditable(enabled);
			}
		});
    }
    
    /** Metodo per impostare l'action listener sulla casella di testo
     */
    private void setListener(){
    	userText.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// message keeps the last entered text, blank included, and getMessage returns it.
				message = e.getActionCommand();
				
				// "\\s*" also matches the empty string, so blank or whitespace-only input is
				// neither shown nor sent, only cleared.
				if(!message.matches("\\s*")) {
					// The message is echoed locally before it is sent. setHost must have been
					// called before the first non-blank message.
					showMessage(username + ": " + message, MESSAGE);
		            clearText();
					host.sendObject(message);
				}
				
				clearText();
			}
    		
    	});
    }
    
    /** Metodo che si occupa di cancellare il testo immesso nella casella di testo
     */
    private void clearText(){
    	userText.setText("");
    }

    /** Metodo che fornisce l'accesso al messaggio da inviare 
	 * @return il messaggio da inviare
     */
	public String getMessage() {
		return message;
	}
	
	/** Metodo che fornisce l'accesso al nome utente
	 * @return il nome utente
	 */
	public String getUsername() {
		return username;
	}
	
	/** Metodo utilizzato per impostare l'host del frame per inviare i messaggi
	 * @param host host del frame
	 */
	public void setHost(AbstractHost host){
		this.host = host;
	}
    
}
