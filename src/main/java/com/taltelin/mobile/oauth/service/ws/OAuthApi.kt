package com.taltelin.mobile.oauth.service.ws

import com.taltelin.mobile.http.Call
import com.taltelin.mobile.oauth.domain.OAuthErrorResponse
import com.taltelin.mobile.oauth.domain.OAuthTokenResponse
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Endpoints that obtain OAuth tokens. Each call carries fixed headers that mark it as a token
 * request rather than an authenticated user call.
 */
interface OAuthApi {

    /**
     * Requests OAuth tokens for a user.
     *
     * @param userPid PID of the user whom the token being retrieved for.
     * @param grantType grant type of the token request.
     * @param userName user name of the user whom the token being retrieved for.
     * @param password OAuth password of the user.
     * @param banner banner of the users currently selected store.
     */
    @POST("/v1/connect/oauth2/token")
    @FormUrlEncoded
    @Headers(
        value = [
            "Content-Type: application/x-www-form-urlencoded",
            "Accept: application/json",
            "Authorization: GetOAuthTokenRequest",
            "X-ApplicationAuthorizationToken: OAuth",
            "AkamaiBotmanHeaderRequired: true",
            "LogOutExclusion: true"
        ]
    )
    /**
     * Password grant against the token endpoint. The PID goes in the query string while the
     * credentials and banner go in the form body. Only this call sends "LogOutExclusion: true".
     */
    fun getOAuthTokens(
        @Query("pid") userPid: String,
        @Field("grant_type") grantType: String,
        @Field("username") userName: String,
        @Field("password") password: String,
        @Field("banner") banner: String
    ): Call<OAuthTokenResponse, OAuthErrorResponse>

    /**
     * Exchanges a social subject token for OAuth tokens.
     */
    @FormUrlEncoded
    @POST("/v1/connect/social")
    @Headers(
        value = [
            "Content-Type: application/x-www-form-urlencoded",
            "Accept: application/json",
            "Authorization: GetOAuthTokenRequest",
            "X-ApplicationAuthorizationToken: OAuth",
            "AkamaiBotmanHeaderRequired: true"
        ]
    )
    /**
     * Token exchange for a social subject token. The actor token, actor token type and PID default
     * to null, while scope has no default, so every caller must pass it, even as null. Retrofit
     * leaves out form fields whose value is null.
     */
    fun linkSocialToken(
        @Field("banner") banner: String,
        @Field("channel") channel: String,
        @Field("subject_token_type") subjectTokenType: String,
        @Field("subject_token") subjectToken: String,
        @Field("grant_type") grantType: String,
        @Field("requested_token_type") requestedTokenType: String,
        @Field("actor_token") actorToken: String? = null,
        @Field("actor_token_type") actorTokenType: String? = null,
        @Field("pid") userPid: String? = null,
        @Field("scope") scope: String?
    ): Call<OAuthTokenResponse, OAuthErrorResponse>

    /**
     * Refreshes the OAuth tokens.
     *
     * @param body form body of the refresh request.
     */
    @POST("/v1/connect/oauth2/token")
    @Headers(
        value = [
            "Content-Type:application/x-www-form-urlencoded",
            "Accept: application/json",
            "Authorization: GetOAuthTokenRequest",
            "X-ApplicationAuthorizationToken: OAuth",
            "AkamaiBotmanHeaderRequired: true"
        ]
    )
    fun refreshOAuthTokens(
        @Body body: RequestBody
    ): Call<OAuthTokenResponse, OAuthErrorResponse>
}
