package com.taltelin.mobile.purchasehistory.details;

import androidx.annotation.VisibleForTesting;

import com.google.android.gms.maps.model.LatLng;
import com.taltelin.mobile.analytics.events.purchasehistory.CancelOrderEvent;
import com.taltelin.mobile.banner.Banners;
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper;
import com.taltelin.mobile.checkout.cancel_order.CancelOrder;
import com.taltelin.mobile.checkout.service.exceptions.CancelOrderException;
import com.taltelin.mobile.configuration.ConfigurationClient;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.purchasehistory.model.PurchaseDetails;
import com.taltelin.mobile.purchasehistory.model.PurchaseDetailsDeserializer;
import com.taltelin.mobile.purchasehistory.service.PurchaseHistoryApi;
import com.taltelin.mobile.purchasehistory.util.InitiateModification;
import com.taltelin.mobile.purchasehistory.util.WalgreensHelperKt;
import com.taltelin.mobile.search.category.service.SearchCategoryFetcher;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.store.contract.StoreContract;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.store.service.ws.StoreLocatorService;
import com.taltelin.mobile.util.Lce;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.app.ErrorResponse;
import com.taltelin.mobile.util.json.JsonHelper;

import java.io.IOException;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Presenter backing the purchase details view.
 */
public class PurchaseDetailsPresenter extends PurchaseDetailsContract.Presenter implements CancelOrder.Receiver, InitiateModification.CallBack {

    /**
     * Compared to the exact error text from the modification callback; changing either string
     * changes which branch handles the error.
     */
    private static final String CANNOT_MODIFY_ORDER = "Cannot modify order";
    private static final String ANOTHER_ORDER_BEING_MODIFIED = "Another Order is being modified";

    /**
     * Null until the details request succeeds; modification, cancel analytics and store info all
     * read it, so they must only run after a successful load.
     */
    @VisibleForTesting
    PurchaseDetails purchaseDetails;
    private String orderId;
    private TaltelinContext taltelinContext;
    private CancelOrder cancelOrder;
    private PurchaseHistoryApi purchaseHistoryApi;

    private InitiateModification initiateModification;
    private SearchCategoryFetcher categoryFetcher;
    StoreLocatorService storeLocatorService;

    @Inject
    public PurchaseDetailsPresenter(TaltelinContext taltelinContext,
                                    CancelOrder cancelOrder,
                                    InitiateModification initiateModification,
                                    PurchaseHistoryApi purchaseHistoryApi,
                                    SearchCategoryFetcher categoryFetcher,
                                    StoreLocatorService storeLocatorService) {
        this.taltelinContext = taltelinContext;
        this.cancelOrder = cancelOrder;
        this.purchaseHistoryApi = purchaseHistoryApi;
        this.initiateModification = initiateModification;
        this.categoryFetcher = categoryFetcher;
        this.storeLocatorService = storeLocatorService;
    }

    @Override
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Shows the progress state before the request, so a failure or success callback always has a
     * spinner to turn off.
     */
    @Override
    public void start() {
        onLoading();
        getPurchaseDetails();
    }

    private void getPurchaseDetails() {
        purchaseHistoryApi
                .getOrderDetailsFromMasterOrder(orderId, null, null)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // A successful status with an empty body counts as a failure, the same as
                        // a network error.
                        if (response.isSuccessful() && response.body() != null) {
                            purchaseDetails = JsonHelper.parse(
                                    response.body().byteStream(),
                                    PurchaseDetails.class,
                                    new PurchaseDetailsDeserializer());
                            onRetrievePurchaseDetailSuccess();
                        } else {
                            onRetrievePurchaseDetailFailure();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable ignored) {
                        onRetrievePurchaseDetailFailure();
                    }
                });

    }

    /**
     * Turns off only the progress bar; details and bottom bar stay hidden from onLoading.
     */
    private void onRetrievePurchaseDetailFailure() {
        getViewOrThrow().displayErrorMessage();
        getViewOrThrow().toggleProgressBar(false);
    }

    /**
     * Checks run in priority order: not modifiable at all hides cancel too; a different banner or
     * a disabled Instacart order still allows cancelling but not modifying.
     */
    private void onRetrievePurchaseDetailSuccess() {
        getViewOrThrow().toggleOrderDetails(true);
        getViewOrThrow().showData(purchaseDetails);
        getViewOrThrow().toggleBottomBar(true);

        if (!purchaseDetails.isModifiable()) {
            disableModification(false);
            getViewOrThrow().showRestrictModificationMessage();
        } else if (!purchaseDetails.isSameBanner(taltelinContext)) {
            disableModification(true);
            getViewOrThrow().showRestrictModificationMessage();
        } else if (purchaseDetails.getOrderSummary().isInstacart()
                && !isInstacartModificationEnabled()) {
            disableModification(true);
            getViewOrThrow().showRestrictModificationForInstacartMessage();
        } else {
            enableModification();
        }

        getViewOrThrow().toggleProgressBar(false);
    }

    /**
     * The cancel button is bound before it is shown, so it never becomes visible without a
     * handler.
     */
    private void disableModification(boolean showCancelButton) {
        if (showCancelButton) {
            getViewOrThrow().bindCancelOrderButton();
        }
        getViewOrThrow().showCancelOrderButton(showCancelButton);
        getViewOrThrow().enableModifyOrderButton(false);
    }

    private void enableModification() {
        getViewOrThrow().showCancelOrderButton(true);
        getViewOrThrow().bindCancelOrderButton();
        getViewOrThrow().bindAddToOrderToast();
        getViewOrThrow().enableModifyOrderButton(true);
        getViewOrThrow().bindModifyOrderButton();
    }

    /**
     * Uses store, division and purchase type from the loaded details; calling this before a
     * successful load fails on null.
     */
    @Override
    public void initiateModification(boolean wasCartEmpty) {
        onLoading();
        initiateModification.execute(
                this,
                purchaseDetails.getStoreNumber(),
                purchaseDetails.getDivisionNumber(),
                orderId,
                purchaseDetails.getOrderSummary().getPurchaseType(),
                wasCartEmpty);
    }

    @Override
    public void onInitiateModificationSuccess() {
        TaltelinStore currentStore = taltelinContext
                .getComponent(StoreManagerComponent.class)
                .getCurrentStore();

        // Reuses the app's current store only when it is the store the order was placed at;
        // otherwise that store is looked up by division and number first.
        if (currentStore != null && isOrderedStore(currentStore)) {
            fetchCategoriesAndLaunchModifyOrder(currentStore);
        } else {
            getViewOrThrow().getStoreDetails(
                    purchaseDetails.getDivisionNumber(), purchaseDetails.getStoreNumber());
        }
    }

    /**
     * Category fetch is only started, not awaited, before the modify screen opens.
     */
    protected void fetchCategoriesAndLaunchModifyOrder(TaltelinStore currentStore) {
        fetchProductCategories(
                currentStore.getStoreNumber(),
                currentStore.getDivisionNumber(),
                currentStore.getBannerKey());
        getViewOrThrow().launchModifyOrder(currentStore, purchaseDetails);
    }

    @Override
    public void onInitiateModificationError(String error) {
        // Not modifiable disables the button for good; any unknown error re-enables it so the user
        // can retry.
        if (error.equals(CANNOT_MODIFY_ORDER)) {
            getViewOrThrow().enableModifyOrderButton(false);
            getViewOrThrow().showRestrictModificationMessage();
            getViewOrThrow().displayNotModifiableError();
        } else if (error.contentEquals(ANOTHER_ORDER_BEING_MODIFIED)) {
            getViewOrThrow().notifyUserOfAlreadyModifyingOrder();
        } else {
            getViewOrThrow().enableModifyOrderButton(true);
            getViewOrThrow().displayErrorToast();
        }
        // Restores the screen in every error branch, undoing onLoading from initiateModification.
        onLoadingComplete();
    }

    @Override
    public void onSuccessfulStoreLoad(TaltelinStore kStore) {
        fetchCategoriesAndLaunchModifyOrder(kStore);
    }

    @Override
    public void onFailedStoreLoad() {
        onLoadingComplete();
        getViewOrThrow().displayErrorToast();
    }

    @Override
    public void cancelOrder() {
        cancelOrder.execute(orderId, this);
    }

    /**
     * Receives cancel progress: loading shows a spinner; a finished result without error posts the
     * cancel event and refreshes the screen.
     */
    @Override
    public void update(Lce<String> lce) {
        if (lce.isLoading()) {
            getViewOrThrow().showCancelOrderLoading();
        } else {
            getViewOrThrow().hideCancelOrderLoading();
            if (!lce.hasError()) {
                new CancelOrderEvent(taltelinContext, purchaseDetails).post();
                refreshView();
            } else {
                // Rethrows the stored error to pick the message: CancelOrderException means the
                // order cannot be cancelled, any other ApplicationException is a general failure.
                try {
                    throw lce.getError();
                } catch (CancelOrderException e) {
                    getViewOrThrow().displayCancelError(true);
                } catch (ApplicationException e) {
                    getViewOrThrow().displayCancelError(false);
                }
            }
        }
    }

    /**
     * Any failure, including a bad response, unparseable coordinates or a non Pickup order, sets
     * the location to null so the view shows no map.
     */
    @Override
    public void getStoreInfo(String divisionNumber, String storeNumber) {
        storeLocatorService.storeInfo(taltelinContext.getBanner().getBannerKey(), divisionNumber, storeNumber)
                .enqueue(new com.taltelin.mobile.http.Callback<StoreContract, ErrorResponse>() {
                    @Override
                    public void onResponse(com.taltelin.mobile.http.Response<StoreContract, ErrorResponse> response) {
                        if (response.isSuccessful()) {
                            try {
                                double lat = response.body().getLatitude();
                                double lng = response.body().getLongitude();

                                // Only Pickup orders get the store logo, map location and name.
                                if ("Pickup".equals(purchaseDetails.getOrderSummary().getPurchaseType())) {
                                    getViewOrThrow().setBannerIcon(
                                            WalgreensHelperKt.walgreensOrDefaultStoreLogo(
                                                    response.body().getVanityName(),
                                                    Banners.fromKey(response.body().getBanner()).getLogoResourceId()));
                                    getViewOrThrow().setStoreLocation(new LatLng(lat, lng));
                                    getViewOrThrow().setStoreName(response.body().getVanityName());
                                } else {
                                    getViewOrThrow().setStoreLocation(null);
                                }
                            } catch (NumberFormatException e) {
                                getViewOrThrow().setStoreLocation(null);
                            }
                        } else {
                            getViewOrThrow().setStoreLocation(null);
                        }
                    }

                    @Override
                    public void onFailure(IOException t) {
                        t.printStackTrace();
                        getViewOrThrow().setStoreLocation(null);
                    }
                });
    }

    /**
     * With the cancelled-purchases feature on, the user is sent to the cancelled order details
     * instead of reloading this order.
     */
    private void refreshView() {
        if (isCancelledOrderTabEnabled()) {
            getViewOrThrow().navigateToCancelledOrderDetails();
        } else {
            getViewOrThrow().refreshPurchaseDetails();
        }
    }

    /**
     * Hides details and bottom bar so the user cannot act while a request is running.
     */
    private void onLoading() {
        getViewOrThrow().toggleProgressBar(true);
        getViewOrThrow().toggleBottomBar(false);
        getViewOrThrow().toggleOrderDetails(false);
    }

    private void onLoadingComplete() {
        getViewOrThrow().toggleBottomBar(true);
        getViewOrThrow().toggleOrderDetails(true);
        getViewOrThrow().toggleProgressBar(false);
    }

    private void fetchProductCategories(String storeNumber,
                                        String divisionNumber,
                                        String bannerKey) {

        categoryFetcher.fetchSearchCategories(storeNumber, divisionNumber, bannerKey);
    }

    /**
     * True when the current store matches both the store number and the division of the order.
     */
    private boolean isOrderedStore(TaltelinStore currentStore) {
        return currentStore.has(
                purchaseDetails.getStoreNumber(), purchaseDetails.getDivisionNumber());
    }

    private boolean isCancelledOrderTabEnabled() {
        return ConfigurationClient.isBootstrapFeatureEnabled(taltelinContext,
                BootstrapFeatureWrapper.BootstrapFeature.CANCELLED_PURCHASES);
    }

    /**
     * This flag decides whether Instacart orders may be modified.
     */
    private boolean isInstacartModificationEnabled() {
        return ConfigurationClient.isBootstrapFeatureEnabled(taltelinContext,
                BootstrapFeatureWrapper.BootstrapFeature.MODIFICATION_FALLOUT);
    }
}
