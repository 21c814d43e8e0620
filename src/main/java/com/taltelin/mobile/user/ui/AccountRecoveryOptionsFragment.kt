package com.taltelin.mobile.user.ui

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.taltelin.design.extensions.disable
import com.taltelin.design.extensions.enable
import com.taltelin.design.extensions.gone
import com.taltelin.design.extensions.visible
import com.taltelin.fragments.common.AbstractFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsmanager.ErrorMessenger
import com.taltelin.mobile.analyticsmanager.HttpErrorEvent.ErrorEventConstants
import com.taltelin.mobile.user.service.response.AccountRecoveryOptionsResponse
import com.taltelin.mobile.util.exhaustive
import javax.inject.Inject

/**
 * AccountRecoveryOptionsFragment holds the account recovery options, email or sms for a user
 *
 */
class AccountRecoveryOptionsFragment : AbstractFragment() {
    private lateinit var viewModel: ForgotPasswordViewModel
    private lateinit var accountRecoveryOptionsResponse: AccountRecoveryOptionsResponse
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun getLayoutId(): Int {
        return R.layout.fragment_account_recovery_options
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        requireActivity().run {
            // Scoped to the activity, so this fragment shares one ForgotPasswordViewModel with the
            // other screens hosted by the same activity.
            viewModel = ViewModelProviders.of(this, viewModelFactory).get(ForgotPasswordViewModel::class.java)
        }
        // The view model is fetched before super.onCreate, so viewModelFactory must already be
        // injected at this point.
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val continueButton = requireView().findViewById<Button>(R.id.account_recovery_options_continue_button)
        // Continue starts disabled and is only enabled once the radio group reports a checked
        // email or sms option.
        continueButton.disable()
        // The key must match the one written by buildFragment; a missing or wrong-typed argument
        // yields null rather than throwing.
        val accountRecoveryOptionsResponse = arguments?.getSerializable("AccountRecoveryOptions") as? AccountRecoveryOptionsResponse
        if (accountRecoveryOptionsResponse != null) {
            this.accountRecoveryOptionsResponse = accountRecoveryOptionsResponse
        } else {
            viewModel.setFinishParentLiveData(
                emailAddress = null,
                showResetSuccessMessage = false
            )
        }

        // decide if we want to show the sms option
        if (this.accountRecoveryOptionsResponse.isSmsResetAvailable) {
            requireView().findViewById<RadioButton>(R.id.radio_button_sms).visible()
            requireView().findViewById<TextView>(R.id.radio_button_sms_subhead).visible()
            requireView().findViewById<TextView>(R.id.radio_button_sms_subhead).run {
                text = this@AccountRecoveryOptionsFragment.accountRecoveryOptionsResponse.smsSubHeadString()
            }
        } else {
            requireView().findViewById<RadioButton>(R.id.radio_button_sms).gone()
            requireView().findViewById<TextView>(R.id.radio_button_sms_subhead).gone()
        }

        // Observed with viewLifecycleOwner, so each observer is removed when its view is destroyed.
        viewModel.getForgotPasswordEmailSentResultLiveData().observe(viewLifecycleOwner, Observer {
            when (it) {
                ForgotPasswordViewModel.EmailSentResult.Success -> {
                    viewModel.navigateToEmailSentFragment()
                }
                is ForgotPasswordViewModel.EmailSentResult.Failure -> {
                    val errorMessenger = ErrorMessenger.from(taltelinContext)
                    errorMessenger.showSnackbar(
                        requireView().findViewById<RadioGroup>(R.id.radio_group),
                        it.message,
                        "forgot password",
                        "app:forgot-password",
                        ErrorEventConstants.PROFILE
                    )
                }
            }.exhaustive
        })

        viewModel.getsnackBarResultLiveData().observe(viewLifecycleOwner, Observer {
            val errorMessenger = ErrorMessenger.from(taltelinContext)
            errorMessenger.showKdsSnackbar(
                viewLifecycleOwner,
                requireView().findViewById<Button>(R.id.account_recovery_options_continue_button),
                it,
                "forgot password",
                "app:forgot-password",
                ErrorEventConstants.PROFILE
            )
        })

        requireView().findViewById<RadioGroup>(R.id.radio_group).setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.radio_button_email -> continueButton.enable()
                R.id.radio_button_sms -> continueButton.enable()
                else -> continueButton.disable()
            }
        }

        requireView().findViewById<Button>(R.id.account_recovery_options_continue_button).setOnClickListener {
            // Sms is tested first; with neither option checked, the click does nothing.
            if (requireView().findViewById<RadioButton>(R.id.radio_button_sms).isChecked) {
                viewModel.sendSms(isResending = false)
            } else if (requireView().findViewById<RadioButton>(R.id.radio_button_email).isChecked) {
                // Reads the property, not the local, so it relies on the argument having been
                // present.
                viewModel.sendForgotPasswordEmail(
                    emailAddress = this.accountRecoveryOptionsResponse.emailAddress,
                    isResending = false
                )
            }
        }
    }

    companion object {
        /**
         * The tag string differs from the class name; lookups by tag must use this constant, not
         * the class name.
         */
        const val FRAGMENT_TAG = "EnterEmailAccountRecoveryFragment"

        /**
         * The response is stored as a Serializable argument, so it survives fragment recreation
         * without being passed again.
         */
        fun buildFragment(accountRecoveryOptionsResponse: AccountRecoveryOptionsResponse): AccountRecoveryOptionsFragment {
            return AccountRecoveryOptionsFragment().apply {
                arguments = Bundle().also {
                    it.putSerializable("AccountRecoveryOptions", accountRecoveryOptionsResponse)
                }
            }
        }
    }
}
