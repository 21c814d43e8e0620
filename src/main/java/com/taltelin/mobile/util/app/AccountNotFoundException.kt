package com.taltelin.mobile.util.app

import com.taltelin.mobile.util.log.Log

/** User attempted to reset their password but either the account
 * does not exist or is using username-based sign-in and is not
 *  an OpenID account.
 
 TODO This class should be moved to a user-related class when it's refactored

 * */

class AccountNotFoundException : Exception
{
    // All three fields stay null when the no-argument constructor is used.
    var emailAddress: String? = null
    var firstName: String? = null
    var lastName: String? = null

    /**
     * Constructs a new exception with null as its detail message. The cause is not initialized, and
     * may subsequently be initialized by a call to [.initCause].
     */
    constructor()
    {
        // Only this constructor logs; the one taking details does not.
        Log.v(LOG_TAG, "exception received")
    }

    /**
     * Constructs a new exception with the specified email address and name.
     *
     * @param emailAddress
     * the email address to hold on to
     */
    constructor(emailAddress: String,firstName: String,lastName: String) {
        this.emailAddress = emailAddress
        this.firstName = firstName
        this.lastName=lastName
    }

    companion object {
        private const val serialVersionUID = -1036294668544847364L
        private const val LOG_TAG = "AccountNotFoundException"
    }
}
