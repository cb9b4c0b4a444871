package graphics.play;

import game.Coordinates;

import general.Application;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Implementa un ascoltatore che consente al giocatore di colpire una cella
 * del campo avversario.
 */
public class HitListener extends MouseAdapter {

	/**
	 * Colpisce la cella cliccata tramite il Tool di gioco.
	 */
	@Override
	public void mouseClicked(MouseEvent event) {
		// The source is always the clicked cell, so this listener fits only a CellPanel. Any other
		// source throws ClassCastException.
		Coordinates c = ((CellPanel) event.getSource()).getCoordinates();
		Application.getGameTool().commandHit(c.getX(), c.getY());
	}
}
