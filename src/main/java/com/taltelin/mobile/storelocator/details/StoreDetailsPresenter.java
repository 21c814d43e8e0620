/*
 * Holds the view, scroll view and store given by attachView, plus two display flags, and pushes
 * the store's data into the view each time setupStoreData runs. The flags are read at that moment,
 * so setting them afterwards changes nothing until the next setupStoreData. The
 * StoreManagerComponent is looked up from TaltelinContext on each use. It decides whether the
 * store is already the customer's, and it receives the store in shoppingAtStoreUpdated.
 */
package com.taltelin.mobile.storelocator.details;

import com.taltelin.mobile.components.NonFocusingScrollView;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.store.model.TaltelinStore;

import javax.inject.Inject;

/**
 * Decides what a store's details screen shows: the store's services and hours, directions, and,
 * when the screen shows its buttons, the weekly ad, sale items and "set as my store" (marked when
 * the store already is the customer's store), and the pickup and delivery callouts of stores that
 * offer them.
 */
public class StoreDetailsPresenter implements StoreDetailsContract.Presenter {

    private final TaltelinContext taltelinContext;

    private StoreDetailsContract.View view;

    private NonFocusingScrollView storeDetailView;

    private TaltelinStore store;

    private boolean showPreferredStoreButton;

    private boolean showButtons;

    @Inject
    public StoreDetailsPresenter(TaltelinContext taltelinContext) {
        this.taltelinContext = taltelinContext;
    }

    @Override
    public void attachView(StoreDetailsContract.View view, NonFocusingScrollView storeDetailView, TaltelinStore store) {
        this.view = view;
        this.storeDetailView = storeDetailView;
        this.store = store;
    }

    @Override
    public void shouldShowPreferredStoreButton(boolean showPreferredStoreButton) {
        this.showPreferredStoreButton = showPreferredStoreButton;
    }

    @Override
    public void shouldShowButtons(boolean showButtons) {
        this.showButtons = showButtons;
    }

    @Override
    public void setupStoreData() {
        // Guards against a call made before attachView, or an attach with a null store.
        if (view == null || store == null) {
            return;
        }
        view.displayServicesAvailableAtStore(storeDetailView, store);
        view.displayStoreHours(store.getStoreHours());
        view.displayPharmacyHours(store.getPharmacyHours());
        view.updateDirectionsView(store);
        view.updateDirectionsButton(store);

        // The weekly ad follows showButtons alone; sale items are shown through
        // setViewSaleItemsVisible, which gets the store, but are hidden directly.
        int buttonsVisibility = showButtons ? android.view.View.VISIBLE : android.view.View.GONE;
        view.setViewWeeklyAdVisibility(buttonsVisibility);
        if (showButtons) {
            view.updateViewWeeklyAd(store);
            view.setViewSaleItemsVisible(store);
        } else {
            view.setViewSaleItemsVisibility(android.view.View.GONE);
        }

        // Either flag shows the control. Example: showButtons false and showPreferredStoreButton
        // true give weekly ad GONE, sale items GONE and "set as my store" VISIBLE.
        if (showButtons || showPreferredStoreButton) {
            view.setSetAsMyStoreVisibility(android.view.View.VISIBLE);
            // Picks the already-preferred look or the offer to set this store.
            if (isCustomersStore()) {
                view.updateSetAsMyStoreIsPreferredStore();
            } else {
                view.updateSetAsMyStore(store);
            }
        } else {
            view.setSetAsMyStoreVisibility(android.view.View.GONE);
        }

        // Pickup and delivery callouts depend only on the store's flags, not on the button flags.
        view.setPickupCalloutVisibility(store.isClickListEnabled()
                ? android.view.View.VISIBLE : android.view.View.GONE);
        view.setDeliveryCalloutVisiblity(store.isClickListHomeDeliveryEnabled()
                ? android.view.View.VISIBLE : android.view.View.GONE);
        view.updateViewAnalyticsEvent(store);
        // Scrolls back to the top once all content is set.
        view.moveToTop();
    }

    @Override
    public void shoppingAtStoreUpdated() {
        if (store == null) {
            return;
        }
        // With no component the store is not saved, yet the view below still switches to its
        // shop-to-store state.
        StoreManagerComponent storeManager = taltelinContext.getComponent(StoreManagerComponent.class);
        if (storeManager != null) {
            storeManager.setShoppingAtStore(store);
        }
        if (view != null) {
            view.updateSetAsMyStoreIsShopToStore();
        }
    }

    /**
     * Uses TaltelinStore.equals. No component, or no current store, counts as not the customer's
     * store.
     */
    private boolean isCustomersStore() {
        StoreManagerComponent storeManager = taltelinContext.getComponent(StoreManagerComponent.class);
        if (storeManager == null) {
            return false;
        }
        TaltelinStore current = storeManager.getCurrentStore();
        return current != null && current.equals(store);
    }
}
