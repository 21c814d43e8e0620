package com.taltelin.mobile.krogerpay.ui.pin

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import com.andrognito.pinlockview.IndicatorDots
import com.andrognito.pinlockview.PinLockListener
import com.andrognito.pinlockview.PinLockView
import com.google.android.material.snackbar.Snackbar
import com.taltelin.fragments.common.AbstractFragment
import com.taltelin.fragments.common.AlertDialogFragment
import com.taltelin.fragments.common.FragmentHelper
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsmanager.ErrorMessenger
import com.taltelin.mobile.analyticsmanager.HttpErrorEvent.ErrorEventConstants
import com.taltelin.mobile.fingerprint.FingerprintDisplay
import com.taltelin.mobile.fingerprint.FingerprintSigninFragment
import com.taltelin.mobile.util.app.AccessibilityUtil
import com.taltelin.mobile.util.app.GUIUtil
import javax.inject.Inject

/**
 * TaltelinPayPinEntryFragment - handles interactions for creating and validating a TaltelinPayPIN
 *
 * This Fragment implements the PinEntryScreen for TaltelinPay. It can be in one of following states
 * 1. Prompting to create PIN. User may be prompted to enroll Fingerprint.
 * 2. Prompting to Login. User is asked to enter the PIN
 * 3. If invalid PIN is entered, the user can retry entering PIN
 * 4. Max Attempts limit is reached if user enters wrong PIN too many times. User will be asked to login again.
 *    Login Screen would be presented to user when they click OK
 *
 */
class TaltelinPayPinEntryFragment : AbstractFragment(),
        TaltelinPayPinEntryContract.View,
        AlertDialogFragment.AlertDialogClickListener,
        FingerprintSigninFragment.ResultListener {

    /*****************************************************************************************************************
     * Member Variables
     *****************************************************************************************************************/

    @Inject
    lateinit var presenter: TaltelinPayPinEntryPresenter

    @Inject
    lateinit var errorMessenger: ErrorMessenger

    /*****************************************************************************************************************
     * Fragment Component Instance variables
     *****************************************************************************************************************/

    private var isEnrollment: Boolean = false

    lateinit var maxPinAttemptsAlertDialogFragment: AlertDialogFragment

    lateinit var maxPinAttemptsBody: String

    private var maxPinAttemptsDialogShowing = false

    /*****************************************************************************************************************
     * Fragment Life Cycle
     *****************************************************************************************************************/

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, isEnrollment stays false and the screen runs in PIN entry mode, not
        // PIN creation.
        arguments?.let {
            isEnrollment = it.getBoolean(PIN_SETUP)
        }

        // Attached here so the presenter is ready before onViewCreated calls showInitialScreen.
        presenter.attach(this)
    }

    /**
     * {@inheritDoc}
     */
    override fun getLayoutId() = R.layout.fragment_taltelin_pay_pin_entry

    /**
     * {@inheritDoc}
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter chooses the first screen from isEnrollment and may call back into this
        // view before the listener below is set.
        presenter.showInitialScreen(isEnrollment)
        requireView().findViewById<PinLockView>(R.id.pin_lock_view)
                .attachIndicatorDots(requireView().findViewById<IndicatorDots>(R.id.pin_indicator_dots))
        requireView().findViewById<PinLockView>(R.id.pin_lock_view).setPinLockListener(pinLockListener)
        // Built here rather than on demand, and onPause reads this lateinit property, so it must
        // be assigned before the fragment can pause.
        maxPinAttemptsAlertDialogFragment = createMaxPinAttemptsAlertDialogFragment()
    }

    /**
     * {@inheritDoc}
     */
    override fun onPause() {
        super.onPause()
        // The dialog is null until the fragment has been shown, so this is a no-op when the
        // max-attempts alert never appeared.
        maxPinAttemptsDialogShowing = maxPinAttemptsAlertDialogFragment.dialog?.isShowing == true
        maxPinAttemptsAlertDialogFragment.dialog?.dismiss()
    }

    override fun onResume() {
        super.onResume()
        if (maxPinAttemptsDialogShowing) {
            maxPinAttemptsDialogShowing = false
            showMaxPinAttemptsAlertDialog()
        }
    }

    private val pinLockListener = object : PinLockListener {
        override fun onComplete(pin: String) {
            // Called by PinLockView once the full PIN length has been entered. isEnrollment tells
            // the presenter whether to check or create the PIN.
            presenter.checkPin(pin, isEnrollment)
        }

        // Clearing the pad needs no handling.
        override fun onEmpty() = Unit

        override fun onPinChange(pinLength: Int, intermediatePin: String) {
            // Announces only how many digits have been entered, never the digits themselves.
            AccessibilityUtil.announcementNow(activity, resources
                    .getString(R.string.taltelin_pay_pin_entry_accessibility, pinLength.toString()))
        }
    }

    /*****************************************************************************************************************
     * TaltelinPayPinEntryContract.View Implementation
     *****************************************************************************************************************/

    override fun showWrongPinAlert() {
        // Detaches the listener first so digits typed during the 400 ms delay cannot fire
        // onComplete again and send a second checkPin to the presenter. Each delayed block
        // reattaches it once the pad is reset.
        unregisterPinListener()

        addDelay {

            // Clears the entered digits and the attached indicator dots so the user starts the
            // next attempt from zero.
            requireView().findViewById<PinLockView>(R.id.pin_lock_view).resetPinLockView()

            view?.let {
                errorMessenger.showSnackbar(it,
                        R.string.wrong_pin_message,
                        analyticsFeatureName,
                        analyticsPageName,
                        ErrorEventConstants.NO_SERVICE,
                        Snackbar.LENGTH_LONG,
                        "account")
            }

            registerPinListener()
        }
    }

    /**
     * Like the other show methods, this resets the pad and reattaches the listener after the
     * delay.
     */
    override fun showMaxAttemptsExceededAlert() {
        unregisterPinListener()

        addDelay {
            // The dialog is built non-cancelable, so its button, which calls onClick and sends the
            // user to login, is the only way out.
            requireView().findViewById<PinLockView>(R.id.pin_lock_view).resetPinLockView()
            showMaxPinAttemptsAlertDialog()
            registerPinListener()
        }
    }

    override fun showMismatchedPinScreen() {
        unregisterPinListener()

        addDelay {
            requireView().findViewById<PinLockView>(R.id.pin_lock_view).resetPinLockView()
            // The title and its content description are set together so that what is read aloud
            // matches what is shown.
            val titleView = requireView().findViewById<TextView>(R.id.taltelin_pay_pin_title)
            titleView.setText(R.string.create_a_pin_to_use_taltelin_pay)
            titleView.contentDescription = resources.getString(R.string.create_a_pin_to_use_taltelin_pay_accessibility)
            // view can be null once the fragment's view is gone, so the snackbar is skipped then.
            view?.let {
                errorMessenger.showSnackbar(it,
                        R.string.your_pin_mismatch,
                        analyticsFeatureName,
                        analyticsPageName,
                        ErrorEventConstants.NO_SERVICE,
                        Snackbar.LENGTH_LONG,
                        "account")
            }

            registerPinListener()
        }
    }

    override fun showCreatePinScreen() {
        unregisterPinListener()

        addDelay {
            requireView().findViewById<PinLockView>(R.id.pin_lock_view).resetPinLockView()
            val titleView = requireView().findViewById<TextView>(R.id.taltelin_pay_pin_title)
            titleView.setText(R.string.create_a_pin_to_use_taltelin_pay)
            titleView.contentDescription = resources.getString(R.string.create_a_pin_to_use_taltelin_pay_accessibility)

            registerPinListener()
        }
    }

    override fun showReenterPinScreen() {
        unregisterPinListener()

        addDelay {
            requireView().findViewById<PinLockView>(R.id.pin_lock_view).resetPinLockView()
            val titleView = requireView().findViewById<TextView>(R.id.taltelin_pay_pin_title)
            titleView.setText(R.string.re_enter_your_pin)
            titleView.contentDescription = resources.getString(R.string.re_enter_your_pin_accessibility)

            registerPinListener()
            // Announced after the listener is back, since the title change alone may not be
            // spoken.
            AccessibilityUtil.announcementNow(activity, resources.getString(R.string.re_enter_your_pin_accessibility))
        }
    }

    override fun setPinPageTitle(@StringRes title: Int, @StringRes contentDesc: Int) {
        val titleView = requireView().findViewById<TextView>(R.id.taltelin_pay_pin_title)
        titleView.setText(title)
        titleView.contentDescription = resources.getString(contentDesc)
    }

    override fun pinEnteredSuccessfully() {
        unregisterPinListener()

        addDelay {
            // Hides the soft keyboard before the host activity moves to the QR screen.
            GUIUtil.hideSoftKeyboard(view)
            host.openTaltelinPayQR()
        }
    }

    /*****************************************************************************************************************
     * AlertDialogFragment.AlertDialogClickListener Implementation
     *****************************************************************************************************************/

    override fun onClick(requestCode: Int, which: Int) {
        // Request code is not needed for this call.
        host.navigateToTaltelinPayLogin()
    }

    /*****************************************************************************************************************
     * Fingerprint Listener Implementation
     *****************************************************************************************************************/

    override fun showFingerprintAuth() {
        // The tag check keeps repeated calls from stacking a second fingerprint dialog over one
        // already showing.
        if (FragmentHelper.getFragmentByTag(requireActivity(), "FingerprintFragment") == null) {
            val fingerprintMessage = FingerprintDisplay(
                    getString(R.string.fingerprint_taltelin_pay_pin_title),
                    getString(R.string.fingerprint_auth_message),
                    getString(R.string.fingerprint_cancel),
                    getString(R.string.taltelin_pay_fingerprint_touch_sensor_lockout)
            )
            FingerprintSigninFragment.build(
                    FingerprintSigninFragment.FingerPrintSignInMode.AUTHORIZE,
                    this,
                    fingerprintMessage).show(requireFragmentManager(), "FingerprintFragment")
        }
    }

    override fun showEnrollmentForFingerprint() {
        // Same tag as the auth dialog, so only one fingerprint dialog of either mode can be on
        // screen at a time.
        if (FragmentHelper.getFragmentByTag(requireActivity(), "FingerprintFragment") == null) {
            val fingerprintMessage = FingerprintDisplay(
                    getString(R.string.fingerprint_taltelin_pay_pin_title),
                    getString(R.string.fingerprint_taltelin_pay_pin_enroll_message),
                    getString(R.string.fingerprint_cancel),
                    getString(R.string.taltelin_pay_fingerprint_touch_sensor_lockout)
            )
            FingerprintSigninFragment.build(
                    FingerprintSigninFragment.FingerPrintSignInMode.ENROLL,
                    this,
                    fingerprintMessage
            ).show(requireFragmentManager(), "FingerprintFragment")
        }
    }

    override fun showFingerprintError() {
        AlertDialogFragment.alertDialogFragment(
                getString(R.string.fingerprint_cancel),
                getString(R.string.fingerprint_manager_pin_errors)
        ).build().show(requireFragmentManager(), "dialog")
    }

    /**
     * Fingerprint auth success takes the same path as a correct PIN, including the delay.
     */
    override fun onAuthSucceeded() {
        pinEnteredSuccessfully()
    }

    /**
     * Finishing fingerprint enrollment also counts as a successful entry and opens the QR screen.
     */
    override fun onEnrollSucceeded() {
        pinEnteredSuccessfully()
    }

    override fun onEnrollDismissed() {
        // The presenter decides what follows when the user skips fingerprint enrollment.
        presenter.onFingerprintEnrollmentDismissed()
    }

    override fun onFingerprintInvalid() {
    }

    /*****************************************************************************************************************
     * Fragment Helpers
     *****************************************************************************************************************/

    private fun unregisterPinListener() {
        // With a null listener, key presses still fill the pad but reach no callbacks.
        requireView().findViewById<PinLockView>(R.id.pin_lock_view).setPinLockListener(null)
    }

    private fun registerPinListener() {
        requireView().findViewById<PinLockView>(R.id.pin_lock_view).setPinLockListener(pinLockListener)
    }

    private fun showMaxPinAttemptsAlertDialog() {
        fragmentManager?.let {
            errorMessenger.showAlertDialog(
                    dialogFragment = maxPinAttemptsAlertDialogFragment,
                    manager = it,
                    tag = "AlertDialogWithListener",
                    userFacingMessage = maxPinAttemptsBody,
                    componentName = analyticsFeatureName,
                    pageName = analyticsPageName,
                    errorArea = ErrorEventConstants.NO_SERVICE,
                    errorCategory = "account"
            )
        }
    }

    private fun createMaxPinAttemptsAlertDialogFragment(): AlertDialogFragment {
        val title = getString(R.string.pin_entry_exceeded_title)
        // Also fills maxPinAttemptsBody as a side effect. showMaxPinAttemptsAlertDialog passes
        // that string as the message, so this method must run before the dialog is shown.
        maxPinAttemptsBody = getString(R.string.pin_entry_exceeded_message)
        val button = getString(R.string.common_ok_got_it)

        return AlertDialogFragment.alertDialogFragment(button, maxPinAttemptsBody)
                .withTitle(title).withClickListener(this, REQUEST_CODE_ALERT_DIALOG).withCancelable(false).build()
    }

    /**
     * Posts the action to run 400 ms later on a Handler bound to the calling thread's Looper, so
     * this must be called from the main thread. The pause lets the last indicator dot show before
     * the screen changes.
     */
    private fun addDelay(action: () -> Unit) {
        val handler = Handler()
        handler.postDelayed(Runnable { if (view != null) action() }, PIN_DELAY_MILLIS)
    }

    /**
     * The containing activity must implement TaltelinPayPinEntryHost, or this cast throws
     * ClassCastException.
     */
    private val host: TaltelinPayPinEntryHost
        get() = requireActivity() as TaltelinPayPinEntryHost

    override fun getAnalyticsFeatureName(): String = "taltelin pay"

    override fun getAnalyticsPageName(): String = "app:krogerpay:pin"

    /*****************************************************************************************************************
     * Static Helpers
     *****************************************************************************************************************/

    companion object {
        /**
         * Argument key read in onCreate. When true, the screen creates a PIN. When false, it
         * checks one.
         */
        const val PIN_SETUP = "PinSetup"

        private const val REQUEST_CODE_ALERT_DIALOG = 0
        /**
         * Delay used by addDelay before every screen change after a PIN is entered.
         */
        private const val PIN_DELAY_MILLIS = 400L

        /**
         * Tag for finding this fragment in the fragment manager.
         */
        const val FRAGMENT_TAG = "TaltelinPayPinEntryFragment"

        /*****************************************************************************************************************
         * Static Builder
         *****************************************************************************************************************/

        @JvmStatic
        fun buildTaltelinPayPINEntryFragment(forPINSetup: Boolean): TaltelinPayPinEntryFragment {
            // Use this builder instead of the constructor so the PIN_SETUP argument is always
            // present and survives recreation.
            val fr = TaltelinPayPinEntryFragment()
            val args = Bundle()
            args.putBoolean(PIN_SETUP, forPINSetup)
            fr.arguments = args
            return fr
        }
    }

    /*****************************************************************************************************************
     * Pin Entry Host
     *****************************************************************************************************************/

    /**
     * Defines communication with the containing activity
     */
    interface TaltelinPayPinEntryHost {
        /**
         * Called from the max-attempts dialog's button.
         */
        fun navigateToTaltelinPayLogin()
        /**
         * Called after a correct PIN or a successful fingerprint auth or enrollment.
         */
        fun openTaltelinPayQR()
    }
}
