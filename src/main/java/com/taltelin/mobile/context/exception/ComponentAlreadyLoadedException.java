package com.taltelin.mobile.context.exception;

/**
 * Thrown by registerComponentOrThrow when the component class is already loaded.
 */
public class ComponentAlreadyLoadedException extends ComponentException {

    public ComponentAlreadyLoadedException(String message) {
        super(message);
    }
}
