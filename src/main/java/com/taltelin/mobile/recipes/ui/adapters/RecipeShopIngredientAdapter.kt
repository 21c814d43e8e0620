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
import com.taltelin.mobile.recipes.ui.model.RecipeIngredientProducts
import com.taltelin.mobile.store.StoreManagerComponent

class RecipeShopIngredientAdapter(
    private val productIngredientAdapterHost: ProductIngredientAdapterHost,
    val taltelinContext: TaltelinContext,
    val data: MutableList<RecipeIngredientProducts> = mutableListOf()
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    ProductViewHolder.ItemActionListener, ProductViewHolder.ItemPressListener,
    PaddedDividerItemDecoration.DecorationAdapter, TaltelinAdapter, MostRelevantCouponActionListener {

    /**
     * Expansion state is keyed by product UPC, not by position, so it survives list replacement
     * and rebinding.
     */
    private val productCardCouponExpandHelper: ProductCardCouponExpandHelper = ProductCardCouponExpandHelper()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return RecipeShopIngredientsViewHolder.Builder(taltelinContext, parent).withMostRelevantCouponActionListener(this)
            .withItemActionListener(this).create()
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val shopIngredient = data[position]
        val shopIngredientViewHolder = holder as RecipeShopIngredientsViewHolder
        val isCardCouponExpanded: Boolean = productCardCouponExpandHelper.isExpanded(shopIngredient.primaryProduct.upc)
        // The shipment type is read on every bind, so a rebind picks up a store or modality
        // change.
        val shipmenType =
            (taltelinContext.getComponent(StoreManagerComponent::class.java) as StoreManagerComponent).currentShipmentType
        shopIngredientViewHolder.bind(shopIngredient, isCardCouponExpanded, shipmenType) {
            // The host receives a one-based position, unlike the zero-based positions passed to
            // the other host callbacks.
            productIngredientAdapterHost.browseAlternativesClicked(it, position + 1)
        }
    }

    fun updateProduct(product: CartProduct) {

        // Only the first ingredient whose primary product has this UPC is updated; nothing happens
        // if none matches.
        val shopIngredient = data.firstOrNull { it.primaryProduct.upc == product.upc }

        shopIngredient?.let {
            val items = getItemPositionExcludingHeaders(data.indexOf(shopIngredient))
            // The primary product is changed in place before the row is redrawn, so the bind shows
            // the new quantities.
            shopIngredient.primaryProduct.apply {
                cartQuantity = product.cartQuantity
                regularsQuantity = product.regularsQuantity
                listQuantity = product.listQuantity
            }
            notifyItemChanged(
                items
            )
        }
    }

    override fun onItemAction(cartQty: Int, position: Int, itemAction: ProductManager.ItemAction) {
        // Negative positions, such as a holder with no position, are ignored.
        if (position > -1) {
            val item = data[position]
            // The quantity is adjusted locally before the host is told, so the redrawn row matches
            // the action right away.
            ProductManager.AdjustQuantityOnAction(cartQty, itemAction, item.primaryProduct)
            notifyItemChanged(position)
            productIngredientAdapterHost
                .actionButtonClicked(
                    item.primaryProduct,
                    getItemPositionExcludingHeaders(position),
                    itemAction
                )
        }
    }

    override fun onCouponAnalyticsAction(position: Int, action: ProductCouponAnalyticAction): CouponAnalytics? {
        return productIngredientAdapterHost.onCouponAnalyticsAction(
            data[position].primaryProduct,
            position,
            action
        )
    }

    override fun onCouponExpandCollapse(position: Int) {
        productCardCouponExpandHelper.handleExpandCollapse(data[position].primaryProduct.upc)
        notifyItemChanged(position)
    }

    /**
     * Plain presses on a row do nothing here.
     */
    override fun onItemPressed(position: Int) {}

    /**
     * This adapter has no header rows, so adapter and item positions are the same.
     */
    override fun getItemPositionExcludingHeaders(adapterPosition: Int): Int {
        return adapterPosition
    }

    override fun shouldShowDecoration(viewType: Int, adapterPos: Int): Boolean {
        return true
    }

    fun addAll(ingredients: List<RecipeIngredientProducts>) {
        // An empty list is ignored and the current items stay on screen, so this cannot be used to
        // clear the list.
        if (ingredients.isNotEmpty()) {
            data.clear()
            // a row shows its ingredient's first product: an ingredient with none has no row
            data.addAll(ingredients.filter { it.products.isNotEmpty() })
            notifyDataSetChanged()
        }
    }
}
