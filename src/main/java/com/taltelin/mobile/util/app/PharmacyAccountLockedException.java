package com.taltelin.mobile.util.app;

import com.taltelin.mobile.util.log.Log;

/**
 * Pharmacy Locked Account Exception.
 */
public class PharmacyAccountLockedException extends Exception {

    /**
     * constructor.
     */
    public PharmacyAccountLockedException() {
        Log.v("PharmacyAccountLockedException", " exception received");
    }

    /**
     * Call to super implementation.
     * 
     * @param message exception message
     */
    public PharmacyAccountLockedException(String message) {
        super(message);
    }

}
