package com.taltelin.mobile.pharmacy.service.ws;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new adapter on every get(); no instance is cached here.
 */
public final class PatientProfilesWebServiceAdapter_Factory
        implements Factory<PatientProfilesWebServiceAdapter> {
    private final Provider<PharmacyApi> apiProvider;
    /**
     * The Gson supplied here must match what the adapter's constructor expects under its
     * "PharmGson" qualifier, because the adapter decodes error bodies with it.
     */
    private final Provider<Gson> gsonProvider;

    public PatientProfilesWebServiceAdapter_Factory(Provider<PharmacyApi> apiProvider,
                                                    Provider<Gson> gsonProvider) {
        this.apiProvider = apiProvider;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public PatientProfilesWebServiceAdapter get() {
        return provideInstance(apiProvider, gsonProvider);
    }

    /**
     * Both providers are resolved at call time, so each adapter receives whatever they hand out
     * then.
     */
    public static PatientProfilesWebServiceAdapter provideInstance(
            Provider<PharmacyApi> apiProvider, Provider<Gson> gsonProvider) {
        return new PatientProfilesWebServiceAdapter(apiProvider.get(), gsonProvider.get());
    }

    public static PatientProfilesWebServiceAdapter_Factory create(Provider<PharmacyApi> apiProvider,
                                                                  Provider<Gson> gsonProvider) {
        return new PatientProfilesWebServiceAdapter_Factory(apiProvider, gsonProvider);
    }

    /**
     * Bypasses providers for callers that already hold both dependencies.
     */
    public static PatientProfilesWebServiceAdapter newPatientProfilesWebServiceAdapter(
            PharmacyApi pharmacyApi, Gson gson) {
        return new PatientProfilesWebServiceAdapter(pharmacyApi, gson);
    }
}
