package com.taltelin.mobile.checkout.ui.schedule.contactinfo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.taltelin.mobile.checkout.domain.ClickListCheckout
import com.taltelin.mobile.checkout.domain.ContactInformation
import com.taltelin.mobile.checkout.domain.FulfillmentType
import com.taltelin.mobile.checkout.interactors.SmsOptInManager
import com.taltelin.mobile.checkout.newcreateorder.NewContactInfo
import com.taltelin.mobile.checkout.ui.schedule.SchedulingLiveData
import com.taltelin.mobile.checkout.utils.CheckoutPreferences
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.store.model.ShoppingContext
import com.taltelin.mobile.viewmodel.SingleLiveEvent

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ContactInfoViewModel @Inject constructor(
    private val taltelinContext: TaltelinContext,
    private val schedulingLiveData: SchedulingLiveData,
    private val checkoutPreferences: CheckoutPreferences,
    private val clickListCheckout: ClickListCheckout,
    private val smsOptInManager: SmsOptInManager,
) : ViewModel() {

    /**
     * Single events, so a re-created view does not re-apply prefilled fields or the opt-in phone
     * number.
     */
    private val contactInfoLD: SingleLiveEvent<ContactInformation> = SingleLiveEvent()

    private val smsOptInStatusLD = MutableLiveData<STATUS>()

    private val smsOptInInfoLD = SingleLiveEvent<String>()
    internal val contactInfoLiveData: LiveData<ContactInformation>
        get() = contactInfoLD

    internal val smsOptInStatusLiveData: LiveData<STATUS>
        get() = smsOptInStatusLD
    enum class STATUS{
        LOADING,
        SHOW_CHECKBOX,
        SHOW_ALREADY_OPT_IN,
        SHIPPING_ORDER
    }
    internal val smsOptInInfoLiveData: LiveData<String>
    get() = smsOptInInfoLD
    /**
     * Values are passed through unchanged; no trimming or validation happens here.
     */
    fun setContactInfo(firstName: String, lastName: String, phoneNumber: String, smsOptIn:Boolean) {
        schedulingLiveData.setContactInfo(
            buildContactInfo(
                firstName, lastName, phoneNumber, smsOptIn
            )
        )
    }

    fun clearContactInfo() {
        schedulingLiveData.clearContactInfo()
    }

    fun setContactInformationFields() {
        contactInfoLD.postValue(getContactInformation())
    }

    /**
     * A saved checkout contact is preferred; the default contact is only used when none is stored,
     * and either may be null.
     */
    private fun getContactInformation(): ContactInformation? {
        val existingCheckoutContactInformation = checkoutPreferences.existingCheckoutContactInformation
        return if (existingCheckoutContactInformation == null) {
            checkoutPreferences.getDefaultContactInformation(taltelinContext)
        } else existingCheckoutContactInformation
    }

    fun checkToShowSmsOptIn(phoneNumber: String?) {
        // LOADING is posted first so observers show progress; postValue only keeps the latest
        // pending value, so an observer may see just the final status if LOADING has not been
        // delivered yet.
        smsOptInStatusLD.postValue(STATUS.LOADING)
        val shoppingContext: ShoppingContext = clickListCheckout.getShoppingContext()
        // Ship-to-home orders skip the opt-in lookup entirely; the shipment type is compared as a
        // string against the enum's toString().
        if (shoppingContext.getShipmentType() == FulfillmentType.SHIP_TO_HOME.toString()) {
            smsOptInStatusLD.postValue(STATUS.SHIPPING_ORDER)
        } else {
            checkSmsOptInStatus(phoneNumber)
        }
    }

    private fun checkSmsOptInStatus(phoneNumber: String?) {

        viewModelScope.launch {
            // The opt-in lookup runs on the IO dispatcher; the results are then handled back in
            // viewModelScope, which cancels the work if the view model is cleared.
            val response = withContext(Dispatchers.IO) {
                smsOptInManager.getSmsOptInStatus(
                    phoneNumber
                )
            }

            // A null response (status unknown) is treated the same as not opted in, so the
            // checkbox is still offered.
            response?.let { optInStatusResponse ->
                if (optInStatusResponse.isCustomerOptedIn) {
                    // The phone number is taken from the response, not the argument, so the view
                    // shows the number that is actually opted in.
                    smsOptInInfoLD.postValue(optInStatusResponse.phoneNumber)
                    smsOptInStatusLD.postValue(STATUS.SHOW_ALREADY_OPT_IN)
                    setAlreadyOptIn(true)
                } else {
                    smsOptInStatusLD.postValue(STATUS.SHOW_CHECKBOX)
                    setAlreadyOptIn(false)
                }
            } ?: run {
                smsOptInStatusLD.postValue(STATUS.SHOW_CHECKBOX)
                setAlreadyOptIn(false)
            }
        }
    }

    private fun buildContactInfo(
        firstName: String,
        lastName: String,
        phoneNumber: String,
        smsOptIn: Boolean
    ): NewContactInfo {
        return NewContactInfo(
            firstName,
            lastName,
            phoneNumber,
            smsOptIn
        )
    }

    fun setOptInCheckBox(checked: Boolean) {
        schedulingLiveData.setOptInIsChecked(checked)
    }

    fun setAlreadyOptIn(alreadyOptIn:Boolean) {
        schedulingLiveData.setAlreadyOptIn(alreadyOptIn)
    }
    companion object {
        const val CONTACT_INFO_VIEW_MODEL = "CONTACT_INFO_VIEW_MODEL"
    }
}
