package com.taltelin.mobile.search.category.model

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

/**
 * Data model class for displaying search categories.
 */
data class SearchCategories(
    /**
     * The list of primary search categories.
     */
    val primaryCategories: ArrayList<Category>,

    /**
     *  The list of all search categories.
     */
    val allCategories: ArrayList<Category>
) : Parcelable {
    /**
     * Lists are read back in write order, primary first, then all. The Category class loader is
     * needed so readArrayList can rebuild Category elements.
     */
    constructor(source: Parcel) : this(
        source.readArrayList(Category::class.java.classLoader) as ArrayList<Category>,
        source.readArrayList(Category::class.java.classLoader) as ArrayList<Category>
    )

    /**
     * Each list is written with writeList, so every element is written as a Parcelable that
     * readArrayList can restore.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        this.writeList(primaryCategories)
        this.writeList(allCategories)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchCategories> =
            object : Parcelable.Creator<SearchCategories> {
                override fun createFromParcel(source: Parcel): SearchCategories =
                    SearchCategories(source)

                override fun newArray(size: Int): Array<SearchCategories?> = arrayOfNulls(size)
            }
    }
}
