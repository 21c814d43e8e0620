package com.taltelin.mobile.cart.domain

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose

/**
 * Sends the same adds, updates and deletes as a cart sync, plus the suborder being modified.
 */
class ModifyOrderSyncRequest : CartSyncRequest, Parcelable {
    @Expose
    private var subOrderId: String? = null

    /**
     * The lists are passed by reference, so changes made to the original request's lists are
     * visible here too.
     */
    constructor(cartSyncRequest: CartSyncRequest, subOrderId: String) : super(
        cartSyncRequest.adds, cartSyncRequest.updates, cartSyncRequest.deletes
    ) {
        this.subOrderId = subOrderId
    }

    /**
     * The superclass reads the three lists first, so subOrderId has to be read last.
     */
    constructor(parcel: Parcel) : super(parcel) {
        subOrderId = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        // Written after the base fields so the order matches the constructor that takes a Parcel.
        parcel.writeString(subOrderId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ModifyOrderSyncRequest> {
        override fun createFromParcel(parcel: Parcel): ModifyOrderSyncRequest {
            return ModifyOrderSyncRequest(parcel)
        }

        override fun newArray(size: Int): Array<ModifyOrderSyncRequest?> {
            return arrayOfNulls(size)
        }
    }

}
