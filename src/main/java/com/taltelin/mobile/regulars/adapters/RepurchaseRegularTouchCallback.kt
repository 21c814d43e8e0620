package com.taltelin.mobile.regulars.adapters

import android.graphics.Canvas
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.components.recyclerview.SwipeProductVH

/**
 * Swipe handling for the regulars list: a product row swiped toward the start is removed from the
 * regulars. Only rows that can show a leave-behind ([SwipeProductVH]) can be swiped; section
 * headers can't, and nothing can be dragged.
 */
class RepurchaseRegularTouchCallback(private val listener: Listener) :
    ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.START) {

    override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        if (viewHolder is SwipeProductVH) super.getSwipeDirs(recyclerView, viewHolder) else 0

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val position = viewHolder.adapterPosition
        if (position != RecyclerView.NO_POSITION) {
            listener.onItemDeleted(position)
        }
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        if (viewHolder is SwipeProductVH) {
            val context = recyclerView.context
            viewHolder.showEndLeaveBehind(
                ContextCompat.getColor(context, R.color.regulars_swipe_remove_background),
                ContextCompat.getDrawable(context, R.drawable.regulars_swipe_remove)
            )
            ItemTouchHelper.Callback.getDefaultUIUtil().onDraw(
                c, recyclerView, viewHolder.foregroundView, dX, dY, actionState, isCurrentlyActive
            )
        }
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        if (viewHolder is SwipeProductVH) {
            viewHolder.foregroundView.translationX = 0f
        }
    }

    /**
     * Told about the swipes on the regulars rows.
     */
    interface Listener {
        /**
         * The row at the adapter position was swiped away.
         */
        fun onItemDeleted(itemPosition: Int)
    }
}
