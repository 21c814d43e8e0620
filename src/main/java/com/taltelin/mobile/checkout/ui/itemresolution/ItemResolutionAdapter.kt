package com.taltelin.mobile.checkout.ui.itemresolution

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.cart.domain.CartProduct
import com.taltelin.mobile.components.recyclerview.EnrichedProductViewHolder
import com.taltelin.mobile.components.recyclerview.MostRelevantCouponActionListener
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.digitalcoupons.utils.CouponAnalytics
import com.taltelin.mobile.digitalcoupons.utils.ProductCouponAnalyticAction
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager
import com.taltelin.mobile.store.StoreManagerComponent

/**
 * The products offered in place of a cart item that can't be fulfilled: the suggestions first
 * (under [defaultText]), then, once the shopper searched, the search results. Each row is a
 * product card whose taps, quantity changes and coupon actions go to the [listener].
 *
 * @param productSearchId the id of the search the results came from; null for suggestions
 */
class ItemResolutionAdapter(
    private val taltelinContext: TaltelinContext,
    items: List<CartProduct>?,
    private val listener: ResolutionAdapterListener,
    private val defaultText: CharSequence,
    val productSearchId: String?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = ArrayList<CartProduct>(items ?: emptyList())

    /** Whether the rows are results of the shopper's own search (no suggestion header then). */
    private var searched = false

    /** The rows whose coupon card is expanded, by product position. */
    private val expandedCoupons = HashSet<Int>()

    /**
     * Says whether the rows are search results rather than suggestions.
     */
    fun setSearched(searched: Boolean) {
        this.searched = searched
        notifyDataSetChanged()
    }

    /**
     * Shows the given products in place of the current ones.
     */
    fun updateItems(items: List<CartProduct>, searched: Boolean) {
        this.items.clear()
        this.items.addAll(items)
        this.searched = searched
        expandedCoupons.clear()
        notifyDataSetChanged()
    }

    private fun hasHeader(): Boolean = !searched && items.isNotEmpty()

    private fun productPosition(adapterPosition: Int): Int =
        if (hasHeader()) adapterPosition - 1 else adapterPosition

    override fun getItemViewType(position: Int): Int =
        if (hasHeader() && position == 0) VIEW_TYPE_HEADER else VIEW_TYPE_PRODUCT

    override fun getItemCount(): Int = items.size + if (hasHeader()) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == VIEW_TYPE_HEADER) {
            return HeaderViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_resolution_header, parent, false) as TextView
            )
        }
        return EnrichedProductViewHolder.Builder<EnrichedProductViewHolder.Builder<*>>(taltelinContext, parent)
            .withItemPressListener { position ->
                productAt(position)?.let { listener.onItemSelected(it, productPosition(position)) }
            }
            .withItemActionListener { cartQuantity, position, action ->
                productAt(position)?.let {
                    ProductManager.AdjustQuantityOnAction(cartQuantity, action, it)
                    listener.onItemAction(it, productPosition(position), action)
                }
            }
            .withMostRelevantCouponActionListener(object : MostRelevantCouponActionListener {
                override fun onCouponExpandCollapse(position: Int) {
                    val index = productPosition(position)
                    if (!expandedCoupons.remove(index)) {
                        expandedCoupons.add(index)
                    }
                    notifyItemChanged(position)
                }

                override fun onCouponAnalyticsAction(
                    position: Int,
                    action: ProductCouponAnalyticAction
                ): CouponAnalytics? = productAt(position)?.let {
                    listener.onCouponAnalyticsAction(it, productPosition(position), action)
                }
            })
            .create()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeaderViewHolder) {
            holder.text.text = defaultText
        } else if (holder is EnrichedProductViewHolder) {
            val index = productPosition(position)
            holder.bind(
                items[index],
                expandedCoupons.contains(index),
                taltelinContext.getComponent(StoreManagerComponent::class.java).currentShipmentType
            )
        }
    }

    private fun productAt(adapterPosition: Int): CartProduct? =
        if (adapterPosition == RecyclerView.NO_POSITION) null else items.getOrNull(productPosition(adapterPosition))

    private class HeaderViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    /**
     * Told what the shopper does with an offered product.
     */
    interface ResolutionAdapterListener {
        /** The product's card was tapped. */
        fun onItemSelected(cartItem: CartProduct, position: Int)

        /** The product's quantity was changed (added to the cart in place of the item). */
        fun onItemAction(cartItem: CartProduct, position: Int, action: ProductManager.ItemAction)

        /** A coupon of the product was acted on; returns the analytics it sent. */
        fun onCouponAnalyticsAction(
            product: CartProduct,
            position: Int,
            action: ProductCouponAnalyticAction
        ): CouponAnalytics?
    }

    private companion object {
        const val VIEW_TYPE_HEADER = 0
        const val VIEW_TYPE_PRODUCT = 1
    }
}
