package com.taltelin.mobile.shoppinglist.domain

import android.os.Parcelable
import com.taltelin.mobile.commons.viewmodel.CouponDetails
import com.taltelin.mobile.productcatalog.domain.ProductViewModel
import com.taltelin.mobile.shoppinglist.sql.ShoppingListItemSQLSchema
import com.taltelin.mobile.store.model.ShoppingContextType
import com.taltelin.mobile.weeklyads.entity.WeeklyAdItem
import kotlinx.android.parcel.IgnoredOnParcel
import kotlinx.android.parcel.Parcelize
import java.math.BigDecimal
import java.util.Collections
import java.util.Date

/**
 * Weekly ad shopping list item: an item of a weekly ad put on the list. It is referenced by the
 * ad item's title and category.
 *
 * @property weeklyAdItem the weekly ad item
 * @property id The local ID for the shopping list item.
 * @property listId The local ID for the shopping list to which this item belongs.
 * @property quantity The quantity of this shopping list item.
 * @property specialInstructions A possible special instructions for the shopping list item.
 * @property isChecked Boolean indicating whether or not the item is already checked off.
 * @property listItemId The item's remote API list ID
 */
@Parcelize
class WeeklyAdShoppingListItem(
    val weeklyAdItem: WeeklyAdItem,
    override var id: Int = 0,
    override var listId: Long = 0L,
    override var quantity: Int = 0,
    override var specialInstructions: String? = "",
    override var isChecked: Boolean = false,
    private val initialSyncAction: ShoppingListItemSyncAction? = ShoppingListItemSyncAction.SYNCED,
    override var listItemId: String? = null
) : ShoppingListItem, Parcelable {

    /**
     * A missing sync action reads as SYNCED.
     */
    @IgnoredOnParcel
    override var syncAction: ShoppingListItemSyncAction =
        initialSyncAction ?: ShoppingListItemSyncAction.SYNCED

    override val name: String
        get() = weeklyAdItem.title ?: ""

    override val aisleDescription: String
        get() = "Aisle may vary"

    override val categoryName: String
        get() = weeklyAdItem.categoryName ?: "Other"

    override val categoryId: Long
        get() = weeklyAdItem.categoryId

    override val imageUrl: String?
        get() = weeklyAdItem.imageUrl

    override val thumbnailImageUrl: String?
        get() = weeklyAdItem.thumbnailUrl

    override val upc: String
        get() = weeklyAdItem.primaryUpc ?: ""

    override val itemType: ShoppingListItemType
        get() = ShoppingListItemType.WEEKLY_AD

    override val couponDetails: CouponDetails?
        get() = null

    @IgnoredOnParcel
    override var itemReferenceId: String = ShoppingListItemSQLSchema.buildWeeklyAdReferenceId(weeklyAdItem)

    /**
     * The ad's own price text is shown; the modality is ignored.
     */
    override fun getProductViewModel(currentModality: ShoppingContextType): ProductViewModel {
        return ProductViewModel.Builder()
            .withDisplayTitle(name)
            .withPrimaryAisleDescription(aisleDescription)
            .withDefaultCategoryName(categoryName)
            .withPrimaryThumbnailUrl(thumbnailImageUrl)
            .withRegularDisplayPrice(weeklyAdItem.price ?: "")
            .withPromoDisplayPrice(null)
            .withRegularUnitPriceValue(BigDecimal.ZERO)
            .withPromoUnitPriceValue(BigDecimal.ZERO)
            .withIsPromoPriceAvailable(false)
            .withIsBelowMinimumAdvertisedPrice(false)
            .withFulfillmentOptions(Collections.emptyList())
            .withCartQuantity(0)
            .withListQuantity(quantity)
            .withIsSoldInStore(false)
            .withIsAddedFromCirculars(true)
            .build()
    }

    override fun hashCode(): Int {
        return itemReferenceId.hashCode()
    }

    /** The weekly ad item's id. */
    val itemId: Long
        get() = weeklyAdItem.itemId

    /** The id of the weekly ad (circular) the item is in. */
    val circularId: Long
        get() = weeklyAdItem.circularId

    /**
     * True when the ad item can no longer be shown as an ad (it has no end date, as when only its
     * cached values were read, or its ad has ended): the item is then handled like a freeform one.
     */
    fun treatAsFreeform(): Boolean = weeklyAdItem.endDate?.before(Date()) ?: true
}
