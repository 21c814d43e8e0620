package com.taltelin.mobile.pharmacy.dagger;

import android.app.Service;

import com.taltelin.mobile.pharmacy.service.is.RefillsIntentService;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.ServiceKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the subcomponent that lets RefillsIntentService be injected through dagger.android.
 */
@dagger.Module(
        subcomponents = PharmacyFeatureModule_ContributeRefillsIntentService.RefillsIntentServiceSubcomponent.class
)
public abstract class PharmacyFeatureModule_ContributeRefillsIntentService {

    private PharmacyFeatureModule_ContributeRefillsIntentService() {}

    /**
     * Keyed by the service class; a duplicate key anywhere in the graph fails the build.
     */
    @Binds
    @IntoMap
    @ServiceKey(RefillsIntentService.class)
    abstract AndroidInjector.Factory<? extends Service>
    bindAndroidInjectorFactory(RefillsIntentServiceSubcomponent.Builder builder);

    /**
     * PharmacyModule supplies the network stack; its bindings are unscoped, so they are rebuilt
     * per injection.
     */
    @Subcomponent(modules = PharmacyModule.class)
    public interface RefillsIntentServiceSubcomponent
            extends AndroidInjector<RefillsIntentService> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<RefillsIntentService> {}
    }
}
