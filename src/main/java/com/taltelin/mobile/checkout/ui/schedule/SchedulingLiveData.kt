package com.taltelin.mobile.checkout.ui.schedule

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.taltelin.mobile.addressdomain.AddressContract
import com.taltelin.mobile.checkout.config.CheckoutScope
import com.taltelin.mobile.checkout.domain.SchedulingSlot
import com.taltelin.mobile.checkout.domain.ShippingOptionWrapper
import com.taltelin.mobile.checkout.newcreateorder.NewContactInfo
import com.taltelin.mobile.store.model.TaltelinStore
import com.taltelin.mobile.viewmodel.MultiObserverSingleLiveEvent
import com.taltelin.mobile.viewmodel.SingleLiveEvent
import javax.inject.Inject

/**
 * SchedulingLiveData is used for 2 purposes.
 * 1. It acts as a LiveData container for all the scheduling choices.
 * 2. It is a store for the Scheduling choices. Each observer on it can see the current value of the schedule object.
 */
@CheckoutScope
class SchedulingLiveData @Inject constructor() {
    /** Aggregate LiveData **/
    /** Source of Truth for Scheduling Information. Only the SchedulingLiveData class can write to it. **/
    private val schedulingLiveDataObject = MutableLiveData<SchedulingObject>()

    /** Description of the scheduling choices to the rest of the app. **/
    data class SchedulingObject(
        val fees: Double? = null,
        val pickupStore: TaltelinStore? = null,
        val checkoutAddress: AddressContract? = null,
        val deliveryStore: TaltelinStore? = null,
        val schedulingSlot: SchedulingSlot? = null,
        val termsAndConditionChecked: Boolean? = null,
        val contactInformation: NewContactInfo? = null,
        val optInIsChecked: Boolean = false,
        val alreadyOptIn: Boolean = false,
        val shippingOption: ShippingOptionWrapper? = null,
        val location :com.taltelin.mobile.addressdomain.Location? = null
    )

    /**
     * Every setter copies from this field rather than from the LiveData value, because a posted
     * value may not have reached the LiveData yet.
     */
    private var schedulingObject = SchedulingObject()

    /** Replaces the current object and posts it to the aggregate LiveData. Protecting the setter. **/
    private fun setSchedulingObject(value: SchedulingObject) {
        schedulingObject = value
        // postValue hands the update to the main thread, so an observer sees only the latest of
        // several quick posts; schedulingObject is assigned first so the next copy() builds on it
        // right away, not on the stale LiveData value.
        schedulingLiveDataObject.postValue(schedulingObject)
    }

    /**
     * This is read-only outside this class, so every change has to go through setSchedulingObject.
     */
    internal val scheduleLiveData: LiveData<SchedulingObject>
        get() = schedulingLiveDataObject

    /** Individual LiveData/State Objects **/
    private val addressEligibleLiveData = MutableLiveData<Boolean>()
    /**
     * Each single event goes out once and is not resent to a new observer, unlike
     * addressEligibleLiveData, which keeps its last value.
     */
    private val isInstacartOrderLiveData = SingleLiveEvent<Boolean>()
    private val pickupStoreLD = SingleLiveEvent<TaltelinStore>()
    private val checkoutAddressLD = SingleLiveEvent<AddressContract>()
    /**
     * Unlike the other single events, this one is read by more than one observer, and each of them
     * should get the store change.
     */
    private val deliveryStoreLD = MultiObserverSingleLiveEvent<TaltelinStore>()

    /** Read-only observation of said LiveData **/
    internal val addressEligibleLD: LiveData<Boolean>
        get() = addressEligibleLiveData
    internal val isInstacartOrderLD: LiveData<Boolean>
        get() = isInstacartOrderLiveData
    internal val pickupStoreLiveData: LiveData<TaltelinStore>
        get() = pickupStoreLD
    internal val checkoutAddressLiveData: LiveData<AddressContract>
        get() = checkoutAddressLD
    internal val deliveryStoreLiveData: LiveData<TaltelinStore>
        get() = deliveryStoreLD

    /** ---Aggregate Updating Methods ---
     *
     * Aggregate follows a pattern of: assign property to schedulingObject -> post that schedulingObject to
     * the aggregate LiveData
     *
     * 'Set Errors' set properties to null
     **/

    /** fees **/
    fun setFeesValue(fees: Double) = setSchedulingObject(schedulingObject.copy(fees = fees))
    fun setFeesError() {
        // Clearing is skipped when the field is already null, so a repeated error does not post an
        // unchanged aggregate to observers.
        schedulingObject.fees?.let {
            setSchedulingObject(
                schedulingObject.copy(fees = null)
            )
        }
    }

    /** pickup store **/
    fun setPickupStore(store: TaltelinStore) {
        setSchedulingObject(schedulingObject.copy(pickupStore = store))
        // The value read here can still lag behind a post that is pending, so two quick calls with
        // the same store may both post it.
        if (store != pickupStoreLD.value) {
            pickupStoreLD.postValue(store)
        }
    }

    /** Scheduling address **/
    fun setCheckoutAddress(checkoutAddress: AddressContract) {
        setSchedulingObject(schedulingObject.copy(checkoutAddress = checkoutAddress))
        if (checkoutAddress != checkoutAddressLD.value) {
            checkoutAddressLD.postValue(checkoutAddress)
        }
    }

    /** non error setting and clearing properties on the aggregate **/
    // deliveryStore
    fun setDeliveryStore(store: TaltelinStore) {
        setSchedulingObject(schedulingObject.copy(deliveryStore = store))
        if (store != deliveryStoreLD.value) {
            deliveryStoreLD.postValue(store)
        }
    }
    fun clearDeliveryStore() {
        schedulingObject.deliveryStore?.let{
            setSchedulingObject(
                schedulingObject.copy(deliveryStore = null)
            )
        }
        // This posts null even when no delivery store was set, so observers of
        // deliveryStoreLiveData always get a clear signal and must handle null.
        deliveryStoreLD.postValue(null)
    }
    /**
     * Unlike the pickup and delivery setters, this updates only the aggregate and has no separate
     * LiveData.
     */
    fun setSchedulingSlots(schedulingSlot: SchedulingSlot) = setSchedulingObject(schedulingObject.copy(schedulingSlot = schedulingSlot))
    fun setTimeSlotsError() {
        schedulingObject.schedulingSlot?.let{
            setSchedulingObject(
                schedulingObject.copy(schedulingSlot = null)
            )
        }
    }
    // shippingOptions
    fun setShippingOption(shippingOption: ShippingOptionWrapper) = setSchedulingObject(schedulingObject.copy(shippingOption = shippingOption))
    fun setShippingOptionError() {
        schedulingObject.shippingOption?.let{
            setSchedulingObject(
                schedulingObject.copy(shippingOption = null)
            )
        }
    }
    // TnC
    fun setTermsAndConditionsCheck(isChecked: Boolean) = setSchedulingObject(schedulingObject.copy(termsAndConditionChecked = isChecked))
    // Contact Information
    fun setContactInfo(contactInfo: NewContactInfo) = setSchedulingObject(schedulingObject.copy(contactInformation = contactInfo))
    fun clearContactInfo() {
        schedulingObject.contactInformation?.let{
            setSchedulingObject(
                schedulingObject.copy(contactInformation = null)
            )
        }
    }

    /** Opt In Setters **/
    fun setOptInIsChecked(checked: Boolean) {
        // Posting only on a real change keeps observers from reacting to the same opt-in state
        // twice.
        if (schedulingObject.optInIsChecked != checked) {
            setSchedulingObject(schedulingObject.copy(optInIsChecked = checked))
        }
    }
    fun setAlreadyOptIn(checked: Boolean) {
        if (schedulingObject.alreadyOptIn != checked) {
            setSchedulingObject(schedulingObject.copy(alreadyOptIn = checked))
        }
    }

    /** Working properties **/
    fun postAddressEligibility(eligible: Boolean) = addressEligibleLiveData.postValue(eligible)
    /**
     * This goes only to its own LiveData and never touches the aggregate SchedulingObject.
     */
    fun postInstacartOrder(instacart: Boolean) = isInstacartOrderLiveData.postValue(instacart)

    // location
    fun setLocation(location: com.taltelin.mobile.addressdomain.Location) {
        setSchedulingObject(schedulingObject.copy(location = location))
    }
    fun clearLocation() {
        schedulingObject.location?.let{
            setSchedulingObject(
                schedulingObject.copy(location = null)
            )
        }
    }
}
