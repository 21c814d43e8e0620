package com.taltelin.mobile.util.app;

/**
 * Thrown when the alternate id service refuses an alternate id; the message is meant for the user.
 */
public class AlternateIDServiceException extends Exception {

    private static final long serialVersionUID = 1L;

    public AlternateIDServiceException() {
        super();
    }

    /**
     * @param message the exception's message
     */
    public AlternateIDServiceException(String message) {
        super(message);
    }
}
