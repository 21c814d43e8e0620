package com.taltelin.mobile.service;

import android.app.Service;

import com.taltelin.mobile.user.service.UpdateEmailAddressIntentService;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.ServiceKey;
import dagger.multibindings.IntoMap;

/**
 * This module contributes the service injector used to inject UpdateEmailAddressIntentService with its dependencies.
 *
 */
@Module(subcomponents = CustomerActionModule_ContributeEmailAddressIntentService.UpdateEmailAddressIntentServiceSubcomponent.class)
public abstract class CustomerActionModule_ContributeEmailAddressIntentService {

    /**
     * Only holds Dagger bindings and is never created.
     */
    private CustomerActionModule_ContributeEmailAddressIntentService() {
    }

    /**
     * Registers the builder under UpdateEmailAddressIntentService so the service injector map can
     * find it by class.
     */
    @Binds
    @IntoMap @ServiceKey(UpdateEmailAddressIntentService.class)
    abstract AndroidInjector.Factory<? extends Service> bindAndroidInjectorFactory(UpdateEmailAddressIntentServiceSubcomponent.Builder builder);

    /**
     * The subcomponent adds no modules, so the service gets only bindings from the parent
     * component.
     */
    @Subcomponent
    public interface UpdateEmailAddressIntentServiceSubcomponent extends AndroidInjector<UpdateEmailAddressIntentService> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<UpdateEmailAddressIntentService> {
        }
    }
}
