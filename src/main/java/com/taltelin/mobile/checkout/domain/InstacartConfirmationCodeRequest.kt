package com.taltelin.mobile.checkout.domain

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose

data class InstacartConfirmationCodeRequest(
    @Expose var confirmationCode: String? = null
) : Parcelable {
    /**
     * Mirrors writeToParcel: one nullable string, read back in the order it was written.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(confirmationCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Android can rebuild this class from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<InstacartConfirmationCodeRequest> {
        override fun createFromParcel(source: Parcel): InstacartConfirmationCodeRequest {
            return InstacartConfirmationCodeRequest(source)
        }

        override fun newArray(size: Int): Array<InstacartConfirmationCodeRequest?> {
            return arrayOfNulls(size)
        }
    }
}
