package com.taltelin.mobile.cart.domain

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CartSyncResponse(
    @Expose var profileId: String? = null,
    @Expose var basketId: String? = null,
    @Expose var name: String? = null,
    @Expose var eTag: String? = null,
    @Expose @SerializedName("items") var cartItemList: List<CartItem>? = null
) : Parcelable {
    /**
     * The field order must match writeToParcel exactly: four strings, then the item list.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.createTypedArrayList(CartItem.CREATOR)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(profileId)
        parcel.writeString(basketId)
        parcel.writeString(name)
        parcel.writeString(eTag)
        // The items are written through each CartItem's own writeToParcel and read back with
        // CartItem.CREATOR.
        parcel.writeTypedList(cartItemList)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CartSyncResponse> {
        override fun createFromParcel(parcel: Parcel): CartSyncResponse {
            return CartSyncResponse(parcel)
        }

        override fun newArray(size: Int): Array<CartSyncResponse?> {
            return arrayOfNulls(size)
        }
    }

}
