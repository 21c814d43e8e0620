package com.taltelin.mobile.checkout.ui.schedule.feesandlocation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltelin.mobile.Content
import com.taltelin.mobile.Error
import com.taltelin.mobile.Lce
import com.taltelin.mobile.Loading
import com.taltelin.mobile.addressbook.config.AddressBookPreferences
import com.taltelin.mobile.addressdomain.AddressContract
import com.taltelin.mobile.checkout.domain.AddressValidForModality
import com.taltelin.mobile.checkout.domain.ClickListCheckout
import com.taltelin.mobile.checkout.domain.FulfillmentType
import com.taltelin.mobile.checkout.domain.NewDeliveryProvider
import com.taltelin.mobile.checkout.domain.NewFeesJsonWrapper
import com.taltelin.mobile.checkout.interactors.FeesManager
import com.taltelin.mobile.checkout.interactors.ShippingServiceManager
import com.taltelin.mobile.checkout.ui.schedule.SchedulingLiveData
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.store.StoreManagerComponent
import com.taltelin.mobile.store.model.TaltelinStore
import com.taltelin.mobile.store.model.ShoppingContext
import com.taltelin.mobile.store.utils.ShoppingContextUtils
import com.taltelin.mobile.storelocator.domain.StoreMapper
import com.taltelin.mobile.util.app.ApplicationException
import com.taltelin.mobile.viewmodel.SingleLiveEvent
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** This class holds logic of view model for Fees and Location fragment. */
class FeesAndLocationViewModel
@Inject
constructor(
    private val taltelinContext: TaltelinContext,
    private val clickListCheckout: ClickListCheckout,
    private val schedulingLiveData: SchedulingLiveData,
    private val feesManager: FeesManager,
    private val addressBookPreferences: AddressBookPreferences,
    private val shippingServiceManager: ShippingServiceManager
) : ViewModel() {

    /** States of the checkout address. */
    enum class STATE {

        /** When address is eligible. */
        ADDRESS_ELIGIBLE,

        /** When address eligibility finds out that address has corrected. */
        ADDRESS_ELIGIBLE_CORRECTED,

        /** When address is not eligible. */
        ADDRESS_INELIGIBLE,

        /** When there is no address. */
        NO_ADDRESS
    }

    /** Data Model associated with fees provided by fees endpoint. */
    data class FeeInfoWrapper(
        private val feesJsonWrapper: NewFeesJsonWrapper,
        private val fulfillmentType: FulfillmentType
    ) {

        /** Original Fees. */
        var originalFee: Double? = null

        /** Final fees i.e if promotions are applied on original fee. */
        var finalFee: Double? = null

        /** Name of a promotion applied (if any) on the originalFee. */
        var promoName: String? = null

        init {
            // Only the first fee adjustment is read; later entries are ignored. An empty or null
            // list leaves all three fields null.
            val feeAdjustment = feesJsonWrapper.feeAdjustments?.firstOrNull()

            finalFee = feeAdjustment?.finalPrice

            originalFee = feeAdjustment?.regularPrice

            promoName = feeAdjustment?.promotion?.name
        }
    }

    /**
     * live data object associated with @FeeInfoWrapper to be updated by success & failure responses
     * from fees endpoints.
     */
    private val feesLiveData = SingleLiveEvent<Lce<FeeInfoWrapper?>?>()

    internal fun getFeesData(): LiveData<Lce<FeeInfoWrapper?>?> {
        return feesLiveData
    }

    /** Live data Object to be updated with the pickup store. */
    private val storeLiveData = SingleLiveEvent<Lce<TaltelinStore?>?>()

    /** Data Model for holding address info */
    data class AddressWrapper(val address: AddressContract, var eligible: Boolean = true)

    /** live data object associated with @AddressWrapper to be updated by address data. */
    private val addressLiveData = SingleLiveEvent<Lce<AddressWrapper?>?>()

    internal fun getStoreData(): LiveData<Lce<TaltelinStore?>?> {
        return storeLiveData
    }

    internal fun getAddressData(): LiveData<Lce<AddressWrapper?>?> {
        return addressLiveData
    }

    /** Live Data object to be updated with the fulfillment type of [clickListCheckout]. */
    private val fulfillmentTypeLiveData = SingleLiveEvent<FulfillmentType>()

    internal fun getFulfillmentTypeData(): LiveData<FulfillmentType> {
        return fulfillmentTypeLiveData
    }

    /**
     * Live data object to be updated by [handleAddressEligibility]. Tells whether the address was
     * eligible or not.
     */
    private val mutableAddressStateLiveData = MutableLiveData<STATE>()

    internal val addressStateLiveData: LiveData<STATE>
        get() = mutableAddressStateLiveData

    // Only an ineligible result changes the state; true is ignored here, because the eligible and
    // corrected states come from the shipping response handlers.
    private fun handleAddressEligibility(eligible: Boolean) {
        if (!eligible) {
            mutableAddressStateLiveData.postValue(STATE.ADDRESS_INELIGIBLE)
        }
    }

    var fulfillmentType: FulfillmentType? = null

    /**
     * Get [fulfillmentType] from [clickListCheckout] and fetch appropriate data (address/store)
     * associated with it
     */
    fun getDataByFulfillmentType() {
        // Resets the address state first so a state left over from an earlier fulfillment type is
        // not shown; getAddress posts NO_ADDRESS again only when no saved address exists.
        mutableAddressStateLiveData.postValue(STATE.NO_ADDRESS)
        fulfillmentType = clickListCheckout.fulfillmentType
        when (fulfillmentType) {
            FulfillmentType.ELVETRO -> {
                val shoppingContext = clickListCheckout.getShoppingContext()
                // A elvetro store counts as click-list only if the shopping context is valid and
                // the store offers service code "94"; otherwise no location is loaded and the
                // fragment is told the store lacks the service.
                if (checkIfShoppingContextIsClickList(shoppingContext)) {
                    getLocation()
                    nonClickListStoreLD.postValue(false)
                } else {
                    nonClickListStoreLD.postValue(true)
                }
            }
            FulfillmentType.HOME_DELIVERY -> {
                getLocation()
            }
            FulfillmentType.SHIP_TO_HOME -> {
                getLocation()
            }
            else -> {
            }
        }
        // Posted after the location requests start, so observers may see address or store data
        // before the fulfillment type arrives.
        fulfillmentTypeLiveData.postValue(clickListCheckout.getFulfillmentType())
    }

    /** Function to launch coroutine for Get fees endpoint. */
    private fun getFees(taltelinStore: TaltelinStore?) {
        viewModelScope.launch {
            // Ship-to-home orders never request fees; the coroutine returns with no Loading,
            // Content or Error posted, so fee observers keep their last value.
            if (clickListCheckout.getFulfillmentType() == FulfillmentType.SHIP_TO_HOME) {
                return@launch
            }
            taltelinStore?.let {
                feesLiveData.postValue(Loading)

                val fulfillment =
                    if (clickListCheckout.isInstacartOrder()) {
                        NewDeliveryProvider.InstacartDelivery.name
                    } else {
                        clickListCheckout.getFulfillmentType().toString()
                    }

                val feesJsonWrapper =
                    withContext(Dispatchers.IO) { feesManager.getFees(it, fulfillment) }
                // A null response from the fees manager is handled the same as a missing store:
                // scheduling gets a fees error and the fees stream gets Error.
                feesJsonWrapper?.let { handleSuccessFeeResponse(it) } ?: handleErrorFeeResponse()
            }
                ?: handleErrorFeeResponse()
        }
    }

    // Re-reads the current store from scheduling instead of caching it, so a retry always uses the
    // latest delivery or pickup store. Any type other than delivery or elvetro throws, including
    // ship-to-home, so callers must not offer a retry there.
    fun retryFees() {
        when (clickListCheckout.getFulfillmentType()) {
            FulfillmentType.HOME_DELIVERY -> {
                getFees(schedulingLiveData.deliveryStoreLiveData.value)
            }
            FulfillmentType.ELVETRO -> {
                getFees(schedulingLiveData.pickupStoreLiveData.value)
            }
            else -> {
                throw IllegalStateException(
                    "${clickListCheckout.getFulfillmentType()} Not Supported for fees"
                )
            }
        }
    }

    /**
     * Implement actions on success get Fee call.
     *
     * @param feesJsonWrapper model class pertaining to fees info.
     */
    private fun handleSuccessFeeResponse(feesJsonWrapper: NewFeesJsonWrapper) {
        // update fees in checkout object
        updateFees(feesJsonWrapper)
        val feeInfoWrapper = buildFeesInfoWrapper(feesJsonWrapper)
        feesLiveData.postValue(Content(feeInfoWrapper))
        // pass the final fee to scheduling, or report an error when there is none
        feeInfoWrapper.finalFee?.let { schedulingLiveData.setFeesValue(it) }
            ?: schedulingLiveData.setFeesError()
    }

    /**
     * Update fees from [feesJsonWrapper] in [clickListCheckout].
     *
     * @param feesJsonWrapper Model class which represents Fees response.
     */
    private fun updateFees(feesJsonWrapper: NewFeesJsonWrapper) {
        // When the response has no adjustment list, the fees already held by checkout are left as
        // they were rather than cleared.
        feesJsonWrapper.feeAdjustments?.let {
            clickListCheckout.newUpdateFees(it.toMutableList())
        }
    }

    /** Implement actions in case Get Fee call fails. */
    private fun handleErrorFeeResponse() {
        schedulingLiveData.setFeesError()
        feesLiveData.postValue(Error(ApplicationException("", "")))
    }

    private fun buildFeesInfoWrapper(feesJsonWrapper: NewFeesJsonWrapper): FeeInfoWrapper {
        return FeeInfoWrapper(feesJsonWrapper, clickListCheckout.getFulfillmentType())
    }

    /** Update checkout shoppingContext with the one from [StoreManagerComponent]. */
    fun updateCheckoutShoppingContext() {
        clickListCheckout.setShoppingContext(
            (taltelinContext.getComponent(
                StoreManagerComponent::class.java
            ) as StoreManagerComponent)
                .getCheckoutShoppingContext()
        )
    }

    /** Perform actions to fetch location corresponding to any [FulfillmentType]. */
    fun getLocation() {
        // Any fulfillment type other than elvetro loads an address, including a null type.
        when (clickListCheckout.getFulfillmentType()) {
            FulfillmentType.HOME_DELIVERY -> getAddress()
            FulfillmentType.ELVETRO -> getStore()
            FulfillmentType.SHIP_TO_HOME -> getAddress()
            else -> getAddress()
        }
    }

    /**
     * Validate the address
     *
     * @param address which needs to be validated.
     */
    fun validateAddress(address: AddressContract?) {
        // A null address is ignored, so the previous address remains on screen.
        if (address != null) {
            // Ship-to-home addresses are not shown directly: the old location is cleared, then the
            // address is shown only after the eligibility check returns, possibly corrected.
            if (fulfillmentType == FulfillmentType.SHIP_TO_HOME) {
                schedulingLiveData.clearLocation()
                checkShippingEligibility(address)
            } else updateAddress(address)
        }
    }

    /**
     * 1. Update [addressLiveData] so that Fragment can set address view. 2. Set the checkout
     * address in [schedulingLiveData].
     *
     * @param address Eligible address.
     */
    private fun updateAddress(address: AddressContract?) {
        address?.let {
            addressLiveData.postValue(Content(AddressWrapper(address)))
            schedulingLiveData.setCheckoutAddress(
                address
            )
        }
    }

    /**
     * Function to launch coroutine for checking shipping address eligibility and correction.
     *
     * @param checkoutAddress to be checked for eligibility.
     */
    private fun checkShippingEligibility(checkoutAddress: AddressContract) {
        viewModelScope.launch {
            val addressEligibilityResponse =
                withContext(Dispatchers.IO) {
                    shippingServiceManager.checkShippingEligibility(checkoutAddress)
                }
            handleShippingEligibilityResponse(addressEligibilityResponse)
        }
    }

    /**
     * Update address & eligibility status of address and accordingly broadcast action to
     * SchedulingViewModel via schedulingLiveData.
     *
     * @param addressEligibilityResponse Corresponding address Eligibility response.
     */
    private fun handleShippingEligibilityResponse(addressEligibilityResponse: AddressValidForModality?) {
        addressEligibilityResponse
            ?.also {
                // set the location in scheduling
                schedulingLiveData.setLocation(it.locationData.location)
                if (it.isEligible) {
                    mutableAddressStateLiveData.postValue(STATE.ADDRESS_ELIGIBLE)
                    schedulingLiveData.postAddressEligibility(true)
                } else {
                    schedulingLiveData.postAddressEligibility(false)
                }
                // Runs after eligibility is posted, so it also runs for ineligible addresses; the
                // address returned in the response, not the one the user entered, is what gets
                // displayed and saved.
                handleShippingAddressCorrection(addressEligibilityResponse)
            }
            ?: onEligibilityError()
    }

    private fun onEligibilityError() {
        // Only the address stream gets the error; scheduling eligibility and location are not
        // updated on failure.
        addressLiveData.postValue(Error(ApplicationException("")))
    }

    /**
     * Update [mutableAddressStateLiveData] value with appropriate corrected state. And call
     * [updateAddress] to store corrected address.
     *
     * @param addressEligibilityResponse Corresponding address Eligibility response.
     */
    private fun handleShippingAddressCorrection(addressEligibilityResponse: AddressValidForModality?) {
        addressEligibilityResponse?.let {
            // Only the corrected flag sets a state here; an uncorrected eligible address leaves
            // the state unchanged.
            if (addressEligibilityResponse.corrected) {
                mutableAddressStateLiveData.postValue(STATE.ADDRESS_ELIGIBLE_CORRECTED)
            }
            updateAddress(addressEligibilityResponse.locationData.address)
        }
    }

    /**
     * Get store from [clickListCheckout], update storeLiveData and set it as pickup store in
     * [schedulingLiveData].
     */
    private fun getStore() {
        with(clickListCheckout.getShoppingContext()) {
            // Reads the store straight from the shopping context without the validity check used
            // for elvetro, so callers should only reach this after that check has passed.
            val store = StoreMapper().map(location.destination.store)

            storeLiveData.postValue(Content(store))

            // Setting the pickup store also triggers pickupStoreObserver, which starts the fee
            // request for that store.
            schedulingLiveData.setPickupStore(store)
        }
    }

    /**
     * Get address from preferences and update via [addressLiveData].
     *
     * Also, notify SchedulingViewModel via [schedulingLiveData] that address has been updated.
     */
    private fun getAddress() {
        val address =
            addressBookPreferences.lastUsedAddress()?.run {
                AddressContract(
                    addressLines = listOf(
                        streetAddress,
                        if (addressLine2.isNullOrBlank()) "" else addressLine2
                    ),
                    cityTown = city,
                    stateProvince = state,
                    postalCode = postalCode,
                    countryCode = countryCode
                )
            }

        address?.let {
            // Loading is posted only when a saved address exists; with none, the address stream
            // keeps its previous value and only the state changes.
            addressLiveData.postValue(Loading)
            // Compares against the field set in getDataByFulfillmentType; if that has not run yet,
            // the field is null and the eligibility check is skipped.
            if (fulfillmentType == FulfillmentType.SHIP_TO_HOME) {
                checkShippingEligibility(it)
            } else updateAddress(it)
        }
            ?: run {
                // no saved address
                mutableAddressStateLiveData.postValue(STATE.NO_ADDRESS)
            }
    }

    /** Observe [schedulingLiveData.getAddressEligibleLD] so as to handleEligibility. */
    private val addressEligibleObserver: Observer<Boolean> = Observer {
        handleAddressEligibility(it)
    }

    /**
     * Observe [schedulingLiveData.getDeliveryStoreLiveData] so as to get fees for appropriate
     * store.
     */
    private val deliveryStoreObserver: Observer<TaltelinStore> = Observer {
        getFees(taltelinStore = it)
    }

    /**
     * Observe [schedulingLiveData.getPickupStoreLiveData] so as to get fees for appropriate store.
     */
    private val pickupStoreObserver: Observer<TaltelinStore> = Observer {
        getFees(taltelinStore = it)
    }

    // Registered with observeForever because a ViewModel has no lifecycle owner; each observer
    // must be removed in onCleared or it keeps this ViewModel alive after the screen is gone.
    init {
        schedulingLiveData.addressEligibleLD.observeForever(addressEligibleObserver)
        schedulingLiveData.deliveryStoreLiveData.observeForever(deliveryStoreObserver)
        schedulingLiveData.pickupStoreLiveData.observeForever(pickupStoreObserver)
    }

    // Removes the same three observer instances added in init; removal only works because the
    // observers are held in fields rather than created inline.
    override fun onCleared() {
        super.onCleared()
        schedulingLiveData.addressEligibleLD.removeObserver(addressEligibleObserver)
        schedulingLiveData.deliveryStoreLiveData.removeObserver(deliveryStoreObserver)
        schedulingLiveData.pickupStoreLiveData.removeObserver(pickupStoreObserver)
    }

    companion object {

        /** Unique Key Associated with [FeesAndLocationViewModel] */
        const val FEES_AND_LOCATION_VIEW_MODEL: String = "FEES_AND_LOCATION_VIEW_MODEL"
    }

    private fun checkIfShoppingContextIsClickList(shoppingContext: ShoppingContext): Boolean =
        (ShoppingContextUtils.isValid(shoppingContext) &&
            shoppingContext.location.destination.store.isServiceAvailable("94"))

    /**
     * This live data will be used to figure out whether selected store in fulfillmentFragment
     * supports clickList Service or not.
     */
    private val nonClickListStoreLD = SingleLiveEvent<Boolean>()

    internal fun getNonClickListStoreLiveData(): LiveData<Boolean> = nonClickListStoreLD
}
