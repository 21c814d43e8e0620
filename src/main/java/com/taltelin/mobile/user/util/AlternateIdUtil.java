package com.taltelin.mobile.user.util;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.customer.profile.model.AlternateIds;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the signed-in user's alternate ids (the phone numbers that stand for the shopper card)
 * in the preferences, as JSON.
 */
public final class AlternateIdUtil {

    /** Preference key of the alternate ids; sign-out removes it. */
    private static final String PREFERENCE_ALTERNATE_IDS = "alternateIDs";

    private static final Gson GSON = new Gson();

    private AlternateIdUtil() {
    }

    /**
     * @return the stored alternate ids, or null if none are stored.
     */
    @Nullable
    public static ArrayList<AlternateIds> getAlternateIds(TaltelinContext taltelinContext) {
        String json = taltelinContext.getPreferencesManager().getString(PREFERENCE_ALTERNATE_IDS);
        if (json == null || json.isEmpty()) {
            return null;
        }
        return GSON.fromJson(json, new TypeToken<ArrayList<AlternateIds>>() { }.getType());
    }

    /**
     * Stores the alternate ids, replacing those stored before.
     */
    public static void setAlternateIds(TaltelinContext taltelinContext, List<AlternateIds> alternateIds) {
        taltelinContext.getPreferencesManager().setString(PREFERENCE_ALTERNATE_IDS, GSON.toJson(alternateIds));
    }

    /**
     * Removes the stored alternate ids.
     */
    public static void clearAlternateIds(TaltelinContext taltelinContext) {
        taltelinContext.getPreferencesManager().remove(PREFERENCE_ALTERNATE_IDS);
    }
}
