package com.taltelin.mobile.search;

/**
 * Interface for use with activities that can search
 */
public interface SearchActivity {
    /**
     * Hides search view
     */
    void hideSearchView();
}
