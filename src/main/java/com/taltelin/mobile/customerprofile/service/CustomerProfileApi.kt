/*
 * Describes the profile service's endpoints for Retrofit. Each method is one HTTP call whose path
 * is BASE_URL, then an action segment, then the banner passed in through the {banner} placeholder.
 * Every method sends the fixed header X-ApplicationAuthorizationToken: MobileProfile. All but one
 * return the app's Call, typed with both a success body and an error body.
 * updatePersonalInformation returns a plain retrofit2.Call<Void>, so its error body is not parsed
 * into a type.
 */
package com.taltelin.mobile.customerprofile.service

import com.taltelin.mobile.customer.profile.contract.CustomerProfileContract
import com.taltelin.mobile.customer.profile.contract.PersonalInformationContract
import com.taltelin.mobile.http.Call
import com.taltelin.mobile.myaccount.advertising_options.AdvertisingPreferenceRequest
import com.taltelin.mobile.oauth.domain.OAuthTokenResponse
import com.taltelin.mobile.registration.service.RegistrationRequest
import com.taltelin.mobile.registration.service.RegistrationResponse
import com.taltelin.mobile.user.domain.MappedGUID
import com.taltelin.mobile.user.domain.UserEmailPreference
import com.taltelin.mobile.user.service.request.EmailSubscriptionUpdate
import com.taltelin.mobile.user.service.request.NewEmailRequestBody
import com.taltelin.mobile.user.service.request.PasswordMapperBean
import com.taltelin.mobile.user.service.response.AdvertisingPreferenceErrorResponse
import com.taltelin.mobile.user.service.response.EmailAvailableErrorResponse
import com.taltelin.mobile.user.service.response.EmailExistsResponse
import com.taltelin.mobile.user.service.response.MobileProfileErrorResponse
import com.taltelin.mobile.util.app.DetailsErrorResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit API of the customer profile service: the signed-in customer's profile, sign-in by
 * profile, new accounts, and changes to email, password, contact information, email
 * subscriptions and advertising preference.
 */
interface CustomerProfileApi {

    /**
     * The paths start with "/", so Retrofit resolves them against the host of its base URL and
     * drops any path the base URL carries.
     */
    @GET("$BASE_URL/profile/{banner}")
    @Headers("X-ApplicationAuthorizationToken: MobileProfile")
    fun getCustomerProfile(
        @Path(BANNER) banner: String
    ): Call<CustomerProfileContract, MobileProfileErrorResponse>

    /**
     * Signs in: the [headers] carry the basic credentials and the PID.
     */
    @GET("$BASE_URL/profile/{banner}")
    @Headers("X-ApplicationAuthorizationToken: MobileProfile")
    fun getCustomerProfileForLogin(
        @Path(BANNER) banner: String,
        @HeaderMap headers: Map<String, String>
    ): Call<CustomerProfileContract, MobileProfileErrorResponse>

    /**
     * Retrofit URL-encodes the emailAddress query value. The answer is parsed as
     * EmailExistsResponse, and a failure body as EmailAvailableErrorResponse.
     */
    @GET("$BASE_URL/email-available/{banner}")
    @Headers("X-ApplicationAuthorizationToken: MobileProfile")
    fun isEmailAvailable(
        @Path(BANNER) banner: String,
        @Query("emailAddress") emailAddress: String
    ): Call<EmailExistsResponse, EmailAvailableErrorResponse>

    /**
     * Sends only the banner in the path, with no body or query.
     */
    @GET("$BASE_URL/mapped-guid/{banner}")
    @Headers("X-ApplicationAuthorizationToken: MobileProfile")
    fun getMappedGUID(
        @Path(BANNER) banner: String
    ): Call<MappedGUID, MobileProfileErrorResponse>

    @GET("$BASE_URL/subscriptions/{banner}")
    @Headers("X-ApplicationAuthorizationToken: MobileProfile")
    fun getSubscriptions(
        @Path(BANNER) banner: String,
        @Query("emailAddress") emailAddress: String
    ): Call<UserEmailPreference.UserEmailPreferenceWrapper, MobileProfileErrorResponse>

    /**
     * Void as the success type means an accepted update carries no body to parse.
     */
    @PUT("$BASE_URL/subscriptions/{banner}")
    @Headers("X-ApplicationAuthorizationToken: MobileProfile")
    fun updateSubscriptions(
        @Path(BANNER) banner: String,
        @Body body: EmailSubscriptionUpdate
    ): Call<Void, MobileProfileErrorResponse>

    /**
     * The only call whose errors are parsed as AdvertisingPreferenceErrorResponse; the
     * subscription, password and email PUTs use MobileProfileErrorResponse.
     */
    @PUT("$BASE_URL/advertising-preference/{banner}")
    @Headers("X-ApplicationAuthorizationToken: MobileProfile")
    fun updatePBAPChoice(
        @Path(BANNER) banner: String,
        @Body body: AdvertisingPreferenceRequest
    ): Call<Void, AdvertisingPreferenceErrorResponse>

    @PUT("$BASE_URL/password/{banner}")
    @Headers("X-ApplicationAuthorizationToken: MobileProfile")
    fun updatePassword(
        @Path(BANNER) banner: String,
        @Body body: PasswordMapperBean
    ): Call<Void, MobileProfileErrorResponse>

    @PUT("$BASE_URL/email/{banner}")
    @Headers("X-ApplicationAuthorizationToken: MobileProfile")
    fun updateEmailAddress(
        @Path(BANNER) banner: String,
        @Body body: NewEmailRequestBody
    ): Call<Void, MobileProfileErrorResponse>

    /**
     * Returns retrofit2.Call rather than the app's Call, so a caller gets a plain
     * retrofit2.Response and must read any error body itself.
     */
    @PUT("$BASE_URL/personal-information/{banner}")
    @Headers("X-ApplicationAuthorizationToken: MobileProfile")
    fun updatePersonalInformation(
        @Path(BANNER) banner: String,
        @Body body: PersonalInformationContract
    ): retrofit2.Call<Void>

    /**
     * Takes the same request body as createNewUserWithAuthentication but uses a different path.
     * This one answers with a RegistrationResponse, and both parse errors as DetailsErrorResponse.
     */
    @POST("$BASE_URL/account/{banner}")
    @Headers("X-ApplicationAuthorizationToken: MobileProfile")
    fun createNewUser(
        @Path(BANNER) banner: String,
        @Body body: RegistrationRequest
    ): Call<RegistrationResponse, DetailsErrorResponse>

    /**
     * Makes the account and signs it in: the answer holds the new account's OAuth tokens.
     */
    @POST("$BASE_URL/account/authenticated/{banner}")
    @Headers("X-ApplicationAuthorizationToken: MobileProfile")
    fun createNewUserWithAuthentication(
        @Path(BANNER) banner: String,
        @Body body: RegistrationRequest
    ): Call<OAuthTokenResponse, DetailsErrorResponse>

    companion object {
        // Declared const so it can be placed into the annotation strings, which must be
        // compile-time constants.
        private const val BASE_URL = "/mobileprofile/api/v1"
        // Must equal the placeholder name inside each path's braces, because Retrofit rejects a
        // @Path whose name has no matching placeholder when it parses the method.
        private const val BANNER = "banner"
    }
}
