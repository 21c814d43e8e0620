package com.taltelin.mobile.user.domain;

import com.taltelin.mobile.context.TaltelinContext;

import java.util.UUID;

import javax.inject.Inject;

/**
 * The scope ids sent with each request: a login GUID that lives until the user signs out, and a
 * session GUID that lives as long as the app's process.
 */
public class UserScopeIds {

    /** Preference key of the login GUID. */
    private static final String PREFERENCE_USER_LOGIN_GUID = "userLoginGuid";

    /** The GUID of this run of the app. */
    private static final String SESSION_GUID = UUID.randomUUID().toString();

    private final TaltelinContext taltelinContext;

    @Inject
    public UserScopeIds(TaltelinContext taltelinContext) {
        this.taltelinContext = taltelinContext;
    }

    /**
     * @return the login GUID, made and stored on first use after a sign-out.
     */
    public String getUserLoginGuid() {
        synchronized (UserScopeIds.class) {
            String guid = taltelinContext.getPreferencesManager().getString(PREFERENCE_USER_LOGIN_GUID);
            if (guid == null || guid.isEmpty()) {
                guid = UUID.randomUUID().toString();
                taltelinContext.getPreferencesManager().setString(PREFERENCE_USER_LOGIN_GUID, guid);
            }
            return guid;
        }
    }

    /**
     * @return the GUID of this run of the app.
     */
    public String getUserSessionGuid() {
        return SESSION_GUID;
    }

    /**
     * Forgets the login GUID, on sign-out.
     */
    public void clearUserLoginGuid() {
        synchronized (UserScopeIds.class) {
            taltelinContext.getPreferencesManager().remove(PREFERENCE_USER_LOGIN_GUID);
        }
    }
}
