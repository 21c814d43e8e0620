package com.taltelin.mobile.shoppinglist.domain

import android.os.Parcelable
import com.taltelin.mobile.commons.viewmodel.CouponDetails
import com.taltelin.mobile.commons.viewmodel.EnrichedProduct
import com.taltelin.mobile.productcatalog.domain.Product
import com.taltelin.mobile.productcatalog.domain.ProductQuantity
import com.taltelin.mobile.productcatalog.domain.ProductViewModel
import com.taltelin.mobile.store.model.ShoppingContextType
import kotlinx.android.parcel.IgnoredOnParcel
import kotlinx.android.parcel.Parcelize

/**
 * Product shopping list item representing a product selected from search results.
 *
 * @property id The local ID for the shopping list item.
 * @property listId The local ID for the shopping list to which this item belongs.
 * @property specialInstructions A possible special instructions for the shopping list item.
 * @property quantity The quantity of this shopping list item.
 * @property isChecked Boolean indicating whether or not the item is already checked off.
 * @property syncAction The sync action for updating the shopping list
 * @property listItemId The item's remote API list ID
 */
@Parcelize
open class ProductShoppingListItem(
    val product: Product,
    override var id: Int = 0,
    override var listId: Long = 0L,
    override var specialInstructions: String? = "",
    override var quantity: Int = 0,
    override var isChecked: Boolean = false,
    override var syncAction: ShoppingListItemSyncAction = ShoppingListItemSyncAction.SYNCED,
    override var listItemId: String? = null
) : Product(product), Parcelable, ShoppingListItem, ProductQuantity {

    override val name: String
        get() = titleWithSize

    override val aisleDescription: String
        get() = primaryAisleDescription

    override val categoryName: String
        get() = primaryCategoryName

    override val categoryId: Long
        get() = primaryCategoryId.toLong()

    override val imageUrl: String?
        get() = primaryImageUrl

    override val thumbnailImageUrl: String
        get() = primaryThumbnailUrl

    override val itemType = ShoppingListItemType.PRODUCT

    override fun getListQuantity(): Int = quantity

    override fun setListQuantity(listQuantity: Int) {
        // Negative input is clamped, so setting -3 stores 0.
        quantity = listQuantity.coerceAtLeast(0)
    }

    /**
     * Always reads 0 and silently drops writes, so list items never carry a cart quantity.
     */
    override fun getCartQuantity(): Int = 0

    override fun setCartQuantity(quantity: Int) = Unit

    /**
     * Reads as 0, but any write throws NotImplementedError.
     */
    override fun getRegularsQuantity(): Int = 0

    override fun setRegularsQuantity(regularsQuantity: Int) {
        throw NotImplementedError()
    }

    /**
     * The cast throws ClassCastException when the wrapped product is not an EnrichedProduct.
     */
    override val couponDetails: CouponDetails?
        get() = (product as EnrichedProduct).couponDetails

    /**
     * Not written to the parcel, so after unparceling it is reset to the product's UPC and any
     * value set later is lost.
     */
    @IgnoredOnParcel
    override var itemReferenceId: String = product.upc

    override fun getProductViewModel(currentModality: ShoppingContextType): ProductViewModel {
        return ProductViewModel.Builder(this, this, currentModality).build()
    }

    /**
     * Combines product and remote list id, so the same product under different list entries hashes
     * differently; a null listItemId contributes 0.
     */
    override fun hashCode(): Int {
        return product.hashCode() + listItemId.hashCode()
    }
}
