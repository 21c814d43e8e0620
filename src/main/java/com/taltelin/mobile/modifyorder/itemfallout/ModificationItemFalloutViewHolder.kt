package com.taltelin.mobile.modifyorder.itemfallout

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.taltelin.mobile.R
import com.taltelin.mobile.components.recyclerview.EnrichedProductViewHolder
import com.taltelin.mobile.context.TaltelinContext

/**
 * Unavailable products View Holder
 *
 */
class ModificationItemFalloutViewHolder(val builder: Builder) :
  EnrichedProductViewHolder(builder) {

  /**
   * Binds the unresolved item, hiding the border and the fallout buttons
   * @param item ModificationUnresolvedItemWrapper
   */
  fun bind(item: ModificationUnresolvedItemWrapper) {
    // The border and both fallout buttons are hidden on every bind, so a recycled holder never
    // shows them for an unresolved item.
    val border = itemView.findViewById<View>(R.id.product_border)
    border.visibility = View.GONE

    val findItemButton = itemView.findViewById<Button>(R.id.item_fallout_find_new_item_button)
    findItemButton.visibility = View.GONE

    val addToListButton = itemView.findViewById<Button>(R.id.item_fallout_add_to_list_button)
    addToListButton.visibility = View.GONE

    // Passes false and derives the shopping context from the cart item's own fulfillment rather
    // than from the checkout.
    super.bind(
      item.cartItem,
      false,
      item.cartItem.itemFulfillmentToShoppingContextType()
    )
    // Runs after super.bind so the coupon view and featured label stay hidden even if the base
    // bind shows them.
    super.hideCouponView()
    super.hideFeaturedLabel()
  }

  /**
   * Builder for the view holder, configured for cart items
   */
  class Builder(taltelinContext: TaltelinContext, parent: ViewGroup) :
    EnrichedProductViewHolder.Builder<Builder>(
      taltelinContext,
      parent
    ) {
    /**
     * Builder is fixed to cart mode at construction, before any caller-side configuration is
     * applied.
     */
    init {
      fromCart()
    }

    override fun getDefaultLayout(): Int =
      R.layout.checkout_item_fallout_product_view
  }
}
