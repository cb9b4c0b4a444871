package multiplayer.time;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Class that manage the turn time limit in a match. It is a Singleton.
 */
public final class Time {
	
	private Timer timer;		// countdown timer
	private Countdown count;	// countdown task
	private static Time t = new Time();		// only instance of the Time class
	
	/**
	 * Maximum time to perform a move 
	 */
	private static final int ROUND_TIME = 30;
	
	/**
	 * Time unit
	 */
	private static final int PERIOD = 1000;
	
	/**
	 * Class that implements the task that samples the time until it runs out or is stopped.
	 */
	private class Countdown extends TimerTask{
		
		private int time = ROUND_TIME;
		/**
		 * Volatile because setStop runs on the caller's thread while run reads the flag on the
		 * timer's thread.
		 */
		private volatile boolean go = true;
		private final Timer timer = Time.this.timer;	// its own timer: a later countdown has another
		
		/**
		 * Decreases the remaining time of the move.
		 */
		public void run() {
			// The first run fires at once: 30 becomes 29 at start and 0 about 29 seconds later;
			// the next run cancels.
			if(time > 0 && go)
				time--;
			else
				timer.cancel();
		}
		
		/**
		 * Gets the remaining time.
		 */
		private int getTime() {
			return time;
		}
		
		/**
		 * Stops the timer.
		 */
		private void setStop() {
			go = false;
		}
	}
	
	// singleton constructor
	private Time() {}
	
	
	/**
	 * Launches the timer.
	 */
	public void startCountdown() {
		// Each start replaces both fields, so getTime and setStop reach only the newest countdown.
		t.timer = new Timer();
		t.count = new Countdown();
		t.timer.schedule(t.count, 0, PERIOD);
	}
	
	/**
	 * Gets the remaining time.
	 * @return time remaining to do the current move (in seconds)
	 */
	public int getTime() {return t.count.getTime();}
	
	/**
	 * Stops the timer.
	 */
	public void setStop() {t.count.setStop();}
	
	/**
	 * Gets the instance of the Time class.
	 * @return Time instance
	 */
	public static Time getInstance() {return t;}
}
