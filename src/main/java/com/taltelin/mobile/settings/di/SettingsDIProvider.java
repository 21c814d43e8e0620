package com.taltelin.mobile.settings.di;

import com.taltelin.mobile.http.NetworkComponentProvider;

/**
 * Holds the settings component, built on first use from the network component.
 */
public enum SettingsDIProvider {
    INSTANCE;

    private SettingsComponent component;

    public SettingsComponent getComponent() {
        if (component == null) {
            component = DaggerSettingsComponent.builder()
                    .networkComponent(NetworkComponentProvider.INSTANCE.getComponent())
                    .build();
        }
        return component;
    }
}
