package com.taltelin.mobile.oauth.manager

import com.taltelin.mobile.oauth.domain.OAuthTokenResponse
import com.taltelin.mobile.oauth.exceptions.OAuthRefreshTokenException
import com.taltelin.mobile.user.TaltelinCredentials
import com.taltelin.mobile.user.impl.credentials.BasicAuthCredentials
import com.taltelin.mobile.util.app.AccountFoundNotLinkedException
import com.taltelin.mobile.util.app.AccountLockedOutException
import com.taltelin.mobile.util.app.AccountNotFoundException
import com.taltelin.mobile.util.app.ApplicationException
import com.taltelin.mobile.util.app.GoogleAccountLinkException
import com.taltelin.mobile.util.app.InvalidCredentialsException
import com.taltelin.mobile.util.app.ValidIdButNotConfirmedException

/**
 * Interface to manage OAuth tokens.
 */
interface OAuthTokenManager {
	/**
	 * Returns the stored [OAuthCredentials].
	 */
	val credentials: TaltelinCredentials?

	/**
	 * @return true if token is valid, false otherwise.
	 */
	val isTokenValid: Boolean

	/**
	 * Get OAuth tokens using email and password credentials
	 * to make the API request to the getTokens api.
	 */
	fun getOauthToken(credentials: BasicAuthCredentials): Boolean

	/**
	 * Get OAuth tokens using email and password credentials
	 * to make the API request to the getTokens api to retrieve
	 * corrected OAuth tokens on login success
	 */
	@Throws(
		ApplicationException::class,
		InvalidCredentialsException::class,
		ValidIdButNotConfirmedException::class,
		AccountLockedOutException::class,
	)
	/**
	 * Throws the typed login failures so the caller can tell invalid credentials, an unconfirmed
	 * account and a lockout apart, where getOauthToken collapses all of them to false.
	 */
	fun getOAuthTokenOnLogin(credentials: BasicAuthCredentials)

	/**
	 * Validate if token is expired and refresh it if it has.
	 *
	 * @return true if token is valid or was refreshed successfully, false otherwise.
	 */
	@Throws(OAuthRefreshTokenException::class)
	fun validateOrRefreshTokens(): Boolean

	/**
	 * Sends request to the refresh tokens endpoint for refreshing the tokens.
	 *
	 * @return true if tokens were refreshed, false otherwise.
	 */
	@Throws(OAuthRefreshTokenException::class)
	fun refreshTokens(): Boolean

	/**
	 * signs in or creates/updates Taltelin account with GoogleClient
	 *
	 * @param socialToken to exchange for Taltelin API tokens
	 * @param emailAddress is the email for the account into which the token should be put
	 * @param firstName is the first name for the taltelin account
	 * @param lastName is the last name for the taltelin account
	 */
	@Throws(
		GoogleAccountLinkException::class,
		AccountNotFoundException::class,
		AccountFoundNotLinkedException::class,
	)
	/**
	 * Each failure type maps to a different next step for the user. AccountNotFoundException
	 * carries the email and names, and AccountFoundNotLinkedException carries the email.
	 */
	fun signInWithGoogleSocialLink(
		socialToken: String,
		emailAddress: String,
		firstName: String,
		lastName: String,
	)

	/**
	 * clear oauth tokens
	 */
	fun clearTokens()

	/**
	 * Stores OAuth tokens for the current user and marks the OAuth login preference.
	 *
	 * @param response the Oauth token data.
	 */
	fun putToken(response: OAuthTokenResponse)
}
