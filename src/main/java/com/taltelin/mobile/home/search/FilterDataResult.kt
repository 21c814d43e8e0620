package com.taltelin.mobile.home.search

import android.os.Parcel
import android.os.Parcelable

/**
 * Holds the selected search filter choices and options.
 */
class FilterDataResult(val filterChoices: ArrayList<String>,
                       val filterOptions: ArrayList<String>) : Parcelable {

    /**
     * Reads the lists in the same order writeToParcel writes them; a null list in the parcel
     * becomes an empty list.
     */
    constructor(parcel: Parcel) : this(
        parcel.createStringArrayList() ?: arrayListOf(),
        parcel.createStringArrayList() ?: arrayListOf())

    /**
     * Joins and returns our filterChoices as String with '_' delimited
     */
    fun getFilterChoicesAsString(): String {
        // Choices that contain '_' themselves cannot be split back apart; an empty list gives an
        // empty string.
        return filterChoices.joinToString("_")
    }

    /**
     * Joins and returns our filterOptions as String with '_' delimited
     */
    fun getFilterOptionsAsString(): String {
        return filterOptions.joinToString("_")
    }

    data class Builder(var filterChoices: ArrayList<String>,
                       var filterOptions: ArrayList<String>) {
        fun filterChoices(filterChoices: ArrayList<String>) =
                apply { this.filterChoices = filterChoices }

        fun filterOptions(filterOptions: ArrayList<String>) =
                apply { this.filterOptions = filterOptions }

        fun build() = FilterDataResult(filterChoices, filterOptions)
    }

    /**
     * Order matters: choices first, then options, matching the parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(filterChoices)
        parcel.writeStringList(filterOptions)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FilterDataResult> {
            override fun createFromParcel(parcel: Parcel): FilterDataResult {
                return FilterDataResult(parcel)
            }

            override fun newArray(size: Int): Array<FilterDataResult?> {
                return arrayOfNulls(size)
            }
        }
    }
}
