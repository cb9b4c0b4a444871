package game.player;

import general.Application;

import graphics.play.CellPanel;

import multiplayer.AbstractHost;
import multiplayer.packet.GameAction;
import multiplayer.packet.GameWeather;

/**
 * A class that extends the InfoP class and defines the properties of the user in a Multiplayer setting.
 * An instance of this class acts as a proxy for the state of the user's sea as well as the relative statistics
 */
public class InfoPVersus extends InfoP {
    // The host object which performs all the communications from this client to the Server and vice-versa
    private AbstractHost host;
    /**
     * Counts this player's own ships sunk by the opponent; isLoser compares it with the ship
     * total.
     */
    private int ownSunk = 0;

    /**
     * Launch a standard missile and send the action to the Multiplayer host which will communicate it to the opponent
     */
    @Override
    public void rocketLaunch() {
        // The local result is worked out first, then the same coordinates are sent to the
        // opponent.
        super.rocketLaunch();
        // Send the attack type to the opponent
        host.sendObject(new GameAction(getXyChosen().getX(), getXyChosen().getY(), "normal"));
    }

    /**
     * Launch a special attack and send the action to the Multiplayer host which will communicate it to the opponent
     */
    @Override
    public void specialAttack(String missiletype) {
        super.specialAttack(missiletype);
        // Send the attack type to the opponent
        host.sendObject(new GameAction(getXyChosen().getX(), getXyChosen().getY(), missiletype));
    }

    /**
     * A function which informs this setting of the outcome of the opponent's attack in a Multiplayer game
     * @param missiletype the type string communicated through the connection as for checking the type of attack (normal, missile, radar or shield attack)
     */
    public void sufferedHit(String missiletype){
        // In this method getXyChosen holds the opponent's target on this player's sea, not this
        // player's own shot.
        CellPanel[][] field = Application.getGameTool().getPlayerSea();
        // A turn that ran out after the shield was chosen sends the shield at -1,-1, off the sea.
        CellPanel cell = this.getXyChosen().getX() < 0 ? null : field[this.getXyChosen().getX()][this.getXyChosen().getY()];
        switch (missiletype){
            case ("normal"):
                // normal attack
                checkSuffered(cell);
                // The streak counts consecutive stricken centre cells; any other result sets it
                // back to zero.
                if(cell.isStricken())
                    this.getScore().setSufferStreak(this.getScore().getSufferStreak()+1);
                else this.getScore().setSufferStreak(0);
                break;
            case ("missile"):
                // missile special attack
                checkSuffered(cell);
                if(cell.isStricken())
                    this.getScore().setSufferStreak(this.getScore().getSufferStreak()+1);
                else this.getScore().setSufferStreak(0);
                // controlling the cell left to the one selected by the user
                if(this.getXyChosen().getX() > 0){
                    checkSuffered(field[this.getXyChosen().getX()-1][this.getXyChosen().getY()]);
                }
                // controlling the cell right to the one selected by the user
                if(this.getXyChosen().getX() < this.dimension -1){
                    checkSuffered(field[this.getXyChosen().getX()+1][this.getXyChosen().getY()]);
                }
                // controlling the cell on top of the one selected by the user
                if(this.getXyChosen().getY() > 0){
                    checkSuffered(field[this.getXyChosen().getX()][this.getXyChosen().getY()-1]);
                }
                // controlling the cell under the one selected by the user
                if(this.getXyChosen().getY() < this.dimension -1){
                    checkSuffered(field[this.getXyChosen().getX()][this.getXyChosen().getY()+1]);
                }
                break;
            // Mirrors InfoP's nine-cell radar pattern on this player's own sea.
            case ("radar"):
                // radar special attack
                field[this.getXyChosen().getX()][this.getXyChosen().getY()].setDiscovered();
                if(this.getXyChosen().getX() > 0){
                    field[this.getXyChosen().getX()-1][this.getXyChosen().getY()].setDiscovered();
                    if(this.getXyChosen().getY() < this.dimension-1)
                        field[this.getXyChosen().getX()-1][this.getXyChosen().getY()+1].setDiscovered();
                }
                if(this.getXyChosen().getX() < this.dimension-1){
                    field[this.getXyChosen().getX()+1][this.getXyChosen().getY()].setDiscovered();
                    if(this.getXyChosen().getY() > 0)
                        field[this.getXyChosen().getX()+1][this.getXyChosen().getY()-1].setDiscovered();
                }
                if(this.getXyChosen().getY() > 0) {
                    field[this.getXyChosen().getX()][this.getXyChosen().getY()-1].setDiscovered();
                    if(this.getXyChosen().getX() > 0)
                        field[this.getXyChosen().getX()-1][this.getXyChosen().getY()-1].setDiscovered();
                }
                if(this.getXyChosen().getY() < this.dimension-1) {
                    field[this.getXyChosen().getX()][this.getXyChosen().getY()+1].setDiscovered();
                    if(this.getXyChosen().getX() < this.dimension-1)
                        field[this.getXyChosen().getX()+1][this.getXyChosen().getY()+1].setDiscovered();
                }
                break;
            case ("shield"):
                // special kind: shield; defense mode
                if(this.getXyChosen().getX() >= 0 && this.getXyChosen().getY() >= 0)
                    checkSuffered(field[this.getXyChosen().getX()][this.getXyChosen().getY()]);
                shield = true;
                Application.getGameTool().setShield(false, true);
                break;
            default:
                break;
        }
    }

    public void incOwnSunk(){
        ownSunk++;
    }

    @Override
    protected void takeMap() {
        // The host must be set before super.takeMap copies the enemy sea, because that sea comes
        // from the host's matrix.
        host = Application.getGameTool().getHost();
        Application.getGameTool().setEnemySea(host.getMatrix());
        super.takeMap();
    }

    protected boolean checkField(GameWeather event){
        // True when the event's field matches this host's identity.
        if (event.getField() == host.getIdentity()) return true;
        else return false;
    }

    private void checkSuffered(CellPanel cell){
        // A cell that is already discovered is ignored, so no ship is counted as sunk twice by
        // this path.
        if(!cell.isDiscovered()) {
            cell.setDiscovered();
            if (cell.isOccupied()) {
                cell.setStricken();
                if (cell.isSunk()) {
                    incOwnSunk();
                    cell.getShip().sunkDialog(Application.getGameTool().getPlayerSea());
                }
            }
        }
    }

    /**
     * Detects if this player is the loser of the Multiplayer game
     * @return True if ownSunk reaches the preset number of ships in the game
     */
    public boolean isLoser() {
        if(this.ownSunk == totalShips)
            return true;
        return false;
    }

    /**
     * Set the host of this proxy so as to perform communication with the opponent
     * @param host The host that will be set for communication
     */
    public void setHost(AbstractHost host) {
        this.host = host;
    }
}
