package com.taltelin.mobile.purchasehistory.ui.viewholder

import com.taltelin.mobile.R
import com.taltelin.mobile.purchasehistory.customviews.PurchaseHistoryPurchaseStatusView
import com.taltelin.mobile.purchasehistory.customviews.PurchaseHistorySummaryView
import com.taltelin.mobile.purchasehistory.model.OrderSummary
import com.taltelin.mobile.purchasehistory.model.PurchaseHistoryUtil
import com.taltelin.mobile.purchasehistory.pastpurchases.PurchaseHistoryAdapter
import com.taltelin.mobile.purchasehistory.pastpurchases.PurchaseHistoryViewHolder

/**
 * Summary card for one cancelled order in the purchase history list.
 */
class CancelledOrdersViewHolder(
    private val summaryView: PurchaseHistorySummaryView,
    private val adapter: PurchaseHistoryAdapter<*>
) : PurchaseHistoryViewHolder<OrderSummary>(summaryView) {

    init {
        summaryView.setOnClickListener {
            // adapterPosition is read at click time, so the callback gets the item's current
            // position.
            adapter.onItemClick(adapterPosition)
        }
    }

    override fun populateView(orderSummary: OrderSummary) {
        // Position is one-based in the spoken description, so the first card reads as order 1.
        val orderPlace = adapterPosition + 1
        val cancelledOrderDescription = summaryView.context.getString(
            R.string.order_card_complete_description,
            CANCELLED_ORDER, orderPlace
        )
        summaryView.contentDescription = cancelledOrderDescription
        // Cancelled cards never show a time slot; hiding it here clears any slot left from a
        // recycled view.
        summaryView.toggleTimeSlot(false)
        summaryView.setOrderNumber(orderSummary.orderNo)
        summaryView.setTransactionDate(PurchaseHistoryUtil.getFormattedDate(orderSummary.creationDate))
        summaryView.setPurchaseType(orderSummary.purchaseType)
        summaryView.setStatus(
            orderSummary.status.displayText,
            PurchaseHistoryPurchaseStatusView.ORDER_STATUS_CANCELLED
        )
    }

    companion object {
        /**
         * Passed into the content description format, not shown as visible text.
         */
        val CANCELLED_ORDER = "Cancelled Order"
    }
}
