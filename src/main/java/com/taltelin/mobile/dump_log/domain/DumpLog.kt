package com.taltelin.mobile.dump_log.domain

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose

/**
 * Object used to represent a log dump entry from the database.
 * Holds the time stamp and the correlation id of the error log.
 */
class DumpLog(
    @Expose
    val timeStamp: Long,
    @Expose
    val correlationId: String
) : Parcelable {

    /**
     * Fields must be read in the same order writeToParcel writes them: the long first, then the
     * string. The !! throws if a null string was written.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(timeStamp)
        parcel.writeString(correlationId)
    }

    /**
     * Each entry is one line of the support log text that DumpLogWrapper builds.
     */
    override fun toString(): String =
        "timeStamp=$timeStamp, "+
        "correlationId=$correlationId"

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DumpLog> {
        override fun createFromParcel(parcel: Parcel): DumpLog {
            return DumpLog(parcel)
        }

        override fun newArray(size: Int): Array<DumpLog?> {
            return arrayOfNulls(size)
        }
    }
}
