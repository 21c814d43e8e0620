package com.taltelin.mobile.user.ui

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsmanager.AnalyticsManager
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.user.service.UserService
import com.taltelin.mobile.user.service.response.AccountRecoveryOptionsResponse
import com.taltelin.mobile.user.util.ForgotPasswordAnalyticsUtil
import javax.inject.Inject
import kotlinx.coroutines.launch

class ForgotPasswordViewModel @Inject constructor(
    private val context: Context,
    private val configurationComponent: ConfigurationComponent,
    private val userService: UserService,
    private val analyticsManager: AnalyticsManager
) : ViewModel() {
    /**
     * A non-null value is the progress text to show. Null means hide the dialog, and every branch
     * that handles a Success or Failure result posts null.
     */
    private val showProgressDialog = MutableLiveData<String>()
    private val forgotPasswordEmailSent = MutableLiveData<EmailSentResult>()
    private val forgotPasswordEmailResent = MutableLiveData<EmailSentResult>()
    private val finishForgotPasswordActivity = MutableLiveData<FinishActivityResults>()
    private val navigation = MutableLiveData<Navigation>()
    private val snackBarResult = MutableLiveData<String>()
    private val showCodeResendMessage = MutableLiveData<Boolean>()

    lateinit var emailAddress: String
    var fromDeepLink: Boolean = false

    fun navigateToDefaultScreen() {
        // The SMS-capable flow starts at the email entry screen. With the feature off, the simple
        // screen is shown instead.
        if (configurationComponent.isBootstrapFeatureEnabled(BootstrapFeatureWrapper.BootstrapFeature.NATIVE_FORGOT_PASSWORD_SMS)) {
            navigation.postValue(Navigation.EnterEmail)
        } else {
            navigation.postValue(Navigation.Simple)
        }
    }

    fun sendForgotPasswordEmail(emailAddress: String, isResending: Boolean) {
        // Both entry points store the address here. sendSms and validateSms read it, so one of
        // them must run first or the lateinit read throws.
        this.emailAddress = emailAddress
        // postValue can be called from any thread. If several values are posted before the main
        // thread runs, observers see only the latest one.
        showProgressDialog.postValue(context.getString(R.string.forgot_password_sending))
        viewModelScope.launch {
            val forgotPasswordResult = userService.sendForgotPasswordEmail(emailAddress)
            if (forgotPasswordResult is UserService.ForgotPasswordResult.Success) {
                // A resend reports on its own LiveData, so the screen that sent the first email
                // can tell the two outcomes apart.
                if (isResending) {
                    ForgotPasswordAnalyticsUtil.resendEmail(analyticsManager)
                    forgotPasswordEmailResent.postValue(EmailSentResult.Success)
                } else {
                    forgotPasswordEmailSent.postValue(EmailSentResult.Success)
                }
                showProgressDialog.postValue(null)
                // Logged after both a first send and a resend. A resend also logs resendEmail
                // above.
                ForgotPasswordAnalyticsUtil.continueFlowEmailSent(analyticsManager)
            } else if (forgotPasswordResult is UserService.ForgotPasswordResult.Failure) {
                if (isResending) {
                    forgotPasswordEmailResent.postValue(EmailSentResult.Failure(forgotPasswordResult.message))
                } else {
                    forgotPasswordEmailSent.postValue(EmailSentResult.Failure(forgotPasswordResult.message))
                }
                showProgressDialog.postValue(null)
            }
        }
    }

    fun getAccountRecoveryOptions(emailAddress: String) {
        this.emailAddress = emailAddress
        showProgressDialog.postValue(context.getString(R.string.forgot_password_getting_account))
        viewModelScope.launch {
            val accountRecoveryResult = userService.getAccountRecoveryOptions(emailAddress)
            if (accountRecoveryResult is UserService.AccountRecoveryOptionsResult.Success) {
                val accountRecoveryOptions = accountRecoveryResult.accountRecoveryOptions

                // Without SMS reset the flow goes straight to sending the reset email, with
                // isResending false.
                if (accountRecoveryOptions.isSmsResetAvailable()) {
                    formattedMobileNumber = accountRecoveryOptions.formattedMobileNumber()
                    navigation.postValue(Navigation.OptionSelection(accountRecoveryOptions))
                    ForgotPasswordAnalyticsUtil.continueFlowEmailEntered(analyticsManager)
                } else {
                    // This posts its own progress text and launches a separate coroutine. The null
                    // posted just below runs right after, without waiting for that send.
                    sendForgotPasswordEmail(emailAddress, false)
                }
                showProgressDialog.postValue(null)
            } else {
                showProgressDialog.postValue(null)
                navigation.postValue(Navigation.EmailSent)
            }
        }
    }

    fun sendSms(isResending: Boolean) {
        val stringToDisplay =
            if (isResending) {
                context.getString(R.string.forgot_password_resending_sms)
            } else {
                context.getString(R.string.forgot_password_sending_sms)
            }
        showProgressDialog.postValue(stringToDisplay)
        viewModelScope.launch {
            val sendSmsResult = userService.sendResetPasswordSms(emailAddress)
            if (sendSmsResult is UserService.ForgotPasswordResult.Success) {
                // A successful resend stays on the current screen and only shows the resend
                // message. A first send moves on to code entry.
                if (isResending) {
                    showCodeResendMessage.postValue(true)
                    ForgotPasswordAnalyticsUtil.resendSmsStartNavigate(analyticsManager)
                } else {
                    showCodeResendMessage.postValue(false)
                    navigation.postValue(Navigation.SmsValidation)
                    ForgotPasswordAnalyticsUtil.continueFlowSmsSent(analyticsManager)
                }
                showProgressDialog.postValue(null)
            } else if (sendSmsResult is UserService.ForgotPasswordResult.Failure) {
                // An SMS failure is shown as a snackbar message and the flow does not move on.
                snackBarResult.postValue(sendSmsResult.message)
                showProgressDialog.postValue(null)
            }
        }
    }

    fun validateSms(code: String) {
        showProgressDialog.postValue(context.getString(R.string.forgot_password_validating_code))
        viewModelScope.launch {
            val validateSmsResult = userService.validateResetPasswordSms(emailAddress, code)
            if (validateSmsResult is UserService.CodeValidationResult.Success) {
                // The token returned here is what resetPassword later uses to authorize the new
                // password.
                token = validateSmsResult.token
                navigation.postValue(Navigation.PasswordReset)
                showProgressDialog.postValue(null)
                ForgotPasswordAnalyticsUtil.continueFlowCodeValidated(analyticsManager)
            } else if (validateSmsResult is UserService.CodeValidationResult.Failure) {
                snackBarResult.postValue(validateSmsResult.message)
                showProgressDialog.postValue(null)
            }
        }
    }

    fun validatePasswordResetToken() {
        showProgressDialog.postValue(context.getString(R.string.forgot_password_validating_token))
        viewModelScope.launch {
            // Checks a token supplied through setToken rather than one from SMS validation. It
            // logs the same analytics event as code validation.
            val validateTokenResult = userService.validateResetPasswordToken(token)
            if (validateTokenResult is UserService.TokenValidationResult.Success) {
                navigation.postValue(Navigation.PasswordReset)
                showProgressDialog.postValue(null)
                ForgotPasswordAnalyticsUtil.continueFlowCodeValidated(analyticsManager)
            } else if (validateTokenResult is UserService.TokenValidationResult.Failure) {
                snackBarResult.postValue(validateTokenResult.message)
                showProgressDialog.postValue(null)
            }
        }
    }

    fun resetPassword(newPassword: String) {
        showProgressDialog.postValue(context.getString(R.string.forgot_password_updating_password))
        viewModelScope.launch {
            val resetPasswordResult = userService.resetPasswordWithToken(token, newPassword)
            if (resetPasswordResult is UserService.ResetPasswordResult.Success) {
                // The email address (none when the screen was opened by the emailed link) is
                // passed back so the parent can use it, and true asks for the reset-success message.
                setFinishParentLiveData(if (::emailAddress.isInitialized) emailAddress else null, true)
                showProgressDialog.postValue(null)
                ForgotPasswordAnalyticsUtil.completeFlowResetPassword(analyticsManager)
            } else if (resetPasswordResult is UserService.ResetPasswordResult.Failure) {
                snackBarResult.postValue(resetPasswordResult.message)
                showProgressDialog.postValue(null)
            }
        }
    }

    fun navigateToEmailSentFragment() {
        navigation.postValue(Navigation.EmailSent)
    }

    fun navigateToCreateNewPasswordFragment() {
        navigation.postValue(Navigation.PasswordReset)
    }

    /**
     * Set the token to be used when resetting the password.
     */
    fun setToken(token: String) {
        this.token = token
    }

    /**
     * Gets the showProgressDialog
     */
    fun getShowProgressDialogsLiveData(): LiveData<String> {
        return showProgressDialog
    }

    /**
     * Gets the forgotPasswordEmailSent as a LiveData
     */
    fun getForgotPasswordEmailSentResultLiveData(): LiveData<EmailSentResult> {
        return forgotPasswordEmailSent
    }

    /**
     * Gets the forgotPasswordEmailResent as a LiveData
     */
    fun getForgotPasswordEmailResentResultLiveData(): LiveData<EmailSentResult> {
        return forgotPasswordEmailResent
    }

    /**
     * Gets the navigation as a LiveData
     */
    fun getNavigationLiveData(): LiveData<Navigation> {
        return navigation
    }

    /**
     * The email address may be null, for example when the flow is left without a known address.
     */
    fun setFinishParentLiveData(emailAddress: String?, showResetSuccessMessage: Boolean) {
        finishForgotPasswordActivity.postValue(FinishActivityResults(emailAddress, showResetSuccessMessage))
    }

    fun getFinishForgotPasswordActivityLiveData(): MutableLiveData<FinishActivityResults> {
        return finishForgotPasswordActivity
    }

    fun getsnackBarResultLiveData(): LiveData<String> {
        return snackBarResult
    }

    fun getShowCodeResendMessageLiveData(): LiveData<Boolean> {
        return showCodeResendMessage
    }

    fun getFormattedMobileNumber(): String {
        return formattedMobileNumber
    }

    fun startFlowAnalytics() = ForgotPasswordAnalyticsUtil.startFlowForgotForgotPassword(analyticsManager)

    fun returnToSignInAnalytics() = ForgotPasswordAnalyticsUtil.returnToSignIn(analyticsManager)

    fun openMailAppAnalytics() = ForgotPasswordAnalyticsUtil.openMailApp(analyticsManager)

    /**
     * Assigned by a successful validateSms or by setToken. validatePasswordResetToken and
     * resetPassword read it and throw if neither has run.
     */
    private lateinit var token: String
    /**
     * Assigned only when SMS reset is available. getFormattedMobileNumber throws if the flow took
     * the email-only path.
     */
    private lateinit var formattedMobileNumber: String

    companion object {
        const val EXTRA_EMAIL_ADDRESS = "EmailAddress"
        const val EXTRA_RESET_SUCCESS_MESSAGE = "ShowResetSuccessMessage"
        const val EXTRA_ACCOUNT_RECOVERY_OPTIONS = "AccountRecoveryOptions"
        const val EXTRA_FORGOT_PASSWORD_REQUEST_CODE = 1020

        @JvmStatic
        fun buildForgotPasswordActivityIntent(context: Context, emailAddress: String?): Intent {
            val forgotPasswordIntent = Intent(context, ForgotPasswordActivity::class.java)
            // The extra is added only when the address is non-null, so the receiving activity must
            // handle its absence.
            emailAddress?.let { forgotPasswordIntent.putExtra(EXTRA_EMAIL_ADDRESS, it) }
            return forgotPasswordIntent
        }
    }

    data class FinishActivityResults(
        var emailAddress: String? = null,
        var showResetSuccessMessage: Boolean = false
    )

    sealed class EmailSentResult {
        data class Failure(val message: String) : EmailSentResult()
        object Success : EmailSentResult()
    }

    sealed class Navigation {
        object Simple : Navigation()
        object EnterEmail : Navigation()
        /**
         * Carries the recovery options so the selection screen can show the available reset
         * methods.
         */
        data class OptionSelection(val accountRecoveryOptionsResponse: AccountRecoveryOptionsResponse) : Navigation()
        object SmsValidation : Navigation()
        object PasswordReset : Navigation()
        object EmailSent : Navigation()
    }
}
