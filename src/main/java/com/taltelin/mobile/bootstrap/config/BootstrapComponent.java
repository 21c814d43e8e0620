/*
 * Dagger component that injects BootstrapFeaturesIntentService and exposes Retrofit. Its builder
 * takes the module and the NetworkComponent it depends on, and Dagger's build() fails if that
 * dependency is not set.
 */
package com.taltelin.mobile.bootstrap.config;

import com.taltelin.mobile.bootstrap.service.is.BootstrapFeaturesIntentService;
import com.taltelin.mobile.http.NetworkComponent;

import dagger.Component;

import retrofit2.Retrofit;

/**
 * Injects the bootstrap services, with the network from the {@link NetworkComponent}.
 */
@BootstrapScope
@Component(modules = BootstrapModule.class, dependencies = NetworkComponent.class)
public interface BootstrapComponent {

    /**
     * BootstrapModule provides no Retrofit, so this one comes from the NetworkComponent.
     */
    Retrofit retrofit();

    void inject(BootstrapFeaturesIntentService bootstrapFeaturesIntentService);

    @Component.Builder
    interface Builder {

        Builder bootstrapModule(BootstrapModule bootstrapModule);

        Builder networkComponent(NetworkComponent networkComponent);

        BootstrapComponent build();
    }
}
