package com.taltelin.mobile.user.service.request

import com.google.gson.annotations.Expose

/**
 * Request for the password reset email, or for a password reset code, for the account with the
 * [emailAddress].
 */
data class ForgotPasswordRequest(
    @Expose
    val emailAddress: String
)
