package com.taltelin.mobile.components.recyclerview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import com.taltelin.mobile.R

/**
 * Shows the product list icon, either as an add to list icon or
 * with the quantity of the item in the shopping list.
 */
class ProductListIconView(context: Context, attributeSet: AttributeSet) :
    ConstraintLayout(context, attributeSet) {
    init {
        inflate(context, R.layout.product_card_list_icon_view, this)
    }

    /**
     * Plus icon with the quantity badge hidden, used when the item is not in the list.
     */
    fun showAddToListIcon() {
        findViewById<ImageView>(R.id.listIcon).apply {
            setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_add_to_list_plus))
        }
        findViewById<TextView>(R.id.quantityBadge).visibility = View.GONE
        findViewById<ImageView>(R.id.listIcon).apply {
            contentDescription = context.getString(R.string.ada_common_add_to_list)
        }
    }

    /**
     * Quantity is shown as given, with no clamping; zero or a negative value still shows a badge.
     */
    fun showListQuantityIcon(quantity: Int) {
        findViewById<ImageView>(R.id.listIcon).apply {
            setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_add_to_list))
        }
        findViewById<TextView>(R.id.quantityBadge).visibility = View.VISIBLE
        findViewById<TextView>(R.id.quantityBadge).text = quantity.toString()
        val inListContentDescription = context.getString(R.string.ada_common_in_list)
        // Reads as, for example, "3 in list" so screen readers announce the count with the label.
        findViewById<ImageView>(R.id.listIcon).apply { contentDescription = "$quantity $inListContentDescription" }
    }
}
