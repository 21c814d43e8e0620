/*
 * Shows a coupon's qualifying products as rows and turns a tap on a row, or on either of its
 * buttons, into a listener call. The owner gives the products through setItems. The owner must
 * call setCoupon before any tap is reported, because report drops taps while no coupon is set;
 * setAnalytics is optional and may be null. Coupon and analytics are read when the tap happens,
 * not when the row is bound, so setting them later also applies to rows already on screen.
 */
package com.taltelin.mobile.couponsreformation.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.cart.domain.CartProduct
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.digitalcoupons.domain.Coupon
import com.taltelin.mobile.digitalcoupons.utils.CouponAnalytics

/**
 * The qualifying products of a coupon, in a row under the coupon: each with its title, its cart
 * quantity and buttons to add one to or take one from the cart. Taps are reported with the
 * coupon and the product's position.
 */
class QualifyingProductAdapter(
    private var items: List<CartProduct>,
    private val itemActionListener: ItemActionListener,
    private val taltelinContext: TaltelinContext
) : RecyclerView.Adapter<QualifyingProductAdapter.ProductViewHolder>() {

    /**
     * Stays null until setCoupon is called, and while it is null every tap is ignored.
     */
    private var coupon: Coupon? = null
    private var analytics: CouponAnalytics? = null

    /**
     * Told of a tap on a product, or on its add or remove button.
     */
    interface ItemActionListener {
        /**
         * filteredPosition is the row's adapter position at tap time, so it indexes the list last
         * given to setItems.
         */
        fun onItemClick(item: Coupon, filteredPosition: Int, couponAnalytics: CouponAnalytics?)

        fun onItemIncrement(item: Coupon, filteredPosition: Int, couponAnalytics: CouponAnalytics?)

        fun onItemDecrement(item: Coupon, filteredPosition: Int, couponAnalytics: CouponAnalytics?)
    }

    /**
     * Rebinds every row, because notifyDataSetChanged does not say which items changed.
     */
    fun setItems(items: List<CartProduct>) {
        this.items = items
        notifyDataSetChanged()
    }

    fun setCoupon(coupon: Coupon) {
        this.coupon = coupon
    }

    fun setAnalytics(analytics: CouponAnalytics?) {
        this.analytics = analytics
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder =
        ProductViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.coupon_qualifying_product_item, parent, false)
        )

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        val product = items[position]
        holder.title.text = product.title
        holder.quantity.text = product.cartQuantity.toString()
        // The listeners are set again on each bind, so a recycled holder never keeps the handlers
        // of its former row.
        holder.itemView.setOnClickListener { report(holder, itemActionListener::onItemClick) }
        holder.increment.setOnClickListener { report(holder, itemActionListener::onItemIncrement) }
        holder.decrement.setOnClickListener { report(holder, itemActionListener::onItemDecrement) }
    }

    /**
     * Shared by the three click listeners: the call is held back when no coupon is set or when the
     * holder has no position.
     */
    private fun report(holder: ProductViewHolder, action: (Coupon, Int, CouponAnalytics?) -> Unit) {
        val currentCoupon = coupon ?: return
        // Read at tap time rather than captured at bind time. After notifyDataSetChanged it stays
        // NO_POSITION until the next layout, so a tap in that gap is dropped.
        val position = holder.adapterPosition
        if (position != RecyclerView.NO_POSITION) {
            action(currentCoupon, position, analytics)
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * One qualifying product.
     */
    class ProductViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.coupon_qualifying_product_title)
        val quantity: TextView = view.findViewById(R.id.coupon_qualifying_product_quantity)
        val increment: Button = view.findViewById(R.id.coupon_qualifying_product_increment)
        val decrement: Button = view.findViewById(R.id.coupon_qualifying_product_decrement)
    }
}
