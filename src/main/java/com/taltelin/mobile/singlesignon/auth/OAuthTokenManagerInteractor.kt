package com.taltelin.mobile.singlesignon.auth

import com.taltelin.mobile.oauth.manager.OAuthTokenManager
import com.taltelin.mobile.user.impl.credentials.OAuthCredentials
import javax.inject.Inject

/**
 * Manages the retrieval of oauth tokens in a testable way for [SSOAccountAuthenticator] to use.
 *
 * @property tokenManager The [OAuthTokenManager] interface to get current credentials.
 */
class OAuthTokenManagerInteractor @Inject constructor(
    private val tokenManager: OAuthTokenManager
) {

    /**
     * Invoke [OAuthTokenManager.refreshTokens] to allow caller to block until a refresh result is
     * returned.
     *
     * @return True if a refresh was successfully performed, false otherwise.
     */
    fun blockingRefreshTokens(): Boolean {
        // Runs synchronously on the calling thread, so callers must not be on the main thread.
        return tokenManager.refreshTokens()
    }

    /**
     * Access the credentials currently tracked by the [OAuthTokenManager].
     *
     * @return The currently stored [OAuthCredentials], if available, null otherwise.
     */
    fun getCredentials(): OAuthCredentials? {
        // A safe cast, so credentials of any other type come back as null rather than throwing.
        return tokenManager.credentials as? OAuthCredentials
    }
}
