package com.taltelin.mobile.components.recyclerview;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Listens for when a user has scrolled to the end of a recycler view.
 */

public class LinearLayoutScrollToEndListener extends RecyclerView.OnScrollListener {
    private final ScrollEndListener listener;
    private LinearLayoutManager layoutManager;

    public LinearLayoutScrollToEndListener(LinearLayoutManager manager, ScrollEndListener listener) {
        this.listener = listener;
        this.layoutManager = manager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Counts children currently laid out, not necessarily fully visible ones.
        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

        // Fires on every scroll event while the end is visible, not once; callers must guard
        // against repeated loads. firstVisibleItemPosition is -1 on an empty list, and lists of
        // fewer than 2 items never fire.
        if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount && firstVisibleItemPosition >= 0 && totalItemCount >= 2) {
            listener.onScrollEnd();
        }
    }

    public interface ScrollEndListener {
        void onScrollEnd();
    }
}
