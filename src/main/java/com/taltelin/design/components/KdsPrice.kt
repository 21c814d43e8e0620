package com.taltelin.design.components

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A price of the design library: the promotional price, when shown, before the standard price,
 * which is then struck through.
 */
class KdsPrice @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val promotionalPriceView = TextView(context)
    private val standardPriceView = TextView(context)

    init {
        orientation = HORIZONTAL
        addView(promotionalPriceView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(standardPriceView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        setPromotionalPriceVisibility(false)
    }

    fun setPromotionalPrice(price: String?) {
        promotionalPriceView.text = price
    }

    fun setStandardPrice(price: String?) {
        standardPriceView.text = price
    }

    /**
     * Shows or hides the promotional price; the standard price is struck through while it shows.
     */
    fun setPromotionalPriceVisibility(visible: Boolean) {
        promotionalPriceView.visibility = if (visible) View.VISIBLE else View.GONE
        standardPriceView.paintFlags = if (visible) {
            standardPriceView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            standardPriceView.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        }
    }
}
