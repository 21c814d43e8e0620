package com.taltelin.mobile.service;

import android.app.Service;

import com.taltelin.mobile.user.service.UpdateContactInfoIntentService;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.ServiceKey;
import dagger.multibindings.IntoMap;

/**
 * This module contributes the service injector used to inject UpdateContactInfoIntentService with its dependencies.
 *
 */
@Module(subcomponents = CustomerActionModule_ContributeContactInfoIntentService.UpdateContactInfoIntentServiceSubcomponent.class)
public abstract class CustomerActionModule_ContributeContactInfoIntentService {

    /**
     * Only holds Dagger bindings and is never created.
     */
    private CustomerActionModule_ContributeContactInfoIntentService() {
    }

    /**
     * Registers the builder under UpdateContactInfoIntentService so the service injector map can
     * find it by class.
     */
    @Binds
    @IntoMap @ServiceKey(UpdateContactInfoIntentService.class)
    abstract AndroidInjector.Factory<? extends Service> bindAndroidInjectorFactory(
            UpdateContactInfoIntentServiceSubcomponent.Builder builder);

    /**
     * The subcomponent adds no modules, so the service gets only bindings from the parent
     * component.
     */
    @Subcomponent
    public interface UpdateContactInfoIntentServiceSubcomponent extends AndroidInjector<UpdateContactInfoIntentService> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<UpdateContactInfoIntentService> {
        }

    }

}
