package multiplayer.packet;

import java.io.Serializable;

/**
 * The weather of a game: "sunny", "foggy" or "stormy", the turns it still lasts and, for a storm,
 * the cell struck by lightning and which sea it is in.
 */
public class GameWeather implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private String climate = "sunny";
	/**
	 * A new weather is sunny with no turns left.
	 */
	private int duration = 0;
	/**
	 * The sea struck by lightning. It means something only for a storm, as x and y do.
	 */
	private boolean field;
	private int x;
	private int y;
	
	public String getClimate() {
		return climate;
	}
	
	public void setClimate(String climate) {
		this.climate = climate;
	}
	
	public int getDuration() {
		return duration;
	}
	
	public void setDuration(int duration) {
		this.duration = duration;
	}
	
	/**
	 * One turn less of the current weather.
	 */
	public void decrement() {
		// Not bounded: repeated calls take the duration below zero.
		duration--;
	}
	
	public boolean getField() {
		return field;
	}
	
	public void setField(boolean field) {
		this.field = field;
	}
	
	public void setXy(int x, int y) {
		this.x = x;
		this.y = y;
	}
	
	public int getX() {
		return x;
	}
	
	public int getY() {
		return y;
	}
}
