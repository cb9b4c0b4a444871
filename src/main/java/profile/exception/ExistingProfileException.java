/*
 * Checked exception type that holds only a detail message.
 */
package profile.exception;

public class ExistingProfileException extends Exception{

    private static final long serialVersionUID = 940311332202L;

    /**
     * The message passes to Exception, so getMessage returns it.
     */
    public ExistingProfileException(String msg){
        super(msg);
    }
}
