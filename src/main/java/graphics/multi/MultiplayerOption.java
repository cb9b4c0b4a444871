/*
 * Collects connection settings for an online game in two tabs, Server and Client, each with an IP
 * field and a port field. The Server tab is filled with the local address, and both ports start at
 * 8062. START, which is also the default button for Enter, acts on the selected tab. Server calls
 * setHost(true, ...) and opens the option view. Client calls setHost(false, ...) and configHost,
 * then opens a ClientView that waits for the rules. On success the user menu and this window
 * close; on a NumberFormatException a message is shown and both stay open.
 */
package graphics.multi;

import general.AbstractView;
import general.Application;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import multiplayer.Server;

public class MultiplayerOption extends AbstractView {
	
	private static final int WIDTH = 400, HEIGHT = 300, IP_LENGTH = 12;
	
	private JTabbedPane select;
	private JPanel serverPanel, clientPanel;
	private JButton startButton;
	private JFormattedTextField serverIP, clientIP, serverPort, clientPort; 
	

	public MultiplayerOption() {
		
		this.select = new JTabbedPane(JTabbedPane.TOP);		
		this.serverPanel = new JPanel(new GridBagLayout());
		this.clientPanel = new JPanel(new GridBagLayout());
		this.startButton = new JButton("START");
		
		mainPanel.setLayout(new BorderLayout());
		
		RegexFormatter ip = new RegexFormatter("(([0-9]|[1-9][0-9]|1[0-9]{2}|2[0-4][0-9]|25[0-5])\\.){3}([0-9]|[1-9][0-9]|1[0-9]{2}|2[0-4][0-9]|25[0-5])");
		// The pattern accepts ports 1024 to 65535; for example 8062 matches through [2-9][0-9]{3},
		// while 80 and 65536 match no branch.
		RegexFormatter port = new RegexFormatter("(102[4-9]|10[3-9][0-9]|1[1-9][0-9]{2}|[2-9][0-9]{3}|[1-5][0-9]{4}|6[0-4][0-9]{3}|65[0-4][0-9]{2}|655[0-2][0-9]|6553[0-5])");
		
		serverIP = new JFormattedTextField(ip);
		serverIP.setColumns(IP_LENGTH);
		serverIP.setText(Server.getLocalAddress());
		
		serverPort = new JFormattedTextField(port);
		serverPort.setColumns(6);
		serverPort.setText("8062");
		
		clientIP = new JFormattedTextField(ip);
		clientIP.setColumns(IP_LENGTH);
		
		clientPort = new JFormattedTextField(port);
		clientPort.setColumns(6);
		clientPort.setText("8062");
		
		select.addTab("Server", null, 
				serverPanel, "Crea una partita");
		select.addTab("Client", null, 
				clientPanel, "Collegati a un altro giocatore");
		
		mainPanel.add(select, BorderLayout.CENTER);
		mainPanel.add(startButton, BorderLayout.SOUTH);
		
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		
		buildServer(c);
		buildClient(c);
		
		init( "Online Config.", JFrame.DISPOSE_ON_CLOSE, WIDTH, HEIGHT );
		
		setHandlers();
		// Pressing Enter anywhere in the window fires START.
		mainFrame.getRootPane().setDefaultButton(startButton);
		startButton.grabFocus();
	}

	private void buildClient(GridBagConstraints c) {
		c.gridy = 0; c.gridx = 0;
		clientPanel.add(new JLabel("IP del giocatore: "), c);
		c.gridx++;
		clientPanel.add(clientIP, c);
		c.gridy++; c.anchor = GridBagConstraints.WEST;
		clientPanel.add(clientPort, c);
		c.gridx--; c.anchor = GridBagConstraints.EAST;
		clientPanel.add(new JLabel("Porta: "), c);
	}

	private void buildServer(GridBagConstraints c) {
		c.gridy = 0; c.gridx = 0;
		serverPanel.add(new JLabel("IP del server: "), c);
		c.gridx++;
		serverPanel.add(serverIP, c);
		c.gridy++; c.anchor = GridBagConstraints.WEST;
		serverPanel.add(serverPort, c);
		c.gridx--; c.anchor = GridBagConstraints.EAST;
		serverPanel.add(new JLabel("Porta: "), c);
		
	}
	
	private void setHandlers(){
		startButton.addActionListener(new ActionListener() {
			
			boolean valid = true;
			
			@Override
			public void actionPerformed(ActionEvent arg0) {				
				// Reset on every click, so an earlier failed attempt does not block a later valid
				// one.
				valid = true;
				switch(select.getSelectedIndex()){
				case 0:
					try{
						// An empty IP is turned into a NumberFormatException so that it takes the
						// same error path as a bad port.
						if(serverIP.getText().equals(""))
							throw new java.lang.NumberFormatException();
						
						// new Integer throws NumberFormatException on empty or non-numeric port
						// text before setHost is reached.
						Application.getGameTool().setHost(true, serverIP.getText(), new Integer(serverPort.getText()));
						Application.beginOptionView();
					}catch(java.lang.NumberFormatException e){
						JOptionPane.showMessageDialog(clientPanel, "Configurazione non valida");
						valid = false;
					}
					
					break;
				case 1:
					try{
						// On this tab only a port that fails to parse is caught; the IP text is
						// passed on as typed.
						Application.getGameTool().setHost(false, clientIP.getText(), new Integer(clientPort.getText()));
						Application.getGameTool().configHost();
						new ClientView();	
					}catch(java.lang.NumberFormatException nfe){
						JOptionPane.showMessageDialog(serverPanel, "IP non valido");
						valid = false;
					}
					break;
				}
				// After a failure the menu and this window stay open so the user can correct the
				// input.
				if(valid){
					Application.closeMenu();
					close();
				}
			}
		});
	}
	
	
}
