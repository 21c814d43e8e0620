package com.taltelin.mobile.communications.domain

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Asks whether a phone number is opted in to a kind of message.
 *
 * @param phoneNumber the phone number
 * @param triggerType the kind of message, a [TriggerType.value]
 */
@Parcelize
data class OptInStatusRequest(
    @SerializedName("phoneNumber") val phoneNumber: String?,
    @SerializedName("triggerType") val triggerType: String?
) : Parcelable {

    /**
     * @return true when there is no phone number to ask about
     */
    fun isEmpty(): Boolean = phoneNumber.isNullOrEmpty()
}
