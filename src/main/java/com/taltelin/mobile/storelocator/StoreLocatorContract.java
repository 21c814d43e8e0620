/*
 * Declares the two sides of the store locator's view-presenter pair. The presenter gets its View
 * through attachView and then drives it through the View callbacks. Searches by text, by current
 * location, by a given endpoint, or by re-running the last request with new filters all end in map
 * and list updates, which are handed a StoreLocatorCacheResults.
 */
package com.taltelin.mobile.storelocator;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.taltelin.mobile.store.model.Location;
import com.taltelin.mobile.store.model.SimilarAddress;

import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * The store locator screen and its presenter.
 */
public interface StoreLocatorContract {

    interface View {
        void updateMapDisplay(boolean first, StoreLocatorCacheResults lastResults, boolean freshResults);

        void updateListDisplay(boolean showErrorOnEmpty, StoreLocatorCacheResults lastResults, boolean freshResults);

        void showErrorMessage();

        void handleMultipleOptions(List<SimilarAddress> alternateOptions);

        void displayLocationNotFoundAlert();

        /**
         * Takes a string resource id for the message shown while work runs.
         */
        void showProgress(int messageTextId);

        void hideProgress();

        void nearLocationError();

        void updateMap(Boolean showErrorOnEmpty, Boolean freshResults);

        void updateList();

        void makeToast(int messageId);

        Activity getActivity();
    }

    interface Presenter {
        void attachView(View view);

        void hideProgress();

        void setLocatorAdapterLastDisplayDate(@Nullable Date date);

        void updateDisplayWithCachedValues();

        void findStoresNearSearchQuery(String searchQuery);

        void findStoresNearCurrentLocation();

        void updateLastRequestWithNewFilters();

        /**
         * Result count and radius are passed as strings; the radius may be null.
         */
        void findStoresNearEndpoint(Location location, Set<String> desiredServices, boolean includeCstores,
                                    boolean fuelLocationsOnly, String maxResults, @Nullable String radiusInMiles);

        Set<String> getFilteredServices();
    }
}
