package com.taltelin.mobile.circular.service

import com.google.gson.JsonArray
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.taltelin.mobile.circular.model.WeeklyAd
import com.taltelin.mobile.circular.model.WeeklyAdItem
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Api definition for supported Weekly Ad endpoints.
 */
interface WeeklyAdsApi {

    /**
     * Retrieve the [WeeklyAdItem]s for the given parameters.
     *
     * @param banner bannerId for a location.
     * @param division the division number.
     * @param store unique location id.
     * @param adId unique flyer id for [banner].
     */
    @GET("/mobileweeklyad/circulars/{banner}/{division}/{store}/circular/{adId}")
    @Headers("Authorization: No-Authorization", "X-ApplicationAuthorizationToken: Circular")
    fun getWeeklyAdItems(
        @Path(value = "banner") banner: String,
        @Path(value = "division") division: String,
        @Path(value = "store") store: String,
        @Path(value = "adId") adId: Long
    ): Call<WeeklyAdItemsWrapper>

    /**
     * Retrieve the [WeeklyAd]s for the given store.
     *
     * @param banner bannerId for a location.
     * @param division the division number.
     * @param store unique location id.
     */
    @GET("/mobileweeklyad/circulars/{banner}/{division}/{store}")
    @Headers("Authorization: No-Authorization", "X-ApplicationAuthorizationToken: Circular")
    fun getWeeklyAdsForStore(
        @Path(value = "banner") banner: String,
        @Path(value = "division") division: String,
        @Path(value = "store") store: String
    ): Call<WeeklyAdsWrapper>

    /**
     * Retrieve the products of the given flyer.
     *
     * @param flyerId unique flyer id for the flipp API.
     * @param access_token access token for the flipp API.
     * @param display_type flipp api display type.
     */
    @GET("https://api.flipp.com/flyerkit/v3.0/publication/{flyerId}/products")
    fun getWeeklyAdFlyer(
        @Path("flyerId") flyerId: Int,
        @Query("access_token") access_token: String,
        @Query("display_type") display_type: String
    ): Call<JsonArray>

    /**
     * Wrapper for the circular item list.
     * @property circularItemList circular item list.
     */
    class WeeklyAdItemsWrapper(
        @Expose
        @SerializedName("CircularItemList")
        val circularItemList: List<WeeklyAdItem>
    )

    /**
     * Wrapper for the circular list.
     * @property circularList circular list.
     */
    class WeeklyAdsWrapper(
        @Expose
        @SerializedName("CircularList")
        val circularList: List<WeeklyAd>
    )
}
