package com.taltelin.mobile;

/**
 * Stub for Android Manifest permissions.
 */
public final class Manifest {
    /**
     * Stub for Android Manifest permissions.
     */
    public static final class permission {
    
    }
}
