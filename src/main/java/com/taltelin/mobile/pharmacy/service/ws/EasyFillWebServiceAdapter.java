package com.taltelin.mobile.pharmacy.service.ws;

import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper;
import com.taltelin.mobile.configuration.ConfigurationClient;
import com.taltelin.mobile.pharmacy.domain.easyfill.EasyFillQueryRequest;
import com.taltelin.mobile.pharmacy.domain.easyfill.EasyFillQueryResponse;
import com.taltelin.mobile.pharmacy.domain.easyfill.EasyFillSubmitRequest;
import com.taltelin.mobile.pharmacy.domain.easyfill.EasyFillSubmitResponse;
import com.taltelin.mobile.util.app.ApplicationException;

import java.io.IOException;

import javax.inject.Inject;

import retrofit2.Response;

/**
 * Adapter for interfacing with the pharmacy EasyFill functionality.
 *
 */
public class EasyFillWebServiceAdapter {

    static final String TAG = "EasyFillWebServiceAdapter";

    private PharmacyApi pharmacyApi;
    private ConfigurationClient configurationClient;

    @Inject
    public EasyFillWebServiceAdapter(PharmacyApi pharmacyApi,
                                     ConfigurationClient configurationClient) {
        this.pharmacyApi = pharmacyApi;
        this.configurationClient = configurationClient;
    }

    /**
     * Read on every call, so a change to the bootstrap feature takes effect without rebuilding the
     * adapter.
     */
    private boolean isAsyncEnabled() {
        return configurationClient.isBootstrapFeatureEnabled(
                BootstrapFeatureWrapper.BootstrapFeature.PHARMACY_EASYFILL_ASYNC);
    }

    public EasyFillQueryResponse queryEasyFill(EasyFillQueryRequest easyFillQueryRequest)
            throws ApplicationException {

        // Changes the caller's request object before it is sent; the query flag stays set
        // afterwards.
        easyFillQueryRequest.setQuery(true);

        try {
            Response<EasyFillQueryResponse> response;
            if (isAsyncEnabled()) {
                // Async version
                response = pharmacyApi.queryEasyFillAsync(easyFillQueryRequest).execute();
            } else {
                response = pharmacyApi.queryEasyFill(easyFillQueryRequest).execute();
            }

            if (!response.isSuccessful()) {
                // Unlike the other adapters, HTTP errors here carry only the status message, with
                // no code and no 401 handling.
                throw new ApplicationException(response.message());
            }

            return response.body();
        } catch (IOException e) {
            throw new ApplicationException(e.getMessage());
        }
    }

    public EasyFillSubmitResponse submitEasyFill(final EasyFillSubmitRequest easyFillSubmitRequest)
            throws ApplicationException {

        try {
            Response<EasyFillSubmitResponse> response;
            // Both endpoints return the same response type, so callers can't tell which path was
            // used.
            if (isAsyncEnabled()) {
                // Async version
                response = pharmacyApi.submitEasyFillAsync(easyFillSubmitRequest).execute();
            } else {
                response = pharmacyApi.submitEasyFill(easyFillSubmitRequest).execute();
            }

            if (!response.isSuccessful()) {
                throw new ApplicationException(response.message());
            }

            return response.body();
        } catch (IOException e) {
            throw new ApplicationException(e.getMessage());
        }
    }

}
