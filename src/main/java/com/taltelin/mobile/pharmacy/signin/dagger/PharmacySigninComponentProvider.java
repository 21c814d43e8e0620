package com.taltelin.mobile.pharmacy.signin.dagger;

import androidx.annotation.NonNull;

import com.taltelin.mobile.dagger.LegacyAppComponent;

/**
 * Provider for PharmacySigninComponent
 */
public enum PharmacySigninComponentProvider {
    INSTANCE;

    private PharmacySigninComponent component;

    @NonNull
    public PharmacySigninComponent getComponent() {
        // Created on first use and reused afterwards; the check is not synchronized, so concurrent
        // first calls could each build a component.
        if(component == null) {
            component = DaggerPharmacySigninComponent.builder()
                    .appComponent(LegacyAppComponent.Companion.getComponent())
                    .build();
        }

        // Same field as component, since this is the single enum constant.
        return INSTANCE.component;
    }
}
