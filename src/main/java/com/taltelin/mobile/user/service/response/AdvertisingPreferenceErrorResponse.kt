package com.taltelin.mobile.user.service.response

import com.google.gson.annotations.Expose

/**
 * The error body of the advertising preference service.
 */
class AdvertisingPreferenceErrorResponse(
    @Expose
    val message: String?
)
