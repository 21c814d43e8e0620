package com.taltelin.mobile.dev;

import android.app.Activity;

import androidx.drawerlayout.widget.DrawerLayout;

import com.taltelin.mobile.context.TaltelinContext;

/**
 * Developer mode: the drawer of developer settings that development builds attach to screens.
 * This build is not a development build, so no drawer is attached and the screens stay as they
 * are.
 */
public final class DevMode {

    private DevMode() {
    }

    /**
     * Attaches the developer drawer to the activity's window in development builds; nothing in
     * this build.
     */
    public static void attachDevDrawer(TaltelinContext taltelinContext, Activity activity) {
    }

    /**
     * Attaches the developer drawer to the screen's drawer layout in development builds; nothing
     * in this build.
     */
    public static void attachDevDrawer(TaltelinContext taltelinContext, DrawerLayout drawerLayout) {
    }
}
