package com.taltelin.mobile.checkout.ui.itemfallout

import android.view.View
import android.view.ViewGroup
import android.widget.Button

import com.taltelin.mobile.R
import com.taltelin.mobile.components.recyclerview.EnrichedProductViewHolder
import com.taltelin.mobile.context.TaltelinContext

/**
 * Row for one unavailable cart item; the builder is set to cart mode so rows render as cart
 * entries.
 */
class ItemFalloutViewHolder(val builder: ItemFalloutViewHolder.Builder) : EnrichedProductViewHolder(builder) {

    fun bind(item: UnresolvedItemWrapper) {
        // Only deliverable items offer a replacement search; otherwise the button is removed from
        // layout, not just hidden.
        if (item.deliverable) {
            itemView.findViewById<Button>(R.id.item_fallout_find_new_item_button).visibility = View.VISIBLE
        } else {
            itemView.findViewById<Button>(R.id.item_fallout_find_new_item_button).visibility = View.GONE
        }
        super.bind(
            item.cartItem,
            false,
            item.cartItem.itemFulfillmentToShoppingContextType()
        )
        // Coupons and featured labels are hidden after super.bind, which could otherwise show them
        // again.
        super.hideCouponView()
        super.hideFeaturedLabel()
    }

    class Builder(taltelinContext: TaltelinContext, parent: ViewGroup) : EnrichedProductViewHolder.Builder<Builder>(taltelinContext, parent) {
        init {
            fromCart()
        }

        override fun getDefaultLayout(): Int = R.layout.checkout_item_fallout_product_view
    }
}
