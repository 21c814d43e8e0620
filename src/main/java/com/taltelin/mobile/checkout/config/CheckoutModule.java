package com.taltelin.mobile.checkout.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.taltelin.mobile.analyticsmanager.AnalyticsManager;
import com.taltelin.mobile.analyticsmanager.config.AnalyticsModule;
import com.taltelin.mobile.bootstrap.service.ws.BootstrapService;
import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.cart.repository.CartRepo;
import com.taltelin.mobile.cart.repository.CartRepoImpl;
import com.taltelin.mobile.checkout.CheckoutService;
import com.taltelin.mobile.checkout.domain.CheckoutFlow;
import com.taltelin.mobile.checkout.domain.ClickListCheckout;
import com.taltelin.mobile.checkout.domain.Flow;
import com.taltelin.mobile.checkout.payment.WalletService;
import com.taltelin.mobile.checkout.service.api.FulfillmentService;
import com.taltelin.mobile.checkout.service.api.ShippingService;
import com.taltelin.mobile.communications.service.MobileCommunicationsApi;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.http.Atlas;
import com.taltelin.mobile.modifyorder.ModifyCheckout;
import com.taltelin.mobile.modifyorder.domain.ModifyOrderFlow;
import com.taltelin.mobile.store.service.ws.StoreLocatorService;

import dagger.Module;
import dagger.Provides;
import dagger.Reusable;

import retrofit2.Retrofit;

/**
 * Dagger module for checkout
 */
@Module(includes = {
    AnalyticsModule.class
})
public class CheckoutModule {
    // Fixed at construction; decides which flow implementation the scoped provider returns.
    private final boolean inModify;

    public CheckoutModule(boolean inModify) {
        this.inModify = inModify;
    }

    // Scoped, so the flow is chosen once per component and every screen sees the same instance.
    @CheckoutScope
    @Provides
    Flow provideFlow(TaltelinContext taltelinContext,
                     ClickListCheckout checkout,
                     ModifyCheckout modifyCheckout,
                     CartHelper cartHelper,
                     ConfigurationComponent configurationComponent) {
        // Modify order uses the modify checkout, while the normal path uses the bound checkout
        // instance; both dependencies are resolved either way.
        if (inModify) {
            return new ModifyOrderFlow(taltelinContext, modifyCheckout);
        } else {
            return new CheckoutFlow(checkout, cartHelper, configurationComponent);
        }
    }

    // Reusable lets the cart repo be cached across injections, but a single shared instance is not
    // guaranteed.
    @Reusable
    @Provides
    CartRepo provideCartRepo(TaltelinContext taltelinContext) {
        return new CartRepoImpl(taltelinContext);
    }

    // Builds the service from the unqualified Retrofit instance, so it uses that client's base URL
    // and converters.
    @Provides
    CheckoutService provideCheckoutService(Retrofit retrofit) {
        return retrofit.create(CheckoutService.class);
    }

    @Provides
    AnalyticsManager provideAnalyticsManager(TaltelinContext taltelinContext) {
        return taltelinContext.getComponent(AnalyticsManager.class);
    }

    // A new default Gson is created for every injection site.
    @Provides
    Gson provideGson() {
        return new GsonBuilder().create();
    }

    @Provides
    WalletService provideWalletService(Retrofit retrofit) {
        return retrofit.create(WalletService.class);
    }

    @Provides
    FulfillmentService provideFulfillmentService(Retrofit retrofit) {
        return retrofit.create(FulfillmentService.class);
    }

    @Provides
    MobileCommunicationsApi provideMobileCommunicationsApiService(Retrofit retrofit) {
        return retrofit.create(MobileCommunicationsApi.class);
    }

    @Provides
    BootstrapService provideBootStrapService(Retrofit retrofit) {
        return retrofit.create(BootstrapService.class);
    }

    @Provides
    StoreLocatorService provideStoreLocatorService(Retrofit retrofit) {
        return retrofit.create(StoreLocatorService.class);
    }

    // Uses the Atlas qualified Retrofit, unlike the other services, so shipping calls go through
    // that client.
    @Provides
    ShippingService provideShippingOptionsApi(@Atlas Retrofit retrofit) {
        return retrofit.create(ShippingService.class);
    }
}
