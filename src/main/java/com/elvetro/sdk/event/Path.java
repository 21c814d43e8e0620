package com.elvetro.sdk.event;

/**
 * Which part of the SDK an {@link Event} comes from: the user's trips, or extra information
 * (tracked sites, ETAs) the SDK reports along the way.
 */
public enum Path {
    USER,
    EXTRA_INFORMATION
}
