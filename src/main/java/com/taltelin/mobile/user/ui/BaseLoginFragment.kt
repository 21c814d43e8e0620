package com.taltelin.mobile.user.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.TextView
import androidx.annotation.StringRes
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.taltelin.fragments.common.AbstractFragment
import com.taltelin.fragments.common.AlertDialogFragment
import com.taltelin.fragments.common.FragmentHelper
import com.taltelin.fragments.common.ProgressDialogFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsmanager.ErrorMessenger
import com.taltelin.mobile.analyticsmanager.HttpErrorEvent.ErrorEventConstants
import com.taltelin.mobile.components.TextWatcherAdapter
import com.taltelin.mobile.domain.UserPreferences
import com.taltelin.mobile.fingerprint.FingerprintSigninFragment
import com.taltelin.mobile.fingerprint.FingerprintSigninManager
import com.taltelin.mobile.home.HomeActivity
import com.taltelin.mobile.util.IntentUtil
import com.taltelin.mobile.util.app.GUIUtil
import com.taltelin.mobile.util.app.GeneralUtil
import javax.inject.Inject

/**
 * Shared login screen that hands every user action to an injected presenter. Subclasses only
 * decide where navigateToNextStep leads.
 */
abstract class BaseLoginFragment:
    AbstractFragment(),
    BaseLoginContract.View,
    AlertDialogFragment.AlertDialogClickListener,
    FingerprintSigninFragment.ResultListener {

    companion object {
        const val FRAGMENT_TAG = "BaseLoginFragment"
        private const val EXTRA_SESSION_TIMED_OUT = "EXTRA_SESSION_TIMED_OUT"
        private const val REQUEST_CODE_ALERT_DIALOG = 0
    }

    @Inject
    lateinit var presenter: BaseLoginContract.Presenter

    private var progressFragment: ProgressDialogFragment? = null

    private var sessionHasTimedOut: Boolean = false

    override fun getEnteredPassword(): CharSequence {
        return requireView().findViewById<TextInputEditText>(R.id.checkout_login_password_field).text.toString()
    }

    override fun getLayoutId(): Int {
        return R.layout.checkout_login_fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        if (savedInstanceState == null) {
            // A missing arguments bundle counts as no timeout. On recreation the saved value wins
            // over the arguments.
            sessionHasTimedOut = arguments?.getBoolean(EXTRA_SESSION_TIMED_OUT) ?: false
        } else {
            sessionHasTimedOut = savedInstanceState.getBoolean(EXTRA_SESSION_TIMED_OUT)
            (requireFragmentManager().findFragmentByTag("FingerprintFragment") as? FingerprintSigninFragment)?.setResultsListener(this)
        }
    }

    @Suppress("ComplexMethod")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<Button>(R.id.checkout_login_button).setOnClickListener {
            presenter.onLoginButtonClick()
        }

        requireView().findViewById<Button>(R.id.checkout_login_forgot_password).setOnClickListener {
            presenter.onForgotPasswordLinkClick()
        }

        // Every keystroke in the password field goes to the presenter, which can then re-evaluate
        // the state of the login button through toggleLoginButton.
        requireView().findViewById<TextInputEditText>(R.id.checkout_login_password_field).addTextChangedListener(object : TextWatcherAdapter() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                presenter.onPasswordTextChanged()
            }
        })

        requireView().findViewById<TextInputEditText>(R.id.checkout_login_password_field).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(view: TextView?, i: Int, event: KeyEvent?): Boolean {
                // Only the IME "done" action submits the form. Returning false for other actions
                // leaves them to the default handling.
                if (i == EditorInfo.IME_ACTION_DONE) {
                    presenter.onLoginButtonClick()
                    return true
                }
                return false
            }
        })

        // The listeners are wired before the view is attached. The timeout state is pushed last,
        // so the presenter can already drive the message views.
        presenter.attachView(this)
        presenter.handleSessionTimeout(sessionHasTimedOut)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Written under the same key that onCreate reads, so the timeout flag survives recreation.
        outState.putBoolean(EXTRA_SESSION_TIMED_OUT, sessionHasTimedOut)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching here, not in onDestroy, matches attachView in onViewCreated, so the presenter
        // never holds a destroyed view.
        presenter.detachView()
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clears any menu items added by the host so the login screen shows no options.
        menu?.clear()
    }

    override fun resetPasswordField() {
        requireView().findViewById<TextInputEditText>(R.id.checkout_login_password_field).setText("")
    }

    override fun toggleLoginButton(enabled: Boolean) {
        requireView().findViewById<Button>(R.id.checkout_login_button).apply {
            isEnabled = enabled
        }
    }

    override fun showLoginProgress(@StringRes message: Int, bannerName: String) {
        // The dialog fragment is reused if one was already built. The message is only formatted
        // the first time, so a later call with a different banner keeps the first text.
        progressFragment = progressFragment
                ?: ProgressDialogFragment.buildProgressDialogFragment(requireContext().getString(message, bannerName))
        progressFragment?.apply {
            // Non-cancelable so the user cannot dismiss the progress indicator while a login is in
            // flight.
            isCancelable = false
            show(this@BaseLoginFragment.requireFragmentManager(), "ProgressDialog")
        }
    }

    abstract override fun navigateToNextStep()

    override fun hideLoginProgress() {
        ProgressDialogFragment.removeDialogFromFragment(this)
    }

    override fun hideSoftKeyboard() {
        GUIUtil.hideSoftKeyboard(requireView(), R.id.checkout_login_email_field)
    }

    override fun navigateToMainLogin() {
        // The user is signed out before the full login activity opens. This activity is then
        // finished, so Back does not return here.
        UserPreferences.signout(taltelinContext)

        val loginIntent = LoginToApplicationActivity.IntentBuilder.builder(taltelinContext)
                .withBreadCrumbClass(HomeActivity::class.java.name)
                .create()

        startActivity(loginIntent)
        requireActivity().finish()
    }

    override fun showSessionTimeoutMessage() {

        // The timeout message and the verify-account message are mutually exclusive; one is always
        // hidden when the other is shown.
        requireView().findViewById<TextView>(R.id.checkout_login_session_timeout_message).apply {
            visibility = View.VISIBLE
        }

        requireView().findViewById<TextView>(R.id.checkout_login_verify_account_message).apply {
            visibility = View.GONE
        }

    }

    override fun hideSessionTimeoutMessage() {
        requireView().findViewById<TextView>(R.id.checkout_login_session_timeout_message).apply {
            visibility = View.GONE
        }

        requireView().findViewById<TextView>(R.id.checkout_login_verify_account_message).apply {
            visibility = View.VISIBLE
        }
    }

    override fun showLoginError(loginError: String) {
        ErrorMessenger.from(taltelinContext).showSnackbar(
            view = requireView().findViewById(R.id.checkout_login_password_field),
            text = loginError,
            componentName = getAnalyticsFeatureName() ?: "",
            pageName = getAnalyticsPageName() ?: "",
            errorArea = ErrorEventConstants.CHECKOUT
        )
    }

    override fun showAccountLockedOutDialog() {
        AlertDialogFragment.alertDialogFragment(getString(R.string.checkout_login_okay_button), getString(R.string.checkout_login_locked_out_message))
                .withTitle(getString(R.string.checkout_login_locked_out_title))
                .withClickListener(this, REQUEST_CODE_ALERT_DIALOG)
                .build()
                .show(requireFragmentManager(), "AlertDialogWithListener")
    }

    override fun showLockoutWarningDialog() {
        AlertDialogFragment.alertDialogFragment(getString(R.string.checkout_login_okay_button), getString(R.string.checkout_login_lockout_imminent_message))
                .withTitle(getString(R.string.checkout_login_lockout_imminent_title))
                .withClickListener(null, REQUEST_CODE_ALERT_DIALOG)
                .build()
                .show(requireFragmentManager(), "AlertDialogWithListener")
    }

    override fun directToForgotPasswordPage(uri: String) {
        // Stored basic-auth credentials for fingerprint sign-in are cleared before the
        // password-reset web page opens.
        FingerprintSigninManager.clearBasicAuthCredentials(taltelinContext)

        startActivity(IntentUtil.buildIntentForOpeningWebpage(uri))
    }

    override fun directToForgotPasswordNative() {
        // The email field is prefilled into the forgot-password screen only when it holds a valid
        // address; otherwise null is passed.
        val emailAddress = if (GeneralUtil.validateEmailAddress(requireView().findViewById<TextInputEditText>(R.id.checkout_login_email_field).text.toString(), 0)) {
            requireView().findViewById<TextInputEditText>(R.id.checkout_login_email_field).text.toString()
        } else {
            null
        }

        // 1020 is the request code that onActivityResult matches.
        startActivityForResult(ForgotPasswordViewModel.buildForgotPasswordActivityIntent(requireActivity(), emailAddress), ForgotPasswordViewModel.EXTRA_FORGOT_PASSWORD_REQUEST_CODE)
    }

    override fun populateEmailField(emailAddress: String) {
        // Hint animation is turned off before setting the text, so the label does not animate on a
        // programmatic fill.
        requireView().findViewById<TextInputLayout>(R.id.checkout_login_email_input_layout).isHintAnimationEnabled = false
        requireView().findViewById<TextInputEditText>(R.id.checkout_login_email_field).setText(emailAddress)
        // The layout's content description includes the filled address for accessibility services.
        requireView().findViewById<TextInputLayout>(R.id.checkout_login_email_input_layout).contentDescription = getString(R.string.checkout_login_email_address_accessibility, emailAddress)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == ForgotPasswordViewModel.EXTRA_FORGOT_PASSWORD_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // The success snackbar needs both RESULT_OK and the "ShowResetSuccessMessage"
                // extra. The password is cleared on either OK or cancel.
                if (data != null && data.getBooleanExtra("ShowResetSuccessMessage", false)) {
                    Snackbar.make(requireView().findViewById<Button>(R.id.checkout_login_button), R.string.password_reset_successful_message, Snackbar.LENGTH_LONG).show()
                }
                requireView().findViewById<TextInputEditText>(R.id.checkout_login_password_field).setText("")
            }

            if (resultCode == Activity.RESULT_CANCELED) {
                requireView().findViewById<TextInputEditText>(R.id.checkout_login_password_field).setText("")
            }
        }
    }

    /**
     * Any button of the lockout dialog counts as acknowledgement; requestCode and which are
     * ignored.
     */
    override fun onClick(requestCode: Int, which: Int) {
        presenter.onAccountLockoutAcknowledged()
    }

    override fun showFingerprintAuth() {
        // The "FingerprintFragment" tag guard stops a second fingerprint dialog stacking on one
        // that is already showing.
        if (FragmentHelper.getFragmentByTag(requireActivity(), "FingerprintFragment") == null) {
            FingerprintSigninFragment.build(FingerprintSigninFragment.FingerPrintSignInMode.AUTHORIZE, this, null)
                .show(requireFragmentManager(), "FingerprintFragment")
        }
    }

    override fun showEnrollmentForFingerprint() {
        if (FragmentHelper.getFragmentByTag(requireActivity(), "FingerprintFragment") == null) {
            FingerprintSigninFragment.build(FingerprintSigninFragment.FingerPrintSignInMode.ENROLL, this, null)
                .show(requireFragmentManager(), "FingerprintFragment")
        }
    }

    override fun onAuthSucceeded() {
        presenter.onFingerprintSucceeded()
    }

    override fun onEnrollSucceeded() {
        presenter.onFingerprintEnrollmentSucceeded()
    }

    override fun onEnrollDismissed() {
        presenter.onFingerprintEnrollmentDismissed()
    }

    override fun onFingerprintInvalid() {
        // do nothing
    }

    override fun showFingerprintError() {
        ErrorMessenger.from(taltelinContext).showAlertDialog(
                dialogFragment = AlertDialogFragment.alertDialogFragment(getString(R.string.fingerprint_use_password),
                        getString(R.string.fingerprint_manager_cred_errors)).build(),
                manager = requireFragmentManager(),
                tag = "dialog",
                userFacingMessage = getString(R.string.fingerprint_manager_cred_errors),
                componentName = getAnalyticsFeatureName()!!,
                pageName = getAnalyticsPageName()!!,
                errorArea = ErrorEventConstants.CHECKOUT
        )
    }
}
