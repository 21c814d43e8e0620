package com.taltelin.mobile.communications.domain

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Whether a phone number is opted in to a kind of message.
 */
@Parcelize
data class OptInStatusResponse(
    @SerializedName("phoneNumber") val phoneNumber: String?,
    @SerializedName("customerOptedIn") val isCustomerOptedIn: Boolean
) : Parcelable
