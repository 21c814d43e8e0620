package com.taltelin.mobile.preferredstore;

import com.taltelin.mobile.digitalcoupons.domain.Coupon;
import com.taltelin.mobile.domain.User;
import com.taltelin.mobile.storelocator.domain.TaltelinStore;
import com.taltelin.mobile.storelocator.domain.StoreType;
import com.taltelin.mobile.storelocator.encoder.InternalTaltelinStoreEncoder;
import com.taltelin.mobile.util.banner.Banners;
import com.taltelin.mobile.util.log.Log;
import com.taltelin.mobile.util.preferences.PreferencesManager;

import java.util.Map;

/**
 * Set and retrieve data about stores tied to the current user.
 */
public class UserStoreManager {
    /**
     * Remove the stored preferred store for every banner.
     */
    public static void clearPreferredStores() {
        // Iterating every banner, not just the current one, guarantees no stale preferred store
        // survives for a banner the user is not on.
        Banners[] allBanners = Banners.values();

        for (Banners banner : allBanners) {
            String preferenceNameToUse = buildPreferredStorePreferenceKeyForBanner(banner);
            PreferencesManager.remove(preferenceNameToUse);
        }
    }

    /**
     * Clear the user's last viewed store
     */
    public static void clearLastViewedStore() {
        final Banners userBanner = User.getBanner();
        final String lastViewedKey = buildLastViewedStorePreferenceKeyForBanner(userBanner);
        PreferencesManager.remove(lastViewedKey);
    }

    /**
     * Populate the last viewed key with user's currently selected preferred store
     */
    public static void populateLastViewedStoreOnSignOut() {
        // Copies each banner's preferred store into its last viewed slot so the store stays
        // visible after sign-out clears the preferred ones; a missing preferred value is copied as
        // whatever the preferences return for an absent key.
        for (Banners banner : Banners.values()) {
            final String lastViewedKey = buildLastViewedStorePreferenceKeyForBanner(banner);
            final String preferredKey = buildPreferredStorePreferenceKeyForBanner(banner);

            String preferredStoreJson = PreferencesManager.getString(preferredKey);
            PreferencesManager.setString(lastViewedKey, preferredStoreJson);
        }
    }

    /**
     * Return the last viewed store for the current banner. Return preferred store if last viewed
     * store isn't available
     * 
     * @return TaltelinStore the stored last viewed store. If last viewed store is unavailable,
     *         return the user's preferred store.
     */
    public static TaltelinStore getStoreForCurrentBanner() {
        // Last viewed wins over preferred, so browsing a store overrides the account's preferred
        // store for lookups.
        TaltelinStore store = getLastViewedStoreForCurrentBanner();

        if (store == null) {
            store = getPreferredStoreForCurrentBanner();
        }
        return store;
    }

    /**
     * Read and parse the json preferences value for the last viewed store of the current banner
     * 
     * @return TaltelinStore the stored last viewed store. May be null if nothing is stored
     */
    public static TaltelinStore getLastViewedStoreForCurrentBanner() {
        String storeAsJson = PreferencesManager
                .getString(buildLastViewedStorePreferenceKeyForBanner(User.getBanner()));
        return InternalTaltelinStoreEncoder.decodeJsonIntoStore(storeAsJson);
    }

    /**
     * Set and save last viewed store information to the current banner context.
     * 
     * @param store
     *            the store to save as last viewed
     */
    public static void setLastViewedStoreForCurrentBanner(TaltelinStore store) {
        // Only banner stores are saved as last viewed; other store types are silently ignored and
        // leave the coupon cache untouched.
        if (StoreType.BANNER_STORE.equals(store.storeType)) {
            Banners currentBanner = User.getBanner();

            // determine the correct key
            Log.v("UserStoreManager", "setLastViewedStoreForCurrentBanner setting value to:"
                    + store.banner.bannerKey() + "/" + store.divisionNumber + "/"
                    + store.storeNumber);
            // The key uses the user's current banner, not store.banner, so a store of another
            // banner is filed under the current one.
            PreferencesManager.setString(
                    buildLastViewedStorePreferenceKeyForBanner(currentBanner),
                    InternalTaltelinStoreEncoder.encodeStoreToJson(store));
            // this is the case when the last viewed store has been changed clear the previous
            // coupon cache.
            Coupon.clearCachedCouponIndicator();
        }
    }

    /**
     * Verifies if the current banner has a preferred store set
     * 
     * @return true if the current banner has a preferred store, false otherwise
     */
    public static boolean userHasPreferredStoreForCurrentBanner() {
        // Any stored value that decodes to a store counts, even if it was saved for a different
        // banner.
        return getPreferredStoreForCurrentBanner() != null;
    }

    /**
     * Get the user preferred store per the current user banner
     * 
     * @return TaltelinStore the preferred store for new store lookups. May return null if none set
     */
    public static TaltelinStore getPreferredStoreForCurrentBanner() {
        // read the payload from the appropriate preference key
        String preferredStoreAsJson = PreferencesManager
                .getString(buildPreferredStorePreferenceKeyForBanner(User.getBanner()));

        // return the parsed data
        return InternalTaltelinStoreEncoder.decodeJsonIntoStore(preferredStoreAsJson);
    }

    /**
     * Set and save the specified TaltelinStore to the appropriate banner preference value
     * 
     * @param store
     *            the store to store
     */
    public static void setPreferredStoreForCurrentBanner(TaltelinStore store) {
        setPreferredStoreForBanner(User.getBanner(), store);
    }

    /**
     * Indicate the store the user desires to use as their default for all searches.
     * 
     * @param userBanner
     *            the banner for which to store the data
     * @param store
     *            the store to mark as default
     */
    public static void setPreferredStoreForBanner(Banners userBanner, TaltelinStore store) {
        // Overwrites any previous value for that banner; each banner holds at most one preferred
        // store.
        String preferenceNameToUse = buildPreferredStorePreferenceKeyForBanner(userBanner);
        // set the preference
        String valueToStore = InternalTaltelinStoreEncoder.encodeStoreToJson(store);
        PreferencesManager.setString(preferenceNameToUse, valueToStore);
    }

    /**
     * Constructs a preference key for the specified banner
     * 
     * @param userBanner
     *            the banner for which to build the preference key
     * @return the preference key
     */
    private static String buildPreferredStorePreferenceKeyForBanner(Banners userBanner) {
    	// Key format is "PreferredStore_" plus the enum name, e.g. "PreferredStore_TALTELIN";
    	// getAnyPreferredStore depends on this prefix, so change both together.
    	return "PreferredStore_" + userBanner.name();
    }

    /**
     * Constructs a preference key for the last viewed store for the specified banner
     * 
     * @param userBanner
     *            the banner for which to build the preference key
     * @return the preference key
     */
    private static String buildLastViewedStorePreferenceKeyForBanner(Banners userBanner) {
    	// Kept distinct from the preferred key prefix so the prefix scan in getAnyPreferredStore
    	// never picks up last viewed entries.
    	return "LastViewedStore_" + userBanner.name();
    }

    /**
     * Go through stored shared preferences and retrieve one preferred store
     * object. This is used as last resort when the app cannot determine
     * the user's banner.
     * 
     * @return The first preferred store found; null if no preferred store
     * exist
     */
    public static TaltelinStore getAnyPreferredStore() {
    	TaltelinStore preferredStore = null;
    	// Scans every stored preference; the map's iteration order is unspecified, so which
    	// banner's store is returned when several exist is not fixed.
    	Map<String, ?> sharedPreferenceEntry = PreferencesManager.getPreferences().getAll();
    	for (String sharedPreferenceKey : sharedPreferenceEntry.keySet()) {
    		if (sharedPreferenceKey.startsWith("PreferredStore_")) {
    			String storeJson = sharedPreferenceEntry.get(sharedPreferenceKey).toString();
    			preferredStore = InternalTaltelinStoreEncoder.decodeJsonIntoStore(storeJson);
    			// Stops at the first match even if it fails to decode, so a null result does not
    			// prove no preferred store exists.
    			break;
    		}
    	}
    	return preferredStore;
    }
}
