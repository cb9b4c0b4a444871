package profile;

/**
 * Class represents a player profile that contains its nickname,
 * password and various statistics: rank, score, number of victories ...
 */
public class Profile implements Comparable<Profile>{
	private String nickname;
	/**
	 * Holds the SHA-1 digest; the constructor keeps the passed array itself, and getPassword hands
	 * out copies.
	 */
	private final byte[] password;
	private String avatar;
	private int maximumScore;
	private double averageScore;
	private int totalWinnings;
	private int totalLosses;
	private int maximumCombo;
	private double rank;
	
	/**
	 * The constructor builds an profile with the field according to the parameters.
	 * @param nickname
	 * @param password
	 * @param avatar
	 * @param maximumScore
	 * @param averageScore
	 * @param totalWinnings
	 * @param totalLosses
	 * @param maximumCombo
	 * @param rank
	 */
	public Profile(String nickname, byte[] password, String avatar, int maximumScore, double averageScore, int totalWinnings, int totalLosses, int maximumCombo, double rank){
		this.nickname = nickname;
		this.password = password;
		this.avatar = avatar;
		this.maximumScore = maximumScore;
		this.averageScore = averageScore;
		this.totalWinnings = totalWinnings;
		this.totalLosses = totalLosses;
		this.maximumCombo = maximumCombo;
		this.rank = rank;
	}
	
	/**
	 * Method calculate the player's rank according to the passed parameter.
	 * @param rank
	 * @return the letter corresponding to the the rank.
	 */
	public char rankCalculator(double rank){
		// Ranks of 1 or more give the last letter; below that the index is rank*7 truncated, so
		// 0.5 gives index 3, 'C'.
		if(rank >= 1d)
			return Statistics.RANK.charAt(Statistics.RANK.length()-1);
		else
			return Statistics.RANK.charAt((int) (rank*(Statistics.RANK.length()-1)));
	}
	
	/**
	 * Method calculate the player's rank as the average of the passed rank and the stored one,
	 * weighted by the number of games played.
	 * @param rank
	 * @return the new average rank value.
	 */
	public double averageRankCalculator(double rank){
		// Weighted mean where the stored rank counts once per game played: 0.5 over 3 games plus
		// 1.125 gives 2.625/4 = 0.65625. With no games the result is the new value.
		double totalGames = totalWinnings+totalLosses;
		return (this.rank*totalGames+rank)/(totalGames+1d);
	}
	
	/**
	 * @return the nickname
	 */
	public String getNickname() {
		return nickname;
	}
	/**
	 * @param nickname the nickname to set
	 */
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	/**
	 * @return the password
	 */
	public byte[] getPassword() {
		return password.clone();
	}
	/**
	 * @return the avatar
	 */
	public String getAvatar() {
		return avatar;
	}
	/**
	 * @param avatar the avatar to set
	 */
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	/**
	 * @return the maximumScore
	 */
	public int getMaximumScore() {
		return maximumScore;
	}
	/**
	 * @param maximumScore the maximumScore to set
	 */
	public void setMaximumScore(int maximumScore) {
		this.maximumScore = maximumScore;
	}
	/**
	 * @return the averageScore
	 */
	public double getAverageScore() {
		return averageScore;
	}
	/**
	 * @param averageScore the averageScore to set
	 */
	public void setAverageScore(double averageScore) {
		this.averageScore = averageScore;
	}
	/**
	 * @return the totalWinnings
	 */
	public int getTotalWinnings() {
		return totalWinnings;
	}
	/**
	 * @param totalWinnings the totalWinnings to set
	 */
	public void setTotalWinnings(int totalWinnings) {
		this.totalWinnings = totalWinnings;
	}
	/**
	 * @return the totalLosses
	 */
	public int getTotalLosses() {
		return totalLosses;
	}
	/**
	 * @param totalLosses the totalLosses to set
	 */
	public void setTotalLosses(int totalLosses) {
		this.totalLosses = totalLosses;
	}
	/**
	 * @return total games number played as the sum of totalWinnings and totalLosses
	 */
	public int getTotalGames() {
		// Games played are only wins plus losses; averageScore and rank are weighted by this
		// count.
		return this.totalWinnings + this.totalLosses;
	}
	/**
	 * @return the maximumCombo
	 */
	public int getMaximumCombo() {
		return maximumCombo;
	}
	/**
	 * @param maximumCombo the maximumCombo to set
	 */
	public void setMaximumCombo(int maximumCombo) {
		this.maximumCombo = maximumCombo;
	}
	/**
	 * @return the rank
	 */
	public double getRank() {
		return rank;
	}
	/**
	 * @param rank the rank to set
	 */
	public void setRank(double rank) {
		this.rank = rank;
	}

	/**
	 * Compares maximum scores of the two profiles.
	 */
	@Override
	public int compareTo(Profile compareProfile){
		// A null profile ranks below any other; otherwise positive when this one has the higher
		// maximum score, e.g. 500 against 300 gives 200.
		if(compareProfile == null)
			return 1;
		else
			return this.maximumScore - compareProfile.getMaximumScore();
	}
	
	/**
	 * Restituisce una stringa con le informazioni presenti nel profilo.
	 */
	@Override
	public String toString(){
		return "Profile [nickname=" + nickname
				+ ", avatar=" + avatar
				+ ", maximumScore=" + maximumScore 
				+ ", averageScore=" + averageScore
				+ ", totalWinnings=" + totalWinnings
				+ ", totalLosses=" + totalLosses 
				+ ", maximumCombo=" + maximumCombo
				+ ", rank=" + rank + "]";
	}
}
