package com.taltelin.mobile.push.impl;

import android.app.Application;

import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.onboarding.push.PushNotificationsOnboardingHelper;
import com.taltelin.mobile.util.log.Log;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * The app's push controller, over the push library: it turns push on, registers the signed-in
 * user's mapped GUID with it, and names the action of the push broadcasts {@link PushReceiver}
 * handles.
 */
public final class PushManager {

    private static final String LOG_TAG = "PushManager";

    /**
     * The action of the broadcasts that carry a push message.
     */
    public static final String ACTION_PUSH_RECEIVED = "com.taltelin.mobile.push.ACTION_PUSH_RECEIVED";

    private static final PushManager CONTROLLER = new PushManager();

    /**
     * The id of this installation with the push service, made when push is first set up.
     */
    private String pushId;

    /**
     * The mapped GUID of the user registered for push, or null.
     */
    private String registeredGuid;

    private PushManager() {
    }

    /**
     * @return the push controller
     */
    public static PushManager getControllerInstance() {
        return CONTROLLER;
    }

    /**
     * Sets push up for the application and turns it on.
     */
    public synchronized void init(Application application) {
        if (pushId == null) {
            pushId = UUID.randomUUID().toString();
        }
        com.urbanairship.push.PushManager.enablePush();
        Log.d(LOG_TAG, "Push set up for " + application.getPackageName());
    }

    /**
     * Sets push up and registers the user's mapped GUID with it, so that messages for the user
     * reach this device; the onboarding keeps the GUID and prompts no more.
     */
    public synchronized void register(Application application, String guid, String email) {
        PushNotificationsOnboardingHelper.onMappedGUIDReceived(
                ((TaltelinContextProvider) application).getTaltelinContext(), guid, email);
        registeredGuid = guid;
        Log.d(LOG_TAG, "Push registered for the user's GUID");
    }

    /**
     * @return the id of this installation with the push service; null before push is set up
     */
    public synchronized String getPushID() {
        return pushId;
    }

    /**
     * @return the tags this device receives push messages for
     */
    public Set<String> getPushTags() {
        Set<String> tags = com.urbanairship.push.PushManager.shared().getTags();
        return tags == null ? new HashSet<String>() : tags;
    }

    /**
     * @return the action of the broadcasts that carry a push message
     */
    public String getPushIntentAction() {
        return ACTION_PUSH_RECEIVED;
    }
}
