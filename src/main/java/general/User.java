/*
 * Holds session state: the logged-in profile, or null when nobody is logged in, and an online flag
 * that is set on its own. Logout clears the profile but not the flag. getRankString builds the
 * path of a rank image.
 */
package general;

import profile.Profile;

public final class User {
	public static final String SMALL_TYPE = "_s_40.png";
	public static final String BIG_TYPE = "_b_120.png";
	private static final String RANK_DIR = "rank/";
	
	private static Profile user;
	private static boolean online;
	
	static {
		user = null;
		online = false;
	}
	
	@SuppressWarnings("unused")
	private User() {}

	public static void userLogin(Profile logged) {
		user = logged;
	}
	
	public static void userConnect(boolean connected) {
		online = connected;
	}
	
	public static void userLogout() {
		user = null;
	}
	
	public static Profile getUser() {
		return user;		
	}
	
	public static boolean isLogged() {
		return user != null;	
	}
	
	public static boolean isOnline() {
		return online;
	}
	
	public static String getRankString(char rank, String rankType) {
		// For example, rank 'A' with SMALL_TYPE gives "rank/A/A_s_40.png".
		return RANK_DIR + rank + "/" + rank + rankType;
	}
}
