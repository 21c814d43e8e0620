package com.taltelin.mobile.circular.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.cart.domain.CartProduct
import com.taltelin.mobile.circular.model.WeeklyAdItem
import com.taltelin.mobile.components.recyclerview.ProductCarouselViewHolder
import com.taltelin.mobile.preferredstore.UserStoreManagerComponent
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager

/**
 * Horizontal product list for one weekly ad item; clicks and cart actions are passed to every
 * listener together with that item.
 */
class WeeklyAdListQualifyingProductsAdapter(
    private val userStoreManagerComponent: UserStoreManagerComponent,
    private val weeklyAdItem: WeeklyAdItem,
    private val listeners: List<WeeklyAdQualifyingProductsListener>,
    items: List<CartProduct> = emptyList()
) : RecyclerView.Adapter<ProductCarouselViewHolder>(), ProductCarouselViewHolder.ProductCarouselActionListener {
    /**
     * Replacing the list notifies a full change, so every row is matched again by its stable id.
     */
    var items: List<CartProduct> = items
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    init {
        // Stable ids come from getItemId, which uses each product's hashCode, so equal products
        // share an id.
        setHasStableIds(true)
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductCarouselViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(
                R.layout.product_carousel_view_cell,
                parent,
                false
            )
        return ProductCarouselViewHolder(
            view,
            itemActionScope = ProductCarouselViewHolder.ItemActionScope.WITH_CART,
            listener = this
        )
    }

    override fun onBindViewHolder(holder: ProductCarouselViewHolder, position: Int) {
        items.getOrNull(position)?.let {
            holder.bindProduct(
                item = it,
                position = position,
                currentModality = userStoreManagerComponent.currentShipmentType
            )
        }
    }

    override fun onProductClick(position: Int) {
        items.getOrNull(position)?.let {
            listeners.forEach { event ->
                event.onItemClicked(weeklyAdItem, it, position)
            }
        }
    }

    override fun onItemAction(position: Int, itemAction: ProductManager.ItemAction) {
        when (itemAction) {
            // Only increment and decrement are forwarded; every other action is ignored.
            ProductManager.ItemAction.CART_INCREMENT,
            ProductManager.ItemAction.CART_DECREMENT -> {
                items.getOrNull(position)?.let {
                    listeners.forEach { event ->
                        event.onItemAction(weeklyAdItem, it, position, itemAction)
                    }
                }
            }
            else -> {}
        }
    }

    override fun getItemId(position: Int): Long {
        // Ids are derived from hashCode, so they depend on CartProduct's equality and can collide;
        // the empty check does not guard an out-of-range position on a non-empty list.
        return if (items.isNotEmpty()) items[position].hashCode().toLong() else super.getItemId(position)
    }

    interface WeeklyAdQualifyingProductsListener {
        /**
         * Called when a product representing a product that qualifies for a [weeklyAdItem] has been clicked
         * @param weeklyAdItem the [WeeklyAdItem].
         * @param cartProduct the product representing the product that qualifies for the [WeeklyAdItem].
         * @param position the position of the [cartProduct] in the list of products for the [weeklyAdItem].
         */
        fun onItemClicked(weeklyAdItem: WeeklyAdItem, cartProduct: CartProduct, position: Int) {}

        /**
         * Called when a cart action is taken on a product that qualifies for a [WeeklyAdItem]
         * @param weeklyAdItem the [WeeklyAdItem].
         * @param cartProduct the product representing the product that qualifies for the [WeeklyAdItem].
         * @param position the position of the [cartProduct] in the list of products for the [weeklyAdItem].
         * @param itemAction the [ProductManager.ItemAction].
         */
        fun onItemAction(
            weeklyAdItem: WeeklyAdItem,
            cartProduct: CartProduct,
            position: Int,
            itemAction: ProductManager.ItemAction
        ) {
        }
    }
}
