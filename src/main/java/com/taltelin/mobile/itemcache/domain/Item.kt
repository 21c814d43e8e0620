package com.taltelin.mobile.itemcache.domain

import android.content.ContentResolver
import android.content.ContentValues
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.commons.viewmodel.EnrichedProduct
import com.taltelin.mobile.productcatalog.domain.Product
import com.taltelin.mobile.productcatalog.domain.ProductQuantity
import com.taltelin.mobile.productcatalog.domain.ProductViewModel
import com.taltelin.mobile.provider.ApplicationContentProvider
import com.taltelin.mobile.store.model.ShoppingContextType

/**
 * A product held in the item cache (favorites, regulars, ...), with where it came from and how
 * many of it are on the list and in the cart.
 */
open class Item : EnrichedProduct, ProductQuantity {

    var source: String? = null
    var division: String? = null
    private var quantityOnList: Int = 0
    private var quantityInCart: Int = 0
    private var quantityInRegulars: Int = 0
    var itemRank: Int = 0

    /** The item's row id in the item cache, 0 when it was not read from there. */
    var id: Long = 0

    /** Whether the item was suggested from the user's regulars (repurchase) list. */
    var isFromRepurchaseRegular: Boolean = false

    override fun getListQuantity(): Int = quantityOnList

    override fun setListQuantity(listQuantity: Int) {
        quantityOnList = listQuantity
    }

    override fun getCartQuantity(): Int = quantityInCart

    override fun setCartQuantity(quantity: Int) {
        quantityInCart = quantity
    }

    override fun getRegularsQuantity(): Int = quantityInRegulars

    override fun setRegularsQuantity(regularsQuantity: Int) {
        quantityInRegulars = regularsQuantity
    }

    override fun getProductViewModel(currentModality: ShoppingContextType): ProductViewModel {
        return ProductViewModel.Builder(this, this, currentModality).build()
    }

    constructor() : super()

    constructor(product: Product) : super(product)

    constructor(enrichedProduct: EnrichedProduct) : super(enrichedProduct)

    /**
     * An item for the given product with the quantity on the list when [isOnList], else in the cart.
     */
    constructor(enrichedProduct: EnrichedProduct, quantity: Int, isOnList: Boolean) : super(enrichedProduct) {
        if (isOnList) {
            quantityOnList = quantity
        } else {
            quantityInCart = quantity
        }
    }

    constructor(upc: String?, source: String?) : super() {
        this.upc = upc
        this.source = source
    }

    constructor(
        upc: String?,
        source: String?,
        division: String?,
        listQuantity: Int,
        cartQuantity: Int,
        itemRank: Int
    ) : this(upc, source) {
        this.division = division
        this.quantityOnList = listQuantity
        this.quantityInCart = cartQuantity
        this.itemRank = itemRank
    }

    protected constructor(parcel: Parcel) : super(parcel) {
        source = parcel.readString()
        division = parcel.readString()
        quantityOnList = parcel.readInt()
        quantityInCart = parcel.readInt()
        quantityInRegulars = parcel.readInt()
        itemRank = parcel.readInt()
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeString(source)
        out.writeString(division)
        out.writeInt(quantityOnList)
        out.writeInt(quantityInCart)
        out.writeInt(quantityInRegulars)
        out.writeInt(itemRank)
    }

    /**
     * The cache row of this item for the content provider.
     */
    fun toInsertContentValues(): ContentValues {
        val cv = ContentValues()
        cv.put(COLUMN_UPC, upc)
        cv.put(COLUMN_SOURCE, source)
        cv.put(COLUMN_DIVISION, division)
        cv.put(COLUMN_RANK, itemRank)
        return cv
    }

    companion object {
        private const val PATH_ITEM = "item"
        private const val PATH_ITEMS_UI = "itemsUi"
        private const val COLUMN_UPC = "itemUPC"
        private const val COLUMN_SOURCE = "itemSource"
        private const val COLUMN_DIVISION = "itemDivisionNumber"
        private const val COLUMN_RANK = "itemRank"

        @JvmField
        val CREATOR: Parcelable.Creator<Item> = object : Parcelable.Creator<Item> {
            override fun createFromParcel(parcel: Parcel): Item = Item(parcel)
            override fun newArray(size: Int): Array<Item?> = arrayOfNulls(size)
        }

        /**
         * Uri of all cached items.
         */
        @JvmStatic
        fun buildUriForItems(): Uri = ApplicationContentProvider.buildUri(PATH_ITEM)

        /**
         * Uri of the cached items joined with their product, list and cart data for a store.
         */
        @JvmStatic
        fun buildUriForItemsUi(
            divisionNumber: String?,
            storeNumber: String?,
            basketType: BasketType,
            filterAvailableInStore: Boolean,
            fulfillmentTypesToFilter: String?
        ): Uri = ApplicationContentProvider.buildUri(PATH_ITEMS_UI).buildUpon()
            .appendPath(divisionNumber)
            .appendPath(storeNumber)
            .appendPath(basketType.toString())
            .appendPath(filterAvailableInStore.toString())
            .appendPath(fulfillmentTypesToFilter.orEmpty())
            .build()

        /**
         * Inserts the given items into the item cache.
         */
        @JvmStatic
        fun insertItems(contentResolver: ContentResolver, items: List<Item>): Int =
            contentResolver.bulkInsert(
                buildUriForItems(),
                items.map { it.toInsertContentValues() }.toTypedArray()
            )

        /**
         * Deletes the cached items of a source in a division; the source is compared in any case.
         */
        @JvmStatic
        fun deleteAllItemsBySource(contentResolver: ContentResolver, source: String, divisionNumber: String?): Int =
            contentResolver.delete(
                buildUriForItems(),
                "upper($COLUMN_SOURCE) = upper(?) AND $COLUMN_DIVISION = ?",
                arrayOf(source, divisionNumber)
            )
    }
}
