package com.taltelin.mobile.purchasehistory.pastpurchases;

import com.taltelin.mobile.components.mvp.AbstractPresenter;
import com.taltelin.mobile.purchasehistory.model.ReceiptsSummary;

import java.util.List;

/**
 * Contract between the past purchases fragment and its presenter.
 */
public interface PastPurchasesFragmentContract {
    interface View {
        void setTopProgressBarVisibility(boolean visibility);
        void toggleLoadingText(boolean isErrorMessage);
        void showNoOrdersView();
        void showServiceFailureMessage();
        void showErrorToast();
        void addData(List<ReceiptsSummary> dataReceived);
        void showLoadingMoreProgressBar();
        void hideLoadingMoreProgressBar();
        void showLoadingMessage();
        void hideLoadingMessage();
        void setUpNoOrdersButton();
    }

    /**
     * setupView runs once when the view is created; loadMoreData runs on every scroll to the end
     * of the list.
     */
    @SuppressWarnings({"checkstyle:HiddenField", "PMD.AccessorMethodGeneration"})
    abstract class Presenter extends AbstractPresenter<PastPurchasesFragmentContract.View> {
        protected abstract void setupView();
        abstract void loadMoreData();
    }
}
