/*
 * Enumerates four sides; next() turns a side a quarter step (TOP to LEFT to DOWN to RIGHT and back
 * to TOP), opposite() gives the facing side, and randomPosition() picks one.
 */
package graphics;

import java.util.Random;

public enum Position {
	TOP,
	DOWN,
	RIGHT,
	LEFT;

	public Position next(){
		switch(this){
			case TOP: return LEFT;
			case DOWN: return RIGHT;
			case RIGHT: return TOP;
			case LEFT: return DOWN;
			default: return this;
		}
	}

	public static Position randomPosition(){
		Random rnd = new Random();
		// nextInt(4) yields 0 to 3 with equal chance, so each side is picked a quarter of the
		// time.
		switch(rnd.nextInt(4)){
			case 0: return TOP;
			case 1: return DOWN;
			case 2: return RIGHT;
			case 3: return LEFT;
			default: return LEFT;
		}
	}

	public Position opposite(){
		switch(this){
			case TOP: return DOWN;
			case DOWN: return TOP;
			case RIGHT: return LEFT;
			case LEFT: return RIGHT;
			default: return null;
		}
	}
}
