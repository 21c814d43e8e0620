package com.taltelin.mobile.pharmacy.service.is;

import com.taltelin.mobile.pharmacy.service.ws.RefillsWebServiceAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Enables RefillsIntentService for injection using Dagger.
 */
public final class RefillsIntentService_MembersInjector implements MembersInjector<RefillsIntentService> {
    /**
     * Each injectMembers call asks the provider for an adapter, so whether instances are shared
     * depends on the provider's scope.
     */
    private final Provider<RefillsWebServiceAdapter> webServiceAdapterProvider;

    public RefillsIntentService_MembersInjector(Provider<RefillsWebServiceAdapter> webServiceAdapterProvider) {
        this.webServiceAdapterProvider = webServiceAdapterProvider;
    }

    public static MembersInjector<RefillsIntentService> create(Provider<RefillsWebServiceAdapter> webServiceAdapterProvider) {
        return new RefillsIntentService_MembersInjector(webServiceAdapterProvider);
    }

    @Override
    public void injectMembers(RefillsIntentService instance) {
        // Runs during DaggerIntentService.onCreate, so the adapter is set before any
        // onHandleIntent call.
        injectWebServiceAdapter(instance, webServiceAdapterProvider.get());
    }

    public static void injectWebServiceAdapter(RefillsIntentService instance, RefillsWebServiceAdapter webServiceAdapter) {
        // Assigns the package-private field directly, which is why the injector lives in the same
        // package as the service.
        instance.webServiceAdapter = webServiceAdapter;
    }
}
