package com.taltelin.mobile.user.ui

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.taltelin.design.components.input.KdsEmailInput
import com.taltelin.design.extensions.disable
import com.taltelin.design.extensions.enable
import com.taltelin.fragments.common.AbstractFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsmanager.AnalyticsManager
import com.taltelin.mobile.analyticsmanager.ErrorMessenger
import com.taltelin.mobile.analyticsmanager.HttpErrorEvent.ErrorEventConstants
import com.taltelin.mobile.components.TextWatcherAdapter
import com.taltelin.mobile.user.ui.ForgotPasswordViewModel.EmailSentResult
import com.taltelin.mobile.util.exhaustive
import com.taltelin.mobile.util.app.GUIUtil
import com.taltelin.mobile.util.app.GeneralUtil
import javax.inject.Inject

/**
 * A fragment to allow a user to enter an email address for account recovery.
 * */
class EnterEmailAccountRecoveryFragment : AbstractFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    internal lateinit var analyticsManager: AnalyticsManager

    private lateinit var viewModel: ForgotPasswordViewModel

    override fun getLayoutId(): Int = R.layout.fragment_enter_email_account_recovery

    override fun onCreate(savedInstanceState: Bundle?) {
        // Scoped to the activity, so this fragment shares one ForgotPasswordViewModel with the
        // other account-recovery screens; it is fetched before super.onCreate so it exists before
        // any later lifecycle callback uses it.
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory)[ForgotPasswordViewModel::class.java]
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Button>(R.id.enter_email_account_recovery_continue).setOnClickListener {
            onContinue()
        }

        requireView().findViewById<KdsEmailInput>(R.id.account_recovery_email_field).addTextChangedListener(textWatcher)
        requireView().findViewById<KdsEmailInput>(R.id.account_recovery_email_field).setOnEditorActionListener(onEditorActionListener)

        // A prefilled address leaves the continue button enabled; with no address argument it
        // starts disabled until the text watcher sees input.
        arguments?.getString(EMAIL_ADDRESS)?.let {
            requireView().findViewById<KdsEmailInput>(R.id.account_recovery_email_field).text = it
        } ?: requireView().findViewById<Button>(R.id.enter_email_account_recovery_continue).disable()

        // Observes with the view lifecycle as owner, so the observer lives as long as the view
        // rather than the fragment.
        viewModel.getForgotPasswordEmailSentResultLiveData()
            .observe(
                viewLifecycleOwner,
                Observer { emailSentResult ->
                    when (emailSentResult) {
                        EmailSentResult.Success -> viewModel.navigateToEmailSentFragment()

                        is EmailSentResult.Failure -> {
                            ErrorMessenger.from(taltelinContext).showSnackbar(
                                requireView().findViewById<KdsEmailInput>(R.id.account_recovery_email_field),
                                emailSentResult.message,
                                "forgot password",
                                "app:forgot-password",
                                ErrorEventConstants.PROFILE
                            )
                        }
                    }.exhaustive
                }
            )
        requireView().findViewById<KdsEmailInput>(R.id.account_recovery_email_field).requestFocus()
        // SHOW_FORCED keeps the keyboard open until explicitly hidden, which is why onPause and
        // onContinue hide it.
        showSoftKeyboard()
        viewModel.startFlowAnalytics()
    }

    private fun showSoftKeyboard() {
        (requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.toggleSoftInput(
            InputMethodManager.SHOW_FORCED, 0
        )
    }

    /**
     * Button state tracks emptiness only; actual email validity is checked later in onContinue, so
     * a non-empty but malformed address still enables the button.
     */
    private val textWatcher = object : TextWatcherAdapter() {
        override fun afterTextChanged(editable: Editable) {
            if (requireView().findViewById<KdsEmailInput>(R.id.account_recovery_email_field).text.isNotEmpty()) {
                requireView().findViewById<Button>(R.id.enter_email_account_recovery_continue).enable()
                requireView().findViewById<KdsEmailInput>(R.id.account_recovery_email_field).requestFocus()
            } else {
                requireView().findViewById<Button>(R.id.enter_email_account_recovery_continue).disable()
                requireView().findViewById<KdsEmailInput>(R.id.account_recovery_email_field).requestFocus()
            }
        }
    }

    private val onEditorActionListener = object : TextView.OnEditorActionListener {
        override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
            // The keyboard send action is consumed only when the address passes validation;
            // otherwise returning false leaves the event to default handling and nothing is sent.
            if (actionId == EditorInfo.IME_ACTION_SEND &&
                GeneralUtil.validateEmailAddress(requireView().findViewById<KdsEmailInput>(R.id.account_recovery_email_field).text, 0)
            ) {
                onContinue()
                return true
            }
            return false
        }
    }

    /**
     * Hides the keyboard first so the validation message or any failure snackbar is not covered.
     */
    private fun onContinue() {
        GUIUtil.hideSoftKeyboard(requireView().findViewById<KdsEmailInput>(R.id.account_recovery_email_field))

        if (requireView().findViewById<KdsEmailInput>(R.id.account_recovery_email_field).isValid) {
            requireView().findViewById<KdsEmailInput>(R.id.account_recovery_email_field).showValidationMessage(false)
            val emailAddress = requireView().findViewById<KdsEmailInput>(R.id.account_recovery_email_field).text
            viewModel.getAccountRecoveryOptions(emailAddress.trim())
        } else {
            requireView().findViewById<KdsEmailInput>(R.id.account_recovery_email_field).showValidationMessage(true)
        }
    }

    override fun onPause() {
        super.onPause()
        // Keeps the forced keyboard from onViewCreated from staying open after the screen is left.
        GUIUtil.hideSoftKeyboard(requireView().findViewById<KdsEmailInput>(R.id.account_recovery_email_field))
    }

    companion object {
        const val FRAGMENT_TAG = "EnterEmailAccountRecoveryFragment"
        private const val EMAIL_ADDRESS = "EmailAddress"

        /**
         * A null or empty address yields no arguments bundle at all, so the screen opens with an
         * empty field and a disabled button.
         */
        fun buildFragment(emailAddress: String?): EnterEmailAccountRecoveryFragment {
            return EnterEmailAccountRecoveryFragment().apply {
                // Empty strings are dropped here so an empty argument can never enable the button
                // with nothing to submit.
                emailAddress?.takeIf { it.isNotEmpty() }?.let {
                    arguments = Bundle().apply {
                        putString(EMAIL_ADDRESS, it)
                    }
                }
            }
        }
    }
}
