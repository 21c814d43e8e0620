package com.taltelin.mobile.user.pid;

import com.taltelin.mobile.context.TaltelinComponent;
import com.taltelin.mobile.context.TaltelinContext;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

/**
 * Holds the PID, a random id that stands for this installation's user in analytics and in the
 * requests to the profile service, and whether it has been linked to a signed-in account.
 */
public class UserPidComponent implements TaltelinComponent {

    /** Preference key of the PID. */
    static final String PREFERENCE_USER_PID = "userPid";

    /** Preference key of the linked flag. */
    static final String PREFERENCE_USER_PID_LINKED = "userPidLinked";

    private final TaltelinContext taltelinContext;

    @Inject
    public UserPidComponent(TaltelinContext taltelinContext) {
        this.taltelinContext = taltelinContext;
    }

    @Override
    public List<? extends Class<? extends TaltelinComponent>> getComponentDependencies() {
        return Collections.emptyList();
    }

    /**
     * @return the PID, made and stored on first use.
     */
    public synchronized String getPid() {
        String pid = taltelinContext.getPreferencesManager().getString(PREFERENCE_USER_PID);
        if (pid == null || pid.isEmpty()) {
            pid = UUID.randomUUID().toString();
            taltelinContext.getPreferencesManager().setString(PREFERENCE_USER_PID, pid);
        }
        return pid;
    }

    /**
     * @return true once the PID has been sent with a signed-in user's request.
     */
    public boolean isPidLinked() {
        return taltelinContext.getPreferencesManager().getBoolean(PREFERENCE_USER_PID_LINKED, false);
    }

    /**
     * Records that the PID is linked to the signed-in account.
     */
    public void setIsPidLinked() {
        taltelinContext.getPreferencesManager().setBoolean(PREFERENCE_USER_PID_LINKED, true);
    }

    /**
     * Forgets the PID and its link; a new PID is made on next use.
     */
    public synchronized void resetUserPid() {
        taltelinContext.getPreferencesManager().remove(PREFERENCE_USER_PID);
        taltelinContext.getPreferencesManager().remove(PREFERENCE_USER_PID_LINKED);
    }
}
