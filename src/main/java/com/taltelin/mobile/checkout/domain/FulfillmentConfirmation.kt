/*
 * Holds a reserved time slot as Gson reads it from the checkout service, with @SerializedName
 * mapping service fields such as pickupDate and reservationId onto the properties, and is
 * Parcelable through @Parcelize. The secondary constructor passes a null tipAmount and hands its
 * expiration and reservationId to the primary's reserveId and expiration parameters, which come in
 * the other order. The getters at the end give empty strings where the date or times are null.
 */
package com.taltelin.mobile.checkout.domain

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * A time slot reservation the user holds: its day and times, the fulfillment it is for and the
 * store that fulfills it.
 */
@Parcelize
class FulfillmentConfirmation(
    @Expose
    @SerializedName("slotType")
    val typeName: String?,
    @Expose
    @SerializedName("pickupDate")
    val date: String?,
    @Expose
    @SerializedName("fulfillment")
    val fulfillment: FulfillmentType?,
    @Expose
    @SerializedName("pickupBeginTime")
    val startTime: String?,
    @Expose
    @SerializedName("pickupEndTime")
    val endTime: String?,
    @Expose
    val divisionNumber: String?,
    @Expose
    val storeNumber: String?,
    @Expose
    val tipAmount: String?,
    @Expose
    @SerializedName("reservationId")
    val reserveId: String?,
    @Expose
    @SerializedName("expirationDate")
    val expiration: String? = null,
    @Expose
    val displayText: String? = null,
    @Expose
    val immediateHour: Int? = null
) : Parcelable {

    /**
     * A confirmation made from a reserved slot of a day's fulfillment options.
     */
    constructor(
        slotType: String?,
        pickupDate: String?,
        reservationMethod: FulfillmentType?,
        pickupBeginTime: String?,
        pickupEndTime: String?,
        divisionNumber: String?,
        storeNumber: String?,
        expiration: String?,
        reservationId: String?,
        displayText: String?,
        immediateHour: Int?
    ) : this(
        slotType, pickupDate, reservationMethod, pickupBeginTime, pickupEndTime, divisionNumber,
        storeNumber, null, reservationId, expiration, displayText, immediateHour
    )

    /**
     * A missing pickupDate reads here as an empty string rather than null.
     */
    val pickupDate: String
        get() = date ?: ""

    val pickupBeginTime: String
        get() = startTime ?: ""

    val pickupEndTime: String
        get() = endTime ?: ""

    /**
     * Unlike the three getters above, passes a null reserveId through unchanged.
     */
    val reservationId: String?
        get() = reserveId
}
