/*
 * Runs the game's weather through one GameWeather record. Each generateWeather call either counts
 * down an active spell, drawing a new strike cell while it is stormy, or rolls for a new spell
 * once the duration is spent. stormHit applies the current strike to one of the two seas and
 * reports which side, if any, lost a ship to it.
 */
package game;

import general.Application;
import general.User;

import graphics.play.CellPanel;

import java.util.Random;

import multiplayer.packet.GameWeather;

public class WeatherManager {
   
   public static final int PLAYER_THUNDER_SUNK = 1;
   public static final int OPPONENT_THUNDER_SUNK = 2;
   public static final int NO_THUNDER_EFFECT = 0;
   
   /**
    * nextInt(10) gives storm and fog one chance in ten each, and sun the other eight.
    */
   private static final int CHANGE_WEATHER_PROB = 10;
   private static final int CHANCE_STORMY = 1;
   private static final int CHANCE_FOGGY = 0;
   private static final int WEATHER_DURATION = 3;
   /**
    * Storm and fog last nextInt(3) + 2 turns, so 2 to 4.
    */
   private static final int DURATION_MIN = 2;
   
   private Random rnd;
   private GameWeather climate;
   
   public WeatherManager() {
      setClima(new GameWeather());
      rnd = new Random();
   }
   
   public void generateWeather() {
      
      // A spell set to 2 is followed by two calls that decrement it, and the third call rolls
      // again; sunny sets no duration, so after a spell ends each call rolls.
      if (isActive()) {
         if (climate.getClimate().equals("stormy")) {
            thunderGenerator();
         }
         climate.decrement();
      }
      else {
         chooseWeather();
      }
   }
   
   public int stormHit() {
      
      CellPanel[][] sea;
      
      // Offline, a true flag strikes the enemy's sea and false the player's; online, the host maps
      // each value to the opposite local sea from the other side.
      if (getClima().getField()) {
         if (User.isOnline()) {
            if (Application.getGameTool().getHost().getIdentity()) {
               sea = Application.getGameTool().getPlayerSea();
            }
            else {
               sea = Application.getGameTool().getEnemySea();
            }
         }
         else {
            sea = Application.getGameTool().getEnemySea();
         }
      }
      else {
         if (User.isOnline()) {
            if (Application.getGameTool().getHost().getIdentity()) {
               sea = Application.getGameTool().getEnemySea();
            }
            else {
               sea = Application.getGameTool().getPlayerSea();
            }
         }
         else {
            sea = Application.getGameTool().getPlayerSea();
         }
      }
      
      // Only an occupied cell whose ship is not yet sunk is affected: the cell is revealed and
      // struck, and a strike that sinks the ship shows its sunk dialog.
      CellPanel cell = sea[getClima().getX()][getClima().getY()];
      
      if (cell.isOccupied() && ! cell.isSunk()) {
         
         cell.setDiscovered();
         cell.setStricken();
         
         if (cell.isSunk()) {
            cell.getShip().sunkDialog(sea);
            // The player gains the ship only if it was the enemy's; online the field flag alone
            // names different seas on the two sides.
            if (sea == Application.getGameTool().getEnemySea()) {
               return PLAYER_THUNDER_SUNK;
            }
            else {
               return OPPONENT_THUNDER_SUNK;
            }
         }
      }
      
      return NO_THUNDER_EFFECT;
   }
   
   private void chooseWeather() {
      
      switch (rnd.nextInt(CHANGE_WEATHER_PROB)) {
         case CHANCE_STORMY:
            
            climate.setClimate("stormy");
            thunderGenerator();
            climate.setDuration(rnd.nextInt(WEATHER_DURATION) + DURATION_MIN);
            break;
         
         case CHANCE_FOGGY:
            climate.setClimate("foggy");
            climate.setDuration(rnd.nextInt(WEATHER_DURATION) + DURATION_MIN);
            break;
         
         default:
            climate.setClimate("sunny");
            break;
      }
   }
   
   private void thunderGenerator() {
      climate.setField(rnd.nextBoolean());
      generateXY();
   }
   
   private void generateXY() {
      
      int dim = Application.getGameTool().getGridDimension();
      int x = rnd.nextInt(dim);
      int y = rnd.nextInt(dim);
      climate.setXy(x, y);
   }

   public GameWeather getClima() {
      return climate;
   }

   public void setClima(GameWeather clima) {
      this.climate = clima;
   }
   
   public boolean isStorm() {
      return climate.getClimate().equals("stormy");
   }
   
   private boolean isActive() {
      if (climate.getDuration() > 0) {
         return true;
      }
      return false;
   }
}
