package com.taltelin.mobile.purchasehistory.customviews

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.taltelin.mobile.R

/**
 * Custom purchase history line item view that merges 2 text views programatically
 */
open class PurchaseHistoryLineItemView : RelativeLayout {

    var headingAccessibilityText: String? = null
        set(value) {
            field = value
            updateHeadingAccessibility()
        }

    var valueAccessibilityText: String? = null
        set(value) {
            field = value
            updateValueAccessibility()
        }

    var headingText: String? = null
        set(value) {
            field = value
            // Setters reach into the inflated layout, so they only work after the layout has been
            // inflated into this view, which init does before assigning any text.
            val heading = findViewById<View>(R.id.purchase_summary_line_item_heading) as TextView
            heading.text = value
            updateHeadingAccessibility()
        }

    var valueText: String? = null
        set(value) {
            field = value
            val valueView = findViewById<View>(R.id.purchase_summary_line_item_value) as TextView
            valueView.text = value
            updateValueAccessibility()
        }

    internal var clickableColor = 0
    internal var nonClickableColor = 0

    /**
     * Uses headingAccessibilityText as a format pattern with headingText as its argument, e.g.
     * "Total %s" with "$4.20" gives "Total $4.20". With no pattern, the description is left
     * unchanged.
     */
    fun updateHeadingAccessibility() {
        if (headingAccessibilityText != null) {
            val headingView = findViewById<View>(R.id.purchase_summary_line_item_heading) as TextView
            headingView.contentDescription =
                String.format(headingAccessibilityText!!, headingText)
        }
    }
    interface AccessibilityGenerator {
        fun generateAccessibility(text: String): String
    }

    /**
     * Get a reference to the AccessibilityGenerator for value
     *
     * @return Reference to the AccessibilityGenerator for the value;
     * Only filled if the AccessibilityGenerator has been set
     */
    var accessibilityGeneratorForValue: AccessibilityGenerator? = null
        set(value) {
            field = value
            updateValueAccessibility()
        }

    /**
     * The pattern sets the description first. When both a generator and valueText are present, the
     * generator's result is applied last and becomes the final description.
     */
    fun updateValueAccessibility() {
        if (valueAccessibilityText != null) {
            val valueView = findViewById<View>(R.id.purchase_summary_line_item_value) as TextView
            valueView.contentDescription = String.format(valueAccessibilityText!!, valueText)
        } else if (null != accessibilityGeneratorForValue && null != valueText) {
            val valueView = findViewById<View>(R.id.purchase_summary_line_item_value) as TextView
            valueView.contentDescription =
                accessibilityGeneratorForValue?.generateAccessibility(valueText!!)
        }
        if (null != accessibilityGeneratorForValue && null != valueText) {
            val valueView = findViewById<View>(R.id.purchase_summary_line_item_value) as TextView
            valueView.contentDescription =
                accessibilityGeneratorForValue?.generateAccessibility(valueText!!)
        }
    }

    fun setHorizontalLineVisibility(visible: Boolean) {
        val bottom = findViewById<View>(R.id.purchase_summary_line_item_horizontal_line)
        if (visible) {
            bottom.visibility = View.VISIBLE
        } else {
            // INVISIBLE still takes up layout space, so rows keep the same height whether or not
            // the line shows.
            bottom.visibility = View.INVISIBLE
        }
    }

    /**
     * This sets the value text color. updateColor in the status subclass sets the same color, so
     * whichever runs last wins.
     */
    fun toggleClickable(clickable: Boolean) {
        val textView = findViewById<View>(R.id.purchase_summary_line_item_value) as TextView
        if (clickable) {
            textView.setTextColor(clickableColor)
        } else {
            textView.setTextColor(nonClickableColor)
        }
    }

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    open fun getLayout(): Int {
        return R.layout.purchase_summary_line_item
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        clickableColor = ContextCompat.getColor(context, R.color.material_orange_500)
        nonClickableColor = ContextCompat.getColor(context, R.color.material_grey_600)

        // The indices below are positions within R.styleable.PurchaseHistoryLineItemView and must
        // follow the declared attribute order.
        val array: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.PurchaseHistoryLineItemView, 0, 0)

        // Inflation must come before the setters below, because each one looks up child views.
        View.inflate(context, R.layout.purchase_summary_line_item, this)
        // The default line visibility is true when the attribute is absent.
        headingText = array.getString(0)
        headingAccessibilityText = array.getString(1)
        // Set the pattern before valueText so the value setter formats the description with it.
        valueAccessibilityText = array.getString(7)
        valueText = array.getString(6)
        setHorizontalLineVisibility(array.getBoolean(2, true))
    }
}
