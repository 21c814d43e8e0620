package com.taltelin.mobile.purchasehistory.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.taltelin.mobile.R
import com.taltelin.mobile.common.util.alert.AlertModal

/**
 * Header view for cancelled and past order details
 */
class CancelledAndPastOrderDetailsHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Each string is read once in init from resources, so they follow the locale in effect when
     * the view was built.
     */
    var estimatedTotalString: String
    var totalPaidString: String
    var estimatedItemsTotalTemplate: String
    var estimatedItemTotalTemplate: String
    var totalPaymentFormat: String

    init {
        // Inflates before any findViewById; every setter here expects these child views to exist.
        View.inflate(context, R.layout.past_purchase_details_summary, this)
        estimatedTotalString = context.getString(R.string.est_total)
        totalPaidString = context.getString(R.string.total_paid)
        estimatedItemsTotalTemplate = context.getString(R.string.estimated_items_total_template)
        estimatedItemTotalTemplate = context.getString(R.string.estimated_item_total_template)
        totalPaymentFormat = context.getString(R.string.common_price_display_format)
    }

    /**
     * Only header details for cancelled and past orders for their details screen
     */
    fun setIsCancelledOrPastOrderHeaderDetails() {
        // Switches the summary to the cancelled/past layout: the cancelled header is shown and the
        // pending summary beside it (in the same header row) hidden. Either one may be missing from
        // the layout, which the null-safe calls allow.
        val cancelledOrderHeader: LinearLayout? =
            findViewById<CancelledAndPastOrderDetailsHeaderView>(R.id.cancelled_purchase_details_summary)
        cancelledOrderHeader?.visibility = View.VISIBLE
        val postOrderHeader: LinearLayout? =
            (parent as? View)?.findViewById<PendingOrderDetailsView>(R.id.purchase_details_summary)
        postOrderHeader?.visibility = View.GONE
    }

    fun setTransactionDate(transactionDate: String) {
        findViewById<TextView>(R.id.past_purchase_date).text = transactionDate
    }

    fun setPurchaseType(purchaseType: String) {
        findViewById<TextView>(R.id.past_purchase_order_type).text = purchaseType
    }

    fun setDeliverAction(deliverAction: String) {
        findViewById<TextView>(R.id.past_purchase_delivery_action).text = deliverAction
        findViewById<TextView>(R.id.past_purchase_delivery_action).visibility = View.VISIBLE
    }

    fun setDeliveryAddress(address1: String, address2: String) {
        // Puts the two address lines on separate lines of one text view.
        findViewById<TextView>(R.id.past_purchase_store_address).text = "$address1\n$address2"
    }

    fun setTotalType(totalAction: String) {
        findViewById<TextView>(R.id.past_purchase_total_action).text = totalAction
    }

    fun setTotalValue(total: Double) {
        // The total is formatted with the shared price display format, so the currency and
        // decimals come from that resource.
        findViewById<TextView>(R.id.past_purchase_total).text = totalPaymentFormat.format(total)
    }

    fun setTotalLabelText(itemsCount: Int) {
        // Exactly 1 uses the singular template; 0 and every other count use the plural one, so 0
        // items reads as plural.
        if (itemsCount == 1) {
            findViewById<TextView>(R.id.past_purchase_items_count).text =
                String.format(estimatedItemTotalTemplate, itemsCount)
        } else {
            findViewById<TextView>(R.id.past_purchase_items_count).text =
                String.format(estimatedItemsTotalTemplate, itemsCount)
        }
    }

    fun setBannerLogo(resourceId: Int) {
        // A resource ID of 0 means no logo, so the icon is hidden. A nonzero ID sets the image but
        // does not make the icon visible again if an earlier call hid it.
        if (resourceId == 0) findViewById<ImageView>(R.id.past_purchase_order_type_icon).visibility = View.GONE
        else findViewById<ImageView>(R.id.past_purchase_order_type_icon).setImageResource(resourceId)
    }

    fun setStoreName(name: String) {
        // Uses the same text view as setDeliveryAddress, so whichever is called last is the one
        // shown.
        findViewById<TextView>(R.id.past_purchase_store_address).text = name
    }

    fun onStoreAddressClick(listener: (View) -> Unit) {
        // The store name text is recolored only once a click listener is attached, so a clickable
        // name looks different from plain text.
        val color = context.resources.getColor(R.color.post_order_store_name)
        findViewById<TextView>(R.id.past_purchase_store_address).setOnClickListener { listener(it) }
        findViewById<TextView>(R.id.past_purchase_store_address).setTextColor(color)
    }

    fun onEstTotalClick() {
        // A tap on the estimated total shows the price disclaimer dialog; each call only replaces
        // the listener.
        findViewById<TextView>(R.id.past_purchase_total).setOnClickListener {
            AlertModal.buildPriceDisclaimerAlertDialog(context, false).show()
        }
    }
}
