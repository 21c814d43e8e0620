package com.taltelin.mobile.analytics;

/**
 * These constants are plain strings, so several share a value and produce identical analytics
 * labels: ADD_LIST_ITEM_CN and LIST are both "list details", MODIFY_ORDER and MODIFY_REVIEW are
 * both "modify order", MYPURCHASES_DETAILS and ORDER_DETAILS are both "order details", and
 * CHECKOUT_REVIEW and SUBMIT_ORDER are both "checkout step 3". Renaming one constant's value
 * splits or merges reports, so check the shared value before editing.
 */
public final class AnalyticsFeatureNames {
    public static final String ABOUT = "About";
    public static final String ACCOUNT_COMMUNICATIONS = "account communications";
    public static final String ACCOUNT_SUMMARY = "account summary";
    public static final String ADDRESS_BOOK_COMPONENT_NAME = "address book";
    public static final String ADDRESS_COMPONENT_NAME = "address";
    public static final String ADD_CARD_COMPONENT = "add card";
    public static final String ADD_LIST_ITEM_CN = "list details";
    public static final String ADD_PRESCRIPTION = "add prescription";
    public static final String APP_FEEDBACK = "App Feedback";
    public static final String APP_SHORTCUT_LAUNCHER = "app shortcut launcher";
    public static final String AVAILABLE_COUPONS = "available coupons";
    public static final String BANNER_TRAP = "Banner Trap";
    public static final String CART = "cart";
    public static final String CATEGORIES = "categories";
    public static final String CHANGE_TIME = "change time";
    public static final String CHECKOUT = "checkout";
    /**
     * The checkout steps are numbered by their value, not their name: CHECKOUT_FULFILLMENT is step
     * 1, CHECKOUT_CART2 is step 2 and CHECKOUT_REVIEW is step 3.
     */
    public static final String CHECKOUT_CART2 = "checkout step 2";
    public static final String CHECKOUT_FULFILLMENT = "checkout step 1";
    public static final String CHECKOUT_REVIEW = "checkout step 3";
    public static final String CLICKLIST = "ClickList";
    public static final String CLICKLIST_STORE_LOCATOR_COMPONENT = "clicklist storelocator";
    public static final String COMMUNITY_REWARDS = "community rewards";
    public static final String CONFIRM_FULFILLMENT_DETAILS = "confirm fulfillment details";
    public static final String CONTINUE_CHECKOUT = "continue checkout";
    public static final String COUPONS = "Coupons";
    public static final String COUPONS_DETAILS = "coupon details";
    public static final String CUSTOMER_SERVICE = "Customer Service";
    public static final String CUSTOMER_SURVEY = "Customer Satisfaction Survey";
    public static final String DELIVERY_ADDRESS = "delivery address";
    /**
     * DELIVERY_MAP reports as "add address", and GET_STARTED_COMPONENT_NAME reports as "in store
     * modal"; the reported text differs from the constant name.
     */
    public static final String DELIVERY_MAP = "add address";
    public static final String DELIVERY_ONBOARDING = "delivery onboarding modal";
    public static final String DELI_BAKERY = "Deli Bakery";
    public static final String DIGITAL_COUPONS = "digital coupons";
    public static final String EDIT_CARD_COMPONENT = "edit card";
    public static final String FAQS = "FAQS";
    public static final String FAQS_COUPONS = "coupons faq";
    public static final String FRED_MEYER_JEWELERS = "Fred Meyer Jewelers";
    public static final String FULFILLMENT = "fulfillment";
    public static final String GET_STARTED_COMPONENT_NAME = "in store modal";
    public static final String GIFT_CARD = "Gift Card";
    public static final String GIFT_CARD_BALANCE_CHECK = "gift card balance";
    public static final String GIFT_CARD_MALL_COMPONENT = "gift card mall";
    public static final String HOME = "home";
    public static final String HOME_COUPONS = "home coupons";
    public static final String HOME_DASH = "home dash";
    public static final String HOME_HERO = "home hero";
    /**
     * HOME_QUICK_NAV reports as "browse special savings" rather than anything containing "home".
     */
    public static final String HOME_QUICK_NAV = "browse special savings";
    public static final String INSTACART_ACCOUNT = "instacart account";
    public static final String IN_STORE_COMPONENT = "in store";
    public static final String IN_STORE_EXIT_MODAL_COMPONENT_NAME = "exit store modal";
    public static final String IN_STORE_HERO = "in store hero";
    /**
     * IN_STORE_TALTELIN_PAY_BUTTON_CLICK_CN has the same value as IN_STORE_COMPONENT, "in store", so
     * both feed one label.
     */
    public static final String IN_STORE_TALTELIN_PAY_BUTTON_CLICK_CN = "in store";
    public static final String IN_STORE_MODE = "In Store Mode";
    public static final String TALTELIN_PAY_COMPONENT = "taltelin pay";
    public static final String TALTELIN_PAY_SETTINGS_COMPONENT = "taltelin pay settings";
    public static final String LIST = "list details";
    public static final String LOCATION_OPT_IN_INITIAL = "initial";
    public static final String LOG_LOCATION_APP_LAUNCH_COMPONENT = "app launch";
    public static final String LOG_LOCATION_ELVETRO_ARRIVE_COMPONENT = "elvetro arrive";
    public static final String LOG_LOCATION_LOCATION_SERVICES_MODAL_COMPONENT
            = "location services modal";
    public static final String MENUBAR_INSTORE_COMPONENT_NAME = "in store menubar";
    public static final String MENU_BAR = "menubar";
    public static final String MENU_BOTTOM_BAR = "bottom navigation";
    public static final String MESSAGE_CENTER = "message center";
    public static final String MODIFY_ORDER = "modify order";
    public static final String MODIFY_REVIEW = "modify order";
    public static final String MULTIPLE_LISTS = "Shopping Lists";
    public static final String MYPURCHASES_CANCELED = "canceled purchases";
    public static final String MYPURCHASES_DETAILS = "order details";
    public static final String MYPURCHASES_PAST = "past purchases";
    public static final String MYPURCHASES_PENDING = "pending purchases";
    public static final String MY_ACCOUNT = "my account";
    public static final String MY_BRAND = "My Brand";
    public static final String MY_COUPONS = "my coupons";
    public static final String MY_PLUS_CARD = "My Plus Card";
    public static final String MY_RECIPES_COMPONENT = "my recipes";
    public static final String NEW_FEATURE_ONBOARDING = "New Feature Onboarding";
    public static final String NEW_USER_ONBOARDING = "New User Onboarding";
    public static final String NOTIFICATIONS = "Notifications";
    public static final String NURO_MODAL = "nuro modal";
    public static final String ONBOARDING = "onboarding";
    public static final String ORDER_CARD = "order card";
    public static final String ORDER_COMPLETE = "order complete";
    public static final String ORDER_DETAILS = "order details";
    public static final String ORDER_DETAILS_TOAST = "order details toast";
    public static final String ORDER_ERROR = "order error";
    public static final String ORDER_NOT_SUBMITTED = "order not submitted";
    public static final String PHARMACY = "Pharmacy";
    public static final String PRICING_DIALOG = "pricing dialog";
    public static final String PRODUCT_DETAILS = "product details";
    public static final String PROFILE = "Profile";
    public static final String PURCHASES = "purchases";
    public static final String QR_CODE_SCAN = "QR Code Scan";
    /**
     * QUALIFYING_PRODUCTS_CAROUSEL reports as "coupon carousel".
     */
    public static final String QUALIFYING_PRODUCTS_CAROUSEL = "coupon carousel";
    public static final String RECIPES = "recipes";
    public static final String RECIPE_DETAILS_COMPONENT = "recipe details";
    public static final String RECOMMENDED_ITEM_CAROUSEL = "recommended item carousel";
    public static final String REGISTRATION_COMPONENT = "create account";
    public static final String REGULARS = "regulars";
    public static final String REGULARS_ITEM_SEARCH = "regulars search";
    public static final String REGULARS_ITEM_SUGGESTIONS = "regulars suggestions";
    public static final String REPLACEMENT_ITEMS = "replacement item suggestions";
    public static final String REPLACEMENT_ITEMS_SEARCH = "replacement item search";
    public static final String RESERVE_TIME = "reserve time";
    public static final String REWARDS = "Rewards";
    /**
     * REWARDS_TEASER and SHOP_FAVORITES carry whole phrases as their values.
     */
    public static final String REWARDS_TEASER = "reap all the rewards";
    /**
     * SALE_ITEMS_FOR_YOU is "sale items" and YELLOW_TAG_SALES is "Sale Items"; they differ only by
     * case. AnalyticsHandler lowercases string values in the data map, the page name and the
     * channel, so when passed through those paths both become "sale items" and cannot be told
     * apart.
     */
    public static final String SALE_ITEMS_FOR_YOU = "sale items";
    public static final String SCANNED_ITEMS = "scanned items";
    public static final String SETTINGS = "Settings";
    public static final String SETTINGS_PBAP = "PBAP";
    public static final String SHOPPING_LIST = "List";
    public static final String SHOP_FAVORITES = "shop for all of your favorites";
    public static final String SHOP_YOUR_WAY = "shop your way";
    public static final String SIGN_IN = "signin";
    public static final String START_MY_CART = "start my cart";
    public static final String START_MY_LIST = "start my list";
    /**
     * STORES ("Store Locator") and STORE_LOCATOR ("store locator") differ only by case, so the
     * same lowercasing merges them.
     */
    public static final String STORES = "Store Locator";
    public static final String STORE_LOCATOR = "store locator";
    public static final String STORE_LOCATOR_STORES_COMPONENT_NAME = "stores";
    public static final String SUBMIT_ORDER = "checkout step 3";
    public static final String SUBSTITUTIONS = "substitutions";
    public static final String SUGGESTED_COMPONENT = "suggested recipes";
    public static final String THE_LITTLE_CLINIC = "The Little Clinic";
    public static final String UNAVAILABLE_ITEMS = "unavailable items";
    public static final String UNDELIVERABLE_ITEMS = "undeliverable items";
    public static final String WALGREENS_SPLASH = "walgreens splash";
    public static final String WEEKLY_ADS = "Weekly Ad";
    public static final String WEEKLY_AD_DETAILS = "Weekly Ad Details";
    public static final String WEEKLY_COLLECTION = "weekly collection";
    public static final String WELCOME_SCREEN = "welcome screen";
    public static final String YELLOW_TAG_SALES = "Sale Items";
}
