package com.taltelin.mobile.instore.utils;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinPreferencesManager;

import javax.inject.Inject;

/**
 * What in-store mode keeps between launches, in the application's preferences: whether the user
 * shops in a store now, until when the user switched in-store mode off, the store the user shops
 * at (its numbers and its JSON), and the state of the in-store shopping list.
 */
public class InStorePreferences {

    static final String PREF_IN_STORE = "InStorePreferences.inStore";
    static final String PREF_USER_DISABLED_EXPIRATION = "InStorePreferences.userDisabledExpiration";
    static final String PREF_LIST_COMPLETION_SHOWN_SESSION_ID =
            "InStorePreferences.listCompletionShownSessionId";
    static final String PREF_USER_PREFERRED_STORE_NUMBER = "InStorePreferences.userPreferredStoreNumber";
    static final String PREF_USER_PREFERRED_DIVISION_NUMBER =
            "InStorePreferences.userPreferredDivisionNumber";
    static final String PREF_USER_PREFERRED_STORE = "InStorePreferences.userPreferredStore";
    static final String PREF_SHOPPING_LIST_POSITION_IN_POPUP =
            "InStorePreferences.shoppingListPositionInPopup";

    private final TaltelinContext taltelinContext;

    @Inject
    public InStorePreferences(TaltelinContext taltelinContext) {
        this.taltelinContext = taltelinContext;
    }

    private TaltelinPreferencesManager preferences() {
        return taltelinContext.getPreferencesManager();
    }

    public boolean isInStore() {
        return preferences().getBoolean(PREF_IN_STORE, false);
    }

    public void setInStore(boolean inStore) {
        preferences().setBoolean(PREF_IN_STORE, inStore);
    }

    /**
     * @return Until when (milliseconds since the epoch) the user has switched in-store mode off;
     * 0 when never.
     */
    public long getInStoreUserDisabledExipration() {
        return preferences().getLong(PREF_USER_DISABLED_EXPIRATION, 0L);
    }

    public void setInStoreUserDisabledExipration(long expiration) {
        preferences().setLong(PREF_USER_DISABLED_EXPIRATION, expiration);
    }

    public void clearInStoreUserDisabledExpirationPref() {
        preferences().remove(PREF_USER_DISABLED_EXPIRATION);
    }

    /**
     * @return The session in which the completed-list dialog was last shown, or null.
     */
    public String getListCompletionShownSessionId() {
        return preferences().getString(PREF_LIST_COMPLETION_SHOWN_SESSION_ID, null);
    }

    public void setListCompletionShownSessionId(String sessionId) {
        preferences().setString(PREF_LIST_COMPLETION_SHOWN_SESSION_ID, sessionId);
    }

    public String getUserPreferredStoreNumber() {
        return preferences().getString(PREF_USER_PREFERRED_STORE_NUMBER, null);
    }

    public void setUserPreferredStoreNumber(String storeNumber) {
        preferences().setString(PREF_USER_PREFERRED_STORE_NUMBER, storeNumber);
    }

    public String getUserPreferredDivisionNumber() {
        return preferences().getString(PREF_USER_PREFERRED_DIVISION_NUMBER, null);
    }

    public void setUserPreferredDivisionNumber(String divisionNumber) {
        preferences().setString(PREF_USER_PREFERRED_DIVISION_NUMBER, divisionNumber);
    }

    /**
     * @return The JSON of the store the user shops at in-store, or null.
     */
    public String getUserPreferredStoreKey() {
        return preferences().getString(PREF_USER_PREFERRED_STORE, null);
    }

    public void setUserPreferredStoreKey(String storeJson) {
        preferences().setString(PREF_USER_PREFERRED_STORE, storeJson);
    }

    public int getShoppingListPositionInPopup() {
        return preferences().getInteger(PREF_SHOPPING_LIST_POSITION_IN_POPUP, 0);
    }

    public void setShoppingListPositionInPopup(int position) {
        preferences().setInteger(PREF_SHOPPING_LIST_POSITION_IN_POPUP, position);
    }

    /**
     * Forgets the in-store session: the store shopped at and the shopping list state. Whether the
     * user is in a store, and until when the user switched the mode off, stay.
     */
    public void clearInStoreSessionPrefs() {
        preferences().remove(PREF_LIST_COMPLETION_SHOWN_SESSION_ID);
        preferences().remove(PREF_USER_PREFERRED_STORE_NUMBER);
        preferences().remove(PREF_USER_PREFERRED_DIVISION_NUMBER);
        preferences().remove(PREF_USER_PREFERRED_STORE);
        preferences().remove(PREF_SHOPPING_LIST_POSITION_IN_POPUP);
    }

    /**
     * Forgets everything in-store mode kept, at sign-out.
     */
    public void clearInStoreSessionPrefsSignOut() {
        clearInStoreSessionPrefs();
        preferences().remove(PREF_IN_STORE);
        preferences().remove(PREF_USER_DISABLED_EXPIRATION);
    }
}
