package graphics.play;

import general.AbstractView;
import general.Controller;
import general.User;

import img.ResourceLoader;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 * The View Option Menu
 *
 */
public class OptionGameView extends AbstractView {
	
	/* COSTANTI PER INDICARE LA DIMENSIONE DEL CAMPO*/
	public static final int SMALL_INDEX = 0;
	/**
	 * Position of each size in fieldDim, used by the dimension listener to match the selected
	 * text; the order must follow {"Piccolo", "Medio", "Grande"}.
	 */
	public static final int MEDIUM_INDEX = 1;
	public static final int LARGE_INDEX = 2;
	
	//indice di ogni nave:
	public static final int SHIP2_INDEX = 0;
	/**
	 * Index into counter and shipList; the matching ship image is fixed by the order of the
	 * drawShips calls in buildShipCounter.
	 */
	public static final int SHIP3_INDEX = 1;
	public static final int SHIP4_INDEX = 2;
	public static final int SHIP5_INDEX = 3;
	public static final int SHIP6_INDEX = 4;
	
	//percorso delle immagini delle navi:
	public static final String DIR = "boat/";
	public static final String BOAT = "boat_";
	public static final String EXT = ".png";

	
	/* VARIABILI DI CLASSE */
	private static final int WIDTH = 500;
	private static final int HEIGHT = 350;
	private static final int NUM_DIM = 3;
	private static final int NUM_TYPES = 5;
	private static final int BOX_LENGHT = 125; //lunghezza combo box.
	
	/* COMPONENTI DELLA VIEW */
	private GameController myController;
	private JButton okButton;
	private JPanel okPanel;
	private JPanel optionPanel ; //pannello opzioni.
	private JPanel shipCounter; //pannello numero di navi
	private JPanel shipCountBig; //pannello che contiene infomazioni su: 6h-5h
	private JPanel shipCountSmall;//pannello che contiene infomazioni su: 4v-3v-2v
	private String[] fieldDim;//grandezza del campo
	private String[] fieldType; //tipo di campo
	private String[] difficult; //tipo di difficoltà
	
	private JComboBox<String> dimensionBox; //menu a tendina per determinare la grandezza del campo
	private JComboBox<String> seaTypeBox;//menu a tendina per determinare il tipo di campo
	private JComboBox<String> difficultBox;//menu a tendina per determinare la difficoltà di gioco

	
	private JLabel[] shipList;//array di etichette per ottenere le icone ecc. corrispondenti alle navi
	private JLabel[] counter; //array di etichette contenenti numero e tipo di nave totali o rimanenti
	

	/**
	 * Crea la view senza effettivamente crearla.
	 */
	{
		//Bottoni del ok menu
		okButton = new JButton(" OK ");
		okPanel = new JPanel(new FlowLayout());
		
		/* Componenti contenenti il contatore delle navi */
		optionPanel = new JPanel();
		shipCounter = new JPanel(new BorderLayout());
		shipCountBig = new JPanel(new GridBagLayout());
		shipCountSmall = new JPanel(new GridBagLayout());
		
		fieldDim = new String[] {"Piccolo", "Medio", "Grande"};
		fieldType = new String[] {"Mare", "Oceano", "Lago", "Acque aliene"};
		difficult = new String [] {"Facile", "Normale"};

		//Opzioni del menù a tendina
		dimensionBox = new JComboBox<>(fieldDim);
		
		seaTypeBox = new JComboBox<>(fieldType);
		
		difficultBox = new JComboBox<>(difficult);
		
		
		shipList = new JLabel[NUM_TYPES];
		counter = new JLabel[NUM_TYPES];

	}
	
	public OptionGameView() {
		super();
	}


	/* Costruisce il menu
	 * @see general.AbstractView#begin()
	 */
	@Override
	public void begin() {
		mainPanel.setLayout(new BorderLayout());
		
		BorderLayout optionLayout = new BorderLayout();
		optionLayout.setVgap(25);
		optionPanel.setLayout(optionLayout);
		
		/* MENU A TENDINA */
		JPanel dimPanel = new JPanel();
		dimPanel.setBorder(new TitledBorder("Dimensione del campo"));
		dimensionBox.setPreferredSize(new Dimension(BOX_LENGHT, (int)dimensionBox.getPreferredSize().getHeight()));
		dimPanel.add(dimensionBox);
		
		buildShipCounter();//costruisce il conteggio delle navi
		
		optionPanel.add(dimPanel, BorderLayout.NORTH);

		// Sea type and difficulty are offered only offline; online only the dimension is set.
		if (!User.isOnline())
		{
			seaTypeBox.setPreferredSize(new Dimension(BOX_LENGHT, (int)seaTypeBox.getPreferredSize().getHeight()));
			
			difficultBox.setPreferredSize(new Dimension(BOX_LENGHT, (int)difficultBox.getPreferredSize().getHeight()));
			
			/* Crea il box con il formato di colore del mare */
			JPanel typePanel = new JPanel();
			typePanel.setBorder(new TitledBorder("Tipo di mare"));
			typePanel.add(seaTypeBox);
			
			/* Box difficoltà */
			JPanel difficultPanel = new JPanel();
			difficultPanel.setBorder(new TitledBorder("Difficoltà"));
			difficultPanel.add(difficultBox);
			
			optionPanel.add(typePanel, BorderLayout.CENTER);
			optionPanel.add(difficultPanel, BorderLayout.SOUTH);
		}
		
		okPanel.add(okButton);

		mainPanel.add(okPanel, BorderLayout.SOUTH);
		mainPanel.add(optionPanel, BorderLayout.CENTER);
		mainPanel.add(shipCounter, BorderLayout.EAST);
		
		init("Option", JFrame.DO_NOTHING_ON_CLOSE, WIDTH, HEIGHT);
		setHandlers();
	}

	/* COSTRUZIONE PANNELLO CONTEGGIO NAVI */
	private void buildShipCounter()
    {
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(5, 5, 5, 5);
        c.gridx = 0;
        c.gridy = 0;

        //grande
        int index = 4;
        // Indices run down from 4: "6h" goes in slot 4, "5h" in 3, "4v" in 2, "3v" in 1, "2v" in
        // 0. The slot constants and the dimension listener depend on this order.
        drawShips(index, c, "6h", 0, true);
        
        index--;
        c.gridy++;
        drawShips(index, c, "5h", 0, true);

        //medio
        index--;
        // gridy is reset because the vertical ships go into shipCountSmall, a separate grid that
        // starts again at row 0, while drawShips has already moved gridx or gridy.
        c.gridy = 0;
        drawShips(index, c, "4v", 1, false);

        //piccolo
        index--;
        c.gridx++;
        drawShips(index, c, "3v", 2, false);

        index--;
        c.gridx++;
        drawShips(index, c, "2v", 2, false);

        shipCounter.add(shipCountBig, BorderLayout.NORTH);
        shipCounter.add(shipCountSmall, BorderLayout.SOUTH);
    }
		
	/**
	 * Adds an icon and its "x<count>" label. Big ships put the label under the icon (gridy grows),
	 * small ones beside it (gridx grows); the change to c stays visible to the caller.
	 */
	private void drawShips(int index, GridBagConstraints c, String name, int count, boolean big)
    {
        shipList[index] = new JLabel(new ImageIcon(ResourceLoader.getImage(OptionGameView.DIR+OptionGameView.BOAT+name+OptionGameView.EXT)));
        counter[index] = new JLabel("x"+count); //indica il numero delle navi
        
        // true nave grande false nave piccola
        if(big)
        {
            shipCountBig.add(shipList[index], c);
            c.gridy++;
            shipCountBig.add(counter[index], c);
        }
        else
        {
            shipCountSmall.add(shipList[index], c);
            c.gridx++;
            shipCountSmall.add(counter[index], c);    
        }
    }

	private void setHandlers() {
		okButton.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent event) {

				// Each selected text goes through chooseOption, so the choices in the combo boxes
				// must match its case labels exactly.
				chooseOption((String)dimensionBox.getSelectedItem());

				if (!User.isOnline())
				{
					chooseOption((String)seaTypeBox.getSelectedItem());
					chooseOption((String)difficultBox.getSelectedItem());
				}

				// The frame is disposed before the controller goes on; online the host is
				// configured before display.
				mainFrame.dispose();

				if (User.isOnline())
					myController.configHost();
				
				myController.display();
			}
		});
		
		/** Mediante il seguente item svuota i counter delle navi,
		 * e li riempio con i nuovi valori indicanti il numero di navi.
		 *
		 */
		dimensionBox.addItemListener(new ItemListener() {
            
            @Override
            public void itemStateChanged(ItemEvent event)
            {
                // The loop body does not use i, so the same three-way update runs NUM_DIM times
                // with the same result each time.
                for (int i = 0; i < NUM_DIM; i++)
                {
                    // The selected text is compared with fieldDim by value, so renaming an entry
                    // in fieldDim keeps these branches in step, but any text other than the first
                    // two entries falls into the last branch.
                    if (dimensionBox.getSelectedItem().equals(fieldDim[SMALL_INDEX]))
                    {
                        counter[SHIP2_INDEX].setText("x2");
                        counter[SHIP3_INDEX].setText("x2");
                        counter[SHIP4_INDEX].setText("x1");
                        counter[SHIP5_INDEX].setText("x0");
                        counter[SHIP6_INDEX].setText("x0");
                    }
                    
                    else if (dimensionBox.getSelectedItem().equals(fieldDim[MEDIUM_INDEX]))
                    {
                        counter[SHIP2_INDEX].setText("x4");                        
                        counter[SHIP3_INDEX].setText("x3");
                        counter[SHIP4_INDEX].setText("x2");
                        counter[SHIP5_INDEX].setText("x1");
                        counter[SHIP6_INDEX].setText("x0");
                    }
                    
                    else                    
                    {
                        counter[SHIP2_INDEX].setText("x4");
                        counter[SHIP3_INDEX].setText("x4");
                        counter[SHIP4_INDEX].setText("x3");
                        counter[SHIP5_INDEX].setText("x2");
                        counter[SHIP6_INDEX].setText("x1");
                    }
                }
            }
        });
	}
	
	/* IN BASE AL NOME SETTA UNA DETERMINATA CASISTICA */
	private void chooseOption(String option)
	{
		// Unknown text matches no case and does nothing. A null selection makes the switch throw a
		// NullPointerException.
		switch (option) {
		case "Piccolo":
			// "Piccolo" gives an 8 by 8 grid, "Medio" 12 and "Grande" 16.
			myController.createFieldDimension(GameController.SMALL_DIM);
			break;
		case "Medio":
			myController.createFieldDimension(GameController.MEDIUM_DIM);
			break;
		case "Grande":
			myController.createFieldDimension(GameController.LARGE_DIM);
			break;
		case "Mare":
			myController.setFieldBackground(CellPanel.SEA);
			break;
		case "Oceano":
			myController.setFieldBackground(CellPanel.OCEAN);
			break;
		case "Lago":
			myController.setFieldBackground(CellPanel.LAKE);
			break;
		case "Acque aliene":
			myController.setFieldBackground(CellPanel.ALIEN);
			break;
		case "Facile":
			myController.setDifficulty(GameController.EASY);
			break;
		case "Normale":
			myController.setDifficulty(GameController.NORMAL);
			break;
		}
	}

	/* Setta il controller */
	@Override
	public void setController(Controller c) {
		// Throws ClassCastException if the controller is not a GameController.
		myController = (GameController) c;
		
	}

}
