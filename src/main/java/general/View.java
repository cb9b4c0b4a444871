package general;

public interface View {
	/**
	 * Shows the view for the first time.
	 */
	void begin();
	
	void show();
	
	/** metodo che rigenera la View
	 */
	void refresh();
	
	void close();
	
	void setController(Controller c);
}
