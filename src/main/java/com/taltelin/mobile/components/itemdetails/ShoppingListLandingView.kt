package com.taltelin.mobile.components.itemdetails

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.ButterKnife
import com.taltelin.mobile.R

/**
 * An instance of the Shopping list landing view.
 */

class ShoppingListLandingView( context: Context,  attrs: AttributeSet):
    LinearLayout(context, attrs) {

    init {
        // Inflating with this as the root attaches the layout's children directly to this
        // LinearLayout, so later findViewById calls search the inflated layout.
        val view = View.inflate(context, R.layout.empty_list_landing_layout, this)
        ButterKnife.bind(this, view)
    }


    /**
     * Sets the action for shopping list header.
     *
     * @param action String formatted action
     *
     */
    fun setAction(action: String) {
        val actionView = findViewById<TextView>(R.id.populate_list_action)
        // findViewById returns null if the layout has no view with this id, and the safe call then
        // leaves the header unchanged.
        actionView?.text = action
    }

    /**
     * Sets the item count for shopping list header.
     *
     * @param count String formatted item count
     *
     */
    fun setItemCount(count: String) {
        val itemCount = findViewById<TextView>(R.id.list_item_count)
        itemCount?.text = count
    }

    /**
     * Sets the icon for shopping list header.
     *
     * @param icon int resource identifier for the image icon.
     *
     */
    fun setIcon(icon: Int) {
        val shoppingListIcon = findViewById<ImageView>(R.id.icon_image)
        shoppingListIcon?.setImageResource(icon)
    }

    /**
     * Sets the visibility for item count.
     *
     * @param visibility visibility for item count
     *
     */
    fun setItemCountVisibility(visibility: Int) {
        val itemCount = findViewById<TextView>(R.id.list_item_count)
        // Expects a View visibility constant such as View.VISIBLE or View.GONE.
        itemCount?.visibility = visibility
    }
}
