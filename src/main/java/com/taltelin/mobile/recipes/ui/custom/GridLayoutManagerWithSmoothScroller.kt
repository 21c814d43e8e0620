package com.taltelin.mobile.recipes.ui.custom

import android.content.Context
import android.graphics.PointF
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * treat every pair a row when scrolling for recyclerview.
 */
class GridLayoutManagerWithSmoothScroller(context: Context?, spanCount: Int) : GridLayoutManager(context, spanCount) {

    companion object {
        private const val SCROLL_UP_ADJUST = 1
        private const val PAIR_NUMBER_COMPARATOR = 2
        private const val ZERO_REMAINING = 0
    }

    override fun supportsPredictiveItemAnimations(): Boolean {
        //return false to disable item animation when changing item
        return false
    }

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        // Even positions begin a row of two; scrolling to the item before one and snapping it to
        // the top keeps the previous row in view. For example, position 4 targets 3, while
        // position 0 has no previous item and targets 0.
        if (position % PAIR_NUMBER_COMPARATOR == ZERO_REMAINING) {
            val smoothScroller: RecyclerView.SmoothScroller = TopSnappedSmoothScroller(recyclerView.context)
            if (position > 0) {
                //if we want to top snap the scroll, then we scroll to target position minus 1
                smoothScroller.targetPosition = position - SCROLL_UP_ADJUST
            } else {
                smoothScroller.targetPosition = position
            }
            startSmoothScroll(smoothScroller)
        } else {
            // Odd positions are scrolled to directly.
            val smoothScroller: RecyclerView.SmoothScroller = TopSnappedSmoothScroller(recyclerView.context)
            smoothScroller.targetPosition = position
            startSmoothScroll(smoothScroller)
        }
    }

    private inner class TopSnappedSmoothScroller(context: Context) : LinearSmoothScroller(context) {
        override fun getVerticalSnapPreference(): Int {
            // SNAP_TO_START aligns the target item with the top of the list instead of scrolling
            // only far enough to make it visible.
            return SNAP_TO_START
        }

        /**
         * Scroll direction is delegated to the grid layout manager so the scroller can locate
         * targets that are not yet laid out.
         */
        override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
            return this@GridLayoutManagerWithSmoothScroller.computeScrollVectorForPosition(targetPosition)
        }
    }
}
