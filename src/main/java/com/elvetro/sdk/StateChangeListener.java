package com.elvetro.sdk;

/**
 * Told each time the session moves to another {@link CSSessionState}.
 */
public interface StateChangeListener {

    void onChange(CSSessionState state);
}
