package com.taltelin.mobile.checkout.payment.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose

data class BillingAddress(
    @Expose val addressLine1: String,
    @Expose val city: String,
    @Expose val state: String,
    @Expose val zipCode: String,
    @Expose val zip: String,
    @Expose val countryCode: String,
    @Expose val addressLine2: String? = ""
) : Parcelable {
    /**
     * Reads must follow writeToParcel's order exactly. The first six use !! and throw if a null
     * was written. addressLine2 stays nullable, so a written null comes back as null, not the ""
     * default.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()
    )

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        // This write order is the parcel layout the Parcel constructor reads back.
        parcel.writeString(addressLine1)
        parcel.writeString(city)
        parcel.writeString(state)
        parcel.writeString(zipCode)
        parcel.writeString(zip)
        parcel.writeString(countryCode)
        parcel.writeString(addressLine2)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BillingAddress> {
        override fun createFromParcel(parcel: Parcel): BillingAddress {
            return BillingAddress(parcel)
        }

        override fun newArray(size: Int): Array<BillingAddress?> {
            return arrayOfNulls(size)
        }
    }
}
