package com.taltelin.mobile.purchasehistory.list;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.taltelin.mobile.analytics.events.purchasehistory.PurchaseHistoryViewEvent;
import com.taltelin.mobile.analyticsmanager.purchaseHistory.PurchaseHistoryUsageAnalyticsEventFactory;
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper;
import com.taltelin.mobile.configuration.ConfigurationClient;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.purchasehistory.model.PurchaseHistory;
import com.taltelin.mobile.purchasehistory.service.PurchaseHistoryApi;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Presenter for the pending purchase history screen; it checks login and posts analytics.
 */
public class PurchaseHistoryPresenter extends PurchaseHistoryContract.Presenter {

    private TaltelinContext taltelinContext;
    private PurchaseHistoryUsageAnalyticsEventFactory eventFactory;
    private PurchaseHistoryApi api;

    public PurchaseHistoryPresenter(@NonNull TaltelinContext taltelinContext,
                                    @NonNull PurchaseHistoryUsageAnalyticsEventFactory eventFactory,
                                    @NonNull PurchaseHistoryApi api) {
        this.taltelinContext = taltelinContext;
        this.eventFactory = eventFactory;
        this.api = api;
    }

    /**
     * Reads authentication fresh on every call, so the result follows login changes.
     */
    protected boolean isLoggedIn() {
        return taltelinContext.getComponent(TaltelinUserManagerComponent.class).isAuthenticated();
    }

    @Override
    public void setupView() {
        // Unauthenticated users go to login, and no request is made for them.
        if (!isLoggedIn()) {
            this.getViewOrThrow().navigateToLoginActivity();
        } else {
            this.getViewOrThrow().hideNoPurchaseText();
            this.getViewOrThrow().toggleProgressBar(true);
            // The pending header is hidden until data arrives.
            this.getViewOrThrow().togglePendingHeader(false);
            getViewOrThrow().refreshAdapter();

            getPurchaseHistory();
        }
    }

    @Override
    public void postAnalyticsEvent(String componentName, String usageContext, String pageName) {
        // Authenticated users get a view event; everyone else gets a sign-in event instead.
        if (isLoggedIn()) {
            getPurchaseHistoryViewEvent(componentName, usageContext, pageName).post();
        } else {
            doAnalyticsForUnAuthenticatedUser();
        }
    }

    private void getPurchaseHistory() {
        api.getPendingOrders().enqueue(new Callback<PurchaseHistory>() {
            @Override
            public void onResponse(final Call<PurchaseHistory> call,
                                   final Response<PurchaseHistory> response) {
                if (response.isSuccessful() && response.body() != null) {
                    onSuccess(response.body());
                } else {
                    PurchaseHistoryPresenter.this.onFailure();
                }
            }

            @Override
            public void onFailure(Call<PurchaseHistory> call, Throwable t) {
                PurchaseHistoryPresenter.this.onFailure();
            }
        });
    }

    /**
     * Unlike the orders presenter, this uses getViewOrThrow, so a response that arrives after
     * detach throws.
     */
    private void onSuccess(PurchaseHistory purchaseHistory) {
        this.getViewOrThrow().toggleProgressBar(false);

        // An empty summary list shows the no-purchase text in place of the list.
        if (!purchaseHistory.getOrderSummaries().isEmpty()) {
            this.getViewOrThrow().displayPurchaseHistory(purchaseHistory);
        } else {
            this.getViewOrThrow().displayNoPurchaseText();
        }
    }

    private void onFailure() {
        // The failure message is shown before the spinner is hidden, whether the error was an HTTP
        // error, an empty body or a transport failure.
        this.getViewOrThrow().displayServiceFailureMessage();
        this.getViewOrThrow().toggleProgressBar(false);
    }

    protected void doAnalyticsForUnAuthenticatedUser() {
        // Server analytics is chosen when its feature is enabled, otherwise the event is sent
        // through the normal path.
        if (ConfigurationClient.isBootstrapFeatureEnabled(taltelinContext,
                                BootstrapFeatureWrapper.BootstrapFeature.SERVER_ANALYTICS)) {
            eventFactory.buildPurchaseHistorySignInEvent("start-navigate").sendServerAnalytics(taltelinContext);
        } else {
            eventFactory.buildPurchaseHistorySignInEvent("start-navigate").send(taltelinContext);
        }
    }

    @VisibleForTesting
    PurchaseHistoryViewEvent getPurchaseHistoryViewEvent(String componentName, String usageContext, String pageName) {
        return new PurchaseHistoryViewEvent(componentName, usageContext, pageName);
    }
}
