package com.taltelin.mobile.util.app;

/**
 * Thrown when the user's id is valid but the account is not confirmed yet.
 */
public class ValidIdButNotConfirmedException extends Exception {

    private static final long serialVersionUID = 1L;

    public ValidIdButNotConfirmedException() {
        super();
    }

    /**
     * @param message the exception's message
     */
    public ValidIdButNotConfirmedException(String message) {
        super(message);
    }
}
