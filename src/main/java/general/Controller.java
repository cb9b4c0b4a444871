/*
 * Marker interface with no methods, passed to views through setController.
 */
package general;

public interface Controller {
	
}
