package com.taltelin.mobile.purchasehistory.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.taltelin.mobile.R
import com.taltelin.mobile.common.util.alert.AlertModal
import com.taltelin.mobile.purchasehistory.accessibility.AccessibilityWithGap
import kotlinx.android.synthetic.main.pending_order_summary.view.*

/**
 * Summary view of a purchase history order.
 */
class PurchaseHistorySummaryView : LinearLayout {
    lateinit var timeHeaderText: String
    lateinit var estimatedTotalString: String
    lateinit var timeSlotAccessibilityString: String

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context)
    }

    fun setTransactionDate(transactionDate: String) {
        this.pending_order_purchase_status.headingText = transactionDate
    }

    fun setStatus(status: String, statusCode: Int) {
        this.pending_order_purchase_status.valueText = status
        this.pending_order_purchase_status.setOrderStatus(statusCode)
    }

    fun setOrderNumber(orderNumber: String) {
        this.pending_order_order_number.valueText = orderNumber
    }

    fun setPurchaseType(purchaseType: String) {
        this.pending_order_purchase_type.valueText = purchaseType
    }

    fun toggleTimeSlot(visible: Boolean) {
        this.pending_order_time_slot.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setTimeSlot(date: String, beginTime: String, endTime: String) {
        // The visible value splits the date and time range over two lines; the spoken text comes
        // from a format string instead. For example "May 3", "9:00 AM", "10:00 AM" shows "May 3"
        // on one line and "9:00 AM - 10:00 AM" on the next.
        this.pending_order_time_slot.valueText = "$date\n$beginTime - $endTime"
        // The format string is expected to take three arguments, in the order date, begin time,
        // end time.
        this.pending_order_time_slot.valueAccessibilityText =
            String.format(
                timeSlotAccessibilityString,
                date,
                beginTime,
                endTime
            )
    }

    fun setStoreAddress(address1: String, address2: String) {
        this.pending_order_store_address.valueText = "$address1\n$address2"
    }

    fun setDeliveryAddress(name: String, address1: String, address2: String) {
        this.pending_order_delivery_address.valueText = "$name\n$address1\n$address2"
    }

    fun setTotal(total: Double) {
        this.pending_order_estimated_total.setValue(total)
    }

    fun setItemsCount(itemsCount: Int) {
        // Count is set before showing it so the rebuilt heading already has the right count and
        // item word.
        pending_order_estimated_total.setItemsCount(itemsCount)
        pending_order_estimated_total.showItemsCount(true)
    }

    fun toggleGrandTotal(visible: Boolean) {
        this.pending_order_estimated_total.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun toggleStoreAddress(visible: Boolean) {
        this.pending_order_store_address.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun toggleDeliveryAddress(visible: Boolean) {
        this.pending_order_delivery_address.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun onStoreAddressClick(listener: (View) -> Unit) {
        this.pending_order_store_address.setOnClickListener(listener)
    }

    private fun init(context: Context) {
        // Inflation must come first: every synthetic child reference below resolves against the
        // views it adds to this layout.
        View.inflate(context, R.layout.pending_order_summary, this)
        timeHeaderText = "Order Date:"
        estimatedTotalString = context.getString(R.string.estimated_total)
        timeSlotAccessibilityString =
            context.getString(R.string.purchase_history_accessibility_timeslot_accessibility)

        // The order number gets its own accessibility generator for its value text.
        this.pending_order_order_number.accessibilityGeneratorForValue = AccessibilityWithGap()

        this.pending_order_store_address.toggleClickable(true)
        this.pending_order_estimated_total.toggleClickable(true)

        // Set after the total view's own init has loaded its formats, so the heading can be
        // rebuilt at once.
        this.pending_order_estimated_total.setHeading(estimatedTotalString)
        // Only marks the flag; the asterisk appears on the next setValue call, so this must
        // precede setTotal.
        this.pending_order_estimated_total.showDisclaimerOnPrice(true)

        // Tapping the total always opens the price disclaimer dialog.
        this.pending_order_estimated_total.setOnClickListener {
            AlertModal.buildPriceDisclaimerAlertDialog(context, false).show()
        }
    }
}
