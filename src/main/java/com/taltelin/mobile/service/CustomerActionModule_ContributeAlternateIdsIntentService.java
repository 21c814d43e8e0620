package com.taltelin.mobile.service;

import android.app.Service;

import com.taltelin.mobile.user.service.UpdateAlternateIdsIntentService;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.ServiceKey;
import dagger.multibindings.IntoMap;

/**
 * This module contributes the service injector used to inject UpdateAlternateIdsIntentService with its dependencies.
 *
 */
@Module(subcomponents = CustomerActionModule_ContributeAlternateIdsIntentService.UpdateAlternateIdsIntentServiceSubcomponent.class)
public abstract class CustomerActionModule_ContributeAlternateIdsIntentService {

    /**
     * Only holds Dagger bindings and is never created.
     */
    private CustomerActionModule_ContributeAlternateIdsIntentService() {
    }

    /**
     * Registers the builder under UpdateAlternateIdsIntentService so the service injector map can
     * find it by class.
     */
    @Binds
    @IntoMap @ServiceKey(UpdateAlternateIdsIntentService.class)
    abstract AndroidInjector.Factory<? extends Service> bindAndroidInjectorFactory(UpdateAlternateIdsIntentServiceSubcomponent.Builder builder);

    /**
     * The subcomponent adds no modules, so the service gets only bindings from the parent
     * component.
     */
    @Subcomponent
    public interface UpdateAlternateIdsIntentServiceSubcomponent extends AndroidInjector<UpdateAlternateIdsIntentService> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<UpdateAlternateIdsIntentService> {
        }
    }
}
