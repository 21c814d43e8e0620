package com.taltelin.mobile.oauth.domain

import com.google.gson.annotations.SerializedName

/**
 * The tokens the OAuth token service issues.
 *
 * @param expiresIn how long the access token lasts, in seconds
 */
data class OAuthTokenResponse(
    @SerializedName("access_token") val accessToken: String,
    @SerializedName("refresh_token") val refreshToken: String,
    @SerializedName("expires_in") val expiresIn: Long
)
