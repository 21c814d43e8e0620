package com.taltelin.mobile.service;

import android.app.Service;

import com.taltelin.mobile.registration.service.RegistrationIntentService;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.ServiceKey;
import dagger.multibindings.IntoMap;

/**
 * This module contributes the service injector used to inject
 * {@link com.taltelin.mobile.registration.service.RegistrationIntentService} with its dependencies.
 *
 */
@Module(subcomponents = CustomerActionModule_ContributeRegistrationService.RegistrationIntentServiceSubcomponent.class)
public abstract class CustomerActionModule_ContributeRegistrationService {

    /**
     * Only holds Dagger bindings and is never created.
     */
    private CustomerActionModule_ContributeRegistrationService() {
    }

    /**
     * Registers the builder under RegistrationIntentService so the service injector map can find
     * it by class.
     */
    @Binds
    @IntoMap @ServiceKey(RegistrationIntentService.class)
    abstract AndroidInjector.Factory<? extends Service> bindAndroidInjectorFactory(RegistrationIntentServiceSubcomponent.Builder builder);

    /**
     * The subcomponent adds no modules, so the service gets only bindings from the parent
     * component.
     */
    @Subcomponent
    public interface RegistrationIntentServiceSubcomponent extends AndroidInjector<RegistrationIntentService> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<RegistrationIntentService> {
        }
    }

}
