package com.taltelin.mobile.pharmacy.service.ws;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new adapter on every get(); no instance is cached here.
 */
public final class NewPrescriptionWebServiceAdapter_Factory
        implements Factory<NewPrescriptionWebServiceAdapter> {
    private final Provider<PharmacyApi> pharmacyApiProvider;

    public NewPrescriptionWebServiceAdapter_Factory(Provider<PharmacyApi> pharmacyApiProvider) {
        this.pharmacyApiProvider = pharmacyApiProvider;
    }

    @Override
    public NewPrescriptionWebServiceAdapter get() {
        return provideInstance(pharmacyApiProvider);
    }

    /**
     * Resolves the api provider at call time, so each adapter gets whatever the provider hands out
     * then.
     */
    public static NewPrescriptionWebServiceAdapter provideInstance(
            Provider<PharmacyApi> pharmacyApiProvider) {
        return new NewPrescriptionWebServiceAdapter(pharmacyApiProvider.get());
    }

    public static NewPrescriptionWebServiceAdapter_Factory create(
            Provider<PharmacyApi> pharmacyApiProvider) {
        return new NewPrescriptionWebServiceAdapter_Factory(pharmacyApiProvider);
    }

    /**
     * Bypasses providers entirely for callers that already hold a PharmacyApi.
     */
    public static NewPrescriptionWebServiceAdapter newNewPrescriptionWebServiceAdapter(
            PharmacyApi pharmacyApi) {
        return new NewPrescriptionWebServiceAdapter(pharmacyApi);
    }
}
