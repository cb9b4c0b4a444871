package multiplayer.packet;

import java.io.Serializable;

/**
 * An attack sent to the opponent: the target cell and its type, "normal", "missile", "radar" or
 * "shield". An action made without arguments stands for a turn that ran out and is not valid.
 */
public class GameAction implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private int x;
	private int y;
	private String type;
	
	public GameAction() {
		// Without a type the action is not valid. -1, -1 is a cell outside any field.
		this(-1, -1, null);
	}
	
	public GameAction(int x, int y, String type) {
		this.x = x;
		this.y = y;
		this.type = type;
	}
	
	public boolean isValid() {
		return type != null;
	}
	
	public int getX() {
		return x;
	}
	
	public int getY() {
		return y;
	}
	
	public String getType() {
		return type;
	}
}
