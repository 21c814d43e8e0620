package com.taltelin.mobile.registration.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnFocusChangeListener
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.dynatrace.android.agent.Dynatrace
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.SignInButton
import com.google.android.gms.common.api.ApiException
import com.google.android.material.snackbar.Snackbar
import com.taltelin.design.components.KdsMessage
import com.taltelin.design.components.input.KdsEmailInput
import com.taltelin.design.components.input.KdsNameInput
import com.taltelin.design.components.input.KdsPasswordInput
import com.taltelin.design.extensions.gone
import com.taltelin.design.extensions.visible
import com.taltelin.fragments.common.AbstractFragment
import com.taltelin.fragments.common.ProgressDialogFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.analytics.events.profile.SignedInEvent
import com.taltelin.mobile.analytics.events.signin.GoogleSignInAlertEvent
import com.taltelin.mobile.analyticsmanager.AnalyticsManager
import com.taltelin.mobile.analyticsmanager.UserFacingErrorEvent
import com.taltelin.mobile.banner.BannerizeHelper
import com.taltelin.mobile.components.NonFocusingScrollView
import com.taltelin.mobile.components.TextWatcherAdapter
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.home.HomeActivity
import com.taltelin.mobile.registration.domain.RegistrationStep
import com.taltelin.mobile.registration.util.RegistrationAnalyticsUtil
import com.taltelin.mobile.user.service.UserService.GoogleSocialLinkResult
import com.taltelin.mobile.user.ui.LoginToApplicationActivity
import com.taltelin.mobile.util.app.GUIUtil

import javax.inject.Inject

/**
 * This fragment allows the user to provide name, email, and password information
 * so that we can create a user account for them.
 */
class RegistrationAccountInformationFragment : AbstractFragment() {

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    internal lateinit var analyticsManager: AnalyticsManager

    private lateinit var viewModel: RegistrationViewModel

    private var googleIdToken: String? = null

    private var progressDialog: ProgressDialogFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The view model is scoped to the activity, so registration fields entered here survive
        // moving between registration steps; it is fetched before super.onCreate so it exists
        // before any restored state is handled.
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(RegistrationViewModel::class.java)
        super.onCreate(savedInstanceState)
    }

    /*
     * Override onCreateView and return the layout hierarchy associated with the fragment.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_registration_account_information, container, false)

    /*
     * Sets up the event listener for moving to the next step in the registration process that
     * is associated with the next button.
     *
     * Also registers the event handlers that are triggered when any of the views that are focused
     * are interacted with.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Refills the inputs from the shared registration state when the view is recreated, for
        // example on returning from a later step. This runs before the text watchers are attached,
        // so these assignments do not echo back into the view model.
        viewModel.registrationInformationLiveData.value?.let {
            requireView().findViewById<KdsNameInput>(R.id.first_name).text = it.accountInformation.firstName
            requireView().findViewById<KdsNameInput>(R.id.last_name).text = it.accountInformation.lastName
            requireView().findViewById<KdsEmailInput>(R.id.email_address).text = it.accountInformation.email
            requireView().findViewById<KdsPasswordInput>(R.id.password).text = it.accountInformation.password
        }

        // Each keystroke copies the whole field text into the view model, which keeps the view
        // model as the single source for the values sent on submit. A null value becomes the
        // string "null" through toString().
        requireView().findViewById<KdsNameInput>(R.id.first_name).addTextChangedListener(
            object : TextWatcherAdapter() {
                override fun onTextChanged(value: CharSequence?, start: Int, before: Int, count: Int) {
                    viewModel.setFirstName(value.toString())
                }
            }
        )

        requireView().findViewById<KdsNameInput>(R.id.last_name).addTextChangedListener(
            object : TextWatcherAdapter() {
                override fun onTextChanged(value: CharSequence?, start: Int, before: Int, count: Int) {
                    viewModel.setLastName(value.toString())
                }
            }
        )

        requireView().findViewById<KdsEmailInput>(R.id.email_address).addTextChangedListener(
            object : TextWatcherAdapter() {
                override fun onTextChanged(value: CharSequence?, start: Int, before: Int, count: Int) {
                    viewModel.setEmail(value.toString())
                }
            }
        )

        requireView().findViewById<KdsPasswordInput>(R.id.password).addTextChangedListener(
            object : TextWatcherAdapter() {
                override fun onTextChanged(value: CharSequence?, start: Int, before: Int, count: Int) {
                    viewModel.setPassword(value.toString())
                }
            }
        )

        requireView().findViewById<Button>(R.id.account_next_button).setOnClickListener {
            var validationResult = true

            // Every field is checked so that each invalid one shows its validation state.

            if (!requireView().findViewById<KdsNameInput>(R.id.first_name).isValid) {
                requireView().findViewById<KdsNameInput>(R.id.first_name).showValidationMessage(true)
                validationResult = false
            }

            if (!requireView().findViewById<KdsNameInput>(R.id.last_name).isValid) {
                requireView().findViewById<KdsNameInput>(R.id.last_name).showValidationMessage(true)
                validationResult = false
            }

            if (!requireView().findViewById<KdsEmailInput>(R.id.email_address).isValid) {
                requireView().findViewById<KdsEmailInput>(R.id.email_address).showValidationMessage(true)
                validationResult = false
            }

            if (!requireView().findViewById<KdsPasswordInput>(R.id.password).isValid) {
                // Focusing and then clearing focus on the password input triggers its own
                // validation display, in place of the showValidationMessage call used for the
                // other fields.
                requireView().findViewById<KdsPasswordInput>(R.id.password).requestFocus()
                requireView().findViewById<KdsPasswordInput>(R.id.password).clearFocus()
                validationResult = false
            }

            // The keyboard is hidden whether or not validation passed, so any field error stays
            // visible.
            GUIUtil.hideSoftKeyboard(requireView().findViewById(R.id.account_information_container))

            if (validationResult) {
                // If the email was already validated earlier in this registration, the server
                // check is skipped and the flow moves straight to store selection. With no
                // registration state at all, the flow also moves on without an email check.
                val accountInformation = viewModel.registrationInformationLiveData.value?.accountInformation
                if (accountInformation != null && !accountInformation.validated) {
                    viewModel.makeValidateEmailRequest()
                } else {
                    viewModel.moveToStep(RegistrationStep.PICK_PREFERRED_STORE)
                }
            }
        }

        requireView().findViewById<KdsNameInput>(R.id.first_name).onFocusChangedListener(
            firstNameOnFocusChangedListener
        )
        requireView().findViewById<KdsNameInput>(R.id.last_name).onFocusChangedListener(
            lastNameOnFocusChangedListener
        )
        requireView().findViewById<KdsEmailInput>(R.id.email_address).onFocusChangedListener(
            emailAddressOnFocusChangedListener
        )

        requireView().findViewById<KdsPasswordInput>(R.id.password).onFocusChangedListener(
            passwordOnFocusChangedListener
        )

        // The success message text is bannerized once, when the view is created, so it names the
        // current banner when it is later made visible.
        requireView().findViewById<KdsMessage>(R.id.registration_kds_success_message).apply {
            messageLabel =
                BannerizeHelper.bannerize(messageLabel, taltelinContext)
        }
        if (viewModel.doShowGoogleSignInButton()) {
            (requireView().findViewById<SignInButton>(
                R.id
                    .registration_google_sign_in
            )).setColorScheme(SignInButton.COLOR_DARK)
            (requireView().findViewById<SignInButton>(
                R.id
                    .registration_google_sign_in
            )).setSize(SignInButton.SIZE_WIDE)
            resetGoogleSignInButton(true)
        } else {
            resetGoogleSignInButton(false)
        }

        // The same web client id is used for both the ID token and the server auth code. The ID
        // token is what onActivityResult passes on for linking.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(resources.getString(R.string.default_web_client_id))
            .requestServerAuthCode(resources.getString(R.string.default_web_client_id))
            .requestProfile()
            .requestEmail()
            .build()
        val googleSignInClient = GoogleSignIn.getClient(requireActivity(), gso)

        (requireView().findViewById<SignInButton>(R.id.registration_google_sign_in))
            .setOnClickListener {
                // Signing out first clears any cached account, so the picker always opens and the
                // user can choose a different account from the last attempt.
                googleSignInClient.signOut()
                val signInIntent: Intent = googleSignInClient.signInIntent.apply {
                    // With FLAG_ACTIVITY_NO_HISTORY, the sign-in activity does not remain on the
                    // back stack after it returns.
                    addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                }
                startActivityForResult(signInIntent, REQUEST_CODE_GOOGLE_SIGN_IN)
            }

        // Replaces the label of the first TextView child of the stock button, since SignInButton
        // offers no setter for its text.
        setGoogleButtonText()

        // The observer is bound to the view's lifecycle, so it is removed when the view is
        // destroyed. Each branch ends by hiding
        // the progress dialog shown in onActivityResult.
        viewModel.googleSocialLinkResultsLiveData.observe(
            viewLifecycleOwner,
            Observer { googleSocialLinkResult ->
                if (googleSocialLinkResult == GoogleSocialLinkResult.Success) {
                    val lastSignedInAccount: GoogleSignInAccount? = GoogleSignIn.getLastSignedInAccount(requireContext())
                    if (lastSignedInAccount != null) {
                        Dynatrace.identifyUser(lastSignedInAccount.email)
                    }
                    hideProgressDialogFragment()
                    // A linked account signs the user in, so the partial registration inputs are
                    // cleared and the form is reset before handing off to onSignInSuccess.
                    requireView().findViewById<KdsEmailInput>(R.id.email_address).text = ""
                    requireView().findViewById<KdsNameInput>(R.id.first_name).text = ""
                    requireView().findViewById<KdsNameInput>(R.id.last_name).text = ""
                    requireView().findViewById<KdsEmailInput>(R.id.email_address).isEnabled = true
                    resetGoogleSignInButton(true)
                    viewModel.onSignInSuccess(true)
                    SignedInEvent(
                        analyticsManager,
                        signInWithGoogle = true,
                        componentName = "create account"
                    ).send()
                } else if (googleSocialLinkResult is GoogleSocialLinkResult.AccountNotFound) {
                    // No account exists for this Google identity. Known profile fields are
                    // prefilled, empty or null values leave the current input alone, and the email
                    // is locked so the registration matches the Google account.
                    requireView().findViewById<KdsMessage>(R.id.registration_kds_alert_message).gone()
                    val emailAddress = googleSocialLinkResult.emailAddress
                    if (!emailAddress.isNullOrEmpty()) {
                        requireView().findViewById<KdsEmailInput>(R.id.email_address).text = emailAddress
                    }
                    val firstName = googleSocialLinkResult.firstName
                    if (!firstName.isNullOrEmpty()) {
                        requireView().findViewById<KdsNameInput>(R.id.first_name).text = firstName
                    }
                    val lastName = googleSocialLinkResult.lastName
                    if (!lastName.isNullOrEmpty()) {
                        requireView().findViewById<KdsNameInput>(R.id.last_name).text = lastName
                    }

                    requireView().findViewById<KdsEmailInput>(R.id.email_address).isEnabled = false
                    requireView().findViewById<KdsMessage>(R.id.registration_kds_success_message).visible()
                    requireView().findViewById<SignInButton>(R.id.registration_google_sign_in).gone()
                    requireView().findViewById<LinearLayout>(R.id.divider_or_container).gone()
                    requireView().findViewById<KdsMessage>(R.id.registration_kds_alert_message).gone()
                    // The token is handed to the view model only here, so only this outcome lets
                    // the later account creation be linked to Google.
                    viewModel.setGoogleIdToken(googleIdToken)
                    hideProgressDialogFragment()
                    GoogleSignInAlertEvent(
                        componentName = "create account",
                        alertMessage = "your email has successfully been connected",
                        pageName = "app:account:create:step1"
                    ).sendServerAnalytics(taltelinContext)
                } else if (googleSocialLinkResult is GoogleSocialLinkResult.AccountFoundNotLinked) {
                    hideProgressDialogFragment()
                    requireView().findViewById<SignInButton>(R.id.registration_google_sign_in).visible()
                    requireView().findViewById<KdsMessage>(R.id.registration_kds_success_message).gone()
                    requireView().findViewById<LinearLayout>(R.id.divider_or_container).visible()
                    requireView().findViewById<KdsMessage>(R.id.registration_kds_alert_message).visible()
                    // Captured now so the sign-in link below opens login prefilled with this
                    // address.
                    val emailAddress = googleSocialLinkResult.emailAddress

                    requireView().findViewById<KdsMessage>(
                        R.id.registration_kds_alert_message
                    ).setOnMessageLinkClickListener {
                        RegistrationAnalyticsUtil.registrationAnalyticNavigateToSignIn(taltelinContext).post()
                        val loginToApplicationActivityIntent = LoginToApplicationActivity.IntentBuilder
                            .forLogin(requireContext().applicationContext as TaltelinContext)
                            .withBreadCrumbClass(HomeActivity::class.java.name)
                            .withSocialLogin(emailAddress)
                            .create()
                        requireActivity().startActivity(loginToApplicationActivityIntent)
                        // Finishing the activity ends registration, so back navigation from login
                        // does not return to this form.
                        requireActivity().finish()
                    }
                    requireView().findViewById<KdsEmailInput>(R.id.email_address).text = ""
                    requireView().findViewById<KdsNameInput>(R.id.first_name).text = ""
                    requireView().findViewById<KdsNameInput>(R.id.last_name).text = ""
                    requireView().findViewById<KdsEmailInput>(R.id.email_address).isEnabled = true
                    // An existing account owns this email, so the token is dropped and the form is
                    // reset for manual entry.
                    viewModel.setGoogleIdToken(null)
                    GoogleSignInAlertEvent(
                        componentName = "create account",
                        alertMessage = "email address is already in use",
                        pageName = "app:account:create:step1"
                    ).sendServerAnalytics(taltelinContext)
                } else if (googleSocialLinkResult is GoogleSocialLinkResult.Unauthorized) {
                    // Unauthorized, link error and generic error all restore the unlinked state:
                    // button shown, email editable and token cleared, so a retry starts fresh.
                    resetGoogleSignInButton(true)
                    requireView().findViewById<KdsEmailInput>(R.id.email_address).isEnabled = true
                    viewModel.setGoogleIdToken(null)
                    hideProgressDialogFragment()
                    showErrorMessage(googleSocialLinkResult.errorMessage)
                } else if (googleSocialLinkResult is GoogleSocialLinkResult.GoogleLinkError) {
                    resetGoogleSignInButton(true)
                    requireView().findViewById<KdsEmailInput>(R.id.email_address).isEnabled = true
                    viewModel.setGoogleIdToken(null)
                    hideProgressDialogFragment()
                    // A link error shows a fixed localized message instead of a server-supplied
                    // one.
                    val errorMessage = BannerizeHelper.bannerize(
                        taltelinContext.applicationContext.getString(
                            R.string.social_linking_error_create_account
                        ),
                        taltelinContext
                    )
                    showErrorMessage(errorMessage)
                    // The status 412 and endpoint name are fixed values reported with this event,
                    // not read from a response.
                    UserFacingErrorEvent(
                        taltelinContext,
                        "create account",
                        "app:account:create:step1",
                        "v1/connect/social",
                        "account",
                        null,
                        errorMessage,
                        412,
                        true
                    ).post()
                } else if (googleSocialLinkResult is GoogleSocialLinkResult.Error) {
                    resetGoogleSignInButton(true)
                    requireView().findViewById<KdsEmailInput>(R.id.email_address).isEnabled = true
                    viewModel.setGoogleIdToken(null)
                    hideProgressDialogFragment()
                    showErrorMessage(googleSocialLinkResult.errorMessage)
                }
            }
        )

        // This runs after the earlier button setup and overrides it for the case where Google
        // sign-in was started from the login screen. There the Google identity is already
        // connected, so the form shows the success state and a locked email.
        if (viewModel.doShowGoogleSignInButton()) {
            requireView().findViewById<KdsEmailInput>(R.id.email_address).isEnabled = !viewModel.fromLoginGoogleSignIn
            if (viewModel.fromLoginGoogleSignIn) {
                requireView().findViewById<KdsMessage>(R.id.registration_kds_success_message).visible()
                requireView().findViewById<SignInButton>(R.id.registration_google_sign_in).gone()
                requireView().findViewById<LinearLayout>(R.id.divider_or_container).gone()
                requireView().findViewById<KdsMessage>(R.id.registration_kds_alert_message).gone()
            } else {
                resetGoogleSignInButton(true)
            }
        } else {
            resetGoogleSignInButton(false)
        }
    }

    /**
     * Each focus listener scrolls its field to the top of the container so the field stays visible
     * above the keyboard.
     */
    private val firstNameOnFocusChangedListener = object : OnFocusChangeListener {
        override fun onFocusChange(view: View, hasFocus: Boolean) {
            if (hasFocus) {
                val accountInformationContainer = requireView().findViewById<NonFocusingScrollView>(
                    R.id.account_information_container
                )
                val firstName = requireView().findViewById<KdsNameInput>(R.id.first_name)
                accountInformationContainer.smoothScrollTo(0, firstName.top)
            }
        }
    }

    private val lastNameOnFocusChangedListener = object : OnFocusChangeListener {
        override fun onFocusChange(view: View, hasFocus: Boolean) {
            if (hasFocus) {
                val accountInformationContainer = requireView()
                    .findViewById<NonFocusingScrollView>(R.id.account_information_container)
                val lastName = requireView().findViewById<KdsNameInput>(R.id.last_name)
                accountInformationContainer.smoothScrollTo(0, lastName.top)
            }
        }
    }

    private val emailAddressOnFocusChangedListener = object : OnFocusChangeListener {
        override fun onFocusChange(view: View, hasFocus: Boolean) {
            if (hasFocus) {
                val accountInformationContainer = requireView().findViewById<NonFocusingScrollView>(
                    R.id.account_information_container
                )
                val emailAddress = requireView().findViewById<KdsEmailInput>(R.id.email_address)
                accountInformationContainer.smoothScrollTo(0, emailAddress.top)
            }
        }
    }

    private val passwordOnFocusChangedListener = object : OnFocusChangeListener {
        override fun onFocusChange(view: View, hasFocus: Boolean) {
            if (hasFocus) {
                val accountInformationContainer = requireView().findViewById<NonFocusingScrollView>(
                    R.id.account_information_container
                )
                val password = requireView().findViewById<KdsPasswordInput>(R.id.password)
                accountInformationContainer.smoothScrollTo(0, password.top)
            }
        }
    }

    private fun showErrorMessage(errorMessage: String?) {
        // A null server message falls back to the generic HTTP error string.
        val message = errorMessage ?: getString(R.string.http_response_error)
        // The snackbar is anchored to the password input so it attaches to this fragment's view
        // hierarchy.
        Snackbar.make(requireView().findViewById(R.id.password), message, Snackbar.LENGTH_LONG).show()
    }

    /**
     * The enabled flag switches between two layouts. With true, the Google button and "or" divider
     * show and the title hides; with false, the reverse. Both cases hide the alert and success
     * messages.
     */
    private fun resetGoogleSignInButton(enabled: Boolean) {
        if (enabled) {
            requireView().findViewById<LinearLayout>(R.id.divider_or_container).visible()
            requireView().findViewById<SignInButton>(R.id.registration_google_sign_in).visible()
            requireView().findViewById<TextView>(R.id.registration_title).gone()
            requireView().findViewById<TextView>(R.id.registration_all_fields_required).gone()
            requireView().findViewById<KdsMessage>(R.id.registration_kds_alert_message).gone()
            requireView().findViewById<KdsMessage>(R.id.registration_kds_success_message).gone()
        } else {
            requireView().findViewById<LinearLayout>(R.id.divider_or_container).gone()
            requireView().findViewById<SignInButton>(R.id.registration_google_sign_in).gone()
            requireView().findViewById<TextView>(R.id.registration_title).visible()
            requireView().findViewById<TextView>(R.id.registration_all_fields_required).visible()
            requireView().findViewById<KdsMessage>(R.id.registration_kds_alert_message).gone()
            requireView().findViewById<KdsMessage>(R.id.registration_kds_success_message).gone()
        }
    }

    /**
     * Only a successful result with a non-null ID token starts linking. A cancelled result, a null
     * account or a missing token does nothing, and an ApiException from the sign-in task is
     * swallowed without user feedback.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CODE_GOOGLE_SIGN_IN -> {
                if (resultCode == Activity.RESULT_OK) {
                    val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                    try {
                        val account: GoogleSignInAccount? =
                            task.getResult(ApiException::class.java)
                        if (account != null && account.idToken != null) {
                            account.idToken?.also {
                                // Kept on the fragment so the AccountNotFound branch can pass it
                                // to the view model once the server responds.
                                googleIdToken = it
                                showProgressDialogFragment(getString(R.string.google_sign_in_progress_dialog))
                                viewModel.googleSocialLink(account)
                            } ?: throw NullPointerException()
                        }
                    } catch (ex: ApiException) {
                    }
                }
            }
        }
    }

    private fun setGoogleButtonText() {
        for (index in 0 until requireView().findViewById<SignInButton>(R.id.registration_google_sign_in).childCount) {
            val view = requireView().findViewById<SignInButton>(R.id.registration_google_sign_in).getChildAt(index)
            if (view is TextView) {
                view.text = getString(R.string.registration_connect_google_account)
                break
            }
        }
    }

    /**
     * Show a progress dialog app-wide.
     *
     * @param message localized message to show
     */

    private fun showProgressDialogFragment(message: String) {
        // Each call builds a new dialog and overwrites the reference, so only the most recent
        // dialog can be dismissed by hideProgressDialogFragment.
        progressDialog = ProgressDialogFragment.buildProgressDialogFragment(message, true)
        progressDialog?.show(requireActivity().supportFragmentManager, "ProgressDialog")
    }

    /**
     * Hide the app-wide progress dialog.
     */
    private fun hideProgressDialogFragment() {
        progressDialog?.let {
            // Dismisses only a dialog that is actually showing, so calling this when nothing is
            // visible is a no-op.
            if (it.dialog != null && it.dialog.isShowing) {
                it.dismiss()
            }
        }
    }

    override fun getAnalyticsPageName(): String = "app:account:create:step1"

    companion object {

        /**
         * Request code matched in onActivityResult to recognize the Google sign-in result.
         */
        private const val REQUEST_CODE_GOOGLE_SIGN_IN = 71
    }
}
