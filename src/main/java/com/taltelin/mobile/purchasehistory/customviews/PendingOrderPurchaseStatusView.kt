package com.taltelin.mobile.purchasehistory.customviews

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.taltelin.mobile.R

/**
 * Shows an order's status as a colored badge on the value text and sets content descriptions for
 * heading, subheading and value.
 */
class PendingOrderPurchaseStatusView : RelativeLayout {

    lateinit var pendingBackground: Drawable

    lateinit var cancelledBackground: Drawable

    lateinit var completedBackground: Drawable

    /**
     * -0x1 is 0xFFFFFFFF, opaque white, until init loads the resource colors.
     */
    var pendingTextColor: Int = Color.WHITE
    var cancelledCompleteTextColor: Int = Color.WHITE
    lateinit var orderCompletedOnString: String
    lateinit var orderPlacedOnString: String

    /**
     * Each assignment restyles the value view and refreshes heading and value descriptions; values
     * other than the three status constants leave the current styling unchanged.
     */
    var orderStatus: Int = -1
        set(status) {
            field = status
            updateColor()
            updateHeadingAccessibility()
            updateValueAccessibility()
        }

    var headingText: String = ""
        set(value) {
            field = value
            val headingView = findViewById<View>(R.id.purchase_summary_line_item_heading) as TextView
            headingView.text = value
            updateHeadingAccessibility()
        }

    var subHeadingText: String = ""
        set(value) {
            field = value
            val subHeadingView =
                    findViewById<View>(R.id.purchase_summary_line_item_sub_heading) as TextView
            subHeadingView.text = value
            updateSubheadingAccessibility()
        }

    private var subHeadingAccessibilityText: String? = null
        private set(value) {
            field = value

            val subHeadingView =
                    findViewById<View>(R.id.purchase_summary_line_item_sub_heading) as TextView
            subHeadingView.contentDescription = value
        }

    private var valueAccessibilityText: String? = null

    private var headingAccessibilityText: String? = null
        private set(value) {
            field = value

            val headingView = findViewById<View>(R.id.purchase_summary_line_item_heading) as TextView
            headingView.contentDescription = value
        }

    private var accessibilityGeneratorForValue: PurchaseHistoryLineItemView.AccessibilityGenerator? = null

    var valueText: String = ""
        set(text) {
            field = text

            val view = findViewById<View>(R.id.purchase_summary_line_item_value) as TextView
            view.text = text
            updateValueAccessibility()
        }

    var layout: Int = R.layout.purchase_detail_status_line

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context, attrs)
    }

    /**
     * Loads attributes and sets up the view.
     *
     * @param context      The calling context.
     * @param attrs        The attribute set.
     */
    private fun init(context: Context, attrs: AttributeSet?) {
        // Inflation must come first because every setter looks up child views by id and casts them
        // to TextView.
        inflate(context, layout, this)
        pendingBackground = context.getDrawable(R.drawable.rounded_corner)!!
        cancelledBackground = context.getDrawable(R.drawable.rounded_corner_red)!!
        completedBackground = context.getDrawable(R.drawable.rounded_corner_green)!!
        pendingTextColor = ContextCompat.getColor(context, R.color.pendingTextColor)
        cancelledCompleteTextColor = ContextCompat.getColor(context, R.color.cancelledCompleteTextColor)
        orderCompletedOnString = context.getString(R.string.purchase_history_order_completed_on)
        orderPlacedOnString = context.getString(R.string.purchase_history_order_placed_on)
        // Reads from the PurchaseHistoryLineItemView styleable, so the attribute set must match
        // that styleable's layout.
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.PurchaseHistoryLineItemView, 0, 0)
        // Index 5 of the styleable holds the order status
        orderStatus = attributes.getInt(5, 0)
    }

    fun updateHeadingAccessibility() {
        // Any status other than completed, including cancelled and the default -1, reads as
        // "placed on".
        val text = if (orderStatus == ORDER_STATUS_COMPLETED) orderCompletedOnString else orderPlacedOnString
        headingAccessibilityText = text
    }

    /**
     * Writes to the heading view, not the subheading view, using the subheading template formatted
     * with the heading text.
     */
    fun updateSubheadingAccessibility() {
        if (subHeadingAccessibilityText != null) {
            val subHeadingView = findViewById<View>(R.id.purchase_summary_line_item_heading) as TextView
            subHeadingView.contentDescription = String.format(subHeadingAccessibilityText!!,
                headingText)
        }
    }

    /**
     * A format template takes priority over the generator; with neither set, the value view's
     * description is left unchanged.
     */
    fun updateValueAccessibility() {
        if (valueAccessibilityText != null) {
            val valueView = findViewById<View>(R.id.purchase_summary_line_item_value) as TextView
            valueView.contentDescription = String.format(valueAccessibilityText!!,
                valueText)
        } else if (accessibilityGeneratorForValue != null) {
            val valueView = findViewById<View>(R.id.purchase_summary_line_item_value) as TextView
            valueView.contentDescription = accessibilityGeneratorForValue!!
                    .generateAccessibility(valueText)
        }
    }


    /**
     * Completed and cancelled share one text color and differ only in background.
     */
    private fun updateColor() {
        when (orderStatus) {
            ORDER_STATUS_COMPLETED -> {
                val valueView = findViewById<View>(R.id.purchase_summary_line_item_value) as TextView
                valueView.background = completedBackground
                (findViewById<View>(R.id.purchase_summary_line_item_value) as TextView).setTextColor(cancelledCompleteTextColor)
            }
            ORDER_STATUS_PENDING -> {
                val valueView = findViewById<View>(R.id.purchase_summary_line_item_value) as TextView
                valueView.background = pendingBackground
                (findViewById<View>(R.id.purchase_summary_line_item_value) as TextView).setTextColor(pendingTextColor)
            }
            ORDER_STATUS_CANCELLED -> {
                val valueView = findViewById<View>(R.id.purchase_summary_line_item_value) as TextView
                valueView.background = cancelledBackground
                (findViewById<View>(R.id.purchase_summary_line_item_value) as TextView).setTextColor(cancelledCompleteTextColor)
            }
        }
    }

    /**
     * The status values are the integers stored in the layout attribute, so they must stay stable.
     */
    companion object {

        const val ORDER_STATUS_COMPLETED = 1
        const val ORDER_STATUS_PENDING = 0
        const val ORDER_STATUS_CANCELLED = 2
    }

}
