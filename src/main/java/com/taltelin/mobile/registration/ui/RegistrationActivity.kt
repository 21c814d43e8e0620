package com.taltelin.mobile.registration.ui

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.MenuItem
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.taltelin.fragments.common.AbstractFragmentActivity
import com.taltelin.fragments.common.AlertDialogFragment
import com.taltelin.fragments.common.ProgressDialogFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.banner.BannerizeHelper
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.bootstrap.service.`is`.BootstrapFeaturesIntentService
import com.taltelin.mobile.cache.BootstrapFeatureCache
import com.taltelin.mobile.configuration.ConfigurationClient
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.fingerprint.FingerprintSigninManager
import com.taltelin.mobile.home.HomeActivity
import com.taltelin.mobile.oauth.service.OAuthIntentService
import com.taltelin.mobile.registration.domain.HandlesBackPress
import com.taltelin.mobile.registration.domain.LoyaltyType
import com.taltelin.mobile.registration.domain.RegistrationInformation
import com.taltelin.mobile.registration.domain.RegistrationStep
import com.taltelin.mobile.registration.domain.RegistrationStep.ACCOUNT_INFORMATION
import com.taltelin.mobile.registration.domain.RegistrationStep.CONFIRM_PREFERENCES
import com.taltelin.mobile.registration.domain.RegistrationStep.PICK_PREFERRED_STORE
import com.taltelin.mobile.registration.domain.RegistrationStep.REWARDS
import com.taltelin.mobile.registration.service.RegistrationIntentService
import com.taltelin.mobile.registration.service.RegistrationResponse
import com.taltelin.mobile.service.ApplicationActionService
import com.taltelin.mobile.service.DetachableResultsReceiver
import com.taltelin.mobile.service.FakeHandler
import com.taltelin.mobile.store.model.TaltelinStore
import com.taltelin.mobile.storelocator.StoreRepo
import com.taltelin.mobile.user.domain.UpdateUserProfileServiceResponse
import com.taltelin.mobile.util.app.GUIUtil
import javax.inject.Inject

/**
 * Handles registration of new accounts.
 */
internal class RegistrationActivity :
    AbstractFragmentActivity(),
    RegistrationPickPreferredStoreFragment.Host {

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    internal lateinit var configurationComponent: ConfigurationComponent

    private lateinit var viewModel: RegistrationViewModel

    private val navigation by lazy { Navigation.Impl(this, configurationComponent) }

    private val stepIndicator by lazy {
        StepIndicator.Impl(
            this, listOf(
                findViewById(R.id.information_image),
                findViewById(R.id.location_image),
                findViewById(R.id.rewards_image),
                findViewById(R.id.preferences_image)
            )
        )
    }

    private val detachableResultsReceiver = DetachableResultsReceiver(Handler(Looper.getMainLooper()))

    /**
     * Results from every service call in this activity arrive here and are told apart only by
     * resultCode. The receiver is attached in onResume and detached in onPause, so a result
     * delivered while paused never reaches this code.
     */
    private val receiver = object : DetachableResultsReceiver.Receiver {
        override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
            // Code 1 is the email-availability check. A missing bundle or missing "emailResult"
            // counts as unavailable, so the user sees the email-in-use dialog rather than moving
            // on.
            if (resultCode == RegistrationIntentService.RESULT_CODE_SUCCESS_EMAIL_AVAILABLE) {
                showLoadingDialog(false)
                val isEmailAvailable = resultData?.getBoolean("emailResult") ?: false
                viewModel.setAccountInformationValidated(isEmailAvailable)
                if (!isEmailAvailable) {
                    AlertDialogFragment.alertDialogFragment(
                        getString(R.string.action_bar_sign_in),
                        getString(R.string.registration_email_already_in_use)
                    )
                        .withCancelButton(getString(R.string.common_cancel))
                        .withClickListener(listener, EMAIL_IN_USE_ALERT_DIALOG)
                        .build().show(supportFragmentManager, "AlertDialogWithListener")
                } else {
                    viewModel.sendAccountInformationNextAnalytics()
                }
            } else if (resultCode == RegistrationIntentService.RESULT_CODE_ERROR_EMAIL_INVALID) {
                showLoadingDialog(false)
                Toast.makeText(
                    this@RegistrationActivity,
                    getString(R.string.new_registration_email_error),
                    Toast.LENGTH_SHORT
                ).show()
            } else if (resultCode == RegistrationIntentService.RESULT_CODE_ERROR_EMAIL_AVAILABLE) {
                showLoadingDialog(false)
                Toast.makeText(
                    this@RegistrationActivity,
                    getString(R.string.technical_difficulty_error),
                    Toast.LENGTH_SHORT
                ).show()
            } else if (resultCode == RegistrationIntentService.RESULT_CODE_SUCCESS_CREATE_ACCOUNT) {
                // Code 5 is create-account completion. Stored basic-auth fingerprint credentials
                // are cleared before the response is read, whether creation succeeded or not.
                FingerprintSigninManager.clearBasicAuthCredentials(taltelinContext)
                // The bundle is assumed non-null here. If "createAccountResult" is absent, nothing
                // happens and the loading dialog stays up.
                if (resultData!!.containsKey("createAccountResult")) {
                    val registrationResponse =
                        resultData.getParcelable<Parcelable>(
                            "createAccountResult"
                        ) as RegistrationResponse
                    // On success the loading dialog is left showing, because the sign-in or token
                    // request that follows keeps it up until a later result hides it.
                    if (registrationResponse.isSuccess) {
                        viewModel.onCreateAccountSuccess()
                    } else {
                        showLoadingDialog(false)
                        viewModel.onCreateAccountFailure()
                    }
                }
            } else if (resultCode == RegistrationIntentService.RESULT_CODE_ERROR_CREATE_ACCOUNT) {
                showLoadingDialog(false)
                viewModel.onCreateAccountFailure()
            } else if (resultCode ==
                OAuthIntentService.EXTRA_TOKEN_SUCCESS_RESPONSE ||
                resultCode ==
                OAuthIntentService.EXTRA_TOKEN_ERROR_RESPONSE
            ) {
                viewModel.onOAuthTokenEvent()
            } else if (resultCode == RegistrationIntentService.RESULT_CODE_SUCCESS_SIGN_IN) {
                viewModel.onSignInSuccess(false)
            } else if (resultCode == RegistrationIntentService.RESULT_CODE_ERROR_SIGN_IN) {
                showLoadingDialog(false)
                viewModel.onSignInFailure(null)
            } else if (resultCode == RegistrationIntentService.RESULT_CODE_SUCCESS_UPDATE_LOYALTY) {
                // Code 9 is the loyalty update result. As with code 5, a missing
                // "updateLoyaltyResult" key leaves the dialog showing.
                if (resultData!!.containsKey("updateLoyaltyResult")) {
                    val updateLoyaltyResult =
                        resultData.getParcelable<Parcelable>("updateLoyaltyResult") as UpdateUserProfileServiceResponse
                    if (updateLoyaltyResult.isValid) {
                        viewModel.onLoyaltyUpdateSuccess()
                    } else {
                        showLoadingDialog(false)
                        viewModel.onLoyaltyUpdateFailure()
                    }
                }
            } else if (resultCode == RegistrationIntentService.RESULT_CODE_ERROR_UPDATE_LOYALTY) {
                showLoadingDialog(false)
                viewModel.onLoyaltyUpdateFailure()
            } else if (resultCode == RegistrationIntentService.RESULT_CODE_SUCCESS_UPDATE_PROFILE) {
                // Code 13 starts a profile sync that finishes on completion. Code 14 is the
                // failure path and leaves for the home screen with an error message instead.
                syncProfile(true)
            } else if (resultCode == RegistrationIntentService.RESULT_CODE_ERROR_UPDATE_PROFILE) {
                startActivity(
                    HomeActivity.buildHomeActivityIntentWithRegistrationError(
                        this@RegistrationActivity,
                        getString(R.string.registration_mailing_address_update_failure_message)
                    )
                )
                finish()
            } else if (resultCode == RegistrationIntentService.RESULT_CODE_SUCCESS_CPS_SYNC_AND_FINISH) {
                // Code 17 starts the sign-in action service, then hands 100 back to the caller and
                // closes.
                startService(ApplicationActionService.buildSigninIntent(this@RegistrationActivity))
                setResult(100)
                finish()
            }
        }
    }

    private val listener = object : AlertDialogFragment.AlertDialogClickListener {
        override fun onClick(requestCode: Int, selectedOption: Int) {
            // Only the email-in-use dialog is handled. A positive choice closes this screen with
            // RESULT_OK, and cancel keeps the user on the form.
            if (requestCode == EMAIL_IN_USE_ALERT_DIALOG) {
                if (selectedOption == DialogInterface.BUTTON_POSITIVE) {
                    viewModel.sendAccountInformationEmailExistAnalytics()
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        }
    }

    val layoutId: Int
        get() = R.layout.registration_activity_shell_new

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId)

        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.let {
            it.setHomeButtonEnabled(true)
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(false)
        }

        // The view model outlives configuration changes, so the registration data and the current
        // step survive rotation.
        viewModel = ViewModelProviders.of(this, viewModelFactory)[RegistrationViewModel::class.java]

        // Autofill extras are applied before observers are attached, so any observer that fires
        // straight away already sees the prefilled values.
        setAutofillExtras()
        observeAll()

        // The first step is set only on a fresh start. After recreation the restored fragment and
        // the view model's current step are kept.
        if (savedInstanceState == null) {
            viewModel.moveToStep(RegistrationStep.ACCOUNT_INFORMATION)
        }
    }

    override fun onResume() {
        super.onResume()
        // The receiver is attached while resumed and detached in onPause, so results never touch
        // UI state while the activity is paused.
        detachableResultsReceiver.setReceiver(receiver)
    }

    override fun onPause() {
        super.onPause()
        detachableResultsReceiver.clearReceiver()
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean = when (item?.itemId) {
        android.R.id.home -> {
            onBackPressed()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // The visible fragment gets the first chance to consume back. If it does not, back walks
        // one step toward ACCOUNT_INFORMATION, and from that first step it finishes the activity.
        if ((supportFragmentManager.findFragmentById(R.id.registration_content) as? HandlesBackPress)
                ?.handleBackPress() != true
        ) {
            when (viewModel.registrationStepLiveData.value) {
                ACCOUNT_INFORMATION -> finish()
                PICK_PREFERRED_STORE -> viewModel.moveToStep(ACCOUNT_INFORMATION)
                REWARDS -> viewModel.moveToStep(PICK_PREFERRED_STORE)
                CONFIRM_PREFERENCES -> viewModel.moveToStep(REWARDS)
                else -> super.onBackPressed()
            }
        }
    }

    private fun setAutofillExtras() {
        // Each extra is read only when present. The string extras use !!, so a key that is present
        // but holds a null value throws here.
        if (intent.hasExtra(EXTRA_FROM_LOGIN_GOOGLE_SIGN_IN)) {
            viewModel.fromLoginGoogleSignIn = intent.getBooleanExtra(EXTRA_FROM_LOGIN_GOOGLE_SIGN_IN, false)
        }
        if (intent.hasExtra(EXTRA_EMAIL_ADDRESS)) {
            viewModel.setEmail(intent.getStringExtra(EXTRA_EMAIL_ADDRESS)!!)
        }
        if (intent.hasExtra(EXTRA_FIRST_NAME)) {
            viewModel.setFirstName(intent.getStringExtra(EXTRA_FIRST_NAME)!!)
        }
        if (intent.hasExtra(EXTRA_LAST_NAME)) {
            viewModel.setLastName(intent.getStringExtra(EXTRA_LAST_NAME)!!)
        }
    }

    private fun observeAll() {
        // Each step change recolours the step indicator and replaces the content fragment. A null
        // step is ignored.
        viewModel.registrationStepLiveData.observe(
            this,
            object : Observer<RegistrationStep> {
                override fun onChanged(registrationStep: RegistrationStep?) {
                    registrationStep?.let {
                        stepIndicator.update(it)
                        navigation.navigateTo(it)
                    }
                }
            }
        )

        viewModel.getRegistrationLoadingDialog().observe(
            this,
            object : Observer<Boolean> {
                override fun onChanged(show: Boolean?) {
                    show?.let { showLoadingDialog(it) }
                }
            }
        )

        // The email check runs only when registration information exists. Otherwise the request is
        // dropped with no dialog shown.
        viewModel.emailValidationRequestsLiveData.observe(
            this,
            object : Observer<Unit?> {
                override fun onChanged(u: Unit?) {
                    val registrationInformation = viewModel.registrationInformationLiveData.value
                    registrationInformation?.let {
                        showLoadingDialog(true)
                        val email = it.accountInformation.email
                        val intent = RegistrationIntentService.buildIsEmailAvailableIntent(
                            email,
                            this@RegistrationActivity,
                            detachableResultsReceiver
                        )
                        startService(intent)
                    }
                }
            }
        )

        viewModel.completeRegistrationRequestsLiveData.observe(
            this,
            object : Observer<Unit?> {
                override fun onChanged(u: Unit?) {
                    val registrationInformation = viewModel.registrationInformationLiveData.value
                    registrationInformation?.let {
                        showLoadingDialog(true)
                        val email = it.accountInformation.email
                        val password = it.accountInformation.password
                        // The division and store numbers are null when no store has been picked,
                        // and they are passed on as null.
                        val divisionNumber = it.preferredStore.store?.divisionNumber
                        val storeNumber = it.preferredStore.store?.storeNumber
                        val sendEmail = it.preferences.sendEmailPreference
                        val seeAdvertising = it.preferences.seeAdvertisingPreference
                        val intent = RegistrationIntentService.buildCreateAccountIntent(
                            email,
                            password,
                            divisionNumber,
                            storeNumber,
                            sendEmail,
                            seeAdvertising,
                            this@RegistrationActivity,
                            detachableResultsReceiver
                        )
                        startService(intent)
                    }
                }
            }
        )

        viewModel.createAccountRequestsLiveData.observe(this, object : Observer<RegistrationViewModel.CreateAccountEvent> {
            override fun onChanged(createAccountEvent: RegistrationViewModel.CreateAccountEvent?) {
                if (createAccountEvent is RegistrationViewModel.CreateAccountEvent.CreateAccountSuccess) {
                    val registrationInformation = createAccountEvent.registrationInformation
                    val email = registrationInformation?.accountInformation?.email
                    val password = registrationInformation?.accountInformation?.password
                    // When OAuth is enabled, a token is requested first and the sign-in comes
                    // later, through result code 1001/1002. When it is not, sign-in is requested
                    // directly.
                    val intent = if (ConfigurationClient.isBootstrapFeatureEnabled(
                            createAccountEvent.taltelinContext,
                            BootstrapFeatureWrapper.BootstrapFeature.OAUTH_ENABLED
                        )
                    ) {
                        OAuthIntentService.buildGetTokenIntentForNewAccount(
                            this@RegistrationActivity,
                            detachableResultsReceiver,
                            email,
                            password
                        )
                    } else {
                        RegistrationIntentService.buildProgrammaticSignInIntent(
                            this@RegistrationActivity,
                            email,
                            password,
                            detachableResultsReceiver
                        )
                    }
                    startService(intent)
                } else if (createAccountEvent is RegistrationViewModel.CreateAccountEvent.CreateAccountFailed) {
                    GUIUtil.displayMessage(
                        this@RegistrationActivity,
                        getString(R.string.registration_create_account_failure_message)
                    )
                }
            }
        })

        viewModel.oAuthTokenRequestsLiveData.observe(this, object : Observer<RegistrationViewModel.OAuthTokenEvent> {
            override fun onChanged(oAuthTokenEvent: RegistrationViewModel.OAuthTokenEvent?) {
                oAuthTokenEvent?.let {
                    signInProgrammatic(it.registrationInformation)
                }
            }
        })

        viewModel.loyaltyUpdateRequestsLiveData.observe(this, object : Observer<RegistrationViewModel.LoyaltyUpdateEvent> {
            override fun onChanged(loyaltyUpdateEvent: RegistrationViewModel.LoyaltyUpdateEvent?) {
                // Analytics for a loyalty failure are sent only when both preference values are
                // known.
                if (loyaltyUpdateEvent is RegistrationViewModel.LoyaltyUpdateEvent.LoyaltyUpdateSuccess) {
                    // Nothing to do on success
                } else if (loyaltyUpdateEvent is RegistrationViewModel.LoyaltyUpdateEvent.LoyaltyUpdateFailed) {
                    // the account stands without the card: the customer is told, as the
                    // analytics of the failure (CustomerProfileWebServiceAdapter) report it
                    GUIUtil.displayMessage(
                        this@RegistrationActivity,
                        BannerizeHelper.bannerize(
                            this@RegistrationActivity,
                            R.string.registration_loyalty_update_failure_message,
                            taltelinContext
                        )
                    )
                    val registrationInformation = loyaltyUpdateEvent.registrationInformation
                    val sendEmail = registrationInformation?.preferences?.sendEmailPreference
                    val seeAdvertising = registrationInformation?.preferences?.seeAdvertisingPreference
                    if (sendEmail != null && seeAdvertising != null) {
                        viewModel.sendRegistrationCompleteAnalytics(
                            sendEmail,
                            seeAdvertising,
                            "create an account-no card"
                        )
                    }
                }
            }
        })

        viewModel.signInRequestsLiveData.observe(this, object : Observer<RegistrationViewModel.SignInEvent> {
            override fun onChanged(signInEvent: RegistrationViewModel.SignInEvent?) {
                when (signInEvent) {
                    is RegistrationViewModel.SignInEvent.SignInSuccess -> {
                        // A profile sync that keeps the activity open runs only when the event
                        // asks for one. The Google-link-failed branch below always syncs.
                        if (signInEvent.syncProfile) {
                            syncProfile(false)
                        }
                        signInSuccess(signInEvent.registrationInformation, signInEvent.taltelinContext)
                    }
                    is RegistrationViewModel.SignInEvent.SignInFailed -> {
                        val sendEmail = signInEvent.registrationInformation?.preferences?.sendEmailPreference
                        val seeAdvertising = signInEvent.registrationInformation?.preferences?.seeAdvertisingPreference
                        if (sendEmail != null && seeAdvertising != null) {
                            viewModel.sendRegistrationCompleteAnalytics(
                                sendEmail,
                                seeAdvertising,
                                "create an account-no card"
                            )
                        }
                        val message = signInEvent.errorMessage ?: getString(R.string.http_response_error)
                        GUIUtil.displayMessage(this@RegistrationActivity, message)
                        // The caller gets RESULT_CODE_SIGN_IN_FAILED, which holds the same value
                        // as the 1002 result code above but belongs to a different channel.
                        setResult(RESULT_CODE_SIGN_IN_FAILED)
                        finish()
                    }
                    is RegistrationViewModel.SignInEvent.SignInSuccessGoogleLinkFailed -> {
                        syncProfile(false)
                        signInSuccess(signInEvent.registrationInformation, signInEvent.taltelinContext)
                        Toast.makeText(this@RegistrationActivity, getString(R.string.social_linking_error), Toast.LENGTH_SHORT).show()
                    }
                    else -> {}
                }
            }
        })
    }

    private fun signInSuccess(registrationInformation: RegistrationInformation?, kContext: TaltelinContext) {
        // The new-user flag is set before the loyalty and profile requests are started.
        taltelinContext.preferencesManager.setBoolean(IS_NEW_USER, true)
        syncLoyaltyInformation(registrationInformation)
        updatePersonalInformation(registrationInformation)
        // The bootstrap cache is expired so that feature flags are fetched again for the newly
        // signed-in account.
        BootstrapFeatureCache.getInstance().expireCache(kContext)
        BootstrapFeaturesIntentService.buildGetBootstrapNoCacheIntent(this, kContext.getComponent(FakeHandler::class.java))
    }

    private fun updatePersonalInformation(registrationInformation: RegistrationInformation?) {
        val firstName = registrationInformation?.accountInformation?.firstName
        val lastName = registrationInformation?.accountInformation?.lastName
        startService(
            RegistrationIntentService
                .buildUpdateProfileInformation(this, detachableResultsReceiver, firstName, lastName)
        )
    }

    private fun signInProgrammatic(registrationInformation: RegistrationInformation?) {
        val email = registrationInformation?.accountInformation?.email
        val password = registrationInformation?.accountInformation?.password
        startService(
            RegistrationIntentService
                .buildProgrammaticSignInIntent(this, email, password, detachableResultsReceiver)
        )
    }

    private fun syncProfile(finishOnComplete: Boolean) {
        startService(RegistrationIntentService.buildCPSSync(this, detachableResultsReceiver, finishOnComplete))
    }

    /**
     * Hiding looks up the dialog by the "dialog" tag, so it only works if showDialogInActivity
     * adds it under that tag. If nothing is found, hiding does nothing.
     */
    private fun showLoadingDialog(show: Boolean) {
        if (show) {
            val dialog = ProgressDialogFragment.buildProgressDialogFragment(getString(R.string.common_please_wait))
            // The dialog cannot be cancelled, so it stays until a service result or an event hides
            // it.
            dialog.isCancelable = false
            dialog.showDialogInActivity(this)
        } else {
            val dialog = supportFragmentManager
                .findFragmentByTag("dialog")
            (dialog as? ProgressDialogFragment)?.dismiss()
        }
    }

    private fun syncLoyaltyInformation(registrationInformation: RegistrationInformation?) {
        val loyaltyType = registrationInformation?.loyaltyInformation?.type
        val loyaltyValue = registrationInformation?.loyaltyInformation?.value

        val divisionNumber =
            registrationInformation?.preferredStore?.store?.divisionNumber
        val lastName = registrationInformation?.accountInformation?.lastName

        val intent: Intent?
        val firstName = registrationInformation?.accountInformation?.firstName
        // Only EXISTING and CREATED_NEW send a loyalty request. Any other type, or null, sends
        // nothing.
        when (loyaltyType) {
            LoyaltyType.EXISTING -> intent = RegistrationIntentService.buildUpdateExistingLoyaltyInfo(
                this,
                detachableResultsReceiver,
                loyaltyValue,
                divisionNumber,
                lastName
            )
            LoyaltyType.CREATED_NEW -> intent = RegistrationIntentService.buildUpdateVirtualLoyaltyInfoWithoutAddress(
                this,
                detachableResultsReceiver,
                loyaltyValue,
                firstName,
                lastName,
                divisionNumber
            )
            else -> intent = null
        }

        intent?.let { startService(it) }
    }

    // region Storefinder interface

    override var lastFindStoresResult: StoreRepo.FindStoresResult?
        get() = viewModel.queryResult
        set(findStoresResult) {
            viewModel.queryResult = findStoresResult
        }

    override var lastValidation: Boolean?
        get() = viewModel.registrationInformationLiveData.value?.preferredStore?.validated
        set(lastValidation) {
            lastValidation?.let { viewModel.setPreferredStoreValidation(it) }
        }

    override var lastStoreSelection: TaltelinStore?
        get() = viewModel.registrationInformationLiveData.value?.preferredStore?.store
        set(taltelinStore) {
            taltelinStore?.let { viewModel.setSelectedTaltelinStore(it) }
        }

    /*
     * This method is to process and send storefinder analytics as well
     */
    override fun handleFinishFlow(itemIndex: Int) {
        lastStoreSelection?.let {
            viewModel.sendSelectStoreAnalytics(itemIndex, it.divisionAndStoreNumber)
            viewModel.sendStoreNextAnalytics(it)
            viewModel.moveToStep(REWARDS)
        }
    }

    // endregion

    class IntentBuilder(taltelinContext: TaltelinContext) {
        /**
         * The application context is used, so the caller's context is not held by the builder.
         */
        private val intent = Intent(taltelinContext.applicationContext, RegistrationActivity::class.java)

        fun withReturnToCouponsFlag(): IntentBuilder {
            intent.putExtra(EXTRA_RETURN_TO_COUPONS, true)
            return this
        }

        /**
         * All four extras are set together, so setAutofillExtras finds a complete set.
         */
        fun withGoogleSignInInformation(emailAddress: String, firstName: String, lastName: String): IntentBuilder {
            intent.putExtra(EXTRA_FROM_LOGIN_GOOGLE_SIGN_IN, true)
            intent.putExtra(EXTRA_EMAIL_ADDRESS, emailAddress)
            intent.putExtra(EXTRA_FIRST_NAME, firstName)
            intent.putExtra(EXTRA_LAST_NAME, lastName)
            return this
        }

        fun create(): Intent = intent
    }

    interface Navigation {
        fun navigateTo(registrationStep: RegistrationStep)

        class Impl(
            private val activity: AppCompatActivity,
            private val configurationComponent: ConfigurationComponent
        ) : Navigation {

            override fun navigateTo(registrationStep: RegistrationStep) {
                val fragment = when (registrationStep) {
                    ACCOUNT_INFORMATION -> RegistrationAccountInformationFragment()
                    // Which fragment is used for the store step depends on the
                    // REGISTRATION_STEP_2_UPDATE feature flag.
                    PICK_PREFERRED_STORE ->
                        if (configurationComponent
                            .isBootstrapFeatureEnabled(BootstrapFeatureWrapper.BootstrapFeature.REGISTRATION_STEP_2_UPDATE)
                        ) {
                            RegistrationLocationFragment()
                        } else {
                            RegistrationPickPreferredStoreFragment()
                        }
                    REWARDS -> RegistrationRewardsFragment()
                    CONFIRM_PREFERENCES -> RegistrationConfirmPreferencesFragment()
                }
                activity
                    .supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.registration_content, fragment, null)
                    .commit()
            }
        }
    }

    interface StepIndicator {
        fun update(registrationStep: RegistrationStep)

        class Impl(
            private val context: Context,
            private val images: List<ImageView>
        ) : StepIndicator {

            // Every icon is reset to the default ink colour before the current one is tinted, so
            // only one icon is ever highlighted. Indexes 0 to 3 follow the list order built above.
            override fun update(registrationStep: RegistrationStep) {
                images.forEach {
                    it.setColorFilter(
                        ContextCompat.getColor(context, R.color.kds_ink_color_default_700),
                        PorterDuff.Mode.SRC_IN
                    )
                }
                val imageView = when (registrationStep) {
                    ACCOUNT_INFORMATION -> images[0]
                    PICK_PREFERRED_STORE -> images[1]
                    REWARDS -> images[2]
                    CONFIRM_PREFERENCES -> images[3]
                }
                imageView.setColorFilter(
                    ContextCompat.getColor(imageView.context, R.color.kds_ink_color_brand_700),
                    PorterDuff.Mode.SRC_IN
                )
            }
        }
    }

    companion object {
        const val EXTRA_FROM_LOGIN_GOOGLE_SIGN_IN = "EXTRA_FROM_LOGIN_GOOGLE_SIGN_IN"
        const val EXTRA_EMAIL_ADDRESS = "EXTRA_EMAIL_ADDRESS"
        const val EXTRA_FIRST_NAME = "EXTRA_FIRST_NAME"
        const val EXTRA_LAST_NAME = "EXTRA_LAST_NAME"
        const val EXTRA_RETURN_TO_COUPONS = "RETURN_TO_COUPONS"
        /**
         * This request code tells the email-in-use dialog's clicks apart from any other dialog.
         */
        const val EMAIL_IN_USE_ALERT_DIALOG = 99
        const val IS_NEW_USER = "is_new_user"

        // request code for sign in registration process
        const val REQUEST_CODE_REGISTRATION_FLOW = 1001
        /**
         * This value is returned through setResult when sign-in fails after registration.
         */
        const val RESULT_CODE_SIGN_IN_FAILED = 1002
    }
}
