package com.taltelin.mobile.util.app

import com.taltelin.mobile.util.log.Log

/**
 * This will probably want to go with all its other user-related friends when the user service class
 * is refactored.
 */
class GoogleAccountLinkException : Exception {
    /**
     * Constructs a new exception with null as its detail message. The cause is not initialized, and
     * may subsequently be initialized by a call to [.initCause].
     */
    constructor() {
        // Only the no-argument constructor logs; the message constructor passes straight to the
        // superclass.
        Log.v(LOG_TAG, "exception received")
    }

    /**
     * Keeps the given message as the detail message.
     */
    constructor(message: String) : super(message)

    companion object {
        private const val LOG_TAG = "GoogleAccountLinkException"
    }
}
