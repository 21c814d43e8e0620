package com.taltelin.mobile.user.util;

import com.taltelin.mobile.context.TaltelinContext;

/**
 * The user's app settings kept in the preferences: whether scanning sounds and vibrates, and
 * whether coupon-related items are shown. Both are on until the user turns them off.
 */
public final class AppSettingsUtil {

    private static final String PREFERENCE_SOUND_VIBRATE_ON_SCAN = "soundVibrateOnScan";

    private static final String PREFERENCE_SHOW_RELATED_ITEMS = "showRelatedItems";

    private AppSettingsUtil() {
    }

    public static boolean getPreferenceSoundVibrateOnScan(TaltelinContext taltelinContext) {
        return taltelinContext.getPreferencesManager().getBoolean(PREFERENCE_SOUND_VIBRATE_ON_SCAN, true);
    }

    public static void setPreferenceSoundVibrateOnScan(TaltelinContext taltelinContext, boolean value) {
        taltelinContext.getPreferencesManager().setBoolean(PREFERENCE_SOUND_VIBRATE_ON_SCAN, value);
    }

    public static boolean getPreferenceShowRelatedItems(TaltelinContext taltelinContext) {
        return taltelinContext.getPreferencesManager().getBoolean(PREFERENCE_SHOW_RELATED_ITEMS, true);
    }

    public static void setPreferenceShowRelatedItems(TaltelinContext taltelinContext, boolean value) {
        taltelinContext.getPreferencesManager().setBoolean(PREFERENCE_SHOW_RELATED_ITEMS, value);
    }

    public static void removePreferenceShowRelatedItems(TaltelinContext taltelinContext) {
        taltelinContext.getPreferencesManager().remove(PREFERENCE_SHOW_RELATED_ITEMS);
    }
}
