package com.taltelin.mobile.pharmacy.refillslist.model

import android.os.Parcel
import android.os.Parcelable
import com.taltelin.mobile.pharmacy.checkout.payment.CardInfo
import com.taltelin.mobile.pharmacy.checkout.payment.PaymentCard
import com.taltelin.mobile.pharmacy.domain.easyfill.DateTimeParts
import com.taltelin.mobile.pharmacy.domain.prescription.Prescription
import com.taltelin.mobile.pharmacy.domain.refills.PrescriptionRefill
import com.taltelin.mobile.pharmacy.domain.refills.RefillsOrderSummaryResponse
import com.taltelin.mobile.pharmacy.domain.refills.RefillsSubmitOrderPrescription
import com.taltelin.mobile.pharmacy.domain.refills.RefillsSubmitOrderPrescriptionRequest
import com.taltelin.mobile.pharmacy.domain.storepharmacy.PharmacyPickupLocation

/**
 * Model used to transport data between refill pro order screens.
 */
open class RefillsOrderModel() : Parcelable {

    /**
     * All prescriptions included in the refills order.
     */
    var prescriptions: MutableList<PrescriptionRefill> = mutableListOf()

    /**
     * Identifier of the refills order.
     */
    var orderId: String = ""

    /**
     * Whether the refills order was submitted successfully.
     */
    var refillsSubmitOrderSuccess: Boolean = true

    /**
     * The pharmacy location where the refills will be picked up.
     */
    var pickupStore: PharmacyPickupLocation? = null

    /**
     * String [URL] used to navigate to add card web page
     */
    var addCardUrl: String? = null

    /**
     * String [URL] used to navigate to edit card web page
     */
    var editCardUrl: String? = null

    /**
     * Refills pick up date-time selected by the user.
     */
    var pickupDateTime: DateTimeParts? = null

    /**
     * Whether the selected pick up day is today or not.
     */
    var pickupSameDay: Boolean = false

    /**
     * Pickup date/time formatted in local format to show user
     */
    var pickupDateTimeLabel: String? = null

    /**
     * The enrolled payment card selected by the user.
     */
    var selectedCard: PaymentCard? = null

    /**
     * Identifier of selected card owned by user.
     */
    var selectedCardId: String? = null

    /**
     * True when the user has selected to continue with 'Pay At Pick Up' for enrolled payment.
     */
    var payAtStore: Boolean = false

    /**
     * Date and time used in the submit order request
     */
    var dateTime: String? = null

    /**
     * Represents the pre-authorization amount.
     */
    var preAuthAmount: Double = 0.0

    /**
     * Determines if the user has changed facility
     */
    var facilityChanged: Boolean = false

    /**
     * Read order must mirror writeToParcel field for field. Note that prescriptions travel ninth,
     * not first, even though the property is declared first.
     */
    protected constructor(parcel: Parcel) : this() {
        pickupStore = parcel.readParcelable(PharmacyPickupLocation::class.java.classLoader)
        addCardUrl = parcel.readString()
        editCardUrl = parcel.readString()
        pickupDateTime = parcel.readParcelable(DateTimeParts::class.java.classLoader)
        pickupSameDay = parcel.readInt() == 1
        pickupDateTimeLabel = parcel.readString()
        selectedCard = parcel.readParcelable(PaymentCard::class.java.classLoader)
        selectedCardId = parcel.readString()
        // readList appends into the existing list, which starts empty here, so no items are
        // doubled.
        parcel.readList(prescriptions, PrescriptionRefill::class.java.classLoader)
        payAtStore = parcel.readInt() == 1
        dateTime = parcel.readString()
        preAuthAmount = parcel.readDouble()
        facilityChanged = parcel.readInt() == 1
        orderId = parcel.readString() ?: ""
        refillsSubmitOrderSuccess = parcel.readInt() == 1
    }

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        // A null pickupStore, pickupDateTime or selectedCard is written as null and read back as
        // null.
        dest.writeParcelable(pickupStore, flags)
        dest.writeString(addCardUrl)
        dest.writeString(editCardUrl)
        dest.writeParcelable(pickupDateTime, flags)
        dest.writeInt(
            if (pickupSameDay) {
                1
            } else {
                0
            }
        )
        dest.writeString(pickupDateTimeLabel)
        dest.writeParcelable(selectedCard, flags)
        dest.writeString(selectedCardId)
        dest.writeList(prescriptions)
        dest.writeInt(
            if (payAtStore) {
                1
            } else {
                0
            }
        )
        dest.writeString(dateTime)
        dest.writeDouble(preAuthAmount)
        dest.writeInt(
            if (facilityChanged) {
                1
            } else {
                0
            }
        )
        dest.writeString(orderId)
        // refillsSubmitOrderSuccess defaults to true, but after unparcelling it takes the written
        // value.
        dest.writeInt(
            if (refillsSubmitOrderSuccess) {
                1
            } else {
                0
            }
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Returns `true` when the store is card enabled, `false` otherwise.
     */
    fun isOnlinePayEnabledAtStore(): Boolean {
        // With no pickup store chosen, online pay is treated as unavailable.
        return pickupStore?.onlinePayEnabled ?: false
    }

    /**
     * Returns `true` when no rx in the order is a call doctor rx and a prior pick up rx exists for the user's
     * pickup location, thereby indicating that the user can proceed with online payment for refills, `false` otherwise.
     */
    fun hasOnlinePaymentEligiblePrescriptions(): Boolean {
        // A single call-doctor prescription blocks online payment for the whole order, even if
        // other prescriptions qualify.
        return !hasRxWithCallDoctor() && hasRxPickupFromPriorLocation()
    }

    /**
     * Returns `true` when the user has a call doctor rx in the current refill order,
     */
    fun hasRxWithCallDoctor(): Boolean {
        return prescriptions.any { it.isCallDoctor }
    }

    /**
     * Returns `true` when the user has a prior pickup location for a rx in current refill order,
     */
    fun hasRxPickupFromPriorLocation(): Boolean {
        // When pickupStore is null, the comparison is against null. It only matches prescriptions
        // whose fill location facilityId is also null.
        return prescriptions.any { rx ->
            rx.fillLocation.facilityId == pickupStore?.facilityId
        }
    }

    /**
     * Returns `true` when the user has the options to select 'Pay Online', `false` otherwise.
     */
    fun isOnlinePaymentEnabled(): Boolean {
        return isOnlinePayEnabledAtStore() && hasOnlinePaymentEligiblePrescriptions()
    }

    /**
     * Returns the estimated order total price for current refill order, `0.0` otherwise.
     */
    fun getEstimatedOrderTotalPrice(): Double {
        // Returns 0.0 for an empty list. Example: patientPay values 4.5 and 10.0 give 14.5.
        return prescriptions.sumByDouble { it.patientPay }
    }

    /**
     * Builds a [RefillsSubmitOrderPrescriptionRequest] using the user entered data from this model.
     *
     * @return A submit order request ready
     */
    fun buildOrderSubmitRequest(): RefillsSubmitOrderPrescriptionRequest {
        // Calling this before a pickup store is set throws a NullPointerException.
        val pickupStore = pickupStore!!
        val facilityNumber = pickupStore.facilityNumber
        val facilityId = pickupStore.facilityId
        // A null dateTime becomes the literal text "null" here, not a Kotlin null.
        val pickupDateTime = dateTime.toString()
        val cardInfo = buildCardInfo()
        val rxList = buildSubmitRxList(prescriptions)
        return RefillsSubmitOrderPrescriptionRequest(
            facilityNumber,
            facilityId,
            pickupDateTime,
            cardInfo,
            rxList
        )
    }

    private fun buildCardInfo(): CardInfo {
        return when {
            // Paying at the store sends no payment id, even if a card was selected earlier.
            payAtStore -> CardInfo(paymentId = null)
            else -> CardInfo(paymentId = selectedCardId)
        }
    }

    private fun buildSubmitRxList(refills: List<PrescriptionRefill>): List<RefillsSubmitOrderPrescription> {
        // Prescriptions that are not submittable are dropped, so the request may list fewer
        // prescriptions than prescriptionCount. It may also be empty.
        return refills.mapNotNull {
            when {
                Prescription.isPrescriptionSubmittable(it) ->
                    RefillsSubmitOrderPrescription.createFromPrescriptionRefill(it)
                else -> null
            }
        }
    }

    /**
     * This counts every prescription in the order, including ones buildSubmitRxList would leave
     * out.
     */
    val prescriptionCount: Int
        get() = prescriptions.size

    companion object {

        /**
         * Model id used for passing through an intent extra.
         */
        const val EXTRA_ID = "rx.refill.nativepay.model"

        @JvmField
        val CREATOR: Parcelable.Creator<RefillsOrderModel> =
            object : Parcelable.Creator<RefillsOrderModel> {
                override fun createFromParcel(source: Parcel): RefillsOrderModel {
                    return RefillsOrderModel(source)
                }

                override fun newArray(size: Int): Array<RefillsOrderModel?> {
                    return arrayOfNulls(size)
                }
            }

        // Maps the refillOrderSummaryResponse model to the model used in subsequent steps of the refill.
        // Only the pickup store and the prescriptions in the order are populated.
        private fun buildRefillOrderPickupLocation(orderSummary: RefillsOrderSummaryResponse): RefillsOrderModel {
            val orderModel = RefillsOrderModel()
            // Throws if the summary has no pharmacy. The summary's list is assigned directly, not
            // copied.
            orderModel.pickupStore = orderSummary.pharmacy!!.createPharmacyPickupLocation()
            orderModel.prescriptions =
                orderSummary.prescriptionRefills
            return orderModel
        }
    }
}
