package com.taltelin.mobile.pharmacy.domain.authentication;

import com.taltelin.mobile.pharmacy.domain.patient.UserRelationship;
import com.taltelin.mobile.pharmacy.domain.refills.RefillCartItem;
import com.taltelin.mobile.util.json.JsonHelper;
import com.taltelin.mobile.util.log.Log;
import com.taltelin.mobile.util.preferences.PreferencesManager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;

/**
 * <b>Description:</b> Cache of user specific items.
 * 
 */
public class PharmacyUserCache {
    ///////////////////////////////////////////////////////////////////////////////////////
    //
    // CONSTANTS
    //
    ////////
    private static final String LOG_TAG = PharmacyUserCache.class.getSimpleName();

    /**
     * Preference constants
     */
    public static String PREFERENCE_PHARMACY_SIGNIN_STATUS = "preferencePharmacySigninStatus";
    public static String PREFERENCE_PHARMACY_TRUSTED_USERS = "preferencePharmacyTrustedUsers";
    public static String PREFERENCE_PHARMACY_USERID = "preferencePharmacyUserid";
    public static String PREFERENCE_PHARMACY_SESSIONTOKEN_VALUE = "preferencePharmacySessiontokenValue";
    public static String PREFERENCE_PHARMACY_MACHINETOKEN_VALUE = "preferencePharmacyMachinetokenValue";
    public static String PREFERENCE_PHARMACY_EASYFILL_PHONENUMBER_CUSTOMER
        = "preferencePharmacyEasyfillPhonenumberCustomer";
    public static String PREFERENCE_PHARMACY_EASYFILL_PHONENUMBER_PHARMACY
        = "preferencePharmacyEasyfillPhonenumberPharmacy";
    public static String PREFERENCE_PHARMACY_REFILLS_FACILITYID = "PREFERENCE_PHARMACY_REFILLS_FACILITYID";

    ///////////////////////////////////////////////////////////////////////////////////////
    //
    // STATIC VARIABLES
    //
    ////////
    /**
     * Cache object supporting sign-in within the Prescription screen flow
     */
    private static PharmacyUser pharmacyUser = null;

    /**
     * Cache object containing items added to refill cart
     */
    private static List<RefillCartItem> refillCartItems = null;

    /**
     * Cache object containing relationships for the signed-in pharmacy user
     */
    private static List<UserRelationship> userRelationships = null;

    ///////////////////////////////////////////////////////////////////////////////////////
    //
    // WRITE
    //
    ////////
    /**
     * Sets the user's login status.
     */
    public static void setPreferenceUserPharmacySigninStatus(boolean setSignedIn) {
        PreferencesManager.setBoolean(PREFERENCE_PHARMACY_SIGNIN_STATUS, setSignedIn);
    }

    /**
     * Returns the user's sign-in status.
     * 
     * @return true if the user is signed in to pharmacy, false if not.
     */
    public static boolean isUserPharmacySignedIn() {
        return PreferencesManager.getBoolean(PREFERENCE_PHARMACY_SIGNIN_STATUS, false);
    }

    public static String getPreferenceUserid() {
        return PreferencesManager.getEncryptedString(PREFERENCE_PHARMACY_USERID);
    }

    /**
     * Sets the userId for the current application user and stores it in local preferences.
     * 
     * @param userid
     */
    public static void setPreferenceUserId(String userid) {
        PreferencesManager.setEncryptedString(PREFERENCE_PHARMACY_USERID, userid);
    }

    public static String getPreferenceSessionTokenValue() {
        return PreferencesManager.getEncryptedString(PREFERENCE_PHARMACY_SESSIONTOKEN_VALUE);
    }

    public static void setPreferenceSessionTokenValue(String sessiontokenValue) {
        PreferencesManager.setEncryptedString(PREFERENCE_PHARMACY_SESSIONTOKEN_VALUE, sessiontokenValue);
    }

    public static String getPreferenceMachineTokenValue() {
        return PreferencesManager.getEncryptedString(PREFERENCE_PHARMACY_MACHINETOKEN_VALUE);
    }

    public static void setPreferenceMachineTokenValue(String machinetokenValue) {
        PreferencesManager.setEncryptedString(PREFERENCE_PHARMACY_MACHINETOKEN_VALUE, machinetokenValue);
    }
    
    public static String getEasyfillPhoneNumberCustomer() {
    	return PreferencesManager.getString(PREFERENCE_PHARMACY_EASYFILL_PHONENUMBER_CUSTOMER);
    }
    
    public static void setEasyfillPhoneNumberCustomer(String value) {
    	PreferencesManager.setString(PREFERENCE_PHARMACY_EASYFILL_PHONENUMBER_CUSTOMER, value);
    }
    
	public static String getEasyfillPhoneNumberPharmacy() {
    	return PreferencesManager.getString(PREFERENCE_PHARMACY_EASYFILL_PHONENUMBER_PHARMACY);
    }
    
    public static void setEasyfillPhoneNumberPharmacy(String value) {
    	PreferencesManager.setString(PREFERENCE_PHARMACY_EASYFILL_PHONENUMBER_PHARMACY, value);
    }


    /**
     * Builds a <code>PharmacyUser</code> from the stored preference values (user id, session token, machine token)
     * and sets it in the cache.
     */
    public static void setPharmacyCacheValuesFromPreferenceValues() {
    	// A new user object is always cached, even when no preference exists; in that case its
    	// user id, session token and machine token stay unset.
    	PharmacyUser pharmacyUser = new PharmacyUser();

    	// populate the cached pharmacyUser from preference values if they exist
    	if (PreferencesManager.exists(PREFERENCE_PHARMACY_USERID)) {
            pharmacyUser.setUserid(getPreferenceUserid());
        }
        if (PreferencesManager.exists(PREFERENCE_PHARMACY_SESSIONTOKEN_VALUE)) {
            pharmacyUser.setSessionToken(getPreferenceSessionTokenValue());
        }
        if (PreferencesManager.exists(PREFERENCE_PHARMACY_MACHINETOKEN_VALUE)) {
        	// The machine token is rebuilt holding only its stored value; no other field of it is
        	// kept in preferences.
        	MachineToken machineToken = new MachineToken();
        	machineToken.setValue(getPreferenceMachineTokenValue());
            pharmacyUser.setMachineToken(machineToken);
        }
    	
    	// set the resulting pharmacyUser in the Cache
        PharmacyUserCache.pharmacyUser = pharmacyUser;
    }
    
    /**
     * Sets values to indicate a user is not authenticated against pharmacy. Removes values associated with the user from
     * preferences.
     */
    public static void signOutOfPharmacy() {
        // The sign-in flag is cleared first, so isUserPharmacySignedIn reports false even while
        // the stored credentials below are still being removed.
        setPreferenceUserPharmacySigninStatus(false);
        PreferencesManager.remove(PREFERENCE_PHARMACY_USERID);
        PreferencesManager.remove(PREFERENCE_PHARMACY_MACHINETOKEN_VALUE);
        PreferencesManager.remove(PREFERENCE_PHARMACY_SESSIONTOKEN_VALUE);
        PreferencesManager.remove(PREFERENCE_PHARMACY_REFILLS_FACILITYID);
        pharmacyUser = null;
        // Going through setRefillCartItems also removes the pickup facility id again, so the cart
        // and its facility always reset together.
        setRefillCartItems(null);
    }
    
    /**
     * return list of trusted pharmacy users or empty list
     * 
     * @return the list of current trusted users (or an empty list)
     */
    public static List<PharmacyUser> getListOfTrustedUsers() {
    	// Starts as an empty list so callers get a size of zero, not null, when nothing is stored.
    	List<PharmacyUser> listToReturn = new LinkedList<PharmacyUser>();
        String encodedPharmacyTrustedUsers =
            PreferencesManager.getEncryptedString(PREFERENCE_PHARMACY_TRUSTED_USERS);
        // An empty stored string means no trusted users were ever saved, so parsing is skipped.
        if (encodedPharmacyTrustedUsers.length() > 0) {
            TypeReference<List<PharmacyUser>> typeReference = new TypeReference<List<PharmacyUser>>() {
            };
            // The parsed list replaces the empty default; if the parser returns null, the size
            // call below will fail.
            listToReturn = JsonHelper.parse(encodedPharmacyTrustedUsers, typeReference);
        }
        Log.v(LOG_TAG, "number of currently trusted users:" + listToReturn.size());
        return listToReturn;
    }
    
    /**
     * check the cached list of current trusted users for a given userId to see if that id is already in the list, if it
     * is, return the pharmacy user from the list (otherwise return null)
     * 
     * @param userIdToTest the userId to be searched for in the current list of trusted users
     * @return the current trusted pharmacy user entry which matches the userIdToTest (returns null if not in trusted
     *         list or input userId is null)
     */
    public static PharmacyUser checkIfUserIsAlreadyInTrustedList(String userIdToTest) {
    	List<PharmacyUser> currentList = getListOfTrustedUsers();
    	Log.v(LOG_TAG, "checking to see if <" + userIdToTest + "> is already in current trusted users list of size:" + currentList.size());
    	if (currentList.size() > 0) {
    		for (PharmacyUser oneUser : currentList) {
    			// The stored entry's user id is the receiver, so a null userIdToTest just fails to
    			// match, but an entry with a null id throws.
    			if (oneUser.getUserid().equals(userIdToTest)) {
    				Log.v(LOG_TAG, "user is already in trusted users list");
    				return oneUser;
    			}
    		}
    	}
    	
    	Log.v(LOG_TAG, "user is not in trusted users list");
    	return null;
    }
    
    public static void addUserToListOfTrustedUsers(PharmacyUser pharmacyUserToAdd) {
    	// Reads, appends and rewrites the whole list; nothing here checks for duplicates, so
    	// callers should use checkIfUserIsAlreadyInTrustedList first.
    	List<PharmacyUser> listToPersist = getListOfTrustedUsers();
    	Log.v(LOG_TAG, "adding <" + pharmacyUserToAdd.getUserid() + "> to current trusted users list of size:" + listToPersist.size());
   
    	listToPersist.add(pharmacyUserToAdd);
    	
        // The full list is written back encrypted under one key, replacing what was stored.
        String json = JsonHelper.encode(listToPersist);
        PreferencesManager.setEncryptedString(PREFERENCE_PHARMACY_TRUSTED_USERS, json);
    }
    
    /**
     * attempt to remove the user with the input userId from the list of trusted pharmacy users
     * 
     * @param userIdToRemove
     */
    public static void removeUserFromListOfTrustedUsers(String userIdToRemove) {
    	List<PharmacyUser> currentList = getListOfTrustedUsers();

    	int currentEntry = -1;
    	int entryWhereMatchingIdFound = -1;
    	// Only the first entry with a matching id is found and removed; later duplicates stay.
    	for (PharmacyUser oneUser : currentList) {
    		currentEntry++;
    		if (oneUser.getUserid().equals(userIdToRemove)) {
    			entryWhereMatchingIdFound = currentEntry;
    			break;
    		}
    	}
    	
    	if (entryWhereMatchingIdFound >= 0) {
    		Log.v(LOG_TAG, "removing entry " + entryWhereMatchingIdFound + " which has userId <" + currentList.get(entryWhereMatchingIdFound).getUserid() + ">");
    
    		// Removal is by index, so the position counted in the loop must match list order.
    		currentList.remove(entryWhereMatchingIdFound);
    		
	    	// Preferences are rewritten only when something was removed.
	    	String json = JsonHelper.encode(currentList);
	        PreferencesManager.setEncryptedString(PREFERENCE_PHARMACY_TRUSTED_USERS, json);
    	}
    	else {
    		Log.v(LOG_TAG, "userId <" + userIdToRemove +">" + " is not in the list of trusted users");
    	}
    }
    
	public static void initializeRefillCart() {
        Log.v(LOG_TAG, "initializeRefillCart is initializing a null cart");
        setRefillCartItems(new ArrayList<RefillCartItem>());
    }


    /**
     * Returns true if the refill shopping cart is empty.
     * 
     * @return True if empty.
     */
    public static boolean isRefillCartEmpty() {
        // A null cart, which is the state after sign-out, counts as empty.
        return ((getRefillCartItems() == null) || (getRefillCartItems().size() == 0));
    }

    ///////////////////////////////////////////////////////////////////////////////////////
    //
    // READ
    //
    ////////
    /**
     * Returns the pharmacy user for the current session.
     * 
     * @return The pharmacy user
     */
    public static PharmacyUser getPharmacyUser() {
        return pharmacyUser;
    }

    /**
     * Setter method for pharmacy user.
     * 
     * @param newPharmacyUser The pharmacy user.
     */
    public static void setPharmacyUser(PharmacyUser newPharmacyUser) {
    	pharmacyUser = newPharmacyUser;
    }

    /**
     * Returns refill cart items for the current session.
     * 
     * @return refill cart items
     */
    public static List<RefillCartItem> getRefillCartItems() {
        return refillCartItems;
    }

    /**
     * Set refill cart items for the current session.
     * 
     * @param refillCartItems refill cart items
     */
    public static void setRefillCartItems(List<RefillCartItem> refillCartItems) {
    	PharmacyUserCache.refillCartItems = refillCartItems;
    	// Any change to the cart, including a new empty one from initializeRefillCart, discards
    	// the stored pickup facility; setPickupFacilityID must be called after the cart is set,
    	// not before.
    	PreferencesManager.remove(PREFERENCE_PHARMACY_REFILLS_FACILITYID);
    }

    /**
     * Returns pharmacy relationships.
     * 
     * @return The pharmacy relationships list.
     */
    public static List<UserRelationship> getUserRelationships() {
        return userRelationships;
    }

    /**
     * Sets pharmacy relationships.
     * 
     * @param userRelationships The pharmacy relationships list
     */
    public static void setUserRelationships(List<UserRelationship> userRelationships) {
    	if (userRelationships == null) {
    		Log.v(LOG_TAG, "setUserRelationships setting Cache.userRelationships to null");
    	}
    	else {
    		Log.v(LOG_TAG, "setUserRelationships setting Cache.userRelationships to size:" + userRelationships.size());
    	}
        // The list is kept as given; later changes by the caller show up in the cache.
        PharmacyUserCache.userRelationships = userRelationships;
    }
    
    /**
     * Sets the facility identifier which indicates where the pharmacy wants the prescription picked up.
     * @param pickupFacilityId The pickup facility identifier.
     */
    public static void setPickupFacilityID(String pickupFacilityId) {
    	// Stored in plain preferences, not encrypted, and cleared by any setRefillCartItems call.
    	PreferencesManager.setString(PREFERENCE_PHARMACY_REFILLS_FACILITYID, pickupFacilityId);
    }

	public static String getPharmacyFacilityId() {
    	return PreferencesManager.getString(PREFERENCE_PHARMACY_REFILLS_FACILITYID);
	}
}
