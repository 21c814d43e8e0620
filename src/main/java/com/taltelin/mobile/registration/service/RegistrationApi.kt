package com.taltelin.mobile.registration.service

import com.taltelin.mobile.http.Call
import com.taltelin.mobile.util.app.ErrorResponse
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit API of the loyalty checks of registration: whether an alternate ID or a loyalty card
 * can be linked to a new account (the customer's last name and the preferred store's division
 * tell the service where to look), and whether a new alternate ID can be made.
 */
interface RegistrationApi {

    @GET("$BASE_URL/loyalty/alt-id/new/{banner}")
    @Headers("X-ApplicationAuthorizationToken: MobileProfile")
    fun createAltIdValidation(
        @Path(BANNER) banner: String,
        @Query("lastName") lastName: String,
        @Query("division") division: String,
        @Query("altId") altId: String
    ): Call<RegistrationLoyaltyResponse, ErrorResponse>

    @GET("$BASE_URL/loyalty/alt-id/{banner}")
    @Headers("X-ApplicationAuthorizationToken: MobileProfile")
    fun getExistingAltIdValidation(
        @Path(BANNER) banner: String,
        @Query("lastName") lastName: String,
        @Query("division") division: String,
        @Query("altId") altId: String
    ): Call<RegistrationLoyaltyResponse, ErrorResponse>

    @GET("$BASE_URL/loyalty/card/{banner}")
    @Headers("X-ApplicationAuthorizationToken: MobileProfile")
    fun getExistingLoyaltyCardValidation(
        @Path(BANNER) banner: String,
        @Query("lastName") lastName: String,
        @Query("division") division: String,
        @Query("loyaltyCard") loyaltyCard: String
    ): Call<RegistrationLoyaltyResponse, ErrorResponse>

    companion object {
        private const val BASE_URL = "/mobileprofile/api/v1/registration"
        private const val BANNER = "banner"
    }
}
