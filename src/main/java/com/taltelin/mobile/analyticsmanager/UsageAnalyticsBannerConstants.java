package com.taltelin.mobile.analyticsmanager;

/**
 * Contains String templates for the MoM Analytics Manager
 */
@SuppressWarnings("all")
public class UsageAnalyticsBannerConstants {

    /* Error Events */
    public static final String ERROR_EVENT = "log-error";
    /**
     * Event names in this class use hyphens between words, while categories, actions and usage
     * contexts use spaces, so a value copied between the two kinds no longer matches the pattern
     * used elsewhere.
     */
    public static final String ERROR_CATEGORY_VALUE = "error";
    public static final String ERROR_ACTION = "error";
    public static final String ERROR_USAGE_CONTEXT = "log error";
    /**
     * This user-constraint pair follows the same split: the hyphenated string is the event name
     * and the spaced string is the readable label.
     */
    public static final String USER_CONSTRAINT_ERROR_EVENT = "user-constraint-error";
    public static final String USER_CONSTRAINT_ERROR = "user constraint error";

    /* Internal Search */
    public static final String INTERNAL_SEARCH_EVENT = "internal-search";
    /**
     * The search type values in this group are short labels that differ from their constant names,
     * so search by value, not by name, when tracing them.
     */
    public static final String PREDICTIVE_SEARCH_EVENT = "predictive-search";
    public static final String PREDICTIVE_SEARCH_COMPONENT = "predictive search";
    public static final String INTERNAL_SEARCH_COMPONENT = "internal search";
    public static final String INTERNAL_SEARCH_RESULTS_PAGE_NAME = "internal search results";
    public static final String CATEGORY_SEARCH_TYPE = "category";
    public static final String PREDICTIVE_SEARCH_TYPE = "predictive";
    public static final String PREVIOUS_SEARCH_TYPE = "historical";
    /**
     * The value "natural" belongs to the constant named DEEP_SEARCH_TYPE, so the name and the
     * emitted string do not share a word.
     */
    public static final String DEEP_SEARCH_TYPE = "natural";

    /* Hero banner analytics */
    public static final String HERO_CATEGORY = "navigation";
    public static final String HERO_SCENARIO_NAME = "hero-click";

    /* Registration */
    public static final String REGISTRATION_COMPONENT_NAME = "create account";
    public static final String REGISTRATION_ENTER_ZIP_CODE_USAGE_CONTEXT = "enter zip code";
    public static final String REGISTRATION_ZIP_CODE_USAGE_CONTEXT = "zip code";
    public static final String REGISTRATION_SIGN_IN_USAGE_CONTEXT = "sign in";
    public static final String REGISTRATION_STEP_1_USAGE_CONTEXT = "create account step1";
    public static final String REGISTRATION_STEP_2_USAGE_CONTEXT = "create account step2";
    public static final String REGISTRATION_STEP_3_USAGE_CONTEXT = "create account step3";
    public static final String REGISTRATION_CREATE_ACCOUNT_USAGE_CONTEXT = "create account";
    /**
     * "signin" has no space, unlike SIGN_IN_CONTEXT and REGISTRATION_SIGN_IN_USAGE_CONTEXT ("sign
     * in"), so the two spellings are separate values.
     */
    public static final String REGISTRATION_SIGN_IN_COMPONENT_NAME = "signin";
    public static final String REGISTRATION_SIGN_OUT_USAGE_CONTEXT = "sign out";
    public static final String REGISTRATION_CREATE_ACCOUNT_COMPONENT_NAME = "create account";
    /**
     * Registration error names share the prefix "create account-", with the step or screen after
     * the hyphen.
     */
    public static final String REGISTRATION_CREATE_ACCOUNT_EMAIL_ERROR = "create account-email";
    public static final String REGISTRATION_LOCATION_ERROR = "create account-find address";
    public static final String REGISTRATION_STEP_1_ERROR = "create account-step 1";
    public static final String REGISTRATION_STEP_2_ERROR = "create account-step 2";
    public static final String REGISTRATION_STEP_3_ERROR = "create account-step 3";
    public static final String REGISTRATION_STEP_4_ERROR = "create account-step 4";
    public static final String REGISTRATION_NO_CARD_TYPE = "create account-no card";
    public static final String REGISTRATION_SKIP_CARD_TYPE = "create account-skip card";
    public static final String REGISTRATION_PLUS_CARD_TYPE = "create account-plus card";
    public static final String REGISTRATION_VIRTUAL_CARD_TYPE = "create account-virtual card";
    /**
     * Three constants in this class hold "sign-in-start": this one,
     * REGISTRATION_EXISTING_EMAIL_SIGN_IN_EVENT_NAME and SIGN_IN_START_EVENT. Changing one changes
     * only the events that read it, so the three can drift apart.
     */
    public static final String REGISTRATION_SOCIAL_LOGIN_NAVIGATE_EVENT = "sign-in-start";
    public static final String REGISTRATION_STEP_1_EVENT = "create-account-step1";
    public static final String REGISTRATION_STEP_2_EVENT = "create-account-step2";
    public static final String REGISTRATION_STEP_3_EVENT = "create-account-step3";
    public static final String REGISTRATION_CREATE_ACCOUNT_EVENT = "create-account-start";
    public static final String REGISTRATION_EXISTING_EMAIL_SIGN_IN_EVENT_NAME = "sign-in-start";
    public static final String REGISTRATION_CREATE_ACCOUNT_CATEGORY_VALUE = "create account";
    public static final String REGISTRATION_FORGOT_PASSWORD_COMPONENT_NAME = "forgot password";
    public static final String REGISTRATION_ACCOUNTS_CATEGORY_VALUE = "accounts";
    public static final String REGISTRATION_NAVIGATION_CATEGORY_VALUE = "navigation";
    public static final String REGISTRATION_ACCOUNT_CREATED_EVENT = "account-created";

    /* Signin */
    public static final String SIGNIN_PAGE_NAME = "signin";
    public static final String SIGN_IN_START_EVENT = "sign-in-start";
    public static final String SIGN_IN_CONTEXT = "sign in";
    public static final String SIGN_OUT_EVENT_NAME = "sign-out";
    public static final String MY_ACCOUNT_COMPONENT_NAME = "my account";
    /**
     * This value is camel-case with no space, unlike the labels around it, and sits under Signin
     * although its name starts with REGISTRATION.
     */
    public static final String REGISTRATION_ACCOUNT_SOURCE = "accountSource";
    public static final String REGISTRATION_ACCOUNT_CREATED_CONTEXT = "account created";
    public static final String CREATE_CARD = "create card";
    public static final String PLUS_CARD = "plus card";

    /* Store Locator */
    public static final String STORE_LOCATOR_COMPONENT_NAME = "store locator";
    public static final String STORE_LOCATOR_CATEGORY_VALUE = "store locator";
    public static final String STORE_LOCATOR_DETAILS_CATEGORY_VALUE = "stores";
    public static final String STORE_LOCATOR_STORE_DETAILS_COMPONENT_NAME = "store details";
    public static final String STORE_LOCATOR_DIRECTIONS_BUTTON_NAME = "directions";
    public static final String STORE_LOCATOR_FUEL_COMPONENT_NAME = "fuel";
    public static final String STORE_LOCATOR_SEARCH_AREA = "search this area";
    public static final String STORE_LOCATOR_CURRENT_LOCATION_SEARCH = "geolocation";
    public static final String STORE_LOCATOR_IN_MAP = "map view";
    public static final String STORE_LOCATOR_IN_LIST = "list view";
    public static final String VIEW_STORE_DETAILS_EVENT = "store-details-view";
    public static final String VIEW_STORE_DETAILS_ACTION = "view store details";
    public static final String STORE_LOCATOR_WEEKLYAD_BUTTON_NAME = "weekly ad";
    public static final String STORE_LOCATOR_SALEITEMS_BUTTON_NAME = "sale items";
    public static final String STORE_LOCATOR_PREFERRED_STORE_USAGE_CONTEXT = "update preferred store";
    public static final String STORE_LOCATOR_STORE_CHANGE_TYPE = "preferred";
    public static final String STORE_LOCATOR_MAKE_PREFERRED_STORE_EVENT = "select-store";
    public static final String STORE_LOCATOR_CLEAR_FILTERS_EVENT = "clear-all";
    public static final String STORE_LOCATOR_CLEAR_FILTERS_CATEGORY ="tool";
    public static final String STORE_LOCATOR_CLEAR_FILTERS_ACTION ="clear all";
    /**
     * Page names are colon-separated paths that start with "app:", a format different from the
     * plain component names.
     */
    public static final String STORE_LOCATOR_FUEL_PAGENAME = "app:storelocator:fuel";
    public static final String STORE_LOCATOR_DETAIL_PAGENAME = "app:stores:detail";
    public static final String STORE_LOCATOR_STORES_PAGENAME = "app:storelocator:stores";

    /**
     * Store search uses the same spaced string for both usage context and action, while
     * STORE_SEARCH_EVENT is the hyphenated form.
     */
    public static final String STORE_SEARCH_USAGE_CONTEXT = "store search";
    public static final String STORE_SEARCH_EVENT = "store-search";
    public static final String STORE_SEARCH_ACTION= "store search";
    public static final String STORE_SEARCH_CREATE_ACCOUNT = "create account";

    /* Tap to call */
    public static final String TAP_TO_CALL_EVENT = "tap-to-call";
    public static final String TAP_TO_CALL_ACTION = "tap to call";
    public static final String TAP_TO_CALL_CONTEXT = "tap to call";
    /**
     * TOOLS_CATEGORY_VALUE, STORE_LOCATOR_CLEAR_FILTERS_CATEGORY and SURVEY_CATEGORY_VALUE all
     * hold "tool", but each is a separate constant.
     */
    public static final String TOOLS_CATEGORY_VALUE = "tool";

    /* Create Grocery List */
    public static final String START_MY_LIST_COMPONENT_NAME = "start my list";
    public static final String START_MY_CART_COMPONENT_NAME = "start my cart";
    public static final String PRODUCT_DETAILS = "product details";

    /* Update app */
    public static final String UPDATE_AVAILABLE_EVENT = "update-app";
    public static final String UPDATE_AVAILABLE_CATEGORY_VALUE = "alert";
    public static final String UPDATE_AVAILABLE_COMPONENT_NAME = "app version alert";
    public static final String UPDATE_AVAILABLE_USAGE_CONTEXT = "update app";

    /* Survey */
    public static final String SURVEY_COMPONENT_NAME = "order confirmation";
    public static final String SURVEY_ASK_EVENT = "take-survey";
    public static final String SURVEY_CATEGORY_VALUE = "tool";
    public static final String SURVEY_USAGE_CONTEXT = "take survey";
    public static final String DISMISS = "dismiss";
    public static final String VIEW_MORE_TIMES= "more times";

    /* Location Filters */
    public static final String LOG_LOCATION_USAGE_CONTEXT = "log location";
    public static final String PREFERRED_STORE_USAGE_CONTEXT = "preferred store";
    public static final String LOG_LOCATION_EVENT = "log-location";
    public static final String LOG_LOCATION_EVENT_CATEGORY = "location";
    public static final String LOG_LOCATION_CURRENT_LOCATION = "current location";

    /* My account */
    public static final String ACCOUNT_CATEGORY = "account";
    public static final String COUPONS_CATEGORY_VALUE = "coupons";
    /**
     * "navigation" also appears in HERO_CATEGORY, REGISTRATION_NAVIGATION_CATEGORY_VALUE and
     * CATEGORY_NAVIGATION. These are separate constants with the same value.
     */
    public static final String MENUBAR_CATEGORY_VALUE = "navigation";
    public static final String ACCOUNT_UPDATE_CATEGORY_VALUE = "communications";
    public static final String ACCOUNT_UPDATE_EVENT_NAME = "update-preferences";
    public static final String ACCOUNT_UPDATE_ACCOUNT_SECTION = "account information";
    public static final String ACCOUNT_UPDATE_ACCOUNT_SECTION_ALT_ID = "alt id";
    public static final String ACCOUNT_UPDATE_ACCOUNT_SECTION_SHOPPERS_CARD = "plus card";
    public static final String ACCOUNT_UPDATE_PERSONAL_INFORMATION = "personal information";
    public static final String ACCOUNT_UPDATE_USAGE_CONTEXT = "update preferences";

    /* Error values for my account */
    public static final String ACCOUNT_UPDATE_ERROR_NAME_PERSONAL_INFO = "account summary-Personal Information";
    public static final String ACCOUNT_UPDATE_ERROR_NAME_EMAIL = "account summary-email address";
    public static final String ACCOUNT_UPDATE_ERROR_NAME_ALT_ID = "account summary-alternate id numbers";
    public static final String ACCOUNT_UPDATE_ERROR_NAME_PLUS_CARD = "account summary-update plus card";
    public static final String ACCOUNT_UPDATE_ERROR_NAME_PASSWORD = "account summary-change password";

    /* Abandonment update */
    public static final String ACCOUNT_UPDATE_FIELD_ABANDONMENT_EVENT_NAME = "form-field-abandonment";
    public static final String ACCOUNT_UPDATE_FIELD_ABANDONMENT_ACTION = "form field abandonment";
    public static final String ACCOUNT_UPDATE_FIELD_ABANDONMENT_USAGE_CONTEXT = "form field abandonment";
    /**
     * Form field names are the labels reported for a form-field-abandonment event. Several share
     * values with usage contexts, such as "alt id" and "plus card".
     */
    public static final String ACCOUNT_UPDATE_FORM_FIELD_NAME_ADDRESS1 = "address 1";
    public static final String ACCOUNT_UPDATE_FORM_FIELD_NAME_ADDRESS2 = "address 2";
    public static final String ACCOUNT_UPDATE_FORM_FIELD_NAME_CITY = "city";
    public static final String ACCOUNT_UPDATE_FORM_FIELD_NAME_FIRST_NAME = "first name";
    public static final String ACCOUNT_UPDATE_FORM_FIELD_NAME_LAST_NAME = "last name";
    public static final String ACCOUNT_UPDATE_FORM_FIELD_NAME_HOME_PHONE = "home phone";
    public static final String ACCOUNT_UPDATE_FORM_FIELD_NAME_MOBILE_PHONE = "mobile phone";
    public static final String ACCOUNT_UPDATE_FORM_FIELD_NAME_STATE = "state";
    public static final String ACCOUNT_UPDATE_FORM_FIELD_NAME_ZIP_CODE = "zip code";
    public static final String ACCOUNT_UPDATE_FORM_FIELD_NAME_ALT_ID = "alt id";
    public static final String ACCOUNT_UPDATE_FORM_FIELD_NAME_PLUS_CARD = "plus card";
    public static final String ACCOUNT_UPDATE_FORM_FIELD_NAME_EMAIL = "new email address";
    public static final String ACCOUNT_UPDATE_FORM_FIELD_NAME_CURRENT_PASSWORD = "current password";
    public static final String ACCOUNT_UPDATE_FORM_FIELD_NAME_NEW_PASSWORD = "new password";
    public static final String ACCOUNT_UPDATE_FORM_FIELD_NAME_CONFIRM_PASSWORD = "confirm password";
    /**
     * Form names have the form "<screen>-<section>", with the hyphen as the separator.
     */
    public static final String ACCOUNT_UPDATE_FORM_NAME_PERSONAL_INFO = "account summary-personal information";
    public static final String ACCOUNT_UPDATE_FORM_NAME_ALT_ID = "add card-alt id";
    public static final String ACCOUNT_UPDATE_FORM_NAME_PLUS_CARD = "add card-plus card";
    public static final String ACCOUNT_UPDATE_FORM_NAME_ACCOUNT_INFO = "account summary-account information";

    public static final String ADDRESS_BOOK_ACCOUNT_SECTION = "address book";
    public static final String ADDRESS_BOOK_USAGE_CONTEXT = "address book";
    public static final String ADD_SPECIAL_INSTRUCTIONS_USAGE = "add special instructions";
    public static final String NAME_USAGE_CONTEXT = "name";
    public static final String MAILING_ADDRESS_USAGE_CONTEXT = "mailing address";
    public static final String EMAIL_ADDRESS_USAGE_CONTEXT = "email address";
    public static final String ALT_ID_USAGE_CONTEXT = "alt id";
    public static final String PLUS_CARD_USAGE_CONTEXT = "plus card";
    /**
     * The gift card usage context is "check balance", and its event form is "check-balance" in
     * GIFT_CARD_EVENT_NAME.
     */
    public static final String GIFT_CARD_USAGE_CONTEXT = "check balance";
    public static final String CHANGE_PASSWORD_USAGE_CONTEXT = "change password";
    public static final String BIOMETRIC_SIGN_IN_USAGE_CONTEXT = "biometric sign in";
    public static final String COMMUNITY_REWARDS_USAGE_CONTEXT = "community rewards";
    /**
     * This value is the same as COMMUNICATION_PUSH_PREFERENCE_USAGE_CONTEXT.
     */
    public static final String PUSH_NOTIFICATION_PREFERENCES_USAGE_CONTEXT = "push notification preferences";
    public static final String GIFT_CARD_EVENT_NAME = "check-balance";
    public static final String GIFT_CARD_SCAN_CARD = "scan card";
    public static final String GIFT_CARD_ENTER_CARD_INFO = "enter card info";
    public static final String GIFT_CARD_ANOTHER_CARD = "check another card";
    public static final String GIFT_CARD_TOOL_SCAN = "scan";
    public static final String GIFT_CARD_TOOL_MANUAL = "manual";

    public static final String COMMUNICATION_EMAIL_PREFERENCE_USAGE_CONTEXT = "email preferences";
    public static final String COMMUNICATION_PUSH_PREFERENCE_USAGE_CONTEXT = "push notification preferences";
    public static final String COMMUNICATION_TEXT_PREFERENCE_USAGE_CONTEXT = "text preferences";
    /**
     * The literal continues on the next line. It is one string constant, not a concatenation.
     */
    public static final String COMMUNICATION_ADVERTISING_PREFERENCE_USAGE_CONTEXT =
                                                                    "purchase-based advertising preferences";

    public static final String DELIVERY_ONBOARDING_NO_THANKS = "no thanks";
    public static final String DELIVERY_ONBOARDING_START_SHOPPING = "start shopping";

    /* Digital coupons */
    public static final String DIGITAL_COUPONS_COMPONENT_NAME = "digital coupons just for you";
    public static final String COUPON_PROMO_MODAL = "coupon promo modal";
    public static final String COUPON_VIEW_SCENARIO = "coupon-view";
    /**
     * "start-navigate" is also held by RX_CHECKOUT_START_NAV_EVENT and
     * RX_CHECKOUT_NOTIFICATIONS_EVENT.
     */
    public static final String START_NAVIGATE_SCENARIO = "start-navigate";
    /**
     * The constant name says "out of app", but the emitted value is "exit-app".
     */
    public static final String START_NAVIGATE_OUT_OF_APP_SCENARIO = "exit-app";
    public static final String EXIT_IN_STORE_EVENT = "exit-in-store";
    public static final String ENTER_IN_STORE_EVENT = "enter-in-store";
    public static final String CART_ADD_FROM_SEARCH_EVENT = "cart-add-from-search";
    public static final String PRODUCT_VIEW_FROM_SEARCH_EVENT = "product-view-from-search";
    public static final String VIEW_ALL_COUPONS_CONTEXT = "view all coupons";
    public static final String VIEW_COUPON_CONTEXT = "view coupon";
    /**
     * This context names clicklist FAQs but is grouped under digital coupons.
     */
    public static final String VIEW_CLICKLIST_FAQS = "view clicklist faqs";

    public static final String ESTIMATED_SUBTOTAL = "estimated subtotal";

    /* Product Details */
    public static final String PRODUCT_VIEW_SCENARIO = "product-view";
    public static final String VIEW_PRODUCT_CONTEXT = "view product";

    /* Sale items */
    public static final String SALE_ITEMS_COMPONENT_NAME = "sale items";
    public static final String VIEW_SALE_ITEMS_CONTEXT = "view sale items";
    public static final String VIEW_MORE_ITEMS_CONTEXT = "view more items";

    /*RX Cart*/
    public static final String RX_CHECKOUT_REMOVE_SCRIPT_COMPONENT = "rx cart";
    public static final String RX_CHECKOUT_REMOVE_SCRIPT_EVENT = "rx-remove-script";
    public static final String RX_CHECKOUT_REMOVE_SCRIPT_USAGE = "remove script";
    public static final String RX_CHECKOUT_REMOVE_SCRIPT_ACTION = "remove script";
    public static final String RX_CHECKOUT_START_EVENT = "rx-start-checkout";
    public static final String RX_CHECKOUT_START_NAV_EVENT = "start-navigate";
    public static final String RX_CHECKOUT_START_COMPONENT = "rx cart";
    public static final String RX_CHECKOUT_START_USAGE = "start checkout";
    public static final String START_FLOW = "start flow";
    public static final String CONTINUE_FLOW = "continue flow";
    public static final String COMPLETE_FLOW = "complete flow";
    public static final String OKAY_GOT_IT = "okay got it";

    //CHECKOUT
    /*RX Checkout Step 1*/
    public static final String RX_CHECKOUT_STEP1_COMPONENT = "rx checkout step 1";
    public static final String RX_CHECKOUT_STEP1_EVENT = "rx-continue-checkout-step1";
    /**
     * Step 1 and step 2 use the same usage value "continue checkout". They are told apart only by
     * their component and event values.
     */
    public static final String RX_CHECKOUT_STEP1_USAGE = "continue checkout";

    /*RX Checkout Step 2*/
    public static final String RX_CHECKOUT_STEP2_COMPONENT = "rx checkout step 2";
    public static final String PHONE_NUMBER_USAGE_CONTEXT = "phone number";
    public static final String RX_CHECKOUT_STEP2_EVENT = "rx-continue-checkout-step2";
    public static final String RX_CHECKOUT_STEP2_USAGE = "continue checkout";
    public static final String RX_CHECKOUT_STEP2_ADD_PAY_METHOD_COMPONENT = "rx checkout step 2";
    public static final String RX_CHECKOUT_STEP2_ADD_PAY_METHOD_USAGE = "add payment method";
    public static final String RX_CHECKOUT_STEP2_VIEW_PAY_METHOD_USAGE = "view payment method";
    /**
     * This page name sits in the Rx group but its path names clicklist checkout.
     */
    public static final String SELECT_CARD_PAGE = "app:checkout:clicklist:select-payment";
    public static final String CHECKOUT = "checkout";
    public static final String PAYMENT_CATEGORY = "payment";

    /*RX Checkout Step 3*/
    public static final String RX_CHECKOUT_STEP3_COMPONENT = "rx checkout step 3";
    /**
     * Step 3's event is "rx-submit-order", not a "continue-checkout-step3" form like steps 1 and
     * 2.
     */
    public static final String RX_CHECKOUT_STEP3_EVENT = "rx-submit-order";
    public static final String RX_CHECKOUT_STEP3_USAGE = "submit order";

    /*RX Checkout Notifications*/
    public static final String RX_CHECKOUT_NOTIFICATIONS_EVENT = "start-navigate";
    public static final String RX_CHECKOUT_NOTIFICATIONS_COMPONENT = "rx order confirmation";

    public static final String SELECT_PAYMENT_COMPONENT = "select payment";


        public static final String CATEGORY_NAVIGATION = "navigation";
        public static final String SEARCH_CONTEXT = "search";
        public static final String HOME_COMPONENT = "home";
        public static final String HOME_PAGE = "home";

        /**
         * ORDER_DATA is camel-case, while CART_DATA is a single lower-case word.
         */
        public static final String ORDER_DATA = "orderData";
        public static final String CART_DATA = "cart";
        public static final String REGEISTER_CARD = "register card";

        //Rx Add Script
        public static final String RX_ADDSCRIPT_START_EVENT = "addascript-start";
        public static final String RX_ADDSCRIPT_START_USAGE = "addascript start";

        public static final String RX_ADDSCRIPT_CONTINUE_EVENT = "addascript-continue";
        public static final String RX_ADDSCRIPT_SUBMIT_EVENT = "addascript-submit";
        public static final String RX_ADDSCRIPT_SUBMIT_USAGE = "addascript submit";

        //In Store Events
    public static final String IN_STORE_HEADER_VIEW_DETAIL_EVENT = "view-details";

    //Community Rewards
    public static final String COMMUNITY_REWARDS_COMPONENT_NAME = "community rewards";

    //Special Instructions
    public static final String EVENT_ADD_SPECIAL_INSTRUCTIONS = "add-special-instructions";
    /**
     * SPECIAL_INSTRUCTIONS_DETAILS repeats the value of PRODUCT_DETAILS.
     */
    public static final String SPECIAL_INSTRUCTIONS_CART = "cart";
    public static final String SPECIAL_INSTRUCTIONS_DETAILS = "product details";

    //Decline Subsitutions
    public static final String EVENT_DECLINE_SUBSTITUTIONS = "decline-substitutions";

    public static final String DECLINE_SUBS_USAGE = "decline substitutions";

    /**
     * This is the only value here that ends with an underscore.
     */
    public static final String ALLOW_SUBS_VALUE = "allowsubs_";

    //LogoutEvent
    public static final String MENUBAR_EXIT_APP_ACTION = "exit app";
    /**
     * "menubar" is one word, unlike the spaced component names elsewhere in this class.
     */
    public static final String MENUBAR_COMPONENT_NAME = "menubar";
}
