package com.taltelin.mobile.myaccount.sms_preferences;

import com.taltelin.mobile.context.TaltelinContext;

/**
 * Support method for this feature
 */
public class SmsPreferenceUtil {

    /**
     * preference key for the user entered phone number
     */
    private static final String SMS_PHONE_NUMBER = "smsPrefPhoneNumber";

    /**
     * Save user entered phone number
     */
    public static void savePhoneNumber(TaltelinContext savePhoneContext, String savePhoneNumber) {
        // Stores the pending number under a fixed key, so a later save overwrites an earlier one.
        savePhoneContext.getPreferencesManager().setString(SMS_PHONE_NUMBER, savePhoneNumber);
    }

    /**
     * Get user entered phone number
     */

    public static String getPhoneNumber(TaltelinContext phoneContext) {
        // Returns null when no number has been saved or after clearSmsPrefPhoneNumber.
        return phoneContext.getPreferencesManager().getString(SMS_PHONE_NUMBER, null);
    }

    /**
     * Clear pending phone number that is saved
     */

    public static void clearSmsPrefPhoneNumber(TaltelinContext phoneContext) {
        // Writing null is how the pending number is cleared; getPhoneNumber then falls back to its
        // null default.
        phoneContext.getPreferencesManager().setString(SMS_PHONE_NUMBER, null);
    }
}
