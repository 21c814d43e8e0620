package com.taltelin.mobile.fingerprint.di;

import androidx.annotation.NonNull;

import com.taltelin.mobile.dagger.LegacyAppComponent;

/**
 * Enum wrapper that holds on to the fingerprint component.
 */
public enum  FingerprintComponentProvider {
    INSTANCE;

    private FingerprintComponent component;

    /**
     * Method to get the FingerprintComponent. Will instantiate one if there isn't a reference to one.
     * @return a FingerprintComponent instance
     */
    @NonNull
    public FingerprintComponent getComponent() {
        // Created once on first call and kept; needs the app component to exist by then. Access is
        // not synchronized.
        if (component == null) {
            component = DaggerFingerprintComponent.builder()
                    .appComponent(LegacyAppComponent.Companion.getComponent())
                    .build();
        }
        return component;
    }
}
