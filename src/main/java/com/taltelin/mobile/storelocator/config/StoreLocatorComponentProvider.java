package com.taltelin.mobile.storelocator.config;

import androidx.annotation.NonNull;

import com.taltelin.mobile.http.NetworkComponentProvider;

/**
 * Wrapper class that maintains a single instance of the StoreLocatorComponent
 * to ensure there is a single instance in memory at any given time.
 */
public enum StoreLocatorComponentProvider {
    INSTANCE;

    /**
     * Created lazily and kept for the life of the process; scoped presenters therefore live that
     * long too.
     */
    private StoreLocatorComponent component;

    /**
     * Gets or creates a StoreLocatorComponent to be used as a singleton
     * throughout the application.
     *
     * @return The StoreLocatorComponent to use.
     */
    @NonNull
    public StoreLocatorComponent getComponent() {
        // Unsynchronized check: concurrent first calls may each build a component, and the later
        // assignment wins.
        if (component == null) {
            component =
                    DaggerStoreLocatorComponent
                            .builder()
                            .networkComponent(NetworkComponentProvider.INSTANCE.getComponent())
                            .storeLocatorModule(new StoreLocatorModule())
                            .build();
        }

        return component;
    }
}
