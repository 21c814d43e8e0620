package com.taltelin.mobile.bootstrap.service.ws;

import com.taltelin.mobile.bootstrap.domain.BootstrapFeaturesResponse;
import com.taltelin.mobile.http.Call;
import com.taltelin.mobile.util.app.ErrorResponse;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface BootstrapService {

    /**
     * Both requests hit the same endpoint with the same fixed headers and differ only in the
     * division and store query parameters.
     */
    @Headers({
            "Authorization: No-Authorization",
            "X-ApplicationAuthorizationToken: BootstrapV2"
    })
    @GET("/mobile/features")
    Call<BootstrapFeaturesResponse, ErrorResponse> getBootstrapFeatures(
            @Query("banner") String banner);

    @Headers({
            "Authorization: No-Authorization",
            "X-ApplicationAuthorizationToken: BootstrapV2"
    })
    @GET("/mobile/features")
    Call<BootstrapFeaturesResponse, ErrorResponse> getBootstrapFeaturesForStore(
            @Query("banner") String banner, @Query("division") String divisionNumber,
            @Query("store") String storeNumber);

}
