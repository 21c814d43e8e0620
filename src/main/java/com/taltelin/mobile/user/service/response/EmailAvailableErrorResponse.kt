package com.taltelin.mobile.user.service.response

import com.google.gson.annotations.Expose
import com.taltelin.mobile.util.app.BaseErrorResponse

import java.util.ArrayList

/**
 * This class is a representation of the errors that can be returned from
 * the email availability service.
 */
class EmailAvailableErrorResponse(
    @Expose
    val details: ArrayList<Details>?,
    transactionId: String,
    correlationId: String,
    httpStatus: Int,
    appErrorCode: String?)
    : BaseErrorResponse(transactionId, correlationId, httpStatus, appErrorCode) {

    /**
     * Returns the userFacingMessage or an empty string if there isn't one
     */
    fun getUserFacingMessage(): String? {
        // The Kotlin return type allows null, but this method never returns null: it returns the
        // first detail's message, or "" when details is null or empty, or the first message is
        // null or empty.
        return if (details != null && details.any()
            && details[0].message?.isNotEmpty() == true) {
            details[0].message
        } else {
            ""
        }
    }

    /**
     * As an inner class, each Details instance holds a reference to its enclosing
     * EmailAvailableErrorResponse.
     */
    inner class Details {
        @Expose
        var fieldName: String? = null
        @Expose
        var message: String? = null
    }
}
