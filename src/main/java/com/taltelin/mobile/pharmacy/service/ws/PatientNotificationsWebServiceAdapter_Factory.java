package com.taltelin.mobile.pharmacy.service.ws;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new adapter on every get(); no instance is cached here.
 */
public final class PatientNotificationsWebServiceAdapter_Factory
        implements Factory<PatientNotificationsWebServiceAdapter> {
    private final Provider<PharmacyApi> apiProvider;

    public PatientNotificationsWebServiceAdapter_Factory(Provider<PharmacyApi> apiProvider) {
        this.apiProvider = apiProvider;
    }

    @Override
    public PatientNotificationsWebServiceAdapter get() {
        return provideInstance(apiProvider);
    }

    /**
     * Resolves the api provider at call time, so each adapter gets whatever the provider hands out
     * then.
     */
    public static PatientNotificationsWebServiceAdapter provideInstance(
            Provider<PharmacyApi> apiProvider) {
        return new PatientNotificationsWebServiceAdapter(apiProvider.get());
    }

    public static PatientNotificationsWebServiceAdapter_Factory create(
            Provider<PharmacyApi> apiProvider) {
        return new PatientNotificationsWebServiceAdapter_Factory(apiProvider);
    }

    /**
     * Bypasses providers entirely for callers that already hold a PharmacyApi.
     */
    public static PatientNotificationsWebServiceAdapter newPatientNotificationsWebServiceAdapter(
            PharmacyApi pharmacyApi) {
        return new PatientNotificationsWebServiceAdapter(pharmacyApi);
    }
}
