package com.taltelin.mobile.checkout.domain

import android.os.Parcelable
import com.google.gson.annotations.Expose
import kotlinx.android.parcel.Parcelize

/**
 * A request to reserve a time slot: the slot, the fulfillment (shipment type) and delivery
 * provider it is for, and the store.
 */
@Parcelize
class FulfillmentRequest(
    @Expose
    val slotType: String?,
    @Expose
    val pickupDate: String?,
    @Expose
    val fulfillment: String?,
    @Expose
    val deliveryProvider: DeliveryProvider?,
    @Expose
    val immediateHour: Int?,
    @Expose
    val pickupBeginTime: String?,
    @Expose
    val pickupEndTime: String?,
    @Expose
    val banner: String?,
    @Expose
    val divisionNumber: String?,
    @Expose
    val storeNumber: String?,
    @Expose
    val reservationId: String?
) : Parcelable
