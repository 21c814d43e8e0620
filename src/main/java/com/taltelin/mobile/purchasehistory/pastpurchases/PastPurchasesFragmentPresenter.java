package com.taltelin.mobile.purchasehistory.pastpurchases;

import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper;
import com.taltelin.mobile.configuration.ConfigurationClient;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.purchasehistory.model.ReceiptsList;
import com.taltelin.mobile.purchasehistory.model.ReceiptsSummary;
import com.taltelin.mobile.purchasehistory.service.PurchaseHistoryApi;

import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Pages through receipt summaries 20 at a time, starting at page 1, and keeps the view's spinners,
 * empty state and error messages in step with each page request.
 */
public class PastPurchasesFragmentPresenter extends PastPurchasesFragmentContract.Presenter {
    private TaltelinContext taltelinContext;
    private PurchaseHistoryApi api;
    private static final int pageSize = 20;
    protected int nextPageNo = 1;
    private boolean isLoadingMoreData = false;
    private boolean isLastPage = false;

    @Inject
    public PastPurchasesFragmentPresenter(TaltelinContext taltelinContext, PurchaseHistoryApi api) {
        this.taltelinContext = taltelinContext;
        this.api = api;
    }

    @Override
    public void setupView() {
        requireView().setUpNoOrdersButton();
        requireView().setTopProgressBarVisibility(true);
        requireView().showLoadingMessage();
        getData();
    }

    @Override
    public void loadMoreData() {
        // Guards against a second request while one is in flight and against paging past the last
        // page; the flag is cleared by whichever of onSuccess or onFailure runs.
        if (!isLastPage && !isLoadingMoreData) {
            isLoadingMoreData = true;
            requireView().showLoadingMoreProgressBar();
            getData();
        }
    }

    private void getData() {
        // The feature flag picks one of two endpoints; both callbacks treat a non-success status
        // or a null body the same as a transport failure.
        if (ConfigurationClient.isBootstrapFeatureEnabled(taltelinContext,
                BootstrapFeatureWrapper.BootstrapFeature.RECEIPT_VERSION)) {
            api.getReceiptSummaries2(nextPageNo, pageSize)
                    .enqueue(new Callback<ReceiptsList>() {
                        @Override
                        public void onResponse(Call<ReceiptsList> call, Response<ReceiptsList> response) {

                            if (response.isSuccessful() && response.body() != null) {
                                onSuccess(response.body());
                            } else {
                                PastPurchasesFragmentPresenter.this.onFailure();
                            }
                        }

                        @Override
                        public void onFailure(Call<ReceiptsList> call, Throwable throwable) {
                            PastPurchasesFragmentPresenter.this.onFailure();
                        }
                    });
        } else {
            api.getReceiptSummaries(nextPageNo, pageSize)
                    .enqueue(new Callback<ReceiptsList>() {
                        @Override
                        public void onResponse(Call<ReceiptsList> call, Response<ReceiptsList> response) {

                            if (response.isSuccessful() && response.body() != null) {
                                onSuccess(response.body());
                            } else {
                                PastPurchasesFragmentPresenter.this.onFailure();
                            }
                        }

                        @Override
                        public void onFailure(Call<ReceiptsList> call, Throwable throwable) {
                            PastPurchasesFragmentPresenter.this.onFailure();
                        }
                    });
        }

    }

    private void onSuccess(ReceiptsList receiptsList) {
        if (getView() != null) {
            List<ReceiptsSummary> receiptsListToDisplay = receiptsList.getReceiptsSummaries();
            // An empty first page shows the no-orders view, while an empty later page only stops
            // the spinner, since rows are already on screen.
            if (receiptsListToDisplay.size() > 0) {
                getView().addData(receiptsListToDisplay);
                getView().toggleLoadingText(false);
            } else if (!isLoadingMoreData) {
                getView().showNoOrdersView();
            }
            getView().hideLoadingMessage();
            // Must run before isLoadingMoreData is cleared, because hideLoading uses that flag to
            // choose which progress bar to hide.
            hideLoading();
            // The page number only advances on success, so a failed page is asked for again on the
            // next attempt.
            nextPageNo++;
            isLoadingMoreData = false;
            isLastPage = receiptsList.isLastPage();
        }
    }

    private void onFailure() {
        // Responses arriving after the view has gone are dropped, leaving the paging state
        // unchanged.
        if (getView() != null) {
            // Both calls read isLoadingMoreData, so it is reset only afterwards.
            hideLoading();
            showErrorMessage();
            isLoadingMoreData = false;
        }
    }

    private void showErrorMessage() {
        // A failure while loading more marks the list as finished, so scrolling will not keep
        // retrying; a failure on the first load shows the full-screen message instead.
        if (isLoadingMoreData) {
            isLastPage = true;
            requireView().showErrorToast();
        } else {
            requireView().showServiceFailureMessage();
        }
    }

    private void hideLoading() {
        if (isLoadingMoreData) {
            requireView().hideLoadingMoreProgressBar();
        } else {
            requireView().setTopProgressBarVisibility(false);
        }
    }

}
