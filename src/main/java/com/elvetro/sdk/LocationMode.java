package com.elvetro.sdk;

/**
 * How often the device reports its location: on significant moves, continuously, or not at all.
 */
enum LocationMode {
    SIGNIFICANT,
    CONTINUOUS,
    OFF
}
