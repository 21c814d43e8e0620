package com.taltelin.mobile.instore.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.util.app.GUIUtil

/**
 * Custom divider decoration for in store lists. This will allow for the thin black grey lines to be
 * drawn but also allow for certain list items to have the line fill up the whole list.
 */
class InStorePaddedDividerItemDecoration(
    context: Context,
    private val mAdapter: DecorationAdapter?,
    @DimenRes startingPaddingRes: Int
) : RecyclerView.ItemDecoration() {

    private val mFill: Drawable?

    private val mDivider: Drawable?

    private val startPadding: Int

    /**
     * In pixels; reserved under every row by getItemOffsets.
     */
    private val dividerHeight = GUIUtil.dpToPx(context, DIVIDER_HEIGHT_DP)

    init {
        mDivider = ContextCompat.getDrawable(context, R.drawable.line_divider_in_store_list)
        // mFill paints the full-width or start-padding part of a line; mDivider paints the line
        // itself.
        mFill = ContextCompat.getDrawable(context, R.drawable.line_divider_in_store_front_fill_up)
        startPadding =
            Math.round(context.resources.getDimension(startingPaddingRes))
    }

    /**
     * Every child gets the same bottom gap, whatever kind of row it is, so the line drawn in
     * onDraw has room.
     */
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        outRect.top = 0
        outRect.left = 0
        outRect.right = 0
        outRect.bottom = dividerHeight
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val params =
                child.layoutParams as RecyclerView.LayoutParams
            // The line starts just below the child plus its bottom margin and is as tall as
            // mDivider's intrinsic height.
            val top = child.bottom + params.bottomMargin
            // Throws if the divider drawable failed to load, since mDivider is nullable.
            val bottom = top + mDivider!!.intrinsicHeight
            // Without mAdapter every helper answers true, so every row is treated as a header with
            // a full-width fill line.
            if (isAdapterSectionHeader(child, parent)) {
                if (shouldFillUpWholeLine(child, parent)) {
                    // Section Header that is drawn so we fill up the whole line
                    mFill?.apply {
                        setBounds(0, top, c.width, bottom)
                        draw(c)
                    }
                } else if (shouldSetUpBoundsForHeader(child, parent)) {
                    mDivider.setBounds(0, top, c.width, bottom)
                    mDivider.draw(c)
                }
            } else {
                // The last item of a section gets an edge-to-edge divider, closing off the
                // section.
                if (isLastItemForSection(child, parent)) {
                    mDivider.setBounds(0, top, c.width, bottom)
                    mDivider.draw(c)
                } else {
                    // Otherwise the area left of startPadding is painted with the fill and the
                    // divider starts after it, giving an inset line.
                    mFill?.apply {
                        setBounds(0, top, startPadding, bottom)
                        draw(c)
                    }
                    mDivider.setBounds(startPadding, top, c.width, bottom)
                    mDivider.draw(c)
                }
            }
        }
    }

    private fun shouldSetUpBoundsForHeader(view: View, parent: RecyclerView): Boolean {
        return mAdapter?.shouldDrawBoundsForHeader(parent.getChildAdapterPosition(view))
            ?: true
    }

    private fun isLastItemForSection(view: View, parent: RecyclerView): Boolean {
        return mAdapter?.isLastItemForSection(parent.getChildAdapterPosition(view))
            ?: true
    }

    private fun shouldFillUpWholeLine(view: View, parent: RecyclerView): Boolean {
        return mAdapter?.shouldDrawFillUpForWholeLine(parent.getChildAdapterPosition(view))
            ?: true
    }

    /**
     * getChildAdapterPosition may return NO_POSITION (-1) for views being removed; the adapter
     * receives it unchanged.
     */
    private fun isAdapterSectionHeader(view: View, parent: RecyclerView): Boolean {
        return mAdapter?.isHeader(parent.getChildAdapterPosition(view))
            ?: true
    }

    /**
     * Adapters who would like to have added functionality with this dividerItemDecoration should
     * implement it. An example would be if the adapterPos is a header or not.
     */
    interface DecorationAdapter {

        /**
         * @return True or False if a header item gets a divider line drawn under the cell.
         */
        fun shouldDrawBoundsForHeader(adapterPos: Int): Boolean

        /**
         * @return True or False if the item is going to be drawn closer to the edge of the list.
         */
        fun isLastItemForSection(adapterPos: Int): Boolean

        /**
         * @return True or False if the adapter pos is a section header in the adapter.
         */
        fun isHeader(adapterPos: Int): Boolean

        /**
         * @return True or False if the adapter pos is going to have a divisor line that runs the full
         * length of the recyclerView.
         */
        fun shouldDrawFillUpForWholeLine(adapterPos: Int): Boolean
    }

    companion object {
        const val DIVIDER_HEIGHT_DP = 1
    }
}
