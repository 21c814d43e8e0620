package com.taltelin.mobile.user.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.taltelin.fragments.common.AbstractMenuFragmentActivity
import com.taltelin.fragments.common.FragmentHelper
import com.taltelin.fragments.common.ProgressDialogFragment
import com.taltelin.mobile.user.service.response.AccountRecoveryOptionsResponse
import javax.inject.Inject

class ForgotPasswordActivity : AbstractMenuFragmentActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Returns null when the intent has no extras or no "EmailAddress" entry. The fragments then
     * start with an empty address.
     */
    private val emailAddress: String?
        get() {
            intent?.extras?.let {
                return it.getString("EmailAddress")
            }
            return null
        }

    private lateinit var viewModel: ForgotPasswordViewModel

    private var progressDialog: ProgressDialogFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        replaceDrawerIconWithBackButton()
        hideBottomNavigation()

        // The factory is injected and must be set before this line. The view model outlives
        // configuration changes, so the flow step survives rotation.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(ForgotPasswordViewModel::class.java)
        progressDialog = supportFragmentManager.findFragmentByTag("ProgressDialog") as? ProgressDialogFragment
        bindViewModel()

        // A deep link carrying a reset token in "qs" goes straight to password creation
        intent.data?.run {
            val token = getQueryParameter("qs")
            if (token != null) {
                viewModel.setToken(token)
                viewModel.fromDeepLink = true
                viewModel.navigateToCreateNewPasswordFragment()
            } else {
                viewModel.navigateToDefaultScreen()
            }
        } ?: viewModel.navigateToDefaultScreen()

    }

    private fun bindViewModel() {
        // The view model signals the dialog state through one value. A non-null message shows a
        // dialog with that text, and null hides it.
        viewModel.getShowProgressDialogsLiveData().observe(this,
                Observer { message: String? ->
                    if (message == null) {
                        hideProgressDialogFragment()
                    } else {
                        showProgressDialogFragment(message)
                    }
                }
        )
        viewModel.getNavigationLiveData().observe(this, Observer { navigation ->
            when(navigation) {
                // A null navigation value shows the same simple screen as Navigation.Simple.
                null -> navigateToForgotPasswordSimple()
                ForgotPasswordViewModel.Navigation.Simple -> navigateToForgotPasswordSimple()
                ForgotPasswordViewModel.Navigation.EnterEmail -> navigateToEnterEmailFragment()
                is ForgotPasswordViewModel.Navigation.OptionSelection -> navigateToOptionSelectionFragment(navigation.accountRecoveryOptionsResponse)
                ForgotPasswordViewModel.Navigation.SmsValidation -> navigateToSmsValidationFragment()
                ForgotPasswordViewModel.Navigation.PasswordReset -> navigateToPasswordResetFragment()
                ForgotPasswordViewModel.Navigation.EmailSent -> navigateToEmailSentFragment()
            }
        })
        viewModel.getFinishForgotPasswordActivityLiveData()
                .observe(this, Observer { results ->
                    finishActivity(results!!.emailAddress, results.showResetSuccessMessage)
                })
    }

    private fun navigateToForgotPasswordSimple() {
        // A fragment the manager already holds under this tag is reused, so its state is kept.
        // Otherwise a fresh one is built with the launching email address.
        val existingFragment = FragmentHelper.getFragmentByTag(this, "ForgotPasswordFragment") as? ForgotPasswordFragment
        val fragment = existingFragment ?: ForgotPasswordFragment.buildFragment(emailAddress)
        FragmentHelper.replaceFragmentInActivity(this, fragment, "ForgotPasswordFragment")
    }

    private fun navigateToEnterEmailFragment() {
        val existingFragment = FragmentHelper.getFragmentByTag(this, "EnterEmailAccountRecoveryFragment") as? EnterEmailAccountRecoveryFragment
        val fragment = existingFragment ?: EnterEmailAccountRecoveryFragment.buildFragment(emailAddress)
        FragmentHelper.replaceFragmentInActivity(this, fragment, "EnterEmailAccountRecoveryFragment")
    }

    private fun navigateToOptionSelectionFragment(accountRecoveryOptionsResponse: AccountRecoveryOptionsResponse) {
        // This step shares its tag with the enter-email step. The safe cast yields null when that
        // tag holds an EnterEmailAccountRecoveryFragment, so a new options fragment is built from
        // the response.
        val existingFragment = FragmentHelper.getFragmentByTag(this, "EnterEmailAccountRecoveryFragment") as? AccountRecoveryOptionsFragment
        val fragment = existingFragment ?: AccountRecoveryOptionsFragment.buildFragment(accountRecoveryOptionsResponse)
        FragmentHelper.replaceFragmentInActivity(this, fragment, "EnterEmailAccountRecoveryFragment")
    }

    private fun navigateToSmsValidationFragment() {
        val existingFragment = FragmentHelper.getFragmentByTag(this, "ValidateSmsFragment") as? ValidateSmsFragment
        val fragment = existingFragment ?: ValidateSmsFragment.buildFragment()
        FragmentHelper.replaceFragmentInActivity(this, fragment, "ValidateSmsFragment")
    }

    private fun navigateToPasswordResetFragment() {
        val existingFragment = FragmentHelper.getFragmentByTag(this, "CreateNewPasswordFragment") as? CreateNewPasswordFragment
        val fragment = existingFragment ?: CreateNewPasswordFragment.buildFragment()
        FragmentHelper.replaceFragmentInActivity(this, fragment, "CreateNewPasswordFragment")
    }

    private fun navigateToEmailSentFragment() {
        // This also reuses the enter-email tag. The cast only reuses a fragment that is already a
        // ForgotPasswordEmailSentFragment, otherwise it builds a new one.
        val existingFragment = FragmentHelper.getFragmentByTag(this, "EnterEmailAccountRecoveryFragment") as? ForgotPasswordEmailSentFragment
        val fragment = existingFragment ?: ForgotPasswordEmailSentFragment.buildFragment()
        FragmentHelper.replaceFragmentInActivity(this, fragment, "EnterEmailAccountRecoveryFragment")
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when (item?.itemId) {
            android.R.id.home -> {
                // The address goes back to the caller only from the email-sent step. Every other
                // step leaves as a cancel.
                if (viewModel.getNavigationLiveData().value == ForgotPasswordViewModel.Navigation.EmailSent) {
                    finishActivity(viewModel.emailAddress, false)
                } else {
                    finishActivity(null, false)
                }

                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onBackPressed() {
        // Same result rule as the toolbar home button: the address is returned only once the
        // email-sent step is reached.
        if (viewModel.getNavigationLiveData().value == ForgotPasswordViewModel.Navigation.EmailSent) {
            finishActivity(viewModel.emailAddress, false)
        } else {
            finishActivity(null, false)
        }
        super.onBackPressed()
    }

    /**
     * Sets the activity result, then finishes.
     */
    private fun finishActivity(
            emailAddress: String?,
            showResetSuccessMessage: Boolean
    ) {
        // RESULT_OK is set only with a non-null address, and it always carries both extras. A null
        // address always means RESULT_CANCELED with no data.
        if (emailAddress != null) {
            val result = Intent()
            result.putExtra("EmailAddress", emailAddress)
            result.putExtra("ShowResetSuccessMessage", showResetSuccessMessage)
            setResult(Activity.RESULT_OK, result)
        } else {
            setResult(Activity.RESULT_CANCELED)
        }

        finish()
    }

    private fun showProgressDialogFragment(message: String) {
        progressDialog?.dismiss()
        progressDialog =
                ProgressDialogFragment.buildProgressDialogFragment(message, true)
        progressDialog?.show(supportFragmentManager, "ProgressDialog")
    }

    private fun hideProgressDialogFragment() {
        // Dismisses only when the dialog exists and is showing. Calling this with no dialog, or a
        // dialog already closed, does nothing.
        progressDialog?.dialog?.run {
            if (isShowing) {
                progressDialog?.dismiss()
            }
        }
    }
}
