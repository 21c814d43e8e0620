package com.taltelin.mobile.analytics;

/**
 * Page name constants used for analytics tagging.
 */
@SuppressWarnings("magicnumber")
public final class AnalyticsPageNames {

    /**
     * Every value in this class is a compile-time constant, so Java inlines it into the classes
     * that use it. After changing a value, those callers must be recompiled to pick up the new
     * text.
     */
    public static final String CUSTOMER_SERVICE = "app:customercomments";

    public static final String EMAIL_SUBSCRIPTION_PREFERENCES = "app:account:email-preferences";

    public static final String TEXT_MESSAGE_PREFERENCES = "app:account:text-preferences";

    public static final String PUSH_NOTIFICATION_PREFERENCES = "app:account:push-notification-preferences";

    public static final String ADVERTISING_PREFERENCES = "app:settings:advertising-preferences";

    /**
     * Same text as EMAIL_SUBSCRIPTION_PREFERENCES. Several constants in this class share a value
     * under different names. Editing one of them does not change the others, so screens that
     * report the same page stay consistent only if all the aliases are edited together.
     */
    public static final String EMAIL_MESSAGE_PREFERENCES = "app:account:email-preferences";

    /**
     * Unlike most constants here, this value is a plain label with no "app:" hierarchy. Code that
     * splits page names on ":" gets a single segment for it.
     */
    public static final String NOTIFICATIONS = "Notifications";

    public static final String VIDEO_DIALOG = "Video";

    public static final String APP_MESSAGE_CENTER = "app:messagecenter";

    public static final String APP_MESSAGE_CENTER_SETTINGS = "app:settings:messagecenter";

    public static final String TALTELIN_PAY = "app:krogerpay";

    public static final String TALTELIN_PAY_SIGNIN = "app:krogerpay:signin";

    public static final String TALTELIN_PAY_OVERVIEW = "app:krogerpay:overview";

    public static final String TALTELIN_PAY_PIN = "app:krogerpay:pin";

    public static final String TALTELIN_PAY_PAYMENT_INFO = "app:krogerpay:payment-info";

    public static final String TALTELIN_PAY_SETTINGS = "app:krogerpay:settings";

    public static final String TALTELIN_PAY_QR = "app:krogerpay:qr-code";

    public static final String APP_WELCOME_SCREEN = "app:welcome-screen";

    public static final String APP_FEEDBACK = "app:opinionlab";

    public static final String APP_ACCOUNT_NAME = "app:account:name";

    public static final String APP_ACCOUNT_PHONE = "app:account:phone";

    public static final String APP_ACCOUNT_ADDRESSES = "app:account:addresses";

    public static final String APP_ACCOUNT_PREFERRED_STORE = "app:account:preferred-store";

    public static final String APP_ACCOUNT_ALT_ID = "app:account:alt-id";

    public static final String APP_ACCOUNT_PLUS_CARD = "app:account:plus-card";

    /**
     * The account-creation steps are numbered 1 to 4 inside the value. A step added between them
     * needs its own distinct text to be reported separately.
     */
    public static final String APP_ACCOUNT_CREATE_STEP_1 = "app:account:create:step1";

    public static final String APP_ACCOUNT_CREATE_STEP_2 = "app:account:create:step2";

    public static final String APP_ACCOUNT_CREATE_STEP_3 = "app:account:create:step3";

    public static final String APP_ACCOUNT_CREATE_STEP_4 = "app:account:create:step4";

    public static final String APP_ACCOUNT_CREATE_PLUS_CARD = "app:account:create:plus-card";

    public static final String APP_ACCOUNT_CREATE_ENTER_ZIP = "app:account:create:zip-code";

    public static final String APP_ACCOUNT_CREATE_CARD = "app:account:create:create-card";

    /**
     * Same value as APP_ACCOUNT_ADDRESSES.
     */
    public static final String ADDRESS_BOOK_LIST = "app:account:addresses";

    public static final String ADDRESS_BOOK_ADD_ADDRESS = "app:account:addresses:add";

    public static final String ADDRESS_BOOK_EDIT_ADDRESS = "app:account:addresses:edit";

    public static final String ADDRESS_BOOK_SPLASH = "app:account:addresses-splash";

    public static final String MYPURCHASES_PAST_DETAILS = "app:mypurchases:past:orderdetails";

    /**
     * Alias of MYPURCHASES_PAST_DETAILS with identical text.
     */
    public static final String MYPURCHASES_PAST_ORDER_DETAILS = "app:mypurchases:past:orderdetails";

    public static final String MYPURCHASES_PENDING_DETAILS = "app:mypurchases:pending:orderdetails";

    public static final String MYPURCHASES_PENDING = "app:mypurchases:pending";

    public static final String MYPURCHASES_PAST = "app:mypurchases:past";

    /**
     * The value uses the spelling "cancelled" while the constant names use "CANCELED". The stored
     * text is what gets reported.
     */
    public static final String MYPURCHASES_CANCELED_DETAILS = "app:mypurchases:cancelled:orderdetails";

    public static final String MYPURCHASES_CANCELED = "app:mypurchases:cancelled";

    public static final String MYPURCHASES_UNAVAILABLE_ITEMS = "app:mypurchases:unavailable-items";

    public static final String MODIFY_REVIEW = "app:modifyorder:review";

    /**
     * Alias of MODIFY_REVIEW with identical text.
     */
    public static final String MODIFY_ORDER_REVIEW = "app:modifyorder:review";

    public static final String MODIFY_ORDER_CONFIRM = "app:modifyorder:confirm-changes";

    public static final String MODIFY_ORDER_PAYMENT = "app:modifyorder:payment";

    public static final String MODIFY_COMPLETE = "app:modifyorder:complete";

    public static final String MODIFY_COMPLETE_QUESTIONS = "app:modifyorder:questions-about-order";

    public static final String MY_PURCHASES_DETAILS = "app:mypurchases:detail";

    public static final String APP_SETTINGS = "app:settings";

    public static final String APP_MY_PLUS_CARD = "app:my-plus-card";

    public static final String MY_PRESCRIPTIONS_NEW_RX = "app:myprescriptions:new-rx";

    public static final String MY_PRESCRIPTIONS_TRANSFER_RX = "app:myprescriptions:transfer-rx";

    public static final String MY_PRESCRIPTIONS_PHARMACY_LOCATOR = "app:myprescriptions:pharmacy-locator";

    public static final String MY_PRESCRIPTIONS_SIGN_IN = "app:myprescriptions:signin";

    public static final String MY_PRESCRIPTIONS_EASY_FILL = "app:myprescriptions:easy-fill";

    public static final String MY_PRESCRIPTIONS = "app:myprescriptions";

    public static final String RX_CHECKOUT_CART = "app:pharmacy:rx-cart";

    public static final String RX_CHECKOUT_REFILL_FROM_LIST = "app:pharmacy:rx-refill-from-list";

    public static final String RX_ADD_SCRIPT = "app:pharmacy:add-script";

    /**
     * The pharmacy checkout steps carry their step number in the value, e.g. "checkout-step-1".
     * Reordering the flow does not renumber these values.
     */
    public static final String RX_CHECKOUT_STEP1 = "app:pharmacy:checkout-step-1";

    public static final String RX_CHECKOUT_STEP2 = "app:pharmacy:checkout-step-2";

    public static final String RX_CHECKOUT_STEP3 = "app:pharmacy:checkout-step-3";

    public static final String RX_CHECKOUT_ORDER_CONFIRMATION = "app:pharmacy:order-confirmation";

    public static final String PHARMACY = "app:pharmacy";

    /**
     * Same value as PHARMACY.
     */
    public static final String RX = "app:pharmacy";

    public static final String PHARMACY_MY_PRESCRIPTIONS = "app:pharmacy:my-prescriptions";

    public static final String CHECKOUT_ITEM_REVIEW = "app:checkout:clicklist:review";

    /**
     * Same value as CHECKOUT_ITEM_REVIEW and SUBMIT_ORDER. Events tagged with any of the three
     * report as one page.
     */
    public static final String CHECKOUT_REVIEW = "app:checkout:clicklist:review";

    public static final String WEEKLY_AD_MARKETPLACE_LIST_VIEW = "app:weeklyads:marketplace-listview";

    public static final String WEEKLY_AD_MARKETPLACE_PRINT_VIEW = "app:weeklyads:marketplace-printview";

    public static final String WEEKLY_AD_LIST_VIEW = "app:weeklyads:weeklyad-listview";

    public static final String WEEKLY_AD_PRINT_VIEW = "app:weeklyads:weeklyad-printview";

    public static final String WEEKLY_AD_DETAILS = "app:weeklyads:detail";

    public static final String WEEKLY_ADS = "app:weeklyads";

    public static final String PRODUCT_DESCRIPTION = "app:products:detail:romance";

    public static final String PRODUCT_CANT_FIND_ITEM = "app:products:detail:cant-find-item";

    public static final String PRODUCT_NUTRITION = "app:products:detail:nutrition";

    /**
     * Same value as PRODUCT_CANT_FIND_ITEM.
     */
    public static final String CANT_FIND_ITEM = "app:products:detail:cant-find-item";

    public static final String PRODUCT_DETAILS = "app:products:detail";

    public static final String LIST_SORT = "app:shopping:list:sort";

    public static final String CART_SORT = "app:shopping:cart:sort";

    public static final String COUPON_DETAILS = "app:coupon:detail";

    public static final String COUPON_FILTER = "app:coupon:sort";

    public static final String ALL_COUPONS_PAGE = "app:coupon:list:coupons";

    public static final String MY_COUPONS_PAGE = "app:coupon:list:mycoupons";

    /**
     * Ends in a colon so that a category or list name can be appended, e.g. "app:products:list:" +
     * "dairy" gives "app:products:list:dairy". It holds the same text as PRODUCT_LISTS_PAGES.
     */
    public static final String SEARCH_CATEGORY_PRODUCTS = "app:products:list:";

    public static final String QUALIFYING_COUPONS = "app:products:qualifying-coupons";

    public static final String COUPON_SEARCH = "app:search:coupons";

    public static final String RECIPE_DETAILS = "app:recipes:detail:information";

    public static final String RECIPE_SHOP_INGREDIENTS = "app:recipes:shop-ingredients";

    public static final String MY_RECIPES = "app:recipes:my-recipes";

    public static final String SUGGESTED_RECIPES = "app:recipes:suggested-recipes";

    public static final String RECIPES = "app:recipes";

    /**
     * Prefix form of LIST_OF_PRODUCT_LIST_PAGES. The trailing colon is part of the value, so
     * callers append a suffix directly and must not add their own separator.
     */
    public static final String PRODUCT_LISTS_PAGES = "app:products:list:";

    /**
     * Differs from PRODUCT_LISTS_PAGES only by the trailing colon. The two are not interchangeable
     * when compared with equals().
     */
    public static final String LIST_OF_PRODUCT_LIST_PAGES = "app:products:list";

    public static final String START_MY_LIST = "app:products:start-my-list";

    public static final String START_MY_CART = "app:products:start-my-cart";

    public static final String SALE_ITEMS = "app:products:my-sale-items";

    public static final String SHOPPING_LIST_MANAGE_LIST = "app:shopping:list:manage-lists";

    public static final String SHOPPING_LIST_ZERO_STATE = "app:shopping:list:zero";

    public static final String SHOPPING_LIST_NEW = "app:shopping:list";

    public static final String HOME_RESERVE_TIME = "app:home:reserve-time";

    public static final String HOME_CHANGE_TIME = "app:home:change-time";

    public static final String IN_STORE_HOME = "app:home:in-store";

    public static final String REGULARS_PAGE_NAME = "app:products:regulars";

    /**
     * Shares its value with REGULARS_PAGE_NAME, so both screens report under one page name.
     */
    public static final String WEEKLY_ITEMS_PAGE_NAME = "app:products:regulars";

    public static final String REGULARS_SEARCH_PAGE_NAME = "app:search:regulars";

    public static final String INTERNAL_SEARCH_FILTER_PAGE_NAME = "app:search:products:filter";

    public static final String SCANNED_ITEMS = "app:search:scan";

    public static final String PRODUCT_SEARCH = "app:search:products";

    public static final String WEEKLY_AD_SEARCH = "app:search:weeklyads";

    public static final String STORE_LOCATOR_STORES = "app:storelocator:stores";

    public static final String STORE_LOCATOR_FUEL = "app:storelocator:fuel";

    public static final String CLICKLIST_STORE_LOCATOR = "app:stores:clicklist-search";

    public static final String STORE_LOCATOR_STORE_SEARCH = "app:stores:search";

    public static final String STORE_LOCATOR_STORE_DEATILS = "app:stores:detail";

    public static final String FAMILY_OF_STORES = "app:family-of-stores";

    public static final String REWARDS = "app:pointssummary";

    public static final String REWARDS_MAIN_PAGE = "app:rewards:transactions";

    public static final String REWARDS_WELCOME_PAGE = "app:rewards:welcome";

    public static final String ONBOARDING_WELCOME = "app:onboarding:welcome";

    public static final String ACCOUNT_TEXT_PREFERENCES = "app:account:text-preferences";

    public static final String ACCOUNT_ADVERTISING_PREFERENCES = "app:settings:advertising-preferences";

    /**
     * Same value as ACCOUNT_ADVERTISING_PREFERENCES and ADVERTISING_PREFERENCES.
     */
    public static final String ACCOUNT_PURCHASE_BASED_ADVERTISING = "app:settings:advertising-preferences";

    public static final String ONBOARDING_CONTINUE = "app:onboarding:continue";

    public static final String CREATE_ACCOUNT = "app:account:create";

    public static final String LIST = "app:shopping:list";

    public static final String CART = "app:shopping:cart";

    public static final String HOME = "app:home";

    public static final String MENU_BAR = "app:menubar";

    /**
     * The MORE_* group uses plain-text labels rather than the colon-separated scheme.
     * MORE_STORE_DETAIL is the one exception.
     */
    public static final String MORE_CUSTOMER_SERVICE = "Customer Service";

    public static final String MORE_FAQS = "FAQs";

    public static final String MORE_STORE_LIST = "Store Locator Stores";

    public static final String MORE_FUEL_CENTERS_LIST = "Store Locator Fuel";

    public static final String MORE_STORE_MAP = "Store Home Map";

    public static final String MORE_FUEL_CENTERS_MAP = "Fuel Center Home Map";

    public static final String MORE_QRCODE = "QR Code Scan";

    public static final String MORE_ABOUT = "About";

    public static final String MORE_FEEDBACK = "Feedback";

    public static final String MORE_CUSTOMER_SURVEY = "Customer Satisfaction Survey";

    public static final String MORE_ABOUT_CREDITS = "Credits";

    /**
     * Equal to STORE_LOCATOR_STORE_DEATILS even though the other MORE_* constants use plain-text
     * labels.
     */
    public static final String MORE_STORE_DETAIL = "app:stores:detail";

    /**
     * The trailing space is part of the value, so a topic name can be appended directly: "FAQ " +
     * "Rewards" gives "FAQ Rewards".
     */
    public static final String MORE_FAQ_PREFIX = "FAQ ";

    public static final String FAQ_HOME = "app:topic:digital-faq";

    public static final String FAQ_REWARDS = "app:topic:rewards";

    public static final String FAQ_WEEKLY_ADS = "app:topic:advertisement";

    public static final String FAQ_SALE_ITEMS = "app:topic:sale-items";

    public static final String FAQ_LISTS = "app:topic:shopping-list";

    public static final String FAQ_STORES = "app:topic:stores";

    public static final String FAQ_PICKUP = "app:topic:clicklist-pickup";

    public static final String FAQ_DELIVERY = "app:topic:clicklist-delivery";

    public static final String FAQ_PRESCRIPTIONS = "app:topic:prescriptions";

    /**
     * Prefix shared by every FAQ_* topic constant in this class. For example, FAQ_PREFIX +
     * "search" equals FAQ_SEARCH. If this value changes, those constants keep their literal text
     * and stop matching it.
     */
    public static final String FAQ_PREFIX = "app:topic:";

    public static final String FAQ_REGISTRATION = "app:topic:digital-account";

    public static final String FAQ_SEARCH = "app:topic:search";

    public static final String FAQ_GENERAL = "app:topic:general";

    public static final String FAQ_COUPONS = "app:topic:digital-coupons";

    public static final String ORDER_SUMMARY = "app:checkout:order-summary";

    public static final String CHECKOUT_SELECT_PAYMENT = "app:checkout:clicklist:select-payment";

    public static final String CHECKOUT_STEP_3_SIGN_IN = "app:checkout:clicklist:signin";

    /**
     * The checkout step labels mix plain-text values like this one with colon-separated values
     * such as CHECKOUT_STEP_2. Both styles are compared as exact strings.
     */
    public static final String CHECKOUT_STEP_3 = "step 3 - payment";

    public static final String CHECKOUT_STEP_4 = "step 4 - order confirmation";

    /**
     * Same value as CHECKOUT_REVIEW. Submitting an order and reviewing it are reported as the same
     * page.
     */
    public static final String SUBMIT_ORDER = "app:checkout:clicklist:review";

    public static final String UNAVAILABLE_ITEMS_REPLACEMENT_ITEM_SEARCH =
            "app:checkout:clicklist:replacement-item-search";

    public static final String UNAVAILABLE_ITEMS_SUGGESTIONS =
        "app:checkout:clicklist:replacement-item-suggestions";

    public static final String MY_ACCOUNT = "app:account";

    public static final String MY_WALLET = "app:account:my-wallet";

    public static final String MY_WALLET_ADD_CARD = "app:account:my-wallet:add-card";

    public static final String MY_WALLET_EDIT_CARD = "app:account:my-wallet:edit-card";

    public static final String ACCOUNT_BRAND = "My Brand";

    public static final String ACCOUNT_SIGN_IN = "app:signin";

    public static final String ACCOUNT_CREATE_CARD = "app:account:create-card";

    public static final String ACCOUNT_CREATE_CARD_PLUS = "app:account:plus-card";

    public static final String ACCOUNT_CREATE_CARD_SUCCESS = "app:account:plus-card:success";

    public static final String CHECKOUT_COMPLETE_WHATS_NEXT = "app:checkout:clicklist:complete:whats-next";

    public static final String CHECKOUT_COMPLETE_WHEN_YOU_ARRIVE = "app:checkout:clicklist:complete:when-you-arrive";

    public static final String CHECKOUT_COMPLETE = "app:checkout:clicklist:complete";

    public static final String CHECKOUT_COMPLETE_PAYMENT = "app:checkout:clicklist:complete:payment";

    public static final String CHECKOUT_COMPLETE_QUESTIONS = "app:checkout:clicklist:questions-about-order";

    /**
     * Differs from CHECKOUT_STEP_2 only in letter case ("cartii" vs "cartII"). String equality is
     * case-sensitive, so the two count as distinct page names unless the receiver folds case.
     */
    public static final String CHECKOUT_CART2 = "app:checkout:clicklist:cartii";

    /**
     * Same letter-case distinction as CHECKOUT_CART2.
     */
    public static final String CHECKOUT_STEP_2 = "app:checkout:clicklist:cartII";

    public static final String CHECKOUT_STEP_1_UNAVAILABLE = "app:checkout:clicklist:unavailable-items";

    public static final String CHECKOUT_STEP_1_ITEM_RESOLUTION = "replacement item suggestions";

    /**
     * Same value as CHECKOUT_STEP_1_UNAVAILABLE.
     */
    public static final String UNAVAILABLE_ITEMS = "app:checkout:clicklist:unavailable-items";

    public static final String CHECKOUT_STEP_1_AGE_RESTRICTED = "age restricted items";

    public static final String ORDER_NOT_SUBMITTED = "app:checkout:order-not-submitted";

    public static final String ADDRESS_LIST = "app:checkout:delivery-address";

    public static final String ADDRESS_MAP = "app:checkout:delivery-address:add-address";

    public static final String ADDRESS_EDIT = "app:checkout:delivery-address:edit-address";

    public static final String INSTACART_CREATE_ACCOUNT = "app:checkout:clicklist:instacart-account";

    public static final String INSTACART_ACCOUNT_CONFIRMATION = "app:checkout:clicklist:instacart-account-confirmation";

    public static final String CHECKOUT_FULFILLMENT = "app:checkout:clicklist:fulfillment";

    public static final String LOCKER_PICKUP = "app:checkout:clicklist:locker-pickup";

    /**
     * Plain lowercase label. It is not the same string as HOME_CHANGE_TIME, which uses the
     * "app:home" hierarchy.
     */
    public static final String CHECKOUT_CHANGE_TIME = "change time";

    public static final String CHECKOUT_RESERVE_TIME = "reserve time";

    public static final String ACCOUNT_REGISTER_CARD = "app:account:register-card";

    /**
     * ACCOUNT_PLUS_CARD, ACCOUNT_UPDATE_PLUS_CARD, ACCOUNT_CREATE_CARD_PLUS and
     * APP_ACCOUNT_PLUS_CARD all hold this one value.
     */
    public static final String ACCOUNT_PLUS_CARD = "app:account:plus-card";

    public static final String ACCOUNT_PLUS_CARD_SCAN = "app:my-plus-card:scan-card";

    public static final String ACCOUNT_UPDATE_PLUS_CARD = "app:account:plus-card";

    public static final String ACCOUNT_UPDATE_EMAIL_ADDRESS = "app:account:email-address";

    public static final String ACCOUNT_UPDATE_ALT_ID = "app:account:alt-id";

    public static final String ACCOUNT_UPDATE_PERSONAL_INFO = "app:settings:personal-information";

    public static final String ACCOUNT_PROFILE_REWARDS = "Update Rewards Card";

    /**
     * Same value as ACCOUNT_UPDATE_EMAIL_ADDRESS.
     */
    public static final String ACCOUNT_PROFILE_EMAIL = "app:account:email-address";

    /**
     * Same value as ACCOUNT_UPDATE_PERSONAL_INFO.
     */
    public static final String ACCOUNT_PROFILE_INFO = "app:settings:personal-information";

    public static final String ACCOUNT_PROFILE_PASSWORD = "app:account:change-password";

    public static final String ACCOUNT_PROFILE_COMMUNITY = "app:account:community-rewards";

    public static final String ACCOUNT_REGISTER_STEP_ONE = "Step 1 - Select Store";

    public static final String ACCOUNT_FORGOT_PASSWORD = "app:forgot-password";

    public static final String ACCOUNT_FINGERPRINT_SIGNIN = "app:settings:biometric-sign-in";

    public static final String ACCOUNT_PHONE = "app:account:phone";

    /**
     * Same value as ACCOUNT_PROFILE_PASSWORD.
     */
    public static final String ACCOUNT_UPDATE_PASSWORD = "app:account:change-password";

    public static final String ACCOUNT_PREFERRED_STORE = "app:account:preferred-store";

    /**
     * The FEATURE_* and FEATURES_* labels are free-text names with spaces and mixed case.
     * FEATURES_GIFT_CARD_BALANCE is the exception and follows the "app:" scheme.
     */
    public static final String FEATURE_COUPON_SEARCH = "Coupon Search Results";

    public static final String FEATURE_WEEKLY_AD_SORT_SELECTED = "Ad Choose Sort";

    public static final String FEATURE_COUPON_SORT_SELECTED = "Coupon Choose Sort";

    public static final String FEATURES_YELLOW_TAG_HOME = "Sales Home";

    public static final String FEATURES_YELLOW_TAG_ITEM_DETAIL = "Sale Item Detail View";

    public static final String FEATURES_YELLOW_TAG_SALES = "Sale Item List";

    public static final String FEATURES_CIRCULAR_HOME = "Ads Home";

    public static final String FEATURES_WEEKLY_AD = "Ad View";

    public static final String FEATURES_WEEKLY_AD_ITEM_DETAIL = "Ad Item Detail View";

    public static final String FEATURES_CFIC_DEEP_SEARCH = "CFIC Search Results";

    public static final String FEATURES_REWARDS_HOME = "Rewards Home";

    public static final String FEATURES_REWARDS_FUEL = "Fuel Points Transactions";

    public static final String FEATURES_REWARDS_IWIRELESS = "i-wireless Rewards";

    public static final String FEATURES_REWARDS_COFFEE = "Coffee Club";

    /**
     * Same text as MORE_QRCODE.
     */
    public static final String FEATURES_QR_CODE = "QR Code Scan";

    public static final String FEATURES_COUPON_HOME_ALL_COUPONS = "Coupons All Coupons View";

    public static final String FEATURES_COUPON_HOME_MY_COUPONS = "Coupons My Coupons View";

    public static final String FEATURES_COUPON_DETAIL = "Coupon Item Detail View";

    /**
     * Extends GIFT_CARD_PAGE_NAME with one extra segment.
     */
    public static final String FEATURES_GIFT_CARD_BALANCE = "app:giftcardmall:gift-card-balance";

    public static final String FEATURES_LISTS_HOME = "Lists Home";

    public static final String FEATURES_LIST_ADD_LANDING = "List Add Landing";

    public static final String FEATURES_LIST_HISTORY = "List History";

    public static final String FEATURES_LIST_ITEM_DETAIL = "List Item Detail";

    public static final String FEATURES_LIST_SCAN = "List Scanner";

    public static final String FEATURES_LIST_SCAN_DETAILS = "List Scan Details";

    public static final String FEATURES_LIST_SCAN_NOT_FOUND = "List Scan Not Found";

    public static final String FEATURES_LIST_AISLE_FEEDBACK = "Aisle Location Feedback";

    public static final String FEATURES_LIST_START_MY_LIST = "List Start My List";

    /**
     * Written as one word, without the spacing used by the other FEATURES_LIST* labels.
     */
    public static final String FEATURES_LISTS_UNAUTHENTICATED = "Listsignin";

    public static final String NEW_FEATURE_ONBOARDING = "New Feature Onboarding";

    public static final String DELIVERY_ONBOARDING = "Delivery Onboarding";

    public static final String NEW_USER_ONBOARDING = "New User Onboarding";

    public static final String FILTER_AND_SORT = "Filter And Sort";

    public static final String INTERNAL_SEARCH_RESULTS_PAGE_NAME = "internal search results";

    public static final String SUBS_CONFIRMATION_PAGE_NAME = "app:subs:review-preferences";

    public static final String SUBS_LANDING_PAGE_NAME = "app:subs:overview";

    public static final String SUBS_COMPLETE_PAGE_NAME = "app:subs:complete";

    public static final String SUBS_EXPIRED_PAGE_NAME = "app:subs:link-expired";
    
    public static final String SUBS_SUBSTITUTED_PAGE_NAME = "app:subs:accept-or-reject";

    public static final String WALGREENS_WELCOME_PAGE_NAME = "app:welcome-walgreens-customer";

    public static final String UNDELIVERABLE_ITEMS_PAGE_NAME = "app:checkout:clicklist:undeliverable-items";

    public static final String GIFT_CARD_PAGE_NAME = "app:giftcardmall";

    public static final String SHOPPING_LIST = "List";

    public static final String MODIFY_ORDER = "modify order";

    public static final String NOTIFICATIONS_SUBSCRIPTIONS = "Email Preferences";

    /**
     * Same value as PUSH_NOTIFICATION_PREFERENCES.
     */
    public static final String NOTIFICATIONS_PUSH = "app:account:push-notification-preferences";

    /**
     * Same value as APP_SETTINGS.
     */
    public static final String SETTINGS = "app:settings";

    public static final String SETTINGS_SUPPORT_LOG = "app:settings:supportlog";

    public static final String SETTINGS_ABOUT = "app:settings:about";

    public static final String SETTINGS_CREDITS = "app:settings:about:credits";

    public static final String FULFILLMENT = "fulfillment";
}
