package com.taltelin.mobile.preferredstore.di;

import android.app.Service;

import com.taltelin.mobile.customerprofile.di.CustomerProfileModule;
import com.taltelin.mobile.preferredstore.service.PreferredStoreService;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.ServiceKey;
import dagger.multibindings.IntoMap;

/**
 * Registers a subcomponent so a PreferredStoreService can be injected by dagger.android; the
 * service looks up its injector factory by its class.
 */
@dagger.Module(
        subcomponents =
                PreferredStoreServiceModule_ContributePreferredStoreServiceModule
                        .PreferredStoreServiceSubcomponent.class)
public abstract class
        PreferredStoreServiceModule_ContributePreferredStoreServiceModule
{
    private PreferredStoreServiceModule_ContributePreferredStoreServiceModule() {}

    /**
     * Puts the subcomponent builder into the service injector map under PreferredStoreService,
     * which is how AndroidInjection.inject in onCreate finds it.
     */
    @Binds
    @IntoMap
    @ServiceKey(PreferredStoreService.class)
    abstract AndroidInjector.Factory<? extends Service>
            bindAndroidInjectorFactory(PreferredStoreServiceSubcomponent.Builder builder);

    /**
     * Each injected service gets this subcomponent, which also brings in the customer profile
     * bindings.
     */
    @Subcomponent(modules = CustomerProfileModule.class)
    public interface PreferredStoreServiceSubcomponent extends AndroidInjector<PreferredStoreService>
    {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<PreferredStoreService>
        {
        }
    }
}
