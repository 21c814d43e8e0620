package com.taltelin.mobile.service;

import android.app.Service;

import com.taltelin.mobile.user.service.UserContactInfoIntentService;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.ServiceKey;
import dagger.multibindings.IntoMap;

/**
 * This module contributes the service injector used to inject UserContactInfoIntentService with its dependencies.
 *
 */
@Module(subcomponents = CustomerActionModule_ContributeUserContactInfoIntentService.UserContactInfoIntentServiceSubcomponent.class)
public abstract class CustomerActionModule_ContributeUserContactInfoIntentService {

    /**
     * Only holds Dagger bindings and is never created.
     */
    private CustomerActionModule_ContributeUserContactInfoIntentService() {
    }

    /**
     * Registers the builder under UserContactInfoIntentService so the service injector map can
     * find it by class.
     */
    @Binds
    @IntoMap @ServiceKey(UserContactInfoIntentService.class)
    abstract AndroidInjector.Factory<? extends Service> bindAndroidInjectorFactory(UserContactInfoIntentServiceSubcomponent.Builder builder);

    /**
     * The subcomponent adds no modules, so the service gets only parent bindings.
     */
    @Subcomponent
    public interface UserContactInfoIntentServiceSubcomponent extends AndroidInjector<UserContactInfoIntentService> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<UserContactInfoIntentService> {
        }

    }

}
