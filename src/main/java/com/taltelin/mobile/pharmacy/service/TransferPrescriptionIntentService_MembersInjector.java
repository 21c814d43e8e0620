package com.taltelin.mobile.pharmacy.service;

import com.taltelin.mobile.pharmacy.service.ws.TransferPrescriptionWebServiceAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the transfer service's adapter by writing the package-private field directly.
 */
public final class TransferPrescriptionIntentService_MembersInjector
        implements MembersInjector<TransferPrescriptionIntentService> {
    private final Provider<TransferPrescriptionWebServiceAdapter> webServiceAdapterProvider;

    public TransferPrescriptionIntentService_MembersInjector(
            Provider<TransferPrescriptionWebServiceAdapter> webServiceAdapterProvider) {
        this.webServiceAdapterProvider = webServiceAdapterProvider;
    }

    public static MembersInjector<TransferPrescriptionIntentService> create(
            Provider<TransferPrescriptionWebServiceAdapter> webServiceAdapterProvider) {
        return new TransferPrescriptionIntentService_MembersInjector(webServiceAdapterProvider);
    }

    @Override
    public void injectMembers(TransferPrescriptionIntentService instance) {
        // Each injection asks the provider anew, so instance sharing follows the provider's
        // binding scope.
        injectWebServiceAdapter(instance, webServiceAdapterProvider.get());
    }

    public static void injectWebServiceAdapter(TransferPrescriptionIntentService instance,
            TransferPrescriptionWebServiceAdapter webServiceAdapter) {
        instance.webServiceAdapter = webServiceAdapter;
    }
}
