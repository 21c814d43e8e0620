package com.taltelin.mobile.http;

import com.taltelin.mobile.dagger.LegacyAppComponent;

/**
 * Provides {@link NetworkComponent} as a lazily built singleton.
 */
@Deprecated
public enum NetworkComponentProvider {
    INSTANCE;
    /**
     * Not volatile or synchronized: concurrent first calls can each build a separate component,
     * and the last write wins.
     */
    private NetworkComponent component;

    public NetworkComponent getComponent() {
        if (component == null) {
            // The app component must already be available when this runs, because it is read only
            // on the first call.
            component = DaggerNetworkComponent.builder()
                    .appComponent(LegacyAppComponent.Companion.getComponent())
                .build();
        }

        return component;
    }
}
