package com.taltelin.mobile.cart.domain

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose

/**
 * All three lists are optional. When a list is null, Gson leaves it out of the serialized body.
 */
open class CartSyncRequest (
    @Expose val adds: List<SyncItem>? = null,
    @Expose val updates: List<SyncItem>? = null,
    @Expose val deletes: List<String>? = null
) : Parcelable {
    /**
     * Reads adds, then updates, then deletes, matching the order in writeToParcel. A null list
     * written to the parcel comes back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.createTypedArrayList(SyncItem.CREATOR),
        parcel.createTypedArrayList(SyncItem.CREATOR),
        parcel.createStringArrayList()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(adds)
        parcel.writeTypedList(updates)
        parcel.writeStringList(deletes)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * ModifyOrderSyncRequest declares its own CREATOR, so this one only rebuilds the base type.
     */
    companion object CREATOR : Parcelable.Creator<CartSyncRequest> {
        override fun createFromParcel(parcel: Parcel): CartSyncRequest {
            return CartSyncRequest(parcel)
        }

        override fun newArray(size: Int): Array<CartSyncRequest?> {
            return arrayOfNulls(size)
        }
    }

}
