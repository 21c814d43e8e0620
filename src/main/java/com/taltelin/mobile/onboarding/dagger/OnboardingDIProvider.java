package com.taltelin.mobile.onboarding.dagger;

import com.taltelin.mobile.http.NetworkComponentProvider;

/**
 * Holds the onboarding component, built from the network component on first use.
 */
public final class OnboardingDIProvider {

    private static final OnboardingDIProvider INSTANCE = new OnboardingDIProvider();

    private OnboardingComponent component;

    private OnboardingDIProvider() {
    }

    public static OnboardingDIProvider getInstance() {
        return INSTANCE;
    }

    /**
     * @return the onboarding component, built on the first call
     */
    public synchronized OnboardingComponent getDagger() {
        if (component == null) {
            component = DaggerOnboardingComponent.builder()
                    .networkComponent(NetworkComponentProvider.INSTANCE.getComponent())
                    .build();
        }
        return component;
    }
}
