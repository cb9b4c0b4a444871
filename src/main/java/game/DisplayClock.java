/*
 * Background thread that, until setStop is called, sends the statistics' elapsed time, cast to
 * int, to the game display every quarter second.
 */
package game;

import general.Application;

import graphics.play.GameController;

import profile.Statistics;

public class DisplayClock extends Thread {
   
   private static final int THREAD_SLEEP = 250;
   
   private Statistics statistics;
   
   /**
    * Volatile so that the loop sees the flag when another thread calls setStop.
    */
   private volatile boolean stop;
   private final GameController display = Application.getGameTool();
   
   public DisplayClock(Statistics statistics) {
      this.statistics = statistics;
   }
   
   @Override
   public void run() {
      while (! stop) {
         display.setTime((int) statistics.getElapsedTime());
         try {
            Thread.sleep(THREAD_SLEEP);
         } catch (InterruptedException e) {
            e.printStackTrace();
         }
      }
   }
   
   public void setStop() {
      stop = true;
   }
}
