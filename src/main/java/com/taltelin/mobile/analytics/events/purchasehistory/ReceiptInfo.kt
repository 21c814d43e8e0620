package com.taltelin.mobile.analytics.events.purchasehistory

import android.os.Parcel
import android.os.Parcelable

data class ReceiptInfo(
    val dateOfReceipt: String,
    val fulfillmentMethod: String,
    val storeNumber: String,
    val totalReceiptAmount: Double,
    val totalReceiptItems: Int
) : Parcelable {

    /**
     * Reads must follow the exact order written in writeToParcel; a null string throws on the !!
     * assertion.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readDouble(),
        parcel.readInt()
    )

    /**
     * Field order here is the wire format; changing it without matching the parcel constructor
     * corrupts unparcelled values.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(dateOfReceipt)
        parcel.writeString(fulfillmentMethod)
        parcel.writeString(storeNumber)
        parcel.writeDouble(totalReceiptAmount)
        parcel.writeInt(totalReceiptItems)
    }

    override fun describeContents(): Int {
        // No file descriptors are written, so no special content flags are reported.
        return 0
    }

    /**
     * Named CREATOR so Android can find the creator field when unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<ReceiptInfo> {
        override fun createFromParcel(parcel: Parcel): ReceiptInfo {
            return ReceiptInfo(parcel)
        }

        override fun newArray(size: Int): Array<ReceiptInfo?> {
            return arrayOfNulls(size)
        }
    }
}
