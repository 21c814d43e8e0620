package com.taltelin.mobile.user.ui

import android.annotation.TargetApi
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.google.android.material.snackbar.BaseTransientBottomBar
import com.taltelin.design.components.KdsSnackbar
import com.taltelin.design.extensions.gone
import com.taltelin.design.extensions.visible
import com.taltelin.fragments.common.AbstractFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsmanager.ErrorMessenger
import com.taltelin.mobile.analyticsmanager.HttpErrorEvent.ErrorEventConstants
import com.taltelin.mobile.util.exhaustive

import javax.inject.Inject

/**
 * ForgotPasswordEmailSentFragment displays a status message to inform the user that a 'forgot
 * password' email has been successfully sent, and prompt them to initiate the password reset
 * process.
 */
class ForgotPasswordEmailSentFragment : AbstractFragment() {

    /**
     * viewModelFactory creates an instance of ForgotPasswordViewModel that can survive orientation
     * changes.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * viewModel holds the forgot password data shared through the activity.
     */
    private lateinit var viewModel: ForgotPasswordViewModel

    /**
     * Creates the ForgotPasswordViewModel so data that needs to survive orientation changes can be
     * retained.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Scoped to the activity, so this fragment shares the same ForgotPasswordViewModel
        // instance, and the entered email, with the activity's other fragments.
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory)
            .get(ForgotPasswordViewModel::class.java)
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        updateHeader()

        // Only the resend outcome is observed here. Both branches need the view, so results are
        // handled only while it exists.
        viewModel.getForgotPasswordEmailResentResultLiveData().observe(
            viewLifecycleOwner,
            Observer { emailSentResult ->
                when (emailSentResult) {
                    // The confirmation snackbar is anchored to the resend button that triggered
                    // it.
                    ForgotPasswordViewModel.EmailSentResult.Success -> {
                        KdsSnackbar(
                            viewLifecycleOwner,
                            requireView().findViewById<Button>(R.id.resend_forgot_password_email_button),
                            getString(R.string.forgot_password_email_resent),
                            BaseTransientBottomBar.LENGTH_LONG
                        )
                            .noAction()
                    }

                    is ForgotPasswordViewModel.EmailSentResult.Failure -> {
                        // Failures go through ErrorMessenger, which gets the page name, the
                        // analytics path and the PROFILE error category along with the message.
                        ErrorMessenger.from(taltelinContext).showSnackbar(
                            requireView().findViewById<Button>(R.id.return_to_sign_in_button),
                            emailSentResult.message,
                            "forgot password",
                            "app:forgot-password",
                            ErrorEventConstants.PROFILE
                        )
                    }
                }.exhaustive
            }
        )

        requireView().findViewById<Button>(R.id.return_to_sign_in_button)
            .setOnClickListener {
                viewModel.returnToSignInAnalytics()
                // The parent is told to finish with the stored email address, handing the user
                // back to sign-in.
                viewModel.setFinishParentLiveData(
                    viewModel.emailAddress,
                    false,
                )
            }

        requireView().findViewById<Button>(R.id.open_mail_app_button)
            .setOnClickListener {
                viewModel.openMailAppAnalytics()
                openEmailApp()
            }

        requireView().findViewById<Button>(R.id.resend_forgot_password_email_button)
            .setOnClickListener {
                // The true argument marks this as a resend. Its outcome comes back through
                // forgotPasswordEmailResentResultLiveData, observed above.
                viewModel.sendForgotPasswordEmail(
                    viewModel.emailAddress,
                    true
                )
            }

        // The mail app chooser is only offered on API 23 and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Kept in step with openEmailApp, which relies on an API 23 query flag.
            requireView().findViewById<Button>(R.id.open_mail_app_button)
                .visible()
        } else {
            requireView().findViewById<Button>(R.id.open_mail_app_button)
                .gone()
        }
    }

    override fun onStart() {
        super.onStart()
        // Refreshes the header each time the fragment becomes visible, so an email address changed
        // in the shared view model appears on return.
        updateHeader()
    }

    /**
     * Finds an instance of all installed email apps and launches a selection dialog to allow the
     * user to choose their app.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private fun openEmailApp() {
        val launchIntentList = ArrayList<Intent?>()

        val emailIntent = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("mailto:")
            putExtra(Intent.EXTRA_EMAIL, "")
            putExtra(Intent.EXTRA_SUBJECT, "")
        }

        // MATCH_ALL needs API 23, which is why this method is marked for M and the button that
        // calls it is hidden below M.
        val resolveInfoList: MutableList<ResolveInfo> = requireActivity().packageManager
            .queryIntentActivities(
                emailIntent,
                PackageManager.MATCH_ALL
            )

        // Each matching mail app contributes its launch intent, so picking one opens the app's own
        // start screen rather than a compose screen.
        for (resolveInfo in resolveInfoList) {

            // getLaunchIntentForPackage can return null, which is why the list holds Intent?.
            val launchIntent = requireActivity().packageManager
                .getLaunchIntentForPackage(resolveInfo.activityInfo.packageName)

            launchIntentList.add(launchIntent)
        }

        // The chooser wraps an empty Intent, so the only entries shown are the launch intents
        // passed as EXTRA_INITIAL_INTENTS.
        val chooserIntent = Intent.createChooser(Intent(), "Choose your email app")
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, launchIntentList.toTypedArray())
        startActivity(chooserIntent)
    }

    /**
     * Updates the screen header using the current email address entered by the user.
     */
    private fun updateHeader() {
        val header: String = getString(R.string.forgot_password_email_sent)
        val subheadPart1: String = getString(R.string.forgot_password_email_sent_subhead_part1)
        val subheadPart2: String = getString(R.string.forgot_password_email_sent_subhead_part2)
        // The email address is wrapped in bold tags and the whole string is parsed as HTML below.
        val subheadMessage = "$subheadPart1 <b>${viewModel.emailAddress}</b>. $subheadPart2"

        requireView().findViewById<TextView>(R.id.email_sent_sub_header).text =
            Html.fromHtml(subheadMessage)
        requireView().findViewById<TextView>(R.id.email_sent_header).text = header
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_forgot_password_email_sent
    }

    companion object {

        /**
         * The tag used to identify this fragment
         */
        const val FRAGMENT_TAG = "EnterEmailAccountRecoveryFragment"

        /**
         * Builds a ForgotPasswordEmailSentFragment
         *
         * @return An instance of ForgotPasswordEmailSentFragment
         */
        fun buildFragment(): ForgotPasswordEmailSentFragment = ForgotPasswordEmailSentFragment()
    }
}
