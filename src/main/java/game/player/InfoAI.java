package game.player;

import game.PlaceShips;
import game.ai.AbstractAI;
import game.ai.EasyAI;
import game.ai.NormalAI;

import general.Application;

import graphics.play.GameController;

/**
 * A class that extends the InfoP class and defines the properties of the computer running the game in a Single Player setting.
 * An instance of this class acts as a proxy for the state of the user's sea and the relative statistics
 */
public class InfoAI extends InfoP {
    private AbstractAI aiStrategy;
    private int dimension;

    /**
     * Build an InfoAI object with a customized AI difficulty
     * @throws NullPointerException If the difficulty string is null
     */
    public InfoAI(String difficult){
        // The superclass constructor already calls takeMap, which this class overrides to read the
        // player's sea, so sea is set before the fields below.
        super();
        // Must be set before setDifficulty, because both AI strategies are built with this
        // dimension; the field hides InfoP's own dimension.
        dimension = Application.getGameTool().getGridDimension();
        setDifficulty(difficult);
    }

    /**
     * Next cell for the computer to attack. The AI will choose which cell to find accoring to its intelligence profile
     */
    public void aiChoice(){
        // Choose where to fire next
        this.setXyChosen(aiStrategy.intelligence());
    }

    /**
     * Launch a standard missile on the coordinates selected by the AI
     */
    @Override
    public void rocketLaunch() {
        //Checking if the cell has already been hit, in this case the ai will choose again until it finds a new cell to hit
        while(sea[getXyChosen().getX()][getXyChosen().getY()].isDiscovered())
            aiChoice();
        // Reached only once the loop finds an undiscovered cell, so checkHit here never yields a
        // null result for the AI.
        super.rocketLaunch();
    }

    /**
     * The AI attacks the player's sea, so it loads that matrix instead of the enemy sea InfoP
     * loads.
     */
    @Override
    protected void takeMap(){
        sea = Application.getGameTool().getPlayerSea();
    }

    /**
     * Set the profile of the computer according to the difficulty chosen
     * @param difficult The difficulty string selected in the Settings panel.
     * @throws NullPointerException if the difficulty string is null
     */
    public void setDifficulty(String difficult) {
        // Matching is case-sensitive; "easy" or any unknown string falls to the default branch.
        switch(difficult){
            case GameController.EASY:
                aiStrategy = new EasyAI(dimension);
                break;
            case GameController.NORMAL:
                aiStrategy = new NormalAI(dimension);
                break;
            default:
                // defaults to EasyAI if difficulty string is invalid
                aiStrategy = new EasyAI(dimension);
        }
    }

    /**
     * Requests the control to the AddFleet AI to obtain the position of the ships for this sea
     * @return The PlaceShips object which the main controller will use to randomly assign this player's ships
     */
    public PlaceShips getAddFleet() {
        return aiStrategy.getAddFleet();
    }

    /**
     * Detects if this player is the winner of the game
     * @return True if the sunk counter reaches the preset number of ships in the game
     */
    @Override
    public boolean isWinner(){
        // Same test as InfoP: sunk count equal to the total number of ships.
        if (super.isWinner()){
            return true;
        }
        return false;
    }
}
