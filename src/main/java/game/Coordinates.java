package game;

import java.io.Serializable;
import java.util.Random;

/**
 * A cell of the field: x is the column, y the row. Two coordinates with the same x and y are
 * equal, so a ship's cells can be kept in a HashSet.
 */
public class Coordinates implements Serializable {
   
   private static final long serialVersionUID = 1L;
   
   private static final Random RND = new Random();
   
   private int x;
   private int y;
   
   public Coordinates() {
      this(0, 0);
   }
   
   public Coordinates(int x, int y) {
      setCoordinates(x, y);
   }
   
   public void setCoordinates(int x, int y) {
      this.x = x;
      this.y = y;
   }
   
   /**
    * Moves to a random cell of a dim x dim field.
    */
   public void generateRandom(int dim) {
      // Each value lies in 0 to dim - 1. dim must be positive, or nextInt throws.
      setCoordinates(RND.nextInt(dim), RND.nextInt(dim));
   }
   
   public int getX() {
      return x;
   }
   
   public int getY() {
      return y;
   }
   
   @Override
   public boolean equals(Object obj) {
      if (! (obj instanceof Coordinates)) {
         return false;
      }
      Coordinates other = (Coordinates) obj;
      return x == other.x && y == other.y;
   }
   
   @Override
   public int hashCode() {
      // Agrees with equals, as a HashSet needs: equal cells give equal hashes. For example (2,3)
      // gives 31 * 2 + 3 = 65.
      return 31 * x + y;
   }
}
