package com.taltelin.mobile.productcatalog.domain

import android.os.Parcelable
import com.google.gson.annotations.Expose
import kotlinx.android.parcel.IgnoredOnParcel
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ProductInfoRequest(
    @Expose val division: String,
    @Expose val upcs: List<String>,
    @Expose val banner: String,
    @Expose val store: String,
    @Expose val inclusions: List<String>? = emptyList()
) : Parcelable {

    /**
     * Derived from upcs and not stored, so it is left out of the parcel. It gives callers a
     * read-only Iterable view of the same list.
     */
    @IgnoredOnParcel
    val iterableUpcs: Iterable<String>
        get() = upcs
}
