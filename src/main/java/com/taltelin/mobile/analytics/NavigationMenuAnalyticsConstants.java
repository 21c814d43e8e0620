package com.taltelin.mobile.analytics;

/**
 * Constants for the hamburger menu analytics
 */
public class NavigationMenuAnalyticsConstants {
	/**
	 * These values are the usage context strings that reach analytics, so changing one changes the
	 * reported data; the trailing comments give the menu item each one belongs to.
	 */
	public static final String MENU_NAV_INTERNAL_USAGE_CONTEXT_HOME = "home";			// Home
	public static final String MENU_NAV_INTERNAL_USAGE_CONTEXT_PLUS_CARD = "plus card";	// Plus Card
	public static final String MENU_NAV_INTERNAL_USAGE_CONTEXT_TALTELIN_PAY = "taltelin pay";	// Taltelin Pay
	public static final String MENU_NAV_INTERNAL_USAGE_CONTEXT_REWARDS = "rewards";		// Rewards
	public static final String MENU_NAV_INTERNAL_USAGE_CONTEXT_COUPONS = "coupons";		// Coupons
	public static final String MENU_NAV_INTERNAL_USAGE_CONTEXT_SALE_ITEMS = "sale items";// Sale Items
	/**
	 * My Account and Community Rewards share "account summary", so reports cannot tell them apart.
	 */
	public static final String MENU_NAV_INTERNAL_USAGE_CONTEXT_MY_ACCOUNT = "account summary";	// My Account
	public static final String MENU_NAV_INTERNAL_USAGE_CONTEXT_COMMUNITY_REWARDS = "account summary";	// Community Rewards
	public static final String MENU_NAV_INTERNAL_USAGE_CONTEXT_SETTINGS = "settings";	// Settings
	public static final String MENU_NAV_INTERNAL_USAGE_CONTEXT_MY_PURCHASES = "my purchases";	// My Purchases
	public static final String MENU_NAV_INTERNAL_USAGE_CONTEXT_MY_PRESCRIPTIONS = "my prescriptions";	// Prescriptions
	public static final String MENU_NAV_INTERNAL_USAGE_CONTEXT_RECIPES = "recipes";		// Recipes
	public static final String MENU_NAV_INTERNAL_USAGE_CONTEXT_WEEKLY_AD = "weekly ad"; // Weekly Ad
	public static final String MENU_NAV_INTERNAL_USAGE_CONTEXT_GIFT_CARD_MALL = "gift card mall"; // Gift Card Mall
	public static final String MENU_NAV_INTERNAL_USAGE_CONTEXT_STORES = "stores"; // Stores
	public static final String MENU_NAV_INTERNAL_USAGE_CONTEXT_FAQ = "faqs"; // FAQs
	public static final String MENU_NAV_INTERNAL_USAGE_CONTEXT_CUSTOMER_SERVICE = "customer service"; // Customer Service
	public static final String MENU_NAV_INTERNAL_USAGE_CONTEXT_FAMILY_OF_STORES = "family of stores"; // Family of Stores
	
	/**
	 * The EXTERNAL constants mark menu items that take the user outside the app's own screens, as
	 * opposed to the INTERNAL ones above.
	 */
	public static final String MENU_NAV_EXTERNAL_USAGE_CONTEXT_LITTLE_CLINIC = "little clinic"; // little clinic
	public static final String MENU_NAV_EXTERNAL_USAGE_CONTEXT_APP_FEEDBACK = "app feedback"; // app feedback
	public static final String MENU_NAV_EXTERNAL_USAGE_CONTEXT_OPT_UP = "opt up"; // Opt Up
	public static final String MENU_NAV_EXTERNAL_USAGE_CONTEXT_EXIT_APP = "exit app"; // Exit our app
	public static final String MENU_NAV_EXTERNAL_USAGE_CONTEXT_RECEIPT_SURVEY = "receipt survey"; // Receipt Survey
	public static final String MENU_NAV_EXTERNAL_USAGE_CONTEXT_TALTELIN_CREDIT_CARD = "taltelin credit card"; // Taltelin credit card
	/**
	 * The name says only DIRECT, but the reported value is "fred meyer direct".
	 */
	public static final String MENU_NAV_EXTERNAL_USAGE_CONTEXT_DIRECT = "fred meyer direct"; // Fred Meyer Direct
	public static final String MENU_NAV_EXTERNAL_USAGE_CONTEXT_WIRELESS_AIRTIME = "wireless airtime"; // Wireless Airtime
	public static final String MENU_NAV_EXTERNAL_USAGE_CONTEXT_FRED_MEYER_JEWELER = "fred meyer jewelers"; // Fred Meyer Jewelers
	public static final String MENU_NAV_EXTERNAL_USAGE_CONTEXT_DELI_BAKERY = "deli bakery"; // Deli / Bakery
	public static final String MENU_NAV_EXTERNAL_USAGE_CONTEXT_SHIP_TO_HOME = "ship to home"; // Ship to Home
	public static final String MENU_NAV_EXTERNAL_USAGE_CONTEXT_FLORAL = "floral"; // Floral
}
