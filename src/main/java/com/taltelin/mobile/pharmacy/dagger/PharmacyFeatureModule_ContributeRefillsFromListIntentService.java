package com.taltelin.mobile.pharmacy.dagger;

import android.app.Service;

import com.taltelin.mobile.pharmacy.service.is.RefillsFromListIntentService;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.ServiceKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the subcomponent so Dagger can build an injector for RefillsFromListIntentService when
 * the service asks for injection.
 */
@dagger.Module(
        subcomponents = PharmacyFeatureModule_ContributeRefillsFromListIntentService.RefillsFromListIntentServiceSubcomponent.class
)
public abstract class PharmacyFeatureModule_ContributeRefillsFromListIntentService {

    /**
     * Private constructor: the module is only read for its annotations and is never instantiated.
     */
    private PharmacyFeatureModule_ContributeRefillsFromListIntentService() {}

    /**
     * Puts the builder into the service injector map under this class key; a second binding for
     * the same key fails the build.
     */
    @Binds
    @IntoMap
    @ServiceKey(RefillsFromListIntentService.class)
    abstract AndroidInjector.Factory<? extends Service>
    bindAndroidInjectorFactory(RefillsFromListIntentServiceSubcomponent.Builder builder);

    /**
     * Each injection gets its own PharmacyModule graph, so unscoped pharmacy objects are rebuilt
     * per service.
     */
    @Subcomponent(modules = PharmacyModule.class)
    public interface RefillsFromListIntentServiceSubcomponent
            extends AndroidInjector<RefillsFromListIntentService> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<RefillsFromListIntentService> {}
    }
}
