package com.taltelin.mobile.regulars.data.model

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The upc is the primary key, so each product appears at most once in the weekly collection.
 */
@Entity(tableName = "weekly_collection")
data class RegularsItem(
        @PrimaryKey(autoGenerate = false) var upc: String,
        @ColumnInfo(name = "quantity_on_collection") var quantityOnCollection: Int = 0,
        @ColumnInfo(name = "is_selected") var isSelected: Boolean
) : Parcelable {
    /**
     * Fields must be read in the same order writeToParcel writes them: upc, quantity, then the
     * selected flag as one byte.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readByte() != 0.toByte()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(upc)
        parcel.writeInt(quantityOnCollection)
        // Parcel has no boolean write here, so the flag goes out as a single byte.
        parcel.writeByte(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RegularsItem> {
        override fun createFromParcel(parcel: Parcel): RegularsItem {
            return RegularsItem(parcel)
        }

        override fun newArray(size: Int): Array<RegularsItem?> {
            return arrayOfNulls(size)
        }
    }
}
