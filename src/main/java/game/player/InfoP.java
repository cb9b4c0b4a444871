package game.player;

import game.Coordinates;
import game.Hit;

import general.Application;
import general.SeaSounds;

import graphics.play.CellPanel;

import multiplayer.packet.GameWeather;

import profile.Statistics;

/**
 * A class that extends the AbstractInfo class and defines the properties of the player (user) in a Single Player setting.
 * An instance of this class acts as a proxy for the state of the enemy's sea (the one the user will attempt to destroy) as well as the players accuracy and important game statistics.
 */
public class InfoP extends AbstractInfo {
    private Statistics score;
    private Hit hitCheck;
    // This attribute is used to traverse the five-hit array for the missile special attack
    private int counterHit;
    private static final int HIT_NUM = 5;

    protected int totalShips;
    protected int dimension;
    /**
     * Indexed as sea[x][y]; filled by takeMap during construction.
     */
    protected CellPanel[][] sea;
    // this array stores the five cells struck by the missile special attack
    protected Hit[] specialHit;
    /**
     * Set by the shield special action and cleared by the next rocketLaunch, so that shot only
     * advances the turn count and earns no score.
     */
    protected boolean shield = false;

    /**
     * A default InfoP class construct initializing the enemy the sea to minesweep and the score of the user.
     */
    public InfoP(){
        super();
        score = new Statistics();
        setXyChosen(new Coordinates());
        specialHit = new Hit[HIT_NUM];
        // Read before takeMap so subclasses that override takeMap find these values already set.
        totalShips = Application.getGameTool().getShipsNumber();
        dimension = Application.getGameTool().getGridDimension();
        // Calls the overriding method while the subclass's own field initialisers have not yet
        // run.
        takeMap();
    }

    /**
     * Launch a standard missile on the coordinates selected by the user
     */
    @Override
    public void rocketLaunch(){
        CellPanel cell = sea[getXyChosen().getX()][getXyChosen().getY()];
        //Checks the result of the standard missile on the cell chosen
        checkHit(cell);
        // The result of checkHit is still applied to the cell, but a shielded turn does not go
        // into the accuracy score.
        if(shield) {
            // shield special attack
            shield = false;
            score.incrementTurns();
        }
        else
            score.earnScore(hitCheck);
        // Runs after every scoring step so special actions unlock as soon as the score allows.
        checkSpecial();
    }

    /**
     * Launch a customized attack selected from the list of special attacks: a missile which hits 5 different cells,
     * a radar which detects enemy ships and a shield
     * @param missiletype The type of special attack to use. Either "missile" for the multi-hit missile,
     * "radar" for the earth-sea detector or "shield" for the shield
     */
    @Override
    public void specialAttack(String missiletype) {
        switch(missiletype){
            // The five slots are filled in the fixed order centre, left, right, top, bottom; a
            // neighbour off the grid leaves null in its slot, and so does a cell that was already
            // discovered.
            case ("missile"):
                // special missile
                counterHit = 0;
                // check the cell selected by the user
                checkHit(sea[getXyChosen().getX()][getXyChosen().getY()]);
                specialHit[counterHit] = hitCheck;
                counterHit++;
                // controlling the cell left to the one selected by the user
                if(getXyChosen().getX() > 0){
                    checkHit(sea[getXyChosen().getX()-1][getXyChosen().getY()]);
                    specialHit[counterHit] = hitCheck;
                }
                else specialHit[counterHit] = null;
                counterHit++;
                // controlling the cell right to the one selected by the user
                if(getXyChosen().getX() < dimension -1){
                    checkHit(sea[getXyChosen().getX()+1][getXyChosen().getY()]);
                    specialHit[counterHit] = hitCheck;
                }
                else specialHit[counterHit] = null;
                counterHit++;
                // controlling the cell on top of the one selected by the user
                if(getXyChosen().getY() > 0){
                    checkHit(sea[getXyChosen().getX()][getXyChosen().getY()-1]);
                    specialHit[counterHit] = hitCheck;
                }
                else specialHit[counterHit] = null;
                counterHit++;
                // controlling the cell under the one selected by the user
                if(getXyChosen().getY() < dimension -1){
                    checkHit(sea[getXyChosen().getX()][getXyChosen().getY()+1]);
                    specialHit[counterHit] = hitCheck;
                }
                else specialHit[counterHit] = null;
                counterHit++;
                // Scored as one action using the whole five-slot array, nulls included.
                score.earnScore(specialHit);
                break;
            // Reveals the chosen cell, its four orthogonal neighbours and the four diagonals, nine
            // cells at most, clipped at the edges; ships are not struck and no hit sound plays.
            case ("radar"):
                // special radar
                sea[getXyChosen().getX()][getXyChosen().getY()].setDiscovered();
                // Each diagonal is opened inside the branch that already checked one of its two
                // axes; all four diagonals are covered once.
                if(getXyChosen().getX() > 0){
                    sea[getXyChosen().getX()-1][getXyChosen().getY()].setDiscovered();
                    if(getXyChosen().getY() < dimension-1)
                        sea[getXyChosen().getX()-1][getXyChosen().getY()+1].setDiscovered();
                }
                if(getXyChosen().getX() < dimension-1){
                    sea[getXyChosen().getX()+1][getXyChosen().getY()].setDiscovered();
                    if(getXyChosen().getY() > 0)
                        sea[getXyChosen().getX()+1][getXyChosen().getY()-1].setDiscovered();
                }
                if(getXyChosen().getY() > 0) {
                    sea[getXyChosen().getX()][getXyChosen().getY()-1].setDiscovered();
                    if(getXyChosen().getX() > 0)
                        sea[getXyChosen().getX()-1][getXyChosen().getY()-1].setDiscovered();
                }
                if(getXyChosen().getY() < dimension-1) {
                    sea[getXyChosen().getX()][getXyChosen().getY()+1].setDiscovered();
                    if(getXyChosen().getX() < dimension-1)
                        sea[getXyChosen().getX()+1][getXyChosen().getY()+1].setDiscovered();
                }
                score.incrementTurns();
                break;
            case ("shield"):
                // special shield
                shield = true;
                // Unlike the other specials this also fires at the chosen cell; the score is left
                // to the next rocketLaunch.
                checkHit(sea[getXyChosen().getX()][getXyChosen().getY()]);
                break;
            default:
                break;
        }
    }

    /**
     * A function able to control the result of a missile fired in a certain position
     * @param cell the cell hit by the missile
     */
    protected void checkHit(CellPanel cell){
        // A null hitCheck marks a wasted shot on a revealed cell; callers and getHitCheck must
        // allow for null.
        if(cell.isDiscovered()) {
            hitCheck = null;
        }
        else {
            cell.setDiscovered();
            if (cell.isOccupied()) {
                // Fog hides a sunk ship's cells, which can then be fired at again.
                boolean sunkBefore = cell.isSunk();
                cell.setStricken();
                hitCheck = Hit.HIT;
                SeaSounds.sound(SeaSounds.HIT_SOUND);
                // SUNK replaces HIT, so a sinking shot plays both sounds and adds to the sunk
                // count just once.
                if (!sunkBefore && cell.isSunk()) {
                    hitCheck = Hit.SUNK;
                    SeaSounds.sound(SeaSounds.SUNK_SOUND);
                    incrementSunk();
                    cell.getShip().sunkDialog(sea);
                }
            }
            else {
                hitCheck = Hit.WATER;
                SeaSounds.sound(SeaSounds.WATER_SOUND);
            }
        }
    }

    /**
     * Checks the conditions of the players special attacks according to the score taken by the user.
     * Each special attack is made available when the user achieves some degree of accuracy
     */
    @Override
    protected void checkSpecial() {
        if (score.isActionAvailable("missile")) {
            Application.getGameTool().setSpecial("missile", true);
        }
        if (score.isActionAvailable("radar")) {
            Application.getGameTool().setSpecial("radar", true);
        }
        if (score.isActionAvailable("shield")) {
            Application.getGameTool().setSpecial("shield", true);
        }
    }

    @Override
    protected void takeMap(){
        sea = Application.getGameTool().getEnemySea();
    }

    protected boolean checkField(GameWeather event){
        // Returns true when the event's field flag is false.
        if(!event.getField())
            return true;
        return false;
    }

    /**
     * Retrieve the result obtained after missile impact
     * @return Hit.HIT if the missile hit a ship, Hit.SUNK if the ship has been completely destroyed,
     * Hit.WATER if the missile hit water, null if the cell was already discovered
     */
    public Hit getHitCheck() {
        return hitCheck;
    }

    /**
     * Detects if the user is the winner of the game
     * @return true if getSunkCounter reaches the preset number of ships in the game
     */
    @Override
    public boolean isWinner() {
        if(getSunkCounter() == totalShips)
            return true;
        return false;
    }

    /**
     * Retrieve the score taken by this proxy of the GameModel.
     * @return The score as a Statistics object. Each type of player keeps track of his/her own accuracy and numer of special attack used
     */
    @Override
    public Statistics getScore() {
        return score;
    }
}
