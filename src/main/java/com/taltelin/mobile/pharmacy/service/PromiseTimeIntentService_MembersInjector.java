package com.taltelin.mobile.pharmacy.service;

import com.taltelin.mobile.pharmacy.service.ws.PromiseTimeWebServiceAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected adapter field directly, which is why that field is package-private rather than
 * private.
 */
public final class PromiseTimeIntentService_MembersInjector
        implements MembersInjector<PromiseTimeIntentService> {
    private final Provider<PromiseTimeWebServiceAdapter> webServiceAdapterProvider;

    public PromiseTimeIntentService_MembersInjector(
            Provider<PromiseTimeWebServiceAdapter> webServiceAdapterProvider) {
        this.webServiceAdapterProvider = webServiceAdapterProvider;
    }

    public static MembersInjector<PromiseTimeIntentService> create(
            Provider<PromiseTimeWebServiceAdapter> webServiceAdapterProvider) {
        return new PromiseTimeIntentService_MembersInjector(webServiceAdapterProvider);
    }

    @Override
    public void injectMembers(PromiseTimeIntentService instance) {
        // Takes a fresh instance from the provider each time a service is injected; whether it is
        // shared depends on the provider's scope.
        injectWebServiceAdapter(instance, webServiceAdapterProvider.get());
    }

    public static void injectWebServiceAdapter(PromiseTimeIntentService instance,
            PromiseTimeWebServiceAdapter webServiceAdapter) {
        instance.webServiceAdapter = webServiceAdapter;
    }
}
