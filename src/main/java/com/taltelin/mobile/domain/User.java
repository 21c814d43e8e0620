package com.taltelin.mobile.domain;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.taltelin.mobile.MyApplication;
import com.taltelin.mobile.bootstrap.domain.BootstrapCache;
import com.taltelin.mobile.pharmacy.domain.easyfill.EasyFillRequestData;
import com.taltelin.mobile.pharmacy.domain.prescription.NewPrescriptionData;
import com.taltelin.mobile.pharmacy.domain.prescription.NewPrescriptionTransaction;
import com.taltelin.mobile.pharmacy.domain.prescription.TransferPrescriptionData;
import com.taltelin.mobile.pharmacy.domain.prescription.TransferPrescriptionTransaction;
import com.taltelin.mobile.preferredstore.UserStoreManager;
import com.taltelin.mobile.service.ApplicationActionService;
import com.taltelin.mobile.storelocator.domain.TaltelinStore;
import com.taltelin.mobile.user.domain.CustomerProfile;
import com.taltelin.mobile.user.domain.UserPid;
import com.taltelin.mobile.user.service.json.CustomerProfileEncoder;
import com.taltelin.mobile.user.service.json.CustomerProfileParser;
import com.taltelin.mobile.util.app.StringUtil;
import com.taltelin.mobile.util.banner.Banners;
import com.taltelin.mobile.util.json.JsonHelper;
import com.taltelin.mobile.util.log.Log;
import com.taltelin.mobile.util.preferences.PreferencesManager;

import java.io.ByteArrayInputStream;
import java.util.Date;

import org.apache.http.auth.Credentials;
import org.apache.http.auth.UsernamePasswordCredentials;

/**
 * A utility class that hosts support for accessing the authentication
 * information for the device's user.
 */
public class User {
	/** A key used to set and get the authentication status. */
	private static String PREFERENCE_LOGIN_STATUS = "loginStatus";

	/** A key used to set and get the userID. */
	private static String PREFERENCE_LOGIN_ID = "loginId";

	/** A preference key for read/write password. */
	private static String PREFERENCE_LOGIN_PASSWORD = "loginPassword";

	/** A preference key for read/write time of last successful login. */
	private static String PREFERENCE_LOGIN_LAST_SUCCESSFUL_SIGNIN = 
			"loginLastSuccessfulSignin";

	/** The preference key for setting and returning the last saved banner. */
	private static String PREFERENCE_BANNER_NAME = "bannerName";

	/** The preference key for setting and returning the last saved coupon sort 
	 * preferences. */
	private static String PREFERENCE_COUPON_SORT = "couponSort";

	/** The preference key for setting and returning the last saved circular sort 
	 * preferences. */
	private static String PREFERENCE_CIRCULAR_SORT = "circularSort";

	/** The preference key for setting and returning the last time 
	 * the shopping categories were refreshed. */
	private static String PREFERENCE_LAST_REFRESH_OF_SHOPPING_LIST_CATEGORIES 
	= "lastRefreshOfShoppingListCategories";

	/** The preference key for setting and returning the last saved shopping
	 * list refresh interval. */
	private static String PREFERENCE_SHOPPING_LIST_REFRESH_INTERVAL
	= "shoppingListRefreshInterval";

	/**
	 * The preference key for setting and returning the 
	 * "is end user authenticated and is shopper card present" value.
	 */
	private static String PREFERENCE_AUTHENTICATED_AND_HAS_SHOPPER_CARD 
	= "authenticatedAndHasShopperCard";

	/** The preference key for setting and returning the current shopper card. */
	private static String PREFERENCE_SHOPPER_CARD = "shopperCard";

	/** The preference key for setting and returning the current alternateID
	 * (store id). */
	private static String PREFERENCE_ALTERNATEID = "alternateID";

	/** The preference key for setting and returning the current customer profile. */
	private static String PREFERENCE_CUSTOMER_PROFILE = "customerProfile";

	/** Shopping List preference key section. */
	private static String PREFERENCE_SHOPPING_LIST_LAST_SHOW_HIDE_OPTION_USED 
	= "shoppingListLastShowHideOptionUsed";

	/** Shopping List preference key section. */
	private static String PREFERENCE_SHOPPING_LIST_CATEGORIES_TO_HIDE 
	= "shoppingListCategoriesToHide";

	/** Shopping List preference key section. */
	private static String PREFERENCE_SHOPPING_LIST_CATEGORIES_TO_SHOW 
	= "shoppingListCategoriesToShow";

	/** The preference key for setting and storing Transfer Prescription data. */
	private static String PREFERENCE_PHARMACY_TRANSFER_PRESCRIPTION 
	= "pharmacyTransferPrescription";

	/** The preference key for setting and storing New Prescription data. */
	private static String PREFERENCE_PHARMACY_NEW_PRESCRIPTION 
	= "pharmacyNewPrescription";

	/** The preference key for setting and storing Easy Fill data. */
	private static String PREFERENCE_PHARMACY_EASYFILL 
	= "pharmacyEasyFill";

	/** The preference key for setting and storing startup navigation type. */
	private static String PREFERENCE_STARTUP_FEATURE = "startupFeature";

	/**
	 * Clears all of the sensitive user information such as the user credentials
	 * and shopper card.
	 * 
	 * @param context
	 *            A context to be used to start a service.
	 */
	public static void signout(final Context context) {
		// Only login, card and startup keys are removed here. Banner, sort, shopping-list and
		// pharmacy preferences survive signout.
		PreferencesManager.remove(PREFERENCE_LOGIN_STATUS);
		PreferencesManager.remove(PREFERENCE_LOGIN_ID);
		PreferencesManager.remove(PREFERENCE_LOGIN_PASSWORD);
		PreferencesManager.remove(PREFERENCE_LOGIN_LAST_SUCCESSFUL_SIGNIN);
		PreferencesManager
		.remove(PREFERENCE_AUTHENTICATED_AND_HAS_SHOPPER_CARD);
		PreferencesManager.remove(PREFERENCE_SHOPPER_CARD);
		PreferencesManager.remove(PREFERENCE_STARTUP_FEATURE);

		/**
		 * This will remove the bootstrap cache.
		 */
		BootstrapCache.removeBootstrapTimestamp();

		/**
		 * Upon Signout, we want to store last viewed store to RecentStore
		 * Preference.
		 */
		UserStoreManager.populateLastViewedStoreOnSignOut();
		// Must run after populateLastViewedStoreOnSignOut, which reads the preferred stores this
		// call clears.
		UserStoreManager.clearPreferredStores();

		UserPid.resetUserPid();

		// The signout service starts only after local state is cleared, so its work sees a
		// signed-out user.
		Intent logoutIntent = ApplicationActionService
				.buildSignoutIntent(context);
		context.startService(logoutIntent);
	}

	/**
	 * Returns whether the user is authenticated.
	 * 
	 * @return {@code true} if the user is logged in, {@code false} otherwise.
	 */
	public static boolean isUserAuthenticated() {
		// This getter can also write: an authenticated user with no stored signin time gets the
		// current time recorded.
		boolean isUserAuthenticated = PreferencesManager.getBoolean(
				PREFERENCE_LOGIN_STATUS, false);
		if (isUserAuthenticated) {
			/**
			 * Record a signin time if none has been stored yet.
			 */
			if (!PreferencesManager
					.exists(PREFERENCE_LOGIN_LAST_SUCCESSFUL_SIGNIN)) {
				PreferencesManager.setLong(
						PREFERENCE_LOGIN_LAST_SUCCESSFUL_SIGNIN, new Date()
						.getTime());
			}
		}
		return isUserAuthenticated;
	}

	/**
	 * Returns the user name for the signed in user.
	 * 
	 * @return String containing the user name. This can be {@code null} if the
	 *         user is not signed in.
	 */
	public static String getUsername() {
		return PreferencesManager.getEncryptedString(PREFERENCE_LOGIN_ID);
	}

	/**
	 * Returns the password for the signed in user.
	 * 
	 * @return String containing the password. This can be {@code null} if the
	 *         user is not signed in.
	 */
	public static String getPassword() {
		return PreferencesManager.getEncryptedString(PREFERENCE_LOGIN_PASSWORD);
	}

	/**
	 * Returns the user's last successful sign in timestamp.
	 * 
	 * @return Date object containing the last successful signin date-time
	 *         stamp, or {@code null} if none is stored.
	 */
	public static Date getLastSuccessfulSignin() {
		Date lastSuccessfulSignIn;
		if (PreferencesManager
				.exists(PREFERENCE_LOGIN_LAST_SUCCESSFUL_SIGNIN)) {
			// Only read when the key exists, so a missing value gives null rather than a default
			// long.
			long lastDate = PreferencesManager
					.getLong(PREFERENCE_LOGIN_LAST_SUCCESSFUL_SIGNIN);

			lastSuccessfulSignIn = new Date(lastDate);
		} else {
			lastSuccessfulSignIn = null;
		}
		return lastSuccessfulSignIn;
	}

	/**
	 * Marks the user as authenticated.
	 * 
	 * @param context
	 *            Context within which to start the special Intent
	 */
	public static void setUserAuthenticated(final Context context) {
		// The status flag and the signin time are written together, so getLastSuccessfulSignin
		// reflects this signin.
		PreferencesManager.setBoolean(PREFERENCE_LOGIN_STATUS, true);
		PreferencesManager.setLong(PREFERENCE_LOGIN_LAST_SUCCESSFUL_SIGNIN,
				new Date().getTime());

		Intent intent = ApplicationActionService.buildSigninIntent(context);
		context.startService(intent);
	}

	/**
	 * Sets the user's credentials.
	 * 
	 * @param username
	 *            The user's username.
	 * @param password
	 *            The user's password.
	 */
	public static void setUserCredentials(final String username,
			final String password) {
		// The two values are stored independently. A failure between the calls can leave a new
		// username with the old password.
		PreferencesManager.setEncryptedString(PREFERENCE_LOGIN_ID, username);
		PreferencesManager.setEncryptedString(PREFERENCE_LOGIN_PASSWORD,
				password);
	}

	/**
	 * Retrieves the current user's banner. If there are no preferences stored,
	 * the default for the current application is returned.
	 * 
	 * @return Returns a Banners value which represents the type of banner for
	 *         the current app configuration and the current user's mobile
	 *         profile.
	 */
	public static Banners getBanner() {

		String bannerName = PreferencesManager.getString(PREFERENCE_BANNER_NAME);
		Banners result;

		// Both a missing and an empty stored name fall back to the default banner.
		if (TextUtils.isEmpty(bannerName)) {
			// no preferences stored. return default.
			result = getDefaultBanner();
		} else {
			try {
				// there is a preference stored
				result = Banners.valueOf(bannerName);
			} catch (IllegalArgumentException ex) {
				// A stored name that is not a Banners constant is logged and replaced by the
				// default; the bad value is left in storage.
				Log.e("User", "Unexpected banner preference: " + bannerName, ex);

				// returned an unexpected string
				result = getDefaultBanner();
			}
		}

		return result;
	}

	/**
	 * Return the default banner.
	 * 
	 * @return A banner relevant to the current App Config.
	 */
	public static Banners getDefaultBanner() {
		// Throws a NullPointerException if the application instance is not yet set.
		return MyApplication.instance.getDefaultBanner();
	}

	/**
	 * Set the user's current banner.
	 * 
	 * @param banner
	 *            Banner for the user's profile
	 */
	public static void setBanner(Banners banner) {
		// The enum's string form is stored, and getBanner reads it back with Banners.valueOf. A
		// null banner throws here.
		PreferencesManager
		.setString(PREFERENCE_BANNER_NAME, banner.toString());
	}

	/**
	 * Check to see if a user has an existing profile for current {@literal
	 * AppConfig}'s banner.
	 * 
	 * @return boolean true if profile exists
	 */
	public static boolean hasProfileForCurrentBanner() {
		TaltelinStore currentStore = UserStoreManager
				.getPreferredStoreForCurrentBanner();
		// True only when a preferred store exists for the current banner.
		return (currentStore != null);
	}

	/**
	 * Returns the current coupon sort preference.
	 * 
	 * @return An integer representing the coupon sort preference.
	 */
	public static int getCouponSortPreference() {
		// Returns 0 when no preference has been stored.
		return PreferencesManager.getInteger(PREFERENCE_COUPON_SORT, 0);
	}

	/**
	 * Sets the current coupon sort preference.
	 * 
	 * @param sort
	 *            An integer representing the coupon sort preference.
	 */
	public static void setSortPreference(int sort) {
		PreferencesManager.setInteger(PREFERENCE_COUPON_SORT, sort);
	}

	/**
	 * Returns the current circular sort preference.
	 * 
	 * @return An integer representing the circular sort preference.
	 */
	public static int getCircularSortPreference() {
		return PreferencesManager.getInteger(PREFERENCE_CIRCULAR_SORT, 0);
	}

	/**
	 * Sets the current circular sort preference.
	 * 
	 * @param sort
	 *            An integer representing the circular sort preference.
	 */
	public static void setCircularSortPreference(int sort) {
		PreferencesManager.setInteger(PREFERENCE_CIRCULAR_SORT, sort);
	}

	/**
	 * Returns the last time the shopping categories were refreshed from the
	 * server.
	 * 
	 * @return A long representing the time (in milliseconds) when the shopping
	 *         categories were last refreshed.
	 */
	public static long getLastRefreshOfShoppingListCategoriesPreference() {
		return PreferencesManager
				.getLong(PREFERENCE_LAST_REFRESH_OF_SHOPPING_LIST_CATEGORIES);
	}

	/**
	 * Sets the last time shopping list categories have been refreshed from the
	 * server.
	 * 
	 * @param lastRefreshedTime
	 *            A long representing the time (in milliseconds) when the
	 *            shopping categories were last refreshed
	 */
	public static void setLastRefreshOfShoppingListCategoriesPreference(
			long lastRefreshedTime) {
		PreferencesManager.setLong(
				PREFERENCE_LAST_REFRESH_OF_SHOPPING_LIST_CATEGORIES,
				lastRefreshedTime);
	}

	/**
	 * Clears the time shopping list categories have been refreshed from the
	 * server.
	 */
	public static void clearLastRefreshOfShoppingListCategoriesPreference() {
		PreferencesManager
		.remove(PREFERENCE_LAST_REFRESH_OF_SHOPPING_LIST_CATEGORIES);
	}

	/**
	 * A method to return the last saved shopping
	 * list refresh interval.
	 * 
	 * @return the saved interval, 90000 if none is stored
	 */
	public static int getShoppingListRefreshInterval() {
		// With nothing stored the interval is 90000.
		return PreferencesManager.getInteger(
				PREFERENCE_SHOPPING_LIST_REFRESH_INTERVAL, 90000);
	}


	/**
	 * A method to set the last saved shopping
	 * list refresh interval.
	 * 
	 * @param shoppingListRefreshInterval
	 *            the interval to store
	 */
	public static void setShoppingListRefreshInterval(
			int shoppingListRefreshInterval) {
		PreferencesManager.setInteger(
				PREFERENCE_SHOPPING_LIST_REFRESH_INTERVAL,
				shoppingListRefreshInterval);
	}

	/**
	 * Checks to see if the end user is authenticated
	 * and has a shopping card.
	 * 
	 * @return boolean indicating if user is currently authenticated and has a
	 *         shopper card
	 */
	public static boolean doesAuthenticatedEndUserHaveShoppingCard() {
		return PreferencesManager.getBoolean(
				PREFERENCE_AUTHENTICATED_AND_HAS_SHOPPER_CARD, false);
	}

	/**
	 * Sets the current "is user authenticated and has shopping card" preference.
	 * 
	 * @param hasShoppingCard
	 *            whether the authenticated user has a shopper card.
	 */
	public static void setAuthenticatedEndUserHasShoppingCard(
			boolean hasShoppingCard) {
		PreferencesManager
		.setBoolean(PREFERENCE_AUTHENTICATED_AND_HAS_SHOPPER_CARD,
				hasShoppingCard);
	}

	/**
	 * A method to return the stored shopper card value.
	 * 
	 * @return the stored shopper card
	 */
	public static String getShopperCard() {
		return PreferencesManager.getString(PREFERENCE_SHOPPER_CARD);
	}

	/**
	 * A method to set the current shopper card value.
	 * 
	 * @param shopperCard
	 *            A String representing the shopper card.
	 */
	public static void setShopperCard(final String shopperCard) {
		PreferencesManager.setString(PREFERENCE_SHOPPER_CARD, shopperCard);
	}

	/**
	 * A method to set the alternate ID (store id) for the logged in user.
	 * 
	 * @param alternateID
	 *            A String representing the alternate ID.
	 */
	public static void setAlternateID(final String alternateID) {
		PreferencesManager.setString(PREFERENCE_ALTERNATEID, alternateID);
	}

	/**
	 * A method to return the stored alternate ID (store id) value.
	 * 
	 * @return the stored alternate ID
	 */
	public static String getAlternateID() {
		return PreferencesManager.getString(PREFERENCE_ALTERNATEID);
	}

	/**
	 * A method to store the given CustomerProfile encoded as JSON.
	 * 
	 * @param profile
	 *            the customer profile to store.
	 */
	public static void setCustomerProfile(final CustomerProfile profile) {

		CustomerProfileEncoder encoder = new CustomerProfileEncoder(profile);
		String json = encoder.encode();
		PreferencesManager.setString(PREFERENCE_CUSTOMER_PROFILE, json);

	}

	/**
	 * A method to return the stored customer profile value.
	 * 
	 * @return the stored customer profile, or null if none is stored
	 */
	public static CustomerProfile getCustomerProfile() {

		String jsonProfile = PreferencesManager
				.getString(PREFERENCE_CUSTOMER_PROFILE);

		CustomerProfile results = null;
		// A null or empty stored string yields null without invoking the parser.
		if (jsonProfile != null && jsonProfile.length() > 0) {
			CustomerProfileParser parser = new CustomerProfileParser();
			// Uses the platform default charset for the bytes handed to the parser.
			parser.parse(new ByteArrayInputStream(jsonProfile.getBytes()));
			results = parser.getResults();
		}

		return results;
	}

	/**
	 * Checks to see if the stored customer profile has
	 * a shopper card number.
	 * 
	 * @return boolean indicating if the stored customer profile has a
	 *         shopper card
	 */
	public static boolean doesAuthenticatedEndUserHaveShoppingCardPerCustomerProfile() {
		CustomerProfile customerProfile = getCustomerProfile();
		// Unlike doesAuthenticatedEndUserHaveShoppingCard, this is derived from the stored profile
		// rather than the separate flag.
		return (customerProfile != null &&
				customerProfile.shopperCardNumber != null &&
				customerProfile.shopperCardNumber.length() != 0);
	}

	/**
	 * A method to return the last stored show/hide option used.
	 * 
	 * @return the stored option, "S" if none is stored
	 */
	public static String getShoppingListLastShowHideOptionUsed() {
		String preference = PreferencesManager.
				getString(PREFERENCE_SHOPPING_LIST_LAST_SHOW_HIDE_OPTION_USED);
		// Both null and empty values become "S".
		if (StringUtil.isEmpty(preference)) {
			preference = "S"; // show only = default
		}
		return preference;
	}

	/**
	 * A method to set the last known Show/Hide configuration
	 * used in the UI using Show/Hide shopping list option.
	 * 
	 * <p>
	 * [showLastUsed selection] Stores the user-selected show/hide option at 
	 * the time of their last use of the show/hide category functionality.
	 * Expected values can be "S" (for show only) or "H" (for hide)
	 * The value is kept even if the user has signed out of the app.
	 * </p>
	 * 
	 * @param showHideOptionSelected
	 *            Lastly used option "S" or "H"
	 */
	public static void setShoppingListLastShowHideOptionUsed(
			final String showHideOptionSelected) {

		PreferencesManager.
		setString(PREFERENCE_SHOPPING_LIST_LAST_SHOW_HIDE_OPTION_USED,
				showHideOptionSelected);
	}

	/**
	 * A method to return the stored list of hidden category
	 * (shopping list)(exclude list).
	 * 
	 * @return the stored list of hidden categories
	 */
	public static String getShoppingListCategoriesToHide() {
		return PreferencesManager
				.getString(PREFERENCE_SHOPPING_LIST_CATEGORIES_TO_HIDE);
	}

	/**
	 * A method to store a list of hidden categories to the local storage.
	 * 
	 * <p>
	 * [excludeList] Is the list of categories that the user has selected
	 * to exclude from the screen.
	 * 
	 * The value is kept even if the user has signed out of the app.
	 * </p>
	 * 
	 * @param shoppingListCategoriesToHide
	 *            manual entry of the complete value that has to be hidden.
	 */
	public static void setShoppingListCategoriesToHide(
			final String shoppingListCategoriesToHide) {

		PreferencesManager.setString(PREFERENCE_SHOPPING_LIST_CATEGORIES_TO_HIDE,
				shoppingListCategoriesToHide);
	}

	/**
	 * A method to return the stored list of show
	 * category (shopping list)(include list).
	 * 
	 * @return the stored list of shown categories
	 */
	public static String getShoppingListCategoriesToShow() {
		return PreferencesManager
				.getString(PREFERENCE_SHOPPING_LIST_CATEGORIES_TO_SHOW);
	}

	/**
	 * A method to store a list of selected categories to be shown 
	 * in the UI.
	 * 
	 * @param shoppingListCategoriesToShow
	 *            manual entry of the complete value that has to be shown.
	 */
	public static void setShoppingListCategoriesToShow(
			final String shoppingListCategoriesToShow) {

		PreferencesManager.setString(PREFERENCE_SHOPPING_LIST_CATEGORIES_TO_SHOW,
				shoppingListCategoriesToShow);
	}

	/**
	 * Used to get the user's stored TransferPrescriptionData.
	 * 
	 * @return TransferPrescriptionData for user.
	 */
	public static TransferPrescriptionData getTransferPrescriptionData() {

		// Whatever JsonHelper.parse returns for a missing preference is passed straight through.
		return JsonHelper.parse(PreferencesManager
				.getString(PREFERENCE_PHARMACY_TRANSFER_PRESCRIPTION),
				TransferPrescriptionData.class);

	}

	/**
	 * Sets the TransferPrescriptionData object.
	 * 
	 * @param dataToEncode
	 *            to set to preference is encoded to JSON.
	 */
	public static void setTransferPrescriptionData(
			TransferPrescriptionData dataToEncode) {

		String dataToSet = JsonHelper.encode(dataToEncode);

		PreferencesManager.setString(PREFERENCE_PHARMACY_TRANSFER_PRESCRIPTION,
				dataToSet);
	}

	/**
	 * Resets the stored TransferPrescriptionData to an empty transaction.
	 */
	public static void clearTransferPrescriptionData() {
		// Stores an empty transaction rather than removing the key, unlike
		// clearEasyFillRequestData.
		User.setTransferPrescriptionData(new TransferPrescriptionData(
				new TransferPrescriptionTransaction(), null, null));
	}

	/**
	 * Used to get the user's stored NewPrescriptionData.
	 * 
	 * @return NewPrescriptionData for user.
	 */
	public static NewPrescriptionData getNewPrescriptionData() {
		return JsonHelper.parse(PreferencesManager
				.getString(PREFERENCE_PHARMACY_NEW_PRESCRIPTION),
				NewPrescriptionData.class);
	}

	/**
	 * Sets the NewPrescriptionData object.
	 * 
	 * @param dataToEncode
	 *            data to set to preference is encoded to JSON.
	 */
	public static void setNewPrescriptionData(NewPrescriptionData dataToEncode) {
		String dataToSet = JsonHelper.encode(dataToEncode);
		PreferencesManager.setString(PREFERENCE_PHARMACY_NEW_PRESCRIPTION,
				dataToSet);
	}

	/**
	 * Resets the stored NewPrescriptionData to an empty transaction.
	 */
	public static void clearNewPrescriptionData() {
		User.setNewPrescriptionData(new NewPrescriptionData(
				new NewPrescriptionTransaction(), null, null));
	}

	/**
	 * Used to get the user's EasyFillRequestData.
	 * 
	 * @return EasyFillRequestData for user.
	 */
	public static EasyFillRequestData getEasyFillRequestData() {
		return JsonHelper.parse(PreferencesManager
				.getString(PREFERENCE_PHARMACY_EASYFILL), 
				EasyFillRequestData.class);
	}

	/**
	 * Sets the EasyFillRequestData object.
	 * 
	 * @param dataToEncode
	 *            data to set to preference is encoded to JSON.
	 */
	public static void setEasyFillRequestData(EasyFillRequestData dataToEncode) {
		String dataToSet = JsonHelper.encode(dataToEncode);
		PreferencesManager.setString(PREFERENCE_PHARMACY_EASYFILL, dataToSet);
	}

	/**
	 * Removes the stored EasyFillRequestData.
	 */
	public static void clearEasyFillRequestData() {
		PreferencesManager.remove(PREFERENCE_PHARMACY_EASYFILL);
	}

	/**
	 * Returns the current startup feature. If the startup feature is not set,
	 * then it defaults to 1.
	 * 
	 * @return An integer representing the startup feature.
	 */
	public static int getStartupFeature() {
		int navigationId = PreferencesManager
				.getInteger(PREFERENCE_STARTUP_FEATURE);
		// A stored 0 is read as unset, so 0 can never be returned; both 0 and nothing stored give
		// 1.
		if (navigationId == 0) {
			navigationId = 1;
		}
		return navigationId;
	}

	/**
	 * Sets the startup feature preference.
	 * 
	 * @param navigationId
	 *            An integer representing the startup feature.
	 */
	public static void setStartupFeature(int navigationId) {
		PreferencesManager
		.setInteger(PREFERENCE_STARTUP_FEATURE, navigationId);
	}

	/**
	 * 
	 * This method encapsulates the isUserAuthenticated and 
	 * getUsername and getPassword methods.
	 * It is used to generate Credentials objects.
	 * 
	 * @return Credentials object which is then used for authentication,
	 *         or null if the user is not authenticated.
	 */
	public static Credentials getUserCredentials() {
		// Calls isUserAuthenticated, which may record a signin time as a side effect.
		return isUserAuthenticated() ? new UsernamePasswordCredentials(
				getUsername(), getPassword()) : null;
	}

}
