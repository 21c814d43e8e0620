/*
 * Declares what the store details screen can be told to show, and the presenter calls that fill
 * it. The presenter's calls follow an order. attachView supplies the view, the scroll view and the
 * store. The two shouldShow flags come next. Then setupStoreData pushes everything into the view.
 */
package com.taltelin.mobile.storelocator.details;

import com.taltelin.mobile.components.NonFocusingScrollView;
import com.taltelin.mobile.store.model.Hours;
import com.taltelin.mobile.store.model.TaltelinStore;

import java.util.List;

/**
 * A store's details screen and its presenter.
 */
public interface StoreDetailsContract {

    /**
     * The int visibility arguments take android.view.View constants such as VISIBLE or GONE.
     */
    interface View {
        void addServicesRowToView(String leftService, String rightService);

        /**
         * The platform View type is written out in full because the name View here means this
         * nested interface.
         */
        void displayServicesAvailableAtStore(android.view.View view, TaltelinStore store);

        void setViewSaleItemsVisible(TaltelinStore store);

        void updatePopularItemsCache(TaltelinStore store);

        void updateDirectionsView(TaltelinStore storeInformation);

        void updateDirectionsButton(TaltelinStore storeInformation);

        void updateViewWeeklyAd(TaltelinStore storeInformation);

        void updateSetAsMyStore(TaltelinStore storeInformation);

        void updateSetAsMyStoreIsShopToStore();

        void setPickupCalloutVisibility(int visibility);

        void setDeliveryCalloutVisiblity(int visibility);

        void setViewWeeklyAdVisibility(int visibility);

        void setViewSaleItemsVisibility(int visibility);

        void setSetAsMyStoreVisibility(int visibility);

        void updateSetAsMyStoreIsPreferredStore();

        void updateViewAnalyticsEvent(TaltelinStore storeInformation);

        void moveToTop();

        void displayStoreHours(List<Hours> hours);

        void preferredStoreUpdated();

        void displayPharmacyHours(List<Hours> hours);
    }

    interface Presenter {
        /**
         * Must come before setupStoreData; in StoreDetailsPresenter, setupStoreData does nothing
         * until a view and a store are attached.
         */
        void attachView(View view, NonFocusingScrollView storeDetailView, TaltelinStore store);

        /**
         * Read only when setupStoreData runs, so set it before that call.
         */
        void shouldShowPreferredStoreButton(boolean showPreferredStoreButton);

        /**
         * Controls the weekly ad and sale items controls, and also shows "set as my store".
         */
        void shouldShowButtons(boolean showButtons);

        /**
         * Fills the attached view with the store's details.
         */
        void setupStoreData();

        /**
         * The customer now shops at the attached store.
         */
        void shoppingAtStoreUpdated();
    }
}
