package com.taltelin.mobile.pharmacy.domain.repos;

import androidx.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.pharmacy.domain.authentication.MachineToken;
import com.taltelin.mobile.pharmacy.domain.authentication.PharmacyUser;
import com.taltelin.mobile.pharmacy.domain.patient.PPSRXAddress;
import com.taltelin.mobile.pharmacy.domain.patient.PPSRXAddressDetails;
import com.taltelin.mobile.pharmacy.domain.patient.PatientProfile;
import com.taltelin.mobile.pharmacy.domain.patient.UserRelationship;
import com.taltelin.mobile.pharmacy.domain.refills.RefillCartItem;
import com.taltelin.mobile.pharmacy.domain.refills.ShippingMethod;
import com.taltelin.mobile.pharmacy.refillslist.model.RefillsOrderModel;
import com.taltelin.mobile.util.json.JsonHelper;
import com.taltelin.mobile.util.log.Log;
import com.taltelin.mobile.util.preferences.PreferencesManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Implementation is responsible for storing and retrieving in-memory pharmacy user related data.
 */
public class InMemoryPharmacyUserRepoImpl implements PharmacyUserRepo, TaltelinContextProvider {

    public static final String PREFERENCE_PHARMACY_SIGNIN_STATUS = "preferencePharmacySigninStatus";
    public static final String PREFERENCE_PHARMACY_MENU_OPTION_SELECTED = "PREFERENCE_PHARMACY_MENU_OPTION_SELECTED";
    public static final String PREFERENCE_PHARMACY_SESSIONTOKEN_VALUE = "preferencePharmacySessiontokenValue";
    public static final String PREFERENCE_PHARMACY_MACHINETOKEN_VALUE = "preferencePharmacyMachinetokenValue";
    public static final String PREFERENCE_PHARMACY_REFILLS_FROMLIST_MAILORDER_REQUEST = "PREFERENCE_PHARMACY_REFILLS_FROMLIST_MAILORDER_REQUEST";
    public static final String PREFERENCE_PHARMACY_REFILLS_FACILITYID = "PREFERENCE_PHARMACY_REFILLS_FACILITYID";
    public static final String PREFERENCE_PHARMACY_REFILLS_FACILITYNUM = "PREFERENCE_PHARMACY_REFILLS_FACILITYNUM";
    public static final String PREFERENCE_PHARMACY_USERID = "preferencePharmacyUserid";
    public static final String PREFERENCE_PHARMACY_TRUSTED_USERS = "preferencePharmacyTrustedUsers";
    public static final String PREFERENCE_PHARMACY_EASYFILL_PHONENUMBER_CUSTOMER = "preferencePharmacyEasyfillPhonenumberCustomer";
    public static final String PREFERENCE_PHARMACY_EASYFILL_PHONENUMBER_PHARMACY = "preferencePharmacyEasyfillPhonenumberPharmacy";
    public static final String PREFERENCE_PHARMACY_PRESCRIPTION_RECENT_STATUS = "PREFERENCE_PHARMACY_PRESCRIPTION_RECENT_STATUS";
    /**
     * The trailing space is part of the stored preference key, so changing it would stop reading
     * the values already saved under the old key.
     */
    public static final String PREFERENCE_PHARMACY_PRESCRIPTION_RETAIL_STATUS = "PREFERENCE_PHARMACY_PRESCRIPTION_RETAIL_STATUS ";
    public static final String PREFERENCE_PHARMACY_PATIENT_SELECTOR_CUSTOMER_IS_RETAIL = "PREFERENCE_PHARMACY_PATIENT_SELECTOR_CUSTOMER_IS_RETAIL";
    public static final String PREFERENCE_PHARMACY_PATIENT_SELECTOR_IN_CUSTOMER_TYPE_MODE = "PREFERENCE_PHARMACY_PATIENT_SELECTOR_IN_CUSTOMER_TYPE_MODE";

    private static final String LOG_TAG = "InMemoryPharmacyUserRepoImpl";
    private TaltelinContext taltelinContext;

    // cache all the Pharmacy data we have
    private PharmacyUser pharmacyUser;
    private List<UserRelationship> userRelationships;
    private List<PatientProfile> patientProfiles;
    private int patientProfileIndexBeingUsed;
    private List<RefillCartItem> refillCartItems;
    private List<ShippingMethod> shippingMethods;
    private RefillsOrderModel refillsOrderModel;
    private Map<String, List<PPSRXAddress>> sharedAddressMap;

    public InMemoryPharmacyUserRepoImpl(TaltelinContext taltelinContext) {
        this.taltelinContext = taltelinContext;
    }

    @Override
    public TaltelinContext getTaltelinContext() {
        return taltelinContext;
    }

    /**
     * This gets the list of patient profiles (with addresses), creating an empty list if none is set.
     * @return the list of patient profiles
     */
    @Override
    public List<PatientProfile> getPatientProfiles() {
        // The empty list is kept in the field, so later additions to the returned list stay in the
        // cache. It is not passed through mapSharedAddresses.
        if (patientProfiles == null) {
            patientProfiles = new ArrayList<>();
        }
        return patientProfiles;
    }

    /**
     * This method sets the list of patient profile objects.
     *
     * @param patientProfiles the list of patient profile objects
     */
    @Override
    public void setPatientProfiles(List<PatientProfile> patientProfiles) {
        this.patientProfiles = patientProfiles;

        // Map the shared addresses of the new profiles
        mapSharedAddresses();
    }

    /**
     * This gets the list of shipping methods.
     * @return the list of shipping methods
     */
    @Override
    public List<ShippingMethod> getShippingMethods() {
        return shippingMethods;
    }

    /**
     * This sets the list of shipping methods.
     * @param shippingMethods the list of shipping methods
     */
    @Override
    public void setShippingMethods(List<ShippingMethod> shippingMethods) {
        this.shippingMethods = shippingMethods;
    }

    @Override
    public boolean areShippingMethodsCached() {
        // A null list and an empty list both count as not cached.
        return this.shippingMethods != null && this.shippingMethods.size() > 0;
    }

    /**
     * This gets the patient profile index being used.
     * @return patient profile index being used
     */
    @Override
    public int getPatientProfileIndexBeingUsed() {
        return patientProfileIndexBeingUsed;
    }

    /**
     * This sets the patient profile index being used.
     * @param patientProfileIndexBeingUsed index being used
     */
    @Override
    public void setPatientProfileIndexBeingUsed(int patientProfileIndexBeingUsed) {
        this.patientProfileIndexBeingUsed = patientProfileIndexBeingUsed;
    }

    /**
     * Sets the default profile (see {@link #getDefaultProfile()}
     * as the patient profile index being used.
     */
    @Override
    public void setDefaultAsPatientProfileIndexBeingUsed() {
        // If no default profile is found, for example when the list is empty, indexOf returns -1
        // and that value is stored as the index; a null patientProfiles stores -1 as well.
        setPatientProfileIndexBeingUsed(patientProfiles != null ? patientProfiles.indexOf(getDefaultProfile()) : -1);
    }

    /**
     * This stores the pharmacy sign in status into the preferences.
     * @param signedIn boolean
     */
    @Override
    public void setPreferenceUserPharmacySignInStatus(boolean signedIn) {
        taltelinContext.getPreferencesManager().setBoolean(PREFERENCE_PHARMACY_SIGNIN_STATUS, signedIn);
    }

    /**
     * Is the pharmacy user logged in.
     * @return boolean
     */
    @Override
    public boolean isUserPharmacySignedIn() {
        // A missing preference reads as signed out.
        return taltelinContext.getPreferencesManager().getBoolean(PREFERENCE_PHARMACY_SIGNIN_STATUS, false);
    }

    /**
     * This gets the default user and checks it for a loyalty card.
     * @return true if loyalty card exists, false if not.
     */
    @Override
    public boolean defaultUserHasLoytaltyCard() {

        PatientProfile patientProfile = getDefaultProfile();
        if (patientProfile == null) {
            return false;
        }

        return patientProfile.hasLoyaltyCard();
    }

    /**
     * This gets the default user that should be displayed.
     * Default user is based upon the following priority
     * -Patient Profile with a relationship of Self
     * -Or the first Patient Profile where Primary is true
     * -Or the first Patient Profile in the list
     * @return the default patient profile object
     */
    @Override
    public PatientProfile getDefaultProfile() {
        PatientProfile defaultProfile = null;
        PatientProfile defaultProfileByRelationship = null;
        PatientProfile defaultProfileByPrimaryFlag = null;

        // A null patientProfiles gives a null result, because this reads the field directly instead of
        // calling getPatientProfiles. A Self profile ends the search at once. Before that, only
        // the first primary profile and the first profile seen are kept.
        if (patientProfiles == null) {
            return null;
        }
        for (PatientProfile patientProfile : patientProfiles) {
            if (patientProfile.isRelationshipSelf()) {
                defaultProfileByRelationship = patientProfile;
                break;
            }
            if (patientProfile.isPrimary() && defaultProfileByPrimaryFlag == null) {
                defaultProfileByPrimaryFlag = patientProfile;
            }
            if (defaultProfile == null) {
                defaultProfile = patientProfile;
            }
        }

        // The priority is Self, then the first primary profile, then the first profile. For
        // example, with [child, primary spouse, self], the result is self. With [child, primary
        // spouse], the result is spouse.
        if (defaultProfileByRelationship != null) {
            defaultProfile = defaultProfileByRelationship;
        }
        else if (defaultProfileByPrimaryFlag != null) {
            defaultProfile = defaultProfileByPrimaryFlag;
        }
        // The result is null when the list is empty.
        return defaultProfile;
    }

    /**
     * This gets the userId stored in preferences.
     * @return userId
     */
    @Override
    public String getPreferenceUserId() {
        // The user id, tokens, mail order request and trusted users are stored through the
        // encrypted string calls. Phone numbers, flags, menu option and facility values are stored
        // as plain preferences.
        return PreferencesManager.getEncryptedString(taltelinContext, PREFERENCE_PHARMACY_USERID);
    }

    /**
     * This sets the userId into preferences.
     * @param userId to store
     */
    @Override
    public void setPreferenceUserId(String userId) {
        PreferencesManager.setEncryptedString(taltelinContext, PREFERENCE_PHARMACY_USERID, userId);
    }

    /**
     * This gets the session token stored in preferences.
     * @return session token
     */
    @Override
    public String getPreferenceSessionTokenValue() {
        return PreferencesManager.getEncryptedString(taltelinContext, PREFERENCE_PHARMACY_SESSIONTOKEN_VALUE);
    }

    /**
     * This sets the session token into preferences.
     * @param sessionTokenValue to store in preferences
     */
    @Override
    public void setPreferenceSessionTokenValue(String sessionTokenValue) {
        PreferencesManager.setEncryptedString(taltelinContext, PREFERENCE_PHARMACY_SESSIONTOKEN_VALUE, sessionTokenValue);
    }

    /**
     * This gets the machine token stored in preferences.
     * @return machine token
     */
    @Override
    public String getPreferenceMachineTokenValue() {
        return PreferencesManager.getEncryptedString(taltelinContext, PREFERENCE_PHARMACY_MACHINETOKEN_VALUE);
    }

    /**
     * This sets the machine token into preferences.
     * @param machineTokenValue to store in preferences
     */
    @Override
    public void setPreferenceMachineTokenValue(String machineTokenValue) {
        PreferencesManager.setEncryptedString(taltelinContext, PREFERENCE_PHARMACY_MACHINETOKEN_VALUE, machineTokenValue);
    }

    /**
     * Gets the preference stored for mailorder request status from list
     * @return the mailorder info
     */
    @Override
    public String getPreferenceRefillsFromListMailorderRequest() {
        return PreferencesManager.getEncryptedString(taltelinContext, PREFERENCE_PHARMACY_REFILLS_FROMLIST_MAILORDER_REQUEST);
    }

    /**
     * Sets the preference stored for mailorder request status from list
     * @param mailorderInfo the mailorder info to save
     */
    @Override
    public void setPreferenceRefillsFromListMailorderRequest(String mailorderInfo) {
        PreferencesManager.setEncryptedString(taltelinContext, PREFERENCE_PHARMACY_REFILLS_FROMLIST_MAILORDER_REQUEST, mailorderInfo);
    }

    /**
     * Gets Easyfill customer phone number save in preferences (not encrypted)
     */
    @Override
    public String getEasyfillPhoneNumberCustomer() {
        return taltelinContext.getPreferencesManager().getString(PREFERENCE_PHARMACY_EASYFILL_PHONENUMBER_CUSTOMER);
    }

    /**
     * Sets Easyfill customer phone number into preferences (not encrypted)
     * @param easyFillPhoneNumberCustomer the easyfill number of the customer profile
     */
    @Override
    public void setEasyfillPhoneNumberCustomer(String easyFillPhoneNumberCustomer) {
        taltelinContext.getPreferencesManager().setString(PREFERENCE_PHARMACY_EASYFILL_PHONENUMBER_CUSTOMER, easyFillPhoneNumberCustomer);
    }

    /**
     * Gets Easyfill pharmacy phone number save in preferences (not encrypted)
     */
    @Override
    public String getEasyfillPhoneNumberPharmacy() {
        return taltelinContext.getPreferencesManager().getString(PREFERENCE_PHARMACY_EASYFILL_PHONENUMBER_PHARMACY);
    }

    /**
     * Sets Easyfill pharmacy phone number into preferences (not encrypted)
     * @param easyFillPhoneNumberPharmacy the pharmacy easyfill number of the customer profile
     */
    @Override
    public void setEasyfillPhoneNumberPharmacy(String easyFillPhoneNumberPharmacy) {
        taltelinContext.getPreferencesManager().setString(PREFERENCE_PHARMACY_EASYFILL_PHONENUMBER_PHARMACY, easyFillPhoneNumberPharmacy);
    }

    /**
     * Get if current prescription is retail
     * @return whether current prescription is retail flag
     */
    @Override
    public boolean getCurrentPrescriptionIsRetail() {
        return taltelinContext.getPreferencesManager().getBoolean(PREFERENCE_PHARMACY_PRESCRIPTION_RETAIL_STATUS, false);
    }

    /**
     * Sets whether current prescription is retail into preferences(not encrypted)
     * @param isRetail flag if prescription is retail
     */
    @Override
    public void setCurrentPrescriptionIsRetail(boolean isRetail) {
        taltelinContext.getPreferencesManager().setBoolean(PREFERENCE_PHARMACY_PRESCRIPTION_RETAIL_STATUS, isRetail);
    }

    /**
     * Get whether current prescription is a recent prescription
     * @return flag if current prescription is a recent prescription
     */
    @Override
    public boolean getCurrentPrescriptionIsRecent() {
        return taltelinContext.getPreferencesManager().getBoolean(PREFERENCE_PHARMACY_PRESCRIPTION_RECENT_STATUS, false);
    }

    /**
     * Sets whether current prescription is a recent prescription(not encrypted)
     * @param isRecent if the current prescription is a recent prescription
     */
    @Override
    public void setCurrentPrescriptionIsRecent(boolean isRecent) {
        taltelinContext.getPreferencesManager().setBoolean(PREFERENCE_PHARMACY_PRESCRIPTION_RECENT_STATUS, isRecent);
    }

    /**
     * Get whether the patient selector is in customer type mode
     * @return flag if the patient selector is in customer type mode
     */
    @Override
    public boolean getPatientSelectorInCustomerTypeMode() {
        return taltelinContext.getPreferencesManager().getBoolean(PREFERENCE_PHARMACY_PATIENT_SELECTOR_IN_CUSTOMER_TYPE_MODE, false);
    }

    /**
     * Set whether the patient selector is in customer type mode
     * @param inCustomerTypeMode whether the PatientSelector is in customer type mode
     */
    @Override
    public void setPatientSelectorInCustomerTypeMode(boolean inCustomerTypeMode) {
        taltelinContext.getPreferencesManager().setBoolean(PREFERENCE_PHARMACY_PATIENT_SELECTOR_IN_CUSTOMER_TYPE_MODE, inCustomerTypeMode);
    }

    /**
     * Get whether the selected customer is retail
     * @return flag if customer is retail or not
     */
    @Override
    public boolean getPatientSelectorCustomerIsRetail() {
        return taltelinContext.getPreferencesManager().getBoolean(PREFERENCE_PHARMACY_PATIENT_SELECTOR_CUSTOMER_IS_RETAIL, false);
    }

    /**
     * Set whether the selected customer is retail
     * @param isRetail the flag if retail is true
     */
    @Override
    public void setPatientSelectorCustomerIsRetail(boolean isRetail) {
        taltelinContext.getPreferencesManager().setBoolean(PREFERENCE_PHARMACY_PATIENT_SELECTOR_CUSTOMER_IS_RETAIL, isRetail);
    }

    /**
     * This method maps, loops thru the list of patient profiles, to the map of shared addresses - {@link #sharedAddressMap}
     */
    private void mapSharedAddresses() {
        // With a null list, the map from the earlier list stays as it was.
        if (patientProfiles == null) {
            return;
        }

        // Create the shared address map, this will map shared addresses by the
        // account id and address id of each shared address. Addresses with the same
        // key are collected into one list.
        sharedAddressMap = new HashMap<>();
        for (PatientProfile p : patientProfiles) {
            if (p.getAddresses() == null) {
                continue;
            }
            for (PPSRXAddress address : p.getAddresses()) {
                // Only addresses flagged as shared go into the map. Non-shared addresses are never
                // updated through updateSharedAddressCache.
                if (!address.getSharedAddress()) {
                    // Don't worry about non-shared addresses
                    continue;
                }
                // This is a shared address.
                String key = buildSharedAddressMapKey(address);
                if (sharedAddressMap.containsKey(key)) {
                    sharedAddressMap.get(key).add(address);
                }
                else {
                    List<PPSRXAddress> addressList = new ArrayList<>();
                    addressList.add(address);
                    sharedAddressMap.put(key, addressList);
                }
            }
        }
    }

    /**
     * This method builds the{@link #sharedAddressMap} key.
     *
     * @param ppsrxAddress address
     * @return accountId+addressId
     */
    private String buildSharedAddressMapKey(PPSRXAddress ppsrxAddress) {
        // The key is the account id followed directly by the address id, with no separator. For
        // example, account "A1" and address "7" give "A17".
        return ppsrxAddress.getAccountId() + ppsrxAddress.getAddressId();
    }

    /**
     * This updates the {@link #sharedAddressMap}.
     * @param ppsrxAddress address
     */
    @Override
    public void updateSharedAddressCache(PPSRXAddress ppsrxAddress) {

        // Nothing happens until setPatientProfiles has built the map at least once.
        if (ppsrxAddress == null || sharedAddressMap == null) {
            return;
        }

        String key = buildSharedAddressMapKey(ppsrxAddress);

        // An address whose key was never mapped, such as a non-shared address, is ignored.
        if (sharedAddressMap.containsKey(key)) {

            // Every cached address under this key gets the new line, city, state, zip and country.
            // Profiles that hold those same address objects all show the edit without being
            // reloaded.
            for (PPSRXAddress addressFromMap : sharedAddressMap.get(key)) {
                PPSRXAddressDetails api = ppsrxAddress.getAddressDetails();
                PPSRXAddressDetails mapApi = addressFromMap.getAddressDetails();

                mapApi.setAddressLine1(api.getAddressLine1());
                mapApi.setAddressLine2(api.getAddressLine2());
                mapApi.setCity(api.getCity());
                mapApi.setState(api.getState());
                mapApi.setZipCode(api.getZipCode());
                mapApi.setCountry(api.getCountry());
            }
        }
    }

    /**
     * This method gets the pharmacy related menu option that has been selected.
     *
     * @return menu option
     */
    @Override
    public String getPreferenceMenuOptionSelected() {
        return taltelinContext.getPreferencesManager().getString(PREFERENCE_PHARMACY_MENU_OPTION_SELECTED);
    }

    /**
     * This method sets the pharmacy related menu option that has been selected.
     * The menuOption will be saved as a String.
     *
     * @param menuOption option
     */
    @Override
    public void setPreferenceMenuOptionSelected(String menuOption) {
        taltelinContext.getPreferencesManager().setString(PREFERENCE_PHARMACY_MENU_OPTION_SELECTED, menuOption);
    }

    /**
     * This sets the pharmacy cache data fields from the preference values, if they exist.
     */
    @Override
    public void setPharmacyCacheValuesFromPreferenceValues() {
        // A fresh user is built each time. Preferences that do not exist leave the matching field
        // unset, and a machine token object is created only when its value is stored.
        PharmacyUser pharmacyUser = new PharmacyUser();
        if (taltelinContext.getPreferencesManager().exists(PREFERENCE_PHARMACY_USERID)) {
            pharmacyUser.setUserId(getPreferenceUserId());
        }
        if (taltelinContext.getPreferencesManager().exists(PREFERENCE_PHARMACY_SESSIONTOKEN_VALUE)) {
            pharmacyUser.setSessionToken(getPreferenceSessionTokenValue());
        }
        if (taltelinContext.getPreferencesManager().exists(PREFERENCE_PHARMACY_MACHINETOKEN_VALUE)) {
            MachineToken machineToken = new MachineToken();
            machineToken.setValue(getPreferenceMachineTokenValue());
            pharmacyUser.setMachineToken(machineToken);
        }
        setPharmacyUser(pharmacyUser);
    }

    /**
     * User has just signed out. Clear relevant cache and preference fields.
     */
    @Override
    public void signOutOfPharmacy() {
        // The facility id removed here is removed again by setRefillCartItems(null). Setting the
        // profiles to null leaves the shared address map as it was.
        setPreferenceUserPharmacySignInStatus(false);
        taltelinContext.getPreferencesManager().remove(PREFERENCE_PHARMACY_USERID);
        taltelinContext.getPreferencesManager().remove(PREFERENCE_PHARMACY_MACHINETOKEN_VALUE);
        taltelinContext.getPreferencesManager().remove(PREFERENCE_PHARMACY_SESSIONTOKEN_VALUE);
        taltelinContext.getPreferencesManager().remove(PREFERENCE_PHARMACY_REFILLS_FACILITYID);
        setPharmacyUser(null);
        setRefillCartItems(null);
        setUserRelationships(null);
        setPatientProfiles(null);
    }

    /**
     * This method gets the list of trusted users stored in preferences.
     *
     * @return the list of trusted users
     */
    @Override
    public List<PharmacyUser> getListOfTrustedUsers() {
        List<PharmacyUser> listOfTrustedUsers = new LinkedList<>();
        String existingManyTrustedUsers = PreferencesManager.getEncryptedString(taltelinContext, PREFERENCE_PHARMACY_TRUSTED_USERS);
        // An empty stored string means no trusted users, and the new empty list is returned. The
        // stored string is expected to be non-null.
        if (existingManyTrustedUsers.length() > 0) {
            Type listType = TypeToken.getParameterized(List.class, PharmacyUser.class).getType();
            // The stored value is a JSON array of PharmacyUser, the same form written by
            // addUserToListOfTrustedUsers and removeUserFromListOfTrustedUsers.
            listOfTrustedUsers = JsonHelper.parse(existingManyTrustedUsers, listType);
        }
        Log.v(LOG_TAG, "number of currently trusted users:" + listOfTrustedUsers.size());
        return listOfTrustedUsers;
    }

    /**
     * This method checks if the userId being passed in is already in our list of Trusted Users
     *
     * @param userId to check if in list
     */
    @Override
    public PharmacyUser checkIfUserIsAlreadyInTrustedList(String userId) {

        List<PharmacyUser> listOfTrustedUsers = getListOfTrustedUsers();
        if ((listOfTrustedUsers != null) && (listOfTrustedUsers.size()) > 0) {
            Log.v(LOG_TAG, "checking to see if <" + userId + "> is already in current trusted users list of size:" + listOfTrustedUsers.size());
            for (PharmacyUser pharmacyUser : listOfTrustedUsers) {
                // An empty or null userId never matches, on either side.
                if (!StringUtils.isEmpty(userId) && !StringUtils.isEmpty(pharmacyUser.getUserId()) && pharmacyUser.getUserId().equals(userId)) {
                    Log.v(LOG_TAG, "user is already in trusted users list");
                    return pharmacyUser;
                }
            }
        }
        Log.v(LOG_TAG, "user is not in trusted users list");
        return null;
    }

    /**
     * This method adds the given user to our list of Trusted Users
     */
    @Override
    public void addUserToListOfTrustedUsers(PharmacyUser pharmacyUser) {

        List<PharmacyUser> listOfTrustedUsers = getListOfTrustedUsers();

        Log.v(LOG_TAG, "adding <" + pharmacyUser.getUserId() + "> to current trusted users list of size:" + listOfTrustedUsers.size());
        // Duplicates are not checked here, so callers should use checkIfUserIsAlreadyInTrustedList
        // first. The whole list is re-encoded and stored again.
        listOfTrustedUsers.add(pharmacyUser);
        String jsonizedList = JsonHelper.encode(listOfTrustedUsers);

        PreferencesManager.setEncryptedString(taltelinContext, PREFERENCE_PHARMACY_TRUSTED_USERS, jsonizedList);
    }

    /**
     * This method removes the user with the given userId from our list of Trusted Users
     *
     * @param userId the userId to remove from Trusted Users
     */
    @Override
    public void removeUserFromListOfTrustedUsers(String userId) {

        List<PharmacyUser> listOfTrustedUsers = getListOfTrustedUsers();
        // i holds the index of the first match, or -1 if none is found, and j counts the position
        // while iterating.
        int i = -1;
        int j = -1;
        for (PharmacyUser pharmacyUser : listOfTrustedUsers) {
            j++;
            // Empty or null ids are never removed.
            if (!StringUtils.isEmpty(pharmacyUser.getUserId()) && !StringUtils.isEmpty(userId) && pharmacyUser.getUserId().equals(userId)) {
                i = j;
                break;
            }
        }

        if (i >= 0) {
            Log.v(LOG_TAG, "removing entry " + i + " which has userId <" + listOfTrustedUsers.get(i).getUserId() + ">");

            // This removes by position, so only the first entry with that userId is removed.
            listOfTrustedUsers.remove(i);
            String jsonizedList = JsonHelper.encode(listOfTrustedUsers);

            PreferencesManager.setEncryptedString(taltelinContext, PREFERENCE_PHARMACY_TRUSTED_USERS, jsonizedList);
        } else {
            Log.v(LOG_TAG, "userId <" + userId + "> is not in the list of trusted users");
        }
    }

    /**
     * This initializes the refill cart - refillCartItems array list.
     */
    @Override
    public void initializeRefillCart() {
        Log.v(LOG_TAG, "initializeRefillCart is initializing a null cart");
        setRefillCartItems(new ArrayList<RefillCartItem>());
    }

    /**
     * Is refill cart empty.
     * @return true or false
     */
    @Override
    public boolean isRefillCartEmpty() {
        // A null cart counts as empty, so this check does not create the cart.
        return refillCartItems == null || refillCartItems.size() == 0;
    }

    /**
     * Get pharmacy user.
     *
     * @return pharmacy user
     */
    @Override
    public PharmacyUser getPharmacyUser() {
        return pharmacyUser;
    }

    /**
     * Set pharmacy user.
     *
     * @param pharmacyUser pharmacy user
     */
    @Override
    public void setPharmacyUser(@Nullable PharmacyUser pharmacyUser) {
        this.pharmacyUser = pharmacyUser;
    }

    /**
     * Get refill cart items
     *
     * @return list of refill cart items
     */
    @Override
    public List<RefillCartItem> getRefillCartItems() {
        // The first read after the cart has been cleared creates an empty cart, and that also
        // removes the facility id.
        if (refillCartItems == null) {
            initializeRefillCart();
        }
        return refillCartItems;
    }

    @Override
    public void setRefillCartItems(List<RefillCartItem> refillCartItems) {
        // Replacing the cart always removes the stored pickup facility id. This also happens
        // through initializeRefillCart and the lazy creation in getRefillCartItems.
        this.refillCartItems = refillCartItems;
        // When CartItems set, we should also clear the facility id.
        taltelinContext.getPreferencesManager().remove(PREFERENCE_PHARMACY_REFILLS_FACILITYID);
    }

    /**
     * This method gets the array of relationships that the user has set up.
     * Its basically the array of all of the user's relationships and their personalId's.
     *
     * @return a list of UserRelationship objects
     */
    @Override
    public List<UserRelationship> getUserRelationships() {
        return userRelationships;
    }

    /**
     * This method sets the array of relationships that the user has set up.
     * Its basically the array of all of the user's relationships and their personalId's.
     *
     * @param userRelationships a list of UserRelationship objects
     */
    @Override
    public void setUserRelationships(List<UserRelationship> userRelationships) {
        if (userRelationships == null) {
            Log.v(LOG_TAG, "setUserRelationships setting Cache.userRelationships to null");
        }
        else {
            Log.v(LOG_TAG, "setUserRelationships setting Cache.userRelationships to size:" + userRelationships.size());
        }
        this.userRelationships = userRelationships;
    }

    /**
     * This stores the pharmacy facility id in a preference.
     *
     * @param pickupFacilityID facility id
     */
    @Override
    public void setPickupFacilityID(String pickupFacilityID) {
        taltelinContext.getPreferencesManager().setString(PREFERENCE_PHARMACY_REFILLS_FACILITYID, pickupFacilityID);
    }

    /**
     * This gets the pharmacy facility id previously stored into a preference.
     * @return facility id
     */
    @Override
    public String getPharmacyFacilityId() {
        return taltelinContext.getPreferencesManager().getString(PREFERENCE_PHARMACY_REFILLS_FACILITYID);
    }

    /**
     * This gets pharmacy facility number.
     * @return facility number
     */
    @Override
    public String getPickupFacilityNumber() {
        return taltelinContext.getPreferencesManager().getString(PREFERENCE_PHARMACY_REFILLS_FACILITYNUM);
    }

    /**
     * This stores the facility number in a preference.
     *
     * @param pharmacyNumber facility number
     */
    @Override
    public void setPickupFacilityNumber(String pharmacyNumber) {
        taltelinContext.getPreferencesManager().setString(PREFERENCE_PHARMACY_REFILLS_FACILITYNUM, pharmacyNumber);
    }

    /**
     * This logs the data for the pharmacy patient profile cache.
     * @param fragmentMessageString fragment message string
     */
    @Override
    public void logPharmacyCachePatientProfileData(String fragmentMessageString) {
        String messageString;

        // The index is logged before any check, so it may be -1 or stale.
        Log.v(fragmentMessageString, "Pharmacy cache patient profile selected profile index:" + getPatientProfileIndexBeingUsed());
        if (patientProfiles == null) {
            messageString = "Pharmacy cache patient profile " + "patientProfiles list is null";
            Log.v(fragmentMessageString, messageString);
            return;
        }
        // This reads the field directly, because it was checked for null above.
        Log.v(fragmentMessageString, "Pharmacy cache patient profile number of entries:" + getPatientProfiles().size());
        if (getPatientProfiles().size() == 0) {
            messageString = "Pharmacy cache patient profile " + "no patient profile entries";
            Log.v(fragmentMessageString, messageString);
            return;
        }
        PatientProfile patientProfile = getPatientProfileCacheBeingUsed();

        if (patientProfile.getAddresses() == null) {
            messageString = "Pharmacy cache patient profile " + "addresses is null";
            Log.v(fragmentMessageString, messageString);
        }
        else {
            Log.v(fragmentMessageString, "Pharmacy cache patient profile number of addresses:" + patientProfile.getAddresses().size());
        }
        if (patientProfile.getBillingInfos() == null) {
            messageString = "Pharmacy cache patient profile " + "billingInfos is null";
            Log.v(fragmentMessageString, messageString);
        }
        else {
            Log.v(fragmentMessageString, "Pharmacy cache patient profile number of billings:" + patientProfile.getBillingInfos().size());
        }
        Log.v(fragmentMessageString, "Pharmacy cache patient profile first name:" + patientProfile.getFirstName());
        Log.v(fragmentMessageString, "Pharmacy cache patient profile middle name:" + patientProfile.getMiddleName());
        Log.v(fragmentMessageString, "Pharmacy cache patient profile last name:" + patientProfile.getLastName());
        Log.v(fragmentMessageString, "Pharmacy cache patient profile relationshipType:" + patientProfile.getRelationshipType());

        Log.v(fragmentMessageString, "Pharmacy cache patient profile addressLine1:" + patientProfile.getAddressLineOne());
        Log.v(fragmentMessageString, "Pharmacy cache patient profile city:" + patientProfile.getCity());
        Log.v(fragmentMessageString, "Pharmacy cache patient profile state:" + patientProfile.getState());
        Log.v(fragmentMessageString, "Pharmacy cache patient profile zip:" + patientProfile.getZip());
        Log.v(fragmentMessageString, "Pharmacy cache patient profile mailOrder:" + patientProfile.getMailOrder());
    }

    /**
     * This gets the patient profile cache data
     * As determined by the getPatientProfileIndexBeingUsed()
     * @return profile being used or null if there is no pharmacy user or no patient profiles
     */
    @Nullable
    @Override
    public PatientProfile getPatientProfileCacheBeingUsed() {
        /* First we should see if we have any patientProfiles to check out.
         * If we don't just return right there.
         */
        if (pharmacyUser == null || patientProfiles == null || patientProfiles.size() == 0) {
            Log.v(LOG_TAG, "getPatientProfileCacheBeingUsed patientProfiles is null or empty");
            return null;
        }
        // The stored index is not checked here. It must lie within 0 and size minus one, or get
        // throws IndexOutOfBoundsException.
        return patientProfiles.get(getPatientProfileIndexBeingUsed());
    }

    @Override
    public RefillsOrderModel getRefillsOrderModel() {
        // The model is created lazily. Clearing it sets the field to null, so the next get returns
        // a new model.
        if (refillsOrderModel == null) {
            refillsOrderModel = new RefillsOrderModel();
        }
        return refillsOrderModel;
    }

    @Override
    public void clearRefillsOrderModel() {
        setRefillsOrderModel(null);
    }

    @Override
    public void setRefillsOrderModel(RefillsOrderModel refillsOrderModel) {
        this.refillsOrderModel = refillsOrderModel;
    }
}
