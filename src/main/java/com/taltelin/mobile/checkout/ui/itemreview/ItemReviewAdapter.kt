package com.taltelin.mobile.checkout.ui.itemreview

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.cart.domain.CartItem
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.orderprocessing.adapter.BasketReviewViewHolder

/**
 * The items of the cart under review, one read-only product row each (with its quantity and its
 * substitution and special-instruction preferences).
 */
class ItemReviewAdapter(private val taltelinContext: TaltelinContext) :
    RecyclerView.Adapter<BasketReviewViewHolder>() {

    private val items = ArrayList<CartItem>()

    /**
     * Shows the given items in place of the current ones.
     */
    fun setItems(items: ArrayList<CartItem>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BasketReviewViewHolder =
        BasketReviewViewHolder.Builder(taltelinContext, parent)
            .withQuantityText()
            .withReadOnlyPreferences()
            .create()

    override fun onBindViewHolder(holder: BasketReviewViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size
}
