/*
 * Declares the Retrofit calls that UserService uses: six password recovery endpoints under the
 * mobile profile base path, and one DELETE for the social account link. Every call takes the
 * banner key as a path segment, which UserService fills from the app context. Each method returns
 * a Call, so nothing is sent until the Call is executed or enqueued; UserService executes them
 * synchronously on its IO dispatcher.
 */
package com.taltelin.mobile.user.service

import com.taltelin.mobile.user.service.request.ForgotPasswordRequest
import com.taltelin.mobile.user.service.request.ResetPasswordRequest
import com.taltelin.mobile.user.service.request.ResetPasswordSmsRequest
import com.taltelin.mobile.user.service.request.ValidateResetPasswordSmsRequest
import com.taltelin.mobile.user.service.response.AccountRecoveryOptionsResponse
import com.taltelin.mobile.user.service.response.ResetPasswordTokenResponse
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit API of the user services: password recovery and the Google account link.
 */
interface UserApi {

    /**
     * The fixed header is set on each of the six password calls; unlinkSocial carries no fixed
     * header.
     */
    @POST("$BASE_URL/password/forgot/{banner}")
    @Headers("X-ApplicationAuthorizationToken: MobileProfile")
    fun sendForgotPasswordEmail(
        @Path(BANNER) banner: String,
        @Body body: ForgotPasswordRequest
    ): Call<ResponseBody>

    /**
     * Because this is a GET, the email address goes in as a query parameter instead of a body.
     */
    @GET("$BASE_URL/password/recovery-options/{banner}")
    @Headers("X-ApplicationAuthorizationToken: MobileProfile")
    fun getAccountRecoveryOptions(
        @Path(BANNER) banner: String,
        @Query("emailAddress") emailAddress: String
    ): Call<AccountRecoveryOptionsResponse>

    @POST("$BASE_URL/password/reset-sms/{banner}")
    @Headers("X-ApplicationAuthorizationToken: MobileProfile")
    fun sendResetPasswordSms(
        @Path(BANNER) banner: String,
        @Body body: ResetPasswordSmsRequest
    ): Call<ResponseBody>

    @POST("$BASE_URL/password/reset-sms/validate/{banner}")
    @Headers("X-ApplicationAuthorizationToken: MobileProfile")
    fun validateResetPasswordSms(
        @Path(BANNER) banner: String,
        @Body body: ValidateResetPasswordSmsRequest
    ): Call<ResetPasswordTokenResponse>

    /**
     * Token validation and the reset share ResetPasswordRequest. UserService builds it with only
     * the token here, and with the token plus the new password for resetPasswordWithToken.
     */
    @POST("$BASE_URL/password/reset-token/validate/{banner}")
    @Headers("X-ApplicationAuthorizationToken: MobileProfile")
    fun validateResetPasswordToken(
        @Path(BANNER) banner: String,
        @Body body: ResetPasswordRequest
    ): Call<ResponseBody>

    @POST("$BASE_URL/password/reset/{banner}")
    @Headers("X-ApplicationAuthorizationToken: MobileProfile")
    fun resetPasswordWithToken(
        @Path(BANNER) banner: String,
        @Body body: ResetPasswordRequest
    ): Call<ResponseBody>

    /**
     * Uses an absolute path outside BASE_URL and declares no fixed header.
     */
    @DELETE("/v1/connect/social/{banner}")
    fun unlinkSocial(
        @Path(BANNER) banner: String
    ): Call<ResponseBody>

    /**
     * Values used inside annotations must be compile-time constants, which is why these are const
     * val.
     */
    companion object {
        private const val BASE_URL = "/mobileprofile/api/v1"
        private const val BANNER = "banner"
    }
}
