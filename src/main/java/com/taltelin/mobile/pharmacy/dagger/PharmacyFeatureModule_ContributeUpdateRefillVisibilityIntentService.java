package com.taltelin.mobile.pharmacy.dagger;

import android.app.Service;

import com.taltelin.mobile.pharmacy.service.is.UpdateRefillVisibilityIntentService;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.ServiceKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the injector for UpdateRefillVisibilityIntentService in the dagger.android service
 * map.
 */
@dagger.Module(
        subcomponents = PharmacyFeatureModule_ContributeUpdateRefillVisibilityIntentService.UpdateRefillVisibilityIntentServiceSubcomponent.class
)
public abstract class PharmacyFeatureModule_ContributeUpdateRefillVisibilityIntentService {

    private PharmacyFeatureModule_ContributeUpdateRefillVisibilityIntentService() {}

    /**
     * Keyed by the service class; a duplicate key anywhere in the graph fails the build.
     */
    @Binds
    @IntoMap
    @ServiceKey(UpdateRefillVisibilityIntentService.class)
    abstract AndroidInjector.Factory<? extends Service>
    bindAndroidInjectorFactory(UpdateRefillVisibilityIntentServiceSubcomponent.Builder builder);

    /**
     * PharmacyModule supplies the network dependencies; nothing here is scoped, so each injection
     * gets new instances.
     */
    @Subcomponent(modules = PharmacyModule.class)
    public interface UpdateRefillVisibilityIntentServiceSubcomponent
            extends AndroidInjector<UpdateRefillVisibilityIntentService> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<UpdateRefillVisibilityIntentService> {}
    }
}
