package com.taltelin.mobile.user.service.response

import com.google.gson.annotations.Expose

/**
 * The password reset [token] given for a valid text-message code.
 */
data class ResetPasswordTokenResponse(
    @Expose
    val token: String?
)
