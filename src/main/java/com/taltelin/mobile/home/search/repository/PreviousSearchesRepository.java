package com.taltelin.mobile.home.search.repository;

import androidx.annotation.NonNull;

import com.taltelin.mobile.search.category.model.SearchCategories;

/**
 * An interface for persisting and loading previous serach queries.
 */
public interface PreviousSearchesRepository {

    /**
     * returns an iterable of all previous searches
     */
    @NonNull
    Iterable<String> getAllPreviousSearches();

    /**
     * adds a search query to the existing Previous Search Set
     *
     * @param query the last search query to add
     */
    void addPreviousSearch(@NonNull String query);

    /**
     * Remove all of the previous searches from this object
     */
    void clearPreviousSearches();

    /**
     * Retrieve the SearchCategories for a Given storeId
     * @param storeId the store to look up
     * @return the search categories for the store
     */
    SearchCategories getSearchCategories(String storeId);
}
