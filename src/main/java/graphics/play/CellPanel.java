package graphics.play;

import game.Coordinates;

import general.Application;

import img.ResourceLoader;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.io.Serializable;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;

/**
 * Classe CellPanel rappresenta una cella all'interno della griglia del campo di gioco.
 */
public class CellPanel extends JPanel implements Serializable{
	private static final long serialVersionUID = 2887087665615891113L;
	public static final Color UNKNOW = Color.BLACK;		//colore in caso la cella non sia presa di mira
	public static final Color SHIP = Color.WHITE;		//colore in caso la cella sia piazzata una nave
	public static final Color WATER = Color.CYAN;		//colore in caso la cella sia libera
	public static final Color HIT = Color.RED;			//colore in caso la cella sia colpita da altre navi
	private static final Color SHIELD = Color.YELLOW;	//colore in caso la cella sia protetta da uno scudo
	
	private static final String SEA_PATH = "sea/";
	public static final String SEA = SEA_PATH + "sea_30.png";			//immagine di una cella 
	public static final String OCEAN = SEA_PATH + "ocean_30.png";
	public static final String LAKE = SEA_PATH + "lake_30.png";
	public static final String ALIEN = SEA_PATH + "alien_sea_30.png";
	public static final String RUST = SEA_PATH + "rust_30.png";
	public static final String BLOOD = SEA_PATH + "blood_30.png";
	
	private int xIndex;	//indice su ascisse
	private int yIndex;	//indice su ordinate
	
	private boolean occupied;	//true se la cella è occupata da una nave, false altrimenti
	private boolean stricken;	//true se collidono la nave e il missile in questa cella, false altrimenti
	private boolean discovered;	//true se su questa cella è stato colpito una volta, false altrimenti
	private boolean fog; //true se è sotto gli effetti della fog, false altrimenti
	private boolean shield; //true se la specifica cella è protetta da uno scudo
	
	private Ship ship;	//rappresenta la nave occupante la cella
	private boolean player;	//rappresenta l'assegnamento del campo al giocatore

	private ImageIcon sea = new ImageIcon(ResourceLoader.getImage(SEA));
	
	/**
	 * Costruttore di una cella del campo.
	 * 
	 * @param xIndex	indice di ascisse
	 * @param yIndex	indice di ordinate
	 * @param player	assegnatario del campo
	 */
	public CellPanel(int xIndex, int yIndex, boolean player){
		super();
		setLayout(new BorderLayout());
		setBorder(new LineBorder(UNKNOW));
		occupied = false;
		stricken = false;
		discovered = false;
		
		this.xIndex = xIndex;
		this.yIndex = yIndex;
		this.player = player;
	}
	
	/**
	 * Costruttore di una cella del campo.
	 * 
	 * @param xIndex	indice di ascisse
	 * @param yIndex	indice di ordinate
	 * @param player	assegnatario del campo
	 * @param image		stringa rappresentante l'effettivo nome dell'imamgine
	 */
	public CellPanel(int xIndex, int yIndex, boolean player, String image){
		this(xIndex, yIndex, player);
		sea = new ImageIcon(ResourceLoader.getImage(image));
	}
	
	/**
	 * Metodo utilizzato dal listener quando il giocatore è libero di piazzare 
	 * la propria nave.
	 * 
	 * @param ship	nave da piazzare
	 */
	public void placeShip(Ship ship){
		if (ship != null){
			hidePlaceShip(ship);
			action(SHIP);
		}
	}
	
	/**
	 * Piazza una nave senza cambiare il colore della cella.
	 * 
	 * @param ship	nave da piazzare
	 */
	public void hidePlaceShip(Ship ship){
		// A null ship leaves the cell untouched and free.
		if (ship != null){
			this.ship = ship;
			this.ship.setCells(new Coordinates(xIndex, yIndex));
			occupied = true;
		}
	}
	
	/**
	 * Rende la cella nera.
	 */
	public void fog(){
		// Cells of a sunk ship stay visible through fog.
		if(!isSunk()){
			if(Application.getGameTool().getFieldBackground() == null)
				action(CellPanel.UNKNOW, CellPanel.SEA);	
			else
				action(CellPanel.UNKNOW,Application.getGameTool().getFieldBackground());
		
			fog = true;
		}
	}
	
	/**
	 * Riporta la cella a essere come era prima dell'avvento della fog.
	 */
	public void defog(){
		// Fog is cleared before repainting; a cell that was neither hit nor discovered keeps its
		// fog look because no branch repaints it.
		fog = false;
		//controllo se è stata colpita
		if(isStricken() && ship.isSunk())
			action(CellPanel.HIT,CellPanel.BLOOD);
		else if(isStricken())
			action(CellPanel.HIT,CellPanel.RUST);
		//non è stata colpita e l'avversario l'ha scoperta
		else if(discovered)
			if(isOccupied())
				if(shield)
					action(SHIELD);
				else
					action(SHIP);
			else
				action(WATER);
	}
	
	/**
	 * Attiva lo scudo sulla cella.
	 */
	public void shieldUp(boolean enemy){
		// The shield flag is set even when nothing is drawn, so a fogged or enemy cell still
		// absorbs the next hit while showing no yellow border.
		if(!fog && !enemy)
			action(SHIELD);
		shield = true;		
	}
	
	/**
	 * Disattiva lo scudo sulla cella.
	 */
	public void shieldDown(boolean enemy){
		// Lowering the shield always repaints the border as SHIP, even when the cell had never
		// been discovered.
		shield=false;
		if(!fog && !enemy)
			action(CellPanel.SHIP);
	}

	/**
	 * Cambia il colore del bordo della cella.
	 * @param color colore del bordo della cella
	 */
	public void action(final Color color){		
		// Border changes are posted to the Swing event thread, so they may land after a later
		// setImage call, which repaints at once; the border and the image can briefly disagree.
		SwingUtilities.invokeLater(new Runnable() {			
			@Override
			public void run() {				
				setBorder(new LineBorder(color));
			}
		});
	}
	
	/**
	 * Cambia l'immagine e il colore del bordo della cella.
	 * 
	 * @param color colore del bordo della cella
	 * @param image	indirizzo dell'immagine
	 */
	public void action(Color color, String image){
		action(color);
		setImage(image);
	}
	
	@Override
	public void paintComponent(Graphics g) {		
		super.paintComponent(g);
		// Draws the icon at its own size from the top-left corner, with no scaling to the cell.
		g.drawImage(sea.getImage(), 0, 0, null);
	}
	
	/**
	 * Assegna all'avversario il campo di gioco.
	 */
	public void setAsEnemy(){
		player = false;
		action(UNKNOW);
	}
	
	/**
	 * Ritorna true se la cella è occupata da una nave,
	 * false altrimenti.
	 * 
	 * @return	l'occupazione della cella
	 */
	public boolean isOccupied(){
		return occupied;
	}
	
	/**
	 * Ottiene l'oggetto di tipo Ship, cioè la nave occupante in questa cella.
	 * 
	 * @return	nave
	 */
	public Ship getShip(){
		return ship;
	}
	
	/**
	 * Ritorna la variabile booleana discovered.
	 * @return discovered
	 */
	public boolean isDiscovered(){
		//se sotto gli effetti del meteo "Fog" ritorna sempre false
		if(fog)
			return false;
		//se ho già scoperto una nave in questa cella, posso ritornare di non averla scoperta
		else if(discovered && isOccupied() && !isStricken())
			return false;
		//se è stata scoperta allora ritorno true
		else if(discovered)
			return true;
		//altrimenti è false
		else
			return false;
	}
	
	/**
	 * Setter per la scopertura della singola cella.
	 */
	public void setDiscovered(){
		discovered = true;
		//radar o missile
		if(!fog){
			if(!isOccupied())
				action(WATER);
			else if (!isStricken())
				action(SHIP);
		}
	}
	
	/**
	 * Ritorna la variabile booleana stricken.
	 * @return stricken
	 */
	public boolean isStricken(){
		return stricken;
	}
	
	/**
	 * Setter per il colpo della singola cella.
	 */
	public void setStricken(){
		//controllo se c'è lo scudo attivato per far scadere il turno
		if(shield){
			Application.getGameTool().setShield(player, false);
		}
		else{
			//controllo se la colpisco una volta
			if(!isStricken()){
				stricken = true;
				ship.strike();
			}
			//se non sono sotto gli effetti del meteo illumino la cella
			if(!fog)
				action(HIT,CellPanel.RUST);			
		}
	}
	
	/**
	 * Ritorna true se la nave occupata in questa cella è affondata,
	 * false altrimenti 
	 * 
	 * @return true se la nave della cella è affondata
	 */
	public boolean isSunk(){
		// Checks occupied first so that ship is never read while null.
		if(occupied)
			return ship.isSunk();
		else
			return false;
	}
	
	/**
	 * Ritorna l'oggetto di tipo Coordinates di questa cella.
	 * 
	 * @return the point
	 */
	public Coordinates getCoordinates(){
		// Returns a new object on every call, so callers may change it without touching this cell.
		return new Coordinates(xIndex, yIndex);
	}
	
	/**
	 * Aggiunge il mouseListener alla cella per il colpo di missile.
	 */
	public void setHitListener(){
		addMouseListener(Application.getHitListener());
	}
	
	/**
	 * Aggiunge il mouseListener alla cella per il piazzamento delle navi.
	 */
	public void setPlaceListener(){
		addMouseListener(Application.getPlaceListener());
	}
	
	/**
	 * Imposta una nuova immagine nella cella
	 */
	private void setImage(String image){
		// The image is swapped on the calling thread and repaint queues the redraw.
		sea = new ImageIcon(ResourceLoader.getImage(image));
		repaint();
	}
	
	@Override
	public String toString() {
		return "CellPanel [xIndex=" + xIndex + ", yIndex=" + yIndex + 
				", occupied=" + occupied + ", stricken=" + stricken + 
				", discovered=" + discovered + ", ship=" + ship + "]";
	}

}
