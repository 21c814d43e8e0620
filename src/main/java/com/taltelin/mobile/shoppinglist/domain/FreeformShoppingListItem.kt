package com.taltelin.mobile.shoppinglist.domain

import android.os.Parcelable
import com.taltelin.mobile.commons.viewmodel.CouponDetails
import com.taltelin.mobile.productcatalog.domain.ProductViewModel
import com.taltelin.mobile.productcatalog.domain.ProductViewModelProvider
import com.taltelin.mobile.store.model.ShoppingContextType
import java.math.BigDecimal
import java.util.Collections
import kotlinx.android.parcel.Parcelize

/**
 * Freeform shopping list item representing any item in a shopping list that was not selected from
 * search results. Therefore, it has neither a UPC nor a [com.taltelin.mobile.productcatalog.domain.Product].
 *
 * @property specialInstructions A possible special instructions for the shopping list item.
 * @property id The local ID for the shopping list item.
 * @property listId The local ID for the shopping list to which this item belongs.
 * @property name The name of the item.
 * @property isChecked Boolean indicating whether or not the item is already checked off.
 * @property quantity The quantity of this shopping list item.
 * @property syncAction The sync action for updating the shopping list
 * @property listItemId The item's remote API list ID
 */
@Parcelize
open class FreeformShoppingListItem(
    override var specialInstructions: String? = "",
    override var id: Int = 0,
    override var listId: Long = 0L,
    override val name: String = "",
    override var isChecked: Boolean = false,
    override var quantity: Int = 0,
    override var syncAction: ShoppingListItemSyncAction = ShoppingListItemSyncAction.SYNCED,
    override var listItemId: String? = null
) : ShoppingListItem, ProductViewModelProvider, Parcelable {

    override val categoryName: String = "Other"
    /**
     * Every freeform item shares category id 0 under the "Other" category name.
     */
    override val categoryId: Long = "0".toLong()
    override val upc: String = ""
    override val imageUrl: String? = ""
    override val thumbnailImageUrl: String? = ""
    override val itemType = ShoppingListItemType.FREEFORM
    /**
     * Set once from the name at construction; it does not follow later changes, and it is the only
     * key a freeform item has, since the UPC is empty.
     */
    override var itemReferenceId: String = this.name

    override val aisleDescription: String = "Aisle may vary"
    override val couponDetails: CouponDetails? = null

    /**
     * The modality is ignored, so freeform items show the same placeholder aisle and price in
     * every shopping context, with a zero cart quantity.
     */
    override fun getProductViewModel(currentModality: ShoppingContextType): ProductViewModel {
        return ProductViewModel.Builder()
            .withDisplayTitle(name)
            .withPrimaryAisleDescription("Aisle may vary")
            .withDefaultCategoryName(categoryName)
            .withPrimaryThumbnailUrl(thumbnailImageUrl)
            .withRegularDisplayPrice("Price may vary")
            .withPromoDisplayPrice(null)
            .withRegularUnitPriceValue(BigDecimal.ZERO)
            .withPromoUnitPriceValue(BigDecimal.ZERO)
            .withIsPromoPriceAvailable(false)
            .withIsBelowMinimumAdvertisedPrice(false)
            .withFulfillmentOptions(Collections.emptyList())
            .withCartQuantity(0)
            .withListQuantity(quantity)
            .withIsSoldInStore(false)
            .withIsAddedFromCirculars(false)
            .build()
    }

    /**
     * Hashes by name alone, so two items with the same name hash alike whatever their id, list or
     * quantity; equals is not overridden and stays identity-based.
     */
    override fun hashCode(): Int {
        return name.hashCode()
    }
}
