package com.taltelin.mobile.dump_log.domain

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose

/**
 * Object used to send support logs information from the database.
 * Holds all the information about the device and the error log.
 */
class DumpLogWrapper (
    @Expose
    private val appVersion: String,
    @Expose
    private val dumpLogList: List<DumpLog>?,
    @Expose
    private val email: String,
    @Expose
    private val loyaltyCard: String
) : Parcelable {

    /**
     * The platform field is serialized with the logs but never written to the parcel.
     */
    @Expose
    private val platform = "Android"

    /**
     * Device fields are taken at construction and are never parceled, so an unparceled copy
     * reports the receiving device's values.
     */
    @Expose
    private val osVersion: String = Build.VERSION.RELEASE

    @Expose
    private val model: String = Build.MODEL

    /**
     * The read order must mirror writeToParcel: appVersion, the typed list, email, loyaltyCard. A
     * list written as null comes back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.createTypedArrayList(DumpLog),
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun toString(): String {
        val supportLogList = StringBuilder()
            // A null list gives an empty block instead of throwing.
            dumpLogList?.forEach { supportLogList.append(it.toString()).append("\n")}

        return "platform= $platform, "+
                "osVersion= $osVersion, "+
                "model= $model, "+
                "appVersion= $appVersion, "+
                "email= $email, "+
                "loyaltyCard= $loyaltyCard, "+
                "supportLogList= {\n${supportLogList}\n}"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(appVersion)
        parcel.writeTypedList(dumpLogList)
        parcel.writeString(email)
        parcel.writeString(loyaltyCard)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DumpLogWrapper> {
        override fun createFromParcel(parcel: Parcel): DumpLogWrapper {
            return DumpLogWrapper(parcel)
        }

        override fun newArray(size: Int): Array<DumpLogWrapper?> {
            return arrayOfNulls(size)
        }
    }
}
