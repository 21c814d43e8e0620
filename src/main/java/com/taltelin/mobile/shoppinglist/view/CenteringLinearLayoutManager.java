package com.taltelin.mobile.shoppinglist.view;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * This Linear Layout Manager centers the Recycler View's items within the parent view
 * when they all fit, and disables horizontal scrolling in that case.
 */
public class CenteringLinearLayoutManager extends LinearLayoutManager {
    /**
     * DECELERATION_RATE is the exponent base in the spline fling distance; its ratio to itself
     * minus one sets how distance grows with velocity.
     */
    private static float DECELERATION_RATE = 400000.0f;
    private static double FRICTION = 0.1;
    private static final float INFLEXION = 0.1f;

    /**
     * Every constructor sets this from the display density, so it is never 0 when the spline
     * log uses it.
     */
    private double deceleration;

    private int totalWidth;
    private boolean isCentered = false;

    public CenteringLinearLayoutManager(final Context context) {
        super(context);
        calculateDeceleration(context);
    }

    public CenteringLinearLayoutManager(final Context context, final int orientation,
                                        final boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        calculateDeceleration(context);
    }

    public CenteringLinearLayoutManager(final Context context, final AttributeSet attrs,
                                        final int defStyleAttr,
                                        final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        calculateDeceleration(context);
    }

    @Override
    public void onLayoutChildren(final RecyclerView.Recycler recycler, final RecyclerView.State state) {
        // Measures children one by one only until their summed width exceeds the view width.
        // Layouts that overflow stop early, and the sum is past the width.
        int width = getWidth();
        totalWidth = 0;
        for (int i = 0; i < state.getItemCount(); i++) {
            // Every item that fits is fetched and measured before the real layout, so the
            // centering check costs one view per item that fits.
            View child = recycler.getViewForPosition(i);
            measureChildWithMargins(child, 0, 0);
            totalWidth += getDecoratedMeasuredWidth(child);
            if (totalWidth > width) {
                break;
            }
        }
        // Drives the padding overrides below; super.onLayoutChildren must run after this so it
        // lays out with the centered padding.
        isCentered = (totalWidth <= width);
        super.onLayoutChildren(recycler, state);
    }

    /**
     * Splits the spare width evenly between both sides. For example, width 1000 and items 600
     * gives 200 on each side; integer division drops an odd pixel.
     */
    @Override public int getPaddingRight() {
        if (isCentered) {
            return (getWidth() - totalWidth) / 2;
        } else {
            return super.getPaddingRight();
        }
    }

    @Override public int getPaddingLeft() {
        if (isCentered) {
            return (getWidth() - totalWidth) / 2;
        } else {
            return super.getPaddingLeft();
        }
    }

    /**
     * Consuming nothing when centered keeps items still, since they already all fit on screen.
     */
    @Override
    public int scrollHorizontallyBy(final int dx, final RecyclerView.Recycler recycler,
                                    final RecyclerView.State state) {
        if (isCentered) {
            return 0;
        } else {
            return super.scrollHorizontallyBy(dx, recycler, state);
        }
    }

    /**
     * Calculate the position for the given velocity.
     */
    public int getPositionForVelocity(final int velocityX, final int velocityY) {
        // With no children there is no size to divide by, so this falls back to position 0.
        if (getChildCount() == 0) {
            return 0;
        }
        if (getOrientation() == HORIZONTAL) {
            return calcPosForVelocity(velocityX, getChildAt(0).getLeft(), getChildAt(0).getWidth(), getPosition(getChildAt(0)));
        } else {
            return calcPosForVelocity(velocityY, getChildAt(0).getTop(), getChildAt(0).getHeight(), getPosition(getChildAt(0)));
        }
    }

    /**
     * Smooth scrolls to the target position using a
     * {@link LinearSmoothScroller}.
     *
     * @param recyclerView RecyclerView
     * @param state        Current state of recycle view
     * @param position     Scroll to this adapter position
     */
    @Override
    public void smoothScrollToPosition(final RecyclerView recyclerView, final RecyclerView.State state,
                                       final int position) {
        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public PointF computeScrollVectorForPosition(final int targetPosition) {
                return CenteringLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            protected float calculateSpeedPerPixel(final DisplayMetrics displayMetrics) {
                // 70 ms per inch, converted to per-pixel time with the screen density, so scroll
                // speed feels the same across densities.
                return (70.0f / displayMetrics.densityDpi);
            }

            @Override
            protected int getHorizontalSnapPreference() {
                // Horizontal scrolls align the target's end edge with the view's end edge.
                return SNAP_TO_END;
            }

            @Override
            protected int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_ANY;
            }
        };

        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    /**
     * Get the adapter position to settle on: the first visible item, or the next one
     * when the first is scrolled out by more than a seventh of its width.
     *
     * @return the adapter position to scroll to
     */
    public int getFixScrollPos() {
        if (getChildCount() == 0) {
            return 0;
        }
        View topItem = getChildAt(0);
        int position = getPosition(topItem);
        if (getOrientation() == HORIZONTAL) {
            // Past one seventh of the width off-screen, the next item counts as the settling
            // target. For example, width 140 and left -25 gives position + 1.
            if (Math.abs(topItem.getLeft()) > topItem.getMeasuredWidth() / 7) {
                return position + 1;
            }

        } else {
            // The vertical branch also compares against the measured width, not the height.
            if (Math.abs(topItem.getTop()) > topItem.getMeasuredWidth() / 7) {
                return position + 1;
            }
        }
        return position;
    }

    private double getSplineFlingDistance(final double velocity) {
        final double l = getSplineDeceleration(velocity);
        final double decelMinusOne = DECELERATION_RATE - 1.0;
        return ViewConfiguration.getScrollFriction() * deceleration * Math.exp(DECELERATION_RATE / decelMinusOne * l);
    }

    private double getSplineDeceleration(final double velocity) {
        return Math.log(INFLEXION * Math.abs(velocity) / (ViewConfiguration.getScrollFriction() * deceleration));
    }

    private int calcPosForVelocity(final int velocity, final int scrollPos, final int childSize,
                                   final int currPos) {
        double dist = getSplineFlingDistance(velocity);
        // The sign follows the velocity, and the current scroll offset of the first child is added
        // so the distance is measured from its edge.
        dist = (velocity <= 0 ? -dist : dist) + scrollPos;
        // Backward flings clamp at position 0. Forward flings add one, moving to the item after
        // the one the distance lands in.
        return (int) (velocity < 0 ? Math.max(currPos + dist / childSize, 0) : (currPos + dist / childSize + 1));
    }

    private void calculateDeceleration(final Context context) {
        // gravity in inches per second squared, scaled to pixels and friction
        deceleration = context.getResources().getDisplayMetrics().density
                * 386.0885886511961
                * 160.0
                * FRICTION;
    }
}
