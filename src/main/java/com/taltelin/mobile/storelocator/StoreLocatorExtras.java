package com.taltelin.mobile.storelocator;

/**
 * Constants so others can include info when building an intent for the store
 * selector
 */
public final class StoreLocatorExtras {

    /**
     * Intent extra marking that the call came from the list view.
     */
    public static final String LIST_VIEW = "storelocator.listview";
    
	/**
	 * Extra for the intent for the store detail view telling whether
	 * or not its buttons should be shown.
	 */
	public static final String SHOW_VIEW_WEEKLY_AD_BUTTON = "storelocator.showbuttons";
	
	/**
	 * Extra for the analytics setup object.
	 */
	public static final String EXTRA_ANALYTICS_SETUP = "storelocator.analytics.setup";

}
