package com.taltelin.mobile.pharmacy.dagger;

import android.app.Service;

import com.taltelin.mobile.pharmacy.service.is.RefillsFromListMailOrderSubmitIntentService;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.ServiceKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the subcomponent that injects RefillsFromListMailOrderSubmitIntentService through
 * dagger.android.
 */
@dagger.Module(
        subcomponents = PharmacyFeatureModule_ContributeRefillsFromListMailOrderSubmitIntentService.RefillsFromListMailOrderSubmitIntentServiceSubcomponent.class
)
public abstract class PharmacyFeatureModule_ContributeRefillsFromListMailOrderSubmitIntentService {

    /**
     * Private constructor: the module is only read for its annotations and is never instantiated.
     */
    private PharmacyFeatureModule_ContributeRefillsFromListMailOrderSubmitIntentService() {}

    /**
     * Maps the service class to its injector builder; the key must match the exact runtime class
     * of the service, or injection finds no factory.
     */
    @Binds
    @IntoMap
    @ServiceKey(RefillsFromListMailOrderSubmitIntentService.class)
    abstract AndroidInjector.Factory<? extends Service>
    bindAndroidInjectorFactory(RefillsFromListMailOrderSubmitIntentServiceSubcomponent.Builder builder);

    /**
     * Installs PharmacyModule, so this service gets its own Retrofit and OkHttp instances.
     */
    @Subcomponent(modules = PharmacyModule.class)
    public interface RefillsFromListMailOrderSubmitIntentServiceSubcomponent
            extends AndroidInjector<RefillsFromListMailOrderSubmitIntentService> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<RefillsFromListMailOrderSubmitIntentService> {}
    }
}
