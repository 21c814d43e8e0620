package com.taltelin.mobile.pharmacy.checkout.payment

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * The card a refill order is paid with; a null paymentId means the order is paid at the store.
 */
@Parcelize
data class CardInfo(
    @Expose @SerializedName("paymentId") val paymentId: String? = null
) : Parcelable
