package com.taltelin.mobile.oauth.domain

import com.google.gson.annotations.SerializedName

/**
 * The error body of the OAuth token service.
 *
 * @param error the kind of error
 * @param errorCode the service's code for what went wrong (e.g. why the authentication failed)
 */
data class OAuthErrorResponse(
    @SerializedName("error") val error: String?,
    @SerializedName("error_description") val errorCode: String
)
