package com.taltelin.mobile.communications.domain

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Opts a phone number in to (or out of) a kind of message.
 *
 * @param phoneNumber the phone number the messages go to
 * @param optIn true to opt in, false to opt out
 * @param triggerType the kind of message, a [TriggerType.value]
 */
@Parcelize
data class OptInRequest(
    @SerializedName("phoneNumber") val phoneNumber: String?,
    @SerializedName("optIn") val optIn: Boolean,
    @SerializedName("triggerType") val triggerType: String?
) : Parcelable {

    /**
     * @return true when there is no phone number to send
     */
    fun isEmpty(): Boolean = phoneNumber.isNullOrEmpty()
}
