/*
 * Stand-in for the old Urban Airship push library's PushPreferences
 * (com.urbanairship.push.PushPreferences), which no registry serves: keeps whether push is enabled.
 */
package com.urbanairship.push;

public class PushPreferences {

    private volatile boolean pushEnabled;

    public boolean isPushEnabled() {
        return pushEnabled;
    }

    void setPushEnabled(boolean pushEnabled) {
        this.pushEnabled = pushEnabled;
    }
}
