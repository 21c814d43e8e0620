package com.taltelin.mobile.pharmacy.domain.storepharmacy

import android.os.Parcel
import android.os.Parcelable
import com.taltelin.mobile.pharmacy.domain.PhoneNumber
import com.taltelin.mobile.store.model.Address

/**
 * Model used to capture data about store pharmacy location.
 */
data class PharmacyPickupLocation(
    val facilityId: String,
    val facilityNumber: String,
    val name: String,
    val phone: PhoneNumber,
    val address: Address,
    val onlinePayEnabled: Boolean
) : Parcelable {

    /**
     * Fields are read in exactly the order writeToParcel writes them; changing the order or adding
     * a field on one side only shifts every later read.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(PhoneNumber::class.java.classLoader),
        parcel.readParcelable(Address::class.java.classLoader),
        parcel.readInt() == 1
    )

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        parcel.writeString(facilityId)
        parcel.writeString(facilityNumber)
        parcel.writeString(name)
        parcel.writeParcelable(phone, flags)
        parcel.writeParcelable(address, flags)
        // Booleans are stored as an int, 1 for true and 0 for false, to match the readInt() == 1
        // check in the parcel constructor.
        parcel.writeInt(
            if (onlinePayEnabled) {
                1
            } else {
                0
            }
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion object CREATOR is what lets Android find this Parcelable.Creator when
     * unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<PharmacyPickupLocation> {
        override fun createFromParcel(parcel: Parcel): PharmacyPickupLocation {
            return PharmacyPickupLocation(parcel)
        }

        override fun newArray(size: Int): Array<PharmacyPickupLocation?> {
            return arrayOfNulls(size)
        }
    }
}
