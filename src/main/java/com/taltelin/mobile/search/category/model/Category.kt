package com.taltelin.mobile.search.category.model

import android.os.Parcel
import android.os.Parcelable

data class Category(
    val name: String,
    val id: String,
    val imageUrl: String
) : Parcelable {
    /**
     * Fields are read in the same order writeToParcel writes them: name, id, imageUrl. Reordering
     * either side swaps the values.
     */
    constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
        source.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        this.writeString(name)
        this.writeString(id)
        this.writeString(imageUrl)
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Category> = object : Parcelable.Creator<Category> {
            override fun createFromParcel(source: Parcel): Category = Category(source)
            // Returned slots are null until the platform fills them.
            override fun newArray(size: Int): Array<Category?> = arrayOfNulls(size)
        }
    }
}
