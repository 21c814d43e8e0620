package com.taltelin.mobile.checkout.domain

import android.os.Parcelable
import com.google.gson.annotations.Expose
import kotlinx.android.parcel.Parcelize

/**
 * An address as the checkout service returns it, for an order's delivery or a store.
 */
@Parcelize
data class DeliveryAddress(
    @Expose
    val streetAddress: String = "",
    @Expose
    val addressLine2: String = "",
    @Expose
    val city: String = "",
    @Expose
    val state: String = "",
    @Expose
    val postalCode: String = ""
) : Parcelable {

    /** The address on one line, e.g. "1 Main St, Apt 2, Springfield OH 45501". */
    val singleLineAddress: String
        get() = listOf(streetAddress, addressLine2, "$city $state $postalCode".trim())
            .filter { it.isNotBlank() }
            .joinToString(", ")
}
