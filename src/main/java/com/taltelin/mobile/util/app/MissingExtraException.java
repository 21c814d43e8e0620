package com.taltelin.mobile.util.app;

/**
 * Exception thrown when a Intent is missing an Extra that is optional but expected.
 */
public class MissingExtraException extends Exception {

    /**
     * Call to super implementation
     */
    public MissingExtraException() {
        super();
    }

    /**
     * Call to super implementation
     */
    public MissingExtraException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    /**
     * Call to super implementation
     */
    public MissingExtraException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * Call to super implementation
     */
    public MissingExtraException(Throwable throwable) {
        super(throwable);
    }

}
