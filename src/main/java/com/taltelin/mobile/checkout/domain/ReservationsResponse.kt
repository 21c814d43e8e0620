/*
 * Holds the reservations list, which Gson reads from the "reservations" key, with its Parcel code
 * generated by @Parcelize.
 */
package com.taltelin.mobile.checkout.domain

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * The time slot reservations the user holds.
 */
@Parcelize
class ReservationsResponse(
    @Expose
    @SerializedName("reservations")
    val reservations: List<FulfillmentConfirmation>? = null
) : Parcelable {

    /**
     * A null list and an empty list both give false.
     */
    fun hasReservations(): Boolean = !reservations.isNullOrEmpty()
}
