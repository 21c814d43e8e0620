package com.taltelin.mobile.user.service.response

import com.google.gson.annotations.Expose
import com.taltelin.mobile.util.app.BaseErrorResponse

/**
 * The error body of the mobile profile service: the messages for the user and for the log, and
 * the error code that tells a locked account, wrong credentials and a missing profile apart.
 */
class MobileProfileErrorResponse(
    @Expose
    val details: Details?,
    transactionId: String,
    correlationId: String,
    httpStatus: Int,
    appErrorCode: String?
) : BaseErrorResponse(transactionId, correlationId, httpStatus, appErrorCode) {

    fun getUserFacingMessage(): String? = details?.userFacingMessage

    fun getInternalMessage(): String? = details?.internalMessage

    fun isAccountLockedError(): Boolean = details?.errorCode == ERROR_CODE_ACCOUNT_LOCKED

    fun isInvalidCredentialsError(): Boolean = details?.errorCode == ERROR_CODE_INVALID_CREDENTIALS

    fun isNoProfileError(): Boolean = details?.errorCode == ERROR_CODE_NO_PROFILE

    class Details {
        @Expose
        var errorCode: String? = null
        @Expose
        var userFacingMessage: String? = null
        @Expose
        var internalMessage: String? = null
    }

    companion object {
        const val ERROR_CODE_ACCOUNT_LOCKED = "AccountLocked"
        const val ERROR_CODE_INVALID_CREDENTIALS = "InvalidCredentials"
        const val ERROR_CODE_NO_PROFILE = "NoProfile"
    }
}
