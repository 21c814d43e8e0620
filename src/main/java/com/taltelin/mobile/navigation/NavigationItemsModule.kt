/*
 * Fills a Dagger set of NavItem with one entry per destination, since each @Provides @IntoSet
 * method returns exactly one value. Each entry pairs an ApplicationNavigationItem id with a launch
 * strategy. The strategy is either injected as its own type, taken from
 * NewTaskLaunchStrategyFactory by activity class, or taken from ExternalAppLaunchStrategyFactory
 * by package name. Web destinations are wrapped in ExternalLink with a string resource, or in
 * ExternalBootstrapLink with a bootstrap key, so the address travels with the item. Visibility is
 * gated by a bootstrap feature, by sign-in or by both combined. Items given no policy fall back to
 * NavigationItem's default for that parameter.
 */
package com.taltelin.mobile.navigation

import com.taltelin.fragments.common.menu.ApplicationNavigationItem
import com.taltelin.mobile.BrandSelectionActivity
import com.taltelin.mobile.R
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper.BootstrapFeature
import com.taltelin.mobile.cart.ui.cart.CartActivity
import com.taltelin.mobile.customerfeedback.AppFeedbackFragmentActivity
import com.taltelin.mobile.customerfeedback.CustomerServiceFragmentActivity
import com.taltelin.mobile.digitalcoupons.ui.controller.CouponsTabActivity
import com.taltelin.mobile.giftcard.buyandmanage.BuyAndManageGiftCardsActivity
import com.taltelin.mobile.krogerpay.TaltelinPayActivity
import com.taltelin.mobile.moreinfo.FaqFragmentActivity
import com.taltelin.mobile.newmyaccount.MyAccountActivity
import com.taltelin.mobile.pharmacy.home.PharmacyLaunchStrategy
import com.taltelin.mobile.purchasehistory.list.PurchaseHistoryTabbedActivity
import com.taltelin.mobile.recipes.ui.activity.RecipesMainActivity
import com.taltelin.mobile.settings.SettingsFragmentActivity
import com.taltelin.mobile.storelocator.StoreLocatorFragmentActivity
import com.taltelin.mobile.yellowtag.ui.controller.YellowTagItemsActivity
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoSet

/**
 * Supplies every [NavItem] of the app into the set that [Navigation] holds. The ids are those of
 * ApplicationNavigationItem; every item that the navigation menu ([NavigationMenuItemsModule]),
 * the bottom navigation ([BottomNavigationItemsModule]) or a deep link router names by id needs
 * one here, since [Navigation] refuses menu entries without their item.
 *
 * The url slugs are the feature tokens of ApplicationNavigationItem, which [Navigation.itemByUrlSlug]
 * matches case-insensitively.
 */
@Module
internal class NavigationItemsModule {

    /**
     * Home, like WEEKLY_AD, REWARDS, LISTS and SHOP, takes its own injected strategy type rather
     * than one built from an activity class, so how it opens is decided by that strategy.
     */
    @Provides
    @IntoSet
    fun provideHome(launchStrategy: HomeLaunchStrategy): NavItem =
        NavigationItem(id = ApplicationNavigationItem.HOME, launchStrategy = launchStrategy, urlSlug = "home")

    /**
     * launcherFactory[MyAccountActivity::class] calls the factory's get operator with a KClass.
     * The one factory yields a separate strategy per screen, so a plain in-app screen needs only
     * its activity class here.
     */
    @Provides
    @IntoSet
    fun provideMyAccount(launcherFactory: NewTaskLaunchStrategyFactory): NavItem =
        NavigationItem(
            id = ApplicationNavigationItem.MY_ACCOUNT,
            launchStrategy = launcherFactory[MyAccountActivity::class],
            urlSlug = "myaccount"
        )

    @Provides
    @IntoSet
    fun provideFamilyOfStores(launcherFactory: NewTaskLaunchStrategyFactory): NavItem =
        NavigationItem(
            id = ApplicationNavigationItem.MY_BRAND,
            launchStrategy = launcherFactory[BrandSelectionActivity::class],
            urlSlug = "brand"
        )

    /**
     * The loyalty card can only be shown to a signed-in customer.
     */
    @Provides
    @IntoSet
    fun provideBannerCard(
        launchStrategy: LoyaltyCardLaunchStrategy,
        authenticatedVisibilityPolicy: AuthenticatedVisibilityPolicy
    ): NavItem =
        NavigationItem(
            id = ApplicationNavigationItem.BANNER_CARD,
            launchStrategy = launchStrategy,
            visibilityPolicy = authenticatedVisibilityPolicy,
            urlSlug = "loyaltycard"
        )

    /**
     * BottomNavigationItemsModule.provideWeeklyAd yields a BottomNavigation.ProtoItem, not a
     * NavItem, so the two are separate bindings and neither replaces the other.
     */
    @Provides
    @IntoSet
    fun provideWeeklyAd(launchStrategy: WeeklyAdsLaunchStrategy): NavItem =
        NavigationItem(id = ApplicationNavigationItem.WEEKLY_AD, launchStrategy = launchStrategy, urlSlug = "weeklyad")

    /**
     * Coupons opens its screen through the activity-class factory. No policy is passed, so nothing
     * in this module gates it on a feature or on sign-in.
     */
    @Provides
    @IntoSet
    fun provideCoupons(launcherFactory: NewTaskLaunchStrategyFactory): NavItem =
        NavigationItem(
            id = ApplicationNavigationItem.COUPONS,
            launchStrategy = launcherFactory[CouponsTabActivity::class],
            urlSlug = "coupons"
        )

    /**
     * factory[BootstrapFeature.YELLOW_TAG_FEATURE_ID] builds a policy keyed on that one feature.
     * Visibility follows the feature, while the launch target stays fixed to the yellow tag
     * screen.
     */
    @Provides
    @IntoSet
    fun provideYellowTag(
        factory: BootstrapVisibilityPolicyFactory,
        launcherFactory: NewTaskLaunchStrategyFactory
    ): NavItem =
        NavigationItem(
            id = ApplicationNavigationItem.YELLOW_TAG,
            launchStrategy = launcherFactory[YellowTagItemsActivity::class],
            visibilityPolicy = factory[BootstrapFeature.YELLOW_TAG_FEATURE_ID],
            urlSlug = "yellowtag"
        )

    /**
     * REWARDS and BANNER_CARD both take their own strategy types. Only BANNER_CARD adds the
     * sign-in policy.
     */
    @Provides
    @IntoSet
    fun provideRewards(launchStrategy: RewardsLaunchStrategy): NavItem =
        NavigationItem(id = ApplicationNavigationItem.REWARDS, launchStrategy = launchStrategy, urlSlug = "rewards")

    @Provides
    @IntoSet
    fun provideStoreLocator(launcherFactory: NewTaskLaunchStrategyFactory): NavItem =
        NavigationItem(
            id = ApplicationNavigationItem.STORES,
            launchStrategy = launcherFactory[StoreLocatorFragmentActivity::class],
            urlSlug = "storelocator"
        )

    /**
     * The factory goes unused: the deli and bakery link is shown to every banner.
     */
    @Provides
    @IntoSet
    fun provideDeliBakery(
        factory: BootstrapVisibilityPolicyFactory,
        launchStrategy: DeliBakeryLinkLaunchStrategy
    ): NavItem =
        NavigationItem(id = ApplicationNavigationItem.DELI_BAKERY, launchStrategy = launchStrategy)

    /**
     * ExternalLink keeps the address as a string resource id, not text; the module has no Context,
     * so the text is read later where one exists. CustomTabLaunchStrategy serves this and two more
     * links, while most web links use BannerizedCustomTabLaunchStrategy.
     */
    @Provides
    @IntoSet
    fun provideLittleClinic(launchStrategy: CustomTabLaunchStrategy): NavItem =
        ExternalLink(
            NavigationItem(id = ApplicationNavigationItem.LITTLE_CLINIC, launchStrategy = launchStrategy),
            R.string.url_little_clinic
        )

    /**
     * This has the same shape as the clinic link: a plain custom-tab strategy and a resource
     * address, with no gate and no slug.
     */
    @Provides
    @IntoSet
    fun provideFredMeyerJewelers(launchStrategy: CustomTabLaunchStrategy): NavItem =
        ExternalLink(
            NavigationItem(id = ApplicationNavigationItem.FRED_MEYER, launchStrategy = launchStrategy),
            R.string.url_jewelers
        )

    /**
     * Only an id and a screen are passed. Slug, policy and badge are all left to NavigationItem's
     * defaults.
     */
    @Provides
    @IntoSet
    fun provideContactUs(launcherFactory: NewTaskLaunchStrategyFactory): NavItem =
        NavigationItem(
            id = ApplicationNavigationItem.CUSTOMER_SERVICE,
            launchStrategy = launcherFactory[CustomerServiceFragmentActivity::class]
        )

    /**
     * Gated by the APP_FEEDBACK feature and, unlike most items gated that way, given no url slug.
     */
    @Provides
    @IntoSet
    fun provideAppFeedBack(
        factory: BootstrapVisibilityPolicyFactory,
        launcherFactory: NewTaskLaunchStrategyFactory
    ): NavItem =
        NavigationItem(
            id = ApplicationNavigationItem.APP_FEEDBACK,
            launchStrategy = launcherFactory[AppFeedbackFragmentActivity::class],
            visibilityPolicy = factory[BootstrapFeature.APP_FEEDBACK]
        )

    /**
     * A plain in-app screen with a slug and no gate; copy this shape for a new screen that needs
     * only an activity and a link name.
     */
    @Provides
    @IntoSet
    fun provideFAQs(launcherFactory: NewTaskLaunchStrategyFactory): NavItem =
        NavigationItem(
            id = ApplicationNavigationItem.FAQS,
            launchStrategy = launcherFactory[FaqFragmentActivity::class],
            urlSlug = "faqs"
        )

    /**
     * The pharmacy entry takes its own injected strategy plus a bootstrap gate, so both how it
     * opens and whether it shows are set outside this method.
     */
    @Provides
    @IntoSet
    fun providePrescriptions(
        factory: BootstrapVisibilityPolicyFactory,
        launchStrategy: PharmacyLaunchStrategy
    ): NavItem =
        NavigationItem(
            id = ApplicationNavigationItem.PHARMACY,
            launchStrategy = launchStrategy,
            visibilityPolicy = factory[BootstrapFeature.PHARMACY_FEATURE_ID],
            urlSlug = "pharmacy"
        )

    @Provides
    @IntoSet
    fun provideSettings(launcherFactory: NewTaskLaunchStrategyFactory): NavItem =
        NavigationItem(
            id = ApplicationNavigationItem.SETTINGS,
            launchStrategy = launcherFactory[SettingsFragmentActivity::class],
            urlSlug = "settings"
        )

    /**
     * Lists and cart are the only items here given a badgeStrategy. The badge value comes from
     * that strategy, not from the item.
     */
    @Provides
    @IntoSet
    fun provideLists(
        launchStrategy: ShoppingListLaunchStrategy,
        badgeStrategy: ShoppingListBadgeStrategy
    ): NavItem =
        NavigationItem(
            id = ApplicationNavigationItem.LISTS,
            launchStrategy = launchStrategy,
            urlSlug = "shoppinglist",
            badgeStrategy = badgeStrategy
        )

    /**
     * The address comes from R.string.url_receipt_survey, so changing it is a resource edit, not a
     * code change.
     */
    @Provides
    @IntoSet
    fun provideReceiptSurvey(launchStrategy: BannerizedCustomTabLaunchStrategy): NavItem =
        ExternalLink(
            NavigationItem(id = ApplicationNavigationItem.RECEIPT_SURVEY, launchStrategy = launchStrategy),
            R.string.url_receipt_survey
        )

    /**
     * launcherFactory.get(SCAN_BAG_GO_PACKAGE) targets another app by package name rather than an
     * activity class. Unlike provideOptUp, which uses the same factory, this item is also gated on
     * SCANBAGGO_SINGLESIGNON.
     */
    @Provides
    @IntoSet
    fun provideScanBagGo(
        factory: BootstrapVisibilityPolicyFactory,
        launcherFactory: ExternalAppLaunchStrategyFactory
    ): NavItem =
        NavigationItem(
            id = ApplicationNavigationItem.SCAN_BAG_GO,
            launchStrategy = launcherFactory.get(SCAN_BAG_GO_PACKAGE),
            visibilityPolicy = factory[BootstrapFeature.SCANBAGGO_SINGLESIGNON],
            urlSlug = "scanbaggo"
        )

    /**
     * This is the third link on the plain CustomTabLaunchStrategy, with no gate or slug.
     */
    @Provides
    @IntoSet
    fun provideWirelessAirtime(launchStrategy: CustomTabLaunchStrategy): NavItem =
        ExternalLink(
            NavigationItem(id = ApplicationNavigationItem.WIRELESS_AIRTIME, launchStrategy = launchStrategy),
            R.string.url_wireless_airtime
        )

    @Provides
    @IntoSet
    fun provideGiftCard(launcherFactory: NewTaskLaunchStrategyFactory): NavItem =
        NavigationItem(
            id = ApplicationNavigationItem.BUY_MANAGE_GIFT_CARDS,
            launchStrategy = launcherFactory[BuyAndManageGiftCardsActivity::class]
        )

    /**
     * Cart uses all three extras: an activity-class strategy, the CART gate and a badge strategy.
     * Dagger must supply all three each time this item is built.
     */
    @Provides
    @IntoSet
    fun provideCart(
        factory: BootstrapVisibilityPolicyFactory,
        launcherFactory: NewTaskLaunchStrategyFactory,
        badgeStrategy: CartBadgeStrategy
    ): NavItem =
        NavigationItem(
            id = ApplicationNavigationItem.CART,
            launchStrategy = launcherFactory[CartActivity::class],
            visibilityPolicy = factory[BootstrapFeature.CART],
            urlSlug = "cart",
            badgeStrategy = badgeStrategy
        )

    /**
     * The web page of past purchases, for a signed-in customer while the native screen is off.
     */
    @Provides
    @IntoSet
    fun provideWebPurchaseHistory(
        inverseBootstrapPolicyFactory: InverseBootstrapVisibilityPolicyFactory,
        authenticatedVisibilityPolicy: AuthenticatedVisibilityPolicy,
        launchStrategy: BannerizedCustomTabLaunchStrategy
    ): NavItem =
        ExternalLink(
            NavigationItem(
                id = ApplicationNavigationItem.PURCHASE_HISTORY,
                launchStrategy = launchStrategy,
                visibilityPolicy = CompositeVisibilityPolicy(
                    listOf(
                        inverseBootstrapPolicyFactory.get(BootstrapFeature.MY_PURCHASES_NATIVE),
                        authenticatedVisibilityPolicy
                    )
                )
            ),
            R.string.url_order_history
        )

    /**
     * The item above and provideNativePurchaseHistory both read MY_PURCHASES_NATIVE, one through
     * the inverse factory and one through the plain factory, so changing that feature affects
     * both. Ship to home is the only ExternalLink with a bootstrap gate.
     */
    @Provides
    @IntoSet
    fun provideShipToHomeLink(
        factory: BootstrapVisibilityPolicyFactory,
        launchStrategy: BannerizedCustomTabLaunchStrategy
    ): NavItem =
        ExternalLink(
            NavigationItem(
                id = ApplicationNavigationItem.SHIP_TO_HOME_LINK,
                launchStrategy = launchStrategy,
                visibilityPolicy = factory[BootstrapFeature.SHIP_TO_HOME]
            ),
            R.string.url_ship_to_home
        )

    /**
     * The card's address comes from the bootstrap value, and the item shows only while there is
     * one.
     */
    @Provides
    @IntoSet
    fun provideTaltelinCreditCard(
        factory: BootstrapValueVisibilityPolicyFactory,
        launchStrategy: BootstrapCustomTabLaunchStrategy
    ): NavItem =
        ExternalBootstrapLink(
            NavigationItem(
                id = ApplicationNavigationItem.REWARDS_MASTERCARD,
                launchStrategy = launchStrategy,
                visibilityPolicy = factory[BootstrapFeature.CREDIT_CARD_URL]
            ),
            BootstrapFeature.CREDIT_CARD_URL
        )

    /**
     * The native purchase history, once the customer is signed in and the screen is on.
     */
    @Provides
    @IntoSet
    fun provideNativePurchaseHistory(
        factory: BootstrapVisibilityPolicyFactory,
        launcherFactory: NewTaskLaunchStrategyFactory
    ): NavItem =
        NavigationItem(
            id = ApplicationNavigationItem.PURCHASE_HISTORY_TAB,
            launchStrategy = launcherFactory[PurchaseHistoryTabbedActivity::class],
            visibilityPolicy = factory[BootstrapFeature.MY_PURCHASES_NATIVE],
            urlSlug = "purchasehistory"
        )

    /**
     * Above, CREDIT_CARD_URL is passed both to the visibility factory and to
     * ExternalBootstrapLink. The two must stay the same key, or the item could show with no
     * address, or hide while one exists.
     */
    @Provides
    @IntoSet
    fun provideFloralLink(launchStrategy: BannerizedCustomTabLaunchStrategy): NavItem =
        ExternalLink(
            NavigationItem(id = ApplicationNavigationItem.FLORAL, launchStrategy = launchStrategy),
            R.string.url_floral
        )

    /**
     * The factory goes unused: the app's own listing decides whether it is installed.
     */
    @Provides
    @IntoSet
    fun provideOptUp(
        factory: BootstrapVisibilityPolicyFactory,
        launcherFactory: ExternalAppLaunchStrategyFactory
    ): NavItem =
        NavigationItem(
            id = ApplicationNavigationItem.OPTUP,
            launchStrategy = launcherFactory.get(OPT_UP_PACKAGE),
            urlSlug = "optup"
        )

    /**
     * Recipes is an ungated in-app screen with a slug, built like FAQs.
     */
    @Provides
    @IntoSet
    fun provideRecipes(launcherFactory: NewTaskLaunchStrategyFactory): NavItem =
        NavigationItem(
            id = ApplicationNavigationItem.RECIPES,
            launchStrategy = launcherFactory[RecipesMainActivity::class],
            urlSlug = "recipes"
        )

    /**
     * The factory goes unused: the prepaid card is offered to every banner.
     */
    @Provides
    @IntoSet
    fun provideDebitCard(
        factory: BootstrapVisibilityPolicyFactory,
        launchStrategy: PrepaidDebitCardLaunchStrategy
    ): NavItem =
        NavigationItem(id = ApplicationNavigationItem.PREPAID_DEBIT_CARD, launchStrategy = launchStrategy)

    /**
     * A bannerized, ungated web link whose address lives in R.string.url_money_services.
     */
    @Provides
    @IntoSet
    fun provideMoneyServices(launchStrategy: BannerizedCustomTabLaunchStrategy): NavItem =
        ExternalLink(
            NavigationItem(id = ApplicationNavigationItem.MONEY_SERVICES, launchStrategy = launchStrategy),
            R.string.url_money_services
        )

    /**
     * The factory goes unused: the direct link shows for every banner.
     */
    @Provides
    @IntoSet
    fun provideBannerDirectLink(
        launchStrategy: BannerizedCustomTabLaunchStrategy,
        visibilityFactory: BootstrapVisibilityPolicyFactory
    ): NavItem =
        ExternalLink(
            NavigationItem(id = ApplicationNavigationItem.DIRECT, launchStrategy = launchStrategy),
            R.string.url_direct_link
        )

    /**
     * Gated on the TALTELIN_PAY feature. The slug is spelled differently from the id, so links
     * must use the slug string exactly as written here.
     */
    @Provides
    @IntoSet
    fun provideTaltelinPay(
        factory: BootstrapVisibilityPolicyFactory,
        launcherFactory: NewTaskLaunchStrategyFactory
    ): NavItem =
        NavigationItem(
            id = ApplicationNavigationItem.TALTELIN_PAY,
            launchStrategy = launcherFactory[TaltelinPayActivity::class],
            visibilityPolicy = factory[BootstrapFeature.TALTELIN_PAY],
            urlSlug = "krogerpay"
        )

    /**
     * This is the only slug with capital letters, so a lookup that compares slugs exactly would
     * miss a lowercase form of it.
     */
    @Provides
    @IntoSet
    fun provideShop(launchStrategy: ShopDepartmentsLaunchStrategy): NavItem =
        NavigationItem(id = ApplicationNavigationItem.SHOP, launchStrategy = launchStrategy, urlSlug = "shopDepartments")

    /**
     * A bannerized, ungated web link whose address lives in R.string.url_voice_assistance.
     */
    @Provides
    @IntoSet
    fun provideGoogleAssistanceLink(launchStrategy: BannerizedCustomTabLaunchStrategy): NavItem =
        ExternalLink(
            NavigationItem(id = ApplicationNavigationItem.GOOGLE_ASSISTANT, launchStrategy = launchStrategy),
            R.string.url_voice_assistance
        )

    /**
     * A private companion keeps the package names visible only inside this module, and const makes
     * them compile-time strings.
     */
    private companion object {
        /**
         * The store apps that the "more apps" items open, or find in the store when absent.
         */
        const val OPT_UP_PACKAGE = "com.taltelin.optup"
        // Unlike OPT_UP_PACKAGE, the item using this package is also gated on a bootstrap feature
        // in provideScanBagGo.
        const val SCAN_BAG_GO_PACKAGE = "com.taltelin.scanbaggo"
    }
}
