package com.taltelin.mobile.purchasehistory.dependency.injection;

import com.taltelin.mobile.analyticsmanager.purchaseHistory.PurchaseHistoryUsageAnalyticsEventFactory;
import com.taltelin.mobile.cart.BasketType;
import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.cart.service.CartIntentServiceHelper;
import com.taltelin.mobile.cart.service.endpoint.ModifyOrderRetrofitEndPoint;
import com.taltelin.mobile.checkout.CheckoutService;
import com.taltelin.mobile.checkout.cancel_order.CancelOrder;
import com.taltelin.mobile.checkout.cancel_order.CancelOrderWebServiceAdapter;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.home.search.ProductConverterInteractor;
import com.taltelin.mobile.productcatalog.ProductFetcher;
import com.taltelin.mobile.productcatalog.addproduct.config.AddProductModule;
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager;
import com.taltelin.mobile.purchasehistory.contract.AddAllToCartAcknowledgementContract;
import com.taltelin.mobile.purchasehistory.contract.CancelledOrderDetailContract;
import com.taltelin.mobile.purchasehistory.contract.PastPurchaseDetailContract;
import com.taltelin.mobile.purchasehistory.contract.RepurchaseDetailContract;
import com.taltelin.mobile.purchasehistory.details.PurchaseDetailsContract;
import com.taltelin.mobile.purchasehistory.details.PurchaseDetailsPresenter;
import com.taltelin.mobile.purchasehistory.list.PurchaseHistoryContract;
import com.taltelin.mobile.purchasehistory.list.PurchaseHistoryOrdersFragmentContract;
import com.taltelin.mobile.purchasehistory.list.PurchaseHistoryOrdersFragmentPresenter;
import com.taltelin.mobile.purchasehistory.list.PurchaseHistoryPresenter;
import com.taltelin.mobile.purchasehistory.pastpurchases.PastPurchasesFragmentContract;
import com.taltelin.mobile.purchasehistory.pastpurchases.PastPurchasesFragmentPresenter;
import com.taltelin.mobile.purchasehistory.presenter.RepurchaseDetailPresenter;
import com.taltelin.mobile.purchasehistory.presenter.cancelledorder.CancelledOrderDetailPresenter;
import com.taltelin.mobile.purchasehistory.presenter.pastpurchase.AddAllToCartAcknowledgementPresenter;
import com.taltelin.mobile.purchasehistory.presenter.pastpurchase.PastPurchaseDetailPresenter;
import com.taltelin.mobile.purchasehistory.service.PurchaseHistoryApi;
import com.taltelin.mobile.purchasehistory.util.InitiateModification;
import com.taltelin.mobile.purchasehistory.util.PurchaseDetailCacheUpdater;
import com.taltelin.mobile.purchasehistory.util.RepurchaseCacheUpdater;
import com.taltelin.mobile.search.category.di.SearchCategoryModule;
import com.taltelin.mobile.search.category.service.SearchCategoryFetcher;
import com.taltelin.mobile.service.PostExecutionThread;
import com.taltelin.mobile.store.service.ws.StoreLocatorService;

import dagger.Module;
import dagger.Provides;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;

@Module(includes = {AddProductModule.class, SearchCategoryModule.class})
public class PurchaseHistoryModule {

    // No method here is scoped, so each injection builds new instances, including new Retrofit
    // proxies.
    @Provides
    static CancelOrderWebServiceAdapter provideCancelOrderWebServiceAdapter(
            TaltelinContext taltelinContext,
            CheckoutService checkoutService
    ) {
        return new CancelOrderWebServiceAdapter(taltelinContext, checkoutService);
    }

    // Built from the adapter above, so it carries the same TaltelinContext and CheckoutService.
    @Provides
    static CancelOrder provideCancelOrder(
            CancelOrderWebServiceAdapter cancelOrderWebServiceAdapter
    ) {
        return new CancelOrder(cancelOrderWebServiceAdapter);
    }

    @Provides
    static PurchaseHistoryContract.Presenter provideListPresenter(
            TaltelinContext taltelinContext,
            PurchaseHistoryUsageAnalyticsEventFactory purchaseHistoryUsageAnalyticsEventFactory,
            PurchaseHistoryApi purchaseHistoryApi
    ) {
        // The analytics factory goes only to the list presenter, not to the fragment presenters.
        return new PurchaseHistoryPresenter(
                taltelinContext,
                purchaseHistoryUsageAnalyticsEventFactory,
                purchaseHistoryApi
        );
    }

    @Provides
    static PurchaseHistoryOrdersFragmentContract.Presenter providePendingOrdersFragmentPresenter(
        TaltelinContext taltelinContext,
        PurchaseHistoryApi purchaseHistoryApi
    ) {
        // The constructor takes the API first, unlike this method's parameter order.
        return new PurchaseHistoryOrdersFragmentPresenter(purchaseHistoryApi, taltelinContext);
    }

    @Provides
    static PastPurchasesFragmentContract.Presenter providePastPurchasesFragmentPresenter(
            TaltelinContext taltelinContext,
            PurchaseHistoryApi purchaseHistoryApi
    ) {
        return new PastPurchasesFragmentPresenter(taltelinContext, purchaseHistoryApi);
    }

    @Provides
    static ModifyOrderRetrofitEndPoint provideModifyOrderRetrofitEndPoint(
            Retrofit retrofit
    ) {
        // Retrofit builds a proxy from the interface's annotations on every call, because this
        // method is unscoped.
        return retrofit.create(ModifyOrderRetrofitEndPoint.class);
    }

    @Provides
    static CheckoutService provideCheckoutService(
            Retrofit retrofit
    ) {
        return retrofit.create(CheckoutService.class);
    }

    @Provides
    static CartIntentServiceHelper provideCartIntentServiceHelper(
            TaltelinContext context
    ) {
        // Every CartIntentServiceHelper from this component uses the modifiable basket. A helper
        // for another basket type needs its own binding or qualifier.
        return new CartIntentServiceHelper(context, BasketType.MODIFIABLE);
    }

    // Built from the modifiable-basket helper above, so it works against the modifiable basket.
    @Provides
    static InitiateModification provideInitiateModification(
            PostExecutionThread postExecutionThread,
            Executor executor,
            TaltelinContext taltelinContext,
            ModifyOrderRetrofitEndPoint modifyOrderRetrofitEndPoint,
            CartIntentServiceHelper cartIntentServiceHelper,
            ProductFetcher productFetcher
    ) {
        return new InitiateModification(
                postExecutionThread,
                executor,
                taltelinContext,
                modifyOrderRetrofitEndPoint,
                cartIntentServiceHelper,
                productFetcher
        );
    }

    // Dagger matches providers by return type, not method name, so one provider per type is
    // allowed.
    @Provides
    static PurchaseDetailsContract.Presenter purchaseDetailsPresenter(
            TaltelinContext taltelinContext,
            CancelOrder cancelOrder,
            PurchaseHistoryApi purchaseHistoryApi,
            InitiateModification initiateModification,
            SearchCategoryFetcher searchCategoryFetcher,
            StoreLocatorService storeLocatorService
    ) {
        // The constructor takes InitiateModification before the API, unlike the parameter order
        // above. Keep this order if either type changes.
        return new PurchaseDetailsPresenter(
                taltelinContext,
                cancelOrder,
                initiateModification,
                purchaseHistoryApi,
                searchCategoryFetcher,
                storeLocatorService
        );
    }

    @Provides
    static StoreLocatorService storeLocatorService(Retrofit retrofit) {
        return retrofit.create(StoreLocatorService.class);
    }

    @Provides
    static PurchaseHistoryApi providePurchaseHistoryApi(Retrofit retrofit) {
        return retrofit.create(PurchaseHistoryApi.class);
    }

    // A new updater is made for each presenter that needs one; none are shared.
    @Provides
    static PurchaseDetailCacheUpdater providePurchaseDetailCacheUpdater(
            PostExecutionThread postExecutionThread,
            Executor executor,
            TaltelinContext taltelinContext
    ) {
        return new PurchaseDetailCacheUpdater(
                postExecutionThread,
                executor,
                taltelinContext
        );
    }

    // Takes the same dependencies as the cancelled-order presenter below, except
    // StoreLocatorService.
    @Provides
    static PastPurchaseDetailContract.Presenter pastPurchaseDetailPresenter(
            TaltelinContext taltelinContext,
            ProductManager productManager,
            PurchaseHistoryApi purchaseHistoryApi,
            PurchaseDetailCacheUpdater purchaseDetailCacheUpdater,
            RepurchaseCacheUpdater repurchaseCacheUpdater,
            ProductConverterInteractor productConverterInteractor,
            CartHelper cartHelper,
            ConfigurationComponent configurationComponent
    ) {
        return new PastPurchaseDetailPresenter(
            taltelinContext,
            productManager,
            purchaseHistoryApi,
            purchaseDetailCacheUpdater,
            repurchaseCacheUpdater,
                productConverterInteractor,
            cartHelper,
            configurationComponent
        );

    }

    // The only detail presenter here besides purchaseDetailsPresenter that also gets
    // StoreLocatorService.
    @Provides
    static CancelledOrderDetailContract.Presenter cancelledOrderDetailPresenter(
            TaltelinContext taltelinContext,
            ProductManager productManager,
            PurchaseHistoryApi purchaseHistoryApi,
            PurchaseDetailCacheUpdater purchaseDetailCacheUpdater,
            RepurchaseCacheUpdater repurchaseCacheUpdater,
            ProductConverterInteractor productConverterInteractor,
            CartHelper cartHelper,
            StoreLocatorService storeLocatorService,
            ConfigurationComponent configurationComponent
    ) {
        return new CancelledOrderDetailPresenter(
                taltelinContext,
                productManager,
                purchaseHistoryApi,
                purchaseDetailCacheUpdater,
                repurchaseCacheUpdater,
                productConverterInteractor,
                cartHelper,
                storeLocatorService,
                configurationComponent
        );

    }

    // Needs only the context and the cart helper.
    @Provides
    static RepurchaseDetailContract.Presenter provideRepurchaseDetailPresenter(
        TaltelinContext taltelinContext,
        CartHelper cartHelper
    ) {
        return new RepurchaseDetailPresenter(taltelinContext, cartHelper);
    }

    // Needs only the context.
    @Provides
    static AddAllToCartAcknowledgementContract.Presenter
        provideAddAllToCartAcknowledgementPresenter(TaltelinContext taltelinContext) {
        return new AddAllToCartAcknowledgementPresenter(taltelinContext);
    }
}
