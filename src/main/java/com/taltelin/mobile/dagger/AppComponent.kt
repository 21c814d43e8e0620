package com.taltelin.mobile.dagger

import android.content.ContentResolver
import android.content.Context
import com.taltelin.mobile.MyApplication
import com.taltelin.mobile.addressbook.config.AddressBookModule
import com.taltelin.mobile.analyticsmanager.AnalyticsManagerSingletonModule
import com.taltelin.mobile.analyticsmanager.usageanalytics.dagger.AnalyticsManagerModule
import com.taltelin.mobile.checkout.service.MobileFulfillmentModule
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.deeplink.moderndeeplink.view.DeepLinkingFeatureModule
import com.taltelin.mobile.digitalcoupons.dagger.CouponFeatureModule
import com.taltelin.mobile.digitalcoupons.refinement.view.CouponFilterModule
import com.taltelin.mobile.favorites.di.FavoritesFeatureModule
import com.taltelin.mobile.home.dagger.HomeFragmentModule
import com.taltelin.mobile.home.search.dagger.SearchFeatureModule
import com.taltelin.mobile.http.SharedNetworkModule
import com.taltelin.mobile.instore.dagger.InStoreFeatureModule
import com.taltelin.mobile.krogerpay.TaltelinPayActivityModule
import com.taltelin.mobile.loading.LoadingFeatureModule
import com.taltelin.mobile.modalitycart.DI.ModalityCartModule
import com.taltelin.mobile.navigation.NavigationFeatureModule
import com.taltelin.mobile.newmyaccount.dagger.NewMyAccountModule
import com.taltelin.mobile.pharmacy.dagger.PharmacyFeatureModule
import com.taltelin.mobile.preferredstore.di.PreferredStoreServiceModule
import com.taltelin.mobile.productcatalog.productdetails.config.ProductDetailsFeatureModule
import com.taltelin.mobile.promotion.service.`is`.PromotionsModule
import com.taltelin.mobile.recipes.di.module.RecipesFeatureModule
import com.taltelin.mobile.refund.di.RefundActivityModule
import com.taltelin.mobile.registration.config.RegistrationFeatureModule
import com.taltelin.mobile.regulars.dagger.RepurchaseRegularsFeatureModule
import com.taltelin.mobile.rewards.di.LoyaltyRewardsModule
import com.taltelin.mobile.service.AisleLocationFeedbackModule
import com.taltelin.mobile.service.ApplicationActionModule
import com.taltelin.mobile.service.CommunicationsModule
import com.taltelin.mobile.service.CustomerActionModule
import com.taltelin.mobile.service.PostExecutionThread
import com.taltelin.mobile.service.RewardsInjectionModule
import com.taltelin.mobile.singlesignon.di.SSOModule
import com.taltelin.mobile.substitutions.di.modules.SubstitutionsActivityModule
import com.taltelin.mobile.user.config.ForgotPasswordFeatureModule
import com.taltelin.mobile.user.config.UserFeatureModule
import com.taltelin.mobile.weeklyads.config.WeeklyAdFeatureModule
import com.taltelin.mobile.yellowtag.ui.controller.SaleItemsFeatureModule
import commons.dagger.EnrichedProductCouponModule
import dagger.BindsInstance
import dagger.Component
import dagger.android.support.AndroidSupportInjectionModule
import java.util.concurrent.Executor
import javax.inject.Singleton

/**
 * The responsibility of this component is to inject the main android application base class.
 */
@Component(
    modules = [
        AppModule::class,
        SharedNetworkModule::class,
        AndroidSupportInjectionModule::class,
        NavigationFeatureModule::class,
        TaltelinComponentModule::class,
        TaltelinPayActivityModule::class,
        SubstitutionsActivityModule::class,
        RefundActivityModule::class,
        RewardsInjectionModule::class,
        CouponFeatureModule::class,
        CustomerActionModule::class,
        ApplicationActionModule::class,
        MobileFulfillmentModule::class,
        PreferredStoreServiceModule::class,
        AisleLocationFeedbackModule::class,
        EnrichedProductCouponModule::class,
        CommunicationsModule::class,
        InStoreFeatureModule::class,
        CouponFilterModule::class,
        EnrichedProductCouponModule::class,
        HomeFragmentModule::class,
        LoyaltyRewardsModule::class,
        NewMyAccountModule::class,
        AnalyticsManagerModule::class,
        RegistrationFeatureModule::class,
        RecipesFeatureModule::class,
        ProductDetailsFeatureModule::class,
        SSOModule::class,
        SaleItemsFeatureModule::class,
        DeepLinkingFeatureModule::class,
        RepurchaseRegularsFeatureModule::class,
        WeeklyAdFeatureModule::class,
        PharmacyFeatureModule::class,
        AddressBookModule::class,
        UserFeatureModule::class,
        ForgotPasswordFeatureModule::class,
        LoadingFeatureModule::class,
        ModalityCartModule::class,
        SearchFeatureModule::class,
        AnalyticsManagerSingletonModule::class,
        PromotionsModule::class,
        FavoritesFeatureModule::class
    ]
)
@Singleton
interface AppComponent {
    /**
     * Provides a taltelin configuration component.
     */
    fun configurationComponent(): ConfigurationComponent

    /**
     * Provides a taltelin context.
     */
    fun taltelinContext(): TaltelinContext

    /**
     * Provides a content resolver.
     */
    fun contentResolver(): ContentResolver

    /**
     * Provides a context.
     */
    fun context(): Context

    /**
     * Provides an executor.
     */
    fun executor(): Executor

    /**
     * Injects the main application
     */
    fun inject(application: MyApplication)

    /**
     * Provides a PostExecutionThread
     */
    fun postExecutionThread(): PostExecutionThread

    /**
     * Builder class for building an AppComponent.
     */
    @Component.Builder
    interface Builder {
        /**
         * Build method
         */
        fun build(): AppComponent

        /**
         * Provides an instance of TaltelinContext
         * @param taltelinContext The context associated with this component
         */
        @BindsInstance
        fun taltelinContext(
            taltelinContext: TaltelinContext
        ): Builder
    }
}
