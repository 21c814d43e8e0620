package com.taltelin.mobile.purchasehistory.list;

import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper;
import com.taltelin.mobile.checkout.domain.DeliveryProvider;
import com.taltelin.mobile.checkout.domain.FulfillmentType;
import com.taltelin.mobile.configuration.ConfigurationClient;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.purchasehistory.model.OrderStatus;
import com.taltelin.mobile.purchasehistory.model.PurchaseHistory;
import com.taltelin.mobile.purchasehistory.service.PurchaseHistoryApi;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Presenter that loads the orders of one {@link OrderStatus} for a purchase history tab.
 */
public class PurchaseHistoryOrdersFragmentPresenter extends PurchaseHistoryOrdersFragmentContract.Presenter {

    private PurchaseHistoryApi api;
    private TaltelinContext taltelinContext;
    private OrderStatus orderStatus; // Represents an Order's life-cycle.

    @Inject
    public PurchaseHistoryOrdersFragmentPresenter(PurchaseHistoryApi api, TaltelinContext taltelinContext) {
        this.api = api;
        this.taltelinContext = taltelinContext;
    }

    @Override
    public void setupView() {
        // Order matters: the button and adapter are set up and the loading state shown before the
        // request goes out, so a fast response finds the view ready.
        getViewOrThrow().setUpNoOrdersButton();
        getViewOrThrow().refreshAdapter();
        getViewOrThrow().showLoadingMessage();
        getViewOrThrow().setProgressBarVisibility(true);
        getPurchaseHistory();
    }

    @Override
    public void setOrderStatus(OrderStatus orderStatus) {
        this.orderStatus = orderStatus;
    }

    private void getPurchaseHistory() {
        getRetrofitCall().enqueue(new Callback<PurchaseHistory>() {
            @Override
            public void onResponse(Call<PurchaseHistory> call,
                                   Response<PurchaseHistory> response) {
                // A successful status with an empty body counts as a failure, so onSuccess never
                // receives null.
                if (response.isSuccessful() && response.body() != null) {
                    onSuccess(response.body());
                } else {
                    PurchaseHistoryOrdersFragmentPresenter.this.onFailure();
                }
            }

            @Override
            public void onFailure(Call<PurchaseHistory> call, Throwable t) {
                PurchaseHistoryOrdersFragmentPresenter.this.onFailure();
            }
        });
    }

    private Call<PurchaseHistory> getRetrofitCall() {
        boolean isPendingBasedOnMasterOrder = ConfigurationClient
                .isBootstrapFeatureEnabled(taltelinContext,
                        BootstrapFeatureWrapper.BootstrapFeature.PENDING_SUMMARY_FROM_MASTER_ORDER);

        // Pending orders use a separate endpoint only while the master-order feature is off; every
        // other case asks for summaries filtered by status text.
        if (!isPendingBasedOnMasterOrder && orderStatus == OrderStatus.IN_PROGRESS) {
            return api.getPendingOrders();
        } else {
            // Summaries are limited to elvetro, home delivery and Instacart delivery orders.
            List<String> fulfillmentTypes = Arrays.asList(FulfillmentType.ELVETRO.toString(),
                    FulfillmentType.HOME_DELIVERY.toString(), DeliveryProvider.InstacartDelivery.toString());
            // Throws if setOrderStatus was never called and the pending branch was not taken,
            // since orderStatus is then null.
            return api.getOrderSummaries(orderStatus.getStatusText(), fulfillmentTypes);
        }
    }

    private void onSuccess(PurchaseHistory purchaseHistory) {
        // The response can arrive after the view has detached; without this check the update would
        // throw.
        if (getView() != null) {
            getView().setProgressBarVisibility(false);

            // An empty list shows the no-orders view and leaves the loading message up.
            if (purchaseHistory.getOrderSummaries().isEmpty()) {
                getView().showNoOrdersView();
            } else {
                getView().hideNoOrdersView();
                getView().hideLoadingMessage();
                getView().displayPurchaseHistory(purchaseHistory);
            }
        }
    }

    /**
     * The progress bar is hidden on failure as well, so the spinner never stays up after a failed
     * request.
     */
    private void onFailure() {
        if (getView() != null) {
            getView().showServiceFailureMessage();
            getView().setProgressBarVisibility(false);
        }
    }
}
