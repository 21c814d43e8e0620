package com.taltelin.mobile.checkout.ui.itemfallout

import android.os.Parcel
import android.os.Parcelable

import com.taltelin.mobile.cart.domain.CartItem

class UnresolvedItemWrapper(
    val deliverable: Boolean,
    val cartItem: CartItem,
    val upc: String
) : Parcelable {

    /**
     * Fields are read in the order writeToParcel writes them: flag byte, cart item, UPC.
     */
    constructor(parcel: Parcel) : this(
        parcel.readByte() != 0.toByte(),
        parcel.readParcelable(CartItem::class.java.classLoader),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Parcel has no boolean write here, so the flag is stored as one byte.
        parcel.writeByte(if (deliverable) 1 else 0)
        parcel.writeParcelable(cartItem, flags)
        parcel.writeString(upc)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as UnresolvedItemWrapper

        if (deliverable != other.deliverable) return false
        if (cartItem != other.cartItem) return false
        if (upc != other.upc) return false

        return true
    }

    /**
     * Uses the same three fields as equals, so equal wrappers hash alike; 31 is the usual
     * multiplier for combining field hashes.
     */
    override fun hashCode(): Int {
        var result = deliverable.hashCode()
        result = 31 * result + cartItem.hashCode()
        result = 31 * result + upc.hashCode()
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UnresolvedItemWrapper> {
        override fun createFromParcel(parcel: Parcel): UnresolvedItemWrapper {
            return UnresolvedItemWrapper(parcel)
        }

        override fun newArray(size: Int): Array<UnresolvedItemWrapper?> {
            return arrayOfNulls(size)
        }
    }
}
