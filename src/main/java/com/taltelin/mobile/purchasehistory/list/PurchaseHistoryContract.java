package com.taltelin.mobile.purchasehistory.list;

import com.taltelin.mobile.components.mvp.AbstractPresenter;
import com.taltelin.mobile.purchasehistory.model.PurchaseHistory;

/**
 * The pending purchases screen: signed-out users are sent to sign in; otherwise the pending
 * orders are loaded and listed.
 */
public interface PurchaseHistoryContract {

    abstract class Presenter extends AbstractPresenter<View> {
        public abstract void setupView();

        public abstract void postAnalyticsEvent(String componentName, String usageContext, String pageName);
    }

    interface View {
        void navigateToLoginActivity();

        void hideNoPurchaseText();

        void displayNoPurchaseText();

        void toggleProgressBar(boolean isVisible);

        void togglePendingHeader(boolean isVisible);

        void refreshAdapter();

        void displayPurchaseHistory(PurchaseHistory purchaseHistory);

        void displayServiceFailureMessage();
    }
}
