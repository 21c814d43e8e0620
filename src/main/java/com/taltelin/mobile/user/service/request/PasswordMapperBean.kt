package com.taltelin.mobile.user.service.request

import com.google.gson.annotations.Expose

/**
 * Request that changes the signed-in user's password.
 */
data class PasswordMapperBean(
    @Expose
    val newPassword: String,
    @Expose
    val confirmNewPassword: String
)
