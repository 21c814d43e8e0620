package com.taltelin.mobile.purchasehistory.customviews

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import android.widget.TextView

import com.taltelin.mobile.R

open class OrderDetailsPriceView : RelativeLayout {

    /**
     * Subclasses can supply another layout, but it must contain order_details_price_label and
     * order_details_price_value, because the setters look both up.
     */
    open val layout: Int = R.layout.order_details_price_view

    /**
     * The AccessibilityGenerator interface provides the contract necessary for generating descriptions of
     * details in presented in the view.
     */
    interface AccessibilityGenerator {
        /**
         * generateAccessibility will create descriptive text that will be used for the purpose of assistive
         * technologies, like the screen reader when evaluating the view.
         *
         * @param text The details that require description.
         * @return The text most descriptive of the details.
         */
        fun generateAccessibility(text: String): String
    }

    /**
     * accessibilityGeneratorForValue is the descriptor implementation that enables the conversion of visible text
     * to text best understood by the screen reader.
     */
    var accessibilityGeneratorForValue: AccessibilityGenerator? = null
        set(value) {
            field = value
            updateValueAccessibility()
        }

    /**
     * labelText will represent the text that describes the value beside it.
     */
    var labelText: String? = null
        set(value) {
            field = value

            // This property expects there to be a label in view.
            val valueLabel: TextView = findViewById(R.id.order_details_price_label)
            valueLabel.text = value
        }

    /**
     * valueText represents the textual representation of the price in view.
     */
    var valueText: String? = null
        set(value) {
            field = value

            // This property expects there to be a value label defined in view.
            val valueLabel: TextView = findViewById(R.id.order_details_price_value)
            valueLabel.text = value

            updateValueAccessibility()
        }

    /**
     * valueAccessibilityText references contextualized string specifically for the purpose of assistive technologies
     * that construct plural or replace symbolic information into more descriptive versions.
     */
    var valueAccessibilityText: String? = null
        set(value) {
            field = value
            updateValueAccessibility()
        }

    /**
     * The template takes precedence over the generator. If neither applies, the existing
     * contentDescription is left as it is.
     */
    fun updateValueAccessibility() {
        when {
            valueAccessibilityText != null -> {
                val valueLabel: TextView = findViewById(R.id.order_details_price_value)
                // valueText is passed as the single format argument, so the template must hold at
                // most one placeholder that accepts a string.
                valueLabel.contentDescription = String.format(valueAccessibilityText!!, valueText)
            }
            // The generator is only called once valueText is non-null, so it never receives a
            // missing price.
            accessibilityGeneratorForValue != null && valueText != null -> {
                val valueLabel: TextView = findViewById(R.id.order_details_price_value)
                valueLabel.contentDescription = accessibilityGeneratorForValue?.generateAccessibility(valueText!!)
            }
        }
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.PurchaseHistoryLineItemView, 0, 0
        )

        // Inflate before the property setters below, because each setter looks up child views by
        // id and needs them to exist.
        inflate(context, layout, this)

        // Attribute indices within PurchaseHistoryLineItemView: label, value accessibility text, value.
        labelText = typedArray.getString(0)
        // valueAccessibilityText is set before valueText, so the last updateValueAccessibility
        // call sees both values and uses the template.
        valueAccessibilityText = typedArray.getString(7)
        valueText = typedArray.getString(6)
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
}
