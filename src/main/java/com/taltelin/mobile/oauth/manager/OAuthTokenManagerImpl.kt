package com.taltelin.mobile.oauth.manager

import com.taltelin.mobile.ApplicationUser
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.http.R
import com.taltelin.mobile.http.Response
import com.taltelin.mobile.oauth.domain.OAuthErrorResponse
import com.taltelin.mobile.oauth.domain.OAuthTokenResponse
import com.taltelin.mobile.oauth.exceptions.OAuthRefreshTokenException
import com.taltelin.mobile.oauth.service.ws.OAuthApi
import com.taltelin.mobile.user.TaltelinCredentials
import com.taltelin.mobile.user.TaltelinUser
import com.taltelin.mobile.user.TaltelinUserManagerComponent
import com.taltelin.mobile.user.impl.credentials.BasicAuthCredentials
import com.taltelin.mobile.user.impl.credentials.OAuthCredentials
import com.taltelin.mobile.user.pid.UserPidComponent
import com.taltelin.mobile.util.app.AccountFoundNotLinkedException
import com.taltelin.mobile.util.app.AccountLockedOutException
import com.taltelin.mobile.util.app.AccountNotFoundException
import com.taltelin.mobile.util.app.ApplicationException
import com.taltelin.mobile.util.app.GoogleAccountLinkException
import com.taltelin.mobile.util.app.InvalidCredentialsException
import com.taltelin.mobile.util.app.UnauthorizedException
import com.taltelin.mobile.util.app.ValidIdButNotConfirmedException
import com.taltelin.mobile.util.ws.ExceptionHandlerUtil

import java.io.IOException
import java.util.Locale

import javax.inject.Inject

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * Implementation of OAuthTokenManager
 *
 * @param oAuthApi service interface for making call to api
 * @param taltelinContext TaltelinContext
 */
class OAuthTokenManagerImpl @Inject
/**
 * All token reads and writes go through the user held by TaltelinUserManagerComponent under the
 * "OAUTH_TYPE" key. Network calls run synchronously through execute(), so callers must stay off
 * the main thread.
 */
constructor(
	private val oAuthApi: OAuthApi,
	private val taltelinContext: TaltelinContext,
) : OAuthTokenManager {

	override val credentials: TaltelinCredentials?
		get() = taltelinContext.getComponent(TaltelinUserManagerComponent::class.java)
			.getCredentials("OAUTH_TYPE")

	/**
	 * Get refresh token from the presistent memory
	 *
	 * @return request body object for refresh tokens
	 */
	@get:Throws(OAuthRefreshTokenException::class)
	private val requestBodyForRefreshToken: RequestBody
		get() {
			// Throws when no OAuth credentials are stored, so refresh never sends an empty refresh
			// token. verifyRefreshTokens does not catch this exception, so it reaches the callers
			// of refreshTokens and validateOrRefreshTokens.
			val refreshToken =
				(credentials as? OAuthCredentials) ?: throw OAuthRefreshTokenException()

			// The body is form-encoded but labelled text/plain. The refresh token is appended
			// without URL-encoding.
			return RequestBody.create(
				MediaType.parse("text/plain"),
				"grant_type=refresh_token&refresh_token=" + refreshToken.refreshToken)
		}

	/**
	 * @return true if token is valid, false otherwise.
	 */
	override val isTokenValid: Boolean
		get() {
			val credentials = credentials

			// Any non-OAuth credential type counts as invalid.
			if (credentials != null && credentials is OAuthCredentials) {
				val oAuthCredentials = credentials as OAuthCredentials?
				val tokenExpiryTime = oAuthCredentials!!.timestamp +
					oAuthCredentials.ttl * 1000 // since ttl is returned in sec
				// ttl is stored in seconds and timestamp in millis. For example, timestamp
				// 1_000_000 with ttl 3600 gives an expiry of 4_600_000 ms. A token is still valid
				// at exactly the expiry millisecond.
				return tokenExpiryTime >= System.currentTimeMillis()
			}

			return false
		}

	/**
	 * Get stored Access token from the persistent memory
	 *
	 * @return Access token string,null otherwise
	 */
	//Ignoring the exception here.
	//In methods where we've used access token and got null if anny exception would be thrown
	//Access token has not been stored.
	private val storedAccessToken: String?
		get() = try {
			val credentials = credentials

			if (credentials != null && credentials is OAuthCredentials &&
				credentials.accessToken != null
			) {
				credentials.accessToken
			} else null
		} catch (e: Exception) {
			// A failure while reading is treated as "no token stored", so a social link proceeds
			// as a fresh sign-in.
			null
		}

	override fun putToken(response: OAuthTokenResponse) {
		// Storing the tokens and setting the login preference happen together under the lock, so a
		// concurrent refresh cannot interleave between them.
		synchronized(LOCK) {
			storeOauthTokens(response)
			taltelinContext.preferencesManager.setBoolean("OAUTH_LOGIN_PREF", true)
		}
	}

	override fun getOauthToken(credentials: BasicAuthCredentials): Boolean {
		synchronized(LOCK) {
			// Only UnauthorizedException and ApplicationException become false. Any other
			// exception propagates.
			return try {
				getAccessToken(credentials)
				true
			} catch (e: UnauthorizedException) {
				false
			} catch (e: ApplicationException) {
				false
			}
		}
	}

	@Throws(
		ApplicationException::class,
		InvalidCredentialsException::class,
		ValidIdButNotConfirmedException::class,
		AccountLockedOutException::class,
	)
	override fun getOAuthTokenOnLogin(credentials: BasicAuthCredentials) {
		synchronized(LOCK) { getAccessToken(credentials) }
	}

	@Throws(OAuthRefreshTokenException::class)
	override fun validateOrRefreshTokens(): Boolean {
		// The refresh call is made only when the stored token has expired or is missing.
		synchronized(LOCK) { return isTokenValid || verifyRefreshTokens() }
	}

	@Throws(OAuthRefreshTokenException::class)
	override fun refreshTokens(): Boolean {
		synchronized(LOCK) { return verifyRefreshTokens() }
	}

	/**
	 * Execute refresh tokens request and return if refresh call was successful.
	 */
	@Throws(OAuthRefreshTokenException::class)
	private fun verifyRefreshTokens(): Boolean {
		// Both UnauthorizedException and ApplicationException yield false.
		// OAuthRefreshTokenException from a missing refresh token is not caught.
		var refreshSuccessful = false

		try {
			executeRefreshTokensRequest()
			refreshSuccessful = true
		} catch (e: UnauthorizedException) {
			refreshSuccessful = false
		} catch (e: ApplicationException) {
			refreshSuccessful = false
		}

		return refreshSuccessful
	}

	@Throws(
		GoogleAccountLinkException::class,
		AccountNotFoundException::class,
		AccountFoundNotLinkedException::class,
	)
	override fun signInWithGoogleSocialLink(
		socialToken: String,
		emailAddress: String,
		firstName: String,
		lastName: String,
	) {
		// This path does not take LOCK for the network call itself. Only putToken, reached on
		// success, locks.
		try {
			val currentAccessToken = storedAccessToken
			// The token type is sent only alongside an existing access token. With no token, both
			// are null, which requests a new sign-in rather than linking to the current session.
			val currentAccessTokenTokenType = if (currentAccessToken == null) {
				null
			} else {
				REQUESTED_TOKEN_TYPE
			}

			val banner = taltelinContext.banner
			val bannerKey = banner.bannerKey
			val pid =
				(taltelinContext.getComponent(UserPidComponent::class.java) as UserPidComponent).pid

			val response = oAuthApi.linkSocialToken(
				bannerKey,
				SOCIAL_CHANNEL,
				GOOGLE_SUBJECT_TOKEN_TYPE,
				socialToken,
				GRANT_TYPE_SOCIAL,
				REQUESTED_TOKEN_TYPE,
				currentAccessToken,
				currentAccessTokenTokenType,
				pid,
				null,
			).execute()

			handleGoogleSocialLinkResponse(response, emailAddress, firstName, lastName)
		} catch (e: IOException) {
			// IOException and ApplicationException are rewrapped as a plain ApplicationException,
			// which drops the subtype. GoogleAccountLinkException and the account exceptions
			// escape unchanged only when they are not ApplicationException subclasses.
			throw ApplicationException(e.message)
		} catch (e: ApplicationException) {
			throw ApplicationException(e.message)
		}
	}

	override fun clearTokens() {
		// getTaltelinUser can build a fresh ApplicationUser on each call, so the user that was
		// modified may not be the one passed to updateUser.
		getTaltelinUser(taltelinContext).removeOauthCredentials()
		taltelinContext.getComponent(TaltelinUserManagerComponent::class.java)
			.updateUser(getTaltelinUser(taltelinContext))
	}

	/**
	 * stores OAuth tokens
	 *
	 * @param oAuthTokenResponse response that API generated
	 */
	private fun storeOauthTokens(oAuthTokenResponse: OAuthTokenResponse) {
		// The timestamp is taken at receipt, not at issue, so network delay makes the expiry
		// slightly later than the server's.
		getTaltelinUser(taltelinContext)
			.putCredentials(
				"OAUTH_TYPE",
				OAuthCredentials(
					oAuthTokenResponse.accessToken,
					oAuthTokenResponse.refreshToken,
					System.currentTimeMillis(),
					oAuthTokenResponse.expiresIn,
				),
			)

		taltelinContext.getComponent(TaltelinUserManagerComponent::class.java)
			.updateUser(getTaltelinUser(taltelinContext))
	}

	/**
	 * To make a call to getToken API using user credentials.
	 */
	@Throws(
		ApplicationException::class,
		InvalidCredentialsException::class,
		ValidIdButNotConfirmedException::class,
		AccountLockedOutException::class,
	)
	private fun getAccessToken(basicAuthCredentials: BasicAuthCredentials) {
		try {
			val pid: String =
				(taltelinContext.getComponent(UserPidComponent::class.java) as UserPidComponent).pid
			val email = basicAuthCredentials.username
			val password = basicAuthCredentials.password

			val banner = taltelinContext.banner
			val bannerKey = banner.bannerKey
			val response = oAuthApi.getOAuthTokens(
				pid,
				GRANT_TYPE_PASSWORD,
				email,
				password,
				bannerKey!!.uppercase(Locale.US),
			).execute()

			handleOAuthTokenResponse(response)
			// The login preference is set only after handleOAuthTokenResponse has stored the
			// tokens without throwing.
			taltelinContext.preferencesManager.setBoolean("OAUTH_LOGIN_PREF", true)
		} catch (e: IOException) {
			throw ApplicationException(e.message)
		}
	}

	/**
	 * To make a call to the refresh token API to refresh the already stored tokens in the persistent layer.
	 */
	@Throws(
		ApplicationException::class,
		UnauthorizedException::class,
		OAuthRefreshTokenException::class,
	)
	private fun executeRefreshTokensRequest() {
		try {
			val body = requestBodyForRefreshToken
			val response = oAuthApi.refreshOAuthTokens(body).execute()

			handleOAuthTokenResponse(response)
		} catch (e: IOException) {
			throw ApplicationException(e.message)
		}
	}

	/**
	 * Handle successful and error responses for getAccessToken and refreshToken calls.
	 *
	 * @param response response retrieved from the api call
	 */
	@Throws(
		ApplicationException::class,
		InvalidCredentialsException::class,
		ValidIdButNotConfirmedException::class,
		AccountLockedOutException::class,
	)
	private fun handleOAuthTokenResponse(response: Response<OAuthTokenResponse, OAuthErrorResponse>) {
		if (response.isSuccessful) {
			val body = response.body()

			// A 2xx response with no body is reported as invalid credentials.
			if (body == null) {
				throw InvalidCredentialsException(response.message())
			} else {
				storeOauthTokens(body)
			}
		} else {
			val errorBody = response.error()

			// The checks run in order, so an unconfirmed-account response wins over the lockout
			// and invalid-credentials checks, even if it also matches them.
			if (ExceptionHandlerUtil.responseIsUnconfirmedAccount(response)) {
				throw ValidIdButNotConfirmedException(response.message())
			} else if (ExceptionHandlerUtil.responseIsAccountLocked(
					response.code(),
					errorBody,
				)
			) {
				throw AccountLockedOutException(response.message())
			} else if (ExceptionHandlerUtil.responseIsInvalidCredentials(
					response.code(),
					errorBody,
				)
			) {
				throw InvalidCredentialsException(response.message())
			} else {
				throw ApplicationException(response.message())
			}
		}
	}

	@Throws(
		GoogleAccountLinkException::class,
		AccountNotFoundException::class,
		AccountFoundNotLinkedException::class,
		ApplicationException::class,
	)
	private fun handleGoogleSocialLinkResponse(
		response: Response<OAuthTokenResponse, OAuthErrorResponse>?,
		emailAddress: String,
		firstName: String,
		lastName: String,
	) {
		if (response == null) {
			throw ApplicationException(taltelinContext.applicationContext.getString(R.string.http_response_error))
		} else if (response.isSuccessful) {
			val body = response.body()

			if (body == null) {
				throw ApplicationException(response.message())
			} else {
				putToken(body)
			}
		} else {
			// A non-success response is expected to carry an error body. A missing or unparsable
			// body is reported as the generic linking error.
			val (_, errorCode) = response.error()
				?: throw GoogleAccountLinkException(taltelinContext.applicationContext.getString(R.string.social_linking_error))

			// Any 401 maps to the generic linking error before the error code is inspected.
			if (response.code() == 401) {
				throw GoogleAccountLinkException(taltelinContext.applicationContext.getString(R.string.social_linking_error))
			} else if (errorCode.contains("SA-4002-UNAUTHORIZED: FailedAuthentication") ||
				errorCode.contains("SA-4002-UNPROCESSABLE ENTITY: Unprocessable Entity")
			) {
				throw GoogleAccountLinkException(taltelinContext.applicationContext.getString(R.string.social_linking_error))
			} else if (errorCode.contains("SA-4002-UNAUTHORIZED: UserNotFound")) {
				throw GoogleAccountLinkException(taltelinContext.applicationContext.getString(R.string.social_linking_error))
			} else if (errorCode.contains("SA-4002-UNAUTHORIZED: Social Login UserLockout")) {
				throw GoogleAccountLinkException(taltelinContext.applicationContext.getString(R.string.social_linking_error))
			} else if (errorCode.contains("SA-4002-USER_NOT_FOUND: TokenMatch")) {
				// Only the not-found and not-linked codes produce distinct exceptions. Every other
				// case shows the generic message or the HTTP message.
				throw AccountNotFoundException(emailAddress, firstName, lastName)
			} else if (errorCode.contains("SA-4002-USER_NOT_LINKED: LinkSocial")) {
				throw AccountFoundNotLinkedException(emailAddress)
			} else {
				throw GoogleAccountLinkException(response.message())
			}
		}
	}

	companion object {
		/**
		 * Shared by all instances, so token operations are serialized across the whole process,
		 * not just per instance.
		 */
		private val LOCK = Any()

		/**
		 * Value for the grant type used the get access token API call.
		 */
		private const val GRANT_TYPE_PASSWORD = "password"

		/**
		 * subject Requested Token_Type.
		 */
		private const val GOOGLE_SUBJECT_TOKEN_TYPE =
			"urn:taltelin:params:oauth:token-type:google"

		/**
		 * Requested Token_Type.
		 */
		private const val REQUESTED_TOKEN_TYPE =
			"urn:ietf:params:oauth:token-type:access_token"

		/**
		 * Value for grant type when making an social exchange call.
		 */
		private const val GRANT_TYPE_SOCIAL =
			"urn:ietf:params:oauth:grant-type:token-exchange"

		/**
		 * Social Channel.
		 */
		private const val SOCIAL_CHANNEL = "mobile-android"

		/**
		 * Falls back to a new ApplicationUser when no user is registered.
		 */
		private fun getTaltelinUser(taltelinContext: TaltelinContext): TaltelinUser {
			return if ((
					taltelinContext.getComponent(
						TaltelinUserManagerComponent::class.java,
					) as TaltelinUserManagerComponent
					).user != null
			) {
				(taltelinContext.getComponent(TaltelinUserManagerComponent::class.java) as TaltelinUserManagerComponent).user
			} else {
				ApplicationUser(taltelinContext)
			}
		}

		/**
		 * Static variant for callers that hold no manager instance. It does not take LOCK.
		 */
		fun clearTokens(taltelinContext: TaltelinContext) {
			getTaltelinUser(taltelinContext).removeOauthCredentials()
			taltelinContext.getComponent(TaltelinUserManagerComponent::class.java)
				.updateUser(getTaltelinUser(taltelinContext))
		}
	}
}
