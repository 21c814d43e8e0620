package com.taltelin.mobile.recipes.ui.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.cart.domain.CartProduct
import com.taltelin.mobile.components.adapter.TaltelinAdapter
import com.taltelin.mobile.components.product_card_coupon.ProductCardCouponExpandHelper
import com.taltelin.mobile.components.recyclerview.EnrichedProductViewHolder
import com.taltelin.mobile.components.recyclerview.MostRelevantCouponActionListener
import com.taltelin.mobile.components.recyclerview.ProductViewHolder
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.digitalcoupons.utils.CouponAnalytics
import com.taltelin.mobile.digitalcoupons.utils.ProductCouponAnalyticAction
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager
import com.taltelin.mobile.store.StoreManagerComponent

/**
 * Lists alternative products for a recipe; quantity and coupon events go to the host, and coupon
 * expand state is kept per UPC so it survives rebinding.
 */
class RecipesBrowseAlternativesAdapter(
    private val productAdapterHost: ProductAdapterHost,
    val taltelinContext: TaltelinContext,
    val data: MutableList<CartProduct> = mutableListOf()
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    ProductViewHolder.ItemActionListener,
    ProductViewHolder.ItemPressListener,
    TaltelinAdapter, MostRelevantCouponActionListener {
    private val productCardCouponExpandHelper: ProductCardCouponExpandHelper = ProductCardCouponExpandHelper()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every row uses the same holder, so viewType is ignored; most relevant coupons are left
        // out of these cards.
        return BrowseAlternativesBuilder(taltelinContext, parent)
            .withMostRelevantCouponActionListener(this@RecipesBrowseAlternativesAdapter)
            .withItemActionListener(this@RecipesBrowseAlternativesAdapter)
            .excludeMostRelevantCoupons()
            .create()
    }

    override fun getItemCount(): Int {
        return data.size
    }

    fun addAll(products: List<CartProduct>) {
        // An empty list is skipped so no full refresh is triggered for nothing.
        if (!products.isNullOrEmpty()) {
            this.data.addAll(products)
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders of any other type are left unbound.
        if (holder is EnrichedProductViewHolder) {
            val currentItem = data[position]
            holder.bind(
                currentItem,
                productCardCouponExpandHelper.isExpanded(currentItem.upc),
                taltelinContext.getComponent(StoreManagerComponent::class.java).getCurrentShipmentType()
            )
        }
    }
    /**
     * Only the first item with a matching UPC is updated; if none matches, nothing changes and no
     * refresh is sent.
     */
    fun updateProduct(product: CartProduct) {
        data.find {
            it.upc == product.upc
        }
            ?.let { selectedItem ->
                // Position is taken before the quantities are copied over
                val itemPosition = getItemPositionExcludingHeaders(data.indexOf(selectedItem))
                // Quantities are copied onto the stored item rather than replacing it, so the list
                // keeps the same instance.
                selectedItem.cartQuantity = product.cartQuantity
                selectedItem.regularsQuantity = product.regularsQuantity
                selectedItem.listQuantity = product.listQuantity
                notifyItemChanged(itemPosition)
            }
    }

    override fun onItemAction(cartQty: Int, position: Int, itemAction: ProductManager.ItemAction) {
        // A position of -1 or lower means the row is no longer in the adapter, so the action is
        // dropped.
        if (position > -1) {
            val selectedItem = data[position]
            // The quantity is adjusted on the stored item before the host sees it, so the host
            // gets the new quantity.
            ProductManager.AdjustQuantityOnAction(cartQty, itemAction, selectedItem)
            productAdapterHost.actionButtonClicked(
                selectedItem,
                getItemPositionExcludingHeaders(position),
                itemAction
            )
            notifyItemChanged(position)
        }
    }

    override fun onItemPressed(position: Int) {
        // No action required here
    }

    /**
     * There are no header rows, so adapter and data positions are the same.
     */
    override fun getItemPositionExcludingHeaders(adapterPosition: Int): Int {
        return adapterPosition
    }

    override fun onCouponAnalyticsAction(
        position: Int,
        action: ProductCouponAnalyticAction
    ): CouponAnalytics? {
        return productAdapterHost.onCouponAnalyticsAction(data[position], position, action)
    }

    override fun onCouponExpandCollapse(position: Int) {
        // Expand state is toggled by UPC, not by position, so it follows the product.
        productCardCouponExpandHelper.handleExpandCollapse(data[position].upc)
        notifyItemChanged(position)
    }
}
