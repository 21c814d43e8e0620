package com.taltelin.mobile.util.app;

/**
 * Thrown when a service refuses the request because the user is not (or no longer) authorized (HTTP 401).
 */
public class UnauthorizedException extends Exception {

    private static final long serialVersionUID = 1L;

    public UnauthorizedException() {
        super();
    }

    /**
     * @param message the exception's message
     */
    public UnauthorizedException(String message) {
        super(message);
    }
}
