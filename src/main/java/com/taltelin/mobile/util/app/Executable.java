package com.taltelin.mobile.util.app;

/**
 * Executable action encoded in an object.
 * 
 */
public class Executable {
    /**
     * This default does nothing, so a subclass that does not override it executes as a no-op.
     */
    public void execute() {
        // To be overridden
    }
}
