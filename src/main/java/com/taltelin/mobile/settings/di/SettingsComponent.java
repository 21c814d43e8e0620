package com.taltelin.mobile.settings.di;

import com.taltelin.mobile.http.NetworkComponent;
import com.taltelin.mobile.settings.SettingsFragment;

import dagger.Component;

/**
 * Injects the settings screen; the context comes from the network component.
 */
@Component(dependencies = NetworkComponent.class, modules = SettingsModule.class)
public interface SettingsComponent {

    void inject(SettingsFragment fragment);

    @Component.Builder
    interface Builder {
        Builder networkComponent(NetworkComponent networkComponent);

        SettingsComponent build();
    }
}
