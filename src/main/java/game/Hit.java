/*
 * Outcome of a shot: into water, a hit on a ship, or a sinking.
 */
package game;

public enum Hit
{
    WATER, HIT, SUNK;
}
