/*
 * Calls the weekly ad items endpoint for one weekly ad of a division and store and returns the
 * items it lists. getInstance lazily builds one shared adapter over the Retrofit instance from
 * NetworkComponentProvider, while the public constructor accepts any WeeklyAdItemsApi instead.
 * getItemsForWeeklyAd runs the call synchronously, blocking the calling thread until the answer
 * arrives, and turns each failure it catches into an ApplicationException.
 */
package com.taltelin.mobile.weeklyads.service.ws;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.taltelin.mobile.R;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.http.NetworkComponentProvider;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.weeklyads.entity.WeeklyAdItem;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;

/**
 * Gets the items of a weekly ad of a store from the weekly ad web service.
 */
public class WeeklyAdItemsWebServiceAdapter {

    private static WeeklyAdItemsWebServiceAdapter instance;

    private final WeeklyAdItemsApi api;

    public static WeeklyAdItemsWebServiceAdapter getInstance() {
        // Created on first use; later calls get the same object.
        if (instance == null) {
            instance = new WeeklyAdItemsWebServiceAdapter(
                    NetworkComponentProvider.INSTANCE
                            .getComponent()
                            .retrofit()
                            .create(WeeklyAdItemsApi.class)
            );
        }
        return instance;
    }

    public WeeklyAdItemsWebServiceAdapter(WeeklyAdItemsApi api) {
        this.api = api;
    }

    /**
     * @param region not part of the request; the banner of the context is
     * @return the items of the weekly ad, or null when the service sent none
     */
    public List<WeeklyAdItem> getItemsForWeeklyAd(TaltelinContext taltelinContext, String region,
            String divisionId, String storeId, long weeklyAdId) throws ApplicationException {
        try {
            // The banner segment comes from the context, not from any parameter.
            Response<WeeklyAdItemsResponse> response = api.getWeeklyAdItems(
                    taltelinContext.getBanner().getBannerKey(), divisionId, storeId, weeklyAdId).execute();
            // A non-2xx status is reported only through the generic http_response_error message;
            // the status code is not kept.
            if (!response.isSuccessful()) {
                throw new ApplicationException(
                        taltelinContext.getApplicationContext().getString(R.string.http_response_error));
            }
            WeeklyAdItemsResponse body = response.body();
            // A body that is present but has no item list also yields null, so callers must handle
            // null as well as an empty list.
            return body == null ? null : body.circularItemList;
        } catch (IOException ioe) {
            // The IOException's message is passed along together with the same http_response_error
            // text.
            throw new ApplicationException(ioe.getMessage(),
                    taltelinContext.getApplicationContext().getString(R.string.http_response_error));
        }
    }

    /**
     * The weekly ad items service.
     */
    public interface WeeklyAdItemsApi {

        /**
         * adId is a long and goes into the path as its decimal text; for example, 1234 becomes
         * .../circular/1234.
         */
        @GET("/mobileweeklyad/circulars/{banner}/{division}/{store}/circular/{adId}")
        @Headers({"Authorization: No-Authorization", "X-ApplicationAuthorizationToken: Circular"})
        Call<WeeklyAdItemsResponse> getWeeklyAdItems(
                @Path("banner") String banner,
                @Path("division") String division,
                @Path("store") String store,
                @Path("adId") long adId);
    }

    /**
     * The body of the weekly ad items service.
     */
    public static class WeeklyAdItemsResponse {
        @Expose
        @SerializedName("CircularItemList")
        List<WeeklyAdItem> circularItemList;
    }
}
