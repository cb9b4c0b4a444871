/*
 * Checked exception type that holds only a detail message.
 */
package profile.exception;

public class CorruptedFileException extends Exception{

    private static final long serialVersionUID = 311332202L;

    /**
     * The message passes to Exception, so getMessage returns it.
     */
    public CorruptedFileException(String msg){
        super(msg);
    }
}
