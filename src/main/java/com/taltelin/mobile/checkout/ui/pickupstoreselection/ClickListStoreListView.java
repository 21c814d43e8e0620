package com.taltelin.mobile.checkout.ui.pickupstoreselection;

import com.taltelin.mobile.store.model.Location;

/**
 * Implemented by the fragment that shows the store list; the activity forwards the search term it
 * last submitted.
 */
public interface ClickListStoreListView {
    /**
     * Start the Click List stores service to fetch stores list.
     */
    void startClickListStoreService(Location location,String searchTerm);
}
