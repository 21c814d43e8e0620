package com.taltelin.mobile.checkout.ui.login

import com.google.android.gms.auth.api.signin.GoogleSignInAccount

/**
 * Interface for authenticating users within the checkout flow
 *
 */
interface LoginService {

    /**
     * The listener receives results until disconnect; the presenter connects on attach and
     * disconnects on detach.
     */
    fun connect(listener: ResponseListener)

    fun disconnect()

    fun login(username: String, password: String)

    fun signInWithGoogle(googleSignInAccount: GoogleSignInAccount)

    fun linkGoogleAccount(socialToken: String)

    /**
     * Each callback returns true when handled, false when no view could show the result.
     */
    interface ResponseListener {

        fun onLoginLoading(): Boolean

        fun onLockoutImminent(): Boolean

        fun onAccountLockedOut(): Boolean

        fun onLoginError(message: String): Boolean

        fun onLoginSuccess(): Boolean

        fun onGoogleSignInSuccess(): Boolean

        fun onNotAuthenticated(message: String): Boolean

        fun onUserNotFound(emailAddress: String?, firstName: String?, lastName: String?): Boolean

        fun onGoogleAccountLinkError(message: String): Boolean

        fun onUserFoundNotLinked(emailAddress: String?): Boolean
    }

}
