package com.taltelin.mobile.circular.service.search

/**
 * This interface handles search logic for search
 */
public interface SearchHandler {
    /**
     * Called when the query has changed.
     *
     * @param query The current query. It may be null.
     */
    public fun onQueryChanged(query: String?)

    /**
     * No-op by default, so implementers only override the callbacks they need.
     */
    public fun onSearchOpened() {}

    /**
     * No-op by default, like onSearchOpened.
     */
    public fun onSearchClosed() {}
}
