package com.taltelin.fragments.common.menu;

import androidx.annotation.Nullable;

import com.taltelin.mobile.navigation.NavItem;

/**
 * This class defines the values associated with the navigation menu items
 */

public class ApplicationNavigationItem {

    /**
     * Ids are plain ints rather than an enum, and they are not in numeric order; 3 and 26 are
     * unused. Each new id must differ from all others, because equals and hashCode compare only
     * the id.
     */
    public static final int NO_SELECTION = 0;
    public static final int HOME = 1;
    public static final int MY_ACCOUNT = 2;
    public static final int BANNER_CARD = 5;
    public static final int MY_BRAND = 4;
    public static final int WEEKLY_AD = 6;
    public static final int COUPONS = 7;
    public static final int YELLOW_TAG = 8;
    public static final int REWARDS = 9;
    public static final int STORES = 10;
    public static final int DELI_BAKERY = 11;
    public static final int LITTLE_CLINIC = 12;
    public static final int FRED_MEYER = 13;
    public static final int CUSTOMER_SERVICE = 14;
    public static final int APP_FEEDBACK = 15;
    public static final int FAQS = 16;
    public static final int PHARMACY = 17;
    public static final int SETTINGS = 18;
    public static final int LISTS = 19;
    public static final int RECEIPT_SURVEY = 20;
    public static final int SCAN_BAG_GO = 21;
    public static final int GIFT_CARD = 22;
    public static final int CLICK_LIST = 23;
    public static final int FAVORITES = 24;
    public static final int WIRELESS_AIRTIME = 25;
    public static final int BUY_MANAGE_GIFT_CARDS = 27;
    public static final int CART = 28;
    public static final int PURCHASE_HISTORY = 29;
    public static final int PURCHASE_HISTORY_TAB = 32;
    public static final int SHIP_TO_HOME_LINK = 30;
    public static final int REWARDS_MASTERCARD = 31;
    public static final int FLORAL = 33;
    public static final int OPTUP = 34;
    public static final int RECIPES = 35;
    public static final int MESSAGE_CENTER = 36;
    public static final int PREPAID_DEBIT_CARD = 37;
    public static final int ORDER_HISTORY = 38;
    public static final int COMMUNITY_REWARDS = 39;
    public static final int MONEY_SERVICES = 40;
	public static final int DIRECT = 41;
	public static final int TALTELIN_PAY = 42;
	public static final int IN_STORE = 43;
	public static final int SHOP = 44;
    public static final int GOOGLE_ASSISTANT = 45;

    /**
     * Only set in the constructor, so an item's identity never changes after creation.
     */
    private
    @NavigationId
    int id;

    /**
     * The id is not range-checked, so any int is accepted, including values with no matching
     * constant.
     */
    public ApplicationNavigationItem(@NavigationId int id) {

        this.id = id;

    }

    /**
     * Two items are equal when their ids match, whichever instance they are, so items made by
     * from() equal the factory's shared items.
     */
    @Override
    public boolean equals(Object o) {

        return (o instanceof ApplicationNavigationItem) && ((ApplicationNavigationItem) o).getId() == getId();

    }

    /**
     * Using the id as the hash keeps hashCode consistent with equals.
     */
    @Override
    public int hashCode() {
        return getId();
    }

    @NavigationId
    public int getId() {
        return id;
    }


    /**
     * Maps a NavItem to an item with the same id, and returns null for a null input rather than
     * throwing.
     */
    public static ApplicationNavigationItem from(@Nullable NavItem navItem) {
        return navItem != null ? new ApplicationNavigationItem(navItem.getId()) : null;
    }

    /**
     * This marker annotation has no retention or value constraint, so it documents intent only and
     * is not enforced.
     */
    public @interface NavigationId {}

    /**
     * The FEATURE_TOKEN keys are lowercase tokens and the PROMO_FEATURE keys are two-letter codes.
     * Not every feature has both, and the recipes token is capitalised.
     */
    public static final String FEATURE_TOKEN_LIST_KEY = "shoppinglist";
    public static final String PROMO_FEATURE_SHOPPING_LIST_KEY = "SH";
    public static final String FEATURE_TOKEN_CART_KEY = "cart";
    public static final String PROMO_FEATURE_CART_KEY = "CA";
    public static final String FEATURE_TOKEN_MY_ACCOUNT_KEY = "myaccount";
    public static final String PROMO_FEATURE_MY_ACCOUNT_KEY = "MA";
    public static final String FEATURE_TOKEN_REWARDS_KEY = "rewards";
    public static final String PROMO_FEATURE_LOYALTY_KEY = "LP";
    public static final String FEATURE_TOKEN_BANNER_CARD_KEY = "loyaltycard";
    public static final String FEATURE_TOKEN_STORES_KEY = "storelocator";
    public static final String PROMO_FEATURE_STORE_LOCATOR_KEY = "SL";
    public static final String FEATURE_TOKEN_COUPONS_KEY = "coupons";
    public static final String PROMO_FEATURE_COUPONS_KEY = "CP";
    public static final String FEATURE_TOKEN_YELLOW_TAG_KEY = "yellowtag";
    public static final String PROMO_FEATURE_YELLOW_TAG_KEY = "YT";
    public static final String FEATURE_TOKEN_HOME_KEY = "home";
    public static final String PROMO_FEATURE_NOTIFICATION_KEY = "NO";
    public static final String FEATURE_TOKEN_FAQ_KEY = "faqs";
    public static final String PROMO_FEATURE_FAQ_KEY = "FQ";
    public static final String FEATURE_TOKEN_BRAND_KEY = "brand";
    public static final String PROMO_FEATURE_BRAND_KEY = "BR";
    public static final String PROMO_FEATURE_WEEKLY_AD_KEY = "WA";
    public static final String FEATURE_TOKEN_WEEKLY_AD_KEY = "weeklyad";
    public static final String FEATURE_TOKEN_SHOP_DEPARTMENTS_KEY = "shopDepartments";
    public static final String PROMO_FEATURE_SCAN_BAG_GO = "SB";
    public static final String FEATURE_TOKEN_SCAN_BAG_GO_KEY = "scanbaggo";
    public static final String FEATURE_TOKEN_SETTINGS_KEY = "settings";
    public static final String PROMO_FEATURE_FEEDBACK_KEY = "FB";
    public static final String FEATURE_TOKEN_OPT_UP_KEY = "optup";
    public static final String FEATURE_TOKEN_PHARMACY_KEY = "pharmacy";
    public static final String FEATURE_TOKEN_PURCHASE_HISTORY_KEY = "purchasehistory";
    public static final String FEATURE_TOKEN_RECIPES_KEY = "Recipes";
    public static final String FEATURE_TOKEN_TALTELIN_PAY_KEY = "krogerpay";

}
