package com.taltelin.mobile.registration.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper.BootstrapFeature.GOOGLE_SIGN_IN
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper.BootstrapFeature.LDAP_CREATE_ACCOUNT_FLOW
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper.BootstrapFeature.OAUTH_ENABLED
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.registration.domain.LoyaltyType
import com.taltelin.mobile.registration.domain.RegistrationInformation
import com.taltelin.mobile.registration.domain.RegistrationStep
import com.taltelin.mobile.registration.service.RegistrationRequest
import com.taltelin.mobile.registration.service.RegistrationService
import com.taltelin.mobile.registration.util.RegistrationAnalyticsUtil
import com.taltelin.mobile.store.model.TaltelinStore
import com.taltelin.mobile.storelocator.StoreRepo
import com.taltelin.mobile.user.service.UserService
import com.taltelin.mobile.user.service.ws.CreateUserWebServiceAdapter
import com.taltelin.mobile.user.service.ws.CreateUserWebServiceAdapter.CreateUserResult.CreateUserError
import com.taltelin.mobile.user.service.ws.CreateUserWebServiceAdapter.CreateUserResult.CreateUserSuccessGoogleLinkError
import com.taltelin.mobile.user.service.ws.CreateUserWebServiceAdapter.CreateUserResult.Success
import com.taltelin.mobile.viewmodel.SingleLiveEvent

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * View model for the profile registration and account creation flow.
 */
class RegistrationViewModel @Inject constructor(
    private val taltelinContext: TaltelinContext,
    private val registrationService: RegistrationService,
    private val createUserWebServiceAdapter: CreateUserWebServiceAdapter,
    private val configurationComponent: ConfigurationComponent,
    private val userService: UserService
) : ViewModel() {

    /**
     * Starts with an empty RegistrationInformation so every setter below has a value to copy from;
     * each setter does nothing if this value is ever null.
     */
    private val registrationInformation = SingleLiveEvent<RegistrationInformation>().apply { value = RegistrationInformation() }
    private val registrationStep = MutableLiveData<RegistrationStep>()
    private val emailValidationRequests = SingleLiveEvent<Unit>()
    private val rewardsLoadingDialog = SingleLiveEvent<Boolean>()
    private val rewardsValidationResults = MutableLiveData<RegistrationService.RewardsResult>()
    private val completeRegistrationRequests = SingleLiveEvent<Unit>()
    private val createAccountRequests = SingleLiveEvent<CreateAccountEvent>()
    private val oAuthTokenRequests = SingleLiveEvent<OAuthTokenEvent>()
    private val signInRequests = SingleLiveEvent<SignInEvent>()
    private val loyaltyUpdateRequests = SingleLiveEvent<LoyaltyUpdateEvent>()
    var queryResult: StoreRepo.FindStoresResult? = null
    private val registrationLoadingDialog = SingleLiveEvent<Boolean>()
    private val googleAccountFound = SingleLiveEvent<Boolean>()
    private val googleIdToken = MutableLiveData<String>()
    private val googleSocialLinkResults = MutableLiveData<UserService.GoogleSocialLinkResult>()

    fun moveToStep(value: RegistrationStep) {
        registrationStepLiveData.value = value
    }

    fun setFirstName(firstName: String) {
        with(registrationInformationLiveData) {
            value?.let { info ->
                val newAccountInformation = info.accountInformation.copy(firstName = firstName)
                value = info.copy(accountInformation = newAccountInformation)
            }
        }
    }

    fun setLastName(lastName: String) {
        with(registrationInformationLiveData) {
            value?.let { info ->
                val newAccountInformation = info.accountInformation.copy(lastName = lastName)
                value = info.copy(accountInformation = newAccountInformation)
            }
        }
    }

    fun setEmail(email: String) {
        with(registrationInformationLiveData) {
            value?.let { info ->
                val newAccountInformation = info.accountInformation.copy(email = email, validated = false)
                value = info.copy(accountInformation = newAccountInformation)
            }
        }
    }

    fun setPassword(password: String) {
        with(registrationInformationLiveData) {
            value?.let { info ->
                val newAccountInformation = info.accountInformation.copy(password = password)
                value = info.copy(accountInformation = newAccountInformation)
            }
        }
    }

    fun setAccountInformationValidated(isValidated: Boolean) {
        with(registrationInformationLiveData) {
            value?.let { info ->
                val newAccountInformation = info.accountInformation.copy(validated = isValidated)
                value = info.copy(accountInformation = newAccountInformation)
            }
        }
        // Only a successful check advances to store selection. False just stores the flag and
        // stays on the current step.
        if (isValidated) {
            moveToStep(RegistrationStep.PICK_PREFERRED_STORE)
        }
    }

    fun setSelectedTaltelinStore(taltelinStore: TaltelinStore) {
        with(registrationInformationLiveData) {
            value?.let { info ->
                val newPreferredStore = info.preferredStore.copy(store = taltelinStore)
                value = info.copy(preferredStore = newPreferredStore)
            }
        }
    }

    fun setPreferredStoreValidation(isValidated: Boolean) {
        with(registrationInformationLiveData) {
            value?.let { info ->
                val newPreferredStore = info.preferredStore.copy(validated = isValidated)
                value = info.copy(preferredStore = newPreferredStore)
            }
        }
    }

    fun setSendEmailsPreference(sendEmails: Boolean) {
        with(registrationInformationLiveData) {
            value?.let { info ->
                val newPreferences = info.preferences.copy(sendEmailPreference = sendEmails)
                value = info.copy(preferences = newPreferences)
            }
        }
    }

    fun setSeeAdvertisingPreference(seeAdvertising: Boolean) {
        with(registrationInformationLiveData) {
            value?.let { info ->
                val newPreferences = info.preferences.copy(seeAdvertisingPreference = seeAdvertising)
                value = info.copy(preferences = newPreferences)
            }
        }
    }

    fun setLoyaltyInformation(loyaltyValue: String, loyaltyType: LoyaltyType?) {
        with(registrationInformationLiveData) {
            value?.let { info ->
                val newLoyaltyInformation = info.loyaltyInformation.copy(value = loyaltyValue, type = loyaltyType, validated = false)
                value = info.copy(loyaltyInformation = newLoyaltyInformation)
            }
        }
    }

    fun setLoyaltyInformationValidated(loyaltyInformationValidated: Boolean) {
        with(registrationInformationLiveData) {
            value?.let { info ->
                val newLoyaltyInformation = info.loyaltyInformation.copy(validated = loyaltyInformationValidated)
                value = info.copy(loyaltyInformation = newLoyaltyInformation)
            }
        }
    }

    fun makeValidateEmailRequest() {
        emailValidationRequestsLiveData.value = Unit
    }

    fun makeValidateCreateAltIdRequest(loyalty: String) {
        with(registrationInformationLiveData.value) {
            val lastName = this?.accountInformation?.lastName
            val divisionNumber = this?.preferredStore?.store?.divisionNumber

            // A request goes out only when a last name and a store division are known and the
            // value is exactly 10 characters. Otherwise nothing is sent and no result is posted.
            if (lastName != null && divisionNumber != null && loyalty.length == 10) {
                registrationService.createAltIdValidation(loyalty, lastName, divisionNumber, rewardsValidationCallback)
            }
        }
    }

    fun validateExistingLoyaltyInformation(loyalty: String) {
        with(registrationInformationLiveData.value) {
            val lastName = this?.accountInformation?.lastName
            val divisionNumber = this?.preferredStore?.store?.divisionNumber

            if (lastName != null && divisionNumber != null) {
                // The identifier length picks the check: exactly 10 characters goes to the alt ID
                // check and 11 to 13 to the plus card check. Any other length sends no request and
                // leaves the loading dialog hidden.
                when (loyalty.length) {
                    10 -> {
                        rewardsLoadingDialogLiveData.value = true
                        registrationService.checkExistingAltId(loyalty, lastName, divisionNumber, rewardsValidationCallback)
                    }
                    in 11..13 -> {
                        rewardsLoadingDialogLiveData.value = true
                        registrationService.checkExistingPlusCard(loyalty, lastName, divisionNumber, rewardsValidationCallback)
                    }
                }
            }
        }
    }

    fun makeCompleteRegistrationRequest() = viewModelScope.launch {
        // With the LDAP create-account flow off, this only signals the observer, which carries out
        // registration itself. Nothing is sent from here.
        if (!configurationComponent.isBootstrapFeatureEnabled(LDAP_CREATE_ACCOUNT_FLOW)) {
            completeRegistrationRequests.call()
            return@launch
        }

        // Returns before the loading dialog is shown, so a missing registration value leaves the
        // screen unchanged.
        val info = registrationInformationLiveData.value ?: return@launch

        // The dialog is raised before the network call. It is never cleared in this method, so
        // observers of the sign-in events must dismiss it.
        registrationLoadingDialog.postValue(true)
        val request = RegistrationRequest(info.accountInformation.email,
                info.accountInformation.password,
                info.preferredStore.store?.divisionNumber,
                info.preferredStore.store?.storeNumber,
                info.preferences.sendEmailPreference,
                info.preferences.seeAdvertisingPreference)

        // User creation blocks, so it runs on the IO dispatcher; the result is handled back on the
        // view model scope. A null Google token means no Google link is requested.
        val createUserResult = withContext(IO) {
            createUserWebServiceAdapter.createUser(request, info.loyaltyInformation.type, googleIdToken.value)
        }

        // Every outcome ends in a sign-in event. A created user whose Google link failed still
        // counts as signed in and still sends completion analytics.
        when (createUserResult) {
            is CreateUserError -> onSignInFailure(createUserResult.errorMessage)
            // Passes true so the observer syncs the profile after an account created here.
            Success -> onSignInSuccess(true)
            is CreateUserSuccessGoogleLinkError -> onSignInSuccessGoogleSocialLinkFailed(createUserResult.errorMessage)
        }
    }

    /**
     * Sends completion analytics only when both preference flags are present. A null or unlisted
     * loyalty type reports an empty card type.
     */
    private fun createProfileSuccess() {
        val loyaltyType = registrationInformationLiveData.value?.loyaltyInformation?.type
        val emailPreference: Boolean?
            = registrationInformationLiveData.value?.preferences?.sendEmailPreference
        val advertisingPreference: Boolean?
            = registrationInformationLiveData.value?.preferences?.seeAdvertisingPreference
        var loyaltyAnalyticsType = ""
        loyaltyType?.let {
            loyaltyAnalyticsType = when (loyaltyType) {
                LoyaltyType.SKIP -> "create an account-skip card"
                LoyaltyType.CREATED_NEW -> "create an account-virtual card"
                LoyaltyType.EXISTING -> "create an account-plus card"
                else -> ""
            }
        }
        if (emailPreference != null && advertisingPreference != null) {
            sendRegistrationCompleteAnalytics(emailPreference, advertisingPreference, loyaltyAnalyticsType)
        }
    }

    /**
     * Completion analytics are sent before the success event is posted.
     */
    fun onCreateAccountSuccess() {
        createProfileSuccess()
        // Uses postValue, so the event is delivered on the main thread even when this is called
        // from a background callback.
        createAccountRequestsLiveData.postValue(CreateAccountEvent.CreateAccountSuccess(registrationInformationLiveData.value, taltelinContext))
    }

    fun onCreateAccountFailure() {
        createAccountRequestsLiveData.postValue(CreateAccountEvent.CreateAccountFailed)
    }

    fun onOAuthTokenEvent() {
        oAuthTokenRequestsLiveData.postValue(OAuthTokenEvent(registrationInformationLiveData.value))
    }

    /**
     * syncProfile is passed through unchanged to the observer.
     */
    fun onSignInSuccess(syncProfile: Boolean) {
        createProfileSuccess()
        signInRequestsLiveData.postValue(SignInEvent.SignInSuccess(registrationInformationLiveData.value, taltelinContext, syncProfile))
    }

    internal fun onSignInSuccessGoogleSocialLinkFailed(error: String?) {
        createProfileSuccess()
        signInRequestsLiveData.postValue(SignInEvent.SignInSuccessGoogleLinkFailed(registrationInformationLiveData.value, taltelinContext, error))
    }

    /**
     * Failure sends no completion analytics, unlike the success paths.
     */
    fun onSignInFailure(errorMessage: String?) {
        signInRequestsLiveData.postValue(SignInEvent.SignInFailed(registrationInformationLiveData.value, errorMessage))
    }

    fun onLoyaltyUpdateSuccess() {
        loyaltyUpdateRequestsLiveData.postValue(LoyaltyUpdateEvent.LoyaltyUpdateSuccess(registrationInformationLiveData.value))
    }

    fun onLoyaltyUpdateFailure() {
        loyaltyUpdateRequestsLiveData.postValue(LoyaltyUpdateEvent.LoyaltyUpdateFailed(registrationInformationLiveData.value))
    }

    fun sendAccountInformationEmailExistAnalytics() {
        RegistrationAnalyticsUtil.registrationAnalyticCaseRegistrationStep1ExistingEmail(taltelinContext).post()
    }

    fun sendAccountInformationNextAnalytics() {
        RegistrationAnalyticsUtil.registrationAnalyticCaseRegistrationMoveToStep2(taltelinContext).post()
    }

    fun sendStoreNextAnalytics(selectedStore: TaltelinStore) {
        val storeAmenities = "${if (selectedStore.isClickListEnabled) PICK_UP else ""}"
            .plus("${if (selectedStore.hasPharmacy()) "_$PHARMACY" else ""}")
            .plus("${if (selectedStore.isClickListHomeDeliveryEnabled) "_$DELIVERY" else ""}")

        // When the store offers none of the tracked amenities, the fixed "no amenities" label is
        // reported instead of an empty string.
        val storeAmenitiesFormatted =
            if(storeAmenities.isEmpty()) {
                NO_AMENITIES
            }else {
                // Drops the last character of the amenities string.
                storeAmenities.substring(0, storeAmenities.length - 1)
            }
        RegistrationAnalyticsUtil.registrationNewSelectStoreEvent(taltelinContext, storeAmenitiesFormatted).post()
    }

    fun sendSelectStoreAnalytics(itemIndex: Int, divisionAndStoreNumber: String) {
        RegistrationAnalyticsUtil.registrationNewSetPreferredStoreEvent(taltelinContext, itemIndex, divisionAndStoreNumber).post()
    }

    fun sendRegistrationCompleteAnalytics(emailPreference: Boolean, advertisingPreference: Boolean, cardType: String) {
        RegistrationAnalyticsUtil.registrationNewCompleteEvent(taltelinContext, advertisingPreference, emailPreference, cardType).post()
    }

    /**
     * Reads as false until a value has been set.
     */
    var fromLoginGoogleSignIn: Boolean
        get() {
            val value1 = googleAccountFound.value
            val value2 = googleAccountFound.value
            return value1?: value2?: false
        }
        set(value) { googleAccountFound.value = value }

    /**
     * Stored here and sent with createUser in makeCompleteRegistrationRequest.
     */
    fun setGoogleIdToken(socialToken: String?) { googleIdToken.value = socialToken }

    /**
     * The Google button needs all three features: Google sign-in, OAuth and the LDAP
     * create-account flow. The flow that uses the token only runs when the LDAP flow is on.
     */
    fun doShowGoogleSignInButton() =
        configurationComponent.isBootstrapFeatureEnabled(GOOGLE_SIGN_IN)
                && configurationComponent.isBootstrapFeatureEnabled(OAUTH_ENABLED)
                && configurationComponent.isBootstrapFeatureEnabled(LDAP_CREATE_ACCOUNT_FLOW)

    fun googleSocialLink(account: GoogleSignInAccount?) {
        // Nothing is launched without an account and ID token, so no result is posted in that
        // case.
        if(account != null && account.idToken != null) viewModelScope.launch  {
            val result =  withContext(IO) {
                            userService.googleSocialLink(
                                account.idToken!!, account.email!!, account.givenName!!, account.familyName!!)
                            }
                        googleSocialLinkResults.postValue(result)
                    }
    }

    /**
     * Results are posted rather than set, so this callback may be called from any thread.
     */
    private val rewardsValidationCallback = object : RegistrationService.RewardsCallback {
        override fun onResults(result: RegistrationService.RewardsResult) {
            rewardsValidationResultsLiveData.postValue(result)
        }
    }

    /**
     * Setters above read and replace this value. Observers receive each new copy of the
     * registration data.
     */
    val registrationInformationLiveData: SingleLiveEvent<RegistrationInformation>
        get() = registrationInformation

    val registrationStepLiveData: MutableLiveData<RegistrationStep>
        get() = registrationStep

    val emailValidationRequestsLiveData: SingleLiveEvent<Unit>
        get() = emailValidationRequests

    val rewardsLoadingDialogLiveData: SingleLiveEvent<Boolean>
        get() = rewardsLoadingDialog

    val rewardsValidationResultsLiveData: MutableLiveData<RegistrationService.RewardsResult>
        get() = rewardsValidationResults

    val completeRegistrationRequestsLiveData: SingleLiveEvent<Unit>
        get() = completeRegistrationRequests

    val createAccountRequestsLiveData: SingleLiveEvent<CreateAccountEvent>
        get() = createAccountRequests

    val oAuthTokenRequestsLiveData: SingleLiveEvent<OAuthTokenEvent>
        get() = oAuthTokenRequests

    val signInRequestsLiveData: SingleLiveEvent<SignInEvent>
        get() = signInRequests

    val loyaltyUpdateRequestsLiveData: SingleLiveEvent<LoyaltyUpdateEvent>
        get() = loyaltyUpdateRequests

    /**
     * Exposed as read-only LiveData so only this view model can show or hide the dialog.
     */
    fun getRegistrationLoadingDialog(): LiveData<Boolean> = registrationLoadingDialog

    val googleSocialLinkResultsLiveData: LiveData<UserService.GoogleSocialLinkResult>
        get() = googleSocialLinkResults

    private val PICK_UP = "pickup"
    private val DELIVERY = "delivery"
    private val PHARMACY = ""
    private val NO_AMENITIES = "no amenities"

    /**
     * Outcome of account creation. The success case carries the registration data and context the
     * observer needs to continue.
     */
    sealed class CreateAccountEvent {
        data class CreateAccountSuccess(val registrationInformation: RegistrationInformation?, val taltelinContext: TaltelinContext) : CreateAccountEvent()
        object CreateAccountFailed : CreateAccountEvent()
    }

    data class OAuthTokenEvent(val registrationInformation: RegistrationInformation?)

    /**
     * Sign-in outcomes posted after account creation. A success with a failed Google link keeps
     * the error message for display.
     */
    sealed class SignInEvent {
        data class SignInSuccess(
            val registrationInformation: RegistrationInformation?,
            val taltelinContext: TaltelinContext,
            val syncProfile: Boolean
        ) : SignInEvent()
        data class SignInSuccessGoogleLinkFailed(
            val registrationInformation: RegistrationInformation?,
            val taltelinContext: TaltelinContext,
            val errorMessage: String?
        ) : SignInEvent()
        data class SignInFailed(val registrationInformation: RegistrationInformation?, val errorMessage: String?) : SignInEvent()
    }

    /**
     * Result of a loyalty update, carrying the registration data as it was when the event was
     * posted.
     */
    sealed class LoyaltyUpdateEvent {
        data class LoyaltyUpdateSuccess(val registrationInformation: RegistrationInformation?) : LoyaltyUpdateEvent()
        data class LoyaltyUpdateFailed(val registrationInformation: RegistrationInformation?) : LoyaltyUpdateEvent()
    }
}
