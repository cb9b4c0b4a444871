/*
 * Base computer opponent that, once built, starts placing its fleet on the enemy sea in a
 * background thread. It then fires at random cells, reusing one Coordinates object that subclasses
 * can read or replace.
 */
package game.ai;

import game.Coordinates;
import game.PlaceShips;

import general.Application;

public class AbstractAI implements AI
{

   private int dimension;

   private Thread t;
   private PlaceShips addFleet;
   private Coordinates xy = new Coordinates();

   public AbstractAI (int  dimension) {
      this.dimension = dimension;
      this.addFleet = new PlaceShips(dimension);
      addFleet.setField(Application.getGameTool().getEnemySea());
      t = new Thread(addFleet);
      t.start();
   }

   public Coordinates intelligence() {
      xy.generateRandom(dimension);
      return xy;
   }
   
   public PlaceShips getAddFleet() {
   	return addFleet;
   }

   protected int getDimension() {
   	return dimension;
   }

   protected Coordinates getXy() {
   	return xy;
   }
   
   protected void setXy(Coordinates xy) {
   	this.xy = xy;
   }
}
