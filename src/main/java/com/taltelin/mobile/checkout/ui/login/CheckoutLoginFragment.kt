package com.taltelin.mobile.checkout.ui.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatEditText
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.taltelin.design.extensions.disable
import com.taltelin.design.extensions.enable
import com.taltelin.fragments.common.AbstractFragment
import com.taltelin.fragments.common.AlertDialogFragment
import com.taltelin.fragments.common.FragmentHelper
import com.taltelin.fragments.common.ProgressDialogFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsmanager.ErrorMessenger
import com.taltelin.mobile.analyticsmanager.HttpErrorEvent.ErrorEventConstants
import com.taltelin.mobile.banner.BannerizeHelper
import com.taltelin.mobile.checkout.config.CheckoutComponentProvider
import com.taltelin.mobile.checkout.controller.CheckoutActivity
import com.taltelin.mobile.components.TextWatcherAdapter
import com.taltelin.mobile.domain.UserPreferences
import com.taltelin.mobile.fingerprint.FingerprintSigninFragment
import com.taltelin.mobile.fingerprint.FingerprintSigninManager
import com.taltelin.mobile.home.HomeActivity
import com.taltelin.mobile.krogerpay.TaltelinPayActivity
import com.taltelin.mobile.krogerpay.ui.pin.TaltelinPayPinEntryFragment
import com.taltelin.mobile.user.ui.ForgotPasswordViewModel
import com.taltelin.mobile.user.ui.LoginToApplicationActivity
import com.taltelin.mobile.util.IntentUtil
import com.taltelin.mobile.util.app.GUIUtil
import com.taltelin.mobile.util.app.GeneralUtil
import javax.inject.Inject

/** Checkout login screen. */
class CheckoutLoginFragment :
    AbstractFragment(),
    CheckoutLoginContract.View,
    AlertDialogFragment.AlertDialogClickListener,
    FingerprintSigninFragment.ResultListener {

    @Inject
    lateinit var presenter: CheckoutLoginContract.Presenter

    private var mSessionHasTimedOut = false
    private var fromTaltelinPay = false
    private var progressFragment: ProgressDialogFragment? = null
    private var taltelinPayPinEntryFragment: TaltelinPayPinEntryFragment? = null

    override fun getEnteredPassword(): CharSequence {
        return (requireView().findViewById<View>(R.id.checkout_login_password_field) as AppCompatEditText).text.toString()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter is only injected when hosted by CheckoutActivity; under any other host it
        // must be set some other way before onViewCreated, or the lateinit access throws.
        if (activity is CheckoutActivity) {
            CheckoutComponentProvider.INSTANCE.component.inject(this)
        }

        setHasOptionsMenu(true)

        // The launch arguments are read only on a fresh start; after recreation the saved state is
        // used so the flags keep the values they had before.
        if (savedInstanceState == null) {
            mSessionHasTimedOut = arguments?.getBoolean(EXTRA_SESSION_TIMED_OUT) ?: false
            fromTaltelinPay = arguments?.getBoolean(EXTRA_FROM_TALTELIN_PAY) ?: false
        } else {
            mSessionHasTimedOut = savedInstanceState.getBoolean(EXTRA_SESSION_TIMED_OUT)
            fromTaltelinPay = savedInstanceState.getBoolean(EXTRA_FROM_TALTELIN_PAY)
            val fm = requireFragmentManager()
            // After a rotation the system recreates the fingerprint dialog without its listener,
            // so it is looked up by tag and pointed back at this fragment; otherwise auth and
            // enrollment results would be lost.
            val fragment = fm.findFragmentByTag("FingerprintFragment") as? FingerprintSigninFragment
            fragment?.setResultsListener(this)
        }
    }

    override fun getLayoutId(): Int {
        // fromTaltelinPay must be set before this is called, which onCreate ensures, because it
        // picks the whole layout.
        return if (fromTaltelinPay) R.layout.taltelin_pay_login_fragment else R.layout.checkout_login_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<View>(R.id.checkout_login_button).setOnClickListener {
            presenter.onLoginButtonClick()
        }

        requireView().findViewById<View>(R.id.checkout_login_forgot_password).setOnClickListener {
            presenter.onForgotPasswordLinkClick()
        }

        requireView().findViewById<TextInputEditText>(R.id.checkout_login_password_field).addTextChangedListener(object :
            TextWatcherAdapter() {
            override fun onTextChanged(
                charSequence: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                presenter.onPasswordTextChanged()
            }
        })

        requireView().findViewById<TextInputEditText>(R.id.checkout_login_password_field).setOnEditorActionListener { _, i, _ ->
            if (i == EditorInfo.IME_ACTION_DONE) {
                presenter.onLoginButtonClick()
                return@setOnEditorActionListener true
            }
            false
        }
        if (fromTaltelinPay) {
            val isVerifyAccountMessage = requireView().findViewById<TextView>(R.id.checkout_login_verify_account_message)
            isVerifyAccountMessage.text = BannerizeHelper.bannerize(getString(R.string.enter_password_text), getTaltelinContext())
        }
        // The view is attached only after every listener is wired, so callbacks the presenter
        // makes straight away find the widgets ready.
        presenter.attachView(this)
        // The timeout flag is passed on every view creation, so the presenter shows or hides the
        // timeout message again after a rotation.
        presenter.handleSessionTimeout(mSessionHasTimedOut)
    }

    override fun onResume() {
        super.onResume()
        // When entered from Taltelin Pay, any fingerprint dialog left over is removed on resume
        // rather than reused.
        if (fromTaltelinPay) {
            val existingFragment = FragmentHelper.getFragmentByTag(requireActivity(), "FingerprintFragment")
            if (existingFragment != null) {
                requireActivity().supportFragmentManager.beginTransaction().remove(existingFragment).commit()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(EXTRA_SESSION_TIMED_OUT, mSessionHasTimedOut)
        outState.putBoolean(EXTRA_FROM_TALTELIN_PAY, fromTaltelinPay)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The presenter is detached together with the view, so it does not call requireView() once
        // the view is gone.
        presenter.detachView()
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clearing the menu hides any options the host activity would otherwise show on this
        // screen.
        menu?.clear()
    }

    override fun resetPasswordField() {
        (requireView().findViewById<View>(R.id.checkout_login_password_field) as TextInputEditText).setText("")
    }

    override fun toggleLoginButton(enabled: Boolean) {
        if (enabled) {
            (requireView().findViewById<View>(R.id.checkout_login_button) as Button).enable()
        } else {
            (requireView().findViewById<View>(R.id.checkout_login_button) as Button).disable()
        }
    }

    override fun showLoginProgress(@StringRes message: Int, bannerName: String) {
        // The first progress dialog is reused; on later calls the new message and banner name are
        // ignored.
        val fragment = progressFragment ?: ProgressDialogFragment.buildProgressDialogFragment(
            requireContext().getString(
                message,
                bannerName
            )
        )

        progressFragment = fragment.apply {
            // Non-cancelable so the user cannot dismiss it while the login request is still
            // running.
            isCancelable = false
            show(this@CheckoutLoginFragment.requireFragmentManager(), "ProgressDialog")
        }
    }

    override fun hideLoginProgress() {
        ProgressDialogFragment.removeDialogFromFragment(this)
    }

    override fun hideSoftKeyboard() {
        GUIUtil.hideSoftKeyboard(requireView(), R.id.checkout_login_password_field)
    }

    override fun navigateToMainLogin() {
        UserPreferences.signout(getTaltelinContext())
        startActivity(
            LoginToApplicationActivity.IntentBuilder.builder(getTaltelinContext())
                .withBreadCrumbClass(HomeActivity::class.java.name)
                .create()
        )
        requireActivity().finish()
    }

    override fun showSessionTimeoutMessage() {
        requireView().findViewById<TextView>(
            R.id.checkout_login_session_timeout_message
        ).apply {
            visibility = View.VISIBLE
        }

        requireView().findViewById<TextView>(
            R.id.checkout_login_verify_account_message
        ).apply {
            visibility = View.GONE
        }
    }

    override fun hideSessionTimeoutMessage() {
        requireView().findViewById<TextView>(
            R.id.checkout_login_session_timeout_message
        ).apply {
            visibility = View.GONE
        }
        requireView().findViewById<TextView>(
            R.id.checkout_login_verify_account_message
        ).apply {
            visibility = View.VISIBLE
        }
    }

    override fun showLoginError(loginError: String) {
        ErrorMessenger.from(getTaltelinContext())
            .showSnackbar(
                requireView().findViewById(R.id.checkout_login_password_field),
                loginError, analyticsFeatureName ?: "", analyticsPageName ?: "",
                ErrorEventConstants.CHECKOUT
            )
    }

    override fun showAccountLockedOutDialog() {
        AlertDialogFragment.alertDialogFragment(
            getString(R.string.checkout_login_okay_button),
            getString(R.string.checkout_login_locked_out_message)
        )
            .withTitle(getString(R.string.checkout_login_locked_out_title))
            .withClickListener(this, REQUEST_CODE_ALERT_DIALOG)
            .build()
            .show(requireFragmentManager(), "AlertDialogWithListener")
    }

    override fun showLockoutWarningDialog() {
        AlertDialogFragment.alertDialogFragment(
            getString(R.string.checkout_login_okay_button),
            getString(R.string.checkout_login_lockout_imminent_message)
        )
            .withTitle(getString(R.string.checkout_login_lockout_imminent_title))
            .withClickListener(null, REQUEST_CODE_ALERT_DIALOG)
            .build()
            .show(requireFragmentManager(), "AlertDialogWithListener")
    }

    override fun directToForgotPasswordPage(uri: String) {
        FingerprintSigninManager.clearBasicAuthCredentials(getTaltelinContext())
        startActivity(IntentUtil.buildIntentForOpeningWebpage(uri))
    }

    override fun directToForgotPasswordNative() {
        // The email is passed on only when it passes validation; otherwise null is sent and the
        // forgot-password screen starts empty.
        val emailAddress = if (GeneralUtil.validateEmailAddress(
                (requireView().findViewById<View>(R.id.checkout_login_email_field) as TextInputEditText).text.toString(), 0
            )
        ) {
            (requireView().findViewById<View>(R.id.checkout_login_email_field) as TextInputEditText).text.toString()
        } else {
            null
        }
        // 1020 is the request code checked in onActivityResult
        startActivityForResult(
            ForgotPasswordViewModel.buildForgotPasswordActivityIntent(
                requireActivity(),
                emailAddress
            ),
            ForgotPasswordViewModel.EXTRA_FORGOT_PASSWORD_REQUEST_CODE
        )
    }

    override fun populateEmailField(emailAddress: String) {
        // Hint animation is turned off before the text is set, so the label does not animate while
        // prefilled.
        requireView().findViewById<TextInputLayout>(R.id.checkout_login_email_input_layout).isHintAnimationEnabled = false
        (requireView().findViewById<View>(R.id.checkout_login_email_field) as TextInputEditText).setText(emailAddress)
        // The accessibility description includes the address, so screen readers read out which
        // account is signing in.
        requireView().findViewById<TextInputLayout>(R.id.checkout_login_email_input_layout).contentDescription =
            getString(R.string.checkout_login_email_address_accessibility, emailAddress)
    }

    override fun updateActionBar() {
        if (activity is TaltelinPayActivity) {
            updateSupportActionBar(getString(R.string.taltelin_pay_title))
        } else {
            updateSupportActionBar(getString(R.string.checkout_title))
        }
    }

    override fun getAnalyticsPageName(): String? {
        // Page and feature names depend on fromTaltelinPay and are sent with the error snackbars and
        // dialogs.
        return if (fromTaltelinPay) "app:krogerpay:signin" else "app:checkout:clicklist:signin"
    }

    override fun getAnalyticsFeatureName(): String? {
        return if (fromTaltelinPay) "taltelin pay" else "checkout"
    }

    /**
     * Every alert click is treated as a lockout acknowledgement; only the locked-out dialog
     * registers this listener, while the warning dialog passes null.
     */
    override fun onClick(requestCode: Int, which: Int) {
        presenter.onAccountLockoutAcknowledged()
    }

    override fun showFingerprintAuth() {
        // The tag check stops a second fingerprint dialog being stacked when the presenter asks
        // again.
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
    }

    override fun showFingerprintError() {
        val alertDialogFragment = AlertDialogFragment.alertDialogFragment(
            getString(R.string.fingerprint_use_password),
            getString(R.string.fingerprint_manager_cred_errors)
        ).build()
        ErrorMessenger.from(getTaltelinContext())
            .showAlertDialog(
                alertDialogFragment,
                requireFragmentManager(),
                "dialog",
                getString(R.string.fingerprint_manager_cred_errors),
                analyticsFeatureName!!,
                analyticsPageName!!,
                ErrorEventConstants.CHECKOUT
            )
    }

    override fun navigateToTaltelinPayPinSetup() {
        // Reuses an instance held here, then one found by tag, and only builds a new one if
        // neither exists.
        taltelinPayPinEntryFragment = taltelinPayPinEntryFragment ?: FragmentHelper.getFragmentByTag(
            activity,
            "TaltelinPayPinEntryFragment"
        ) as TaltelinPayPinEntryFragment?
            ?: TaltelinPayPinEntryFragment.buildTaltelinPayPINEntryFragment(true)

        FragmentHelper.replaceFragmentInActivity(
            activity,
            taltelinPayPinEntryFragment,
            "TaltelinPayPinEntryFragment"
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 1020 matches the request code used in directToForgotPasswordNative.
        if (requestCode == ForgotPasswordViewModel.EXTRA_FORGOT_PASSWORD_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // The success snackbar appears only when the result explicitly sets the flag to
                // true; a missing extra or false shows nothing.
                if (data != null &&
                    data.hasExtra("ShowResetSuccessMessage")
                    && data.getBooleanExtra("ShowResetSuccessMessage", false)
                ) {
                    Snackbar.make(
                        requireView().findViewById(R.id.checkout_login_button),
                        R.string.password_reset_successful_message,
                        Snackbar.LENGTH_LONG
                    ).show()
                }
                (requireView().findViewById<TextInputEditText>(R.id.checkout_login_password_field)).setText("")
            }
            // The password is also cleared on cancel, so an old entry is never submitted after
            // visiting the reset flow.
            if (resultCode == Activity.RESULT_CANCELED) {
                (requireView().findViewById<TextInputEditText>(R.id.checkout_login_password_field)).setText("")
            }
        }
    }

    companion object {
        private const val EXTRA_SESSION_TIMED_OUT = "EXTRA_SESSION_TIMED_OUT"
        private const val EXTRA_FROM_TALTELIN_PAY = "EXTRA_FROM_TALTELIN_PAY"
        private const val REQUEST_CODE_ALERT_DIALOG = 0

        const val FRAGMENT_TAG = "CheckoutLoginFragment"

        /**
         * Builds an instance of `CheckoutLoginFragment`.
         * @param sessionHasTimedOut Whether the user's session has timed out (in which case additional messaging will be displayed).
         * @return The fragment.
         */
        @JvmStatic
        @JvmOverloads
        fun buildCheckoutLoginFragment(
            sessionHasTimedOut: Boolean,
            fromTaltelinPay: Boolean = false
        ): CheckoutLoginFragment {
            // The flags go through arguments rather than the constructor so they survive when the
            // system recreates the fragment.
            val fragment = CheckoutLoginFragment()
            val args = Bundle()
            args.putBoolean(EXTRA_SESSION_TIMED_OUT, sessionHasTimedOut)
            args.putBoolean(EXTRA_FROM_TALTELIN_PAY, fromTaltelinPay)
            fragment.arguments = args
            return fragment
        }
    }
}
