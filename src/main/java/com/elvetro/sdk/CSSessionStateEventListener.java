package com.elvetro.sdk;

/**
 * Told of each {@link CSSessionStateEvent} of the session (a registration, a trip started,
 * cancelled or completed, ...).
 */
public interface CSSessionStateEventListener {

    void onEvent(CSSessionStateEvent event);
}
