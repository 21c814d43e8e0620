package com.taltelin.mobile.bootstrap.config;

import androidx.annotation.NonNull;

import com.taltelin.mobile.http.NetworkComponentProvider;

/**
 * Provides instance of BootstrapComponent
 *
 * Use of this will negate needing to create the components and also ensure a clean way to pass dependencies in to the
 * service components.
 */
public enum BootstrapComponentProvider {
    INSTANCE;

    private BootstrapComponent component;

    /**
     * Creates a new instance of the service component if one does not exist already and returns the component.
     * builds a new BootstrapComponent if one does not exist and provides it.
     */
    public @NonNull  BootstrapComponent getComponent() {
        // The component is built once on first call and reused afterward; there is no locking, so
        // two threads calling this at the same time could each build one.
        if (component == null) {
            // The network component must be available here, because the builder throws
            // IllegalStateException when none is set.
            component = DaggerBootstrapComponent.builder()
                    .networkComponent(NetworkComponentProvider.INSTANCE.getComponent())
                    .bootstrapModule(new BootstrapModule())
                    .build();
        }
        return component;
    }
}
