/*
 * Computer opponent that keeps the base class's purely random targeting.
 */
package game.ai;

public class EasyAI extends AbstractAI
{

   public EasyAI(int dimension) {
      super(dimension);
   }


}
