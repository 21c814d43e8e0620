package com.taltelin.mobile.checkout.domain

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

data class TipAmountItem(
        var amount: Float,
        @SerializedName("percentage")
        var percent: Int,
        @SerializedName("default")
        var selected: Boolean,
        @SerializedName("displayText")
        var displayText: String?,
        val editable: Boolean,
        val none: Boolean) : Parcelable {

    override fun toString(): String {
        // The generated label is stored back into displayText, so later edits to amount or percent
        // do not change it until the text is cleared.
        if (displayText.isNullOrEmpty()) {
            displayText = when {
                none -> "None"
                editable -> "Other Amount"
                else ->
                    String.format("$%.2f (%1d%%)", amount, percent)
            }
        }

        // Cast cannot fail because the block above fills any null or empty text before this line.
        return displayText as String
    }

    fun dispAmount(): String = String.format("$%.2f", amount)

    fun dispPercent(): String = String.format("(%1d%%)", percent)

    constructor(amount: Float, percent: Int, selected: Boolean) : this(amount, percent, selected, "")

    constructor(amount: Float, percent: Int, selected: Boolean, editable: Boolean, none: Boolean) : this(amount, percent, selected, "", editable, none)

    constructor(amount: Float, percent: Int, selected: Boolean, displayText: String) : this(amount, percent, selected, displayText, false, false)


    /**
     * Leaves percent unchanged when total is null, not positive, or amount is zero or negative.
     */
    fun calculatePercent(total: BigDecimal?) {
        // Going through Float.toString keeps the decimal as printed, e.g. 2.5 tipped on 40.00
        // gives 2.50/40.00 = 0.0625 -> 6.25 -> 6 after toInt truncation.
        if (total != null && total.compareTo(BigDecimal(0)) > 0 && amount > 0) {
            // Tip as a whole-number percentage of the total
            percent = BigDecimal(java.lang.Float.toString(amount)).setScale(2, BigDecimal.ROUND_HALF_UP)
                    .divide(total, 4).multiply(BigDecimal(100)).toInt()
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here must match the Parcel constructor exactly, or values are read into the
     * wrong fields.
     */
    override fun writeToParcel(dest: Parcel?, flags: Int) {
        dest?.writeFloat(amount)
        dest?.writeInt(percent)
        dest?.writeByte(if (selected) 1.toByte() else 0)
        dest?.writeString(displayText)
        dest?.writeByte(if (editable) 1.toByte() else 0)
        dest?.writeByte(if (none) 1.toByte() else 0)
    }

    constructor(parcel: Parcel) : this(
            amount = parcel.readFloat(),
            percent = parcel.readInt(),
            selected = parcel.readByte() != 0.toByte(),
            displayText = parcel.readString(),
            editable = parcel.readByte() != 0.toByte(),
            none = parcel.readByte() != 0.toByte()
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TipAmountItem

        // Float compareTo treats NaN as equal to itself, keeping equals consistent with hashCode.
        if (amount.compareTo(other.amount) != 0) return false
        if (percent != other.percent) return false
        if (selected != other.selected) return false
        if (displayText != other.displayText) return false
        if (editable != other.editable) return false
        if (none != other.none) return false

        return true
    }

    override fun hashCode(): Int {
        var result = amount.hashCode()
        result = 31 * result + percent
        result = 31 * result + if (selected) 1 else 0
        result = 31 * result + (displayText?.hashCode() ?: 0)
        result = 31 * result + if (editable) 1 else 0
        result = 31 * result + if (none) 1 else 0
        return result
    }

    companion object CREATOR : Parcelable.Creator<TipAmountItem> {
        override fun createFromParcel(parcel: Parcel): TipAmountItem {
            return TipAmountItem(parcel)
        }

        override fun newArray(size: Int): Array<TipAmountItem?> {
            return arrayOfNulls(size)
        }
    }
}
