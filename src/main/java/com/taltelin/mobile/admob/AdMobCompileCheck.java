package com.taltelin.mobile.admob;

import com.google.ads.InstallReceiver;

/**
 * Holds an unused reference to the AdMob InstallReceiver.
 */
public class AdMobCompileCheck {
    /**
     * The field is always null; only the import of InstallReceiver matters, so the class fails to
     * compile without that library.
     */
    final InstallReceiver receiver = null;
}
