package com.taltelin.mobile.pharmacy.domain.repos;

import androidx.annotation.Nullable;

import com.taltelin.mobile.pharmacy.domain.authentication.PharmacyUser;
import com.taltelin.mobile.pharmacy.domain.patient.PPSRXAddress;
import com.taltelin.mobile.pharmacy.domain.patient.PatientProfile;
import com.taltelin.mobile.pharmacy.domain.patient.UserRelationship;
import com.taltelin.mobile.pharmacy.domain.refills.RefillCartItem;
import com.taltelin.mobile.pharmacy.domain.refills.ShippingMethod;
import com.taltelin.mobile.pharmacy.refillslist.model.RefillsOrderModel;

import java.util.List;

/**
 * Holds the signed-in pharmacy user, patient profiles, refill cart and related preference values
 * shared across pharmacy screens.
 */
public interface PharmacyUserRepo {

    PharmacyUser getPharmacyUser();

    void setPharmacyUser(PharmacyUser pharmacyUser);

    List<UserRelationship> getUserRelationships();

    void setUserRelationships(List<UserRelationship> userRelationships);

    /**
     * Answers for the default user only; other patient profiles are not consulted.
     */
    boolean defaultUserHasLoytaltyCard();

    PatientProfile getDefaultProfile();

    List<RefillCartItem> getRefillCartItems();

    void setRefillCartItems(List<RefillCartItem> refillCartItems);

    void clearRefillsOrderModel();

    RefillsOrderModel getRefillsOrderModel();

    void setRefillsOrderModel(RefillsOrderModel order);

    boolean isRefillCartEmpty();

    void initializeRefillCart();

    List<ShippingMethod> getShippingMethods();

    void setShippingMethods(List<ShippingMethod> shippingMethods);

    boolean areShippingMethodsCached();

    boolean getCurrentPrescriptionIsRecent();

    void setCurrentPrescriptionIsRecent(boolean currentPrescriptionIsrecent);

    boolean getCurrentPrescriptionIsRetail();

    /**
     * Despite the parameter name, the value sets the retail flag, not the recent flag.
     */
    void setCurrentPrescriptionIsRetail(boolean currentPrescriptionIsrecent);

    boolean isUserPharmacySignedIn();

    void signOutOfPharmacy();

    String getPreferenceUserId();

    void setPreferenceUserId(String preferenceuserId);

    String getPreferenceSessionTokenValue();

    void setPreferenceSessionTokenValue(String sessionTokenValue);

    String getPreferenceMachineTokenValue();

    void setPreferenceMachineTokenValue(String macineTokenValue);

    String getEasyfillPhoneNumberCustomer();

    void setEasyfillPhoneNumberCustomer(String phoneNumber);

    String getEasyfillPhoneNumberPharmacy();

    void setEasyfillPhoneNumberPharmacy(String phoneNumber);

    String getPreferenceMenuOptionSelected();

    void setPreferenceMenuOptionSelected(String menuOptionSelected);

    /**
     * May return null when no patient profile is currently selected from the cache.
     */
    @Nullable
    PatientProfile getPatientProfileCacheBeingUsed();

    String getPreferenceRefillsFromListMailorderRequest();

    void setPreferenceRefillsFromListMailorderRequest(String faxOverride);

    List<PharmacyUser> getListOfTrustedUsers();

    /**
     * Looks a trusted user up by email; the result for an unknown email is left to the
     * implementation.
     */
    PharmacyUser checkIfUserIsAlreadyInTrustedList(String emailToCheck);

    void addUserToListOfTrustedUsers(PharmacyUser familyUser);

    void removeUserFromListOfTrustedUsers(String emailToCheck);

    String getPickupFacilityNumber();

    void setPickupFacilityNumber(String pickupFacilityNumber);

    boolean getPatientSelectorInCustomerTypeMode();

    void setPatientSelectorInCustomerTypeMode(boolean inCustomerTypeMode);

    void setPreferenceUserPharmacySignInStatus(boolean isSignedIn);

    boolean getPatientSelectorCustomerIsRetail();

    void setPatientSelectorCustomerIsRetail(boolean currentPrescriptionIsRetail);

    List<PatientProfile> getPatientProfiles();

    void setPatientProfiles(List<PatientProfile> patientProfiles);

    /**
     * Selects the default profile as the one in use, replacing any index set earlier through
     * setPatientProfileIndexBeingUsed.
     */
    void setDefaultAsPatientProfileIndexBeingUsed();

    int getPatientProfileIndexBeingUsed();

    void setPatientProfileIndexBeingUsed(int index);

    void logPharmacyCachePatientProfileData(String methodName);

    void updateSharedAddressCache(PPSRXAddress deliveryEasyFillAddress);

    /**
     * Copies persisted preference values into the in-memory cache, so call it before reading
     * cached values after a restart.
     */
    void setPharmacyCacheValuesFromPreferenceValues();

    void setPickupFacilityID(String pickupFacilityID);

    String getPharmacyFacilityId();
}
