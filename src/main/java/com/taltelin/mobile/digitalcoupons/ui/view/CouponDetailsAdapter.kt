/*
 * Shows a coupon's details as a list whose first row is the header and whose further rows, if any,
 * are qualifying products. The row count follows the products: with none there is one row, with
 * three there are four, and row n shows products[n - 1]. The setters keep the header's state
 * (pending, programs, category, expansion, action button look and loading) in fields and redraw
 * only the header row, while setProducts and setItemsEnabled redraw the product rows. Taps go out
 * through the CouponDetailListener; the header's taps come back through this adapter as its
 * CouponHeaderListener.
 */
package com.taltelin.mobile.digitalcoupons.ui.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.cart.domain.CartProduct
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.digitalcoupons.domain.Coupon
import com.taltelin.mobile.digitalcoupons.domain.Program
import com.taltelin.mobile.digitalcoupons.ui.viewholders.CouponDetailHeaderViewHolder
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager
import kotlinx.coroutines.CoroutineScope

/**
 * The coupon details list: the coupon's header (image, texts, programs, categories and its
 * action button), then, in [Mode.FULL], the coupon's qualifying products with their cart
 * quantities.
 */
class CouponDetailsAdapter(
    private val taltelinContext: TaltelinContext,
    private val coupon: Coupon,
    private val couponDetailListener: CouponDetailListener,
    private val lifeCycleScope: CoroutineScope
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    CouponDetailHeaderViewHolder.CouponHeaderListener {

    /**
     * What the list shows: the header alone, or the header with the qualifying products.
     */
    enum class Mode {
        HEADER_ONLY,
        FULL
    }

    /**
     * Told of a tap on the coupon's action button and on a qualifying product.
     */
    interface CouponDetailListener {
        fun onCouponAction()

        fun onProductClick(product: CartProduct, position: Int)

        fun onProductAction(product: CartProduct, itemAction: ProductManager.ItemAction, position: Int)
    }

    /**
     * Empty means HEADER_ONLY mode; setProducts replaces it as a whole.
     */
    private var products: List<CartProduct> = emptyList()
    private var pending = false
    private var programs: List<Program> = emptyList()
    private var categoryText: String? = null
    /**
     * Toggled by each header tap and pushed to the header after every bind, so it survives
     * rebinds.
     */
    private var expanded = false
    private var itemsEnabled = true
    private var actionButtonEnabled = true
    /**
     * Set directly by setLoading or derived in adjustActionButton; while true, the action button
     * is bound disabled.
     */
    private var loading = false
    @DrawableRes
    private var actionButtonDrawableId: Int = R.drawable.kds_button_primary_ripple
    @StringRes
    private var actionButtonText: Int = R.string.coupon_load_to_card

    /**
     * Derived on each read and never stored, so it changes as soon as products is replaced.
     */
    private val mode: Mode
        get() = if (products.isEmpty()) Mode.HEADER_ONLY else Mode.FULL

    fun setProducts(products: List<CartProduct>) {
        this.products = products
        // The row count can change, so the whole list is redrawn rather than single rows.
        notifyDataSetChanged()
    }

    fun setPending(pending: Boolean) {
        this.pending = pending
        notifyItemChanged(HEADER_POSITION)
    }

    fun setCouponPrograms(programs: List<Program>?) {
        this.programs = programs.orEmpty()
        notifyItemChanged(HEADER_POSITION)
    }

    fun setCouponCategoryText(categoryText: String?) {
        this.categoryText = categoryText
        notifyItemChanged(HEADER_POSITION)
    }

    /**
     * Enables or disables the product rows' buttons.
     */
    fun setItemsEnabled(enabled: Boolean) {
        itemsEnabled = enabled
        // Product rows start at position 1: with 3 products, rows 1 to 3 are redrawn, and with
        // none there is nothing to redraw.
        if (products.isNotEmpty()) {
            notifyItemRangeChanged(HEADER_POSITION + 1, products.size)
        }
    }

    /**
     * Sets the look of the coupon's action button; while [isLoading] it stays disabled.
     */
    fun adjustActionButton(
        @DrawableRes backgroundDrawableId: Int,
        @StringRes textResource: Int,
        enabled: Boolean,
        isLoading: Boolean
    ) {
        actionButtonDrawableId = backgroundDrawableId
        actionButtonText = textResource
        actionButtonEnabled = enabled
        // Loading counts only for a disabled button. Enabled true with isLoading true gives
        // loading false, so the button stays usable; enabled false with isLoading true gives
        // loading true.
        loading = isLoading && !enabled
        notifyItemChanged(HEADER_POSITION)
    }

    fun setLoading(isLoading: Boolean) {
        loading = isLoading
        notifyItemChanged(HEADER_POSITION)
    }

    override fun onCouponAction() {
        couponDetailListener.onCouponAction()
    }

    override fun expansionStateChanged() {
        expanded = !expanded
        notifyItemChanged(HEADER_POSITION)
    }

    override fun getItemViewType(position: Int): Int =
        if (position == HEADER_POSITION) TYPE_HEADER else TYPE_PRODUCT

    /**
     * The header row is always counted.
     */
    override fun getItemCount(): Int = 1 + if (mode == Mode.FULL) products.size else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_HEADER) {
            CouponDetailHeaderViewHolder(
                inflater.inflate(R.layout.coupon_details_header, parent, false),
                taltelinContext,
                lifeCycleScope
            )
        } else {
            ProductViewHolder(inflater.inflate(R.layout.coupon_qualifying_product_item, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CouponDetailHeaderViewHolder) {
            // The button is bound enabled only when it is enabled and not loading; after
            // adjustActionButton enables it, a later setLoading(true) still binds it disabled.
            holder.bind(
                coupon,
                pending,
                mode,
                this,
                actionButtonEnabled && !loading,
                actionButtonDrawableId,
                actionButtonText,
                programs,
                categoryText
            )
            holder.setExpanded(expanded)
        } else if (holder is ProductViewHolder) {
            // Position 0 is the header, so the adapter position is one past the product index, and
            // the listeners receive the product index.
            val productPosition = position - 1
            val product = products[productPosition]
            holder.title.text = product.title
            holder.quantity.text = product.cartQuantity.toString()
            holder.increment.isEnabled = itemsEnabled
            // Decrement is off at quantity 0, so this button never asks for a count below zero.
            holder.decrement.isEnabled = itemsEnabled && product.cartQuantity > 0
            // The listeners keep the product bound here; a new quantity shows only after the
            // products are set again.
            holder.itemView.setOnClickListener {
                couponDetailListener.onProductClick(product, productPosition)
            }
            holder.increment.setOnClickListener {
                couponDetailListener.onProductAction(
                    product, ProductManager.ItemAction.CART_INCREMENT, productPosition
                )
            }
            holder.decrement.setOnClickListener {
                couponDetailListener.onProductAction(
                    product, ProductManager.ItemAction.CART_DECREMENT, productPosition
                )
            }
        }
    }

    /**
     * One qualifying product.
     */
    private class ProductViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.coupon_qualifying_product_title)
        val quantity: TextView = view.findViewById(R.id.coupon_qualifying_product_quantity)
        val increment: Button = view.findViewById(R.id.coupon_qualifying_product_increment)
        val decrement: Button = view.findViewById(R.id.coupon_qualifying_product_decrement)
    }

    companion object {
        private const val HEADER_POSITION = 0
        /**
         * View types, kept apart from HEADER_POSITION even though both are 0.
         */
        private const val TYPE_HEADER = 0
        private const val TYPE_PRODUCT = 1
    }
}
