package com.taltelin.mobile.service;

import android.app.Service;

import com.taltelin.mobile.user.service.LoginIntentService;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.ServiceKey;
import dagger.multibindings.IntoMap;

/**
 * This module contributes the service injector used to inject LoginIntentService with its dependencies.
 *
 */
@Module(subcomponents = CustomerActionModule_ContributeLoginIntentService.LoginIntentServiceSubcomponent.class)
public abstract class CustomerActionModule_ContributeLoginIntentService {

    /**
     * Only holds Dagger bindings and is never created.
     */
    private CustomerActionModule_ContributeLoginIntentService() {
    }

    /**
     * Registers the builder under LoginIntentService so the service injector map can find it by
     * class.
     */
    @Binds
    @IntoMap @ServiceKey(LoginIntentService.class)
    abstract AndroidInjector.Factory<? extends Service> bindAndroidInjectorFactory(LoginIntentServiceSubcomponent.Builder builder);

    /**
     * The subcomponent adds no modules, so the service gets only parent bindings.
     */
    @Subcomponent
    public interface LoginIntentServiceSubcomponent extends AndroidInjector<LoginIntentService> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<LoginIntentService> {
        }
    }

}
