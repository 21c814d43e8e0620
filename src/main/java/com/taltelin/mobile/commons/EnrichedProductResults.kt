/*
 * Holds one page of enriched product search results on top of AbstractProductResult, adding the
 * eSpot list that the main constructor takes. combine merges two pages into a new object.
 * writeToParcel, CREATOR and the parcel constructor carry a page across a Parcel, but
 * writeToParcel does not write the eSpots, paging metadata or search type, and the parcel
 * constructor leaves eSpots null.
 */
package com.taltelin.mobile.commons

import android.os.Parcel
import android.os.Parcelable
import com.taltelin.mobile.commons.viewmodel.EnrichedProduct
import com.taltelin.mobile.productcatalog.domain.AbstractProductResult
import com.taltelin.mobile.productcatalog.service.ProductJsonWrapper

/**
 * One page of enriched products returned by a search, with the eSpots that came with it.
 */
class EnrichedProductResults : AbstractProductResult<EnrichedProduct> {

    /**
     * The eSpots of the search; not parcelled.
     */
    var espots: List<ProductJsonWrapper.Espot>? = null
        private set

    constructor(
        totalResults: Int,
        resultsReturned: Int,
        startPos: Int,
        resultsCnt: Int,
        searchTerm: String?,
        products: ArrayList<EnrichedProduct>,
        pagingMetaData: ProductJsonWrapper.MetaData?,
        searchType: Int,
        eSPotData: List<ProductJsonWrapper.Espot>?
    ) : super(totalResults, resultsReturned, startPos, resultsCnt, searchTerm, products, pagingMetaData, searchType) {
        espots = eSPotData
    }

    constructor(parcel: Parcel) : super(parcel)

    /**
     * This page with the items of [other] put in front of its own; this page itself when there is
     * no other one.
     */
    fun combine(other: EnrichedProductResults?): EnrichedProductResults =
        if (other == null) this else combine(other as AbstractProductResult<EnrichedProduct>)

    /**
     * The cast in the nullable overload makes its call land here; without the cast, that call
     * would pick the nullable overload again and recurse.
     */
    override fun combine(other: AbstractProductResult<EnrichedProduct>): EnrichedProductResults {
        // Items of other come first: other holding [a, b] and this page holding [c] gives [a, b,
        // c].
        val combinedItems = ArrayList<EnrichedProduct>(other.items)
        combinedItems.addAll(items)
        // Counts, search term, metadata, search type and eSpots all come from this page, not from
        // other, so foundCount and offsetCount stay those of this page while the item list grows.
        return EnrichedProductResults(
            foundCount,
            returnedCount,
            offsetCount,
            limitCount,
            searchString,
            combinedItems,
            metaData,
            searchType,
            espots
        )
    }

    override fun getCreator(): Parcelable.Creator<EnrichedProduct> = EnrichedProduct.CREATOR

    override fun describeContents(): Int = 0

    /**
     * Writes four counts, the search string and the items, in that order; the parcel constructor
     * hands the parcel to the base class, whose reading has to follow the same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(foundCount)
        dest.writeInt(returnedCount)
        dest.writeInt(offsetCount)
        dest.writeInt(limitCount)
        dest.writeString(searchString)
        dest.writeTypedList(items)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EnrichedProductResults> =
            object : Parcelable.Creator<EnrichedProductResults> {
                override fun createFromParcel(parcel: Parcel) = EnrichedProductResults(parcel)
                override fun newArray(size: Int): Array<EnrichedProductResults?> = arrayOfNulls(size)
            }
    }
}
