package com.taltelin.mobile.storelocator.list;

import com.taltelin.mobile.storelocator.StoreLocatorCacheResults;
import com.taltelin.mobile.storelocator.bottomSheet.BottomSheetFragment;

/**
 * The store locator's list of stores, as its screen drives it.
 */
public interface StoreListContract {

    /**
     * The list of stores.
     */
    interface View {

        /**
         * Scrolls the list back to its first store.
         */
        void moveListToTop();

        /**
         * @param peekHeightController sets how far the list's bottom sheet shows when collapsed
         */
        void setPeekHeightController(BottomSheetFragment.PeekHeightController peekHeightController);

        /**
         * Shows the stores of the latest search.
         *
         * @param results the stores found
         * @param isRefresh whether the results refresh those already shown
         */
        void updateDisplay(StoreLocatorCacheResults results, boolean isRefresh);
    }
}
