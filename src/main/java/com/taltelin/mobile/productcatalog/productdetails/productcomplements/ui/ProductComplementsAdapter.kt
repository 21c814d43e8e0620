package com.taltelin.mobile.productcatalog.productdetails.productcomplements.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper.BootstrapFeature
import com.taltelin.mobile.cart.domain.CartProduct
import com.taltelin.mobile.components.adapter.TaltelinAdapter
import com.taltelin.mobile.components.recyclerview.ProductCarouselViewHolder
import com.taltelin.mobile.components.recyclerview.ProductCarouselViewHolder.ItemActionScope
import com.taltelin.mobile.components.recyclerview.ProductCarouselViewHolder.ProductCarouselActionListener
import com.taltelin.mobile.configuration.ConfigurationClient
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager.ItemAction
import com.taltelin.mobile.store.StoreManagerComponent

/**
 * ProductComplementsAdapter is an extension of RecyclerView.Adapter
 * Recall that a RecyclerView.Adapter uses RecyclerView.ViewHolder to manage views
 *
 * The adapter steps in between the datasource (List<CartProduct>) and
 * bridges data to ViewHolder, through the adapter methods, in order to inform
 * the layout manager on how to layout the items on the screen.
 */
class ProductComplementsAdapter(
    var products: List<CartProduct>,
    var taltelinContext: TaltelinContext,
    var actionListener: ComplementsActionListener
) : RecyclerView.Adapter<ProductCarouselViewHolder>(), TaltelinAdapter,
    ProductCarouselActionListener {

    /**
     * Stable ids let RecyclerView keep a view bound to the same item across notifyDataSetChanged,
     * which setItems relies on.
     */
    init {
        // hints the adapter that our instance always has unique ids.
        // for any one item represented in the data set.
        setHasStableIds(true)
    }

    /**
     * Creates a ProductCarouselViewHolder for a carousel cell.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductCarouselViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.product_carousel_view_cell, parent, false)
        // The scope is chosen when each holder is created, so a change to the cart feature flag
        // only reaches cells created after it.
        val itemActionScope: ItemActionScope =
            if (isCartEnabled()) ItemActionScope.WITH_CART else ItemActionScope.WITH_LIST

        return ProductCarouselViewHolder(view, itemActionScope, this)
    }

    /**
     * Replaces the products and refreshes the list.
     */
    fun setItems(items: List<CartProduct>) {
        products = items
        // The whole list is swapped, so every visible cell is rebound.
        notifyDataSetChanged()
    }

    /**
     * Returns the number of products.
     */
    override fun getItemCount(): Int {
        return products.size
    }

    /**
     * In onBindViewHolder we attach our data to a ViewHolder so that the data can
     * be visualized in the layout manager on the app screen.
     */
    override fun onBindViewHolder(holder: ProductCarouselViewHolder, position: Int) {
        val product: CartProduct = products[position]
        // The shipment type is read fresh on every bind, so rebinding shows the current store
        // context.
        val currentShipmentType =
            taltelinContext.getComponent(StoreManagerComponent::class.java).currentShipmentType
        holder.bindProduct(product, position, currentShipmentType)
    }

    /**
     * Positions are passed through unchanged, since this adapter has no headers and
     * getItemPositionExcludingHeaders returns the adapter position.
     */
    override fun onItemAction(position: Int, itemAction: ItemAction) {
        actionListener.onItemAction(position, itemAction)
    }

    override fun onProductClick(position: Int) {
        actionListener.onProductClick(position)
    }

    /**
     * This implementation relies on a false assumption: unique hashCode.
     */
    override fun getItemId(position: Int): Long =
        if (products.isNotEmpty()) {
            // Two products with equal hashCode get the same id, and with stable ids on,
            // RecyclerView can then mix up their views.
            products[position].hashCode().toLong()
        } else {
            // Reached only when the list is empty, where RecyclerView does not normally ask for an
            // id.
            super.getItemId(position)
        }

    private fun isCartEnabled(): Boolean = ConfigurationClient.isBootstrapFeatureEnabled(
        taltelinContext, BootstrapFeature.CART
    )

    override fun getItemPositionExcludingHeaders(adapterPosition: Int): Int {
        return adapterPosition
    }

    /**
     * listener to funnel item clicks from carousel to view model.
     */
    interface ComplementsActionListener {
        fun onItemAction(position: Int, itemAction: ItemAction)
        fun onProductClick(position: Int)
    }
}
