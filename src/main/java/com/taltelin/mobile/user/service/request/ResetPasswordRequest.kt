package com.taltelin.mobile.user.service.request

import com.google.gson.annotations.Expose

/**
 * Request that checks a password reset [token] and, when [newPassword] is given, sets it.
 */
data class ResetPasswordRequest(
    @Expose
    val token: String,
    @Expose
    val newPassword: String? = null
)
