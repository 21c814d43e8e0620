package com.taltelin.mobile.instore.ui.adapter.view

import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.taltelin.mobile.R
import com.taltelin.mobile.components.recyclerview.SwipeProductVH
import com.taltelin.mobile.context.TaltelinContext

/**
 * Swipeable View Holder for In-Store Shopping List
 */
class InStoreSwipeableProductShoppingListItemViewHolder(
    itemView: View,
    taltelinContext: TaltelinContext
) : InStoreProductShoppingListItemViewHolder(itemView, taltelinContext), SwipeProductVH {
    /**
     * Start and end differ only in gravity and icon nullability; all four properties are rewritten
     * on every call because one view serves both directions.
     */
    override fun showStartLeaveBehind(backgroundColor: Int, icon: Drawable?) {
        itemView.findViewById<LinearLayout>(R.id.list_leave_behind).visibility = View.VISIBLE
        itemView.findViewById<LinearLayout>(R.id.list_leave_behind).gravity =
            Gravity.START
        itemView.findViewById<LinearLayout>(R.id.list_leave_behind)
            .setBackgroundColor(backgroundColor)
        itemView.findViewById<ImageView>(R.id.list_leave_behind_image).setImageDrawable(icon)

    }

    override fun showEndLeaveBehind(backgroundColor: Int, icon: Drawable) {
        itemView.findViewById<LinearLayout>(R.id.list_leave_behind).visibility = View.VISIBLE
        itemView.findViewById<LinearLayout>(R.id.list_leave_behind).gravity =
            Gravity.END
        itemView.findViewById<LinearLayout>(R.id.list_leave_behind)
            .setBackgroundColor(backgroundColor)
        itemView.findViewById<ImageView>(R.id.list_leave_behind_image).setImageDrawable(icon)
    }

    /**
     * This cell is the part that slides during a swipe, uncovering list_leave_behind beneath it.
     */
    override fun getForegroundView(): View? {
        return itemView.findViewById<LinearLayout>(R.id.list_view_cell)
    }

    /**
     * Hiding is enough before reuse, since every show call sets gravity, color and icon again.
     */
    override fun reset() {
        itemView.findViewById<LinearLayout>(R.id.list_leave_behind).visibility = View.GONE
    }
}
