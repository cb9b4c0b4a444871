package graphics.play;

import general.AbstractView;
import general.Application;
import general.Controller;
import general.User;

import graphics.Position;
import graphics.multi.ChatFrame;

import img.ResourceLoader;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.TitledBorder;

import profile.Profile;

/**
 * Main game container.
 */
public class GameView extends AbstractView {

	/**
	 * Game controller.
	 */
	private GameController myController;
	
	/**
	 * Size for small map.
	 */
	private static final int SMALL_WIDTH = 800;
	/**
	 * Size for medium map.
	 */
	private static final int MEDIUM_WIDTH = 900;
	/**
	 * Size for large map.
	 */
	private static final int LARGE_WIDTH = 1000;
	/**
	 * Height for all maps.
	 */
	private static final int HEIGHT = 650;
	/**
	 * Horizontal gap between components.
	 */
	private static final int HGAP = 25;
	/**
	 * Vertical gap between components.
	 */
	private static final int VGAP = 10;

	/**
	 * Text for score label.
	 */
	private static final String SCORE = "Punteggio: ";
	/**
	 * Text for combo label.
	 */
	private static final String COMBO = "Combo max: ";
	/**
	 * Multiplier notation.
	 */
	private static final String MULT = "x";
	/**
	 * Text for the number of turns.
	 */
	private static final String DURATION = "Turni: ";
	/**
	 * Text for weather label.
	 */
	private static final String METEO = "Meteo: ";
	/**
	 * Path for weather sprites.
	 */
	private static final String METEO_SPRITE = "weather/";
	/**
	 * Display text for sunny weather.
	 */
	private static final String SUNNY = "Soleggiato";
	/**
	 * Display text for foggy weather.
	 */
	private static final String FOGGY = "Nebbia";
	/**
	 * Display text for stormy weather.
	 */
	private static final String STORMY = "Tempesta";
	/**
	 * Path for cursor sprites.
	 */
	private static final String CURSOR = "boat/Pos_";
	/**
	 * Text for missile attack button.
	 */
	private static final String MISSILE = "Super Missile";
	/**
	 * Text for radar button.
	 */
	private static final String RADAR = "Radar";
	/**
	 * Text for shield button.
	 */
	private static final String SHIELD = "Scudi";

	/**
	 * Panel for the player's map.
	 */
	private JPanel playerPanel = new JPanel(new GridBagLayout());

	/**
	 * Panel for the opponent's map.
	 */
	private JPanel enemyPanel = new JPanel(new GridBagLayout());

	/**
	 * Middle panel between the maps. Holds buttons, statistics, turn
	 * display and player data.
	 */
	private JPanel interPanel;

	/**
	 * Lower panel for ships.
	 */
	private JPanel shipPanel = new JPanel();

	/**
	 * Lower panel for chat.
	 */
	private JDesktopPane chatPanel = new JDesktopPane();

	/**
	 * Bottom container holding shipPanel and chatPanel.
	 */
	private JPanel southPanel = new JPanel();

	/**
	 * Dimension of player's map (8, 12 or 16).
	 */
	private int gridDim;

	/**
	 * Row letters.
	 */
	private final String[] lettere = { "A", "B", "C", "D", "E", "F", "G", "H",
			"I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
			"V", "W", "X", "Y", "Z" };

	/**
	 * Player's map cell panels.
	 */ 
	private CellPanel[][] playerSea;

	/**
	 * Opponent's map cell panels.
	 */
	private CellPanel[][] enemySea;

	/**
	 * Button to start the game.
	 */
	private JButton startButton = new JButton("Inizia");

	/**
	 * Inner panel with start button, timer and statistic labels.
	 */
	private JPanel basicPanel = new JPanel(new GridBagLayout());

	/**
	 * Score label.
	 */
	private JLabel scoreLabel;

	/**
	 * Max combo label.
	 */
	private JLabel comboLabel;

	/**
	 * Multiplier label.
	 */
	private JLabel multiLabel;

	/**
	 * Number of turns label.
	 */
	private JLabel numLabel;

	/**
	 * Elapsed time label.
	 */
	private JLabel timeLabel;

	/**
	 * Turn countdown label.
	 */
	private JLabel turnLabel;

	/**
	 * Inner panel containing player data.
	 */
	private JPanel dataPanel = new JPanel(new GridBagLayout());

	/**
	 * Player nickname label.
	 */
	private JLabel nameLabel;

	/**
	 * Inner panel containing buttons for attacks and statistics about meteo.
	 */
	private JPanel specialPanel;

	/**
	 * Weather label.
	 */
	private JLabel meteoLabel = new JLabel(METEO + SUNNY);

	/**
	 * Weather image.
	 */
	private JLabel meteoSprite = new JLabel(new ImageIcon(
			ResourceLoader.getImage(METEO_SPRITE + "sunny.png")));

	/**
	 * Missile attack button.
	 */
	private JButton missileButton;

	/**
	 * Radar button.
	 */
	private JButton radarButton;

	/**
	 * Shield button.
	 */
	private JButton shieldButton;

	/**
	 * Total number of ships needed by the current map.
	 */
	private int numShips;

	/**
	 * Number of two-cell ships required.
	 */
	private int twoShip;

	/**
	 * Number of three-cell ships required.
	 */
	private int threeShip;

	/**
	 * Number of four-cell ships required.
	 */
	private int fourShip;

	/**
	 * Number of five-cell ships required.
	 */
	private int fiveShip;

	/**
	 * Number of six-cell ships required.
	 */
	private int sixShip;

	/**
	 * Button group for ship selection.
	 */
	private ButtonGroup shipGroup = new ButtonGroup();

	/**
	 * Array of JRadioShip.
	 */
	private JRadioShip[] ships;

	/**
	 * Container for cursor label and automatic button.
	 */
	private JPanel toolPanel;

	/**
	 * Auxiliary cursor indicating placement direction.
	 */
	private JLabel positionLabel;

	/**
	 * Button that begins automatic placement.
	 */
	private JButton quickPosition = new JButton("Automatico");

	/**
	 * Listener for keyboard events during ship placement.
	 */
	private ChangePositionListener cpl;

	/**
	 * Used to handle focus.
	 */
	private ActionListener focuser = new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent event) {
			playerPanel.requestFocusInWindow();
		}
	};

	/**
	 * Number of ships left to place.
	 */
	private int unplaced;

	@Override
	public void begin() {
		/**
		 * Top-level layout setup.
		 */
		BorderLayout gameLayout = new BorderLayout();
		gameLayout.setHgap(HGAP);
		gameLayout.setVgap(VGAP);
		mainPanel.setLayout(gameLayout);
		BorderLayout southLayout = new BorderLayout();
		southLayout.setHgap(HGAP);
		southPanel.setLayout(southLayout);

		/**
		 * Container for the chatbox.
		 */
		chatPanel.setLayout(new FlowLayout());
		chatPanel.setDragMode(JDesktopPane.OUTLINE_DRAG_MODE);

		/**
		 * Each map contains title and labels representing cell coordinates.
		 */
		playerPanel.setBorder(new TitledBorder("Giocatore"));
		enemyPanel.setBorder(new TitledBorder("Avversario"));

		/**
		 * Ship placement panel.
		 */
		shipPanel.setBorder(new BevelBorder(BevelBorder.LOWERED));

		/**
		 * Build play panels.
		 */
		gridDim = myController.getGridDimension();
		// Both boards are indexed [column][row], matching buildPlayPanel which stores cell (gridx
		// - 1, gridy - 1) at sea[x][y].
		playerSea = new CellPanel[gridDim][gridDim];
		enemySea = new CellPanel[gridDim][gridDim];
		// Runs before buildPlayPanel, so whatever the place listener sets up for the field is
		// ready when player cells attach their placement listeners.
		Application.getPlaceListener().obtainField();
		buildPlayPanel(playerPanel, playerSea, true);
		/**
		 * Online match: enemy board is set later through setEnemySea.
		 */
		if (!User.isOnline())
			buildPlayPanel(enemyPanel, enemySea, false); // build AI field only
															// if not online

		/**
		 * Build menu components for placement.
		 */
		unplaced = getNumShips(); // define ships left to place
		// Reads numShips and the per-size counts, so setNumShips must have been called before
		// begin(); with total lower than the sum of the counts, drawShips writes past the end of
		// ships.
		buildShipPanel();

		// Must run before the layout below, since it creates interPanel, which is added to
		// mainPanel's center; it also leaves the start and attack buttons disabled.
		buildInfoPanel();

		/**
		 * Tool panel.
		 */
		toolPanel = new JPanel(new BorderLayout());

		/**
		 * Indicates ship placement direction.
		 */
		JPanel label = new JPanel(new FlowLayout());
		positionLabel = new JLabel(new ImageIcon(ResourceLoader.getImage(CURSOR
				+ "D.png")));
		label.add(positionLabel);
		toolPanel.add(label, BorderLayout.NORTH);

		/**
		 * Starts random placement.
		 */
		JPanel button = new JPanel(new FlowLayout());
		button.add(quickPosition);
		toolPanel.add(button, BorderLayout.SOUTH);

		JPanel panel = new JPanel(new FlowLayout());
		panel.add(toolPanel);
		panel.add(shipPanel);

		/**
		 * East: ship panel and automatic placement panel.
		 */
		southPanel.add(panel, BorderLayout.EAST);

		/**
		 * Main containers.
		 */
		mainPanel.add(playerPanel, BorderLayout.EAST);
		mainPanel.add(enemyPanel, BorderLayout.WEST);
		mainPanel.add(interPanel, BorderLayout.CENTER);
		mainPanel.add(southPanel, BorderLayout.SOUTH);

		/**
		 * Display.
		 */
		init("Sea Rumble", JFrame.EXIT_ON_CLOSE, selectSize(), HEIGHT);

		// Runs last because the quick placement listener reads getGridDimension(), which is only
		// meaningful once gridDim has been set above.
		setHandlers();
	}

	/**
	 * Define possible events.
	 */
	private void setHandlers() {
		startButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				if (User.isOnline()) { // if online
					// Online, the start request is sent only once the host connection exists;
					// otherwise the button stays enabled so the player can press it again.
					if (myController.getHost().isConnected()) { // send only if
																// already
																// connected
						myController.startGame();
						startButton.setEnabled(false);
					}
				} else { // offline play
					myController.startGame();
					startButton.setEnabled(false);
				}
			}
		});

		cpl = new ChangePositionListener();
		// Placement direction comes from keyboard input on playerPanel, so the panel must be
		// focusable and hold focus; focuser returns focus to it after each ship selection.
		playerPanel.addKeyListener(cpl);
		playerPanel.setFocusable(true);
		playerPanel.requestFocusInWindow();
		quickPosition.addActionListener(new ActionListener() {
			// A single UserRandomPlacing is created per listener and reused, sized from the grid
			// dimension at the moment setHandlers runs.
			UserRandomPlacing rp = new UserRandomPlacing(getGridDimension());
			@Override
			public void actionPerformed(ActionEvent e) {
				rp.start();
				// After random placement every menu ship is cleared and hidden; deleteAll also
				// calls allPlaced, which disables further keyboard placement.
				deleteAll();
			}
		});
	}

	/**
	 * Enable start button.
	 */
	public void enableStart() {
		startButton.setEnabled(true);
	}

	/**
	 * Build middle panel.
	 */
	private void buildInfoPanel() {
		interPanel = new JPanel();
		interPanel.setBorder(new BevelBorder((BevelBorder.RAISED)));
		interPanel.setLayout(new BorderLayout());

		/**
		 * General info: timer, score, multiplier, combo and duration.
		 */
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(0, 0, VGAP, 0);
		c.gridy = 0;
		basicPanel.add(startButton, c);
		// Start stays disabled until every ship is placed (shipPlaced calls the controller's
		// enableStart) or quick placement completes.
		startButton.setEnabled(false);
		c.gridy++;

		timeLabel = new JLabel("00 : 00 : 00");
		basicPanel.add(timeLabel, c);
		c.gridy++;

		scoreLabel = new JLabel(SCORE + "0");
		scoreLabel.setVisible(false);
		basicPanel.add(scoreLabel, c);
		c.gridy++;

		multiLabel = new JLabel(MULT + "1.0");
		multiLabel.setVisible(false);
		basicPanel.add(multiLabel, c);
		c.gridy++;

		comboLabel = new JLabel(COMBO + "0");
		comboLabel.setVisible(false);
		basicPanel.add(comboLabel, c);
		c.gridy++;

		numLabel = new JLabel(DURATION + "0");
		numLabel.setVisible(false);
		basicPanel.add(numLabel, c);
		interPanel.add(basicPanel, BorderLayout.NORTH);

		/**
		 * Special features: weather and attack buttons.
		 */
		specialPanel = new JPanel(new GridBagLayout());

		// The constraints object is reused from basicPanel, so gridx, gridy, fill and insets are
		// all reset here to avoid carrying over the last row index.
		c.gridx = 0;
		c.gridy = 0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(0, 0, 0, 0);
		specialPanel.add(meteoLabel, c);
		c.gridy++;
		c.insets = new Insets(0, 0, 15, 0);
		specialPanel.add(meteoSprite, c);
		c.insets = new Insets(0, 0, 5, 0);
		c.gridy++;
		missileButton = new JButton(MISSILE);
		specialPanel.add(missileButton, c);
		c.gridy++;
		radarButton = new JButton(RADAR);
		specialPanel.add(radarButton, c);
		c.gridy++;
		shieldButton = new JButton(SHIELD);
		specialPanel.add(shieldButton, c);

		interPanel.add(specialPanel, BorderLayout.CENTER);

		setSpecialListener();
	}

	/**
	 * Define listener for attack selection.
	 */
	private void setSpecialListener() {
		ActionListener sp = new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent attack) {
				// The action command ("missile", "radar" or "shield") is the only value passed to
				// the controller; enableAttack uses the same strings.
				myController.setSpecialAction(attack.getActionCommand());
			}

		};

		missileButton.setActionCommand("missile");
		missileButton.addActionListener(sp);
		missileButton.setEnabled(false);
		radarButton.setActionCommand("radar");
		radarButton.addActionListener(sp);
		radarButton.setEnabled(false);
		shieldButton.setActionCommand("shield");
		shieldButton.addActionListener(sp);
		shieldButton.setEnabled(false);
	}

	@Override
	public void setController(Controller c) {
		myController = (GameController) c;
	}

	/**
	 * Focus request on required component.
	 */
	public void startFocus() {
		playerPanel.requestFocusInWindow();
	}

	/**
	 * Add the chat window to the bottom panel and refresh the layout.
	 */
	public void startChat(ChatFrame window) {
		chatPanel.add(window);
		southPanel.add(chatPanel, BorderLayout.WEST);
		window.setVisible(true);
		SwingUtilities.updateComponentTreeUI(southPanel);
	}

	/**
	 * Display some player's data in the dataPanel, in the central panel.
	 */
	public void displayData(Profile logged) {
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(10, 10, 10, 10);
		c.gridx = 0;
		c.gridy = 0;
		nameLabel = new JLabel(logged.getNickname());
		dataPanel.add(nameLabel, c);
		c.gridy++;
		ImageIcon image = new ImageIcon(ResourceLoader.getImage(logged
				.getAvatar()));
		dataPanel.add(new JLabel(image), c);
		c.gridx++;
		// The rank character picks the icon file, e.g. rank char plus SMALL_TYPE through
		// User.getRankString.
		char rank = logged.rankCalculator(logged.getRank());
		image = new ImageIcon(ResourceLoader.getImage(User.getRankString(rank,
				User.SMALL_TYPE)));
		dataPanel.add(new JLabel(image), c);
		/** Turn duration counter. */
		c.gridy--;
		turnLabel = new JLabel();
		turnLabel.setVisible(false);
		dataPanel.add(turnLabel, c);

		interPanel.add(dataPanel, BorderLayout.SOUTH);
	}

	/**
	 * Build panels for player and opponent maps.
	 */
	private void buildPlayPanel(JPanel playPanel, CellPanel[][] sea,
			boolean human) {
		GridBagConstraints c = new GridBagConstraints();
		int dim = gridDim;
		c.gridy = 0;
		// Row 0 and column 0 hold the coordinate labels, so cells occupy grid positions 1..dim;
		// lettere covers up to 26 rows.
		for (int i = 1; i <= dim; i++) { // write top labels
			c.gridx = i;
			playPanel.add(new JLabel(new StringBuilder().append(i).toString()),
					c);
		}
		c.gridx = 0;
		for (int i = 1; i <= dim; i++) { // write left labels
			c.gridy = i;
			playPanel.add(new JLabel(lettere[i - 1]), c);
		}

		c.gridy = 1;
		while (c.gridy <= dim) {
			c.gridx = 1;
			while (c.gridx <= dim) { // create cells
				sea[c.gridx - 1][c.gridy - 1] = buildCell(c.gridx - 1, c.gridy
						- 1, human);
				// Preferred size comes from the controller per grid size, so the whole board
				// scales with 8, 12 or 16 cells.
				sea[c.gridx - 1][c.gridy - 1].setPreferredSize(myController
						.cellDimension(gridDim));
				if (human) { // player cells: set placement listener
					sea[c.gridx - 1][c.gridy - 1].setPlaceListener();
				} else { // enemy cells: set attack listener
					sea[c.gridx - 1][c.gridy - 1].setHitListener();
				}
				playPanel.add(sea[c.gridx - 1][c.gridy - 1], c); // add cell to
																	// board
				c.gridx++;
			}
			c.gridy++;
		}
	}

	/**
	 * Create a cell of the map.
	 */
	private CellPanel buildCell(int x, int y, boolean player) {
		/**
		 * Online opponent's map: reuse the received cells.
		 */
		if (User.isOnline() && !player) {
			enemySea[x][y].setAsEnemy();
			return enemySea[x][y];
		}
		if (myController.getFieldBackground() == null) // no background image
			return new CellPanel(x, y, player); // returns a simple Cell.
		// cell with the field background image
		return new CellPanel(x, y, player, myController.getFieldBackground());
	}

	/**
	 * Build placement panel.
	 */
	private void buildShipPanel() {
		ships = new JRadioShip[numShips];
		shipPanel.setBorder(new BevelBorder(BevelBorder.LOWERED));

		// The ships array is filled in consecutive slices by size, e.g. two=2, three=1 gives
		// indexes 0-1 for two-cell ships and index 2 for the three-cell one.
		int limit = twoShip;
		int start = 0;
		/**
		 * Number of two-cell ships.
		 */
		drawShips(start, limit, "2");
		start += twoShip;

		/**
		 * Number of three-cell ships.
		 */
		limit += threeShip;
		drawShips(start, limit, "3");
		start += threeShip;

		/**
		 * Number of four-cell ships.
		 */
		limit += fourShip;
		drawShips(start, limit, "4");
		start += fourShip;

		/**
		 * Number of five-cell ships.
		 */
		limit += fiveShip;
		drawShips(start, limit, "5");
		start += fiveShip;

		/**
		 * Number of six-cell ships.
		 */
		limit += sixShip;
		drawShips(start, limit, "6");
	}

	/**
	 * Construct ships with specified dimension.
	 */
	private void drawShips(int start, int limit, String name) {
		String iconTitle = "boat/boat_";

		for (int i = start; i < limit; i++) {
			ships[i] = new JRadioShip(new ImageIcon(ResourceLoader
					.getImage(iconTitle + name + "v" + ".png"))); // normal icon
			ships[i].setSelectedIcon(new ImageIcon(ResourceLoader
					.getImage(iconTitle + name + "vs" + ".png"))); // selected
																	// icon
			ships[i].setShip(generateShip(new Integer(name)));
			ships[i].addActionListener(focuser);
			shipGroup.add(ships[i]);
			shipPanel.add(ships[i]);
		}
	}

	/**
	 * Create ship based on its size.
	 */
	private Ship generateShip(int shipDim) {
		switch (shipDim) {
		case 2:
			return Ship.create2Ship();
		case 3:
			return Ship.create3Ship();
		case 4:
			return Ship.create4Ship();
		case 5:
			return Ship.create5Ship();
		case 6:
			return Ship.create6Ship();
		default:
			return null;
		}
	}

	/**
	 * Select window size based on map size.
	 */
	private int selectSize() {
		// Any dimension other than 8, 12 or 16 falls back to the small width.
		if (gridDim == GameController.SMALL_DIM) {
			return SMALL_WIDTH;
		} else if (gridDim == GameController.MEDIUM_DIM) {
			return MEDIUM_WIDTH;
		} else if (gridDim == GameController.LARGE_DIM) {
			return LARGE_WIDTH;
		} else
			return SMALL_WIDTH;
	}

	/**
	 * Set the number of required ships and their dimensions.
	 */
	public void setNumShips(int total, int two, int three, int four, int five,
			int six) {
		numShips = total;
		twoShip = two;
		threeShip = three;
		fourShip = four;
		fiveShip = five;
		sixShip = six;
	}

	/**
	 * Set map dimension.
	 */
	public void setGridDimension(int dim) {
		gridDim = dim;
	}

	public int getGridDimension() {
		return gridDim;
	}

	public int getNumShips() {
		return numShips;
	}

	/**
	 * Returns player's map.
	 */
	public CellPanel[][] getPlayerSea() {
		return playerSea;
	}

	/**
	 * Returns opponent's map.
	 */
	public CellPanel[][] getEnemySea() {
		return enemySea;
	}

	/**
	 * Set opponent's map.
	 */
	public void setEnemySea(CellPanel[][] rivalSea) {
		// Replaces the board array before building, because buildCell reads enemySea for online
		// opponents.
		enemySea = rivalSea;
		buildPlayPanel(enemyPanel, enemySea, false);
		refresh();
	}

	/**
	 * Returns the selected ship.
	 */
	public Ship getSelectedShip() {
		// Returns null when no menu ship is selected.
		if (checkSelected() != null) {
			return checkSelected().getShip();
		} else
			return null;
	}

	/**
	 * Returns the ship selected in the menu.
	 */
	private JRadioShip checkSelected() {
		// Iterates only up to numShips, which must match the ships array length.
		for (int i = 0; i < numShips; i++) {
			if (ships[i].isSelected())
				return ships[i];
		}
		return null;
	}

	/**
	 * Remove ship from menu.
	 */
	private void deleteShip(JRadioShip jrs) {
		jrs.setShip(null);
	}

	/**
	 * Delete all ships in the menu.
	 */
	private void deleteAll() {
		quickPosition.setEnabled(false);
		for (JRadioShip jrs : ships) {
			deleteShip(jrs);
			jrs.setVisible(false);
		}

		// all ships placed
		allPlaced();
		/**
		 * Remove ship panel from SouthPanel.
		 */
		southPanel.remove(shipPanel);
		/**
		 * Update layout.
		 */
		SwingUtilities.updateComponentTreeUI(southPanel);
	}

	/**
	 * Returns the desired placement direction.
	 */
	public Position getShipPositioning() {
		return cpl.getPosition();
	}

	/**
	 * Update cursor icon to match direction.
	 */
	public void setCursor(Position p) {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				String direction;
				switch (p) {
				case TOP:
					direction = "U";
					break;
				case DOWN:
					direction = "D";
					break;
				case RIGHT:
					direction = "R";
					break;
				case LEFT:
					direction = "L";
					break;
				default:
					direction = null;
					break;
				}
				positionLabel.setIcon(new ImageIcon(ResourceLoader
						.getImage(CURSOR + direction + ".png")));
			}
		});
	}

	/**
	 * Ship has been placed: update necessary components.
	 */
	public void shipPlaced() {
		if (quickPosition.isEnabled())
			quickPosition.setEnabled(false);
		// Assumes a ship is still selected; with no selection, checkSelected returns null and this
		// line throws.
		deleteShip(checkSelected());
		checkSelected().setVisible(false);
		shipPanel.validate();
		// When the counter reaches zero, placement ends and the controller may enable the start
		// button.
		unplaced--;

		if (unplaced == 0) {
			allPlaced();
			myController.enableStart();
		}
	}

	/**
	 * All ships have been placed.
	 */
	private void allPlaced() {
		/**
		 * Remove listener.
		 */
		deFocus();
		playerPanel.removeKeyListener(cpl);
		/**
		 * Remove toolPanel; update layout.
		 */
		toolPanel.removeAll();
		southPanel.remove(toolPanel);
		southPanel.validate();
		SwingUtilities.updateComponentTreeUI(southPanel);
		/**
		 * Remove border from shipPanel.
		 */
		shipPanel.setBorder(null);
	}

	/**
	 * Remove the focus listener from ships in menu.
	 */
	private void deFocus() {
		for (int i = 0; i < numShips; i++) {
			ships[i].removeActionListener(focuser);
		}
	}

	/**
	 * Display statistic labels.
	 */
	public void showAllLabels() {
		scoreLabel.setVisible(true);
		// The combo label stays hidden even here; only score, multiplier and turn count are shown.
		comboLabel.setVisible(false);
		multiLabel.setVisible(true);
		numLabel.setVisible(true);
	}

	/**
	 * Set and update score.
	 */
	public void setScore(final int score) {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				scoreLabel.setText(SCORE + score);
			}
		});
	}

	/**
	 * Set and update max combo.
	 */
	public void setCombo(final int combo) {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				comboLabel.setText(COMBO + combo);
			}
		});
	}

	/**
	 * Set and update multiplier.
	 */
	public void setMultiplier(final double multiplier) {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				multiLabel.setText(MULT
						+ String.format("%.1f", multiplier));
			}
		});
	}

	/**
	 * Set and update number of turns.
	 */
	public void setNumTurn(final int numTurn) {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				numLabel.setText(DURATION + numTurn);
			}
		});
	}

	/**
	 * Update consecutive hit indicator when necessary.
	 */
	public void setConsecutiveHit(final int numHit) {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				// Appends to the current text, so it relies on setMultiplier having reset the
				// label first; two calls in a row stack two suffixes.
				multiLabel.setText(multiLabel.getText() + " (" + numHit + ")");
			}
		});
	}

	/**
	 * Set and update elapsed time.
	 */
	public void setTime(final int sec) {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				// Example: 3725 s is shown as 01 : 02 : 05.
				timeLabel.setText(String.format("%02d : %02d : %02d",
						sec / 60 / 60, sec % (60 * 60) / 60, sec % (60 * 60)
								% 60));
			}
		});
	}

	/**
	 * Update turn countdown.
	 */
	public void setTurnTime(final int sec) {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				turnLabel.setText(sec + "");
			}
		});
	}

	/**
	 * Make timer visible.
	 */
	public void startTurn() {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				turnLabel.setText("");
				turnLabel.setVisible(true);
			}
		});
	}

	/**
	 * Make timer invisible.
	 */
	public void stopTurn() {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				turnLabel.setVisible(false);
			}
		});
	}

	/**
	 * Set middle panel appearance according to weather.
	 */
	public void setMeteo(final String meteo) {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				// Fog is applied only on the switch into fog and removed only on the switch out of
				// it, judged from the current label text, so repeated updates do not re-fog cells.
				if (meteo.equals("foggy")
						&& !meteoLabel.getText().equals(
								METEO + FOGGY))
					applyFog();
				if (!meteo.equals("foggy")
						&& meteoLabel.getText().equals(
								METEO + FOGGY))
					removeFog();
				switch (meteo) {
				case "sunny":
					meteoLabel.setText(METEO + SUNNY);
					break;
				case "stormy":
					meteoLabel.setText(METEO + STORMY);
					break;
				case "foggy":
					meteoLabel.setText(METEO + FOGGY);
					break;
				default:
					break;
				}
				// The weather string also names the sprite file, so an unknown value changes only
				// the image and leaves the label text unchanged.
				meteoSprite.setIcon(new ImageIcon(ResourceLoader
						.getImage(METEO_SPRITE + meteo + ".png")));
				meteoSprite.validate();
			}

			/**
			 * Display fog on opponent's cells.
			 */
			private void applyFog() {
				for (CellPanel[] row : enemySea) {
					for (CellPanel cell : row) {
						cell.fog();
					}
				}
			}

			/**
			 * Remove fog from cells.
			 */
			private void removeFog() {
				for (CellPanel[] row : enemySea) {
					for (CellPanel cell : row) {
						cell.defog();
					}
				}
			}
		});
	}

	/**
	 * Enable or disable attack buttons as needed during the game.
	 */
	public void enableAttack(String attack, boolean enable) {
		switch (attack) {
		case "missile":
			missileButton.setEnabled(enable);
			break;
		case "radar":
			radarButton.setEnabled(enable);
			break;
		case "shield":
			shieldButton.setEnabled(enable);
			break;
		default:
			break;
		}
	}

}
