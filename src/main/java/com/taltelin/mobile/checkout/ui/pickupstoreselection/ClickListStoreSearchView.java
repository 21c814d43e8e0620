package com.taltelin.mobile.checkout.ui.pickupstoreselection;

import com.taltelin.mobile.store.model.Location;

/**
 * Implemented by the activity; the location search client calls these while resolving typed text.
 */
public interface ClickListStoreSearchView {

    public void startClickListStoreService(Location location);

    public void showProgress(String message);

    public void hideProgress();
}
