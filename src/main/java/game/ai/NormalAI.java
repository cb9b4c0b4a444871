/*
 * Computer opponent that hunts around a hit instead of firing at random. Each call inspects the
 * player's sea at the last target: a struck cell starts or continues a hunt, an occupied unstruck
 * cell is fired at again, and anything else falls back to random fire. A hunt keeps the first hit
 * in initial and a direction in current; a blocked direction turns to its opposite from the first
 * hit.
 */
package game.ai;

import game.Coordinates;

import general.Application;

import graphics.Position;
import graphics.play.CellPanel;

import java.util.HashMap;
import java.util.Map;






public class NormalAI extends AbstractAI
{
   
   /**
    * Results of checkLastHit that steer intelligence.
    */
   private static final int HIT = 0;
   private static final int TO_HIT = 1;
   private static final int MISS = 2;
   
   private boolean hunting;
   
   private boolean enabled;
   
   private Map<Position, Boolean> valid;
   
   private Position current = null;
   
   private Coordinates initial;
   /**
    * Read once when the class is loaded, so the game tool must already hold the player's sea by
    * then.
    */
   private static final CellPanel[][] FIELD = Application.getGameTool().getPlayerSea();
   
   
   public NormalAI(int dimension) {
      super(dimension);
      this.enabled = false;
      this.valid = new HashMap<>();
      loadValid();
   }
   
   @Override
   public Coordinates intelligence() {
      
      switch (checkLastHit()) {
         
         case HIT:
            checkValid();
            if (enabled) {
               choose();
               break;
            }
            return super.intelligence();
         
         // The same coordinates are returned, so the occupied but unstruck cell is fired at again.
         case TO_HIT:
            break;
         
         default:
            return super.intelligence();
      }
      return getXy();
   }
   
   private void loadValid() {
      
      Position pos = Position.TOP;
      
      for (int i = 0; i < 4; i++) {
         valid.put(pos, null);
         pos = pos.next();
      }
      
   }
   
   private void checkValid() {
      
      boolean allFalse = true;
      
      for (Position p : valid.keySet()) {
         
         
         // A direction is open when its neighbour lies on the board and is not yet discovered.
         if (checkCell(search(p))) {
            valid.put(p, true);
            
            allFalse = false;
         }
         else {
            valid.put(p, false);
         }
      }
      
      // No open neighbour ends the hunt, and a new one starts from scratch.
      if (allFalse) {
         hunting = false;
         initial = null;
         current = null;
         disable();
      }
      
      if (current != null) {
         // Hunting right from (3,3) with (6,3) discovered, the target resets to (3,3), and the
         // hunt turns left if (2,3) is open.
         if (! valid.get(current)) {
            setXy(initial);
            if (checkCell(search(current.opposite()))) {
               current = current.opposite();
            }
            else {
               initial = null;
               current = null;
               // The open directions are looked up again around the first hit, where a new hunt
               // starts.
               checkValid();
            }
         }
      }
   }
   
   private void choose() {
      
      if (current == null) {
         current = Position.randomPosition();
         hunting = true;
         
         // Steps through next() until an open direction is found.
         while (! valid.get(current)) {
            current = current.next();
         }
         
         initial = getXy();
      }
      setXy(search(current));
   }
   
   private Coordinates search(Position position) {
      
      Coordinates c = new Coordinates();
      
      switch (position) {
         case TOP:
            c.setCoordinates(getXy().getX(), getXy().getY() - 1);
            return c;
         
         case DOWN:
            c.setCoordinates(getXy().getX(), getXy().getY() + 1);
            return c;
         
         case RIGHT:
            c.setCoordinates(getXy().getX() + 1, getXy().getY());
            return c;
         
         case LEFT:
            c.setCoordinates(getXy().getX() - 1, getXy().getY());
            return c;
         default:
            disable();
      }
      return null;
   }
   
   private void disable() {
      
      enabled = false;
   }
   
   private int checkLastHit() {
      
      // The first call after construction or after disable only re-enables and reports a miss, so
      // that shot is random.
      if (! enabled) {
         enabled = true;
         return MISS;
      }
      else {
         CellPanel cell = FIELD[getXy().getX()][getXy().getY()];
         if (cell.isStricken()) {
            return HIT;
         }
         
         else {
            if (cell.isOccupied()) {
               return TO_HIT;
            }
            
            else {
               
               // A miss during a hunt resets the target to the first hit and reports HIT, so
               // checkValid tries directions from there.
               if (hunting) {
                  setXy(initial);
                  return HIT;
               }
            }
         }
         return MISS;
      }
   }
   
   private boolean checkCell(Coordinates c) {
      
      if (c.getX() < getDimension() && c.getX() >= 0 && c.getY() < getDimension() && c.getY() >= 0) {
         if (FIELD[c.getX()][c.getY()].isDiscovered()) {
            return false;
         }
         
         else {
            return true;
         }
      }
      return false;
   }
}
