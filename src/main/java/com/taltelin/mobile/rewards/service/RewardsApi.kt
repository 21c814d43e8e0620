package com.taltelin.mobile.rewards.service

import com.taltelin.mobile.http.Call
import com.taltelin.mobile.rewards.domain.RewardsSummaryResponse
import com.taltelin.mobile.rewards.service.domain.responses.RewardsProgramSummariesResponse
import com.taltelin.mobile.rewards.service.domain.responses.RewardsProgramTransactionsResponse
import com.taltelin.mobile.user.domain.UpdateShopperCardResponse
import com.taltelin.mobile.user.domain.UpdateUserProfileServiceResponse
import com.taltelin.mobile.user.service.request.UpdateAlternateIdsBody
import com.taltelin.mobile.user.service.request.UpdateUserPhysicalShopperCardRequestBody
import com.taltelin.mobile.user.service.request.VirtualShopperCardRequestBody
import com.taltelin.mobile.user.service.response.UpdateAlternateIdsResponse
import com.taltelin.mobile.util.app.CustomerProfileErrorResponse
import com.taltelin.mobile.util.app.DetailErrorResponse
import com.taltelin.mobile.util.app.DetailsErrorResponse
import com.taltelin.mobile.util.app.ErrorResponse
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Url

interface RewardsApi {

    /**
     * Every call sends the same application token header; the banner value fills the {banner}
     * placeholder.
     */
    @GET(REWARDS_SUMMARY_URL)
    @Headers("X-ApplicationAuthorizationToken: Rewards")
    fun getRewardsSummary(
        @Path(BANNER) banner: String
    ): Call<RewardsSummaryResponse, ErrorResponse>

    @GET
    @Headers("Accept: text/html",
        "X-ApplicationAuthorizationToken: Rewards")
    fun getRewardsHtml(
        @Url rewardsUrl: String
    ): Call<ResponseBody, ErrorResponse>

    /**
     * programNumber is an Int and is written into the path in decimal, e.g. 42 gives
     * .../rewards/{banner}/programs/42.
     */
    @GET(REWARDS_PROGRAM_TRANSACTIONS_URL)
    @Headers("X-ApplicationAuthorizationToken: Rewards")
    fun getRewardsProgramTransactions(
        @Path(BANNER) banner: String,
        @Path(PROGRAM_NUMBER) programNumber: Int
    ): Call<RewardsProgramTransactionsResponse, DetailsErrorResponse>

    /**
     * Same path as REWARDS_SUMMARY_URL, so one endpoint is read into two response types; the two
     * differ only in their error type.
     */
    @GET("$BASE_URL/rewards/{banner}")
    @Headers("X-ApplicationAuthorizationToken: Rewards")
    fun getRewardsProgramSummaries(
        @Path(BANNER) banner: String
    ): Call<RewardsProgramSummariesResponse, DetailsErrorResponse>

    @POST("$BASE_URL/virtual-card/{banner}")
    @Headers("X-ApplicationAuthorizationToken: Rewards")
    fun createVirtualCard(
        @Path(BANNER) banner: String,
        @Body body: VirtualShopperCardRequestBody
    ): Call<UpdateUserProfileServiceResponse, DetailErrorResponse>

    @POST("$BASE_URL/shopper-card/{banner}")
    @Headers("X-ApplicationAuthorizationToken: Rewards")
    fun updateShoppersCard(
        @Path(BANNER) banner: String,
        @Body body: UpdateUserPhysicalShopperCardRequestBody
    ): Call<UpdateShopperCardResponse, CustomerProfileErrorResponse>

    @POST("$BASE_URL/alternate-id/{banner}")
    @Headers("X-ApplicationAuthorizationToken: Rewards")
    fun updateAltId(
        @Path(BANNER) banner: String,
        @Body body: UpdateAlternateIdsBody
    ): Call<UpdateAlternateIdsResponse, CustomerProfileErrorResponse>

    companion object {
        private const val BASE_URL = "/mobilerewards/api/v1"
        private const val REWARDS_SUMMARY_URL = "$BASE_URL/rewards/{banner}"
        // Spells out the base path instead of using BASE_URL; if BASE_URL changes, this value must
        // change with it.
        private const val REWARDS_PROGRAM_TRANSACTIONS_URL = "/mobilerewards/api/v1/rewards/{banner}/programs/{program_number}"
        // These names must match the placeholders in the paths, or Retrofit rejects the method
        // when the interface is created.
        private const val BANNER = "banner"
        private const val PROGRAM_NUMBER = "program_number"
    }
}
