package com.taltelin.mobile.pharmacy.preferences;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.pharmacy.domain.easyfill.EasyFillRequestData;
import com.taltelin.mobile.pharmacy.domain.prescription.NewPrescriptionData;
import com.taltelin.mobile.pharmacy.domain.prescription.NewPrescriptionTransaction;
import com.taltelin.mobile.pharmacy.domain.prescription.TransferPrescriptionData;
import com.taltelin.mobile.pharmacy.domain.prescription.TransferPrescriptionTransaction;
import com.taltelin.mobile.util.json.JsonHelper;

/**
 * Static accessors over the preferences manager for pharmacy screen state. Each value lives under
 * its own fixed key, so renaming a key string orphans the value already saved on devices. Compound
 * objects are stored as JSON strings, and plain flags and positions are stored as native booleans
 * and ints.
 */
public class PharmacyPreferences {
    /**
     * The shared preference for the new prescription data.
     */
    private static final String PREFERENCE_PHARMACY_NEW_PRESCRIPTION = "pharmacyNewPrescription";

    /**
     * The shared preference for the transfer prescription data.
     */
    private static final String PREFERENCE_PHARMACY_TRANSFER_PRESCRIPTION = "pharmacyTransferPrescription";

    /**
     * The shared preference for the Easyfill Request data.
     */
    private static final String PREFERENCE_PHARMACY_EASYFILL = "pharmacyEasyFill";

    /**
     * The shared preference for the Filter Fill Location Text filter provided by the user. 
     */
    private static final String PREFERENCE_PHARMACY_FILTER_FILLLOCATION_TEXT = "pharmacyFilterFilllocationText";

    /**
     * The shared preference for the Filter Fill Location Position filter provided by the user. 
     */
    private static final String PREFERENCE_PHARMACY_FILTER_FILLLOCATION_POSITION = "pharmacyFilterFilllocationPosition";
    
    /**
     * The shared preference for the Filter Prescription Text filter provided by the user. 
     */
    private static final String PREFERENCE_PHARMACY_FILTER_PRESCRIPTION_TEXT = "pharmacyFilterPrescriptionText";

    /**
     * The shared preference for the Filter Prescription Position filter provided by the user. 
     */
    private static final String PREFERENCE_PHARMACY_FILTER_PRESCRIPTION_POSITION= "pharmacyFilterPrescriptionPosition";
    
    /**
     * The shared preference for the Filter Prescriber Text filter provided by the user. 
     */
    private static final String PREFERENCE_PHARMACY_FILTER_PRESCRIBER_TEXT = "pharmacyFilterPrescriberText";

    /**
     * The shared preference for the Filter Prescriber Position filter provided by the user. 
     */
    private static final String PREFERENCE_PHARMACY_FILTER_PRESCRIBER_POSITION= "pharmacyFilterPrescriberPosition";
    
    /**
     * The shared preference for the Easyfill hidden checked.
     */
    private static final String PREFERNCE_PHARMACY_HIDDEN_CHECKED = "pharmacyHiddenChecked";
    
    /**
     * The shared preference for the guest patient flag.
     */
    private static final String PREFERNCE_PHARMACY_IS_GUEST_PATIENT = "pharmacyIsGuestPatient";
    
    /**
     * The shared preference for the guest patient expiration calendar is opened.
     */
    private static final String PREFERNCE_PHARMACY_IS_CALENDAR_OPEN = "pharmacyIsCalendarOpen";
    
    /**
     * The shared preference for the guest patient Easy Open drugs.
     */
    private static final String PREFERNCE_PHARMACY_IS_EASY_OPEN_CHECKED = "pharmacyIsEasyOpenChecked";
    
    /**
     * The shared preference for the guest patient state.
     */
    private static final String PREFERNCE_PHARMACY_IS_STATE_SELECTED = "pharmacyIsStateSelected";
    
    /**
     * The shared preference for the guest patient Selected.
     */
    private static final String PREFERNCE_PHARMACY_PATIENT_SELECTED = "pharmacyPatientSelected";
    
    /**
     * The shared preference for the guest patient Order Type Selected.
     */
    private static final String PREFERNCE_PHARMACY_PATIENT_ORDER_TYPE_SELECTED = "pharmacyPatientOrderTypeSelected";
 
    /**
     * The shared preference for the guest patient Shipping address Selected.
     */
    private static final String PREFERNCE_PHARMACY_SHIPPING_ADDRESS_CHECKED = "pharmacyShippingAddressChecked";
 
    /**
     * The shared preference for the guest patient Billing option Selected.
     */
    private static final String PREFERNCE_PHARMACY_BILLING_OPTION_CHECKED = "pharmacyBillingOptionChecked";
    
    /**
     * The preference value for the retail order. This is the position of the string of the patient.
     */
    public static final int PREFERENCE_PHARMACY_RETAIL_ORDER_POS = 1;
    
    /**
     * The preference value for the mail order. This is the position of the string of the patient.
     */
    public static final int PREFERENCE_PHARMACY_MAIL_ORDER_POS = 2;

    /**
     * Gets teh transfer prescription data.
     * 
     * @param taltelinContext
     *            the taltelin context.
     * @return the transfer prescription data.
     */
    public static TransferPrescriptionData getTransferPrescriptionData(TaltelinContext taltelinContext) {
        // Reads the raw JSON for this key. When nothing has been saved, the result depends on what
        // the preferences manager and JsonHelper return for a missing value.
        String json = taltelinContext.getPreferencesManager().getString(PREFERENCE_PHARMACY_TRANSFER_PRESCRIPTION);
        // The stored JSON must stay compatible with TransferPrescriptionData's fields. Renaming a
        // field changes what older saved data parses into.
        TransferPrescriptionData data = JsonHelper.parse(json, TransferPrescriptionData.class);

        return data;
    }

    /**
     * Sets the transfer prescription data.
     * 
     * @param taltelinContext
     *            the taltelin context.
     * @param data
     *            the prescription request data.
     */
    public static void setTransferPrescriptionData(TaltelinContext taltelinContext, TransferPrescriptionData data) {
        // Encodes the whole object and overwrites any earlier value under the key. There is no
        // merge with the previous contents.
        String json = JsonHelper.encode(data);
        taltelinContext.getPreferencesManager().setString(PREFERENCE_PHARMACY_TRANSFER_PRESCRIPTION, json);
    }

    /**
     * Clears the transfer prescription data.
     * 
     * @param taltelinContext
     *            the taltelin context.
     */
    public static void clearTransferPrescriptionData(TaltelinContext taltelinContext) {
        // Clearing writes an empty transaction with null extras rather than removing the key.
        // Later reads therefore parse a non-empty object instead of hitting a missing key.
        setTransferPrescriptionData(taltelinContext, new TransferPrescriptionData(new TransferPrescriptionTransaction(), 
                null, null));
    }
    
    /**
     * Gets the new prescription data.
     * 
     * @param taltelinContext
     *            the taltelin context.
     * @return the new prescription request data.
     */
    public static NewPrescriptionData getNewPrescriptionData(TaltelinContext taltelinContext) {
        // Same storage pattern as the transfer data, but under a separate key, so the two flows
        // never overwrite each other.
        String json = taltelinContext.getPreferencesManager().getString(PREFERENCE_PHARMACY_NEW_PRESCRIPTION);
        NewPrescriptionData data = JsonHelper.parse(json, NewPrescriptionData.class);

        return data;
    }

    /**
     * Sets the new prescription data.
     * 
     * @param taltelinContext
     *            the taltelin context.
     * @param data
     *            the new prescription request data.
     */
    public static void setNewPrescriptionData(TaltelinContext taltelinContext, NewPrescriptionData data) {
        String json = JsonHelper.encode(data);
        taltelinContext.getPreferencesManager().setString(PREFERENCE_PHARMACY_NEW_PRESCRIPTION, json);
    }

    /**
     * Clears the new prescription data.
     * 
     * @param taltelinContext
     *            the taltelin context.
     */
    public static void clearNewPrescriptionData(TaltelinContext taltelinContext) {
        // Like the transfer clear, this stores a blank object instead of deleting the key.
        setNewPrescriptionData(taltelinContext, new NewPrescriptionData(new NewPrescriptionTransaction(), 
                null, null));
    }

    /**
     * Gets the easy fill request data.
     * 
     * @param taltelinContext
     *            the taltelin context.
     * @return the easy fill request data.
     */
    public static EasyFillRequestData getEasyFillRequestData(TaltelinContext taltelinContext) {
        // Reads the saved easy fill request as JSON under its own key.
        String json = taltelinContext.getPreferencesManager().getString(PREFERENCE_PHARMACY_EASYFILL);
        EasyFillRequestData data = JsonHelper.parse(json, EasyFillRequestData.class);

        return data;
    }

    /**
     * Sets the easy fill request data.
     * 
     * @param taltelinContext
     *            the taltelin context.
     * @param data
     *            the easy fill request data.
     */
    public static void setEasyFillRequestData(TaltelinContext taltelinContext, EasyFillRequestData data) {
        String json = JsonHelper.encode(data);
        taltelinContext.getPreferencesManager().setString(PREFERENCE_PHARMACY_EASYFILL, json);
    }

    /**
     * Clears the easy fill request data.
     * 
     * @param taltelinContext
     *            the taltelin context.
     */
    public static void clearEasyFillRequestData(TaltelinContext taltelinContext) {
        // Unlike the prescription clears, this deletes the key. A later get therefore parses
        // whatever the manager returns for an absent entry.
        taltelinContext.getPreferencesManager().remove(PREFERENCE_PHARMACY_EASYFILL);
    }

    /**
     * Gets filter fill location text
     * 
     * @param taltelinContext
     *            the taltelin context.
     * @return the filter fill location text preference value.
     */
    public static String getPharmacyFilterFilllocationTextPreference(TaltelinContext taltelinContext) {
        // The default text has a leading space (" All"). Code comparing against this label must
        // include that space, or an unset filter will not match.
        return taltelinContext.getPreferencesManager().getString(PREFERENCE_PHARMACY_FILTER_FILLLOCATION_TEXT,
                " All");
    }

    /**
     * Sets the filter fill location text
     * @param taltelinContext the taltelin context.
     * @param filterText the value of the filter preference 
     */
    public static void setPharmacyFilterFilllocationTextPreference(TaltelinContext taltelinContext, String filterText) {
        taltelinContext.getPreferencesManager().setString(PREFERENCE_PHARMACY_FILTER_FILLLOCATION_TEXT, filterText);
    }


    /**
     * Gets filter fill location position
     * 
     * @param taltelinContext
     *            the taltelin context.
     * @return the filter fill location position preference value.
     */
    public static int getPharmacyFilterFilllocationPositionPreference(TaltelinContext taltelinContext) {
        // Position 0 is the default when nothing is stored. It is meant to pair with the " All"
        // text default, and the text and position are saved separately, so callers must keep the
        // two in step.
        return taltelinContext.getPreferencesManager().getInteger(PREFERENCE_PHARMACY_FILTER_FILLLOCATION_POSITION,
                0);
    }

    /**
     * Sets the filter fill location position
     * @param taltelinContext the taltelin context.
     * @param filterPosition the value of the filter preference 
     */
    public static void setPharmacyFilterFilllocationPositionPreference(TaltelinContext taltelinContext,
            int filterPosition) {
        taltelinContext.getPreferencesManager().setInteger(PREFERENCE_PHARMACY_FILTER_FILLLOCATION_POSITION,
                filterPosition);
    }
    
    /**
     * Gets filter prescription text
     * 
     * @param taltelinContext
     *            the taltelin context.
     * @return the filter prescription preference value.
     */
    public static String getPharmacyFilterPrescriptionTextPreference(TaltelinContext taltelinContext) {
        // Same " All" default, with its leading space, as the fill location filter.
        return taltelinContext.getPreferencesManager().getString(PREFERENCE_PHARMACY_FILTER_PRESCRIPTION_TEXT,
                " All");
    }
    
    /**
     * Sets the filter prescription text
     * @param taltelinContext the taltelin context.
     * @param filterText the value of the filter preference 
     */
    public static void setPharmacyFilterPrescriptionTextPreference(TaltelinContext taltelinContext, String filterText) {
        taltelinContext.getPreferencesManager().setString(PREFERENCE_PHARMACY_FILTER_PRESCRIPTION_TEXT, filterText);
    }


    /**
     * Gets filter prescription position
     * 
     * @param taltelinContext
     *            the taltelin context.
     * @return the filter prescription position preference value.
     */
    public static int getPharmacyFilterPrescriptionPositionPreference(TaltelinContext taltelinContext) {
        // The default position is 0, matching the text default above.
        return taltelinContext.getPreferencesManager().getInteger(PREFERENCE_PHARMACY_FILTER_PRESCRIPTION_POSITION,
                0);
    }

    /**
     * Sets the filter prescription position
     * @param taltelinContext the taltelin context.
     * @param filterPosition the value of the filter preference 
     */
    public static void setPharmacyFilterPrescriptionPositionPreference(TaltelinContext taltelinContext,
            int filterPosition) {
        taltelinContext.getPreferencesManager().setInteger(PREFERENCE_PHARMACY_FILTER_PRESCRIPTION_POSITION,
                filterPosition);
    }
    
    /**
     * Gets filter prescriber text
     * 
     * @param taltelinContext
     *            the taltelin context.
     * @return the filter prescriber preference value.
     */
    public static String getPharmacyFilterPrescriberTextPreference(TaltelinContext taltelinContext) {
        // Same " All" default, with its leading space, as the other filter texts.
        return taltelinContext.getPreferencesManager().getString(PREFERENCE_PHARMACY_FILTER_PRESCRIBER_TEXT,
                " All");
    }
    
    /**
     * Sets the filter prescriber text
     * @param taltelinContext the taltelin context.
     * @param filterText the value of the filter preference 
     */
    public static void setPharmacyFilterPrescriberTextPreference(TaltelinContext taltelinContext, String filterText) {
        taltelinContext.getPreferencesManager().setString(PREFERENCE_PHARMACY_FILTER_PRESCRIBER_TEXT, filterText);
    }


    /**
     * Gets filter prescriber position
     * 
     * @param taltelinContext
     *            the taltelin context.
     * @return the filter prescriber preference value.
     */
    public static int getPharmacyFilterPrescriberPositionPreference(TaltelinContext taltelinContext) {
        // The default position is 0, matching the text default above.
        return taltelinContext.getPreferencesManager().getInteger(PREFERENCE_PHARMACY_FILTER_PRESCRIBER_POSITION,
                0);
    }

    /**
     * Sets the filter prescriber position
     * @param taltelinContext the taltelin context.
     * @param filterPosition the value of the filter preference 
     */
    public static void setPharmacyFilterPrescriberPositionPreference(TaltelinContext taltelinContext,
            int filterPosition) {
        taltelinContext.getPreferencesManager().setInteger(PREFERENCE_PHARMACY_FILTER_PRESCRIBER_POSITION,
                filterPosition);
    }

    /**
     * Gets hidden checked
     * 
     * @param taltelinContext
     *            the taltelin context.
     * @return boolean for hidden check state
     */
    public static boolean getPharmacyHiddenChecked(TaltelinContext taltelinContext) {
        // Reads false until the flag is set or after it is cleared.
        return taltelinContext.getPreferencesManager().getBoolean(PREFERNCE_PHARMACY_HIDDEN_CHECKED, false);
    }

    /**
     * Sets the hidden checked state
     * @param taltelinContext the taltelin context.
     * @param hiddenChecked the value of the hidden checked state
     */
    public static void setPharmacyHiddenChecked(TaltelinContext taltelinContext, boolean hiddenChecked) {
        taltelinContext.getPreferencesManager().setBoolean(PREFERNCE_PHARMACY_HIDDEN_CHECKED, hiddenChecked);
    }
    
    /**
     * Clears the pharmacy hidden checked setting
     * 
     * @param taltelinContext
     *            the taltelin context.
     */
    public static void clearPharmacyHiddenCheckedSharedPreference(TaltelinContext taltelinContext) {
        // Removes the key, so the next read returns the false default.
        taltelinContext.getPreferencesManager().remove(PREFERNCE_PHARMACY_HIDDEN_CHECKED);
    }

    /**
     * Gets guest patient state
     * 
     * @param taltelinContext
     *            the taltelin context.
     * @return boolean for guest patient check state
     */
    public static boolean getPharmacyIsGuestPatient(TaltelinContext taltelinContext) {
        // False is returned both when never set and after clearPharmacyIsGuestPatientDetails.
        return taltelinContext.getPreferencesManager().getBoolean(PREFERNCE_PHARMACY_IS_GUEST_PATIENT, false);
    }

    /**
     * Sets the guest patient state
     * @param taltelinContext the taltelin context.
     * @param isGuestPatient the value of the guest patient state
     */
    public static void setPharmacyIsGuestPatient(TaltelinContext taltelinContext, boolean isGuestPatient) {
        taltelinContext.getPreferencesManager().setBoolean(PREFERNCE_PHARMACY_IS_GUEST_PATIENT, isGuestPatient);
    }
    
    /**
     * Gets expiration calendar state
     * 
     * @param taltelinContext
     *            the taltelin context.
     * @return boolean for calendar state
     */
    public static boolean getPharmacyIsCalendarOpen(TaltelinContext taltelinContext) {
        // Cleared together with the guest patient flag.
        return taltelinContext.getPreferencesManager().getBoolean(PREFERNCE_PHARMACY_IS_CALENDAR_OPEN, false);
    }

    /**
     * Sets the expiration calendar state
     * @param taltelinContext the taltelin context.
     * @param isCalendarOpen the value of the calendar state
     */
    public static void setPharmacyIsCalendarOpen(TaltelinContext taltelinContext,
            boolean isCalendarOpen) {
        taltelinContext.getPreferencesManager().setBoolean(PREFERNCE_PHARMACY_IS_CALENDAR_OPEN, isCalendarOpen);
    }
    
    /**
     * Gets easy open drugs state
     * 
     * @param taltelinContext the taltelin context.
     * @return  boolean for easy open drugs state
     */
    public static boolean getPharmacyIsEasyOpenChecked(TaltelinContext taltelinContext) {
        // This flag is not removed by any of the clear methods here, so it persists until it is
        // explicitly set again.
        return taltelinContext.getPreferencesManager().getBoolean(PREFERNCE_PHARMACY_IS_EASY_OPEN_CHECKED, false);
    }
    
    /**
     * Sets the easy open checked state
     * @param taltelinContext the taltelin context.
     * @param isEasyOpenChecked whether it is easy open checked or not
     */
    public static void setPharmacyIsEasyOpenChecked(TaltelinContext taltelinContext, boolean isEasyOpenChecked) {
        taltelinContext.getPreferencesManager().setBoolean(PREFERNCE_PHARMACY_IS_EASY_OPEN_CHECKED,
                isEasyOpenChecked);
    }
    
    /**
     * Gets state is selected first state
     * 
     * @param taltelinContext
     *            the taltelin context.
     * @return boolean for state selected first
     */
    public static boolean getPharmacyIsStateSelectedFirst(TaltelinContext taltelinContext) {
        // Cleared together with the guest patient flag.
        return taltelinContext.getPreferencesManager().getBoolean(PREFERNCE_PHARMACY_IS_STATE_SELECTED, false);
    }
    
    /**
     * Sets the state is selected first state
     * @param taltelinContext the taltelin context.
     * @param isStateSelectedFirst whether the state was selected first
     */
    public static void setPharmacyIsStateSelectedFirst(TaltelinContext taltelinContext, boolean isStateSelectedFirst) {
        taltelinContext.getPreferencesManager().setBoolean(PREFERNCE_PHARMACY_IS_STATE_SELECTED
                , isStateSelectedFirst);
    }

    /**
     * Gets patient selected position
     * 
     * @param taltelinContext the taltelin context.
     * @return the int for patient selected
     */
    public static int getPharmacyPatientSelected(TaltelinContext taltelinContext) {
        // The default is 0 when unset. No clear method here removes this key.
        return taltelinContext.getPreferencesManager().getInteger(PREFERNCE_PHARMACY_PATIENT_SELECTED, 0);
    }

    /**
     * Sets the patient selected value
     * @param taltelinContext the taltelin context.
     * @param id the patient selected id
     */
    public static void setPharmacyPatientSelected(TaltelinContext taltelinContext, int id) {
        taltelinContext.getPreferencesManager().setInteger(PREFERNCE_PHARMACY_PATIENT_SELECTED, id);
    }

    /**
     * Gets patient order type selected
     * 
     * @param taltelinContext
     *            the taltelin context.
     * @return int for patient order type selected
     */
    public static int getPharmacyPatientOrderTypeSelected(TaltelinContext taltelinContext) {
        // The default 0 matches neither PREFERENCE_PHARMACY_RETAIL_ORDER_POS (1) nor
        // PREFERENCE_PHARMACY_MAIL_ORDER_POS (2), so an unset value reads as neither order type.
        return taltelinContext.getPreferencesManager().getInteger(PREFERNCE_PHARMACY_PATIENT_ORDER_TYPE_SELECTED,
                0);
    }

    /**
     * Sets the patient order type selected
     * @param taltelinContext the taltelin context.
     * @param position the patient order type position
     */
    public static void setPharmacyPatientOrderTypeSelected(TaltelinContext taltelinContext,
            int position) {
        taltelinContext.getPreferencesManager().setInteger(PREFERNCE_PHARMACY_PATIENT_ORDER_TYPE_SELECTED,
                position);
    }
    
    /**
     * Gets patient ship address selected
     * 
     * @param taltelinContext
     *            the taltelin context.
     * @return int for patient ship address selected
     */
    public static int getPharmacyPatientShippingAddressSelected(TaltelinContext taltelinContext) {
        // -1 marks "no address chosen", distinct from the valid first position 0.
        return taltelinContext.getPreferencesManager().getInteger(PREFERNCE_PHARMACY_SHIPPING_ADDRESS_CHECKED, -1);
    }

    /**
     * Sets the patient ship address selected
     * @param taltelinContext the taltelin context.
     * @param position the patient ship address position
     */
    public static void setPharmacyPatientShippingAddressSelected(TaltelinContext taltelinContext,
            int position) {
        taltelinContext.getPreferencesManager().setInteger(PREFERNCE_PHARMACY_SHIPPING_ADDRESS_CHECKED,
                position);
    }
    
    /**
     * Gets patient billing option selected
     * 
     * @param taltelinContext
     *            the taltelin context.
     * @return int for billing option selected
     */
    public static int getPharmacyPatientBillingOptionSelected(TaltelinContext taltelinContext) {
        // -1 marks "no billing option chosen", distinct from position 0.
        return taltelinContext.getPreferencesManager().getInteger(PREFERNCE_PHARMACY_BILLING_OPTION_CHECKED, -1);
    }
    

    /**
     * Sets the patient billing option selected
     * @param taltelinContext the taltelin context.
     * @param position the patient billing option position
     */
    public static void setPharmacyPatientBillingOptionSelected(TaltelinContext taltelinContext,
            int position) {
        taltelinContext.getPreferencesManager().setInteger(PREFERNCE_PHARMACY_BILLING_OPTION_CHECKED,
                position);
    }
    
    /**
     * Removes both keys, so the next reads return -1, meaning nothing selected.
     */
    public static void clearPatientBillingAndShippingDetails(TaltelinContext taltelinContext) {
        taltelinContext.getPreferencesManager().remove(PREFERNCE_PHARMACY_BILLING_OPTION_CHECKED);
        taltelinContext.getPreferencesManager().remove(PREFERNCE_PHARMACY_SHIPPING_ADDRESS_CHECKED);
    }
    
    /**
     * Resets only the guest flag, the calendar state and the state-selected flag. Easy open,
     * patient selection and order type are left as they are.
     */
    public static void clearPharmacyIsGuestPatientDetails(TaltelinContext taltelinContext) {
        taltelinContext.getPreferencesManager().remove(PREFERNCE_PHARMACY_IS_GUEST_PATIENT);
        taltelinContext.getPreferencesManager().remove(PREFERNCE_PHARMACY_IS_CALENDAR_OPEN);
        taltelinContext.getPreferencesManager().remove(PREFERNCE_PHARMACY_IS_STATE_SELECTED);
    }

    /**
     * Removes all six filter keys together, so every text filter reads " All" again and every
     * position reads 0.
     */
    public static void clearPharmacyFilterSharedPreferences(TaltelinContext taltelinContext) {
        taltelinContext.getPreferencesManager().remove(PREFERENCE_PHARMACY_FILTER_FILLLOCATION_TEXT);
        taltelinContext.getPreferencesManager().remove(PREFERENCE_PHARMACY_FILTER_FILLLOCATION_POSITION);
        taltelinContext.getPreferencesManager().remove(PREFERENCE_PHARMACY_FILTER_PRESCRIPTION_TEXT);
        taltelinContext.getPreferencesManager().remove(PREFERENCE_PHARMACY_FILTER_PRESCRIPTION_POSITION);
        taltelinContext.getPreferencesManager().remove(PREFERENCE_PHARMACY_FILTER_PRESCRIBER_TEXT);
        taltelinContext.getPreferencesManager().remove(PREFERENCE_PHARMACY_FILTER_PRESCRIBER_POSITION);
    }
}
