package com.taltelin.mobile.util.app;

/**
 * The application's exception: an internal message (for the log) and, where there is one, a
 * message meant for the user. Unchecked: ClientSideSplash parses its raw JSON in a static
 * initializer, which no checked exception may leave.
 */
public class ApplicationException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    /**
     * The message to show to the user, may be null.
     */
    private final String userFacingMessage;

    /**
     * @param message the message, used for the log and shown to the user when no user facing
     *                message is given
     */
    public ApplicationException(String message) {
        this(message, (String) null);
    }

    /**
     * @param message           the internal message
     * @param userFacingMessage the message to show to the user
     */
    public ApplicationException(String message, String userFacingMessage) {
        super(message);
        this.userFacingMessage = userFacingMessage;
    }

    /**
     * @param message the message
     * @param cause   the cause
     */
    public ApplicationException(String message, Throwable cause) {
        this(message, cause, null);
    }

    /**
     * @param message           the internal message
     * @param cause             the cause
     * @param userFacingMessage the message to show to the user
     */
    public ApplicationException(String message, Throwable cause, String userFacingMessage) {
        super(message, cause);
        this.userFacingMessage = userFacingMessage;
    }

    /**
     * @return the message meant for the user, may be null
     */
    public String getUserFacingMessage() {
        return userFacingMessage;
    }

    /**
     * @return the user facing message when there is one, else the message
     */
    public String getMessageToDisplay() {
        if (userFacingMessage != null && userFacingMessage.length() > 0) {
            return userFacingMessage;
        }
        return getMessage();
    }
}
