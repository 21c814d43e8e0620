package com.taltelin.mobile.checkout.ui.schedule

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.taltelin.mobile.addressdomain.AddressContract
import com.taltelin.mobile.addressdomain.Location
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.repository.CartHelper
import com.taltelin.mobile.checkout.domain.ClickListCheckout
import com.taltelin.mobile.checkout.domain.ContactInformation
import com.taltelin.mobile.checkout.domain.Flow
import com.taltelin.mobile.checkout.domain.FulfillmentType
import com.taltelin.mobile.checkout.domain.InstacartAccessTokenResponse
import com.taltelin.mobile.checkout.domain.SchedulingSlot
import com.taltelin.mobile.checkout.domain.ShippingOptionWrapper
import com.taltelin.mobile.checkout.interactors.InstacartManager
import com.taltelin.mobile.checkout.interactors.SchedulingManager
import com.taltelin.mobile.checkout.newcreateorder.NewContactInfo
import com.taltelin.mobile.checkout.newcreateorder.NewFulfillmentChannel
import com.taltelin.mobile.checkout.newcreateorder.NewFulfillmentChannelDataProperties
import com.taltelin.mobile.checkout.newcreateorder.NewTimeSlot
import com.taltelin.mobile.checkout.utils.CheckoutPreferences
import com.taltelin.mobile.store.model.TaltelinStore
import com.taltelin.mobile.viewmodel.SingleLiveEvent

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * View model class specifically for the scheduling section of the checkout process.
 *
 * @param schedulingLiveData the live data holding the scheduling selections.
 * @param flow Helps with handling the context switching between the different checkout parts.
 * @param instacartManager Manager class that helps with interactions with the instacart flow
 * @param clickListCheckout POJO that contains all the data that's needed to place an order.
 * @param checkoutPreferences Class that helps managing user preferences and interactions
 * inside of the checkout flow.
 * @param schedulingManager Manager class that helps with the interactions with the scheduling flow.
 * @param cartHelper Used to determine details of the cart
 */
class SchedulingViewModel @Inject constructor(
    private val schedulingLiveData: SchedulingLiveData,
    private val flow: Flow,
    internal val instacartManager: InstacartManager,
    internal val clickListCheckout: ClickListCheckout,
    private val checkoutPreferences: CheckoutPreferences,
    private val schedulingManager: SchedulingManager,
    private val cartHelper: CartHelper
) :
    ViewModel(),
    Flow.ProceedListener {

    private val fulfillmentTypeLD: SingleLiveEvent<FulfillmentType> = SingleLiveEvent()

    internal fun getFulfillmentTypeLiveData(): LiveData<FulfillmentType> {
        return fulfillmentTypeLD
    }
    enum class STATE {
        LOADING,
        HIDE_LOADING,
        SUCCESS,
        ERROR,
        SHOW_INTSTACART_VERIFICATION,
        SHOW_DATE_OF_BIRTH_PROMPT
    }

    private val stateLD = MutableLiveData<STATE>()

    internal fun getStateLiveData(): LiveData<STATE> = stateLD

    fun initViewModel() {
        // Derived from the shopping context every time, so any fulfillment type set earlier on
        // clickListCheckout is overwritten.
        clickListCheckout.fulfillmentType =
            FulfillmentType.byName(clickListCheckout.shoppingContext.shipmentType)

        // Proceeding is disabled before the observers are attached, so an already-set scheduling
        // value immediately recomputes the proceed permission through handleSchedulingObject.
        flow.setAllowProceedToNextStep(false) // Disable proceeding by default.
        setupObservers()
        flow.addProceedListener(this)
        fulfillmentTypeLD.postValue(clickListCheckout.fulfillmentType)
        // Must come after fulfillmentType is set, since the alcohol check is per fulfillment type.
        checkToShowDateOfBirth(clickListCheckout.fulfillmentType)
    }

    fun setDateOfBirth(date: Date) {
        clickListCheckout.alcoholDOB = date
    }

    fun hideLoadingState() {
        stateLD.postValue(STATE.HIDE_LOADING)
    }

    private fun checkToShowDateOfBirth(fulfillmentType: FulfillmentType) {
        // The prompt is shown only when the fulfillable basket has alcohol for this type and no
        // date of birth was given yet.
        if (cartHelper.hasAlcoholItemsByFulfillment(
                clickListCheckout.shoppingContext,
                BasketType.FULFILLABLE,
                fulfillmentType
            ) &&
            clickListCheckout.alcoholDOB == null
        ) {
            stateLD.postValue(STATE.SHOW_DATE_OF_BIRTH_PROMPT)
        }
    }

    private fun setupObservers() {
        // observeForever is not tied to a lifecycle owner, so these observers are removed in
        // onCleared.
        schedulingLiveData.scheduleLiveData.observeForever(observer)
        schedulingLiveData.isInstacartOrderLD.observeForever(instacartObserver)
    }

    /**
     * Observer whenever there's a new data coming from the live data.
     */
    private val observer = Observer<SchedulingLiveData.SchedulingObject> {
        handleSchedulingObject(it)
    }

    /**
     * Observer for triggering the instacart flow.
     */
    private val instacartObserver = Observer<Boolean> {
        handleInstacart(it)
    }

    /**
     * Handles the logic for the scheduling object change. Updates the proceed button enabled state
     * depending on the type of fulfillment for the current data object.
     *
     * @param schedulingObject the value coming from the scheduling live data.
     */
    private fun handleSchedulingObject(
        schedulingObject: SchedulingLiveData.SchedulingObject,
    ) {
        // Every scheduling change recomputes whether proceeding is allowed; unknown or null types
        // throw instead of silently leaving the old permission.
        clickListCheckout.fulfillmentType?.let {
            when (it) {
                FulfillmentType.ELVETRO -> {
                    // Handle Elvetro
                    flow.setAllowProceedToNextStep(
                        preformPickUpValidation(schedulingObject)
                    )
                }
                FulfillmentType.HOME_DELIVERY -> {
                    // Handle Delivery
                    flow.setAllowProceedToNextStep(
                        preformDeliveryValidation(schedulingObject)
                    )
                }
                FulfillmentType.SHIP_TO_HOME -> {
                    // Handle Ship
                    flow.setAllowProceedToNextStep(
                        preformShipValidation(schedulingObject)
                    )
                }
                else -> throw IllegalStateException("${clickListCheckout.fulfillmentType}: is not supported fulfillment type for checkout")
            }
            // Returning here keeps a valid type from reaching the throw below.
            return
        }

        throw IllegalStateException("${clickListCheckout.fulfillmentType}: is not supported fulfillment type for checkout")
    }

    /**
     * Handles the logic to check the validity of the scheduling object right before
     * proceeding to next step for scheduling object associated with Pick up.
     *
     * @return true if validation was successful, and false otherwise.
     */
    private fun preformPickUpValidation(
        schedulingObject: SchedulingLiveData.SchedulingObject
    ): Boolean {
        // Every field used with !! in handlePickupOrder must be checked here; removing a check
        // makes that builder throw.
        return schedulingObject.fees != null &&
            schedulingObject.pickupStore != null &&
            schedulingObject.schedulingSlot != null &&
            schedulingObject.contactInformation != null
    }

    /**
     * Handles the logic to check the validity of the scheduling object right before
     * proceeding to next step for scheduling object associated with Home Delivery.
     *
     * @return true if validation was successful, and false otherwise.
     */
    private fun preformDeliveryValidation(
        schedulingObject: SchedulingLiveData.SchedulingObject
    ): Boolean {
        // termsAndConditionChecked is compared to true so that null counts as unchecked.
        return schedulingObject.fees != null &&
            schedulingObject.checkoutAddress != null &&
            schedulingObject.deliveryStore != null &&
            schedulingObject.schedulingSlot != null &&
            schedulingObject.termsAndConditionChecked == true &&
            schedulingObject.contactInformation != null
    }

    /**
     * Handles the logic to check the validity of the scheduling object right before
     * proceeding to next step for scheduling object associated with Ship Order.
     *
     * @return true if validation was successful, and false otherwise.
     */
    private fun preformShipValidation(
        schedulingObject: SchedulingLiveData.SchedulingObject
    ): Boolean {
        // Ship orders have no fees or time slot; the fields here match the !! uses in
        // handleShipOrder.
        return schedulingObject.checkoutAddress != null &&
            schedulingObject.shippingOption != null &&
            schedulingObject.contactInformation != null &&
            schedulingObject.location != null
    }

    /**
     * Handles logic when the order associated to instacart.
     */
    private fun handleInstacart(shouldInstacart: Boolean) = viewModelScope.launch {
        // A false value does nothing; an existing token is not cleared.
        if (shouldInstacart) {
            val instacartAccessTokenResponse = withContext(Dispatchers.IO) {
                instacartManager.createInstacartAccount()
            }
            handleInstacartResponse(instacartAccessTokenResponse)
        }
    }

    /**
     * Handles the logic to retrieve the instacart access token response from the API call.
     *
     * @param instacartAccessTokenResponse holds the access token associated to user instacart
     * account.
     */
    internal fun handleInstacartResponse(
        instacartAccessTokenResponse: InstacartAccessTokenResponse?
    ) {
        // A null response or a blank token leaves any previous thirdPartyAccessToken unchanged.
        instacartAccessTokenResponse?.let { response ->
            response.accessToken?.takeIf { it.isNotBlank() }?.let { token ->
                clickListCheckout.thirdPartyAccessToken = token
            }
        }
    }

    /**
     * Triggers when the flow asks to proceed to the next step.
     */
    override fun onProceed() {
        // With no scheduling value yet there is nothing to submit, so the call falls through to
        // the ERROR post at the end.
        schedulingLiveData.scheduleLiveData.value?.let {
            clickListCheckout.fulfillmentType?.let { fulfillmentType ->
                when (fulfillmentType) {
                    FulfillmentType.ELVETRO -> {
                        // Handle Elvetro
                        handlePickupOrder(it)
                    }
                    FulfillmentType.HOME_DELIVERY -> {
                        // Handle Delivery
                        handleDeliveryOrder(it)
                    }
                    FulfillmentType.SHIP_TO_HOME -> {
                        // Handle Ship
                        handleShipOrder(it)
                    }
                    else -> throw IllegalStateException("${clickListCheckout.fulfillmentType}: is not supported fulfillment type for checkout")
                }?:run {
                    stateLD.postValue(STATE.ERROR) // Return error state
                }
                // Stops the fall-through to the ERROR post below once a fulfillment type was
                // handled.
                return
            }

            // A null fulfillment type with scheduling data present is treated as a programming
            // error, not a user error.
            throw IllegalStateException("${clickListCheckout.fulfillmentType}: is not supported fulfillment type for checkout")
        }

        stateLD.postValue(STATE.ERROR) // Return error state
    }

    /**
     * Handles the logic required to build the scheduling object associated with Pick Up before
     * proceeding further.
     */
    private fun handlePickupOrder(schedulingObject: SchedulingLiveData.SchedulingObject): Job? {
        return if (preformPickUpValidation(schedulingObject)) {
            val pickupOrderObject =
                PickUpOrderWrapper(
                    schedulingObject.fees!!,
                    schedulingObject.pickupStore!!,
                    schedulingObject.schedulingSlot!!,
                    schedulingObject.contactInformation!!,
                    schedulingObject.alreadyOptIn
                )
            stateLD.postValue(STATE.LOADING)
            // The three steps run side by side, but buildAndSaveContactInfo and checkAndOptInUser
            // both write clickListCheckout.contactInfo; the opt-in step reads contactInfo back, so
            // its smsOptIn update lands on whichever object is stored when it resumes.
            viewModelScope.launch {
                // Run the time slot, contact info and opt in steps side by side.
                val reservationDeferred = async { checkAndReserveTimeSlotAsync(pickupOrderObject.schedulingSlot) }
                val contactInfoDeferred = async { buildAndSaveContactInfo(pickupOrderObject.contactInfo) }
                val optInDeferred =
                    async { checkAndOptInUser(pickupOrderObject.alreadyOptIn, pickupOrderObject.contactInfo.smsOptIn, pickupOrderObject.contactInfo.phoneNumber) }

                handlePickupOrderResults(
                    reservationDeferred.await(),
                    contactInfoDeferred.await(),
                    optInDeferred.await(),
                    pickupOrderObject
                )
            }
        } else {
            stateLD.postValue(STATE.ERROR) // Return error state
            null
        }
    }

    /**
     * Handles the logic to save the data coming from the pickup order deferred that are coming
     * from the API calls.
     */
    internal fun handlePickupOrderResults(
        reservationDeferred: Status,
        contactInfoDeferred: Status,
        optInDeferred: Status,
        pickUpOrderWrapper: PickUpOrderWrapper
    ) {
        // The fee and store are copied into clickListCheckout only when all three steps succeed,
        // so a failed step leaves the earlier values in place and the user stays on this step.
        if (reservationDeferred == Status.SUCCESS &&
            contactInfoDeferred == Status.SUCCESS &&
            optInDeferred == Status.SUCCESS
        ) {
            clickListCheckout.finalFee = pickUpOrderWrapper.fees
            clickListCheckout.pickupStore = pickUpOrderWrapper.pickupStore
            buildAndSaveFulfillmentChannelData()
            stateLD.postValue(STATE.SUCCESS)
            flow.nextStep() // Proceed to next step
        } else {
            // ERROR!
            stateLD.postValue(STATE.ERROR)
        }
    }

    /**
     * Handles the logic required to build the scheduling object associated with Home Delivery before
     * proceeding further.
     *
     * @param schedulingObject contains all the final info gathered by the user to place an order.
     */
    private fun handleDeliveryOrder(schedulingObject: SchedulingLiveData.SchedulingObject): Job? {
        return if (preformDeliveryValidation(schedulingObject)) {
            val deliveryOrderWrapper =
                DeliveryOrderWrapper(
                    schedulingObject.fees!!,
                    schedulingObject.checkoutAddress!!,
                    schedulingObject.deliveryStore!!,
                    schedulingObject.schedulingSlot!!,
                    schedulingObject.contactInformation!!,
                    schedulingObject.alreadyOptIn
                )
            stateLD.postValue(STATE.LOADING)
            viewModelScope.launch {
                val reservationDeferred = async {
                    checkAndReserveTimeSlotAsync(deliveryOrderWrapper.schedulingSlot)
                }

                val contactInfoDeferred = async {
                    buildAndSaveContactInfo(deliveryOrderWrapper.contactInfo)
                }

                // Runs alongside the contact info step and reads clickListCheckout.contactInfo
                // after its own network call, so the smsOptIn it sets can end up on the object the
                // contact step just stored or on an earlier one.
                val optInDeferred = async {
                    checkAndOptInUser(deliveryOrderWrapper.alreadyOptIn, deliveryOrderWrapper.contactInfo.smsOptIn, deliveryOrderWrapper.contactInfo.phoneNumber)
                }

                // Launched in parallel with the other steps; any token it obtains is stored on
                // clickListCheckout before handleDeliveryOrderResults checks
                // thirdPartyAccessToken.
                val instacartTokenDeferred = async {
                    checkInstacartToken()
                }

                handleDeliveryOrderResults(
                    reservationDeferred.await(),
                    contactInfoDeferred.await(),
                    optInDeferred.await(),
                    instacartTokenDeferred.await(),
                    deliveryOrderWrapper
                )
            }
        } else {
            stateLD.postValue(STATE.ERROR)
            null
        }
    }

    internal fun handleDeliveryOrderResults(
        reservationDeferred: Status,
        contactInfoDeferred: Status,
        optInDeferred: Status,
        instacartTokenDeferred: Status,
        deliveryOrderWrapper: DeliveryOrderWrapper
    ) {
        // All four statuses must be SUCCESS; one FAILURE posts ERROR and nothing from the wrapper
        // is copied.
        if (reservationDeferred == Status.SUCCESS &&
            contactInfoDeferred == Status.SUCCESS &&
            optInDeferred == Status.SUCCESS &&
            instacartTokenDeferred == Status.SUCCESS
        ) {
            // An instacart order still without an access token has to go through
            // the instacart verification again.
            if (clickListCheckout.isInstacartOrder &&
                clickListCheckout.thirdPartyAccessToken.isNullOrBlank()
            ) {
                stateLD.postValue(STATE.SHOW_INTSTACART_VERIFICATION)
                // Returning here skips the fee, address and channel data, so the next proceed
                // starts over from onProceed.
                return
            }
            clickListCheckout.finalFee = deliveryOrderWrapper.fees
            clickListCheckout.checkoutAddress = deliveryOrderWrapper.checkoutAddress
            buildAndSaveFulfillmentChannelData()
            stateLD.postValue(STATE.SUCCESS)
            flow.nextStep() // Proceed to next step
        } else {
            stateLD.postValue(STATE.ERROR)
        }
    }

    /**
     * Handles the logic required to build the scheduling object associated with Ship order before
     * proceeding further.
     */
    private fun handleShipOrder(schedulingObject: SchedulingLiveData.SchedulingObject): Job? {
        return if (preformShipValidation(schedulingObject)) {
            val shippingOrderWrapper =
                ShippingOrderWrapper(
                    schedulingObject.checkoutAddress!!,
                    schedulingObject.shippingOption!!,
                    schedulingObject.contactInformation!!,
                    schedulingObject.location!!
                )
            stateLD.postValue(STATE.LOADING)
            viewModelScope.launch {
                val contactInfoDeferred = async {
                    buildAndSaveContactInfo(shippingOrderWrapper.contactInfo)
                }
                val shippingOptionDeferred = async {
                    buildAndSaveShippingOption(shippingOrderWrapper.shippingOption)
                }

                handleShipOrderResult(contactInfoDeferred.await(), shippingOptionDeferred.await(), shippingOrderWrapper)
            }
        } else {
            stateLD.postValue(STATE.ERROR) // Return error state
            null
        }
    }

    /**
     * Handles the logic to save the data coming from the shipping order deferred that are coming
     * from the API calls.
     *
     * @param shippingOrderWrapper object for shipment data while checking out.
     */
    internal fun handleShipOrderResult(
        contactInfoDeferred: Status,
        shippingOptionDeferred: Status,
        shippingOrderWrapper: ShippingOrderWrapper
    ) {
        // Shipping has no time slot or opt-in, so only contact info and the shipping option are
        // checked.
        if (contactInfoDeferred == Status.SUCCESS &&
            shippingOptionDeferred == Status.SUCCESS
        ) {
            clickListCheckout.checkoutAddress = shippingOrderWrapper.checkoutAddress
            clickListCheckout.setLocation(shippingOrderWrapper.location)
            buildAndSaveFulfillmentChannelData()
            stateLD.postValue(STATE.SUCCESS)
            flow.nextStep() // Proceed to next step
        } else {
            stateLD.postValue(STATE.ERROR)
        }
    }

    /**
     * Check the timeSlot object and reserve the slot through the [SchedulingManager]
     * when a reservation is still required.
     *
     * @param schedulingSlot Object that represents the slot selected by the user.
     *
     * @return the status of the execution.
     */
    internal suspend fun checkAndReserveTimeSlotAsync(schedulingSlot: SchedulingSlot): Status {
        // Only a slot that needs a reservation and has no reservationId yet is reserved; otherwise
        // it is stored as is and counts as success.
        if (schedulingSlot.reservationRequired == true &&
            schedulingSlot.reservationId.isNullOrBlank()
        ) {
            return reserveTimeSlot(schedulingSlot)
        }

        setTimeSlotToClickListObject(schedulingSlot)
        return Status.SUCCESS
    }

    /**
     * Reserve a timeslot for the user.
     *
     * @param schedulingSlot Object that represents the slot selected by the user.
     *
     * @return the status of the execution.
     */
    private suspend fun reserveTimeSlot(schedulingSlot: SchedulingSlot): Status {
        val timeSlotReservationResponse = withContext(Dispatchers.IO) {
            schedulingManager.reserveTimeSlot(schedulingSlot)
        }

        // On success the slot rebuilt from the response is stored, not the one passed in, so it
        // carries the returned reservation data.
        return timeSlotReservationResponse?.let {
            setTimeSlotToClickListObject(it.buildSchedulingSlot())
            Status.SUCCESS
        } ?: run {
            // Cleared so a failed reservation leaves no stale slot on the order.
            clickListCheckout.timeSlot = null // Reset value
            Status.FAILURE
        }
    }

    /**
     * Function to build the TimeSlot object to be fed into the clickListObject from the given
     * scheduling slot.
     *
     * @param schedulingSlot Object that represents the slot selected by the user.
     */
    private fun setTimeSlotToClickListObject(schedulingSlot: SchedulingSlot) {
        val reservedTimeSlot =
            NewTimeSlot(
                schedulingSlot.reservationId,
                schedulingSlot.pickupDate,
                schedulingSlot.immediateHour,
                schedulingSlot.pickupBeginTime,
                schedulingSlot.pickupEndTime
            )
        clickListCheckout.timeSlot = reservedTimeSlot
    }

    /**
     * Handles the logic required to build the contact information object before
     * proceeding further.
     *
     * @param contactInfo Object that contains contact information data from scheduling activity.
     *
     * @return Returns the status of the execution.
     */
    internal fun buildAndSaveContactInfo(contactInfo: NewContactInfo): Status {
        // Only first name, last name and phone number go to preferences; the full NewContactInfo
        // goes to clickListCheckout.
        val contactInformation = ContactInformation()
        contactInformation.firstName = contactInfo.firstName
        contactInformation.lastName = contactInfo.lastName
        contactInformation.phoneNumber = contactInfo.phoneNumber
        checkoutPreferences.saveCheckoutContactInformation(contactInformation)
        clickListCheckout.contactInfo = contactInfo
        return Status.SUCCESS
    }

    /**
     * Handles the logic required to check if the opt in is checked or not.
     *
     * @param isAlreadyOptIn A flag to see if we have already an opt in value or not
     * @param shouldOptIn A flag to see if we should do an opt in API call or not.
     * @param phoneNumber the user phone number based on what we should opt in.
     *
     * @return the status of the execution.
     */
    internal suspend fun checkAndOptInUser(
        isAlreadyOptIn: Boolean,
        shouldOptIn: Boolean,
        phoneNumber: String
    ): Status {
        // No API call when the user already opted in or did not ask to; both count as success.
        if (isAlreadyOptIn || shouldOptIn.not()) {
            return Status.SUCCESS
        }

        // Make Opt in api call so we can save it in our clickListCheckout object
        val optedIn = withContext(Dispatchers.IO) {
            schedulingManager.optInUser(phoneNumber)
        }

        val contactInfo = clickListCheckout.contactInfo
        // Whatever optInUser returns is stored, so a refused opt-in still reports SUCCESS with
        // smsOptIn taken from that result.
        contactInfo.smsOptIn = optedIn
        clickListCheckout.contactInfo = contactInfo

        return Status.SUCCESS
    }

    /**
     * Handles the logic required to save the shipping option object to the clickListObject
     *
     * @param shippingOption holds a wrapper to contact data, shipping sub type, and availability.
     */
    internal fun buildAndSaveShippingOption(shippingOption: ShippingOptionWrapper): Status {
        clickListCheckout.shipOption = shippingOption.toCreateOrderShipOption()
        return Status.SUCCESS
    }

    /**
     * Checks if {@link ClickListCheckout#isInstacartOrder()} for current order is true and
     * when we already don't have a third party access token.
     *
     * @return Status of the execution.
     */
    internal suspend fun checkInstacartToken(): Status {
        // Skips the account call for non-instacart orders or when a non-blank token already
        // exists.
        if (clickListCheckout.isInstacartOrder.not() ||
            clickListCheckout.thirdPartyAccessToken.isNullOrBlank().not()
        ) {
            return Status.SUCCESS
        }

        return createInstacartAccount()
    }

    /**
     * Handles the logic to create the instacart account for the user.
     *
     * @return the status of the execution.
     */
    private suspend fun createInstacartAccount(): Status {
        val instacartToken = withContext(Dispatchers.IO) {
            instacartManager.createInstacartAccount()
        }

        // Any non-null response counts as SUCCESS even without a usable token.
        return instacartToken?.let {
            it.accessToken?.takeIf { it.isNotBlank() }?.let { token ->
                clickListCheckout.thirdPartyAccessToken = token
            }
            Status.SUCCESS
        } ?: run {
            Status.FAILURE
        }
    }

    /**
     * Handles the logic to build the fulfillment channel data in order to make the API call.
     */
    private fun buildAndSaveFulfillmentChannelData() {
        // Channel data is built only when there is a token or a date of birth; otherwise any
        // earlier fulfillmentChannelData is left as it was.
        if (clickListCheckout.thirdPartyAccessToken.isNullOrBlank().not() ||
            clickListCheckout.alcoholDOB != null
        ) {
            val dob = clickListCheckout.alcoholDOB?.let {
                // Locale.US keeps the digits and format fixed regardless of device locale, e.g.
                // 1990-03-07.
                val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                dateFormat.format(it)
            }
            val fulfillmentChannelProperties = NewFulfillmentChannelDataProperties(
                clickListCheckout.thirdPartyAccessToken,
                null,
                null,
                dob
            )
            clickListCheckout.fulfillmentChannelData = NewFulfillmentChannel(fulfillmentChannelProperties)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Pairs with the observeForever calls in setupObservers and the listener added in
        // initViewModel.
        schedulingLiveData.scheduleLiveData.removeObserver(observer)
        schedulingLiveData.isInstacartOrderLD.removeObserver(instacartObserver)
        flow.removeProceedListener(this)
    }

    enum class Status {
        SUCCESS,
        FAILURE
    }

    data class PickUpOrderWrapper(
        var fees: Double,
        var pickupStore: TaltelinStore,
        var schedulingSlot: SchedulingSlot,
        var contactInfo: NewContactInfo,
        var alreadyOptIn: Boolean
    )

    data class DeliveryOrderWrapper(
        var fees: Double,
        var checkoutAddress: AddressContract,
        var deliveryStore: TaltelinStore,
        var schedulingSlot: SchedulingSlot,
        var contactInfo: NewContactInfo,
        var alreadyOptIn: Boolean
    )

    data class ShippingOrderWrapper(
        var checkoutAddress: AddressContract,
        var shippingOption: ShippingOptionWrapper,
        var contactInfo: NewContactInfo,
        var location: Location
    )

    companion object {
        const val SCHEDULING_VIEW_MODEL = "SCHEDULING_VIEW_MODEL"
    }
}
