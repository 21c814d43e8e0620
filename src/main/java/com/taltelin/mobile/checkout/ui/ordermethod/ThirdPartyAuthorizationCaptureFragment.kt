package com.taltelin.mobile.checkout.ui.ordermethod

import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.view.accessibility.AccessibilityEventCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.alimuzaffar.lib.pin.PinEntryEditText
import com.dynatrace.android.callback.Callback
import com.taltelin.fragments.common.AbstractDialogFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.analytics.events.checkout.thirdpartyauthorization.ResendCodeEvent
import com.taltelin.mobile.analyticsmanager.AnalyticsManager
import com.taltelin.mobile.analyticsmanager.ErrorMessenger
import com.taltelin.mobile.analyticsmanager.HttpErrorEvent.ErrorEventConstants
import com.taltelin.mobile.analyticsmanager.UserFacingErrorEvent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AcceptAndContinueScenario
import com.taltelin.mobile.checkout.config.CheckoutComponentProvider
import com.taltelin.mobile.checkout.ui.ordermethod.ThirdPartyAuthorizationCaptureViewModel.STATE
import com.taltelin.mobile.customer.profile.util.CustomerProfileUtil
import com.taltelin.mobile.util.app.AccessibilityUtil
import com.taltelin.mobile.util.app.GUIUtil
import java.net.HttpURLConnection
import javax.inject.Inject
import javax.inject.Named

/**
 * This is a fragment responsible for showing 2 dialogs
 * 1. Where the user enters the code sent to them
 * 2. Where we show success.
 *
 * A single fragment is used for both so the two screens can be switched with transition animations.
 */
class ThirdPartyAuthorizationCaptureFragment : AbstractDialogFragment() {
    interface ThirdPartyAuthorizationsCallback {
        fun onCloseButtonDismiss()
        fun onSuccessScreenDismiss()
    }

    @Inject
    @field:Named("THIRD_PARTY_AUTHORIZATION_VIEW_MODEL")
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    private lateinit var viewModel: ThirdPartyAuthorizationCaptureViewModel
    private var callbackListener: ThirdPartyAuthorizationsCallback? = null
    private lateinit var accessibilityManager: AccessibilityManager
    private var showSuccess: Boolean = false

    private var clipboard: ClipboardManager? = null

    /**
     * Is accessibility actually enabled
     * accessibilityManager.isEnabled is different than spokenFeedbackEnabled
     * spokenFeedbackEnabled depicts if talkback is ON but we might still have an accessibility enabled
     */
    private var isAccessibilityActuallyEnabled = false
    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so viewModelFactory is set by the time the
        // ViewModel is created below.
        CheckoutComponentProvider.INSTANCE.component.inject(this)
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogTheme)
        // The dialog can only be closed through the close and OK buttons, so callbackListener is
        // always told how it was dismissed.
        isCancelable = false
        accessibilityManager = activity!!.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        viewModel = ViewModelProviders.of(this, viewModelFactory)[ThirdPartyAuthorizationCaptureViewModel::class.java]
        // A missing argument falls back to the code-entry screen.
        showSuccess = arguments?.getBoolean(SHOW_SUCCESS_SCREEN, false) ?: false
        // The cast is to the non-null ClipboardManager type, so a null activity here throws rather
        // than leaving the clipboard null.
        clipboard = activity?.getSystemService(
                Context.CLIPBOARD_SERVICE
        ) as ClipboardManager
        // The observer is tied to the fragment lifecycle, not the view lifecycle, and handleState
        // calls requireView(), so a state delivered before onViewCreated or after onDestroyView
        // throws; the !! also throws on a null state.
        viewModel.stateLiveData.observe(this, object : Observer<STATE> {
            override fun onChanged(t: STATE?) {
                handleState(t!!)
            }
        })

        // Check whether TalkBack is enabled
        isAccessibilityActuallyEnabled = (AccessibilityUtil.isSpokenFeedbackAccessibilityModeEnabled(activity))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_third_party_authorization_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Turns the phone number in the help text into a tappable link; the same view also gets a
        // click listener that dials a fixed number.
        Linkify.addLinks(
                requireView().findViewById<View>(R.id.instacart_verify_account_help) as TextView,
                Linkify.PHONE_NUMBERS
        )
        if (showSuccess) {
            showSuccessScreen()
        } else {
            showVerifyCodeScreen()
        }
        setupClickListeners()
    }

    private fun setupClickListeners() {
        requireView().findViewById<View>(R.id.verify_close_button).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                Callback.onClick_ENTER(v)
                if (callbackListener != null) {
                    callbackListener!!.onCloseButtonDismiss()
                }
                dismiss()
                Callback.onClick_EXIT()
            }
        })
        requireView().findViewById<View>(R.id.instacart_ok_button).setOnClickListener {
            Callback.onClick_ENTER(it)
            // showSuccess is true only when the fragment was built to open straight on the success
            // screen, not when it got there by verifying a code.
            analyticsManager.sendScenarioAnalytics(AcceptAndContinueScenario(showSuccess))
            if (callbackListener != null) {
                callbackListener!!.onSuccessScreenDismiss()
            }
            dismiss()
            Callback.onClick_EXIT()
        }
        requireView().findViewById<View>(R.id.instacart_verify_account_button)
                .setOnClickListener {
                    Callback.onClick_ENTER(it)
                    onVerificationCode()
                    Callback.onClick_EXIT()
                }
        requireView().findViewById<PinEntryEditText>(R.id.pin_entry_edit_text).setOnPinEnteredListener {
            GUIUtil.hideSoftKeyboard(requireView().findViewById<View>(R.id.pin_entry_edit_text))
        }
        requireView().findViewById<View>(R.id.instacart_resend_code_button).setOnClickListener {
            Callback.onClick_ENTER(it)
            resendClicked()
            Callback.onClick_EXIT()
        }
        val emailTextView = requireView().findViewById<TextView>(R.id.user_verification_address)
        // A null profile leaves the address field empty.
        val customerProfile = CustomerProfileUtil.getCustomerProfile(getTaltelinContext())
        emailTextView.text = customerProfile?.emailAddress
        requireView().findViewById<View>(R.id.instacart_verify_account_help).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                Callback.onClick_ENTER(v)
                val intent = Intent(Intent.ACTION_DIAL)
                intent.data = Uri.parse("tel:18005550100")
                startActivity(intent)
                Callback.onClick_EXIT()
            }
        })
    }

    fun attachListener(listener: ThirdPartyAuthorizationsCallback) {
        callbackListener = listener
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so a code copied in another app is filled in when the user
        // switches back.
        pastCopiedCode()
    }

    private fun pastCopiedCode() {
        val codeVerificationGroup = requireView().findViewById<Group>(R.id.code_verification_screen)
        // Only fills the box while the code-entry screen is visible and the box is empty, so a
        // code the user has typed is never overwritten.
        if (codeVerificationGroup.visibility == View.VISIBLE) {
            val verificationCode = requireView().findViewById<PinEntryEditText>(R.id.pin_entry_edit_text).text
            if (verificationCode.isNullOrBlank()) {
                clipboard?.let {
                    // If it does contain data, decide if you can handle the data.
                    if (!(it.primaryClipDescription?.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN) == true)) {
                        return
                    }

                    // Get the item from the ClipData
                    val item = it.primaryClip.getItemAt(0)

                    // Get the text
                    val stringToPaste: String = item.text.toString()

                    /* Only paste if it looks like a code (without validating it) */
                    if (stringToPaste.length == INSTACART_CODE_LENGTH &&
                            stringToPaste.toIntOrNull() != null) {
                        requireView().findViewById<PinEntryEditText>(R.id.pin_entry_edit_text).setText(stringToPaste)
                    }
                }
            }
        }
    }

    private fun handleState(state: STATE) {
        when (state) {
            STATE.LOADING -> {
                showLoading()
            }
            // Hiding the loader before switching screens keeps the progress bar from showing over
            // the success screen.
            STATE.TOKEN_FOUND -> {
                hideLoading()
                showSuccessScreen()
            }
            // The verify button was disabled in resendClicked and is enabled again once the new
            // code is sent.
            STATE.RESEND_SUCCESS -> {
                hideLoading()
                requireView().findViewById<Button>(R.id.instacart_verify_account_button).isEnabled = true
                showNewCodeSentMessage()
            }
            STATE.SERVICE_ERROR,
            STATE.NETWORK_ERROR,
            STATE.INVALID_CODE,
            STATE.EMPTY_CODE -> {
                // showError already enables the verify button; enabling it again here has the same
                // effect.
                showError(state)
                // Enable the button so user can try again
                requireView().findViewById<Button>(R.id.instacart_verify_account_button).isEnabled = true
            }
            else -> Unit
        }
    }

    private fun showSuccessScreen() {
        // If the code screen is visible, hide it
        if (requireView().findViewById<Group>(R.id.code_verification_screen).visibility == View.VISIBLE) {
            requireView().findViewById<View>(R.id.instacart_success_screen)
                    .animate().alpha(0.0f).duration = 500
            requireView().findViewById<View>(R.id.code_verification_screen).visibility = View.GONE
        }
        requireView().findViewById<View>(R.id.instacart_success_screen)
                .animate().alpha(1.0f).duration = 1000
        requireView().findViewById<View>(R.id.instacart_success_screen).visibility = View.VISIBLE
    }

    private fun showVerifyCodeScreen() {
        requireView().findViewById<View>(R.id.code_verification_screen)
                .animate().alpha(1.0f).duration = 1000
        requireView().findViewById<View>(R.id.code_verification_screen).visibility = View.VISIBLE
    }

    /**
     * Verifying is blocked while a resend is in flight so the old and new codes cannot both be
     * submitted.
     */
    private fun resendClicked() {
        requireView().findViewById<Button>(R.id.instacart_verify_account_button).isEnabled = false
        viewModel.resendNewVerificationCode()
        ResendCodeEvent(getTaltelinContext()).post()
    }

    private fun onVerificationCode() {
        // Disabled until handleState gets a result, which stops the same code being sent twice.
        requireView().findViewById<Button>(R.id.instacart_verify_account_button).isEnabled = false
        // The raw text is sent as is; an empty box is left to the ViewModel, which reports it as
        // EMPTY_CODE.
        viewModel.verifyCode(
                requireView().findViewById<PinEntryEditText>(R.id.pin_entry_edit_text).text.toString()
        )
    }

    private fun showLoading() {
        // If TalkBack is disabled hide pin
        if (!isAccessibilityActuallyEnabled) {
            requireView().findViewById<PinEntryEditText>(R.id.pin_entry_edit_text).visibility = View.GONE
        }
        requireView().findViewById<TextView>(R.id.verify_code_status).visibility = View.GONE

        requireView().findViewById<ProgressBar>(R.id.loading_progress_bar).visibility = View.VISIBLE
    }

    private fun hideLoading() {
        requireView().findViewById<ProgressBar>(R.id.loading_progress_bar).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.verify_code_status).visibility = View.GONE
        requireView().findViewById<PinEntryEditText>(R.id.pin_entry_edit_text).visibility = View.VISIBLE
    }

    private fun showError(state: STATE) {
        hideLoading()
        // Enable the button so user can try again
        requireView().findViewById<Button>(R.id.instacart_verify_account_button).isEnabled = true
        val message: String
        val adaMessage: String
        // Each branch must assign both message and adaMessage; any state not listed here throws,
        // so handleState may only pass the four error states.
        when (state) {
            STATE.SERVICE_ERROR -> {
                message = getString(R.string.instacart_service_error)
                adaMessage = message
                ErrorMessenger.from(getTaltelinContext())
                        .postAnalyticForErrorArea(
                                userFacingMessage = message,
                                componentName = getAnalyticsFeatureName()!!,
                                pageName = analyticsPageName!!,
                                errorArea = ErrorEventConstants.INSTACART,
                                errorCategory = "error"

                        )
            }
            STATE.NETWORK_ERROR -> {
                message = getString(R.string.instacart_network_error_body)
                adaMessage = message
                ErrorMessenger.from(getTaltelinContext())
                        .postAnalyticForErrorArea(
                                userFacingMessage = message,
                                componentName = getAnalyticsFeatureName()!!,
                                pageName = analyticsPageName!!,
                                errorArea = ErrorEventConstants.NO_SERVICE,
                                errorCategory = "error"
                        )
            }
            // A wrong code comes back as HTTP 200, so the response code is logged as OK while the
            // event still counts as a user-facing error.
            STATE.INVALID_CODE -> {
                message = getString(R.string.invalid_authorization_code)
                adaMessage = getString(R.string.invalid_authorization_code_accessibility)
                // Only a wrong code is logged as a user-facing error; an empty code sends no
                // analytics.
                UserFacingErrorEvent.Builder(getTaltelinContext())
                        .componentName(getAnalyticsFeatureName()!!)
                        .pageName(analyticsPageName!!)
                        .responseCode(HttpURLConnection.HTTP_OK)
                        .errorEndpoint("/mobileinstacart/api/v1/param/account/confirmation/verify")
                        .userFacingMessage(message)
                        .errorCategory("error")
                        .build()
                        .post()
            }
            STATE.EMPTY_CODE -> {
                message = getString(R.string.intacart_please_enter_verification_code)
                adaMessage = message
            }
            else -> {
                throw IllegalArgumentException("State ==> $state is not identified")
            }
        }

        // Narrate the error message when TalkBack is enabled
        if (isAccessibilityActuallyEnabled) {
            readAccessibilityEvent(adaMessage)
        }

        requireView().findViewById<TextView>(R.id.verify_code_status).apply {
            setTextColor(ContextCompat.getColor(getTaltelinContext().applicationContext, R.color.kds_ink_color_negative_900))
            text = message
            visibility = View.VISIBLE
        }

        // The box is cleared after every error so the next attempt starts empty, and TalkBack is
        // told the box was cleared.
        requireView().findViewById<PinEntryEditText>(R.id.pin_entry_edit_text).text = null
        val adaClearedString = getString(R.string.code_box_cleared)
        // readAccessibilityEvent does nothing when TalkBack is off, so this call needs no check of
        // its own.
        readAccessibilityEvent(adaClearedString)
    }

    private fun showNewCodeSentMessage() {
        requireView().findViewById<TextView>(R.id.verify_code_status).apply {
            text = getString(R.string.code_sent_body)
            setTextColor(
                    ContextCompat.getColor(
                            getTaltelinContext().applicationContext,
                            R.color.kds_ink_color_default_900
                    )
            )
            visibility = View.VISIBLE
        }

        // A resent code makes the old entry useless, so the box is cleared the same way as after
        // an error.
        requireView().findViewById<PinEntryEditText>(R.id.pin_entry_edit_text).text = null
        val adaCodeSentSuccessfulString = getString(R.string.code_sent_body)
        readAccessibilityEvent(adaCodeSentSuccessfulString)
        val adaClearedString = getString(R.string.code_box_cleared)
        readAccessibilityEvent(adaClearedString)
    }

    /**
     * Sends an announcement accessibility event with the given text when TalkBack is enabled.
     */
    private fun readAccessibilityEvent(adaString: String) {
        // The check is made here so callers can announce text without testing TalkBack themselves.
        if (isAccessibilityActuallyEnabled) {
            val event = AccessibilityEvent.obtain(AccessibilityEventCompat.TYPE_ANNOUNCEMENT)
            event.text.add(adaString)
            event.isEnabled = (true)
            event.className = (ThirdPartyAuthorizationCaptureFragment::class.java.name)
            event.packageName = (activity!!.packageName)
            // The event source is set only while the view exists; without it the announcement is
            // sent with no source view.
            if (view != null) {
                AccessibilityEventCompat.asRecord(event).setSource(requireView())
            }
            accessibilityManager.sendAccessibilityEvent(event)
        }
    }

    override fun getAnalyticsFeatureName(): String? {
        return "instacart account"
    }

    override fun getAnalyticsPageName(): String? {
        return "app:checkout:clicklist:instacart-account"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Used only to decide whether clipboard text looks like a code; the pin box length itself
         * is not set here.
         */
        const val INSTACART_CODE_LENGTH = 6

        const val SHOW_SUCCESS_SCREEN = "SHOW_SUCCESS_SCREEN"

        /**
         * Storing the flag in arguments means it is restored with the fragment after process
         * death, unlike a constructor parameter.
         */
        @JvmStatic
        fun build(showSuccess: Boolean): ThirdPartyAuthorizationCaptureFragment {
            val codeCaptureFragment = ThirdPartyAuthorizationCaptureFragment()
            val extras = Bundle()
            extras.putBoolean(SHOW_SUCCESS_SCREEN, showSuccess)
            codeCaptureFragment.arguments = extras
            return codeCaptureFragment
        }
    }
}
