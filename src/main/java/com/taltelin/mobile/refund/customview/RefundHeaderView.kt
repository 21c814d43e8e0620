package com.taltelin.mobile.refund.customview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.taltelin.mobile.R
import com.taltelin.mobile.purchasehistory.model.PurchaseHistoryUtil

/**
 * Custom view for returning the estimated total as well as header information.
 *
 */
class RefundHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    val priceDisplayFormat: String
    var estimatedItemsTotalTemplate: String
    var estimatedItemTotalTemplate: String
    /**
     * Method for setting the transaction date.
     *
     * @param transactionDate set transaction data in a string.
     * @return void.
     */
    fun setTransactionDate(transactionDate: String?) {
        // The view is looked up on each call, so setters work only after the layout is inflated in
        // init.
        val refundDate: TextView = findViewById(R.id.refund_date)
        refundDate.text = PurchaseHistoryUtil.getFormattedDate(transactionDate)
    }

    /**
     * Method for setting the ship action string
     *
     * @param deliverAction set ship action in a string.
     * @return void.
     */
    fun setShipAction(deliverAction: String) {
        val refundAction: TextView = findViewById(R.id.refund_delivery_action)
        refundAction.text = deliverAction
        refundAction.visibility = View.VISIBLE
    }

    /**
     * Method for setting the ship address
     *
     * @param address1 set shipping address 1 in a string.
     * @param address2 set shipping address 2 in a string.
     * @return void.
     */
    fun setShipAddress(address1: String, address2: String) {
        val refundAddress: TextView = findViewById(R.id.refund_ship_address)
        refundAddress.text = "$address1\n$address2"
    }

    /**
     * Method for setting the total returned.
     *
     * @param total set transaction total in a double.
     * @return void.
     */
    fun setTotalValue(total: Double?) {
        val refundTotal: TextView = findViewById(R.id.refund_total)
        // priceDisplayFormat decides how total is shown, including a null total.
        refundTotal.text = String.format(priceDisplayFormat, total)
    }

    /**
     * Method for setting the items total label text.
     *
     * @param itemsCount amount of items in an integer.
     * @return void.
     */
    fun setTotalLabelText(itemsCount: Int?) {
        // Only exactly one item gets the singular template; zero, null and any other count use the
        // plural one.
        when (itemsCount) {
            1 -> {
                val totalLabel: TextView = findViewById(R.id.refund_items_count)
                totalLabel.text = String.format(estimatedItemTotalTemplate,itemsCount)
            }
            else -> {
                val totalLabel: TextView = findViewById(R.id.refund_items_count)
                totalLabel.text = String.format(estimatedItemsTotalTemplate,itemsCount)
            }
        }
    }

    /**
     * Runs after the property declarations, so the val priceDisplayFormat gets its only value
     * here. The strings are read before the layout is inflated, and inflating attaches the child
     * views to this view so the findViewById calls in the setters can find them.
     */
    init {
        estimatedItemsTotalTemplate = context.getString(R.string.estimated_items_total_template)
        estimatedItemTotalTemplate = context.getString(R.string.estimated_item_total_template)
        priceDisplayFormat = context.getString(R.string.common_price_display_format)
        View.inflate(context, R.layout.refund_header_view, this)
    }
}
