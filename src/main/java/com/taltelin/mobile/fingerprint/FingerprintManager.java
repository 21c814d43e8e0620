package com.taltelin.mobile.fingerprint;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import com.taltelin.mobile.context.TaltelinContext;

import javax.inject.Inject;

/**
 * This component is used to interact with the android api locally.
 */
public class FingerprintManager {

    /**
     * Takes no dependencies, so the injector can build it without any bindings; all state lives in
     * the platform service looked up per call.
     */
    @Inject
    public FingerprintManager() {
        //do nothing
    }

    /**
     * returns true if this device has a fingerprint scanner.  This doesn't mean any fingerprints are enrolled.
     */
    public boolean hasFingerprintScanner(TaltelinContext taltelinContext) {
        // Uses the application context so the compat manager never holds on to an activity or
        // fragment context.
        return FingerprintManagerCompat.from(taltelinContext.getApplicationContext()).isHardwareDetected();
    }

    /**
     * Returns true if this user has enrolled at least one fingerprint
     */
    public boolean hasEnrolledFingerprints(TaltelinContext taltelinContext) {
        return FingerprintManagerCompat.from(taltelinContext.getApplicationContext()).hasEnrolledFingerprints();
    }

    /**
     * True if this device has a fingerprint scanner and fingerprints enrolled for this user.
     */
    public boolean canAuthenticateWithFingerprint(TaltelinContext taltelinContext) {
        // Hardware is checked first, so enrollment is only queried on devices that have a scanner.
        return hasFingerprintScanner(taltelinContext) && hasEnrolledFingerprints(taltelinContext);
    }
}
