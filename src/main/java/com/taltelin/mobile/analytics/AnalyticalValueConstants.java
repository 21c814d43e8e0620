package com.taltelin.mobile.analytics;

/**
 * Holds constant values of values that are passed to analytics
 */
public class AnalyticalValueConstants {

    /**
     * Fixed identifier sent as the product search ID value; senders and receivers must agree on it
     * exactly.
     */
    public static final String PRODUCT_SEARCH_ID_VALUE = "176cfc55-a511-48e8-9e0a-d3505e8fd16e";

    public static final String SORT_CATEGORY = "sort";

    /**
     * The literal text "null" is sent, not a Java null reference.
     */
    public static final String NULL = "null";

    public static final String INTERNAL_SEARCH = "internal search";

    public static final String MY_ACCOUNT_WALLET_USAGE_CONTEXT_ADD_CARD = "add credit or debit card";

    public static final String MY_ACCOUNT_WALLET_USAGE_CONTEXT_EDIT_CARD = "edit card";

    public static final String UPDATE_PREFERRED_STORE = "update preferred store";
    public static final String ADVERTISING_PREFERENCES = "advertising preferences";

    public static final String COMPONENT_SIGNIN = "signin";
    public static final String OTHER = "other";
    public static final String FORGOT_PASSWORD_USAGE = "forgot password";
    public static final String ALLOW_SUBS_ALL_CLICKED = "allow substitutions";
    public static final String DECLINE_SUBS_ALL_CLICKED = "decline substitutions";


    public static final String SELECT_TIMESLOT_EVENT = "select-timeslot";
    /**
     * Event constants use hyphens and usage constants use spaces, for example "select-timeslot"
     * paired with "select timeslot".
     */
    public static final String  SELECT_TIMESLOT_USAGE = "select timeslot";

    public static final String FULFILLMENT_SELECTED_EVENT = "fulfillment-selected";
    public static final String  FULFILLMENT_SELECTED_USAGE = "fulfillment selected";

    public static final String SKIP_AND_CONTINUE_USAGE = "skip and continue";


    public static final String SEE_MORE_RESULTS_EVENT_SOURCE = "see more results";

    /**
     * Same value as SEARCH, SCAN_ITEM_EVENT_CATEGORY and SEARCH_EVENT_SOURCE; changing one does
     * not change the others.
     */
    public static final String REPLACEMENT_ITEM_SEARCH_usageContext = "search";
    // STORE LOCATION
    public static final String STORE_LOCATOR_CATEGORY = "store locator";
    public static final String EVENT_STORE_DETAILS = "store-details-view";

    public static final String EVENT_CATEGORY_NAME = "select-category";

    public static final String NO_CAPACITY_PROVIDED = "instacart no capacity provided";

    public static final String EVENT_FIND_NEW_ITEM = "find-new-item";
    public static final String FIND_NEW_ITEM_USAGE = "find new item";

    public static final String EVENT_VIEW_INFO = "view-info";
    public static final String LEARN_ABOUT_LOCKER_PICKUP = "learn more about locker pickup";

    // Product List Generation Analytics
    public static final String DELIVERY = "delivery";
    public static final String PICKUP = "pickup";
    public static final String SHIPPING = "shipping";
    public static final String LOCKER_PICKUP = "locker pickup";

    // Product List Source Constants
    public static final String LIST_INPUT_PRODUCT = "product";
    public static final String LIST_INPUT_WEEKLYAD = "weekly ad";
    public static final String UPDATE_UNAVAILABLE_ITEM_AVAILABILITY = "update item availability";
    public static final String LIST_INPUT_FREEFORM = "freeform";

    // SKIP_RESOLVE_ITEMS Analytics Constants
    public static final String EVENT_SKIP_RESOLVE_ITEMS = "skip-resolve-items";

    public static final String BLOCKED = "blocked";

    public static final String NOT_AVAILABLE = "not available";

    // WEEKLY AD ANALYTICS CONSTANTS
    public static final String WEEKLY_AD_PRINT_VIEW = "print view";
    public static final String WEEKLY_AD_LIST_VIEW = "list view";
    public static final String EVENT_PRINTIT = "print-it";
    public static final String EVENT_SORT_WEEKLY_AD = "sort-weekly-ad";
    public static final String SORT_WEEKLY_AD_COMPONENT = "weekly ad";
    public static final String SORT_WEEKLY_AD_USAGE = "sort products";

    public static final String PRINT = "print";

    // Deeplink Analytics
    public static final String EVENT_START_NAVIGATE = "start-navigate";

    //Predictive search Constants
    public static final String INTERNAL_SEARCH_EVENT = "internal-search";
    public static final String PREDICTIVE_SEARCH = "predictive search";

    public static final String PRODUCTS_RESULT_TYPE = "products";

    public static final String PREDICTIVE_SEARCH_EVENT = "predictive-search";

    public static final String SEARCH = "search";

    public static final String EVENT_INIT_APP = "init-app";
    public static final String HOME = "home";
    public static final String BROWSE_PRODUCTS = "browse products";

    //Flow Analytics
    public static final String EVENT_COMPLETE_FLOW = "complete-flow";
    public static final String EVENT_CONTINUE_FLOW = "continue-flow";
    public static final String EVENT_START_FLOW = "start-flow";

    //Sign in activity payload
    public static final String SIGN_IN_ERROR_CATEGORY = "account";

    //page view constants
    public static final String PAGE_VIEW_CATEGORY = "page view";

    //Scanned item Analytics Constants
    public static final String SCAN_ITEM_COMPONENT_NAME = "internal search";
    public static final String SCAN_ITEM_USAGE_CONTEXT = "scan item";
    public static final String SCAN_ITEM_EVENT_NAME = "scan-item";
    public static final String SCAN_ITEM_EVENT_CATEGORY = "search";
    public static final String SEARCH_TERM_SCAN = "user scanned item";
    public static final String SEARCH_EVENT_SOURCE = "search";
    public static final String SCAN_ITEM_MY_ACTION = "scan item";
    public static final String SOUND_VIBRATE_SCAN = "sound vibration scan";
    public static final String SCANNED_ITEMS = "scanned items";


    public static final String EVENT_PURCHASE = "purchase";

    // Push Notification Preferences Analytics
    public static final String PUSH_PREFERENCES_COMPONENT_NAME = "communications";
    public static final String PUSH_PREFERENCES_SECTION = "push preferences";
    public static final String PUSH_PREFERENCES_ACTION = "update preferences";
    /**
     * Ends in an underscore, so callers are expected to append a suffix to it.
     */
    public static final String PUSH_PREFERENCES_ = "push preference_";

    // Home Page timeslot events
    public static final String EVENT_CHANGE_TIMESLOT = "Home Page - Change Timeslot";

    public static final String EVENT_RESERVE_TIMESLOT = "Home Page - Reserve Timeslot";

    // Pharmacy Event Analytics
    public static final String PHARMACY_EVENT_COMPONENT_RX_CART = "rx cart";
    public static final String PHARMACY_EVENT_COMPONENT_PICKUP_LOCATION = "pickup location";
    public static final String PHARMACY_EVENT_COMPONENT_REVIEW_REQUEST = "review request";
    public static final String PHARMACY_EVENT_COMPONENT_PATIENT_SELECT = "select a patient";
    public static final String PHARMACY_EVENT_COMPONENT_MY_PRESCRIPTION = "my prescription";
    public static final String CHECKOUT_STEP_3 = "checkout step 3";
    /**
     * Uses an underscore where the other pharmacy components use spaces.
     */
    public static final String PHARMACY_EVENT_COMPONENT_RX_INFORMATION = "prescription_information";

    // Banner apps
    public static final String PRODUCT_DETAILS_COMPONENT = "product details";
    public static final String CLICKLIST_STORELOCATOR = "clicklist storelocator";
    public static final String TALTELIN_PAY_COMPONENT = "taltelin pay";
    public static final String ALLOW_SUBS_ALL_ITEMS_EVENT = "allow-substitutions";
    public static final String DECLINE_SUBS_ALL_ITEMS_EVENT = "decline-substitutions";

    // Shopping cart events
    public static final String EVENT_SCOPEN = "scOpen";
    public static final String EVENT_SCVIEW = "scView";
    public static final String EVENT_SCADD = "scAdd";
    public static final String EVENT_SCCHECKOUT = "scCheckout";

    public static final String FOREGROUND = "foreground";
    public static final String MODALITY_WINDOW = "modality window";

    public static final String DELIVERY_ADDRESS = "delivery address";

 }
