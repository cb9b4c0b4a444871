/*
 * Places a computer fleet at random on the board given through setField, and can run on its own
 * thread. prepareFleet fills a per-type count table from the board dimension. For each ship it
 * then creates the ship and keeps picking a random cell, setting it as the index and calling the
 * inherited placing step until isPlaced reports success, pausing between tries. The parent class
 * asks obtainPositioning for a random orientation and obtainShip for the ship held in grabbedShip.
 */
package game;

import graphics.Position;
import graphics.play.CellPanel;
import graphics.play.GameController;
import graphics.play.PlaceListener;
import graphics.play.Ship;

import java.util.Random;

public class PlaceShips extends PlaceListener implements Runnable
{
   
   /**
    * Index 0 holds the longest ships (six cells) and index 4 the shortest (two cells), as
    * createShip maps them.
    */
   private static final int SHIP_TYPE = 5;
   private static final int POSITION = 4;
   
   private static final int THREAD_SLEEP = 200;
   
   private int[] quantity ;
   
   private Coordinates xy = new Coordinates();
   
   private Random rnd;
   
   private int placedShips = 0;
   
   private int dimension;
   
   public PlaceShips(int dim) {
      
      quantity = new int[SHIP_TYPE];
      dimension = dim;
      rnd = new Random(); 
   }
   
   @Override
   public void run() {
      prepareFleet();
   }
   
   public void prepareFleet() {
      
      // Counts per type: the medium board, for example, gets one five, two fours, three threes and
      // four twos, ten ships in all. A dimension matching no case leaves every count at zero, so
      // nothing is placed.
      switch (dimension) {
         
         case GameController.SMALL_DIM:
            quantity[0] = 0;
            quantity[1] = 0;
            quantity[2] = 1;
            quantity[3] = 2;
            quantity[4] = 2;
            break;
         
         case GameController.MEDIUM_DIM:
            quantity[0] = 0;
            quantity[1] = 1;
            quantity[2] = 2;
            quantity[3] = 3;
            quantity[4] = 4;
            break;
         
         case GameController.LARGE_DIM:
            quantity[0] = 1;
            quantity[1] = 2;
            quantity[2] = 3;
            quantity[3] = 4;
            quantity[4] = 4;
            break;
      }
      
      for (int type = 0; type < SHIP_TYPE; type++) {
         for (int ships = 0; ships < quantity[type]; ships++) {
            createShip(type);
            setPlaced(false);
            // A new random cell is tried until the parent accepts the spot, with no cap on the
            // number of attempts.
            while (! isPlaced()) {
               xy.generateRandom(dimension);
               setIndex(xy.getX(), xy.getY());
               try {
                  Thread.sleep(THREAD_SLEEP);
               } catch (InterruptedException e) {
                  e.printStackTrace();
               }
               placing();
            }
            placedShips++;
         }
      }
   }
   
   public void createShip(int type) {
      
      switch (type) {
         case 0:
            grabbedShip = Ship.create6Ship();
            break;
         case 1:
            grabbedShip = Ship.create5Ship();
            break;
         case 2:
            grabbedShip = Ship.create4Ship();
            break;
         case 3:
            grabbedShip = Ship.create3Ship();
            break;
         case 4:
            grabbedShip = Ship.create2Ship();
            break;
      }
   }
   
   @Override
   protected void actionPlacing(int x, int y) {
      getField()[x][y].hidePlaceShip(grabbedShip);
   }
   
   @Override
   protected void actionPlaced() {
   }
   
   @Override
   protected Position obtainPositioning() {
      
      // Each orientation has equal chance; the final return is reached only if nextInt(4) falls
      // outside 0 to 3, which it cannot.
      switch (rnd.nextInt(POSITION)) {
         case 0:
            return Position.TOP;
         case 1:
            return Position.DOWN;
         case 2:
            return Position.LEFT;
         case 3:
            return Position.RIGHT;
      }
      return Position.TOP;
   }
   
   @Override
   protected Ship obtainShip() {
      return grabbedShip;
   }
   
   public int getPlacedShip() {
      return placedShips;
   }
   
   @Override
   public void setField(CellPanel[][] field) {
      super.setField(field);
   }
   
   @Override
   protected void setIndex(int x, int y) {
      super.setIndex(x, y);
   }
}
