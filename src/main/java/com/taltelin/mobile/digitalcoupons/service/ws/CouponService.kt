package com.taltelin.mobile.digitalcoupons.service.ws

import com.taltelin.mobile.digitalcoupons.domain.CouponProgram
import com.taltelin.mobile.http.Call
import com.taltelin.mobile.util.app.ErrorResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The coupon web service: the coupons of the banner, the coupons on the user's card, and adding
 * coupons to or removing them from the card.
 */
interface CouponService {

    /**
     * All coupons of the banner, with their programs and filter groups.
     */
    @GET("/mobilecoupon/api/v1/coupons")
    @Headers("X-ApplicationAuthorizationToken: Coupon")
    fun getCoupons(@Query("banner") banner: String): Call<CouponProgram, ErrorResponse>

    /**
     * The coupons of the banner as seen by the signed-in user at a store, each marked whether it
     * is on the user's card.
     */
    @GET("/mobilecoupon/api/v1/coupons/card")
    @Headers("X-ApplicationAuthorizationToken: Coupon")
    fun getCouponsForPlusCard(
        @Query("banner") banner: String,
        @Query("store") storeNumber: String,
        @Query("division") divisionNumber: String
    ): Call<CouponProgram, ErrorResponse>

    /**
     * Adds or removes coupons on the user's card; the body is
     * `{"couponAction": {"AddedCoupons": [ids]}}` or `{"couponAction": {"DeletedCoupons": [ids]}}`.
     */
    @POST("/mobilecoupon/api/v1/coupons/card")
    @Headers("X-ApplicationAuthorizationToken: Coupon")
    fun modifyCard(
        @Query("banner") banner: String,
        @Body couponAction: @JvmSuppressWildcards Map<String, Map<String, List<String>>>
    ): Call<Void, ErrorResponse>
}
