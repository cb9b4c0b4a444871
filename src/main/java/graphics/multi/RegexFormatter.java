package graphics.multi;

import java.text.ParseException;
import java.util.regex.Pattern;

import javax.swing.text.DefaultFormatter;

/**
 * Formatter per JFormattedTextField che accetta solo il testo che corrisponde
 * per intero all'espressione regolare data.
 */
public class RegexFormatter extends DefaultFormatter {
	private static final long serialVersionUID = 1L;
	
	private Pattern pattern;
	
	/**
	 * @param regex espressione regolare che il testo deve rispettare
	 */
	public RegexFormatter(String regex) {
		pattern = Pattern.compile(regex);
		// Typed characters are inserted, not written over the ones after the caret.
		setOverwriteMode(false);
	}
	
	@Override
	public Object stringToValue(String text) throws ParseException {
		// matches() needs the whole text to fit the pattern, not only a part of it. Any other text
		// is refused as a value.
		if (!pattern.matcher(text).matches())
			throw new ParseException(text, 0);
		return super.stringToValue(text);
	}
}
