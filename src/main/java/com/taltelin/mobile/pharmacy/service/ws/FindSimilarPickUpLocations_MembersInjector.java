package com.taltelin.mobile.pharmacy.service.ws;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the adapter field directly on an existing instance, so the field must stay non-private and
 * non-final for this assignment to compile.
 */
public final class FindSimilarPickUpLocations_MembersInjector
        implements MembersInjector<FindSimilarPickUpLocations> {
    private final Provider<PickUpStoreWebServiceAdapter> pickUpStoreWebServiceAdapterProvider;

    public FindSimilarPickUpLocations_MembersInjector(
            Provider<PickUpStoreWebServiceAdapter> pickUpStoreWebServiceAdapterProvider) {
        this.pickUpStoreWebServiceAdapterProvider = pickUpStoreWebServiceAdapterProvider;
    }

    /**
     * Static entry point so callers can build the injector without naming the constructor.
     */
    public static MembersInjector<FindSimilarPickUpLocations> create(
            Provider<PickUpStoreWebServiceAdapter> pickUpStoreWebServiceAdapterProvider) {
        return new FindSimilarPickUpLocations_MembersInjector(pickUpStoreWebServiceAdapterProvider);
    }

    @Override
    public void injectMembers(FindSimilarPickUpLocations instance) {
        // A fresh get() on every injection, so whether instances share one adapter depends on the
        // provider's scope.
        injectPickUpStoreWebServiceAdapter(instance,
                pickUpStoreWebServiceAdapterProvider.get());
    }

    public static void injectPickUpStoreWebServiceAdapter(FindSimilarPickUpLocations instance,
            PickUpStoreWebServiceAdapter pickUpStoreWebServiceAdapter) {
        instance.pickUpStoreWebServiceAdapter = pickUpStoreWebServiceAdapter;
    }
}
