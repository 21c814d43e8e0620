package com.taltelin.mobile.user.service.response

import com.google.gson.annotations.Expose

/**
 * Answer of the email availability service: whether an account may be made with the address.
 */
class EmailExistsResponse(
    @Expose
    val available: Boolean
) {
    fun isAvailable(): Boolean = available
}
