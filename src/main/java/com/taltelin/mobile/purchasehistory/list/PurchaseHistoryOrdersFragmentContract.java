package com.taltelin.mobile.purchasehistory.list;

import com.taltelin.mobile.components.mvp.AbstractPresenter;
import com.taltelin.mobile.purchasehistory.model.OrderStatus;
import com.taltelin.mobile.purchasehistory.model.PurchaseHistory;

/**
 * Contract between one purchase history tab fragment and its presenter; the presenter drives the
 * view only through these calls.
 */
public interface PurchaseHistoryOrdersFragmentContract {
    abstract class Presenter extends AbstractPresenter<View> {
        public abstract void setupView();

        public abstract void setOrderStatus(OrderStatus orderStatus);
    }

    interface View {
        void showLoadingMessage();
        void showNoOrdersView();
        void setUpNoOrdersButton();
        void hideLoadingMessage();
        void hideNoOrdersView();
        void refreshAdapter();
        void setProgressBarVisibility(boolean isVisible);
        void showServiceFailureMessage();
        void displayPurchaseHistory(PurchaseHistory purchaseHistory);
    }
}
