/*
 * Adds a drag-to-open gesture to the rows of a ListView. onInterceptTouchEvent records where a
 * touch began and which child row lies under it, and claims the gesture once the finger moves
 * horizontally past the touch slop; onTouchEvent then moves that row with the finger and, on
 * release or cancel, passes the drag distance to finishSwipe, which opens the row or slides it
 * back. openedView holds the one open row, so opening a different row closes it first. Every
 * listener callback is skipped while no listener is set.
 */
package com.taltelin.mobile.components.swipelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * A list whose rows can be swiped toward the start to uncover what lies beneath them. A swiped
 * row stays open, short of the full width by the left offset, until
 * {@link #closeOpenedItems()} slides it back. A tap on a row is reported to the listener as a
 * click on its front view.
 */
public class SwipeListView extends ListView {

    /**
     * Duration of every slide in this class: open, close and slide-back.
     */
    private static final long ANIMATION_TIME_MS = 200;

    private SwipeListViewListener swipeListViewListener;
    /**
     * Starts at zero, so until it is set an opened row slides its full width.
     */
    private float offsetLeft;
    /**
     * Minimum horizontal travel in pixels, scaled to the screen, before a drag counts as a swipe.
     */
    private final int touchSlop;

    /**
     * Touch-down point; every later move is measured from it.
     */
    private float downX;
    private float downY;
    /**
     * Adapter position and child view under the touch-down; swipingView is null when the touch
     * began outside any row.
     */
    private int swipingPosition = INVALID_POSITION;
    private View swipingView;
    /**
     * True from the first qualifying horizontal move until release or cancel, and reset on each
     * new touch-down.
     */
    private boolean swiping;
    /**
     * The row left open by the last long enough swipe, or null.
     */
    private View openedView;

    public SwipeListView(Context context) {
        this(context, null);
    }

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (swipeListViewListener != null) {
                    swipeListViewListener.onClickFrontView(position);
                }
            }
        });
    }

    public void setSwipeListViewListener(SwipeListViewListener swipeListViewListener) {
        this.swipeListViewListener = swipeListViewListener;
    }

    /**
     * Sets how far short of the full width an opened row stops, in pixels.
     */
    public void setOffsetLeft(float offsetLeft) {
        this.offsetLeft = offsetLeft;
    }

    /**
     * Slides the opened row, if any, back into place.
     */
    public void closeOpenedItems() {
        if (openedView == null) {
            return;
        }
        final View closing = openedView;
        // Cleared before the animation starts, so a second call during the slide returns at once
        // instead of closing the same row again.
        openedView = null;
        if (swipeListViewListener != null) {
            swipeListViewListener.onStartClose();
        }
        // onClosed fires from the end action, once the row is back at zero translation.
        closing.animate().translationX(0).setDuration(ANIMATION_TIME_MS).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (swipeListViewListener != null) {
                    swipeListViewListener.onClosed();
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                swiping = false;
                swipingPosition = pointToPosition((int) downX, (int) downY);
                // pointToPosition answers an adapter position; subtracting the first visible
                // position gives the child index, e.g. position 12 with first visible 10 is child
                // 2.
                swipingView = swipingPosition == INVALID_POSITION
                        ? null : getChildAt(swipingPosition - getFirstVisiblePosition());
                break;
            case MotionEvent.ACTION_MOVE:
                if (isHorizontalSwipe(event)) {
                    swiping = true;
                    // Returning true takes the gesture away from the row's children, so the rest
                    // of it reaches onTouchEvent.
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A horizontal move that reaches onTouchEvent directly starts the swipe here; a copy
        // marked ACTION_CANCEL is sent to ListView so it ends its own handling of this gesture.
        if (!swiping && event.getActionMasked() == MotionEvent.ACTION_MOVE && isHorizontalSwipe(event)) {
            swiping = true;
            if (swipingView != null) {
                MotionEvent cancel = MotionEvent.obtain(event);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                // obtain takes an event from a shared pool, so the copy is handed back after use.
                cancel.recycle();
            }
        }
        // Vertical gestures, and swipes that began outside a row, keep ListView's own scrolling
        // and clicking.
        if (!swiping || swipingView == null) {
            return super.onTouchEvent(event);
        }
        // Clamped to zero or less, so a row only moves toward the start: with downX 300, a finger
        // at 220 gives -80 and one at 350 gives 0.
        float deltaX = Math.min(0, event.getX() - downX);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                swipingView.setTranslationX(deltaX);
                if (swipeListViewListener != null) {
                    swipeListViewListener.onMove();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release and cancel both settle the row, open or closed, so an interrupted drag
                // does not leave it where the finger stopped.
                finishSwipe(deltaX);
                swiping = false;
                return true;
            default:
                // Other actions, such as extra pointers, are consumed while a swipe is under way.
                return true;
        }
    }

    private boolean isHorizontalSwipe(MotionEvent event) {
        float dx = Math.abs(event.getX() - downX);
        float dy = Math.abs(event.getY() - downY);
        // dx 30, dy 10 with a slop of 16 qualifies; dx 30, dy 40 does not, nor does dx 12 with any
        // dy.
        return dx > touchSlop && dx > dy;
    }

    /**
     * A row dragged past half its width opens; a shorter drag slides back.
     */
    private void finishSwipe(float deltaX) {
        final View view = swipingView;
        // An opened row stops offsetLeft short of the full width: a 1080-pixel row with offsetLeft
        // 200 opens to -880.
        float openTranslation = -(view.getWidth() - offsetLeft);
        // For a 1080-pixel row the drag must pass 540 pixels.
        if (-deltaX > view.getWidth() / 2f) {
            // A different row already open is closed first, so at most one row stays open.
            if (openedView != null && openedView != view) {
                closeOpenedItems();
            }
            if (swipeListViewListener != null) {
                swipeListViewListener.onStartOpen();
            }
            // Set before the animation, so a closeOpenedItems call during the slide already finds
            // this row.
            openedView = view;
            view.animate().translationX(openTranslation).setDuration(ANIMATION_TIME_MS).withEndAction(new Runnable() {
                @Override
                public void run() {
                    if (swipeListViewListener != null) {
                        swipeListViewListener.onOpened();
                    }
                }
            });
        } else {
            // A short drag slides back with no listener call and leaves openedView as it was.
            view.animate().translationX(0).setDuration(ANIMATION_TIME_MS);
        }
    }
}
