package com.taltelin.mobile.checkout.payment.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.taltelin.mobile.checkout.payment.PaymentCardType

data class ExtendedDetails(
    @Expose val type: PaymentCardType,
    @Expose val name: String,
    @Expose val brand: String,
    @Expose val description: String,
    @Expose val issuer: String
) : Parcelable {
    /**
     * Reads mirror writeToParcel's order. A null type fails the cast and a null string fails !!,
     * so all fields must be non-null when written.
     */
    constructor(parcel: Parcel) : this(
        parcel.readSerializable() as PaymentCardType,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        // type is written as a Serializable, not a string, so it must be read first with
        // readSerializable.
        parcel.writeSerializable(type)
        parcel.writeString(name)
        parcel.writeString(brand)
        parcel.writeString(description)
        parcel.writeString(issuer)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ExtendedDetails> {
        override fun createFromParcel(parcel: Parcel): ExtendedDetails {
            return ExtendedDetails(parcel)
        }

        override fun newArray(size: Int): Array<ExtendedDetails?> {
            return arrayOfNulls(size)
        }
    }
}
