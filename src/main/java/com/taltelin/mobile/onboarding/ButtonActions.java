package com.taltelin.mobile.onboarding;

/**
 * String constants identifying onboarding button actions.
 * 
 */
public class ButtonActions {
    /**
     * The string to identify the "Next" button.
     */
    public static final String NEXT = "next";
    /**
     * The string used to identify the "Previous" button.
     */
    public static final String PREVIOUS = "previous";
    /**
     * The string used to identify the Shopping action.
     */
    public static final String SHOPPING_ACTION = "shopping";
    /**
     * The string used to identify the Home action.
     */
    public static final String HOME_ACTION = "home";
    /**
     * The string used to identify the Store Locator action.
     */
    public static final String STORE_LOCATOR_ACTION = "storelocator";
    /**
     * The string used to identify the Shopping List action.
     */
    public static final String LIST_ACTION = "list";
    /**
     * The string used to identify the Login action.
     */
    public static final String LOGIN_ACTION = "login";
}
