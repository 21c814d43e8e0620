package com.taltelin.mobile.components.recyclerview;

import androidx.recyclerview.widget.RecyclerView;

// Notifies the listener only once the accumulated vertical scroll exceeds HIDE_THRESHOLD.
public class FudgeFactorOnScrollListener extends RecyclerView.OnScrollListener {
    private static final int HIDE_THRESHOLD = 20;

    private int scrolledDistance = 0;

    OnScrolledListener scrollListener;

    public FudgeFactorOnScrollListener(OnScrolledListener listener) {
        scrollListener = listener;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // A zero-delta scroll resets the running total so small movements spread over pauses do
        // not add up.
        if (dy == 0) {
            scrolledDistance = 0;
        }
        // The check uses the total from earlier events; this event's dy is added afterward, so a
        // single scroll of 21px fires on the next event.
        if (Math.abs(scrolledDistance) > HIDE_THRESHOLD) {
            scrollListener.onScroll(recyclerView);
            scrolledDistance = 0;
        }

        // Up and down deltas cancel each other, so back-and-forth motion may never reach the
        // threshold.
        scrolledDistance += dy;
    }

    public interface OnScrolledListener {
        void onScroll(RecyclerView recyclerView);
    }
}
