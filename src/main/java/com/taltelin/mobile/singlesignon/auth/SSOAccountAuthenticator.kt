package com.taltelin.mobile.singlesignon.auth

import android.accounts.AbstractAccountAuthenticator
import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.widget.Toast
import androidx.annotation.WorkerThread
import com.taltelin.mobile.R
import com.taltelin.mobile.user.impl.credentials.OAuthCredentials

/**
 * Account authenticator that retrieves and maintains an access token only.
 *
 * @property context Context used to load string resources and show toasts.
 * @property handler Optional callback handler to interact with the UI thread. When null no
 * toast is posted.
*/
class SSOAccountAuthenticator(
    private val context: Context,
    private val tokenManagerInteractor: OAuthTokenManagerInteractor,
    private val handler: Handler? = Handler()
) : AbstractAccountAuthenticator(context) {

    /**
     * The bundle shown when there is an authtoken error.
     */
    @WorkerThread
    private fun getBadArgumentBundle(): Bundle {
        with(Bundle()) {
            putInt(AccountManager.KEY_ERROR_CODE, AccountManager.ERROR_CODE_BAD_ARGUMENTS)
            putString(
                AccountManager.KEY_ERROR_MESSAGE,
                "invalid authTokenType"
            )
            return this
        }
    }

    /**
     * The bundle shown when there is a network error.
     */
    private fun getNetworkErrorBundle(): Bundle {
        with(Bundle()) {
            putInt(
                AccountManager.KEY_ERROR_CODE,
                AccountManager.ERROR_CODE_NETWORK_ERROR
            )
            return this
        }
    }

    /**
     * The bundle shown when no account is given.
     */
    @WorkerThread
    private fun getBadRequestBundle(): Bundle {
        with(Bundle()) {
            putInt(AccountManager.KEY_ERROR_CODE, AccountManager.ERROR_CODE_BAD_REQUEST)
            return this
        }
    }

    /**
     * Gets the token name displayed to the user.
     */
    @WorkerThread
    override fun getAuthTokenLabel(authTokenType: String?): String {
        val resources = context.resources

        // Kotlin sees getString as non-null, so the fallback to the token type or the empty string
        // is not expected to be reached.
        return resources.getString(
            R.string.sso_account_manager_token_label
        ) ?: (authTokenType ?: "")
    }

    /**
     * Adding an account made from the AccountManager.
     */
    @WorkerThread
    override fun addAccount(
        response: AccountAuthenticatorResponse?,
        accountType: String?,
        authTokenType: String?,
        requiredFeatures: Array<String>?,
        options: Bundle?
    ): Bundle? {
        // A missing string resource must not fail the call, so the toast is skipped and the error
        // message is left null.
        val createMessage: String? = try {
            context.resources.getString(R.string.sso_account_manager_create_error_label)
        } catch (e: Resources.NotFoundException) {
            null
        }

        createMessage?.let { message ->
            // post toast with error message
            handler?.post { Toast.makeText(context, message, Toast.LENGTH_LONG).show() }
        }

        with(Bundle()) {
            // Accounts cannot be created from system settings, so every add request is refused.
            putInt(AccountManager.KEY_ERROR_CODE, AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION)
            putString(AccountManager.KEY_ERROR_MESSAGE, createMessage)
            return this
        }
    }

    /**
     * Retrieves auth token associated with account based on token type.
     */
    override fun getAuthToken(
        response: AccountAuthenticatorResponse?,
        account: Account?,
        authTokenType: String?,
        options: Bundle?
    ): Bundle? {
        // Only this one token type is served; any other type, including null, is rejected before
        // an account or refresh is checked.
        if ("OAuth_Access_Token_Only" != authTokenType) {
            return getBadArgumentBundle()
        }

        return when (account) {
            null -> getBadRequestBundle()
            else -> when (tokenManagerInteractor.blockingRefreshTokens()) {
                // The hard cast throws if the refresh succeeded but no OAuthCredentials are
                // stored, since getCredentials may return null.
                true -> with(tokenManagerInteractor.getCredentials() as OAuthCredentials) {
                    with(Bundle()) {
                        putString(AccountManager.KEY_ACCOUNT_NAME, account.name)
                        putString(AccountManager.KEY_ACCOUNT_TYPE, "com.taltelin.auth.sso")
                        putString(AccountManager.KEY_AUTHTOKEN, accessToken)
                        // KEY_CUSTOM_TOKEN_EXPIRY is only honoured from API 23, so older releases
                        // get no expiry entry.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                            // Expiry is the credential timestamp plus its ttl, e.g. 1000 + 3600
                            // gives 4600; both must share one unit for AccountManager to cache the
                            // token correctly.
                            putLong(AbstractAccountAuthenticator.KEY_CUSTOM_TOKEN_EXPIRY, timestamp + ttl)
                        return this
                    }
                }
                else -> getNetworkErrorBundle()
            }
        }
    }

    /**
     * The remaining operations are unsupported and answer with null.
     */
    override fun editProperties(response: AccountAuthenticatorResponse?, accountType: String?): Bundle? = null

    override fun hasFeatures(
        response: AccountAuthenticatorResponse?,
        account: Account?,
        features: Array<String>?
    ): Bundle? = null

    override fun confirmCredentials(
        response: AccountAuthenticatorResponse,
        account: Account,
        options: Bundle?
    ): Bundle? = null

    override fun updateCredentials(
        response: AccountAuthenticatorResponse,
        account: Account,
        authTokenType: String?,
        options: Bundle?
    ): Bundle? = null
}
