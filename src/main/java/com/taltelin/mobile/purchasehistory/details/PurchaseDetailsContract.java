package com.taltelin.mobile.purchasehistory.details;

import org.jetbrains.annotations.Nullable;

import com.google.android.gms.maps.model.LatLng;
import com.taltelin.mobile.components.mvp.AbstractPresenter;
import com.taltelin.mobile.purchasehistory.model.PurchaseDetails;
import com.taltelin.mobile.store.model.TaltelinStore;

/**
 * Contract for {@link PurchaseDetailsActivity}
 */
public interface PurchaseDetailsContract {

    /**
     * The purchase details view driven by the presenter
     */

    interface View {

        /**
         * Order details are hidden while loading and shown again once a load or modification
         * attempt ends.
         */
        void toggleOrderDetails(boolean isOrderDetailsOn);

        void toggleProgressBar(boolean isProgressBarOn);

        void toggleBottomBar(boolean isBottomBarOn);

        void showData(PurchaseDetails purchaseDetails);

        void displayErrorMessage();

        /**
         * Boxed Boolean, so an implementation that unboxes it fails on null.
         */
        void showCancelOrderButton(@Nullable Boolean show);

        void enableModifyOrderButton(boolean show);

        void bindModifyOrderButton();

        void bindCancelOrderButton();

        void refreshPurchaseDetails();

        void navigateToCancelledOrderDetails();

        void showCancelOrderLoading();

        void hideCancelOrderLoading();

        void displayCancelError(boolean cannotCancel);

        void bindAddToOrderToast();

        void setBannerIcon(int bannerDrawable);

        void showRestrictModificationMessage();

        void showRestrictModificationForInstacartMessage();

        void displayNotModifiableError();

        void displayErrorToast();

        /**
         * Asks the view to look up the ordered store; the result comes back through the
         * TaltelinStoreListener methods on the presenter.
         */
        void getStoreDetails(String divisionNumber, String storeNumber);

        void launchModifyOrder(TaltelinStore taltelinStore, PurchaseDetails purchaseDetails);

        void setStoreLocation(LatLng storeLatLng);

        void setStoreName(String storeName);

        void notifyUserOfAlreadyModifyingOrder();
    }

    /**
     * Presenter holding the {@link PurchaseDetails} business logic: retrieval, cancellation and
     * initiating modification.
     */

    abstract class Presenter extends AbstractPresenter<View> implements TaltelinStoreListener {

        /**
         * Starts the details request; setOrderId must have been called first, since the request
         * uses the stored order id.
         */
        abstract void start();

        public abstract void setOrderId(String orderId);

        /**
         * wasCartEmpty is passed unchanged to the modification call.
         */
        public abstract void initiateModification(boolean wasCartEmpty);

        public abstract void cancelOrder();

        public abstract void getStoreInfo(String divisionNumber, String storeNumber);
    }

}
