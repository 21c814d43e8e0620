package com.taltelin.mobile.service;

import android.app.Service;

import com.taltelin.mobile.shoppinglist.service.AisleLocationFeedbackIntentService;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.ServiceKey;
import dagger.multibindings.IntoMap;

/**
 * Registers a Dagger subcomponent that injects AisleLocationFeedbackIntentService, keyed by the
 * service class so dagger.android can find its injector.
 */
@Module(subcomponents = AisleLocationFeedbackModule_ContributeAisleLocationFeedbackIntentService.AisleLocationFeedbackIntentServiceSubcomponent.class)
public abstract class AisleLocationFeedbackModule_ContributeAisleLocationFeedbackIntentService {
    /**
     * Holds only binding declarations and is never instantiated.
     */
    private AisleLocationFeedbackModule_ContributeAisleLocationFeedbackIntentService() {
    }

    @Binds
    @IntoMap
    @ServiceKey(AisleLocationFeedbackIntentService.class)
    abstract AndroidInjector.Factory<? extends Service> bindAndroidInjectorFactory(AisleLocationFeedbackIntentServiceSubcomponent.Builder builder);

    /**
     * Adds no modules, so the service can only get bindings from the parent component.
     */
    @Subcomponent
    public interface AisleLocationFeedbackIntentServiceSubcomponent
            extends AndroidInjector<AisleLocationFeedbackIntentService> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<AisleLocationFeedbackIntentService> {
        }
    }
}
