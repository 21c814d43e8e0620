package com.taltelin.mobile.checkout.ui.schedule.timeslots

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.taltelin.mobile.addressdomain.AddressContract
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.domain.CartItem
import com.taltelin.mobile.cart.repository.CartHelper
import com.taltelin.mobile.checkout.domain.ClickListCheckout
import com.taltelin.mobile.checkout.domain.DateSlotWrapper
import com.taltelin.mobile.checkout.domain.FulfillmentType
import com.taltelin.mobile.checkout.domain.NewDeliveryDetailsResponse
import com.taltelin.mobile.checkout.domain.NewDeliveryProvider
import com.taltelin.mobile.checkout.domain.SchedulingSlot
import com.taltelin.mobile.checkout.domain.TimeSlotWrapper
import com.taltelin.mobile.checkout.domain.TimeSlotsResponse
import com.taltelin.mobile.checkout.interactors.TimeSlotsManager
import com.taltelin.mobile.checkout.ui.schedule.SchedulingLiveData
import com.taltelin.mobile.checkout.ui.schedule.analytics.SchedulingAnalyticsManager
import com.taltelin.mobile.checkout.utils.DeliveryPartnersUtils
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.store.StoreManagerComponent
import com.taltelin.mobile.store.model.TaltelinStore
import com.taltelin.mobile.store.model.Store
import com.taltelin.mobile.store.utils.ShoppingContextUtils
import com.taltelin.mobile.storelocator.domain.StoreMapper
import com.taltelin.mobile.viewmodel.SingleLiveEvent

import java.util.ArrayList

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * View Model for the View Time Slots screen which will handle event callbacks from the view and
 * translate the right data back.
 */
internal class TimeSlotsViewModel @Inject constructor(
    private val taltelinContext: TaltelinContext,
    private val schedulingLiveData: SchedulingLiveData,
    private val clickListCheckout: ClickListCheckout,
    internal val timeSlotsManager: TimeSlotsManager,
    private val cartHelper: CartHelper,
    private val deliveryPartnersUtils: DeliveryPartnersUtils,
    private val schedulingAnalyticsManager: SchedulingAnalyticsManager
) : ViewModel() {

    private var needsReservation: Boolean? = null
    private val fulfillmentTypeLiveData = SingleLiveEvent<FulfillmentType>()
    internal val fulfillmentTypeData: LiveData<FulfillmentType> = fulfillmentTypeLiveData

    private val timeSlotsStatusLD: MutableLiveData<STATE> = MutableLiveData()
    internal val timeSlotsStatusLiveData: LiveData<STATE> = timeSlotsStatusLD

    private val dateSlotsLD: SingleLiveEvent<ArrayList<DateSlotWrapper>?> = SingleLiveEvent()
    internal val dateSlotsLiveData: LiveData<ArrayList<DateSlotWrapper>?> = dateSlotsLD

    private val deliveryPartnerLD: SingleLiveEvent<DeliveryPartner?> = SingleLiveEvent()
    internal val deliveryPartnerLiveData: LiveData<DeliveryPartner?> = deliveryPartnerLD

    // This observer's purpose is to reset the states when a pickup store is selected and fetch new
    // time slots list to be shown to the end user
    private var pickupStoreObserver: Observer<TaltelinStore?> = Observer {
        // A null store is passed through on purpose. getPickupTimeSlots turns it into the error
        // state.
        viewModelScope.launch { getPickupTimeSlots(it) }
    }

    // This observer's purpose is to reset the states when a checkout address is selected and fetch
    // new delivery time slots list to be shown to the end user
    private var deliveryAddressObserver: Observer<AddressContract?> = Observer {
        viewModelScope.launch { setupDeliveryDetailsRequest(it) }
    }

    /**
     * Initializes the view model and fetches the shopping context to determine which fulfillment
     * type and how to fetch the time slots list to be shown back.
     */
    fun getViewConfig() {
        val fulfillmentType =
            FulfillmentType.byName(clickListCheckout.getShoppingContext().shipmentType)
        // The value is posted before the observer is registered, so the view learns the
        // fulfillment type even if the network fetch fails.
        fulfillmentTypeLiveData.postValue(fulfillmentType)
        // This is the initial state until an observer emits and a fetch starts. Once registered,
        // the observer can deliver the current value and replace it with Loading.
        timeSlotsStatusLD.postValue(STATE.NoTimeSlots)
        when (fulfillmentType) {
            FulfillmentType.ELVETRO -> {
                // observeForever is not tied to a lifecycle. onCleared removes this observer, and
                // calling getViewConfig twice would register the same observer again on the same
                // LiveData.
                schedulingLiveData.pickupStoreLiveData.observeForever(pickupStoreObserver)
            }
            FulfillmentType.HOME_DELIVERY -> {
                schedulingLiveData.checkoutAddressLiveData.observeForever(deliveryAddressObserver)
            }
            else -> throw IllegalStateException(
                "Invalid fulfillment type for time slots: $fulfillmentType"
            )
        }
    }

    /**
     * Re-fetch time slots based on the fulfillment type.
     */
    fun retry() = viewModelScope.launch {
        when (val fulfillmentType =
            FulfillmentType.byName(clickListCheckout.getShoppingContext().shipmentType)) {
            FulfillmentType.ELVETRO -> getPickupTimeSlots(schedulingLiveData.pickupStoreLiveData.value)
            FulfillmentType.HOME_DELIVERY -> setupDeliveryDetailsRequest(
                schedulingLiveData.checkoutAddressLiveData.value
            )
            else -> throw IllegalStateException("Invalid fulfillment type for timeslots: $fulfillmentType")
        }
    }

    /**
     * Obtains the selected time slot from the user and saves it.
     */
    fun onTimeSelected(time: TimeSlotWrapper) {
        val fulfillmentType =
            FulfillmentType.byName(clickListCheckout.getShoppingContext().shipmentType)
        val store: String?
        val division: String?
        when (fulfillmentType) {
            FulfillmentType.ELVETRO -> {
                store = schedulingLiveData.pickupStoreLiveData.value?.storeNumber
                division = schedulingLiveData.pickupStoreLiveData.value?.divisionNumber
            }
            FulfillmentType.HOME_DELIVERY -> {
                store = schedulingLiveData.deliveryStoreLiveData.value?.storeNumber
                division = schedulingLiveData.deliveryStoreLiveData.value?.divisionNumber
            }
            else -> throw IllegalStateException(
                "Invalid fulfillment type for timeslots: $fulfillmentType"
            )
        }
        schedulingLiveData.setSchedulingSlots(
            SchedulingSlot(
                reservationRequired = needsReservation,
                reservationId = time.reservationId,
                pickupDate = time.pickupDate,
                immediateHour = time.immediateHour,
                pickupBeginTime = time.pickupBeginTime,
                pickupEndTime = time.pickupEndTime,
                slotType = time.slotType,
                fulfillmentType = fulfillmentType,
                store = store,
                division = division
            )
        )
    }

    /**
     * Set the latest date selected by the user and their view of the displayed time slots.
     */
    fun onDateSelected(date: DateSlotWrapper, index: Int, fireAnalytics: Boolean) {
        if (fireAnalytics) {
            // Number of time slots counted as shown: five, or all of them once expanded
            var listSize = 5
            // The expanded count is used only when there are more than five slots. For example, 8
            // slots expanded reports 8, and 3 slots reports 5.
            if (date.expanded && date.timeSlotsList.size > 5) {
                listSize = date.timeSlotsList.size
            }
            // The index is converted to one-based for analytics.
            schedulingAnalyticsManager.fireDateSelectedEvent(
                index + 1, date.timeSlotsList.size, listSize
            )
        }
    }

    /**
     * User has tapped on the view more times handler.
     */
    fun onViewMoreTimesSelected() {
        schedulingAnalyticsManager.fireViewMoreTimesEvent()
    }

    /**
     * User has selected or deselected the terms and conditions
     */
    fun updateTermsAndConditionsCheck(isChecked: Boolean) {
        schedulingLiveData.setTermsAndConditionsCheck(isChecked)
    }

    /**
     * User has selected to schedule for pickup, display time slots and check their
     * reservation requirements.
     */
    internal suspend fun getPickupTimeSlots(store: TaltelinStore?) {
        if (store == null) {
            postErrorState()
        } else {
            timeSlotsStatusLD.postValue(STATE.Loading)
            val response = withContext(Dispatchers.IO) {
                timeSlotsManager.getPickupTimeSlots(store.divisionNumber, store.storeNumber)
            }
            handleTimeSlotsResponse(response)
        }
    }

    private fun handleTimeSlotsResponse(timeSlotsResponse: TimeSlotsResponse?) {
        if (timeSlotsResponse != null) {
            if (timeSlotsResponse.dateSlotsList.isNullOrEmpty()) {
                postNoTimeSlotsState()
            } else {
                // Pickup responses always mark a reservation as required. Delivery takes the flag
                // from the response instead.
                needsReservation = true
                timeSlotsStatusLD.postValue(STATE.Success)
                dateSlotsLD.postValue(timeSlotsResponse.dateSlotsList)
            }
        } else {
            postErrorState()
        }
    }

    /**
     * User has selected to schedule for delivery, display time slots and check their
     * reservation requirements.
     */
    internal suspend fun setupDeliveryDetailsRequest(deliveryAddress: AddressContract?) {
        // LOCK
        val zipcodeAndCartItemMutex = Mutex()
        // The mutex is created fresh on each call, so it serializes only this call's wait for the
        // cart callback. It does not serialize concurrent address changes. The success callback
        // unlocks it, so if the callback never fires, the withLock below suspends this coroutine
        // until the scope is cancelled.
        zipcodeAndCartItemMutex.lock()

        // Loading is posted before the cart is read, so the view shows progress during both the
        // cart lookup and the slots request.
        timeSlotsStatusLD.postValue(STATE.Loading)
        cartHelper.getCartItemsByFulfilmentType(
            clickListCheckout.getShoppingContext(),
            BasketType.FULFILLABLE,
            FulfillmentType.HOME_DELIVERY,
            { cartItems ->
                run {
                    // A missing or blank zip code, or a null cart map, is treated as an error
                    // rather than as having no slots. The unlock below runs in both branches, so
                    // the waiting withLock is always released once success is called.
                    if (deliveryAddress?.postalCode.isNullOrBlank() || cartItems == null) {
                        postErrorState()
                    } else {
                        val cartQuantity = calculateCartQuantity(cartItems)
                        val zipCode = deliveryAddress?.postalCode ?: ""
                        // The delivery fetch is launched as a separate coroutine, so
                        // setupDeliveryDetailsRequest can return before slots arrive. Results
                        // reach the view only through the posted LiveData.
                        viewModelScope.launch {
                            // cartItems.size counts map entries, not items. For example, two keys
                            // holding three and two items give a cartTotal of 2, while
                            // cartQuantity sums the item quantities.
                            getDeliveryDetailsResponse(zipCode, cartItems.size, cartQuantity)
                        }
                    }
                    // UNLOCK
                    zipcodeAndCartItemMutex.unlock()
                }
            }
        )
        // Waits until the cart callback has unlocked the mutex
        zipcodeAndCartItemMutex.withLock {
            // No implementation required here.
        }
    }

    /**
     * This flattens every list in the map and sums the quantities. For example, {a: [q=2, q=1], b:
     * [q=4]} gives 7. An empty map gives 0.
     */
    internal fun calculateCartQuantity(cartItems: Map<String, ArrayList<CartItem>>): Int {
        val items = ArrayList<CartItem>()
        for (entry in cartItems.entries) {
            items.addAll(entry.value)
        }
        return items.sumBy { it.quantity }
    }

    internal suspend fun getDeliveryDetailsResponse(
        zipCode: String,
        cartTotal: Int,
        cartQuantity: Int
    ) {
        val response = withContext(Dispatchers.IO) {
            timeSlotsManager.getDeliveryTimeSlots(
                zipCode,
                cartTotal,
                cartQuantity,
                cartHelper.getBasketId(BasketType.FULFILLABLE) ?: ""
            )
        }
        handleDeliveryDetailsResponse(response, zipCode)
    }

    private fun handleDeliveryDetailsResponse(
        response: NewDeliveryDetailsResponse?,
        zipCode: String
    ) {
        if (response != null) {
            // The reservation flag is stored even when no slots are shown, so onTimeSelected uses
            // the latest response's value.
            needsReservation = response.reservationRequired
            if (!response.eligibleForDelivery || response.dateSlotsList.isNullOrEmpty()) {
                postNoTimeSlotsState()
            } else {
                val deliveryStore = response.deliveryStore?.storeNumber
                val divisionNumber = response.deliveryStore?.divisionNumber
                // Both the store and division identifiers are needed to compare with, or load, the
                // delivery store. A blank value for either is an error, not an empty result.
                if (deliveryStore.isNullOrBlank() || divisionNumber.isNullOrBlank()) {
                    postErrorState()
                } else {
                    // When the delivery store matches the current store, the already-loaded
                    // feature toggles apply, and no extra bootstrap or store lookup is made.
                    if (isSameCurrentShoppingContextStore(deliveryStore, divisionNumber)) {
                        // if current shopping context store is the same as deliveryStore,
                        // then use current bootstrap values for featureToggle check
                        val currentShoppingContextStoreAsTaltelinStore =
                            StoreMapper().map(getCurrentShoppingContextStore())
                        clickListCheckout.setShoppingContext(
                            ShoppingContextUtils
                                .buildTempShoppingContextWithShipmentTypeAndZipCode(
                                    currentShoppingContextStoreAsTaltelinStore,
                                    "HomeDelivery",
                                    zipCode
                                )
                        )
                        handleDeliveryProvider(
                            response.deliveryProvider,
                            response.dateSlotsList!!
                        )
                        schedulingLiveData.setDeliveryStore(currentShoppingContextStoreAsTaltelinStore)
                    } else {
                        val banner = response.deliveryStore?.banner
                        // else get bootstrap values for the new store from another service call
                        handleNewDeliveryStore(
                            banner,
                            deliveryStore,
                            divisionNumber,
                            response.deliveryProvider,
                            response.dateSlotsList!!,
                            zipCode
                        )
                    }
                }
            }
            // Eligibility is posted after the branch has been handled. Because
            // handleNewDeliveryStore runs asynchronously, this can post true before a later toggle
            // check posts false.
            schedulingLiveData.postAddressEligibility(response.eligibleForDelivery)
        } else {
            postErrorState()
        }
    }

    private fun isSameCurrentShoppingContextStore(
        deliveryStore: String?,
        divisionNumber: String?
    ): Boolean {
        val currentShoppingContextStore = getCurrentShoppingContextStore()
        return (
            deliveryStore == currentShoppingContextStore.storeNumber &&
                divisionNumber == currentShoppingContextStore.divisionNumber
            )
    }

    private fun handleDeliveryProvider(
        delProvider: NewDeliveryProvider?,
        dateSlotsList: ArrayList<DateSlotWrapper>
    ) {
        // Any other provider, including null, leaves the state unchanged, so the view stays on
        // Loading.
        when (delProvider) {
            NewDeliveryProvider.HomeDelivery -> {
                handleHomeDeliveryProvider(dateSlotsList)
                schedulingLiveData.postInstacartOrder(false)
                clickListCheckout.setInstacartOrder(false)
            }
            NewDeliveryProvider.InstacartDelivery ->
                handleInstacartDeliveryProvider(dateSlotsList)
            else -> return
        }
    }

    private fun handleNewDeliveryStore(
        banner: String?,
        deliveryStore: String,
        divisionNumber: String,
        delProvider: NewDeliveryProvider?,
        dateSlotsList: ArrayList<DateSlotWrapper>,
        zipCode: String
    ) = viewModelScope.launch {
        // get bootstrap values for the new store from another service call
        val bootStrapFeaturesForStore = withContext(Dispatchers.IO) {
            timeSlotsManager.getBootStrapValuesForStore(banner ?: "", divisionNumber, deliveryStore)
        }
        if (bootStrapFeaturesForStore != null) {
            // When the provider is null but bootstrap features loaded, nothing is posted and the
            // state stays on Loading.
            delProvider?.let {
                handleDeliveryProviderWithNewStore(
                    banner ?: "",
                    deliveryStore,
                    divisionNumber,
                    it,
                    bootStrapFeaturesForStore,
                    dateSlotsList,
                    zipCode
                )
            }
        } else {
            postErrorState()
        }
    }

    internal fun handleDeliveryProviderWithNewStore(
        banner: String,
        deliveryStore: String,
        divisionNumber: String,
        delProvider: NewDeliveryProvider,
        newBootStrapFeaturesForStore: List<BootstrapFeatureWrapper>?,
        dateSlotsList: ArrayList<DateSlotWrapper>,
        zipCode: String
    ) {
        when (delProvider) {
            NewDeliveryProvider.HomeDelivery -> {
                handleHomeDeliveryForNewStore(
                    banner,
                    divisionNumber,
                    deliveryStore,
                    newBootStrapFeaturesForStore,
                    dateSlotsList,
                    zipCode
                )
                schedulingLiveData.postInstacartOrder(false)
                clickListCheckout.setInstacartOrder(false)
            }
            NewDeliveryProvider.InstacartDelivery -> handleInstacartDeliveryForNewStore(
                banner,
                divisionNumber,
                deliveryStore,
                newBootStrapFeaturesForStore,
                dateSlotsList,
                zipCode
            )
            else -> return
        }
    }

    private fun handleHomeDeliveryProvider(
        dateSlotsList: ArrayList<DateSlotWrapper>
    ) {
        if (isHomeDeliveryToggleON(true)) {
            timeSlotsStatusLD.postValue(STATE.Success)
            dateSlotsLD.postValue(dateSlotsList)
            val storeNumber =
                clickListCheckout.getShoppingContext().location.destination.storeNumber
            val divisionNumber =
                clickListCheckout.getShoppingContext().location.destination.divisionNumber
            // Nuro is decided per store and division from the shopping context. That context was
            // set just before for the matching-store path.
            if (isNuroToggleON(true, storeNumber, divisionNumber)) {
                deliveryPartnerLD.postValue(DeliveryPartner.NuroDelivery)
            } else {
                deliveryPartnerLD.postValue(DeliveryPartner.HomeDelivery)
            }
        } else {
            schedulingLiveData.postAddressEligibility(false)
            postNoTimeSlotsState()
        }
    }

    private fun handleHomeDeliveryForNewStore(
        banner: String,
        divisionNumber: String,
        deliveryStore: String,
        newBootStrapFeaturesForStore: List<BootstrapFeatureWrapper>?,
        dateSlotsList: ArrayList<DateSlotWrapper>,
        zipCode: String
    ) = if (isHomeDeliveryToggleON(false, newBootStrapFeaturesForStore)) {
        viewModelScope.launch {
            // The shopping context and delivery store are set before Success is posted. If the
            // store lookup fails, Error is posted first, then Success follows anyway.
            getStoreAndUpdateCheckoutShoppingContext(banner, divisionNumber, deliveryStore, zipCode)
            timeSlotsStatusLD.postValue(STATE.Success)
            dateSlotsLD.postValue(dateSlotsList)
            if (isNuroToggleON(
                false, deliveryStore, divisionNumber, newBootStrapFeaturesForStore
            )
            ) {
                deliveryPartnerLD.postValue(DeliveryPartner.NuroDelivery)
            } else {
                deliveryPartnerLD.postValue(DeliveryPartner.HomeDelivery)
            }
        }
    } else {
        schedulingLiveData.postAddressEligibility(false)
        postNoTimeSlotsState()
        // Returns null so that both branches of the expression-bodied function have a common type
        // with the launched Job.
        null
    }

    private fun handleInstacartDeliveryProvider(
        dateSlotsList: ArrayList<DateSlotWrapper>
    ) {
        if (isInstacartToggleON(true)) {
            timeSlotsStatusLD.postValue(STATE.Success)
            dateSlotsLD.postValue(dateSlotsList)
            deliveryPartnerLD.postValue(DeliveryPartner.InstacartDelivery)
            // The Instacart flag is written both to the shared scheduling LiveData and to
            // checkout, so the two stay in agreement. Every branch sets both together.
            schedulingLiveData.postInstacartOrder(true)
            clickListCheckout.setInstacartOrder(true)
        } else {
            schedulingLiveData.postAddressEligibility(false)
            postNoTimeSlotsState()
            schedulingLiveData.postInstacartOrder(false)
            clickListCheckout.setInstacartOrder(false)
        }
    }

    private fun handleInstacartDeliveryForNewStore(
        banner: String,
        divisionNumber: String,
        deliveryStore: String,
        newBootStrapFeaturesForStore: List<BootstrapFeatureWrapper>?,
        dateSlotsList: ArrayList<DateSlotWrapper>,
        zipCode: String
    ) = if (isInstacartToggleON(false, newBootStrapFeaturesForStore)) {
        viewModelScope.launch {
            getStoreAndUpdateCheckoutShoppingContext(banner, divisionNumber, deliveryStore, zipCode)
            timeSlotsStatusLD.postValue(STATE.Success)
            dateSlotsLD.postValue(dateSlotsList)
            deliveryPartnerLD.postValue(DeliveryPartner.InstacartDelivery)
            schedulingLiveData.postInstacartOrder(true)
            clickListCheckout.setInstacartOrder(true)
        }
    } else {
        schedulingLiveData.postAddressEligibility(false)
        postNoTimeSlotsState()
        schedulingLiveData.postInstacartOrder(false)
        clickListCheckout.setInstacartOrder(false)
        null
    }

    private fun isHomeDeliveryToggleON(
        needCurrentBootStrapFeaturesForStore: Boolean,
        newBootStrapFeaturesForStore: List<BootstrapFeatureWrapper>? = null
    ): Boolean {
        // True uses the toggles already loaded for the current store. False evaluates the list
        // fetched for a different store.
        return if (needCurrentBootStrapFeaturesForStore) {
            deliveryPartnersUtils.isHomeDeliveryEnabled()
        } else {
            deliveryPartnersUtils.isHomeDeliveryEnabledWithNewBootstrapValues(
                newBootStrapFeaturesForStore
            )
        }
    }

    private fun isInstacartToggleON(
        needCurrentBootStrapFeaturesForStore: Boolean,
        newBootStrapFeaturesForStore: List<BootstrapFeatureWrapper>? = null
    ): Boolean {
        return if (needCurrentBootStrapFeaturesForStore) {
            deliveryPartnersUtils.isInstacartEnabled()
        } else {
            deliveryPartnersUtils.isInstacartEnabledWithNewBootstrapValues(
                newBootStrapFeaturesForStore
            )
        }
    }

    private fun isNuroToggleON(
        needCurrentBootStrapFeaturesForStore: Boolean,
        storeNumber: String,
        divisionNumber: String,
        newBootStrapFeaturesForStore: List<BootstrapFeatureWrapper>? = null
    ): Boolean {
        return if (needCurrentBootStrapFeaturesForStore) {
            deliveryPartnersUtils.isNuroEnabled(storeNumber, divisionNumber)
        } else {
            deliveryPartnersUtils.isNuroEnabledWithNewBootstrapValues(
                storeNumber,
                divisionNumber,
                newBootStrapFeaturesForStore
            )
        }
    }

    private suspend fun getStoreAndUpdateCheckoutShoppingContext(
        banner: String,
        divisionNumber: String,
        deliveryStore: String,
        zipCode: String
    ) {
        withContext(Dispatchers.IO) {
            timeSlotsManager.getStoreFromStoreLocator(banner, divisionNumber, deliveryStore)
        }?.let {
            clickListCheckout.setShoppingContext(
                ShoppingContextUtils.buildTempShoppingContextWithShipmentTypeAndZipCode(
                    it,
                    "HomeDelivery",
                    zipCode
                )
            )
            schedulingLiveData.setDeliveryStore(it)
        } ?: getStoreErrorState()
    }

    private fun getStoreErrorState() {
        schedulingLiveData.clearDeliveryStore()
        postErrorState()
    }

    internal fun postErrorState() {
        timeSlotsStatusLD.postValue(STATE.Error)
        schedulingLiveData.setTimeSlotsError()
    }

    private fun postNoTimeSlotsState() {
        timeSlotsStatusLD.postValue(STATE.NoTimeSlots)
        // No slots and errors both flag a time slots error on the shared scheduling data. Only the
        // local state tells them apart.
        schedulingLiveData.setTimeSlotsError()
    }

    private fun getCurrentShoppingContextStore(): Store =
        taltelinContext.getComponent(StoreManagerComponent::class.java)
            .currentShoppingContext.location.destination.store

    override fun onCleared() {
        super.onCleared()
        // Both observers are removed unconditionally. Removing one that was never added has no
        // effect.
        schedulingLiveData.pickupStoreLiveData.removeObserver(pickupStoreObserver)
        schedulingLiveData.checkoutAddressLiveData.removeObserver(deliveryAddressObserver)
    }

    enum class STATE {
        Loading,
        Success,
        Error,
        NoTimeSlots
    }

    enum class DeliveryPartner {
        HomeDelivery,
        InstacartDelivery,
        NuroDelivery
    }

    companion object {
        const val TIME_SLOTS_VIEW_MODEL = "TIME_SLOTS_VIEW_MODEL"
    }
}
