/*
 * Holds the match setup and routes commands between the game view, the round logic and the network
 * host. createFieldDimension picks the grid size, rules and ship counts. For an online match,
 * setHost and then configHost prepare the connection. startGame builds either a VersusRounds or a
 * ControlRounds, and after that commandHit and specialAttack forward clicks to it. The action
 * field holds a pending special attack, so the next click becomes that attack instead of a plain
 * shot.
 */
package graphics.play;

import game.round.AbstractRounds;
import game.round.ControlRounds;
import game.round.VersusRounds;

import general.Application;
import general.Controller;
import general.SeaSounds;
import general.User;

import graphics.Position;
import graphics.multi.ChatFrame;

import java.awt.Dimension;

import multiplayer.AbstractHost;
import multiplayer.Client;
import multiplayer.Server;
import multiplayer.packet.GameRules;

import profile.Statistics;

public class GameController implements Controller {	
	public static final int SMALL_DIM = 8;
	public static final int MEDIUM_DIM = 12;
	public static final int LARGE_DIM = 16;
	
	public static final int MAX_SHIP = 14;
	public static final int MED_SHIP = 10;
	public static final int MIN_SHIP = 5;
	
	public static final String EASY = "Easy";
	public static final String NORMAL = "Normal";
	
	private static final Dimension SF_CELL_DIM = new Dimension(30, 30);
	private static final Dimension MF_CELL_DIM = new Dimension(25, 25);
	private static final Dimension LF_CELL_DIM = new Dimension(20, 20);
	
	private int gridDim;
	private String action = "normal";
	private String fieldBackground;
	private AbstractRounds gameControl;
	private GameView myView;
	private AbstractHost host;
	private GameRules rules;
	private ChatFrame windowChat;
	private String difficult;
	
	public GameController(GameView view) {
		myView = view;
	}

	/**
	 * Any size other than the three constants leaves rules, gridDim and the ship counts untouched.
	 * In each case the five counts after the total add up to it: 2+2+1+0+0 = 5, 4+3+2+1+0 = 10,
	 * 4+4+3+2+1 = 14.
	 */
	public void createFieldDimension(int dim) {
		switch (dim) {
		case SMALL_DIM:			
			rules = new GameRules(dim);
			setGridDimension(SMALL_DIM);
			myView.setNumShips(MIN_SHIP, 2, 2, 1, 0, 0);
			break;
		case MEDIUM_DIM:
			rules = new GameRules(dim);
			setGridDimension(MEDIUM_DIM);
			myView.setNumShips(MED_SHIP, 4, 3, 2, 1, 0);
			break;
		case LARGE_DIM:
			rules = new GameRules(dim);
			setGridDimension(LARGE_DIM);
			myView.setNumShips(MAX_SHIP, 4, 4, 3, 2, 1);
			break;
		}
	}
	
	/**
	 * Fornisce il valore corretto per le dimensioni di una
	 * cella del campo in funzione della dimensione dei campi.
	 * 
	 * @param gridDim dimensione della griglia dei campi
	 * @return dimensione di una cella
	 */
	public Dimension cellDimension(int gridDim) {
		// Larger grids get smaller cells, so 16 gives 20x20, and an unknown size falls back to the
		// 30x30 cell.
		switch (gridDim) {
		case SMALL_DIM:
			return SF_CELL_DIM;
		case MEDIUM_DIM:
			return MF_CELL_DIM;
		case LARGE_DIM:
			return LF_CELL_DIM;
		default:
			return SF_CELL_DIM;
		}		
	}

	private void setGridDimension(int dim) {
		gridDim = dim;		
	}
	
	public int getGridDimension(){
		return gridDim;
	}
	
	public void setFieldBackground(String background){
		fieldBackground = background;
	}
	
	public String getFieldBackground(){
		return fieldBackground;
	}
	
	public void setDifficulty(String diff){
		difficult = diff;
	}
	
	/**
	 * Clicks before startGame are dropped because gameControl is still null; otherwise a pending
	 * special action replaces the plain shot.
	 */
	public void commandHit(int x, int y){
		if(gameControl != null)
			if(action == "normal")
				gameControl.playerHit(x, y);
			else
				specialAttack(action, x, y);
	}
	
	/**
	 * A new special is accepted only while none is pending; while one is, only "normal" is taken,
	 * which clears it without calling configSpecial.
	 */
	public void setSpecialAction(String special){
		//cambia action solo se è normal
		if (action == "normal"){
			action = special;
			gameControl.configSpecial(special);
		}
		//se è normal non riconfiguro niente, serve per uscire dalle action speciali
		else if (special == "normal")
			action = special;
	}
 
	public void addUserInfo() {
		myView.displayData(User.getUser());
		myView.startFocus();
	}

	public void addChat() {
		myView.startChat(windowChat);
	}
	
	/**
	 * Creates the chat once and binds it to the current host; later calls keep the existing
	 * window.
	 */
	private void setChat() {
		if (windowChat == null){
			windowChat = new ChatFrame(User.getUser().getNickname());
			windowChat.setHost(host);
		}
	}
	
	public ChatFrame getChat(){
		return windowChat;
	}

	public void setHost(boolean server, String ipAddress, int port) {
		if (server)
			host = new Server(ipAddress,port);
		else
			host = new Client(ipAddress,port);
	}
	
	public AbstractHost getHost(){
		return host;
	}
	
	/**
	 * Needs setHost first, and createFieldDimension so that rules is set, since the rules go to
	 * the host before it starts.
	 */
	public void configHost() {
		host.setRule(rules);
		setChat();
		host.start();
	}
	
	public int getShipsNumber(){
		return myView.getNumShips();
	}
	
	public CellPanel[][] getPlayerSea(){
		return myView.getPlayerSea();
	}
	
	public CellPanel[][] getEnemySea(){
		return myView.getEnemySea();
	}
	
	public void setEnemySea(CellPanel[][] enemySea){
		myView.setEnemySea(enemySea);
	}
	
	public Ship getSelectedShip(){
		return myView.getSelectedShip();
	}
	
	public Position getShipPositioning(){
		return myView.getShipPositioning();
	}
	
	public void setPosition(Position p){
		myView.setCursor(p);
	}
	
	public void shipPlaced(){
		myView.shipPlaced();
	}
	
	public void enableStart(){
		myView.enableStart();
	}

	/**
	 * Online, the player's grid is sent to the opponent before the rounds start; offline, the
	 * opponent is chosen from the stored difficulty and a polling view waits while it places its
	 * ships.
	 */
	public void startGame() {
		SeaSounds.soundOpen();
		myView.showAllLabels();
		if (User.isOnline()){
			gameControl = new VersusRounds();
			host.sendObject(myView.getPlayerSea());
			gameControl.startAll();
		}
		else{
			gameControl = new ControlRounds();
			gameControl.setOpponent(difficult);
			aiShipPlacingPolling();
		}
	}

	public void endGame(boolean win, Statistics stat){
		SeaSounds.soundClose();
		new EndView(win, stat);
	}

	private void aiShipPlacingPolling() {
		new PollingView("L'avversario sta disponendo le navi", 
				false, (ControlRounds) gameControl);
	}
	
	public void display(){
		Application.beginGameView();
	}

	public void setScores(int score, int combo, double multiplier, 
			int numTurn, int numHit) {
		myView.setScore(score);
		myView.setCombo(combo);
		myView.setMultiplier(multiplier);
		myView.setConsecutiveHit(numHit);
		myView.setNumTurn(numTurn);
	}
	
	public void setTime(int sec){
		myView.setTime(sec);
	}
	
	public void setTurn(int sec){
		myView.setTurnTime(sec);
	}

	public void configTurn(boolean status){
		if(status)
			myView.startTurn();
		else
			myView.stopTurn();
	}
	
	public void setMeteo(String meteo){
		myView.setMeteo(meteo);
	}

	public void specialAttack(String attack, int x, int y) {
		//se è il turno del player
		if(gameControl.getPlayerTurn()){
			switch (attack){
				case "shield":
					//disattivo l'action
					setSpecial(attack, false);
					gameControl.specialShield(x, y);
					setShield(true,true);				
					break;
				case "radar":
					//disattivo l'action
					setSpecial(attack, false);
					gameControl.specialRadar(x, y);				
					break;
				case "missile":
					//disattivo l'action
					setSpecial(attack, false);
					gameControl.specialMissile(x, y);			
					break;
			}
		}
	}
	
	/**
	 * Only ship cells not yet hit change. Passing !player as the enemy flag makes enemy-grid cells
	 * record the shield without recoloring, while the player's own cells turn yellow or back to
	 * white unless fog covers them. CellPanel.setStricken calls this with on false when a shielded
	 * cell is hit, so a single hit drops the shield across that grid.
	 */
	public void setShield(boolean player, boolean on){
		CellPanel[][] sea;
		if (player)
			sea = getPlayerSea();
		else
			sea = getEnemySea();
		for (CellPanel[] row : sea)
			for (CellPanel cp : row)
				if(cp.isOccupied() && !cp.isStricken()){
					if(on)
						cp.shieldUp(!player);
					else
						cp.shieldDown(!player);
				}
		
	}
	
	public void setSpecial(String attack, boolean enable){
		myView.enableAttack(attack, enable);
	}
	
}
