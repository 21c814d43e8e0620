package com.taltelin.mobile.purchasehistory.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.google.android.gms.maps.model.LatLng
import com.taltelin.mobile.R
import com.taltelin.mobile.analytics.events.purchasehistory.PickupWidgetAnalyticsEvent
import com.taltelin.mobile.common.util.alert.AlertModal
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.purchasehistory.model.OrderDetailedSummary

class PendingOrderDetailsView : LinearLayout {

    /**
     * These are filled in by init, which every constructor calls. Reading them from a method
     * called before that would throw UninitializedPropertyAccessException.
     */
    lateinit var timeHeaderText: String
    lateinit var estimatedTotalString: String
    lateinit var estimatedTotalTemplate: String
    lateinit var totalPaymentFormat: String
    lateinit var timeSlotAccessibilityString: String

    fun setIsPendingHeaderDetails() {
        // The safe calls let this run when either summary view is missing from the current
        // hierarchy. Only the non-pending summary is hidden.
        findViewById<CancelledAndPastOrderDetailsHeaderView>(R.id.cancelled_purchase_details_summary)?.visibility = View.GONE
        findViewById<PendingOrderDetailsView>(R.id.purchase_details_summary)?.visibility = View.VISIBLE
    }

    fun setTransactionDate(transactionDate: String) {
        // The heading always comes from the resource string loaded in init. Only the subheading
        // changes per order.
        findViewById<PendingOrderPurchaseStatusView>(R.id.pending_order_purchase_status).headingText = timeHeaderText
        findViewById<PendingOrderPurchaseStatusView>(R.id.pending_order_purchase_status).subHeadingText =
            transactionDate
    }

    fun setStatus(status: String, statusCode: Int) {
        findViewById<PendingOrderPurchaseStatusView>(R.id.pending_order_purchase_status).valueText = status
        findViewById<PendingOrderPurchaseStatusView>(R.id.pending_order_purchase_status).orderStatus = statusCode
    }

    fun setPurchaseType(purchaseType: String) {
        findViewById<PendingOrderSchedulingView>(R.id.order_details_scheduling_view).setHeading(purchaseType)
    }

    fun setTimeSlot(
        orderSummary: OrderDetailedSummary,
        date: String,
        beginTime: String,
        endTime: String,
        taltelinContext: TaltelinContext
    ) {
        findViewById<PendingOrderSchedulingView>(R.id.order_details_scheduling_view).setDate(date)
        findViewById<PendingOrderSchedulingView>(R.id.order_details_scheduling_view).setTime("Between $beginTime - $endTime")
        // Each call replaces the previous listener, so only the latest order summary is used. The
        // analytics event is posted before the calendar entry is added.
        findViewById<PendingOrderSchedulingView>(R.id.order_details_scheduling_view).setOnClickListener {
            PickupWidgetAnalyticsEvent(taltelinContext, "tool", orderSummary).post()
            findViewById<PendingOrderSchedulingView>(R.id.order_details_scheduling_view).addToCalendar(orderSummary)
        }
    }

    fun setShipTimeSlot(date: String, endTime: String) {
        findViewById<PendingOrderSchedulingView>(R.id.order_details_scheduling_view).setDate(date)
        // Shipping has no start time, so only the end bound is shown.
        findViewById<PendingOrderSchedulingView>(R.id.order_details_scheduling_view).setTime("By $endTime")
    }

    fun setStoreAddress(address1: String, address2: String) {
        findViewById<PendingOrderLocationView>(R.id.order_details_location_view).streetAddr =
            "$address1\n$address2"
    }

    fun setDeliveryAddress(address1: String, address2: String) {
        findViewById<PendingOrderLocationView>(R.id.order_details_location_view).streetAddr =
            "$address1\n$address2"
    }

    fun setTotal(total: Double) {
        // common_price_display_format must accept a floating-point argument. An integer specifier
        // would throw IllegalFormatConversionException. For example, with a "$%.2f" pattern, 12.5
        // shows as "$12.50".
        val totalPaymentText = String.format(totalPaymentFormat, total)
        findViewById<OrderDetailsPriceView>(R.id.pending_order_estimated_total)
            .valueText = totalPaymentText
    }

    fun setTotalLabelText(itemsCount: Int) {
        // estimated_total_template must accept an integer count argument. This replaces the plain
        // label that init set.
        val estimatedTotalTemplateText = String.format(estimatedTotalTemplate, itemsCount)
        findViewById<OrderDetailsPriceView>(R.id.pending_order_estimated_total)
            .labelText = estimatedTotalTemplateText
    }

    fun toggleGrandTotal(visible: Boolean) {
        // GONE also removes the view's space from the layout, so the views below move up rather
        // than leaving a gap.
        findViewById<OrderDetailsPriceView>(R.id.pending_order_estimated_total)
            .visibility = visible.let { if(it) View.VISIBLE else View.GONE }
    }

    fun setBannerLogo(resourceId: Int) {
        findViewById<PendingOrderLocationView>(R.id.order_details_location_view).bannerResourceId = resourceId
    }

    fun setLocation(location: LatLng?) {
        findViewById<PendingOrderLocationView>(R.id.order_details_location_view).location = location
    }

    fun setStoreName(name: String) {
        findViewById<PendingOrderLocationView>(R.id.order_details_location_view).storeName = name
    }

    fun onStoreAddressClick(listener: (View) -> Unit) {
        findViewById<PendingOrderLocationView>(R.id.order_details_location_view).setClickListeners(listener)
    }

    fun setDirectionIconVisibility(visible: Boolean) {
        findViewById<LinearLayout>(R.id.pending_order_directions_icon_container)
            .visibility = visible.let { if(it) View.VISIBLE else View.GONE }
    }

    fun setCalenderVisibility(visible: Boolean) {
        findViewById<TextView>(R.id.purchase_details_calendar_link)
            .visibility = visible.let { if(it) View.VISIBLE else View.GONE }
    }

    private fun init(context: Context) {
        // Inflate first, so the findViewById calls below and in the public setters can resolve
        // their children.
        View.inflate(context, R.layout.pending_order_details_summary, this)
        timeHeaderText = context.getString(R.string.purchase_status_date_header)
        estimatedTotalString = context.getString(R.string.estimated_total)
        estimatedTotalTemplate = context.getString(R.string.estimated_total_template)
        totalPaymentFormat = context.getString(R.string.common_price_display_format)
        timeSlotAccessibilityString = context.getString(R.string.purchase_history_accessibility_timeslot_accessibility)

        // This is the default label until setTotalLabelText supplies an item count. The string is
        // passed as a format pattern with no arguments, so any format specifier in it would throw.
        findViewById<OrderDetailsPriceView>(R.id.pending_order_estimated_total)
            .labelText = String.format(estimatedTotalString)
        findViewById<OrderDetailsPriceView>(R.id.pending_order_estimated_total)
            .setOnClickListener {
                AlertModal.buildPriceDisclaimerAlertDialog(context, false)
                    .show()
            }
    }

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init(context)
    }
}
