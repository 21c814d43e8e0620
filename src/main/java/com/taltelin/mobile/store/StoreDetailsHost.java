package com.taltelin.mobile.store;

import com.taltelin.mobile.store.model.TaltelinStore;

/**
 * Implemented by an activity that can show a store's details for its fragments.
 */
public interface StoreDetailsHost {

    /**
     * Shows the details of the store.
     */
    void displayStoreDetails(TaltelinStore store);
}
