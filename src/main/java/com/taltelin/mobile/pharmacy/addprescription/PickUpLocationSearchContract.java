/*
 * Defines the two sides of the pick-up pharmacy search. The Presenter takes the screen's requests:
 * search by text, search near the device, stores received, store picked. It answers by driving the
 * View with store lists, empty and not-found states, error toasts and progress.
 */
package com.taltelin.mobile.pharmacy.addprescription;

import com.taltelin.mobile.components.mvp.AbstractPresenter;
import com.taltelin.mobile.store.model.Location;
import com.taltelin.mobile.store.model.SimilarAddress;
import com.taltelin.mobile.store.model.TaltelinStore;

import com.taltelin.mobile.pharmacy.domain.storepharmacy.StorePromiseTime;

import java.util.List;

/**
 * Searching for the pharmacy to pick a prescription up at: by a typed place or near the
 * customer's current location.
 */
public interface PickUpLocationSearchContract {

    interface View {
        void getStores(String pickUpLocation);

        /**
         * The presenter calls this with the coordinates of a single matching address, or of the
         * device's last known position.
         */
        void getStores(Location location);

        void handleMultipleOptions(List<SimilarAddress> similarAddresses);

        void updateStores(List<TaltelinStore> stores);

        void showStoresNotFoundView();

        void displayLocationNotFoundText();

        void getPromiseTime(TaltelinStore store);

        void setStoreDetails(TaltelinStore store);

        void setCurrentLocationText();

        void displayErrorToast(String error);

        void navigateToNextFragment(StorePromiseTime storePromiseTime);

        void showProgress(int messageResId);

        void hideProgress();
    }

    /**
     * Typed on View, so getView() returns this contract's View; the implementation checks it for
     * null before each use.
     */
    abstract class Presenter extends AbstractPresenter<View> {
        public abstract void findStoresNearSearchQuery(String query);

        public abstract void findStoresNearCurrentLocation();

        public abstract void onStoresDataReceived(List<TaltelinStore> stores);

        public abstract void onStoreSelected(TaltelinStore store);
    }
}
