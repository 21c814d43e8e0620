package com.taltelin.mobile.purchasehistory.customviews

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.taltelin.mobile.R

/**
 * The base constructor runs the parent init first, so the child views already exist when this
 * class's init applies status styling.
 */
class PurchaseHistoryPurchaseStatusView : PurchaseHistoryLineItemView {
    companion object {
        /**
         * These are status codes read from the view's XML attribute at index 5.
         */
        val ORDER_STATUS_PENDING = 0
        var ORDER_STATUS_COMPLETED = 1
            private set
        var ORDER_STATUS_CANCELLED = 2
            private set
    }

    private var orderStatus: Int = 0
    private var subHeadingAccessibilityText: String? = null

    lateinit var subHeadingText: String
    lateinit var pendingBackground: Drawable
    lateinit var cancelledBackground: Drawable
    lateinit var completedBackground: Drawable
    var pendingTextColor: Int = -1
    var cancelledCompleteTextColor: Int = -1
    lateinit var orderCompletedOnString: String
    lateinit var orderPlacedOnString: String

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    /**
     * Drawables, colors and strings must be assigned before setOrderStatus, which reads these
     * lateinit fields.
     */
    private fun init(context: Context, attrs: AttributeSet?) {
        pendingBackground = context.getDrawable(R.drawable.rounded_corner) as Drawable
        cancelledBackground = context.getDrawable(R.drawable.rounded_corner_red) as Drawable
        completedBackground = context.getDrawable(R.drawable.rounded_corner_green) as Drawable

        pendingTextColor = ContextCompat.getColor(context, R.color.pendingTextColor)
        cancelledCompleteTextColor = ContextCompat.getColor(context, R.color.cancelledCompleteTextColor)

        orderCompletedOnString = context.getString(R.string.purchase_history_order_completed_on)
        orderPlacedOnString = context.getString(R.string.purchase_history_order_placed_on)

        val array = context.obtainStyledAttributes(attrs, R.styleable.PurchaseHistoryLineItemView, 0, 0)
        // The status defaults to pending when the attribute is not set.
        orderStatus = array.getInt(5, ORDER_STATUS_PENDING)

        setOrderStatus(orderStatus)
    }

    /**
     * Assigning headingAccessibilityText runs its setter, which reformats the heading description.
     * Completed orders use the "completed on" pattern, and every other status uses "placed on".
     */
    fun updateHeadingAccessibilityText() {
        headingAccessibilityText = if (orderStatus == ORDER_STATUS_COMPLETED)
            orderCompletedOnString
        else
            orderPlacedOnString
    }

    /**
     * The order of calls matters: the heading pattern must be chosen before the value
     * accessibility is refreshed, so both descriptions reflect the new status.
     */
    fun setOrderStatus(orderStatus: Int) {
        this.orderStatus = orderStatus
        updateColor()
        updateHeadingAccessibilityText()
        updateValueAccessibility()
    }

    private fun updateColor() {
        if (orderStatus == ORDER_STATUS_COMPLETED) {
            val valueView = findViewById<View>(R.id.purchase_summary_line_item_value) as TextView
            valueView.background = completedBackground
            findViewById<TextView>(R.id.purchase_summary_line_item_value).setTextColor(cancelledCompleteTextColor)
        } else if (orderStatus == ORDER_STATUS_CANCELLED) {
            val valueView = findViewById<View>(R.id.purchase_summary_line_item_value) as TextView
            valueView.background = cancelledBackground
            findViewById<TextView>(R.id.purchase_summary_line_item_value).setTextColor(cancelledCompleteTextColor)
        } else if (orderStatus == ORDER_STATUS_PENDING) {
            val valueView = findViewById<View>(R.id.purchase_summary_line_item_value) as TextView
            valueView.background = pendingBackground
            findViewById<TextView>(R.id.purchase_summary_line_item_value).setTextColor(pendingTextColor)
        } else {
            val valueView = findViewById<View>(R.id.purchase_summary_line_item_value) as TextView
            valueView.background = pendingBackground
            findViewById<TextView>(R.id.purchase_summary_line_item_value).setTextColor(pendingTextColor)
        }
    }

    override fun getLayout(): Int {
        return R.layout.purchase_summary_status_line_item
    }
}
