package com.taltelin.mobile.analytics.pharmacy;

/**
 * List of Analytics Page Names
 * --- PHARMACY RELATED ---
 */
public final class PharmacyAnalyticsPageNames {

    /**
     * These strings are sent as page names in analytics, so changing one starts a new name in
     * reports and splits it from the earlier data.
     */
    public static final String PHARMACY_HOME = "pharmacy home";
    public static final String PHARMACY_PRESCRIPTION_DETAILS = "prescription details";
    public static final String PHARMACY_PRESCRIPTION_TRANS_DETAILS = "transaction details";
    public static final String PHARMACY_HISTORY = "prescription history";
    public static final String PHARMACY_HISTORY_FILTERS = "prescription filters";
    public static final String PHARMACY_ADD_PRESCRIPTION = "add prescription";

    /**
     * The new-prescription flow names all start with "new prescription", which keeps its steps
     * grouped under one prefix.
     */
    public static final String PHARMACY_NEW_PRESCRIBER = "new prescription prescriber information";
    public static final String PHARMACY_NEW_PATIENT = "new prescription patient details";
    public static final String PHARMACY_NEW_PHARMACY = "new prescription store selection";
    public static final String PHARMACY_NEW_REVIEW_REQUEST = "new prescription review request";
    public static final String PHARMACY_NEW_CONFIRMATION = "new prescription confirmation";

    public static final String PHARMACY_NOTIFICATION = "notification detail";
    public static final String PHARMACY_PATIENT_PROFILE = "patient profile";
    public static final String PHARMACY_SIGN_IN = "pharmacy sign in";
    public static final String PHARMACY_SECURITY_QUESTIONS = "security question";
    public static final String PHARMACY_ACCOUNT_LOCKED = "account locked screen";

    /**
     * The transfer flow names all share the "transfer prescriptions" prefix in the same way.
     */
    public static final String PHARMACY_TRANSFER_PHARMACY = "transfer prescriptions store selection";
    public static final String PHARMACY_TRANSFER_PHARMACY_INFO = "transfer prescriptions pharmacy information";
    public static final String PHARMACY_TRANSFER_PATIENT = "transfer prescriptions patient details";
    public static final String PHARMACY_TRANSFER_PRESCRIPTIONS = "transfer prescriptions pharmacy add prescriptions";
    public static final String PHARMACY_TRANSFER_REVIEW = "transfer prescriptions pharmacy review transfer";
    public static final String PHARMACY_TRANSFER_CONFIRMATION = "transfer prescriptions confirmation";

    public static final String PHARMACY_REFILLS_ADD = "refills add";
    public static final String PHARMACY_REFILLS_CONFIRMATION = "refills confirmation";
    public static final String PHARMACY_REFILLS_TIMEOUT = "refills timeout";
    public static final String PHARMACY_REFILLS_SUBMIT = "refills submit";

    public static final String PHARMACY_LOCATOR = "pharmacy locator";
    public static final String PHARMACY_AUTO_REFILL = "auto refill selection";
    public static final String PHARMACY_EASYFILL_ADD = "easyfill add";
    public static final String PHARMACY_EASYFILL_CONFIRMATION = "easyfill confirmation";
    public static final String PHARMACY_EASYFILL_PHARMACY = "easyfill store locator";
    public static final String PHARMACY_EASYFILL_SUBMIT = "easyfill submit";
    /**
     * These two values are in title case, not lower case like the rest, so they must be matched
     * exactly as written.
     */
    public static final String PHARMACY_OLD_EASYFILL_ENTRY = "Rx Home";
    public static final String PHARMACY_OLD_EASYFILL_SUMMARY = "Rx Pickup Time";
}
