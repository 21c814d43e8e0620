/*
 * Wraps UserApi and the OAuth token manager. The password and unlink calls are suspend functions
 * that switch to Dispatchers.IO and execute the Retrofit Call synchronously there. They then turn
 * the HTTP outcome into a sealed result. Success needs a 2xx reply, plus a non-null body or token
 * where one is used. Anything else becomes a Failure carrying the server's first detail message or
 * a generic string resource. An exception caught inside these calls, from the network or from
 * parsing, becomes the generic Failure rather than propagating. googleSocialLink differs: it is
 * not suspend, and it maps each typed exception from the token manager to its own result case.
 */
package com.taltelin.mobile.user.service

import com.google.gson.JsonParser
import com.taltelin.mobile.R
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.oauth.manager.OAuthTokenManager
import com.taltelin.mobile.user.service.request.ForgotPasswordRequest
import com.taltelin.mobile.user.service.request.ResetPasswordRequest
import com.taltelin.mobile.user.service.request.ResetPasswordSmsRequest
import com.taltelin.mobile.user.service.request.ValidateResetPasswordSmsRequest
import com.taltelin.mobile.user.service.response.AccountRecoveryOptionsResponse
import com.taltelin.mobile.util.app.AccountFoundNotLinkedException
import com.taltelin.mobile.util.app.AccountNotFoundException
import com.taltelin.mobile.util.app.ApplicationException
import com.taltelin.mobile.util.app.GoogleAccountLinkException
import com.taltelin.mobile.util.app.UnauthorizedException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response
import javax.inject.Inject

/**
 * The user services of the app's backend: password recovery (by email, or by a code sent in a
 * text message) and linking the account to a Google account. Each call answers with a result
 * object; network and service errors become its Failure or Error form with a message for the user.
 */
class UserService @Inject constructor(
    private val taltelinContext: TaltelinContext,
    private val userApi: UserApi,
    private val oAuthTokenManager: OAuthTokenManager
) {

    /**
     * Read on every call, so the next request picks up the context's current banner.
     */
    private val bannerKey: String
        get() = taltelinContext.banner.bannerKey

    suspend fun sendForgotPasswordEmail(emailAddress: String): ForgotPasswordResult =
        withContext(Dispatchers.IO) {
            try {
                val response = userApi.sendForgotPasswordEmail(bannerKey, ForgotPasswordRequest(emailAddress)).execute()
                // For example, a 400 reply with {"details":[{"message":"Email not found"}]} yields
                // Failure("Email not found"), and a 500 reply with an empty body yields the
                // generic text.
                if (response.isSuccessful) ForgotPasswordResult.Success
                else ForgotPasswordResult.Failure(errorMessage(response))
            } catch (e: Exception) {
                ForgotPasswordResult.Failure(genericErrorMessage())
            }
        }

    suspend fun getAccountRecoveryOptions(emailAddress: String): AccountRecoveryOptionsResult =
        withContext(Dispatchers.IO) {
            try {
                val response = userApi.getAccountRecoveryOptions(bannerKey, emailAddress).execute()
                val body = response.body()
                // A 2xx reply with no body counts as a failure; errorMessage then has no error
                // body to read and falls back to the generic text.
                if (response.isSuccessful && body != null) AccountRecoveryOptionsResult.Success(body)
                else AccountRecoveryOptionsResult.Failure(errorMessage(response))
            } catch (e: Exception) {
                AccountRecoveryOptionsResult.Failure(genericErrorMessage())
            }
        }

    /**
     * Returns ForgotPasswordResult, the same type as the email path, so callers handle both reset
     * channels with one type.
     */
    suspend fun sendResetPasswordSms(emailAddress: String): ForgotPasswordResult =
        withContext(Dispatchers.IO) {
            try {
                val response = userApi.sendResetPasswordSms(bannerKey, ResetPasswordSmsRequest(emailAddress)).execute()
                if (response.isSuccessful) ForgotPasswordResult.Success
                else ForgotPasswordResult.Failure(errorMessage(response))
            } catch (e: Exception) {
                ForgotPasswordResult.Failure(genericErrorMessage())
            }
        }

    suspend fun validateResetPasswordSms(emailAddress: String, code: String): CodeValidationResult =
        withContext(Dispatchers.IO) {
            try {
                val response = userApi.validateResetPasswordSms(
                    bannerKey, ValidateResetPasswordSmsRequest(emailAddress, code)
                ).execute()
                // A 2xx reply without a token is a Failure, and it gets the generic message
                // because a successful response has no error body.
                val token = response.body()?.token
                if (response.isSuccessful && token != null) CodeValidationResult.Success(token)
                else CodeValidationResult.Failure(errorMessage(response))
            } catch (e: Exception) {
                CodeValidationResult.Failure(genericErrorMessage())
            }
        }

    suspend fun validateResetPasswordToken(token: String): TokenValidationResult =
        withContext(Dispatchers.IO) {
            try {
                // Sends the token alone; resetPasswordWithToken sends the same request type with
                // the new password added.
                val response = userApi.validateResetPasswordToken(bannerKey, ResetPasswordRequest(token)).execute()
                if (response.isSuccessful) TokenValidationResult.Success
                else TokenValidationResult.Failure(errorMessage(response))
            } catch (e: Exception) {
                TokenValidationResult.Failure(genericErrorMessage())
            }
        }

    suspend fun resetPasswordWithToken(token: String, newPassword: String): ResetPasswordResult =
        withContext(Dispatchers.IO) {
            try {
                val response = userApi.resetPasswordWithToken(bannerKey, ResetPasswordRequest(token, newPassword)).execute()
                if (response.isSuccessful) ResetPasswordResult.Success
                else ResetPasswordResult.Failure(errorMessage(response))
            } catch (e: Exception) {
                ResetPasswordResult.Failure(genericErrorMessage())
            }
        }

    /**
     * Signs in with, or links the signed-in account to, the Google account of the [idToken]. Runs
     * on the calling thread, so callers keep it off the main thread.
     */
    fun googleSocialLink(
        idToken: String,
        emailAddress: String = "",
        firstName: String = "",
        lastName: String = ""
    ): GoogleSocialLinkResult {
        // Unlike the other calls, this one does not switch dispatchers. The catch clauses are
        // tried in order, so if the specific exceptions extend ApplicationException they must stay
        // above the last clause to get their own results. Exceptions of other types are not caught
        // here.
        return try {
            oAuthTokenManager.signInWithGoogleSocialLink(idToken, emailAddress, firstName, lastName)
            GoogleSocialLinkResult.Success
        } catch (e: AccountNotFoundException) {
            // Passes on the email and names from the exception; each may be null.
            GoogleSocialLinkResult.AccountNotFound(e.emailAddress, e.firstName, e.lastName)
        } catch (e: AccountFoundNotLinkedException) {
            GoogleSocialLinkResult.AccountFoundNotLinked(e.emailAddress)
        } catch (e: GoogleAccountLinkException) {
            GoogleSocialLinkResult.GoogleLinkError(e.message)
        } catch (e: UnauthorizedException) {
            GoogleSocialLinkResult.Unauthorized(e.message)
        } catch (e: ApplicationException) {
            GoogleSocialLinkResult.Error(e.message)
        }
    }

    /**
     * Removes the link between the signed-in account and its Google account.
     */
    suspend fun googleSocialUnlink(): SocialUnlinkResult =
        withContext(Dispatchers.IO) {
            try {
                // This failure carries no message: any non-2xx reply and any exception give the
                // same Failure object.
                if (userApi.unlinkSocial(bannerKey).execute().isSuccessful) SocialUnlinkResult.Success
                else SocialUnlinkResult.Failure
            } catch (e: Exception) {
                SocialUnlinkResult.Failure
            }
        }

    /**
     * The first detail message of an error body such as {"details":[{"message":"..."}]}, or the
     * generic error text.
     */
    private fun errorMessage(response: Response<*>): String {
        // Any step can fail: no error body, text that is not JSON, a missing or empty details
        // array, or no message field. Each of these falls back to the generic text. string() reads
        // the body to its end, so the body can be read only once.
        return try {
            val body = response.errorBody()?.string()
            val details = JsonParser().parse(body).asJsonObject.getAsJsonArray("details")
            details[0].asJsonObject.get("message").asString
        } catch (e: Exception) {
            genericErrorMessage()
        }
    }

    /**
     * Resolved from the application context each time it is called.
     */
    private fun genericErrorMessage(): String =
        taltelinContext.applicationContext.getString(R.string.http_response_error)

    /**
     * In these result types, the object cases carry no data and each Failure carries the text
     * chosen by errorMessage or genericErrorMessage.
     */
    sealed class ForgotPasswordResult {
        object Success : ForgotPasswordResult()
        data class Failure(val message: String) : ForgotPasswordResult()
    }

    sealed class AccountRecoveryOptionsResult {
        data class Success(val accountRecoveryOptions: AccountRecoveryOptionsResponse) : AccountRecoveryOptionsResult()
        data class Failure(val message: String) : AccountRecoveryOptionsResult()
    }

    sealed class CodeValidationResult {
        data class Success(val token: String) : CodeValidationResult()
        data class Failure(val message: String) : CodeValidationResult()
    }

    sealed class TokenValidationResult {
        object Success : TokenValidationResult()
        data class Failure(val message: String) : TokenValidationResult()
    }

    sealed class ResetPasswordResult {
        object Success : ResetPasswordResult()
        data class Failure(val message: String) : ResetPasswordResult()
    }

    /**
     * Success plus one case per catch clause in googleSocialLink; the message fields are nullable
     * because they come from exception messages and properties.
     */
    sealed class GoogleSocialLinkResult {
        object Success : GoogleSocialLinkResult()
        data class AccountNotFound(val emailAddress: String?, val firstName: String?, val lastName: String?) :
            GoogleSocialLinkResult()
        data class AccountFoundNotLinked(val emailAddress: String?) : GoogleSocialLinkResult()
        data class Unauthorized(val errorMessage: String?) : GoogleSocialLinkResult()
        data class GoogleLinkError(val errorMessage: String?) : GoogleSocialLinkResult()
        data class Error(val errorMessage: String?) : GoogleSocialLinkResult()
    }

    /**
     * Both cases are objects because neither carries any data.
     */
    sealed class SocialUnlinkResult {
        object Success : SocialUnlinkResult()
        object Failure : SocialUnlinkResult()
    }
}
