package com.taltelin.mobile.context.exception;

/**
 * Thrown when a component can't be loaded, registered or replaced by a component manager.
 */
public class ComponentException extends RuntimeException {

    public ComponentException(String message) {
        super(message);
    }

    public ComponentException(String message, Throwable cause) {
        super(message, cause);
    }
}
