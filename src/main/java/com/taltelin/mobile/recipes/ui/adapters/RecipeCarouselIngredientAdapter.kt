package com.taltelin.mobile.recipes.ui.adapters

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.taltelin.mobile.cart.domain.CartProduct
import com.taltelin.mobile.components.adapter.TaltelinAdapter
import com.taltelin.mobile.components.product_card_coupon.ProductCardCouponExpandHelper
import com.taltelin.mobile.components.recyclerview.MostRelevantCouponActionListener
import com.taltelin.mobile.components.recyclerview.PaddedDividerItemDecoration
import com.taltelin.mobile.components.recyclerview.ProductViewHolder
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.digitalcoupons.utils.CouponAnalytics
import com.taltelin.mobile.digitalcoupons.utils.ProductCouponAnalyticAction
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager
import com.taltelin.mobile.store.StoreManagerComponent

/**
 * Adapter for displaying a carousel of recipe ingredient products.
 */
class RecipeCarouselIngredientAdapter(
    private val products: List<CartProduct> = mutableListOf(),
    private val taltelinContext: TaltelinContext,
    private val productIngredientAdapterHost: ProductIngredientAdapterHost
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    ProductViewHolder.ItemActionListener,
    ProductViewHolder.ItemPressListener,
    PaddedDividerItemDecoration.DecorationAdapter,
    TaltelinAdapter,
    MostRelevantCouponActionListener {
    /**
     * Tracks coupon expansion by UPC so state follows the product, not the recycled view.
     */
    private val productCardCouponExpandHelper = ProductCardCouponExpandHelper()
    override fun onCouponExpandCollapse(position: Int) {
        productCardCouponExpandHelper.handleExpandCollapse(products[position].upc)
        notifyItemChanged(position)
    }

    /** Shows at most 10 products. */
    override fun getItemCount(): Int {
        // The carousel never shows more than 10 items, even if more products are supplied.
        return Math.min(10, products.size)
    }

    /** Inflate the view for the item at position. */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every item uses the same view type, so viewType is ignored.
        val builder = RecipeCarouselItemViewHolder.Builder(taltelinContext, parent)
        builder.withMostRelevantCouponActionListener(this)
        builder.withItemActionListener(this)
        builder
            .withFulfillmentAvailabilityMessage(false)
            .withFulfillmentUnAvailabilityMessage(false)
            .withViewAllOptionsHidden()
        return builder.create()
    }

    /** Setup the view per the product at position. */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val cartProduct = products[position]
        // Despite the name, this holds the helper's expanded flag for the UPC.
        val mostRelevantCouponCollapsed =
            productCardCouponExpandHelper.isExpanded(cartProduct.upc)
        val viewHolder = holder as RecipeCarouselItemViewHolder
        // The cast assumes the context provides a StoreManagerComponent; otherwise it throws.
        val context = taltelinContext.getComponent(StoreManagerComponent::class.java)
        viewHolder.bind(
            cartProduct,
            mostRelevantCouponCollapsed,
            (
                context as StoreManagerComponent
                ).currentShipmentType
        )
    }

    override fun onItemAction(cartQty: Int, position: Int, itemAction: ProductManager.ItemAction) {
        // A negative position means no adapter position, and the action is ignored.
        if (position > -1) {
            val item = products[position]
            // The quantity is adjusted before the row is refreshed and the host notified, so both
            // see the new value.
            ProductManager.AdjustQuantityOnAction(cartQty, itemAction, item)
            notifyItemChanged(position)
            productIngredientAdapterHost.actionButtonClicked(
                item,
                getItemPositionExcludingHeaders(position),
                itemAction
            )
        }
    }

    override fun onCouponAnalyticsAction(
        position: Int,
        action: ProductCouponAnalyticAction
    ): CouponAnalytics? {
        val item = products[position]
        return productIngredientAdapterHost.onCouponAnalyticsAction(
            item,
            position,
            action
        )
    }

    override fun onItemPressed(position: Int) {
        // Not needed
    }

    /**
     * There are no header rows, so adapter and item positions are equal.
     */
    override fun getItemPositionExcludingHeaders(adapterPosition: Int): Int {
        return adapterPosition
    }

    override fun shouldShowDecoration(viewType: Int, adapterPos: Int): Boolean {
        // Always Show decorations, we use the same view type for all items
        return true
    }
}
