package com.elvetro.sdk;

import com.elvetro.sdk.model.ETA;

import java.util.Map;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.Query;

/**
 * All calls are asynchronous Retrofit 1 calls. The dates in the paths are part of the API route.
 */
interface LocationRestInterface {
    @POST("/ad/2017-05-31/notify")
    void notify(@Header("CS-Priority") int csPriority, @Body final ADData report, final Callback<TrackingInfo> callback);

    @POST("/eta/2018-09-12/eta")
    void eta(@Body final Map<String, Object> requestMap, final Callback<ETA> callback);

    @POST("/ad/2017-05-31/refresh")
    void refresh(@Body final ADData report, @Query("site_csin") String siteCsin, final Callback<SiteArrivalInformation> callback);

    @POST("/ad/2017-05-31/tell")
    void tell(@Body final ADData report, final Callback<Response> callback);
}
