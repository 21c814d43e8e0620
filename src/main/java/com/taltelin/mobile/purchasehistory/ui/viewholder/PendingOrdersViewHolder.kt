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

class PendingOrdersViewHolder(
    private val summaryView: PurchaseHistorySummaryView,
    private val adapter: PurchaseHistoryAdapter<*>
) : PurchaseHistoryViewHolder<OrderSummary>(summaryView) {

    init {
        // adapterPosition is read when the click happens, not when the listener is set, so it
        // follows later moves of the row. It can be RecyclerView.NO_POSITION (-1) if the row is
        // being removed.
        summaryView.setOnClickListener { adapter.onItemClick(adapterPosition) }
    }

    override fun populateView(orderSummary: OrderSummary) {
        // adapterPosition is zero-based, so adding 1 gives the spoken position. For example, the
        // first card reads as order 1.
        summaryView.contentDescription =
            summaryView.context.getString(
                R.string.order_card_complete_description,
                PENDING_ORDER,
                adapterPosition + 1
            )
        summaryView.setOrderNumber(orderSummary.orderNo)
        summaryView.setTransactionDate(
            PurchaseHistoryUtil.getFormattedDate(orderSummary.creationDate)
        )
        summaryView.setPurchaseType(orderSummary.purchaseType)
        val formattedPickupDate =
            PurchaseHistoryUtil.getFormattedDate(orderSummary.pickupDate)
        val formattedBeginTime = DateTimeUtil.getTimeIn12HoursFormat(
            orderSummary.pickupBeginTime
        )
        val formattedEndTime =
            DateTimeUtil.getTimeIn12HoursFormat(orderSummary.pickupEndTime)
        summaryView.setTimeSlot(formattedPickupDate, formattedBeginTime, formattedEndTime)
        summaryView.toggleGrandTotal(true)
        summaryView.setTotal(orderSummary.grandTotal)
        // Only IN_PROGRESS gets the pending style. Every other status, including completed ones,
        // is styled as cancelled, while the text still comes from getDisplayText.
        summaryView.setStatus(
            orderSummary.status.getDisplayText(),
            if (orderSummary.status === OrderStatus.IN_PROGRESS) PurchaseHistoryPurchaseStatusView
                .ORDER_STATUS_PENDING else PurchaseHistoryPurchaseStatusView.ORDER_STATUS_CANCELLED
        )
    }

    companion object {
        /**
         * Passed as the order-kind argument of the card's content description string.
         */
        val PENDING_ORDER = "Pending Order"
    }
}
