package com.taltelin.mobile.home.search.products.adapter;

/**
 * Callback for taps on the see more button in the search results list.
 */
public interface SeeMoreItemsHandler {
    /**
     * Invoked on the UI thread from the button click listener.
     */
    void onSeeMoreItemClick();
}
