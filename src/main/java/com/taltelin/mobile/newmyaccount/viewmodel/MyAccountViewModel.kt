package com.taltelin.mobile.newmyaccount.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper.BootstrapFeature
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper.BootstrapFeature.NATIVE_WALLET_IN_ACCOUNTS
import com.taltelin.mobile.configuration.ConfigurationClient
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.customer.profile.contract.PersonalInformationContract
import com.taltelin.mobile.customer.profile.model.PersonalInformation
import com.taltelin.mobile.customer.profile.util.CustomerProfileUtil
import com.taltelin.mobile.customerprofile.service.CustomerProfileRepo
import com.taltelin.mobile.customerprofile.service.CustomerProfileRepo.GetProfileCallback
import com.taltelin.mobile.customerprofile.service.CustomerProfileRepo.GetProfileResult
import com.taltelin.mobile.customerprofile.service.CustomerProfileRepo.PersonalInformationCallback
import com.taltelin.mobile.customerprofile.service.CustomerProfileRepo.PersonalInformationResult
import com.taltelin.mobile.store.model.Address
import com.taltelin.mobile.user.service.UserService
import com.taltelin.mobile.viewmodel.MultiObserverSingleLiveEvent
import com.taltelin.mobile.viewmodel.SingleLiveEvent
import javax.inject.Inject
import kotlinx.coroutines.launch

class MyAccountViewModel @Inject constructor(
    private val taltelinContext: TaltelinContext,
    private val customerProfileRepo: CustomerProfileRepo,
    private val userService: UserService,
    private val configurationComponent: ConfigurationComponent,
) : ViewModel() {

    /**
     * This represents the current state of the social unlink.
     */
    sealed class GoogleUnlinkResult {
        object Success : GoogleUnlinkResult()
        object Failure : GoogleUnlinkResult()

    }

    private val socialUnlinkResultEvents: MutableLiveData<GoogleUnlinkResult> = MutableLiveData()
    private val myAccountView: MutableLiveData<MyAccountView> = MutableLiveData()
    private val signOutRequest = MutableLiveData<Unit>()
    private val showAddressAlert = SingleLiveEvent<Boolean>()

    private val updatePersonalInformation =
        MultiObserverSingleLiveEvent<PersonalInformationResult>()

    private val getProfile = MutableLiveData<GetProfileResult>()

    /**
     * Read once at construction, so a flag change shows only in a new view model.
     */
    val shouldShowNativeWallet = ConfigurationClient.isBootstrapFeatureEnabled(
        taltelinContext,
        NATIVE_WALLET_IN_ACCOUNTS
    )

    private val personalInformationCallback = object : PersonalInformationCallback {
        override fun onResults(result: PersonalInformationResult) {
            // postValue lets the repo call back from any thread; the event type delivers each
            // result once to each observer.
            updatePersonalInformation.postValue(result)
        }
    }

    private val getProfileCallback = object : GetProfileCallback {
        override fun onResults(result: GetProfileResult) {
            // postValue lets the repo call back from any thread.
            getProfile.postValue(result)
        }
    }

    fun switchScreen(value: MyAccountView) {
        myAccountView.value = value
    }

    fun unlinkSocial() {
        viewModelScope.launch {
            val result = userService.googleSocialUnlink()
            if (result == UserService.SocialUnlinkResult.Success) {
                // postValue is used because this runs in a coroutine; a result that is neither
                // Success nor Failure posts nothing.
                socialUnlinkResultEvents.postValue(GoogleUnlinkResult.Success)
            } else if (result == UserService.SocialUnlinkResult.Failure) {
                socialUnlinkResultEvents.postValue(GoogleUnlinkResult.Failure)
            }
        }
    }

    val socialUnlinkResulLiveData: LiveData<GoogleUnlinkResult> get() {
        return socialUnlinkResultEvents
    }

    fun navigateToSignOutState() {
        signOutRequest.value = Unit
    }

    /**
     * Resets the profile result to Idle so observers stop reacting to the last result.
     */
    fun setIdleGetProfileState() {
        getProfile.value = GetProfileResult.Idle
    }

    /**
     * The profile is requested as soon as the view model is created, so profile results can arrive
     * before any screen is shown.
     */
    init {
        setProfile()
    }

    fun updateProfileName(
        firstName: String,
        lastName: String
    ) {
        val customerProfile = CustomerProfileUtil.getCustomerProfile(taltelinContext)
        // Fields the user is not editing come from the cached profile, defaulting to empty
        // strings, because the update sends every field at once.
        val homePhoneNumber = customerProfile?.homePhoneNumber ?: ""
        val mobilePhoneNumber = customerProfile?.mobilePhoneNumber ?: ""
        updateProfile(
            firstName,
            lastName,
            homePhoneNumber,
            mobilePhoneNumber,
            customerProfile?.homeAddress
        )
    }

    fun updateProfilePhoneNumber(
        homePhoneNumber: String,
        mobilePhoneNumber: String
    ) {
        val customerProfile = CustomerProfileUtil.getCustomerProfile(taltelinContext)
        val firstName = customerProfile?.firstName ?: ""
        val lastName = customerProfile?.lastName ?: ""
        updateProfile(
            firstName,
            lastName,
            homePhoneNumber,
            mobilePhoneNumber,
            customerProfile?.homeAddress
        )
    }

    fun updateProfileHomeAddress(
        mailingAddress: Address
    ) {
        val customerProfile = CustomerProfileUtil.getCustomerProfile(taltelinContext)
        val firstName = customerProfile?.firstName ?: ""
        val lastName = customerProfile?.lastName ?: ""
        val homePhoneNumber = customerProfile?.homePhoneNumber ?: ""
        val mobilePhoneNumber = customerProfile?.mobilePhoneNumber ?: ""
        updateProfile(firstName, lastName, homePhoneNumber, mobilePhoneNumber, mailingAddress)
    }

    /**
     * Builds the full personal information and sends it; the outcome arrives through
     * personalInformationCallback.
     */
    private fun updateProfile(
        firstName: String,
        lastName: String,
        homePhoneNumber: String,
        mobilePhoneNumber: String,
        homeAddress: Address? = null
    ) {
        val customerProfile = PersonalInformation.Builder().setFirstName(firstName)
            .setLastName(lastName)
            .setHomePhoneNumber(homePhoneNumber).setMobilePhoneNumber(mobilePhoneNumber)
            .setHomeAddress(homeAddress).build()
        val contract = PersonalInformationContract.fromModel(customerProfile)
        customerProfileRepo.updatePersonalInformation(contract, personalInformationCallback)
    }

    internal val showAlertLiveData: LiveData<Boolean> get() {
        return showAddressAlert
    }

    fun checkToShowAddressAlert() {
        // The alert shows only when the address book feature is on, the user has not dismissed it,
        // and the profile has no HOME address.
        if (isMailingAddressRedesignEnabled() && !isClosedBefore() && !isMailingAddressExist()) {
            showAddressAlert.postValue(true)
        } else {
            showAddressAlert.postValue(false)
        }
    }

    fun hideAddressAlert() {
        // Saves the dismissal before hiding so later checks keep the alert hidden.
        taltelinContext.preferencesManager.setBoolean(EXTRA_HIDE_ADDRESS_ALERT, true)
        showAddressAlert.postValue(false)
    }

    fun setProfile() {
        customerProfileRepo.getProfile(getProfileCallback)
    }

    val myAccountViewLiveData: LiveData<MyAccountView> get() {
        return myAccountView
    }

    val signOutRequestLiveData: LiveData<Unit> get() {
        return signOutRequest
    }

    val updatePersonalInformationLiveData: LiveData<PersonalInformationResult> get() {
        return updatePersonalInformation
    }

    val profileLiveData: LiveData<GetProfileResult> get() {
        return getProfile
    }

    /**
     * A missing preference counts as not dismissed, so the alert can show on first use.
     */
    private fun isClosedBefore(): Boolean =
        taltelinContext.preferencesManager
            .exists(EXTRA_HIDE_ADDRESS_ALERT) &&
            taltelinContext.preferencesManager.getBoolean(EXTRA_HIDE_ADDRESS_ALERT)

    fun isMailingAddressRedesignEnabled(): Boolean =
        configurationComponent
            .isBootstrapFeatureEnabled(BootstrapFeature.ADDRESS_BOOK_V1)

    /**
     * Only an address of type HOME counts; a missing profile counts as no address.
     */
    private fun isMailingAddressExist(): Boolean {
        val existAddressAlready = CustomerProfileUtil.getCustomerProfile(taltelinContext)
            ?.addresses
            ?.find { it.addressType == Address.Type.HOME }
        return existAddressAlready != null
    }

    companion object {
        /**
         * The stored key string differs from the constant's name, so renaming either side loses
         * alerts users already dismissed.
         */
        const val EXTRA_HIDE_ADDRESS_ALERT = "EXTRA_SHOW_ADDRESS_ALERT"
    }
}
