package com.taltelin.mobile.bootstrap.service.ws;

import com.taltelin.mobile.R;
import com.taltelin.mobile.bootstrap.domain.BootstrapFeaturesResponse;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.http.Response;
import com.taltelin.mobile.preferredstore.UserStoreManagerComponent;
import com.taltelin.mobile.store.model.ShoppingContext;
import com.taltelin.mobile.store.utils.ShoppingContextUtils;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.app.ErrorResponse;
import com.taltelin.mobile.util.log.Log;

import java.io.IOException;

import javax.inject.Inject;

/**
 * Adapter for the Bootstrap Web Service
 */
public class BootstrapAppFeatureWebServiceAdapter {
    private static final String LOG_TAG = "BootstrapAppFeatureWebServiceAdapter";

    private BootstrapService bootstrapService;

    @Inject
    public BootstrapAppFeatureWebServiceAdapter(BootstrapService bootstrapService) {
        this.bootstrapService = bootstrapService;
    }

    /**
     * Get the bootstrap response from the service
     *
     * @return a BootstrapFeaturesResponse containing metadata from the service.
     */
    public BootstrapFeaturesResponse getBootstrapResponse(final TaltelinContext taltelinContext)
            throws ApplicationException {
        Response<BootstrapFeaturesResponse, ErrorResponse> callResponse;

        try {
            ShoppingContext ctx = taltelinContext.getComponent(UserStoreManagerComponent.class)
                    .getCurrentShoppingContext();
            // The per-store request is used only when the user is signed in and the current
            // shopping context passes validation; otherwise the banner-only request is sent.
            if (taltelinContext.getComponent(TaltelinUserManagerComponent.class).isAuthenticated() && ShoppingContextUtils.isValid(ctx)) {
                String divisionId = ctx.getLocation().getDestination().getDivisionNumber();
                String storeId = ctx.getLocation().getDestination().getStoreNumber();
                Log.v(LOG_TAG, "preferred store processing getBootstrapResponse call invoked for:" +
                        divisionId + "/" + storeId);
                callResponse = bootstrapService.getBootstrapFeaturesForStore(taltelinContext.getBanner().getBannerKey(), divisionId, storeId).execute();
            } else {
                Log.v(LOG_TAG, "getBootstrapResponse call invoked without preferred store");
                callResponse = bootstrapService.getBootstrapFeatures(taltelinContext.getBanner()
                        .getBannerKey()).execute();
            }

            // A non-successful HTTP response becomes an ApplicationException, using the server's
            // detail message when an error body was parsed and the generic HTTP error string
            // otherwise.
            if (!callResponse.isSuccessful()) {
                ErrorResponse errorResponse = callResponse.error();
                String errorMessage = errorResponse != null ?
                        errorResponse.getDetailMessage()
                        : taltelinContext.getApplicationContext().getString(R.string.http_response_error);
                throw new ApplicationException(errorMessage);
            }
        } catch (ApplicationException e) {
            // Rethrowing with only the message drops the cause and any second message the original
            // exception carried.
            throw new ApplicationException(e.getMessage());
        } catch (IOException e) {
            // Network and I/O failures keep their own message and add the generic HTTP error
            // string as a second message.
            throw new ApplicationException( e.getMessage(),
                    taltelinContext.getApplicationContext().getString(R.string.http_response_error));
        }
        // Reached only after a successful response; the body may still be null if the service
        // returned none.
        return callResponse.body();
    }

    /**
     * Get the bootstrap response from the service for Preferred Store Processing
     *
     * @return a BootstrapFeaturesResponse containing metadata from the service.
     */
    public BootstrapFeaturesResponse getBootstrapResponseForStore(final TaltelinContext taltelinContext, final String
            divisionNumber, final String storeNumber)
            throws ApplicationException {
        Response<BootstrapFeaturesResponse, ErrorResponse> callResponse;

        try {
            Log.v(LOG_TAG, "preferred store processing getBootstrapResponse invoked for:" + divisionNumber + "/" + storeNumber);
            callResponse = bootstrapService.getBootstrapFeaturesForStore(taltelinContext.getBanner().getBannerKey(), divisionNumber, storeNumber).execute();

            if (!callResponse.isSuccessful()) {
                ErrorResponse errorResponse = callResponse.error();
                String errorMessage = errorResponse != null ?
                        errorResponse.getDetailMessage()
                        : taltelinContext.getApplicationContext().getString(R.string.http_response_error);
                throw new ApplicationException(errorMessage);
            }
        } catch (ApplicationException e) {
            throw new ApplicationException(e.getMessage());
        } catch (IOException e) {
            throw new ApplicationException( e.getMessage(),
                    taltelinContext.getApplicationContext().getString(R.string.http_response_error));
        }
        return callResponse.body();
    }

}
