package com.taltelin.mobile.navigation

import com.taltelin.fragments.common.menu.ApplicationNavigationItem
import com.taltelin.mobile.R
import com.taltelin.mobile.navigation.NavigationMenu.ProtoItem
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoSet

/**
 * Each provider adds one ProtoItem into a Dagger multibound Set, which is injected as
 * NavigationMenu.items. Provider order here has no effect on menu order, because position comes
 * from group and rank. Because ProtoItem is a data class, two providers returning equal field
 * values would collapse into one set entry.
 */
@Module
public class NavigationMenuItemsModule {

    @Provides
    @IntoSet
    public fun provideHome(): ProtoItem =
        ProtoItem(
            navItemId = ApplicationNavigationItem.HOME,
            group = Group.HOME,
            rank = 0,
            titleRes = R.string.side_menu_home,
            iconResource = R.drawable.kds_icons_home
        )

    /**
     * descriptionRes is set only for the three TOP_FEATURES items, and every other item keeps the
     * default null.
     */
    @Provides
    @IntoSet
    public fun provideLists(): ProtoItem =
        ProtoItem(
            navItemId = ApplicationNavigationItem.LISTS,
            group = Group.TOP_FEATURES,
            rank = 0,
            titleRes = R.string.list_title,
            iconResource = R.drawable.kds_icons_shopping_list,
            descriptionRes = R.string.nav_menu_description_lists
        )

    @Provides
    @IntoSet
    public fun provideRecipes(): ProtoItem =
        ProtoItem(
            navItemId = ApplicationNavigationItem.RECIPES,
            group = Group.TOP_FEATURES,
            rank = 1,
            titleRes = R.string.side_menu_recipes,
            iconResource = R.drawable.kds_icons_recipes,
            descriptionRes = R.string.nav_menu_description_recipes
        )

    @Provides
    @IntoSet
    public fun provideRewards(): ProtoItem =
        ProtoItem(
            navItemId = ApplicationNavigationItem.REWARDS,
            group = Group.TOP_FEATURES,
            rank = 2,
            titleRes = R.string.side_menu_rewards,
            iconResource = R.drawable.kds_icons_fuel,
            descriptionRes = R.string.nav_menu_description_rewards
        )

    @Provides
    @IntoSet
    public fun provideBannerCard(): ProtoItem =
        ProtoItem(
            navItemId = ApplicationNavigationItem.BANNER_CARD,
            group = Group.ACCOUNT_INFO,
            rank = 0,
            titleRes = R.string.side_menu_banner_card,
            iconResource = R.drawable.kds_icons_plus_card
        )

    @Provides
    @IntoSet
    public fun provideNativePurchaseHistory(): ProtoItem =
        ProtoItem(
            navItemId = ApplicationNavigationItem.PURCHASE_HISTORY_TAB,
            group = Group.ACCOUNT_INFO,
            rank = 1,
            titleRes = R.string.side_menu_banner_purchase_history,
            iconResource = R.drawable.kds_icons_purchase_history
        )

    /**
     * This item shares rank 1 and the same title and icon with provideNativePurchaseHistory and
     * differs only in navItemId, 29 against 32. If both are shown in ACCOUNT_INFO, the ranks tie,
     * so their order depends on whatever consumes the set.
     */
    @Provides
    @IntoSet
    public fun provideWebPurchaseHistory(): ProtoItem =
        ProtoItem(
            navItemId = ApplicationNavigationItem.PURCHASE_HISTORY,
            group = Group.ACCOUNT_INFO,
            rank = 1,
            titleRes = R.string.side_menu_banner_purchase_history,
            iconResource = R.drawable.kds_icons_purchase_history
        )

    @Provides
    @IntoSet
    public fun provideMyAccount(): ProtoItem =
        ProtoItem(
            navItemId = ApplicationNavigationItem.MY_ACCOUNT,
            group = Group.ACCOUNT_INFO,
            rank = 2,
            titleRes = R.string.side_menu_my_account,
            iconResource = R.drawable.kds_icons_account
        )

    @Provides
    @IntoSet
    public fun providePrescriptions(): ProtoItem =
        ProtoItem(
            navItemId = ApplicationNavigationItem.PHARMACY,
            group = Group.WELLNESS,
            rank = 0,
            titleRes = R.string.side_menu_pharmacy,
            iconResource = R.drawable.kds_icons_pharmacy
        )

    @Provides
    @IntoSet
    public fun provideLittleClinic(): ProtoItem =
        ProtoItem(
            navItemId = ApplicationNavigationItem.LITTLE_CLINIC,
            group = Group.WELLNESS,
            rank = 1,
            titleRes = R.string.side_menu_little_clinic,
            iconResource = R.drawable.kds_icons_stethoscope
        )

    /**
     * The store's sale items (yellow tags) come first in SHOPPING, while the feature is on.
     */
    @Provides
    @IntoSet
    public fun provideYellowTag(): ProtoItem =
        ProtoItem(
            navItemId = ApplicationNavigationItem.YELLOW_TAG,
            group = Group.SHOPPING,
            rank = 0,
            titleRes = R.string.yellow_tag_items_title,
            iconResource = R.drawable.kds_icons_value
        )

    @Provides
    @IntoSet
    public fun provideShipToHomeLink(): ProtoItem =
        ProtoItem(
            navItemId = ApplicationNavigationItem.SHIP_TO_HOME_LINK,
            group = Group.SHOPPING,
            rank = 1,
            titleRes = R.string.side_menu_ship_to_home_link,
            iconResource = R.drawable.kds_icons_ship_to_home
        )

    @Provides
    @IntoSet
    public fun provideGoogleAssistanceLink(): ProtoItem =
        ProtoItem(
            navItemId = ApplicationNavigationItem.GOOGLE_ASSISTANT,
            group = Group.SHOPPING,
            rank = 2,
            titleRes = R.string.side_menu_taltelin_voice_assistance,
            iconResource = R.drawable.ic_google_home
        )

    @Provides
    @IntoSet
    public fun provideBannerDirectLink(): ProtoItem =
        ProtoItem(
            navItemId = ApplicationNavigationItem.DIRECT,
            group = Group.SHOPPING,
            rank = 3,
            titleRes = R.string.side_menu_direct_link,
            iconResource = R.drawable.kds_icons_company_direct
        )

    @Provides
    @IntoSet
    public fun provideFloralLink(): ProtoItem =
        ProtoItem(
            navItemId = ApplicationNavigationItem.FLORAL,
            group = Group.SHOPPING,
            rank = 4,
            titleRes = R.string.side_menu_floral,
            iconResource = R.drawable.ic_kb_nav_floral
        )

    @Provides
    @IntoSet
    public fun provideDeliBakery(): ProtoItem =
        ProtoItem(
            navItemId = ApplicationNavigationItem.DELI_BAKERY,
            group = Group.SHOPPING,
            rank = 5,
            titleRes = R.string.side_menu_deli_bakery,
            iconResource = R.drawable.kds_icons_deli_bakery
        )

    @Provides
    @IntoSet
    public fun provideFredMeyerJewelers(): ProtoItem =
        ProtoItem(
            navItemId = ApplicationNavigationItem.FRED_MEYER,
            group = Group.SHOPPING,
            rank = 6,
            titleRes = R.string.side_menu_fred_meyer,
            iconResource = R.drawable.kds_icons_fm_jewelers
        )

    @Provides
    @IntoSet
    public fun provideWirelessAirtime(): ProtoItem =
        ProtoItem(
            navItemId = ApplicationNavigationItem.WIRELESS_AIRTIME,
            group = Group.SHOPPING,
            rank = 7,
            titleRes = R.string.side_menu_wireless_airtime,
            iconResource = R.drawable.kds_icons_buy_wireless
        )

    @Provides
    @IntoSet
    public fun provideGiftCard(): ProtoItem =
        ProtoItem(
            navItemId = ApplicationNavigationItem.BUY_MANAGE_GIFT_CARDS,
            group = Group.SHOPPING,
            rank = 8,
            titleRes = R.string.side_menu_buy_manage_gift_cards,
            iconResource = R.drawable.kds_icons_gift_card_mall
        )

    @Provides
    @IntoSet
    public fun provideTaltelinPay(): ProtoItem =
        ProtoItem(
            navItemId = ApplicationNavigationItem.TALTELIN_PAY,
            group = Group.FINANCIAL_SERVICES,
            rank = 0,
            titleRes = R.string.side_menu_banner_taltelin_pay,
            iconResource = R.drawable.kds_icons_qr_code
        )

    @Provides
    @IntoSet
    public fun provideTaltelinCreditCard(): ProtoItem =
        ProtoItem(
            navItemId = ApplicationNavigationItem.REWARDS_MASTERCARD,
            group = Group.FINANCIAL_SERVICES,
            rank = 1,
            titleRes = R.string.side_menu_rewards_mastercard,
            iconResource = R.drawable.kds_icons_taltelin_credit_card
        )

    @Provides
    @IntoSet
    public fun provideDebitCard(): ProtoItem =
        ProtoItem(
            navItemId = ApplicationNavigationItem.PREPAID_DEBIT_CARD,
            group = Group.FINANCIAL_SERVICES,
            rank = 2,
            titleRes = R.string.side_menu_prepaid_debit_card,
            iconResource = R.drawable.kds_icons_debit_card
        )

    @Provides
    @IntoSet
    public fun provideMoneyServices(): ProtoItem =
        ProtoItem(
            navItemId = ApplicationNavigationItem.MONEY_SERVICES,
            group = Group.FINANCIAL_SERVICES,
            rank = 3,
            titleRes = R.string.side_menu_money_services,
            iconResource = R.drawable.kds_icons_money_services
        )

    /**
     * The TALTELIN, MORE_APPS and APP groups pass no iconResource, so these items keep the default
     * null icon.
     */
    @Provides
    @IntoSet
    public fun provideStoreLocator(): ProtoItem =
        ProtoItem(
            navItemId = ApplicationNavigationItem.STORES,
            group = Group.TALTELIN,
            rank = 0,
            titleRes = R.string.side_menu_stores
        )

    @Provides
    @IntoSet
    public fun provideFamilyOfStores(): ProtoItem =
        ProtoItem(
            navItemId = ApplicationNavigationItem.MY_BRAND,
            group = Group.TALTELIN,
            rank = 1,
            titleRes = R.string.side_menu_brands
        )

    @Provides
    @IntoSet
    public fun provideReceiptSurvey(): ProtoItem =
        ProtoItem(
            navItemId = ApplicationNavigationItem.RECEIPT_SURVEY,
            group = Group.TALTELIN,
            rank = 2,
            titleRes = R.string.side_menu_receipt_survey
        )

    @Provides
    @IntoSet
    public fun provideFAQs(): ProtoItem =
        ProtoItem(
            navItemId = ApplicationNavigationItem.FAQS,
            group = Group.TALTELIN,
            rank = 3,
            titleRes = R.string.side_menu_faqs
        )

    @Provides
    @IntoSet
    public fun provideOptUp(): ProtoItem =
        ProtoItem(
            navItemId = ApplicationNavigationItem.OPTUP,
            group = Group.MORE_APPS,
            rank = 0,
            titleRes = R.string.side_menu_opt_up
        )

    @Provides
    @IntoSet
    public fun provideScanBagGo(): ProtoItem =
        ProtoItem(
            navItemId = ApplicationNavigationItem.SCAN_BAG_GO,
            group = Group.MORE_APPS,
            rank = 1,
            titleRes = R.string.side_menu_scan_bag_go
        )

    @Provides
    @IntoSet
    public fun provideSettings(): ProtoItem =
        ProtoItem(
            navItemId = ApplicationNavigationItem.SETTINGS,
            group = Group.APP,
            rank = 0,
            titleRes = R.string.side_menu_settings
        )

    /**
     * The factory and launcherFactory parameters are never read, yet they stay part of the
     * binding, so Dagger must still be able to provide both types for this module to compile.
     */
    @Provides
    @IntoSet
    public fun provideAppFeedBack(
        factory: BootstrapVisibilityPolicyFactory,
        launcherFactory: NewTaskLaunchStrategyFactory
    ): ProtoItem =
        ProtoItem(
            navItemId = ApplicationNavigationItem.APP_FEEDBACK,
            group = Group.APP,
            rank = 1,
            titleRes = R.string.side_menu_app_feedback
        )

    /**
     * launcherFactory is never read, but Dagger must still be able to satisfy it for this binding
     * to build.
     */
    @Provides
    @IntoSet
    public fun provideContactUs(launcherFactory: NewTaskLaunchStrategyFactory): ProtoItem =
        ProtoItem(
            navItemId = ApplicationNavigationItem.CUSTOMER_SERVICE,
            group = Group.APP,
            rank = 2,
            titleRes = R.string.side_menu_customer_service
        )
}
