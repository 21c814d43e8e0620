package com.taltelin.mobile.pharmacy.service.ws;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new adapter on every get(); no instance is cached here.
 */
public final class PatientRecentPharmaciesWebServiceAdapter_Factory
        implements Factory<PatientRecentPharmaciesWebServiceAdapter> {
    private final Provider<PharmacyApi> apiProvider;

    public PatientRecentPharmaciesWebServiceAdapter_Factory(Provider<PharmacyApi> apiProvider) {
        this.apiProvider = apiProvider;
    }

    @Override
    public PatientRecentPharmaciesWebServiceAdapter get() {
        return provideInstance(apiProvider);
    }

    /**
     * Resolves the api provider at call time, so each adapter gets whatever the provider hands out
     * then.
     */
    public static PatientRecentPharmaciesWebServiceAdapter provideInstance(
            Provider<PharmacyApi> apiProvider) {
        return new PatientRecentPharmaciesWebServiceAdapter(apiProvider.get());
    }

    public static PatientRecentPharmaciesWebServiceAdapter_Factory create(
            Provider<PharmacyApi> apiProvider) {
        return new PatientRecentPharmaciesWebServiceAdapter_Factory(apiProvider);
    }

    /**
     * Bypasses providers entirely for callers that already hold a PharmacyApi.
     */
    public static PatientRecentPharmaciesWebServiceAdapter
            newPatientRecentPharmaciesWebServiceAdapter(PharmacyApi pharmacyApi) {
        return new PatientRecentPharmaciesWebServiceAdapter(pharmacyApi);
    }
}
