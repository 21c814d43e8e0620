package com.taltelin.mobile.regulars.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.taltelin.mobile.R
import com.taltelin.mobile.components.recyclerview.ProductCarouselViewHolder
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.itemcache.domain.Item
import com.taltelin.mobile.store.StoreManagerComponent
import kotlin.math.min

/**
 * Adapter for the product carousel of Repurchase Regulars suggestions.
 */
class RepurchaseRegularsRedesignedSuggestionsAdapter(
    val actionListener: ProductCarouselViewHolder.ProductCarouselActionListener,
    val taltelinContext: TaltelinContext
) : RepurchaseRegularsSuggestionsAdapter<ProductCarouselViewHolder>() {
    private var items: List<Item> = listOf()

    override fun getItemCount(): Int {
        // At most 15 cards are shown; with 20 items only the first 15 are bound, and with 3 items
        // the count is 3.
        return min(15, items.size)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductCarouselViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.product_carousel_view_cell, parent, false)


        return ProductCarouselViewHolder(
            view,
            ProductCarouselViewHolder.ItemActionScope.WITH_REGULARS,
            actionListener
        )
    }

    override fun onBindViewHolder(holder: ProductCarouselViewHolder, position: Int) {
        val item: Item = items[position]
        val shippingType = taltelinContext.getComponent(StoreManagerComponent::class.java).currentShipmentType
        holder.bindItem(item, position, shippingType)
    }

    /**
     * No bounds check, so a position outside the items list throws, and positions 15 and above are
     * never displayed.
     */
    override fun getItemForPosition(position: Int): Item {
        return items[position]
    }

    override fun setFavoritesList(items: List<Item>) {
        // Whole-list replacement, so every card is rebound with the current shipment type.
        this.items = items
        notifyDataSetChanged()
    }
}
