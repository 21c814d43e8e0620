package com.taltelin.mobile.deeplink.moderndeeplink.view

import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.context.TaltelinBanner
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.deeplink.DeepLinkHandler
import com.taltelin.mobile.deeplink.DeepLinkRouter
import com.taltelin.mobile.deeplink.DispatchingDeepLinkHandler
import com.taltelin.mobile.deeplink.moderndeeplink.routers.CartRouter
import com.taltelin.mobile.deeplink.moderndeeplink.routers.CouponRouter
import com.taltelin.mobile.deeplink.moderndeeplink.routers.GiftcardBalanceRouter
import com.taltelin.mobile.deeplink.moderndeeplink.routers.HomeRouter
import com.taltelin.mobile.deeplink.moderndeeplink.routers.TaltelinPayRouter
import com.taltelin.mobile.deeplink.moderndeeplink.routers.MyAccountRouter
import com.taltelin.mobile.deeplink.moderndeeplink.routers.MyPurchasesRouter
import com.taltelin.mobile.deeplink.moderndeeplink.routers.PharmacyRouter
import com.taltelin.mobile.deeplink.moderndeeplink.routers.ProductDepartmentsRouter
import com.taltelin.mobile.deeplink.moderndeeplink.routers.ProductDetailsRouter
import com.taltelin.mobile.deeplink.moderndeeplink.routers.ProductSearchRouter
import com.taltelin.mobile.deeplink.moderndeeplink.routers.RecipeRouter
import com.taltelin.mobile.deeplink.moderndeeplink.routers.RegularsRouter
import com.taltelin.mobile.deeplink.moderndeeplink.routers.RewardsCardRouter
import com.taltelin.mobile.deeplink.moderndeeplink.routers.ForgotPasswordRouter
import com.taltelin.mobile.deeplink.moderndeeplink.routers.RewardsRouter
import com.taltelin.mobile.deeplink.moderndeeplink.routers.ShoppingListRouter
import com.taltelin.mobile.deeplink.moderndeeplink.routers.SingleSignOnRouter
import com.taltelin.mobile.deeplink.moderndeeplink.routers.StartMyCartRouter
import com.taltelin.mobile.deeplink.moderndeeplink.routers.StoreLocatorRouter
import com.taltelin.mobile.deeplink.moderndeeplink.routers.SubstitutionsDeepLinkRouter
import com.taltelin.mobile.deeplink.moderndeeplink.routers.ThirdPartyRouter
import com.taltelin.mobile.deeplink.moderndeeplink.routers.WebViewRouter
import com.taltelin.mobile.deeplink.moderndeeplink.routers.WeeklyAdsRouter
import com.taltelin.mobile.deeplink.moderndeeplink.routers.YellowTagRouter
import com.taltelin.mobile.navigation.Navigation
import dagger.Binds
import dagger.Module
import dagger.Provides

@Module
abstract class DeepLinkingModule {

    /**
     * Any injection of DeepLinkHandler receives a DispatchingDeepLinkHandler.
     */
    @Binds
    abstract fun bindDeepLinkHandler(
        handler: DispatchingDeepLinkHandler
    ): DeepLinkHandler

    /**
     * WebViewRouter is the binding requested wherever a plain DeepLinkRouter is injected, as
     * distinct from the router set below.
     */
    @Binds
    abstract fun bindDefaultDeepLinkRouter(router: WebViewRouter): DeepLinkRouter

    @Module
    companion object {
        /**
         * JvmSuppressWildcards keeps the generated Java type as Set<DeepLinkRouter> rather than
         * Set<? extends DeepLinkRouter>. Without it, Dagger would not match this binding to
         * injection points asking for Set<DeepLinkRouter>.
         */
        @Provides
        @JvmStatic
        fun bindDeepLinkRoutersList(
            configurationComponent: ConfigurationComponent,
            kontext: TaltelinContext,
            navigation: Navigation,
            banner: TaltelinBanner
        ): Set<@JvmSuppressWildcards DeepLinkRouter> {
            // setOf keeps insertion order when iterated. An entry equal to an earlier one is
            // dropped, so whether a repeated router type appears twice depends on that router's
            // equals. Only CartRouter receives the configuration component and banner; every other
            // router gets just the context and navigation.
            return setOf(
                HomeRouter(kontext, navigation),
                CouponRouter(kontext, navigation),
                WeeklyAdsRouter(kontext, navigation),
                PharmacyRouter(kontext, navigation),
                SingleSignOnRouter(kontext, navigation),
                GiftcardBalanceRouter(kontext, navigation),
                YellowTagRouter(kontext, navigation),
                RewardsCardRouter(kontext, navigation),
                RewardsRouter(kontext, navigation),
                CartRouter(configurationComponent, navigation, kontext, banner),
                StartMyCartRouter(kontext, navigation),
                ThirdPartyRouter(kontext, navigation),
                TaltelinPayRouter(kontext, navigation),
                MyAccountRouter(kontext, navigation),
                ForgotPasswordRouter(kontext, navigation),
                SingleSignOnRouter(kontext, navigation),
                SubstitutionsDeepLinkRouter(kontext, navigation),
                RecipeRouter(kontext, navigation),
                StoreLocatorRouter(kontext, navigation),
                ShoppingListRouter(kontext, navigation),
                MyPurchasesRouter(kontext, navigation),
                RegularsRouter(kontext, navigation),
                ProductSearchRouter(kontext, navigation),
                ProductDepartmentsRouter(kontext, navigation),
                ProductDetailsRouter(kontext, navigation)
            )
        }
    }
}
