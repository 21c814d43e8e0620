package com.taltelin.mobile.user.service.request

import com.google.gson.annotations.Expose

/**
 * Request that changes the signed-in user's email address to [newEmailAddress].
 */
data class NewEmailRequestBody(
    @Expose
    val newEmailAddress: String
)
