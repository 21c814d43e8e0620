package com.taltelin.mobile.context.exception;

/**
 * Thrown when a component is asked for, or depended on, but was never loaded.
 */
public class ComponentNotLoadedException extends ComponentException {

    public ComponentNotLoadedException(String message) {
        super(message);
    }
}
