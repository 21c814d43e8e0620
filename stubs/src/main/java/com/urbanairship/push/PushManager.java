/*
 * Stand-in for the old Urban Airship push library's PushManager (com.urbanairship.push.PushManager),
 * which no registry serves. Only the calls the app makes: push starts disabled, enablePush and
 * disablePush switch it and the preferences report it; the tags set are the tags got. Everything is
 * kept in memory; nothing registers with a push service.
 */
package com.urbanairship.push;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class PushManager {

    private static final PushManager SHARED = new PushManager();

    private final PushPreferences preferences = new PushPreferences();
    private Set<String> tags = new HashSet<>();

    public static PushManager shared() {
        return SHARED;
    }

    public static void enablePush() {
        SHARED.preferences.setPushEnabled(true);
    }

    public static void disablePush() {
        SHARED.preferences.setPushEnabled(false);
    }

    public PushPreferences getPreferences() {
        return preferences;
    }

    public synchronized Set<String> getTags() {
        return Collections.unmodifiableSet(new HashSet<>(tags));
    }

    public synchronized void setTags(Set<String> tags) {
        this.tags = new HashSet<>(tags);
    }
}
