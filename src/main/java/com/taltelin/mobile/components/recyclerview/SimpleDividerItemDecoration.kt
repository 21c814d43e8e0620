package com.taltelin.mobile.components.recyclerview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.Px
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.util.app.toPx

/**
 * A simple divider that can be added to a {@link androidx.recyclerview.widget.RecyclerView } object.
 * <p>
 * The divider is a line with a height of 1dp, tinted by default with
 * R.color.commonDivider, and displayed below the items chosen by
 * [dividerDecider]. It spans the full width of the view, less the padding,
 * and can be used with any linear {@link androidx.recyclerview.widget.RecyclerView
 * layout manager }
 *
 */
class SimpleDividerItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    /**
     * Throws at construction if the drawable cannot be loaded.
     */
    private val mDivider: Drawable = context.getDrawable(R.drawable.divider_line)!!
    /**
     * One dp in pixels; the same value reserves space in getItemOffsets and sizes the drawn line,
     * so the two stay in step.
     */
    private val dividerHeight: Int = 1.toPx(context)

    /**
     * A function that decides whether to add a divider at the bottom of the item; by default it always returns true.
     * The function receives the item (ViewHolder) position as an argument and returns [Boolean].
     */
    var dividerDecider: (position: Int) -> Boolean = { true }
    /**
     * Fill the color to tint the [mDivider]
     */
    @ColorInt
    var color: Int = ContextCompat.getColor(context, R.color.commonDivider)

    /**
     * All sides are reset first because outRect may hold values from an earlier call.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.top = 0
        outRect.left = 0
        outRect.right = 0
        outRect.bottom = 0

        val viewHolder = parent.findContainingViewHolder(view)
        // Views without a holder get no divider space.
        if (viewHolder != null && dividerDecider(viewHolder.adapterPosition)) {
            outRect.bottom = dividerHeight
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            // Decides using the child's current adapter position, which can be NO_POSITION (-1)
            // during animations, so dividerDecider must accept -1.
            if (dividerDecider(parent.getChildAdapterPosition(child))) {
                val params = child.layoutParams as RecyclerView.LayoutParams
                // Starts below the bottom margin, inside the space reserved by getItemOffsets.
                val top = child.bottom + params.bottomMargin
                val bottom = top + dividerHeight
                // Padding shrinks the line inwards; e.g. top 0 and bottom 0 keep a 1dp line, while
                // any vertical padding of 1dp or more leaves it zero or negative in height.
                mDivider.setBounds(
                    0 + paddingStart,
                    top + paddingTop,
                    c.width - paddingEnd,
                    bottom - paddingBottom
                )

                // Tinted on every draw so a later change to color applies on the next frame.
                mDivider.setTint(color)
                mDivider.draw(c)
            }
        }
    }

    /**
     * Set the optional padding for this decoration.
     */
    fun setPadding(
        @Px top: Int = 0,
        @Px end: Int = 0,
        @Px bottom: Int = 0,
        @Px start: Int = 0
    ) {
        this.paddingTop = top
        this.paddingEnd = end
        this.paddingBottom = bottom
        this.paddingStart = start
    }

    private var paddingTop: Int = 0
    private var paddingEnd: Int = 0
    private var paddingBottom: Int = 0
    private var paddingStart: Int = 0
}
