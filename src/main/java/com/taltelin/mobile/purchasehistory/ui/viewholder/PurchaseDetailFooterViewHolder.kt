package com.taltelin.mobile.purchasehistory.ui.viewholder

import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.home.common.view.DiscountedTextView
import com.taltelin.mobile.purchasehistory.customviews.PriceLineItemView
import com.taltelin.mobile.purchasehistory.model.OrderDetailedSummary
import com.taltelin.mobile.purchasehistory.ui.adapter.OrderDetailAdapter

/**
 * Binds the order-details footer: order number, item count, subtotal, service fee, grand total and
 * an optional price disclaimer.
 */
class PurchaseDetailFooterViewHolder(
    itemView: View,
    private val adapter: OrderDetailAdapter,
) :
    RecyclerView.ViewHolder(itemView) {

    private val priceInfoCard: CardView = itemView.findViewById(R.id.order_details_footer_card)
    private val orderNumber: PriceLineItemView = itemView.findViewById(R.id.purchase_order_number)
    private val itemsCount: PriceLineItemView = itemView.findViewById(R.id.purchase_items_count)
    private val estimatedSubtotal: PriceLineItemView = itemView.findViewById(R.id.purchase_subtotal)
    private val serviceFee: DiscountedTextView = itemView.findViewById(R.id.purchase_service_fee)
    private val grandTotal: PriceLineItemView = itemView.findViewById(R.id.purchase_grand_total)
    private val priceDisclaimer: TextView = itemView.findViewById(R.id.price_disclaimer)

    fun bind(orderSummary: OrderDetailedSummary, showPriceDisclaimer: Boolean) {
        orderNumber.setValue(orderSummary.orderNo)
        itemsCount.setValue(orderSummary.itemsCount.toString())
        estimatedSubtotal.setPrice(orderSummary.lineSubTotal)

        with(serviceFee) {
            // The strike-through flag is set before the text so the fee is drawn struck through
            // only when a discount exists.
            setStrikeThroughFlag(orderSummary.isDiscountAvailable)
            setText(orderSummary.serviceCharge, orderSummary.discountedServiceCharge)
        }

        grandTotal.makeTextBold(true)
        // A null grand total throws here, after the earlier rows were already set, so the footer
        // cannot be bound for such an order.
        grandTotal.setPrice(orderSummary.grandTotal ?: throw NullPointerException())

        priceInfoCard.setOnClickListener {
            adapter.onFooterCardClick()
        }

        // The disclaimer is only ever made visible, never hidden, so a recycled holder bound with
        // false keeps whatever visibility it had before.
        if (showPriceDisclaimer) {
            priceDisclaimer.visibility = View.VISIBLE
            adapter.onPriceDisclaimerTextClick(priceDisclaimer)
        }
    }
}
