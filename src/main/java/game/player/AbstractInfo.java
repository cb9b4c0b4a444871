package game.player;

import game.Coordinates;

import profile.Statistics;

/**
 * An abstract class that defines the interface for the different players we will encounter in the game.
 * An instance of this class acts as a proxy for the state of the player (either user or computer) window. It
 * also keeps track of the number of ships this player has sunk
 */
public abstract class AbstractInfo {
    /**
     * Only incrementSunk changes this count, so it starts at zero and only grows; winner checks
     * compare it for equality with the ship total.
     */
    private int sunkCounter;

    /**
     * Stays null until a subclass or caller sets it; InfoP sets a default Coordinates in its
     * constructor.
     */
    private Coordinates xyChosen;

    /**
     * A default AbstractInfo class construct initializing the sunk counter.
     */
    public AbstractInfo(){
        sunkCounter = 0;
    }

    /**
     * Increment the sunk counter.
     */
    public void incrementSunk(){
        sunkCounter++;
    }

    /**
     * Retrieve the cell the player chose to hit
     * @return Coordinates of the cell the player chose to hit as a Coordinates object
     */
    public Coordinates getXyChosen() {
        return xyChosen;
    }

    /**
     * Set what the player chose to hit
     * @param xyChosen Coordinates of the cell the player chose to hit
     */
    public void setXyChosen(Coordinates xyChosen) {
        this.xyChosen = xyChosen;
    }

    /**
     * Retrieve the value of the sunk counter
     * @return The number of ships sunk by this player
     */
    protected int getSunkCounter() {
        // Protected so subclasses can test for a win without a public way to change the count.
        return sunkCounter;
    }

    /**
     * Launch a standard missile at the coordinates selected
     */
    public abstract void rocketLaunch();

    /**
     * Launch a customized attack selected from the list of special attacks
     * @param missiletype The type of special attack to use: "missile", "radar" or "shield"
     */
    public abstract void specialAttack(String missiletype);

    /**
     * Retrieve the score taken by this player.
     * @return The score as a Statistics object. Each type of player keeps track of his/her own accuracy and number of special attack used
     */
    public abstract Statistics getScore();

    /**
     * Detects if this player is the winner of the game
     * @return True if this player has won. False in any other case
     */
    public abstract boolean isWinner();

    /**
     * Retrieve the player's enemy matrix from the main controller.
     * This function is used to initialize the sea which this player will try to destroy
     */
    protected abstract void takeMap();

    /**
     * Checks the conditions of the players special attacks according to the score taken by the user.
     * Each special attack is made available when the user achieves some degree of accuracy
     */
    protected abstract void checkSpecial();

}
