package profile;

import game.Hit;

public class Statistics {
	
	
	/**
	 * Worst to best over eight letters, so a fraction in [0,1) maps to an index by multiplying by
	 * 7.
	 */
	public static final String RANK = "FEDCBASX";	// rank dal peggiore al migliore
	
	private static final int WAIT_MISSILE = 10; 	// numero di turni in cui bisogna aspettare per ogni missile
	private static final int WAIT_RADAR = 15;		// numero di miss streak in cui bisogna aspettare per ogni radar
	private static final int WAIT_SHIELD = 5;		// numero di colpi subiti consecutivi in cui bisogna aspettare per ogni shield
	
	private static final int SCORE_MULTIPLIER = 1000;		// score multiplier (score = successful hits / missed hits)
	private static final int HIT_POINTS = 50;				// points for each hit
	private static final double COMBO_INCREMENT = 0.2; 		// combo multiplier increment
	private static final double BASE_COMBO_MULTIPLIER = 0.8;// first combo multiplier
	private static final int WINNER_BONUS = 200;			// Bonus for the winner's score;
	private static final int NANOSECONDS = 1000000000;		// 10^9 nanosecondi per secondo
	
	private int score;					// current score
	private int turns;					// numero di mosse fatte
	private int combo;					// numero di mosse consecutive con almeno un colpito
	private int maxCombo;				// valore maggiore che combo ha raggiunto
	private int missedHits = 1;			// numero di colpi andati a vuoto + 1 (evita la divisione per zero)
	private int successfulHits;			// numero di colpi andati a segno
	private int comboPoints;			// Combo multiplied points
	private int missStreak;				// numero di sbagliati successivi per determinare quando ricaricare il tiro col radar
	private int sufferStreak;			// numero di colpi subiti successivi per determinare quando ricaricare lo shield
	private long initialTime = Math.abs(System.nanoTime());	// tempo iniziale in nanosecondi
	
	/**
	 * Calculates the score that the player has obtained during
	 * the match based on the hit:
	 * <li> Number of hits it has made and of the missed ones
	 * <li> Amount of hits in that turn
	 * <li> Combo multiplier increasing by 0.2 per each consecutive hitting turn
	 *
	 * @param shot elements
	 * @return total score obtained so far in the match
	 */
	public int earnScore(Hit... shot) {
		comboPointsCalculator(shot);
		score = scoreCalculator();
		return score;
	}
	
	/**
	 * Ranking is calculated based on the amount of hits compared
	 * with the missed hits
	 * The ranking is a letter of RANK, from index 0 to 7
	 * A more in-depth calculations are made in the Profile class
	 *
	 * @return rank obtained during the match
	 */
	public char rankCalculator(){
		// missedHits carries the +1, so integer division reaches 1 only when hits exceed misses: 4
		// hits and 3 misses give 'X'; 3 and 3 give 0.75*7 = 5.25, index 5, 'S'.
		if(successfulHits/missedHits >= 1)
			return RANK.charAt(RANK.length()-1);
		else
			return RANK.charAt((int) ((((double)successfulHits/missedHits)*(RANK.length()-1))));
	}
	
	/**
	 * Increases the number of played turns, it's used to
	 * enable the use of the missiles every WAIT_MISSILE turns
	 */
	public void incrementTurns(){
		this.turns += 1;
	}
	
	/**
	 * Resets the time count
	 */
	public void resetTime() {this.initialTime = Math.abs(System.nanoTime());};
	
	// private methods
	private int scoreCalculator(){
		// 3 hits and 1 miss give 3/2*1000 = 1500 plus the combo points, truncated to int.
		return (int)(((double)successfulHits/missedHits)*SCORE_MULTIPLIER+comboPoints);
	}
	
	private void comboPointsCalculator(Hit... shot){
		// Any count other than one, zero included, is scored as a turn: only WATER adds misses,
		// and a turn with no HIT or SUNK breaks the combo.
		if(shot.length != 1){
			int totalHit = 0;
			for(Hit hit : shot){
				if(hit == Hit.HIT || hit == Hit.SUNK){ 
					totalHit++;
				}
				if(hit == Hit.WATER) 
					missedHits++;
			}
			if(totalHit > 0){
				combo++;
				missStreak = 0;
				successfulHits += totalHit;
				for(int i = 0; i < totalHit; i++){
					// Every hit in the turn gets the multiplier of the combo just raised: 50
					// points each on the first hitting turn, 60 on the second.
					comboPoints += (int)((BASE_COMBO_MULTIPLIER+(combo*COMBO_INCREMENT))*HIT_POINTS);
				}
			}else {
				combo = 0;
				missStreak++;
			}
		}else{
			// Unlike a multi-shot turn, any result other than HIT or SUNK counts as a miss here.
			if(shot[0] == Hit.HIT || shot[0] == Hit.SUNK){
				combo++;
				missStreak = 0;
				successfulHits++;
				comboPoints += (int)((BASE_COMBO_MULTIPLIER+(combo*COMBO_INCREMENT))*HIT_POINTS);;
			}
			else{
				combo = 0;
				missStreak++;
				missedHits++;
			}
		}
		if(this.combo > maxCombo)
			maxCombo = combo;
		turns++;
	}
	
	public int getScore(boolean win){
		return win?score+WINNER_BONUS:score;
	}
	
	public int getSuccessfulHits(){return this.successfulHits;}
	
	public int getMissedHits(){return this.missedHits-1;}
	
	public int getTurns(){return this.turns;}
	
	public int getCombo(){return this.combo;}
	
	public int getMissStreak(){return this.missStreak;}
	
	public int getSufferStreak(){return this.sufferStreak;}
	
	public void setSufferStreak(int sufferStreak){this.sufferStreak = sufferStreak;}
	
	public double getMultiplier(){return combo==0?0.0:BASE_COMBO_MULTIPLIER+(combo*COMBO_INCREMENT);}
	
	public int getMaxCombo(){return this.maxCombo;}
	
	/**
	 * Returns whether the power can be used 
	 * based on the user's turns and streaks.
	 * @param action
	 * @return true if the action is available
	 */
	public boolean isActionAvailable(String action){
		switch(action){
			// True only on exact multiples, such as 15 or 30 misses in a row; any hit resets
			// missStreak.
			case "radar" : return (missStreak>0 && missStreak%WAIT_RADAR == 0)?true:false;
			case "shield" : return (sufferStreak>0 && sufferStreak%WAIT_SHIELD == 0)?true:false;
			case "missile" : return (turns>0 && (this.getTurns()%WAIT_MISSILE)==0)?true:false;
			default : return false;
		}
	}
	
	/**
	 * Gets elapsed time in seconds.
	 * @return elapsed seconds from the start of the match
	 */
	public long getElapsedTime(){return (Math.abs(System.nanoTime())-initialTime)/NANOSECONDS;}

}
