package com.taltelin.mobile.user.service.request

import com.google.gson.annotations.Expose

/**
 * Request that checks the [code] sent by text message for the account with the [emailAddress].
 */
data class ValidateResetPasswordSmsRequest(
    @Expose
    val emailAddress: String,
    @Expose
    val code: String
)
