/*
 * Contract for a computer opponent: each call gives the next cell to fire at.
 */
package game.ai;

import game.Coordinates;

public interface AI
{
    public Coordinates intelligence();
}
