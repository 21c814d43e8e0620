package com.taltelin.mobile.user.ui

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.taltelin.design.components.input.KdsEmailInput
import com.taltelin.design.extensions.disable
import com.taltelin.design.extensions.enable
import com.taltelin.fragments.common.AbstractFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsmanager.ErrorMessenger
import com.taltelin.mobile.analyticsmanager.HttpErrorEvent.ErrorEventConstants
import com.taltelin.mobile.components.AccessibleAlertDialog
import com.taltelin.mobile.user.ui.ForgotPasswordViewModel.EmailSentResult
import com.taltelin.mobile.user.ui.ForgotPasswordViewModel.EmailSentResult.Failure
import com.taltelin.mobile.user.ui.ForgotPasswordViewModel.EmailSentResult.Success
import com.taltelin.mobile.util.app.GUIUtil
import com.taltelin.mobile.util.app.GeneralUtil
import com.taltelin.mobile.util.exhaustive

import javax.inject.Inject

class ForgotPasswordFragment : AbstractFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: ForgotPasswordViewModel

    companion object {
        const val FRAGMENT_TAG = "ForgotPasswordFragment"

        fun buildFragment(emailAddress: String?): ForgotPasswordFragment {
            return ForgotPasswordFragment().apply {
                // A null or empty address stores no arguments, so onViewCreated falls through to
                // disabling the send button instead of prefilling the field.
                if (!emailAddress.isNullOrEmpty()) {
                    val args = Bundle()
                    args.putString("EmailAddress", emailAddress)
                    arguments = args
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_forgot_password
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Scoped to the activity, so this fragment and ValidateSmsFragment share one
        // ForgotPasswordViewModel and its LiveData. Assigned before super.onCreate, which requires
        // viewModelFactory to be injected by then.
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(ForgotPasswordViewModel::class.java)
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observed with viewLifecycleOwner as owner; Success opens the confirmation dialog and
        // Failure shows a toast tagged for sign-in error analytics.
        viewModel.getForgotPasswordEmailSentResultLiveData().observe(viewLifecycleOwner, object : Observer<EmailSentResult> {
            override fun onChanged(result: EmailSentResult) {
                when (result) {
                    Success -> {
                        showEmailSentDialog()
                    }
                    is Failure -> {
                        ErrorMessenger.from(taltelinContext).showToast(
                            requireContext(), R.string.forgot_password_error_send_email,
                            "signin", "app:signin", ErrorEventConstants.PROFILE
                        )
                    }
                }.exhaustive

            }
        })

        view.findViewById<Button>(R.id.forgot_password_send_details_button)
            .setOnClickListener {
                onSubmit()
            }

        view.findViewById<KdsEmailInput>(R.id.forgot_password_email_field).addTextChangedListener(textWatcher)
        view.findViewById<KdsEmailInput>(R.id.forgot_password_email_field).setOnEditorActionListener(onEditorActionListener)

        // Any non-null arguments bundle comes only from buildFragment with a non-empty address, so
        // the !! reads hold. The containsKey result is ignored; the button stays enabled because
        // the prefilled text passes through textWatcher.
        arguments?.let {
            it.containsKey("EmailAddress")
            view.findViewById<KdsEmailInput>(R.id.forgot_password_email_field)
                .setText(arguments!!.getString("EmailAddress")!!)
        } ?: view.findViewById<Button>(R.id.forgot_password_send_details_button)
            .disable()

        view.findViewById<KdsEmailInput>(R.id.forgot_password_email_field).requestFocus()
    }

    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(editable: Editable) {
            // Runs on every edit, so the button is enabled exactly while the current text is a
            // valid address.
            if (GeneralUtil.validateEmailAddress(editable.toString(), 0)) {
                requireView().findViewById<Button>(R.id.forgot_password_send_details_button)
                        .enable()
            } else {
                requireView().findViewById<Button>(R.id.forgot_password_send_details_button)
                        .disable()
            }
        }

        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
    }

    private val onEditorActionListener = object : TextView.OnEditorActionListener {
        override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
            return when (actionId) {
                EditorInfo.IME_ACTION_SEND -> {
                    // An invalid address returns false, so the IME action is not consumed and
                    // nothing is sent.
                    if (GeneralUtil.validateEmailAddress(
                            requireView().findViewById<KdsEmailInput>(R.id.forgot_password_email_field).text, 0)) {
                        onSubmit()
                        true
                    } else false
                }
                else -> false
            }
        }
    }

    private fun onSubmit() {
        val email = requireView().findViewById<KdsEmailInput>(R.id.forgot_password_email_field).text
        // Surrounding whitespace is removed before sending; validation above ran on the untrimmed
        // text.
        viewModel.sendForgotPasswordEmail(email.trim().toString(), false)
    }

    private fun showEmailSentDialog() {
        AccessibleAlertDialog(
            AlertDialog.Builder(requireContext())
                .setTitle(R.string.forgot_password_dialog_title)
                .setPositiveButton(R.string.forgot_password_return_to_sign_in, object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        // Hides the keyboard before asking the shared view model to finish the
                        // parent, handing it the untrimmed field text.
                        GUIUtil.hideSoftKeyboard(requireView().findViewById<KdsEmailInput>(R.id.forgot_password_email_field))
                        viewModel.setFinishParentLiveData(requireView().findViewById<KdsEmailInput>(R.id.forgot_password_email_field)
                            .text, false)
                    }
                })
        ).setMessage(getString(R.string.forgot_password_dialog_message),
                getString(R.string.forgot_password_dialog_message))
            .show()
    }
}
