package com.taltelin.mobile.user.domain;

import com.taltelin.mobile.util.preferences.PreferencesManager;

import java.util.UUID;

/**
 * Static access to the PID, for the older code that has no TaltelinContext at hand. It reads and
 * writes the same preferences as {@link com.taltelin.mobile.user.pid.UserPidComponent}.
 */
public final class UserPid {

    private static final String PREFERENCE_USER_PID = "userPid";

    private static final String PREFERENCE_USER_PID_LINKED = "userPidLinked";

    private UserPid() {
    }

    /**
     * @return the PID, made and stored on first use.
     */
    public static synchronized String getPid() {
        String pid = PreferencesManager.getString(PREFERENCE_USER_PID);
        if (pid == null || pid.isEmpty()) {
            pid = UUID.randomUUID().toString();
            PreferencesManager.setString(PREFERENCE_USER_PID, pid);
        }
        return pid;
    }

    /**
     * Records that the PID is linked to the signed-in account.
     */
    public static void setPidIsLink() {
        PreferencesManager.setBoolean(PREFERENCE_USER_PID_LINKED, true);
    }

    /**
     * Forgets the PID and its link.
     */
    public static synchronized void resetUserPid() {
        PreferencesManager.remove(PREFERENCE_USER_PID);
        PreferencesManager.remove(PREFERENCE_USER_PID_LINKED);
    }
}
