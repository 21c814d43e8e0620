package com.taltelin.mobile.service;

import android.app.Service;

import com.taltelin.mobile.user.service.CustomerProfileIntentService;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.ServiceKey;
import dagger.multibindings.IntoMap;

/**
 * This module contributes service injector, this injector is used to inject the service with dependencies required for {@link CustomerProfileIntentService}.
 *
 */
@Module(subcomponents = CustomerActionModule_ContributeCustomerProfileService.CustomerProfileIntentServiceSubcomponent.class)
public abstract class CustomerActionModule_ContributeCustomerProfileService {

    /**
     * Only holds Dagger bindings and is never created.
     */
    private CustomerActionModule_ContributeCustomerProfileService() {
    }

    /**
     * Registers the builder under CustomerProfileIntentService so the service injector map can
     * find it by class.
     */
    @Binds
    @IntoMap @ServiceKey(CustomerProfileIntentService.class)
    abstract AndroidInjector.Factory<? extends Service> bindAndroidInjectorFactory(CustomerProfileIntentServiceSubcomponent.Builder builder);

    /**
     * The subcomponent adds no modules, so the service gets only bindings from the parent
     * component.
     */
    @Subcomponent
    public interface CustomerProfileIntentServiceSubcomponent extends AndroidInjector<CustomerProfileIntentService> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<CustomerProfileIntentService> {
        }
    }

}
