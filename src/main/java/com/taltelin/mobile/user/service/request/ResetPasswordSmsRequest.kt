package com.taltelin.mobile.user.service.request

import com.google.gson.annotations.Expose

/**
 * The model of the request that will be sent to the server
 * Contains the [emailAddress] of the account the password reset is requested for
 */
data class ResetPasswordSmsRequest(
    @Expose
    val emailAddress: String
)
