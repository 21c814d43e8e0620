package com.taltelin.mobile.shoppinglist.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A custom extension to a RecyclerView that can snap horizontally flung items into place.
 */
public class SnappyRecyclerView extends RecyclerView {
    private boolean snapEnabled = false;
    int INVALID_POINTER = -1;
    int scrollPointerId = INVALID_POINTER;
    int initialTouchX = 0;
    int initialTouchY = 0;
    /**
     * Never assigned, so any movement over 0 px counts as past the slop.
     */
    int touchSlop = 0;

    /**
     * Constructor
     * @param context the Context of the view being constructed.
     */
    public SnappyRecyclerView(final Context context) {
        super(context);
    }

    /**
     * Constructor
     * @param context the Context the view is running in, through which it can
     *        access the current theme, resources, etc.
     * @param attrs the attributes of the XML tag that is inflating the view.
     */
    public SnappyRecyclerView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Constructor
     * @param context the Context the view is running in, through which it can
     *        access the current theme, resources, etc.
     * @param attrs the attributes of the XML tag that is inflating the view.
     * @param defStyle the default style to apply to this view. If 0, no style
     *        will be applied (beyond what is included in the theme). This may
     *        either be an attribute resource, whose value will be retrieved
     *        from the current theme, or an explicit style resource.
     */
    public SnappyRecyclerView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Enables the snapping.
     * @param snapEnabled true to snap scroll, false to continue default behavior
     */
    public void setSnapEnabled(final boolean snapEnabled) {
        this.snapEnabled = snapEnabled;
    }

    @Override
    public boolean fling(final int velocityX, final int velocityY) {
        if (!snapEnabled) {
            return super.fling(velocityX, velocityY);
        }

        // Assumes a LinearLayoutManager with at least one visible item. Otherwise the cast or the
        // view lookups below fail.
        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();


        // Uses the full display width, not this view's width, so the centering math assumes the
        // list spans the screen.
        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;

        int lastPos = layoutManager.findLastVisibleItemPosition();
        int firstPos = layoutManager.findFirstVisibleItemPosition();
        View view = layoutManager.findViewByPosition(lastPos);
        View firstView = layoutManager.findViewByPosition(firstPos);
        // distToCenter scrolls the last visible item to horizontal screen center. distToEnd
        // scrolls the first visible item so it ends where a centered copy of it would end.
        int firstStart = ((screenWidth - view.getWidth()) / 2);
        int firstEnd = ((screenWidth - firstView.getWidth()) / 2) + firstView.getWidth();
        int viewPos = view.getLeft();
        int viewEnd = firstView.getRight();
        int distToCenter = (viewPos - firstStart);
        int distToEnd = firstEnd - viewEnd;

        // Slow flings settle depending on where the visible items sit; fast flings
        // move by a card in the fling direction.
        if (Math.abs(velocityX) < 1000) {
            int mid = screenWidth / 2;
            // If the last item's left edge is past the middle, the first item still dominates and
            // is re-centered. If the first item ends before the middle, the last item is.
            if (viewPos > mid) {
                smoothScrollBy(-distToEnd, 0);
            } else if (viewEnd < mid) {
                smoothScrollBy(distToCenter, 0);
            } else {
                if (velocityX > 0) {
                    smoothScrollBy(-distToEnd, 0);
                } else {
                    smoothScrollBy(distToCenter, 0);
                }
            }
        } else {
            if(velocityX > 0) {
                smoothScrollBy(distToCenter, 0);
            } else {
                smoothScrollBy(-distToEnd, 0);
            }
        }
        // Returning true tells RecyclerView the fling was handled, so its own fling does not also
        // run.
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent event)  {
        if(event == null){
            return false;
        }

        final int action = event.getActionMasked();
        final int actionIndex = event.getActionIndex();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                scrollPointerId = event.getPointerId(0);
                // Adding 0.5 before rounding shifts every coordinate by the same amount, so deltas
                // between touches are unaffected.
                initialTouchX = Math.round(event.getX() + 0.5f);
                initialTouchY = Math.round(event.getY() + 0.5f);
                return super.onInterceptTouchEvent(event);
            case MotionEvent.ACTION_POINTER_DOWN:
                // A new pointer takes over tracking, and its position becomes the new start point.
                scrollPointerId = event.getPointerId(actionIndex);
                initialTouchX = Math.round(event.getX(actionIndex) + 0.5f);
                initialTouchY = Math.round(event.getY(actionIndex) + 0.5f);
                return super.onInterceptTouchEvent(event);
            case MotionEvent.ACTION_MOVE:{
                // Find index of active pointer and gets its x and y value
                final int index = event.findPointerIndex(scrollPointerId);
                // The tracked pointer is gone from this event, so nothing is intercepted.
                if (index < 0) {
                    return false;
                }

                final int x = Math.round(event.getX(index) + 0.5f);
                final int y = Math.round(event.getY(index) + 0.5f);
                if (getScrollState() != RecyclerView.SCROLL_STATE_DRAGGING) {
                    final int dx = x - initialTouchX;
                    final int dy = y - initialTouchY;
                    boolean startScroll = false;
                    // A drag starts only past the slop on an axis the layout can scroll. When both
                    // axes scroll, either axis is enough; otherwise the motion must lean mostly
                    // along the scrollable axis.
                    if (getLayoutManager().canScrollHorizontally() && Math.abs(dx) > touchSlop
                            && (getLayoutManager().canScrollVertically() || Math.abs(dx) > Math.abs(dy))) {
                        startScroll = true;
                    }
                    if (getLayoutManager().canScrollVertically() && Math.abs(dy) > touchSlop
                            && (getLayoutManager().canScrollHorizontally() || Math.abs(dy) > Math.abs(dx))) {
                        startScroll = true;
                    }
                    return startScroll && super.onInterceptTouchEvent(event);
                }
                return super.onInterceptTouchEvent(event);
            }
            default:
                break;
        }
        return super.onInterceptTouchEvent(event);
    }
}
