package com.taltelin.mobile.checkout.domain

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose

data class InstacartAccessTokenResponse(
    @Expose var accessToken: String? = null
) : Parcelable {
    /**
     * Reads the single string written by writeToParcel; any added field must be written and read
     * in the same order.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(accessToken)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR because Android finds the Parcelable creator through that static field.
     */
    companion object CREATOR : Parcelable.Creator<InstacartAccessTokenResponse> {
        override fun createFromParcel(source: Parcel): InstacartAccessTokenResponse {
            return InstacartAccessTokenResponse(source)
        }

        override fun newArray(size: Int): Array<InstacartAccessTokenResponse?> {
            return arrayOfNulls(size)
        }
    }
}
