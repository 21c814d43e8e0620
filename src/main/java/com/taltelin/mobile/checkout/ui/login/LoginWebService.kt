package com.taltelin.mobile.checkout.ui.login

import android.content.Context

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.taltelin.mobile.R
import com.taltelin.mobile.banner.BannerizeHelper
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.configuration.ConfigurationClient
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.oauth.manager.OAuthTokenManagerImpl
import com.taltelin.mobile.oauth.service.OAuthIntentService
import com.taltelin.mobile.user.service.LoginIntentService
import com.taltelin.mobile.util.app.NetworkUtil

import javax.inject.Inject

class LoginWebService @Inject constructor(
    private val taltelinContext: TaltelinContext
) : LoginService {

    /**
     * Only the application context is used, because this object keeps its receivers registered for
     * its whole lifetime.
     */
    private val context: Context = taltelinContext.applicationContext

    private var listener: LoginService.ResponseListener? = null
    private var errorMessage: String = ""
    private var status: RequestStatus = RequestStatus.NONE
    private var emailAddress: String? = ""
    private var firstName: String? = ""
    private var lastName: String? = ""
    private var numberOfFails = 0

    companion object {
        private const val ATTEMPTS_BEFORE_LOCKOUT_WARNING = 3
    }

    private enum class RequestStatus {
        NONE, IN_PROGRESS, SUCCESS, GOOGLE_SIGNIN_SUCCESS, FAILED, LOCKED_OUT, UNAUTHENTICATED, GOOGLE_LINK_ERROR,
        USER_NOT_FOUND, USER_FOUND_NOT_LINKED
    }

    override fun connect(listener: LoginService.ResponseListener) {
        this.listener = listener
        // Replays the last stored status, so a listener attached after a result arrived still
        // receives it. If the status was cleared, NONE reaches the else branch and nothing is
        // called.
        updateStatus(status, errorMessage, emailAddress, firstName, lastName)
    }

    override fun disconnect() {
        listener = null
    }

    override fun login(username: String, password: String) {
        // A login needs a connected listener to hear the outcome. Without one, the call throws
        // instead of starting a request whose result would only be held for replay.
        listener?.also {
            if (NetworkUtil.isConnected(context)) {
                // This is read through a getter on every call, so a configuration change applies
                // to the next login without building a new instance.
                if (bootstrapEnabled) {
                    context.startService(
                        OAuthIntentService.buildGetTokenIntent(context, username, password)
                    )
                } else {
                    context.startService(
                        LoginIntentService.buildLoginIntentNoStoreReset(context, username, password)
                    )
                }
                // IN_PROGRESS is set only after the service has been started. With no network, no
                // request is sent and FAILED is reported directly; numberOfFails is not changed,
                // so a lost connection does not count toward the lockout warning.
                updateStatus(RequestStatus.IN_PROGRESS)
            } else {
                updateStatus(
                    RequestStatus.FAILED,
                    context.getString(R.string.no_active_network)
                )
            }
        } ?: run {
            throw IllegalStateException("ResponseListener must be connected for login call")
        }
    }

    override fun signInWithGoogle(googleSignInAccount: GoogleSignInAccount) {
        listener?.also {
            if (NetworkUtil.isConnected(context)) {
                context.startService(
                    OAuthIntentService.buildGoogleSocialTokenLink(
                        context, googleSignInAccount.idToken, googleSignInAccount.email,
                        googleSignInAccount.givenName, googleSignInAccount.familyName
                    )
                )
                updateStatus(RequestStatus.IN_PROGRESS)
            } else {
                updateStatus(
                    RequestStatus.FAILED,
                    context.getString(R.string.no_active_network)
                )
            }
        } ?: run {
            throw IllegalStateException("ResponseListener must be connected for social login call")
        }
    }

    override fun linkGoogleAccount(socialToken: String) {
        listener?.also {
            if (NetworkUtil.isConnected(context)) {
                context.startService(
                    OAuthIntentService.buildGoogleSocialTokenLink(
                        context, socialToken, "", "", ""
                    )
                )
                updateStatus(RequestStatus.IN_PROGRESS)
            } else {
                updateStatus(
                    RequestStatus.FAILED,
                    context.getString(R.string.no_active_network)
                )
            }
        } ?: run {
            throw IllegalStateException("ResponseListener must be connected for social login call")
        }
    }

    private fun updateStatus(
        status: RequestStatus,
        errorMessage: String? = "",
        emailAddress: String? = "",
        firstName: String? = "",
        lastName: String? = ""
    ) {
        this.status = status
        // A null message is stored as empty, so errorMessage is never null. An empty message is
        // still replayed as the generic text below.
        this.errorMessage = errorMessage ?: ""
        this.emailAddress = emailAddress
        this.firstName = firstName
        this.lastName = lastName

        listener?.also { listener ->
            val normalizedErrorMessage = if (errorMessage.isNullOrEmpty()) {
                context.getString(R.string.checkout_login_generic_error)
            } else {
                this.errorMessage
            }
            // Each branch yields the Boolean the listener returns. Branches that answer false keep
            // the status so that connect replays it to the next listener.
            val clearStatus = when (status) {
                RequestStatus.IN_PROGRESS -> listener.onLoginLoading()
                RequestStatus.SUCCESS -> listener.onLoginSuccess()
                RequestStatus.GOOGLE_SIGNIN_SUCCESS -> listener.onGoogleSignInSuccess()
                RequestStatus.FAILED -> {
                    // The count is incremented before updateStatus runs, so the third consecutive
                    // failure shows the lockout warning instead of the message. Fourth and later
                    // failures fall back to the plain error, because this is an equality test and
                    // only a success or another outcome resets the count.
                    if (numberOfFails == ATTEMPTS_BEFORE_LOCKOUT_WARNING) {
                        listener.onLockoutImminent()
                    } else {
                        listener.onLoginError(normalizedErrorMessage)
                    }
                }
                RequestStatus.LOCKED_OUT -> {
                    listener.onAccountLockedOut()
                }
                RequestStatus.UNAUTHENTICATED -> {
                    listener.onNotAuthenticated(normalizedErrorMessage)
                }
                RequestStatus.GOOGLE_LINK_ERROR -> {
                    // Tokens are cleared before the listener hears about the failure. The incoming
                    // message is ignored, and the user always sees the fixed localized linking
                    // error.
                    OAuthTokenManagerImpl.clearTokens(taltelinContext)
                    val errorMsg = BannerizeHelper.bannerize(
                        taltelinContext.applicationContext.getString(
                            com.taltelin.mobile.checkout.R.string.social_linking_error_sign_in
                        ),
                        taltelinContext
                    )
                    listener.onGoogleAccountLinkError(errorMsg)
                }
                RequestStatus.USER_NOT_FOUND -> {
                    listener.onUserNotFound(emailAddress, firstName, lastName)
                }
                RequestStatus.USER_FOUND_NOT_LINKED -> {
                    listener.onUserFoundNotLinked(emailAddress)
                }
                else -> false
            }

            // The listener reports whether it consumed the status; a consumed status is not replayed on connect
            if (clearStatus) {
                this@LoginWebService.status = RequestStatus.NONE
            }
        }
    }

    private val oauthLoginResultsReceiver = object : OAuthIntentService.ResultsReceiver() {
        override fun onSuccess() {
            numberOfFails = 0
            updateStatus(RequestStatus.SUCCESS)
        }

        override fun onGoogleSignInSuccess() {
            numberOfFails = 0
            updateStatus(RequestStatus.GOOGLE_SIGNIN_SUCCESS)
        }

        override fun onError(message: String?) {
            // Only errors increase the count. Every other outcome resets it to zero, so the count
            // tracks consecutive errors.
            numberOfFails++
            updateStatus(RequestStatus.FAILED, message)
        }

        override fun onAccountLockout(message: String) {
            numberOfFails = 0
            updateStatus(RequestStatus.LOCKED_OUT, message)
        }

        override fun onNotAuthenticated(message: String) {
            numberOfFails = 0
            updateStatus(RequestStatus.UNAUTHENTICATED, message)
        }

        override fun onGoogleAccountLinkError(message: String?) {
            numberOfFails = 0
            updateStatus(RequestStatus.GOOGLE_LINK_ERROR, message)
        }

        override fun onUserNotFound(emailAddress: String?, firstName: String?, lastName: String?) {
            numberOfFails = 0
            updateStatus(
                RequestStatus.USER_NOT_FOUND, emailAddress = emailAddress,
                firstName = firstName, lastName = lastName
            )
        }

        override fun onUserFoundNotLinked(emailAddress: String?) {
            numberOfFails = 0
            updateStatus(RequestStatus.USER_FOUND_NOT_LINKED, emailAddress = emailAddress)
        }
    }

    private val loginResultsReceiver = object : LoginIntentService.ResultsReceiver() {
        override fun onSuccess() {
            numberOfFails = 0
            updateStatus(RequestStatus.SUCCESS)
        }

        override fun onError(message: String?) {
            numberOfFails++
            updateStatus(RequestStatus.FAILED, message ?: "")
        }

        override fun onAccountLockout(message: String) {
            numberOfFails = 0
            updateStatus(RequestStatus.LOCKED_OUT, message)
        }
    }

    /**
     * Property initializers and init blocks run in declaration order, so this block must stay
     * below both receivers; moved above them, it would register receivers that are still null.
     */
    init {
        oauthLoginResultsReceiver.register(context)
        loginResultsReceiver.register(context)
    }

    private val bootstrapEnabled
        get() =
            ConfigurationClient.isBootstrapFeatureEnabled(
                taltelinContext,
                BootstrapFeatureWrapper.BootstrapFeature.OAUTH_ENABLED
            )
}
