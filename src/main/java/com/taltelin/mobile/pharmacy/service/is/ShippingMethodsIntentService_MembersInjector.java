package com.taltelin.mobile.pharmacy.service.is;

import com.taltelin.mobile.pharmacy.service.ws.ShippingMethodsWebServiceAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Enables ShippingMethodsIntentService for injection using Dagger.
 */
public final class ShippingMethodsIntentService_MembersInjector implements MembersInjector<ShippingMethodsIntentService> {
    /**
     * The provider is called once per injectMembers call, not cached here.
     */
    private final Provider<ShippingMethodsWebServiceAdapter> webServiceAdapterProvider;

    public ShippingMethodsIntentService_MembersInjector(Provider<ShippingMethodsWebServiceAdapter> webServiceAdapterProvider) {
        this.webServiceAdapterProvider = webServiceAdapterProvider;
    }

    public static MembersInjector<ShippingMethodsIntentService> create(Provider<ShippingMethodsWebServiceAdapter> webServiceAdapterProvider) {
        return new ShippingMethodsIntentService_MembersInjector(webServiceAdapterProvider);
    }

    @Override
    public void injectMembers(ShippingMethodsIntentService instance) {
        // Called during DaggerIntentService.onCreate, before any intent is handled;
        // getShippingMethods depends on this when development mode is off.
        injectWebServiceAdapter(instance, webServiceAdapterProvider.get());
    }

    public static void injectWebServiceAdapter(ShippingMethodsIntentService instance, ShippingMethodsWebServiceAdapter webServiceAdapter) {
        // A direct assignment to the package-private field; changing the field's visibility or
        // package would break this injector.
        instance.webServiceAdapter = webServiceAdapter;
    }
}
