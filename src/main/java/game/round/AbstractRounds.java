/*
 * Runs the turn flow of a naval battle round. A player shot or special action sets the chosen
 * coordinates, fires, refreshes the score panel, and then either hands the turn to the rival or
 * ends the game. Subclasses supply the rival, the choice of starter, the weather and the player
 * object. The base class holds the player, the clock and the ended flag that subclasses share.
 * gameOver saves the profile of a logged-in user before telling the game controller who won.
 */
package game.round;

import game.DisplayClock;
import game.player.AbstractInfo;

import general.Application;
import general.User;

import java.io.IOException;

import javax.swing.JOptionPane;

import profile.exception.CorruptedFileException;

public abstract class AbstractRounds {
	protected AbstractInfo player;
	protected DisplayClock dataPlayer;
	/** Set by gameOver, so that nothing plays on once a side has won. */
	protected boolean ended;
	
	public abstract void startAll();
	public abstract void setOpponent(String difficult);
	public abstract boolean getPlayerTurn();
	
	public abstract void wakeUpRival();
	public abstract void rivalHit();

	//used for multiplayer special attack setup
	public abstract void configSpecial(String special);
	
	/** configura il rocketLaunch di colpo.
	 */
	public void playerHit(int x, int y) {
		player.getXyChosen().setCoordinates(x, y);
		player.rocketLaunch();
		updateDisplay();
		// Only a shot that doesn't win passes the turn to the rival; a win stops the clock and
		// reports a player victory.
		if(!player.isWinner()) wakeUpRival();
		else {
			dataPlayer.setStop();
			gameOver(true);
		}
	}
	
	public void specialMissile(int x, int y) {
		player.getXyChosen().setCoordinates(x, y);
		player.specialAttack("missile");
		updateDisplay();
		// Puts the controller back into normal mode after one use, so the next click is an
		// ordinary shot.
		Application.getGameTool().setSpecialAction("normal");
		if(!player.isWinner()) wakeUpRival();
		else {
			dataPlayer.setStop();
			gameOver(true);
		}
	}
	
	public void specialRadar(int x, int y) {
		player.getXyChosen().setCoordinates(x, y);
		player.specialAttack("radar");
		updateDisplay();
		Application.getGameTool().setSpecialAction("normal");
		// Radar and shield never check for a win, so they always hand the turn to the rival.
		wakeUpRival();
	}

	public void specialShield(int x, int y) {
		player.getXyChosen().setCoordinates(x, y);
		player.specialAttack("shield");
		updateDisplay();
		Application.getGameTool().setSpecialAction("normal");
		wakeUpRival();
	}

	protected abstract void randomTurn();
	/**
	 * Collects five values from the player's statistics and pushes them to the game controller in
	 * one call.
	 */
	protected void updateDisplay() {
		int score = player.getScore().getScore(false);
		int maxCombo = player.getScore().getMaxCombo();
		double multiplier = player.getScore().getMultiplier();
		int succesfulHit = player.getScore().getCombo();
		int numTurn = player.getScore().getTurns();
		Application.getGameTool().setScores(score, maxCombo, multiplier, numTurn, succesfulHit);
	}
	
	protected abstract void configWeather();
	protected abstract void createPlayer();
	
	/** fine della partita
	 * 
	 * @param winner - true it means player wins
	 */
	protected void gameOver(boolean winner) {
		ended = true;
	    // Only a logged-in user has a profile to update; a failed save shows an error dialog, but
	    // endGame still runs.
	    if (User.isLogged()) {
            try {
                Application.getFileManager().updateProfile(User.getUser().getNickname(), player.getScore(), winner);
            } catch (IOException | CorruptedFileException e) {
                JOptionPane.showMessageDialog(null, "Impossibile salvare il profilo!", null, JOptionPane.ERROR_MESSAGE);
                e.printStackTrace();
            }
        }
		Application.getGameTool().endGame(winner, player.getScore());
	}
}
