/*
 * Stand-in for andrognito's PinLockView library (com.andrognito.pinlockview), which no registry serves
 * (it was on jcenter).
 * Told of each change of the PIN being entered.
 */
package com.andrognito.pinlockview;

public interface PinLockListener {

    void onComplete(String pin);

    void onEmpty();

    void onPinChange(int pinLength, String intermediatePin);
}
