/*
 * Plays a networked round against a human through a host connection, reusing the turn logic of
 * ControlRounds. startAll only starts a thread that waits for the host's matrix and then runs the
 * inherited start, where randomTurn compares the host identity with the rule's turn. Rival turns
 * are handled by polling threads. WaitingAction waits for the rival's action and receiveHit
 * applies it. On the side whose identity is true, WaitingWeather then waits for the weather that
 * the other side generates in configWeather. LostTurn counts down the player's own turn and, on
 * timeout, sends an invalid action. These threads share versusHit, playerTurn and ended.
 */
package game.round;

import game.WeatherManager;
import game.player.InfoPVersus;

import general.Application;

import graphics.play.GameController;

import multiplayer.AbstractHost;
import multiplayer.packet.GameAction;
import multiplayer.time.Time;

public class VersusRounds extends ControlRounds {
	/**
	 * Poll interval in milliseconds, used by every waiting thread.
	 */
	private static final int THREAD_SLEEP = 200;
	
	private AbstractHost host;
	private WaitingSea pollingSea;
	private WaitingAction pollingAction;
	private WaitingWeather pollingWeather;
	private LostTurn pollingTurn;
	private GameAction versusHit;
	private boolean shield;
	
	@Override
	public void setOpponent(String difficult) {}

	@Override
	public void startAll() {
		host = Application.getGameTool().getHost();
		pollingSea = new WaitingSea();
		pollingSea.start();
	}

	@Override
	public void playerHit(int x, int y) {
		// Stopping the countdown first makes timeOut see the stop, so it neither takes the turn
		// away nor sends an invalid attack.
		if(getPlayerTurn()) pollingTurn.setStop();
		super.playerHit(x, y);
	}

	@Override
	public void rivalHit() {
		pollingAction = new WaitingAction();
		pollingAction.start();
	}

	@Override
	public void configSpecial(String special) {
		switch(special) {
		case "shield":
			shield = true;
			break;
		default:
			shield = false;		
		}
	}
	
	@Override
	public void specialMissile(int x, int y) {
		if(getPlayerTurn()) pollingTurn.setStop();
		super.specialMissile(x, y);
	}

	@Override
	public void specialRadar(int x, int y) {
		if(getPlayerTurn()) pollingTurn.setStop();
		super.specialRadar(x, y);
	}

	@Override
	public void specialShield(int x, int y) {
		if(getPlayerTurn()) pollingTurn.setStop();
		super.specialShield(x, y);
	}


	/**
	 * Called when the turn times out. A pending shield is consumed and sent as a shield action at
	 * -1, -1; otherwise an empty action is sent. Then the rival's turn begins.
	 */
	public void invalidAttack() {
		if(shield) {
			shield = false;
			host.sendObject(new GameAction(-1, -1, "shield"));
		} else host.sendObject(new GameAction());
		wakeUpRival();
	}
	
	@Override
	protected void createPlayer() {
		player = new InfoPVersus();
	}

	@Override
	protected void randomTurn() {
		// The side whose identity matches the rule's turn starts, together with its turn
		// countdown.
		if(host.getIdentity() == host.getRule().getTurn()) {
			pollingTurn = new LostTurn();
			pollingTurn.start();
			setPlayerTurn(true);
		} else setPlayerTurn(false);
	}
		
	@Override
	protected void configWeather() {
		// Only the side whose identity is false generates the weather and sends it; the other side
		// receives it through WaitingWeather.
		if(host.getIdentity() == false) {
			super.configWeather();
			host.sendObject(getWeather());
			checkThunder();
		}
	}
	
	/**
	 * OPPONENT_THUNDER_SUNK counts a sunk own ship here, since the rival's fleet is not held
	 * locally.
	 */
	@Override
	protected void sunkCheck(int thunderResult) {
		switch(thunderResult) {
		case WeatherManager.PLAYER_THUNDER_SUNK:
			player.incrementSunk();
			if(player.isWinner()) {
				dataPlayer.setStop();
				gameOver(true);
			}
			break;
		case WeatherManager.OPPONENT_THUNDER_SUNK:
			((InfoPVersus)player).incOwnSunk();
			if(((InfoPVersus)player).isLoser()) {
				dataPlayer.setStop();
				gameOver(false);
			}
		}
	}
	
	private void afterStart() {
		super.startAll();
	}
	
	private void receiveHit() {
		// An action that isn't valid does no damage but still goes on to the weather and turn
		// handover.
		if(getAction().isValid()) {
			player.getXyChosen().setCoordinates(getAction().getX(), getAction().getY());
			((InfoPVersus)player).sufferedHit(getAction().getType());
			if(((InfoPVersus)player).isLoser()) {
				dataPlayer.setStop();
				gameOver(false);
				return;
			}
		}
		// The identity-true side must first receive the weather the other side generated after its
		// move.
		if(host.getIdentity() == true) {
			pollingWeather = new WaitingWeather();
			pollingWeather.start();			
		} else afterHit();
	}
	
	private void afterHit() {		
		// The identity-true side applies storm damage here, from the weather it has just received.
		if(host.getIdentity() == true) checkThunder();
		// Lightning may have sunk the last ship: then no turn follows.
		if(ended) return;
		pollingTurn = new LostTurn();
		pollingTurn.start();
		setPlayerTurn(true);
	}
	
	public GameAction getAction() {
		return versusHit;
	}
	
	public void setAction(GameAction hit) {
		this.versusHit = hit;
	}
	
	private class WaitingSea extends Thread {
		public void run() {
			// Busy-waits until the host has the matrix, then runs the inherited start on this
			// thread.
			while(host.getMatrix() == null) {
				try {
					Thread.sleep(THREAD_SLEEP);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			afterStart();
		}
	}
	
	private class WaitingAction extends Thread {
		public void run() {
			// The first poll overwrites the previous turn's action, so the loop waits until the
			// host returns a non-null action.
			do {
				setAction(host.getAction());
				try {
					Thread.sleep(THREAD_SLEEP);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			} while(getAction() == null);
			receiveHit();
		}
	}
	
	private class WaitingWeather extends Thread {
		public void run() {
			// Polls at least once; setWeather ignores a null reply, so the current weather stays
			// in place.
			do {
				setWeather(host.getWeather());
				try {
					Thread.sleep(THREAD_SLEEP);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			} while(getWeather() == null);
			afterHit();
		}
	}
	
	private class LostTurn extends Thread {
		private volatile boolean stop = false;
		private GameController gc = Application.getGameTool();
		
		public void run() {
			// Starts the countdown, turns on the turn display, and refreshes the remaining time on
			// each poll.
			Time.getInstance().startCountdown();
			gc.configTurn(true);		
			while(Time.getInstance().getTime() > 0 && stop == false) {
				gc.setTurn(Time.getInstance().getTime());
				try {
					Thread.sleep(THREAD_SLEEP);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			// On timeout the turn still counts in the score, and an invalid attack hands play to
			// the rival.
			if(timeOut()) {
				player.getScore().incrementTurns();
				invalidAttack();
			}
			// Turns the display off whether the turn ended by a move or by timeout.
			gc.configTurn(false);
		}
		
		public synchronized void setStop() {
			stop = true;
			// Also stops the shared countdown, so the loop in run exits on its next check.
			Time.getInstance().setStop();
		}
		
		/**
		 * Takes the turn away unless setStop, which holds the same lock, came first: a click at
		 * the last moment and the timeout can't both play this turn.
		 */
		private synchronized boolean timeOut() {
			if(stop == false) setPlayerTurn(false);
			return stop == false;
		}
	}
}
