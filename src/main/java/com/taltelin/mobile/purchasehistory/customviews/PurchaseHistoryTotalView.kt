package com.taltelin.mobile.purchasehistory.customviews

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.taltelin.mobile.R
import com.taltelin.mobile.purchasehistory.model.PurchaseHistoryUtil
import kotlin.math.abs

/**
 * Line item that shows a money amount, with an optional item count appended to its heading.
 */
class PurchaseHistoryTotalView : PurchaseHistoryLineItemView {

    lateinit var currencyString: String
    lateinit var singleItemString: String
    lateinit var multipleItemsString: String
    lateinit var itemsCountFormat: String
    lateinit var itemsCountAccessibilityFormat: String

    private var amount = 0.0
    private var itemsCount: Int = 0
    private var itemsCountString: String? = null
    private var showItemsCount: Boolean = false
    private var showDisclaimerOnPrice : Boolean = false

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context)
    }

    /**
     * Loads every format string; runs from each constructor, so the lateinit fields are ready
     * before any setter.
     */
    fun init(context: Context) {
        itemsCountFormat = context.resources.getString(R.string.purchase_history_items_count_format)
        itemsCountAccessibilityFormat =
            context.resources.getString(R.string.purchase_history_items_count_accessibility_format)
        singleItemString = context.resources.getString(R.string.item_text)
        multipleItemsString = context.resources.getString(R.string.items_text)
        currencyString =
            context.resources.getString(R.string.purchase_history_price_with_currency)
    }

    fun showItemsCount(showItemsCount: Boolean) {
        this.showItemsCount = showItemsCount
        setHeadingAndAccessibility()
    }

    fun showDisclaimerOnPrice(showDisclaimerOnPrice: Boolean) {
        this.showDisclaimerOnPrice = showDisclaimerOnPrice
    }

    fun setItemsCount(itemsCount: Int) {
        this.itemsCount = itemsCount
        // Any count of 1 or less, including 0, uses the singular word.
        itemsCountString = if (itemsCount > 1) multipleItemsString else singleItemString
        setHeadingAndAccessibility()
    }

    /**
     * Sets the heading text and refreshes the displayed heading and its accessibility text.
     */
    fun setHeading(headingText: String) {
        this.headingText = headingText
        setHeadingAndAccessibility()
    }

    fun setValue(amount: Double) {
        this.amount = amount
        setValueAndAccessibility()
    }

    /**
     * Format and set the heading and a11y items text.
     */
    private fun setHeadingAndAccessibility() {
        // Nothing can be rebuilt until a heading exists, so count changes made before setHeading
        // only take effect once setHeading runs.
        if (headingText == null) {
            return
        }

        val headingWithItems = StringBuilder(headingText!!)
        val headingWithItemsAccessibility = StringBuilder(headingText!!)

        // When off, the heading is shown exactly as given, and the count and item word are
        // ignored.
        if (showItemsCount) {
            headingWithItems.append(
                String.format(
                    itemsCountFormat,
                    itemsCount,
                    itemsCountString
                )
            )
            headingWithItemsAccessibility.append(
                String.format(
                    itemsCountAccessibilityFormat,
                    itemsCount,
                    itemsCountString
                )
            )
        }
        findViewById<TextView>(R.id.purchase_summary_line_item_heading).text = headingWithItems.toString()
        findViewById<TextView>(R.id.purchase_summary_line_item_heading).contentDescription =
            headingWithItemsAccessibility.toString()
    }

    /**
     * Format and set the value and accessibility value of the view.
     */
    private fun setValueAndAccessibility() {
        // The absolute value is formatted, and the sign is put back in front of the currency text.
        // For example -2.5 becomes "-" plus the formatted 2.5, so the minus comes before the
        // currency symbol.
        val cost = PurchaseHistoryUtil.formatCurrencyValue(abs(amount))
        val formattedCost = String.format(currencyString, cost)
        val accessibilityValue = StringBuilder(formattedCost)

        if (amount < 0) {
            accessibilityValue.insert(0, "-")
        }
        // The content description is set before the asterisk is appended, so the disclaimer mark
        // is shown but not spoken.
        findViewById<TextView>(R.id.purchase_summary_line_item_value).contentDescription =
            accessibilityValue.toString()
        // The flag is read only here, so toggling it does not refresh a value that is already
        // displayed.
        if (showDisclaimerOnPrice){
            accessibilityValue.append("*")
        }
        findViewById<TextView>(R.id.purchase_summary_line_item_value).setText(accessibilityValue.toString())
    }
}
