package com.taltelin.mobile.analytics.events.shoppinglist;

/**
 * Constants for the analytic values used within the shopping list
 */
public class ShoppingListAnalyticsValueConstants {
    /**
     * Suffixes: _UC for usage context, _EVENT for the event name, _CN for component name.
     */
    public static final String UNCHECK_ALL_UC = "uncheck all items";
    /**
     * ShoppingCheckUncheckEvent writes this same value as a literal "uncheckall". Change both
     * together.
     */
    public static final String UNCHECK_ALL_ITEM_INDEX = "uncheckall";
    public static final String UNCHECK_ALL_EVENT =  "uncheck-all-items";

    public static final String CHECK_ITEM_UC ="check item";
    public static final String CHECK_ITEM_EVENT = "check-item";

    public static final String UNCHECK_ITEM_UC ="uncheck item";
    public static final String UNCHECK_ITEM_EVENT = "uncheck-item";

    public static final String REMOVE_ALL_ITEM_INDEX = "removeall";
    public static final String REMOVE_ALL_UC = "remove from list";

    public static final String VIEW_LIST_UC = "view list";
    public static final String REMOVE_CHECKED_ITEMS_UC = "remove checked items";
    public static final String CANT_FIND_ITEM_CN = "cant find item";

    public static final String STORE_LOCATOR_UC = "store locator";
    public static final String MENU_BAR_CN = "menubar" ;
    public static final String MANAGE_LIST_UC = "view all lists";
    public static final String MANAGE_LIST_CN = "manage lists";
    public static final String LIST_REFRESH_EVENT = "list-refresh";
    public static final String LIST_REFRESH_UC = "refresh";
    public static final String SORT_EVENT_CATEGORY =  "sort";
    /**
     * Used as app.event.primaryCategory for check/uncheck events. The add event writes "list"
     * directly.
     */
    public static final String LIST_EVENT_CATEGORY =  "list";
    public static final String NAVIGATION_EVENT_CATEGORY =  "navigation";
    public static final String ERROR_EVENT_CATEGORY =  "error";
    public static final String START_NAVIGATE_EVENT =  "start-navigate";
    public static final String LIST_REMOVE_CHECKED_EVENT =  "list-remove-checked-items";
    public static final String LIST_REMOVE_ITEM_EVENT =  "list-remove";
    public static final String LIST_REMOVE_ALL_EVENT =  "list-remove-all";
    /**
     * The trailing "1" is part of the value. ADD_ALL_CART_EVENT and ADD_ALL_CART_EVENT_TWO follow
     * the same numbering.
     */
    public static final String LIST_ADD_ALL_EVENT =  "list-add-all1";
    public static final String LIST_ADD_EVENT =  "list-add";
    public static final String LIST_ADD_FROM_SEARCH_EVENT =  "list-add-from-search";
    public static final String LIST_VIEW_LIST_EVENT =  "view-list";
    public static final String MY_LISTS_CN =  "my lists";
    public static final String ERROR_LIST =  "list error";
    public static final String ERROR_LOG_EVENT =  "log-error";
    public static final String ERROR_LOG_UC =  "log error";
    public static final String ERROR_ACTION =  "error";

    public static final String ADD_ITEMS_TO_LIST_FROM_CART_UC ="add items to list from cart";
    public static final String ADD_ITEMS_TO_LIST_FROM_REGULARS_UC = "add items to list from regulars";
    public static final String LIST_SORT_EVENT = "sort-list";
    public static final String SORT_LIST_UC =  "sort list";
    public static final String ADD_TO_CART_UC =  "add to cart";
    public static final String ADD_TO_CART_INCREMENT_UC =  "add to cart increment";
    public static final String LIST_CHECK_ALL =  "list_check all";

    public static final String LIST_UNCHECK_ALL =  "list_uncheck all";

    public static final String MENU_LIST_UC =  "more_shopping list";
    public static final String ADD_NEW_LIST_UC =  "add new list";
    public static final String ADD_NEW_LIST_EVENT =  "add-new-list";
    public static final String SHARE_LIST_UC =  "share list";
    public static final String DELETE_LIST_UC =  "delete list";
    public static final String LIST_SHARE_EVENT =  "list-share";
    public static final String DELETE_LIST_EVENT =  "delete-list";
    public static final String SUBMIT_FEEDBACK =  "submit-feedback";
    public static final String SUBMIT_FEEDBACK_UC =  "submit feedback";
    public static final String LIST_UPDATE_QUANTITY_EVENT =  "list-update-quantity";
    public static final String UPDATE_QUANTITY_DEC_UC =  "update quantity decrement";
    /**
     * The "UDDATE" spelling is part of the constant name; rename every reference together.
     */
    public static final String UDDATE_QUANTITY_DEC_EVENTS =  "event41";
    public static final String ADD_TO_LIST_FROM_SEARCH_ACTION = "add to list from search";
    public static final String ADD_TO_LIST_ACTION = "add items to list" ;

    public static final String UPDATE_QUANTITY_INC_EVENTS =  "event40";
    /**
     * The "UDPDATE" spelling is part of the constant name; rename every reference together.
     */
    public static final String UDPDATE_QUANTITY_INC_UC =  "update quantity increment";
    /**
     * Must match the "&&events" value ShoppingListAddItemEvent writes as a literal.
     */
    public static final String ADD_EVENTS =  "event17,event40";
    public static final String REMOVE_CHECKED_EVENTS =  "event16,event41,event24";
    public static final String REMOVE_EVENTS =  "event16,event41";
    public static final String ADD_ALL_CART_EVENT =  "cart-add-all1";
    public static final String ADD_ALL_CART_EVENT_TWO =  "cart-add-all2";
    public static final String ADD_ALL_ITEM_INDEX ="addall";
    /**
     * Returned by ShoppingListAddItemEvent.getAction and also used there as its usageContext.
     */
    public static final String ADD_ITEMS_TO_LIST_UC =  "add items to list";
    /**
     * The trailing underscore is there so a count can be appended, for example "number of
     * lists_3".
     */
    public static final String NUMBER_OF_LISTS =  "number of lists_" ;
    public static final String EVENT_VIEW_COLLECTION = "view-collection";
    public static final String COMPLETE_LIST_MY_ACTION = "complete list";
    public static final String EVENT_NAME_COMPLETE_LIST = "complete-list";
    public static final String EVENT_NAME_REUSE_LIST = "reuse-list";
    public static final String USAGE_CONTEXT_VIEW_COLLECTION = "view collection";
    public static final String REUSE_LIST_MY_ACTION = "reuse list";
    public static final String CREATE_NEW_LIST = "create new list";
    public static final String PRODUCTS_EVENT_CATEGORY = "products" ;


}
