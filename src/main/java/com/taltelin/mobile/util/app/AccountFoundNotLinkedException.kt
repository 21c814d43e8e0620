package com.taltelin.mobile.util.app

import com.taltelin.mobile.util.log.Log

/** User attempted to reset their password on an account that is an OpenID account but has not yet
 *  been linked to the fulfillment API. This holds the email address of that account.
 *
 * TODO This class should be moved to a user-related class when it's refactored
 */
class AccountFoundNotLinkedException : Exception {
    /**
     * Null when built with the no-argument constructor.
     */
    var emailAddress: String? = null

    /**
     * Constructs a new exception with null as its detail message. The cause is not initialized, and
     * may subsequently be initialized by a call to [.initCause].
     */
    constructor() {
        // Only the no-argument constructor logs; the email constructor does not.
        Log.v(LOG_TAG, "exception received")
    }

    /**
     * Constructs a new exception with the specified email address.
     *
     * @param emailAddress the email address to hold on to
     */
    constructor(emailAddress: String) {
        // Kept on the exception so the handler can use the address of the unlinked account.
        this.emailAddress = emailAddress
    }

    companion object {
        private const val LOG_TAG = "AccountFoundNotLinkedException"
        /**
         * Fixed serial id keeps serialized instances compatible.
         */
        private const val serialVersionUID = -4398830301788160914L
    }
}
