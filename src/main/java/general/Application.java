/*
 * Entry point and static registry that wires the views and controllers together. main builds the
 * start and menu views around one StartController and the option and game views around one
 * GameController. It then creates the hit and place listeners, sets up sound and shows the start
 * view. The static getters and begin or show methods return null or fail until main has run. Each
 * call to beginLoginView or beginAddLogView builds a new view and controller pair.
 */
package general;

import graphics.login.AddLogController;
import graphics.login.AddLogView;
import graphics.login.LoginController;
import graphics.login.LoginView;
import graphics.menu.MenuView;
import graphics.menu.StartController;
import graphics.menu.StartView;
import graphics.play.GameController;
import graphics.play.GameView;
import graphics.play.HitListener;
import graphics.play.OptionGameView;
import graphics.play.PlaceListener;

import profile.FileManager;

public final class Application {
	/**
	 * Created when the class loads, so it exists even before main runs.
	 */
	private static FileManager fileM = new FileManager();
	
	private static StartView startV;
	private static StartController startC;
	private static OptionGameView optionV;
	private static GameView gameV;
	private static GameController gameC;
	private static AddLogView addV;
	private static AddLogController addC;
	private static LoginView loginV;
	private static LoginController loginC;
	private static View menuV;
	private static HitListener hit;
	private static PlaceListener place;
	
	public static void main(String[] args) {
		startV = new StartView();
		menuV = new MenuView();
		
		// The controller receives both views, and each view is then linked back to it.
		startC = new StartController(startV, menuV);
		menuV.setController(startC);
		startV.setController(startC);

		optionV = new OptionGameView();
		gameV = new GameView();
		
		gameC = new GameController(gameV);
		optionV.setController(gameC);
		gameV.setController(gameC);
		
		hit = new HitListener();
		place = new PlaceListener();
				
		// Sound is set up before the first view appears.
		SeaSounds.startSounds();
		beginStartView();
	}
		
	/**
	 * The private constructor blocks instances; all access is static.
	 */
	@SuppressWarnings("unused")
	private Application() {}

	public static void beginStartView() {
		startV.begin();
	}

	public static void showStartView() {
		startV.show();
	}

	public static void closeMenu() {
		menuV.close();
	}
	
	public static void beginOptionView() {
		optionV.begin();
	}

	public static void beginGameView() {
		gameV.begin();
		// Chat is added only for a logged-in user who is online, and user info is added for any
		// logged-in user.
		if(User.isLogged()) {
			if(User.isOnline()) gameC.addChat();
			gameC.addUserInfo();
		}
	}

	public static void beginAddLogView() {
		addV = new AddLogView();
		addC = new AddLogController();
		addV.setController(addC);
		addV.begin();
	}

	public static void beginLoginView() {
		loginV = new LoginView();
		loginC = new LoginController(loginV);
		loginV.setController(loginC);
		loginV.begin();
	}

	public static void beginUserMenu() {
		menuV.begin();
	}

	public static void showUserMenu() {
		menuV.show();
	}
	
	public static HitListener getHitListener() {
		return hit;
	}
	
	public static PlaceListener getPlaceListener() {
		return place;
	}
	
	public static StartController getStartTool() {
		return startC;
	}
	
	public static GameController getGameTool() {
		return gameC;
	}
	
	public static FileManager getFileManager() {
		return fileM;
	}
}
