package com.taltelin.mobile.purchasehistory.ui.viewholder

import com.taltelin.mobile.R
import com.taltelin.mobile.purchasehistory.customviews.PurchaseHistoryPurchaseStatusView
import com.taltelin.mobile.purchasehistory.customviews.PurchaseHistorySummaryView
import com.taltelin.mobile.purchasehistory.model.OrderStatus
import com.taltelin.mobile.purchasehistory.model.OrderSummary
import com.taltelin.mobile.purchasehistory.model.PurchaseHistoryUtil
import com.taltelin.mobile.purchasehistory.pastpurchases.PurchaseHistoryAdapter
import com.taltelin.mobile.purchasehistory.pastpurchases.PurchaseHistoryViewHolder
import com.taltelin.mobile.util.time.DateTimeUtil

/**
 * List card for one order in purchase history; a tap reports the holder's current adapter position
 * to the adapter.
 */
class PurchaseDetailsSummaryViewHolder(
    summaryView: PurchaseHistorySummaryView,
    private val adapter: PurchaseHistoryAdapter<*>,
) : PurchaseHistoryViewHolder<OrderSummary>(summaryView) {

    private val summaryView: PurchaseHistorySummaryView = summaryView

    init {
        // adapterPosition is read at click time rather than at bind, so the reported position
        // follows later inserts or moves.
        this.summaryView.setOnClickListener { adapter.onItemClick(adapterPosition) }
    }

    override fun populateView(orderSummary: OrderSummary) {
        // The spoken position is one-based: the first card, adapter position 0, is announced as 1.
        val position: Int = adapterPosition + 1
        // Every card is described with the fixed PENDING_ORDER label, whatever the order's actual
        // status.
        summaryView.contentDescription = summaryView.context.getString(
            R.string.order_card_complete_description,
            PENDING_ORDER, position
        )
        summaryView.setOrderNumber(orderSummary.orderNo)
        summaryView.setTransactionDate(PurchaseHistoryUtil.getFormattedDate(
            orderSummary.creationDate
        ))
        summaryView.setPurchaseType(orderSummary.purchaseType)
        summaryView.setTimeSlot(
            PurchaseHistoryUtil.getFormattedDate(orderSummary.pickupDate),
            DateTimeUtil.getTimeIn12HoursFormat(orderSummary.pickupBeginTime),
            DateTimeUtil.getTimeIn12HoursFormat(orderSummary.pickupEndTime)
        )

        summaryView.setStatus(
            orderSummary.status.displayText,
            if (orderSummary.status == OrderStatus.IN_PROGRESS) PurchaseHistoryPurchaseStatusView.ORDER_STATUS_PENDING
            else PurchaseHistoryPurchaseStatusView.ORDER_STATUS_CANCELLED
        )
    }

    companion object {
        /**
         * Readable from anywhere but only assignable inside this class.
         */
        var PENDING_ORDER = "Pending Order"
            private set
    }
}
