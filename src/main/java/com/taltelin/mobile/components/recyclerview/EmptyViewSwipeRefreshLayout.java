package com.taltelin.mobile.components.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class EmptyViewSwipeRefreshLayout extends SwipeRefreshLayout {

    private RecyclerView recyclerView;
    private View emptyView;

    public EmptyViewSwipeRefreshLayout(Context context) {
        super(context);
    }

    public EmptyViewSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canChildScrollUp() {
        // Children are looked up again on every call, so swapping the child views at runtime is
        // picked up.
        findChildren();
        if (recyclerView.getVisibility() == View.VISIBLE) {
            return ViewCompat.canScrollVertically(recyclerView, -1);
        } else if (emptyView.getVisibility() == View.VISIBLE) {
            return ViewCompat.canScrollVertically(emptyView, -1);
        } else {
            // Reached when neither child is visible; both being visible is not detected, and the
            // list wins.
            throw new IllegalStateException("Only one child of " + EmptyViewSwipeRefreshLayout.class.getSimpleName() + " can be visible at a time.");
        }
    }

    /**
     * Uses the last ViewGroup child found; that group must hold exactly two views, one a
     * RecyclerView and the other treated as the empty view.
     */
    private void findChildren() {
        ViewGroup viewGroup = null;
        for (int i = 0; i < getChildCount(); i++) {
            try {
                viewGroup = ((ViewGroup) getChildAt(i));
            } catch(ClassCastException ignored) { }
        }

        // The cast of a non-ViewGroup throws and is ignored, leaving an earlier match in place.
        if (viewGroup == null || viewGroup.getChildCount() != 2) {
            throw new IllegalStateException(EmptyViewSwipeRefreshLayout.class.getSimpleName() + " must contain a ViewGroup with only two child Views");
        }
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof RecyclerView) {
                recyclerView = (RecyclerView)child;
            } else {
                emptyView = child;
            }
        }
        // Fails when both inner views are RecyclerViews, or neither is.
        if (recyclerView == null || emptyView == null) throw new IllegalStateException(EmptyViewSwipeRefreshLayout.class.getName() + " requires a single RecyclerView child and one other View child to be the empty view.");
    }

}
