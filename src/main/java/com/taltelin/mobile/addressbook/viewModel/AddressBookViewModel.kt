package com.taltelin.mobile.addressbook.viewModel

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.taltelin.mobile.addressbook.config.AddressBookPreferences
import com.taltelin.mobile.addressbook.config.AddressRepo
import com.taltelin.mobile.addressbook.config.AddressRepo.AddressResult
import com.taltelin.mobile.addressbook.config.AddressRepo.AddressValidationResult
import com.taltelin.mobile.addressbook.view.AddressBookActivity
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.checkout.domain.AddressValidationRequest
import com.taltelin.mobile.checkout.domain.AddressValidationResponse
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.customer.profile.contract.PersonalInformationContract
import com.taltelin.mobile.customer.profile.model.CustomerProfile
import com.taltelin.mobile.customer.profile.model.PersonalInformation
import com.taltelin.mobile.customer.profile.util.CustomerProfileUtil
import com.taltelin.mobile.customerprofile.service.CustomerProfileRepo
import com.taltelin.mobile.store.model.Address
import com.taltelin.mobile.viewmodel.SingleLiveEvent
import javax.inject.Inject

class AddressBookViewModel @Inject constructor(
    taltelinContext: TaltelinContext,
    private val configurationComponent: ConfigurationComponent,
    private val customerProfileRepo: CustomerProfileRepo,
    private val addressRepo: AddressRepo,
    private val addressBookPreferences: AddressBookPreferences
) : ViewModel() {

    /**
     * lateinit: reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var actionType: AddressBookActivity.AddressAction

    /**
     * [AddressBookView] represents the possible views the [AddressBookActivity] should navigate to.
     */
    sealed class AddressBookView {
        /**
         * The initial View the [AddressBookActivity] should navigate to.
         */
        object WelcomeView : AddressBookView()

        /**
         * The address list view, containing the list of addresses
         * for the current user.
         */
        object AddressListView : AddressBookView()

        /**
         * The view which should be displayed when the user wants to add a new
         * address, usually a view with a form for filing in the details of the new
         * address.
         */
        object AddAddressView : AddressBookView()

        /**
         * The view which should be displayed when the user wants to edit an address.
         */
        data class EditAddressView(val address: Address) : AddressBookView()
    }

    /**
     * [SaveResult] represents the possible success or failure of
     * processing a save of an address
     */
    sealed class SaveResult {
        object Success : SaveResult()
        object Failure : SaveResult()
    }

    /**
     * [AddressState] represents the state of the address list.
     */
    data class AddressState(
        val addresses: List<Address> = emptyList()
    ) {
        /**
         * True when at least one address is HOME; an empty list gives false.
         */
        val hasHomeAddress = addresses.any { it.isMailingAddress() }
    }

    companion object {
        /**
         * HOME is the only type treated as the mailing address.
         */
        fun Address.isMailingAddress(): Boolean {
            return this.addressType == Address.Type.HOME
        }
    }

    /**
     * [customerProfile] is the Customer Object that has an emailAddress and addresses.
     * Setting it refreshes [addressListState].
     */
    @VisibleForTesting
    var customerProfile: CustomerProfile? = null
        set(value) {
            // Any assignment, including null, replaces the whole address list; null clears it to
            // empty.
            field = value
            value?.let {
                // With the address book flag on, every address is kept with HOME first; with it
                // off, only the first HOME address is kept, giving a list of zero or one entries.
                addressListState = if (addressBookEnabled()) {
                    addressListState.copy(populateAddressesForAddressBookFlow(it))
                } else {
                    addressListState.copy(populateAddressesForMailingAddressFlow(it))
                }
            } ?: run { addressListState = addressListState.copy(emptyList()) }
        }

    @VisibleForTesting
    var addressListState = AddressState()
        set(value) {
            // postValue is used because this setter also runs from repository callbacks, which may
            // arrive off the main thread.
            field = value
            addresses.postValue(field)
        }

    /**
     * SingleLiveEvent streams carry one-time events such as navigation, loading and results;
     * MutableLiveData holds state that a view replays on resubscribe.
     */
    private val navigation = SingleLiveEvent<AddressBookView>()
    private val addresses = MutableLiveData<AddressState>()
    private val loading = SingleLiveEvent<Boolean>()
    private val saveResult = SingleLiveEvent<SaveResult>()
    private val validateAddressResponse = SingleLiveEvent<AddressValidationResponse>()
    private val showMailingAddress = MutableLiveData<Boolean>()
    private val recyclerViewPadding = MutableLiveData<Int>()

    val navigationEvents: LiveData<AddressBookView> = navigation

    val addressState: LiveData<AddressState> = addresses

    val loadingState: LiveData<Boolean> = loading

    val saveResultEvents: LiveData<SaveResult> = saveResult

    /**
     * returns result of verifying edited address
     */
    val validateAddressEvents: LiveData<AddressValidationResponse> = validateAddressResponse

    /**
     * Returns the mailing address visibility state.
     */
    val showMailingAddressState: LiveData<Boolean> = showMailingAddress

    /**
     * Returns the recycler view bottom padding
     * provided by the Activity
     */
    val recyclerViewBottomPadding: LiveData<Int> = recyclerViewPadding

    /**
     * This observer watches for the result of a save operation so that the correct
     * view can be displayed to the user. For example, when the user first saves an address
     * they should see the user address list view.
     */
    private val saveResultObserver = Observer<SaveResult> {
        // Failure posts are ignored here; the observing view handles them, and the current view
        // stays in place.
        if (it == SaveResult.Success) {
            if (addressBookPreferences.shouldShowAddressBookWelcomeScreen() &&
                addressListState.addresses.isNotEmpty()
            ) {
                // The welcome screen is marked seen only once the user has at least one address
                // after a successful save, so navigateToDefaultView below then posts
                // AddressListView instead of WelcomeView in the address book flow.
                onAddressBookWelcomeSeen()
            }
            navigateToDefaultView()
        }
    }

    init {
        // observeForever needs no lifecycle owner, so the observer is removed in onCleared to
        // avoid leaking this ViewModel through saveResult.
        saveResult.observeForever(saveResultObserver)
        // Assigning through the property setter fills addressListState and posts the first
        // AddressState before any view subscribes.
        customerProfile = CustomerProfileUtil.getCustomerProfile(taltelinContext)
    }

    /**
     * [navigateToDefaultView] posts a [AddressBookView] to the navigation LiveDataEvent
     * The Fragment observing the navigation event will know which view the
     * Activity wants displayed when this action is called.
     */
    fun navigateToDefaultView() {
        if (addressBookEnabled()) {
            if (addressBookPreferences.shouldShowAddressBookWelcomeScreen()) {
                navigation.postValue(AddressBookView.WelcomeView)
            } else {
                navigation.postValue(AddressBookView.AddressListView)
            }
        } else {
            // Without the address book flag, the welcome screen depends only on whether a mailing
            // address exists, not on the stored preference.
            if (addressListState.addresses.isEmpty()) {
                navigation.postValue(AddressBookView.WelcomeView)
            } else {
                navigation.postValue(AddressBookView.AddressListView)
            }
        }
    }

    /**
     * Reads the ADDRESS_BOOK_V2 bootstrap flag on every call, so the flow chosen can change
     * between calls.
     */
    fun addressBookEnabled(): Boolean {
        return configurationComponent.isBootstrapFeatureEnabled(
            BootstrapFeatureWrapper.BootstrapFeature.ADDRESS_BOOK_V2
        )
    }

    fun addAddress() {
        navigation.postValue(AddressBookView.AddAddressView)
    }

    /**
     * [editAddress] posts a [AddressBookView] to the navigation LiveDataEvent
     * The Fragment observing the navigation event will know that you want
     * to display an edit view to the user with the appropriate address filled in.
     */
    fun editAddress(address: Address) {
        navigation.postValue(AddressBookView.EditAddressView(address))
    }

    /**
     * [addOrEditAddress] will be called when the user saves an
     * address. It adds the address when it has no id yet,
     * otherwise it updates it through the repository.
     */
    fun addOrEditAddress(address: Address) {
        // loading is set true here and set false only by the final callback of the chain, so each
        // path that fails or finishes must post false.
        loading.postValue(true)
        // Both null and "" ids count as a new address.
        if (address.addressId.isNullOrEmpty()) {
            addNewAddress(address)
        } else {
            updateAddress(address)
        }
    }

    /**
     * This method deletes [address] from the user's
     * account and updates the UI stream
     */
    fun deleteExistingAddress(address: Address) {
        loading.postValue(true)
        deleteAddress(address)
    }

    /**
     * This method validates a new / edited [address]
     */
    fun validateAddress(address: Address) {
        loading.postValue(true)
        validate(address)
    }

    /**
     * Returns the type for the default address: HOME when the user has no
     * HOME address yet, otherwise DELIVERY.
     */
    fun getDefaultAddressType(): Address.Type =
        customerProfile?.addresses.orEmpty().find { it.addressType == Address.Type.HOME }
            ?.let { Address.Type.DELIVERY }
            ?: Address.Type.HOME

    /**
     * This function sets [isVisible] as the new visibility state to determine if to show mailing address title and the
     * divider by using an observer.
     */
    fun setMailingAddressVisibility(isVisible: Boolean) {
        showMailingAddress.postValue(isVisible)
    }

    /**
     * This method saves bottom padding for recycler view [pixels] to be handled
     */
    fun setRecyclerViewBottomPadding(pixels: Int) {
        recyclerViewPadding.postValue(pixels)
    }

    private fun populateAddressesForAddressBookFlow(customerProfile: CustomerProfile): List<Address> {
        // sortedByDescending is stable: HOME addresses (true) come first and every group keeps its
        // original order, e.g. [DELIVERY a, HOME b, DELIVERY c] becomes [b, a, c].
        return customerProfile.addresses
            ?.sortedByDescending { it.isMailingAddress() }
            ?: emptyList()
    }

    private fun populateAddressesForMailingAddressFlow(customerProfile: CustomerProfile): List<Address> {
        return listOfNotNull(
            customerProfile.addresses
                ?.firstOrNull { it.isMailingAddress() }
        )
    }

    override fun onCleared() {
        super.onCleared()
        saveResult.removeObserver(saveResultObserver)
    }

    // Updates the customer's personal information and then reloads the customerProfile
    // with the updated information.
    private fun updatePersonalInformationAndResetCustomerProfile(address: Address) {
        val personalInformation = PersonalInformation
            .Builder
            .fromCustomerProfile(customerProfile)
            .setHomeAddress(address)
            .build()

        // On success the returned profile replaces the current one before Success is posted, so
        // the save observer sees the refreshed address list.
        customerProfileRepo.updatePersonalInformationAndResetCustomerProfile(
            PersonalInformationContract.fromModel(personalInformation),
            object : CustomerProfileRepo.GetProfileCallback {
                override fun onResults(result: CustomerProfileRepo.GetProfileResult) {
                    when (result) {
                        is CustomerProfileRepo.GetProfileResult.Success -> {
                            customerProfile = result.customerProfile
                            saveResult.postValue(SaveResult.Success)
                            loading.postValue(false)
                        }
                        else -> {
                            saveResult.postValue(SaveResult.Failure)
                            loading.postValue(false)
                        }
                    }
                }
            }
        )
    }

    private fun resetCustomerProfile() {
        // Reloads the profile after a delete, add or update so addressListState reflects the
        // server; a failed reload reports the save as failed even though the write itself
        // succeeded.
        customerProfileRepo.getProfile(object : CustomerProfileRepo.GetProfileCallback {
            override fun onResults(result: CustomerProfileRepo.GetProfileResult) {
                when (result) {
                    is CustomerProfileRepo.GetProfileResult.Success -> {
                        customerProfile = result.customerProfile
                        saveResult.postValue(SaveResult.Success)
                        loading.postValue(false)
                    }
                    else -> {
                        saveResult.postValue(SaveResult.Failure)
                        loading.postValue(false)
                    }
                }
            }
        })
    }

    private fun deleteAddress(address: Address) {
        // Requires a non-null customerProfile; with none loaded the !! throws before any request
        // is sent.
        addressRepo.deleteAddress(
            customerProfile!!.emailAddress,
            address,
            object : AddressRepo.AddressCallback {
                override fun onResults(result: AddressResult) {
                    when (result) {
                        is AddressResult.Success -> {
                            // Success is only posted after the profile reload, so loading stays
                            // true until then.
                            resetCustomerProfile()
                        }
                        else -> {
                            saveResult.postValue(SaveResult.Failure)
                            loading.postValue(false)
                        }
                    }
                }
            }
        )
    }

    private fun addNewAddress(newAddress: Address) {
        addressRepo.addNewAddress(
            customerProfile!!.emailAddress,
            newAddress,
            object : AddressRepo.AddressCallback {
                override fun onResults(result: AddressResult) {
                    when (result) {
                        is AddressResult.Success -> {
                            // Saving a HOME address goes through the personal-information update
                            // as well, so the profile's home address stays in step with the
                            // address book; every other type only reloads the profile.
                            if (newAddress.addressType == Address.Type.HOME) {
                                // User added a new HOME address, we need to update the Personal Information as well.
                                updatePersonalInformationAndResetCustomerProfile(newAddress)
                            } else {
                                resetCustomerProfile()
                            }
                        }
                        else -> {
                            saveResult.postValue(SaveResult.Failure)
                            loading.postValue(false)
                        }
                    }
                }
            }
        )
    }

    private fun updateAddress(address: Address) {
        addressRepo.updateAddress(
            customerProfile!!.emailAddress,
            address,
            object : AddressRepo.AddressCallback {
                override fun onResults(result: AddressResult) {
                    when (result) {
                        is AddressResult.Success -> {
                            if (address.addressType == Address.Type.HOME) {
                                // User just edited a HOME address, we need to update the Personal Information as well.
                                updatePersonalInformationAndResetCustomerProfile(address)
                            } else {
                                resetCustomerProfile()
                            }
                        }
                        else -> {
                            saveResult.postValue(SaveResult.Failure)
                            loading.postValue(false)
                        }
                    }
                }
            }
        )
    }

    private fun validate(address: Address) {
        addressRepo.validateAddress(
            AddressValidationRequest(
                address.streetAddress,
                address.city,
                address.state,
                address.postalCode
            ),
            object : AddressRepo.AddressValidationCallback {
                override fun onResults(result: AddressValidationResult) {
                    // Loading is cleared before the result is handled, on every outcome.
                    loading.postValue(false)
                    when (result) {
                        is AddressValidationResult.Success -> {
                            // Only a corrected address yields a response; null tells the observer
                            // to go on with the normal add or edit, and an error is handled the
                            // same way.
                            if (result.addressValidationResponse.isCorrected) {
                                // Address was corrected, post the suggested address
                                validateAddressResponse.postValue(result.addressValidationResponse)
                            } else {
                                // No correction, follow normal address add/ edit
                                validateAddressResponse.postValue(null)
                            }
                        }
                        else -> {
                            // Address could not be verified due to error, follow normal address add/ edit
                            validateAddressResponse.postValue(null)
                        }
                    }
                }
            }
        )
    }

    fun onAddressBookWelcomeSeen() {
        addressBookPreferences.markAddressBookWelcomeScreenSeen()
    }

    fun addressSelected(address: Address) {
        // This goes straight to the update call without posting loading true, though its callbacks
        // still post loading false and a SaveResult.
        updateAddress(address)
    }
}
