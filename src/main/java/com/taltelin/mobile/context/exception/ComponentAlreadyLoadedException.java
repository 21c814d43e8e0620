package com.taltelin.mobile.context.exception;

/**
 * Thrown by registerComponentOrThrow when the component class is already loaded.
 */
public class ComponentAlreadyLoadedException extends Exception {

    public ComponentAlreadyLoadedException(String message) {
        super(message);
    }
}
