package com.taltelin.mobile.util.app

import com.taltelin.mobile.util.log.Log

/**
 * Subtype of UnauthorizedException, so handlers for that type also catch bad credentials.
 */
class InvalidCredentialsException : UnauthorizedException {
    /**
     * Constructs a new exception with null as its detail message. The cause is not initialized, and
     * may subsequently be initialized by a call to [.initCause].
     */
    constructor() {
        // Only the no-argument constructor logs.
        Log.v(LOG_TAG, "exception received")
    }

    constructor(message: String) : super(message)

    companion object {
        private const val serialVersionUID = 377150398897025255L
        private const val LOG_TAG = "InvalidCredentialsException"
    }
}
