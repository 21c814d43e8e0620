package com.taltelin.mobile.heroPromotion.service.ws

import com.taltelin.mobile.http.Call
import com.taltelin.mobile.promotion.domain.PromotionImage
import com.taltelin.mobile.util.app.ErrorResponse
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface HeroPromotionApi {

    /**
     * The static BootstrapV2 authorization header goes on every request, whatever the caller
     * passes.
     */
    @Headers("X-ApplicationAuthorizationToken: BootstrapV2")
    @GET("/mobile/promotions")
    fun getHeroPromotions(
        @Query("banner") banner: String,
        @Query("formFactor") formFactor: String,
        @Query("platform") platform: String = PLATFORM
    ): Call<List<PromotionImage>, ErrorResponse>

    companion object {
        private const val PLATFORM = "android"
    }
}
