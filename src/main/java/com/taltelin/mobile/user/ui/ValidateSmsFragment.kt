package com.taltelin.mobile.user.ui

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.google.android.material.snackbar.Snackbar
import com.taltelin.design.components.KdsSnackbar
import com.taltelin.design.components.input.KdsGenericInput
import com.taltelin.fragments.common.AbstractFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsmanager.ErrorMessenger
import com.taltelin.mobile.analyticsmanager.HttpErrorEvent.ErrorEventConstants
import com.taltelin.mobile.util.app.GUIUtil

import javax.inject.Inject

class ValidateSmsFragment : AbstractFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: ForgotPasswordViewModel

    companion object {
        const val FRAGMENT_TAG = "ValidateSmsFragment"

        fun buildFragment(): ValidateSmsFragment {
            return ValidateSmsFragment()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_validate_sms
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Activity-scoped, so it is the same ForgotPasswordViewModel instance used by
        // ForgotPasswordFragment.
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(ForgotPasswordViewModel::class.java)
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Appends the formatted number to the header's current text, so each time the view is
        // recreated the header starts again from the layout text.
        val maskedPhoneDescription = StringBuilder()
                .append(requireView().findViewById<TextView>(R.id.enter_code_sub_header).text.toString())
                .append(viewModel.getFormattedMobileNumber())
                .toString()
        requireView().findViewById<TextView>(R.id.enter_code_sub_header).text = maskedPhoneDescription

        requireView().findViewById<Button>(R.id.validate_code_button)
                .setOnClickListener {
                    onNext()
                }

        requireView().findViewById<Button>(R.id.request_new_code_button)
                .setOnClickListener {
                   // The true argument marks this send as a resend request.
                   viewModel.sendSms(true)
                }

        requireView().findViewById<KdsGenericInput>(R.id.validate_sms_field)
                .setOnEditorActionListener(onEditorActionListener)

        view.findViewById<KdsGenericInput>(R.id.validate_sms_field).requestFocus()

        // Owner is viewLifecycleOwner, the same owner the snackbar itself is tied to.
        // A false value shows nothing.
        viewModel.getShowCodeResendMessageLiveData().observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(showKdsMessage: Boolean) {
                if (showKdsMessage) {
                    KdsSnackbar(
                        viewLifecycleOwner,
                        requireView().findViewById<KdsGenericInput>(R.id.validate_sms_field),
                        getString(R.string.sms_code_resent_message), Snackbar.LENGTH_LONG).noAction()
                }
            }
        })

        // Each emitted message is shown as a snackbar on the code field and reported under the
        // forgot-password analytics tags.
        viewModel.getsnackBarResultLiveData().observe(viewLifecycleOwner, object : Observer<String> {
            override fun onChanged(message: String) {
                ErrorMessenger.from(taltelinContext).showKdsSnackbar(viewLifecycleOwner,
                        requireView().findViewById<KdsGenericInput>(R.id.validate_sms_field), message,
                                "forgot password", "app:forgot-password", ErrorEventConstants.PROFILE)
            }
        })
    }

    private fun onNext() {
        // Hides the keyboard first so the snackbar shown for the result is not covered by it.
        GUIUtil.hideSoftKeyboard(requireView().findViewById<KdsGenericInput>(R.id.validate_sms_field))

        val code = requireView().findViewById<KdsGenericInput>(R.id.validate_sms_field).text
        viewModel.validateSms(code.trim().toString())
    }

    private val onEditorActionListener = object : TextView.OnEditorActionListener {
        override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
            return when (actionId) {
                // Unlike the email screen, the code is sent without any local check; only SEND is
                // consumed.
                EditorInfo.IME_ACTION_SEND -> {
                    onNext()
                    true
                }
                else -> false
            }
        }
    }
}
