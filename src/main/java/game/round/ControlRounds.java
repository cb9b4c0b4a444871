/*
 * Plays a single-player round against an AI. startAll creates the player, starts the clock on its
 * score, creates the weather manager, draws the starter at random and lets the AI fire first if it
 * won the draw. setOpponent must run before startAll, because rivalHit uses the AI it creates. The
 * playerTurn flag gates every player action and is cleared before the shared base logic runs.
 * After each player move, wakeUpRival rolls new weather, lets a storm sink a ship, and then lets
 * the AI fire unless the game has ended.
 */
package game.round;

import game.DisplayClock;
import game.Hit;
import game.WeatherManager;
import game.player.InfoAI;
import game.player.InfoP;

import general.Application;

import java.util.Random;

import multiplayer.packet.GameWeather;

import profile.Statistics;

public class ControlRounds extends AbstractRounds {
	private InfoAI ai;
	private boolean playerTurn;
	private WeatherManager weather;
	
	@Override
	public void startAll() {
		createPlayer();
		dataPlayer = new DisplayClock(player.getScore());
		dataPlayer.start();
		weather = new WeatherManager();
		randomTurn();		
		if(!playerTurn) rivalHit();
	}
	
	@Override
	public void playerHit(int x, int y) {
		if(playerTurn) {
			// The flag is cleared before the shot, so a second click during the rival's turn is
			// ignored.
			playerTurn = false;
			super.playerHit(x, y);
		}
	}


	@Override
	public void wakeUpRival() {
		configWeather();
		// A storm can sink the last ship and end the game before the rival's turn.
		if(!ended) rivalHit();
	}

	@Override
	public void rivalHit() {
		// The AI chooses a target and then fires; a shot that doesn't win updates the suffered
		// streak and gives the turn back to the player.
		ai.aiChoice();
		ai.rocketLaunch();
		if(!ai.isWinner()) {
			countSufferHit();
			playerTurn = true;
		}
		else {
			dataPlayer.setStop();
			gameOver(false);
		}		
	}

	@Override
	public void configSpecial(String special) {
		//non serve
	}

	@Override
	public void specialMissile(int x, int y) {
		if(playerTurn) {
			setPlayerTurn(false);
			super.specialMissile(x, y);
		}
	}

	@Override
	public void specialRadar(int x, int y) {
		if(playerTurn) {
			setPlayerTurn(false);
			super.specialRadar(x, y);
		}
	}

	@Override
	public void specialShield(int x, int y) {
		if(playerTurn) {
			setPlayerTurn(false);
			super.specialShield(x, y);
		}		
	}

	@Override
	protected void createPlayer() {
		player = new InfoP();
	}

	@Override
	protected void randomTurn() {
		Random rnd = new Random();
		playerTurn = rnd.nextBoolean();
	}

	@Override
	protected void configWeather() {
		weather.generateWeather();
		Application.getGameTool().setMeteo(getWeather().getClimate());
		// The new climate is shown before any storm damage is applied.
		checkThunder();
	}

	protected void checkThunder() {
		if(weather.isStorm()) {
			int res = weather.stormHit();
			sunkCheck(res);
		}
	}

	/**
	 * A thunder result of PLAYER_THUNDER_SUNK counts a sunk ship for the player,
	 * OPPONENT_THUNDER_SUNK for the AI; any other value changes nothing.
	 */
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
			ai.incrementSunk();
			if(ai.isWinner()) {
				dataPlayer.setStop();
				gameOver(false);
			}
		}
	}

	protected void countSufferHit() {
		Statistics stat = player.getScore();
        // HIT or SUNK lengthens the suffered streak by one, WATER resets it, and any other result
        // leaves it alone. For example, hit, sunk, water gives 1, 2, 0.
        if(ai.getHitCheck() == Hit.HIT || ai.getHitCheck() == Hit.SUNK) stat.setSufferStreak(stat.getSufferStreak()+1);
        else if(ai.getHitCheck() == Hit.WATER) stat.setSufferStreak(0);
	}

	@Override
	public void setOpponent(String difficult) {
		ai = new InfoAI(difficult);
	}

	public void setPlayerTurn(boolean turn) {
		this.playerTurn = turn;
	}
	
	public int getPlacedShips() {
		return ai.getAddFleet().getPlacedShip();
	}

	@Override
	public boolean getPlayerTurn() {
		return playerTurn;
	}
	
	public GameWeather getWeather() {
		return weather.getClima();
	}
	
	public void setWeather(GameWeather weather) {
		// A null weather leaves the current weather and the display unchanged.
		if(weather != null) {
			this.weather.setClima(weather);
			Application.getGameTool().setMeteo(weather.getClimate());
		}
	}
}
