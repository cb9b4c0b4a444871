/*
 * Tracks the ship orientation chosen with the keyboard and passes each change to the game tool so
 * the placement cursor follows it. Shift cycles with Position.next() and each arrow key sets its
 * direction directly.
 */
package graphics.play;

import general.Application;

import graphics.Position;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class ChangePositionListener implements KeyListener {
	
	private Position pos;
	
	public ChangePositionListener() {
		pos = Position.DOWN;
	}
	
	@Override
	public void keyPressed(KeyEvent key) {
		if (key.getKeyCode() == KeyEvent.VK_SHIFT)
			pos = pos.next();
		switch (key.getKeyCode()) {
		case KeyEvent.VK_LEFT:
			pos = Position.LEFT;
			break;
		case KeyEvent.VK_UP:
			pos = Position.TOP;
			break;
		case KeyEvent.VK_RIGHT:
			pos = Position.RIGHT;
			break;
		case KeyEvent.VK_DOWN:
			pos = Position.DOWN;
			break;
		}
		// Sent on every key press, even for keys that changed nothing.
		Application.getGameTool().setPosition(pos);
	}

	@Override
	public void keyReleased(KeyEvent event) {}
	
	@Override
	public void keyTyped(KeyEvent event) {}
	
	public Position getPosition() {
		return pos;
	}
}
