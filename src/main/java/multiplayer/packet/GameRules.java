package multiplayer.packet;

import java.io.Serializable;
import java.util.Random;

/**
 * Rules of a game, chosen by the server and sent to the client: the field size and which identity
 * takes the first turn.
 */
public class GameRules implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private int fieldSize;
	/**
	 * Compared with a host's getIdentity: true means the server plays first, false the client.
	 */
	private boolean turn;
	
	/**
	 * @param fieldSize dimensione del campo (8, 12 o 16)
	 */
	public GameRules(int fieldSize) {
		this.fieldSize = fieldSize;
		// Drawn once here, so both sides read the same value.
		turn = new Random().nextBoolean();
	}
	
	public int getFieldSize() {
		return fieldSize;
	}
	
	/**
	 * @return the identity of the host that plays first
	 */
	public boolean getTurn() {
		return turn;
	}
}
