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
class InStoreSwipeableFreeformShoppingListItemViewHolder(
    itemView: View,
    taltelinContext: TaltelinContext
) : InStoreFreeformShoppingListItemViewHolder(itemView, taltelinContext), SwipeProductVH {
    /**
     * The leave-behind view is shared by both swipe directions, so each call sets visibility,
     * gravity, color and icon together; skipping one would leave the previous direction's value in
     * place.
     */
    override fun showStartLeaveBehind(backgroundColor: Int, icon: Drawable?) {
        itemView.findViewById<LinearLayout>(R.id.list_leave_behind).visibility = View.VISIBLE
        itemView.findViewById<LinearLayout>(R.id.list_leave_behind).gravity =
            Gravity.START
        itemView.findViewById<LinearLayout>(R.id.list_leave_behind)
            .setBackgroundColor(backgroundColor)
        // The icon may be null here, which clears any image left from an earlier swipe.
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
     * The swipe moves this cell over the leave-behind; returns null if the layout has no
     * list_view_cell.
     */
    override fun getForegroundView(): View? {
        return itemView.findViewById<LinearLayout>(R.id.list_view_cell)
    }

    /**
     * Only hides the leave-behind; gravity, color and icon stay set until the next show call
     * replaces them.
     */
    override fun reset() {
        itemView.findViewById<LinearLayout>(R.id.list_leave_behind).visibility = View.GONE
    }
}
