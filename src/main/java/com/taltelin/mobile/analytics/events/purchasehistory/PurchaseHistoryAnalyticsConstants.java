package com.taltelin.mobile.analytics.events.purchasehistory;

/**
 * Analytics constants for purchase history.
 */
public class PurchaseHistoryAnalyticsConstants {

    /**
     * Purchase history Adobe usageContext keys.
     */
    public static final String MY_PURCHASES = "my purchases";

    /**
     * Usage-context values are sent as literal strings, so changing any text here changes the
     * reported data.
     */
    public static final String PRODUCTS = "products";

    public static final String PAYMENT_CONTEXT = "payment";

    public static final String ORDER_SUMMARY_CONTEXT = "order summary";

    public static final String QUESTIONS_ABOUT_ORDER_CONTEXT =
            "questions about my order";

    public static final String PENDING_PURCHASES = "pending purchases";

    public static final String PAST_PURCHASES = "past purchases";

    /**
     * The constant name uses one spelling of "canceled" while the sent value uses "cancelled"; the
     * value is what gets reported.
     */
    public static final String CANCELED_PURCHASES = "cancelled purchases";

    public static final String BACK_TO_HOME_CONTEXT = "back to home screen";

    public static final String DIRECTIONS_TO_STORE_CONTEXT = "directions to store";

    public static final String WHEN_ARRIVE_CONTEXT = "when you arrive";

    public static final String WHATS_NEXT_CONTEXT = "what's next";

    public static final String ADD_TO_ORDER_NOW = "add to order now";

    public static final String ADD_TO_CALENDAR_CONTEXT = "add to calendar";

    public static final String TAP_TO_CALL_CONTEXT = "tap to call";

    /**
     * Same text as TAP_TO_CALL_CONTEXT but kept as a separate constant so action and context can
     * change independently.
     */
    public static final String TAP_TO_CALL_ACTION = "tap to call";

    public static final String ADD_TO_CALENDAR_ACTION = "add to calendar";

    public static final String MODIFY_ORDER_CONTEXT = "modify order";

    public static final String ADD_TO_CART_CONTEXT = "add to cart";

    public static final String REMOVE_FROM_CART_CONTEXT = "remove from cart";

    public static final String ADD_TO_CART_INCREMENT_CONTEXT =
            "add to cart increment";

    public static final String REMOVE_FROM_CART_DECREMENT_CONTEXT =
            "remove from cart decrement";

    public static final String ADD_CARD_CONTEXT = "add credit or debit card";

    public static final String MODIFY_ORDER_UPDATE_ORDER = "update order";

    public static final String CONTEXT_CONFIRM_MODIFICATION =
            "confirm modification";

    public static final String CANCEL_MODIFICATION = "cancel modifications";

    public static final String AGE_VERIFICATION = "age verification";

    public static final String SIGNIN_CONTEXT = "signin";

    public static final String DISPLAY_ALERT_CONTEXT = "display alert";

    //Adobe Analytics componentNames
    public static final String ORDER_CONFIRMATION_COMPONENT =
            "order confirmation";

    public static final String MODIFY_CONFIRMATION_COMPONENT =
            "modify confirmation";

    public static final String SUBMIT_ORDER_COMPONENT = "submit order";

    public static final String PRODUCT_DETAILS_COMPONENT = "product details";

    // Adobe Analytics event properties and default values.
    public static final String MODIFIABLE_BOOLEAN = "modifiable_%s";

    public static final String CATEGORY_PURCHASES = "purchases";

    public static final String STATUS_COMPLETED = "completed";

    public static final String PENDING_STATUS = "pending";

    public static final String MODIFICATION_TYPE_CANCEL_ORDER =
            "cancelorder";

    public static final String MODIFICATION_TYPE_UPDATE_ORDER =
            "updateorder";

    public static final String ALERT_MESSAGE_FORGOT_SOMETHING =
            "forgot to add something";

    public static final String ALERT_TYPE_PENDING_ORDER = "pending order";

    /**
     * Event names use hyphens, while usage contexts use spaces; VIEW_STORE_DETAILS_SCENARIO uses
     * underscores instead.
     */
    public static final String ADD_TO_CALENDAR_EVENT = "add-to-calendar";

    public static final String TAP_TO_CALL_EVENT = "tap-to-call";

    public static final String CART_ADD_SCENARIO = "cart-add";

    public static final String CART_REMOVE_SCENARIO = "cart-remove";

    public static final String EVENT_MODIFY_ORDER = "modify-order";

    public static final String ORDER_DETAILS_VIEW_SCENARIO = "order-details-view";

    public static final String VIEW_STORE_DETAILS_SCENARIO = "view_store_details";

    public static final String EVENT_CONFIRM_MODIFICATION = "confirm-modification";

    public static final String ADD_TO_CALENDAR_SCENARIO = "add-to-calendar";

    public static final String DISPLAY_ALERT_SCENARIO = "display-alert";

    /**
     * Three constants here share the value "purchases"; each is used for a different event field.
     */
    public final static String PURCHASES_COMPONENT_NAME = "purchases";

    public final static String PURCHASES_CATEGORY_VALUE = "purchases";

    public final static String VIEW_DIGITAL_RECEIPTS = "view digital receipt";

    public static final String ORDER_REMINDER_WIDGET_CONTEXT = "order reminder widget";
}
