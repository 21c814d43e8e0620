package com.taltelin.mobile.cart.domain

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Sync Item
 */
class SyncItem : Parcelable {

    @Expose
    val upc: String?
    @Expose
    val allowSubstitutes: Boolean

    @Expose
    val quantity: Int

    /**
     * Sent as "itemType" in JSON, not under its own name.
     */
    @Expose
    val specialInstructions: String?

    @Expose
    @SerializedName("itemType")
    val itemFulfillment: String?

    constructor(upc: String? = null, allowSubstitutes: Boolean = true, quantity: Int = 0, specialInstructions: String? = null, itemFulfillment: String? = null) {
        this.upc = upc
        this.allowSubstitutes = allowSubstitutes
        this.quantity = quantity
        this.specialInstructions = specialInstructions
        this.itemFulfillment = itemFulfillment
    }

    /**
     * Note: if additional fields are added, this method must be updated.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Write order must match the read order in the Parcel constructor: upc, allowSubstitutes,
        // quantity, specialInstructions, itemFulfillment. A mismatch shifts every later field.
        dest.writeString(upc)
        // Parcel has no boolean write here, so the flag travels as a byte: 1 for true, 0 for
        // false. Any non-zero byte reads back as true.
        dest.writeByte((if (allowSubstitutes) 1 else 0).toByte())
        dest.writeInt(quantity)
        dest.writeString(specialInstructions)
        dest.writeString(itemFulfillment)
    }

    override fun describeContents() = 0

    /**
     * Named CREATOR so Android can find the creator when it rebuilds a SyncItem from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<SyncItem> {
        override fun createFromParcel(parcel: Parcel): SyncItem {
            return SyncItem(parcel)
        }

        override fun newArray(size: Int): Array<SyncItem?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Note: if additional fields are added, this method must be updated.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readByte() != 0.toByte(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString()) {
    }
}
