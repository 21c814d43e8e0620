/*
 * Stand-in for the old Omniture SiteCatalyst measurement library (com.omniture.android.AppMeasurement),
 * which no registry serves. Only the fields and calls the app uses: a track or trackLink writes the
 * variables to the device log when debugTracking is on, clearVars empties the hit variables.
 * Nothing is sent to a tracking server.
 */
package com.omniture.android;

import android.app.Application;
import android.util.Log;

public class AppMeasurement {

    private static final String TAG = "AppMeasurement";

    public String account;
    public String trackingServer;
    public String trackingServerSecure;
    public boolean debugTracking;
    public boolean ssl;
    public String currencyCode;

    public String pageName;
    public String prop1;
    public String eVar3;
    public String eVar4;
    public String eVar5;
    public String eVar6;
    public String events;
    public String products;
    public String linkTrackVars;
    public String linkTrackEvents;

    public AppMeasurement(Application application) {
    }

    public void track() {
        log("track");
    }

    public void trackLink(String linkURL, String linkType, String linkName) {
        log("trackLink " + linkType + " " + linkName + (linkURL != null ? " " + linkURL : ""));
    }

    public void clearVars() {
        pageName = null;
        prop1 = null;
        eVar3 = null;
        eVar4 = null;
        eVar5 = null;
        eVar6 = null;
        events = null;
        products = null;
        linkTrackVars = null;
        linkTrackEvents = null;
    }

    private void log(String call) {
        if (debugTracking) {
            Log.d(TAG, call + " " + account + "@" + (ssl ? trackingServerSecure : trackingServer)
                    + " pageName=" + pageName + " prop1=" + prop1 + " eVar3=" + eVar3 + " eVar4=" + eVar4
                    + " eVar5=" + eVar5 + " eVar6=" + eVar6 + " events=" + events + " products=" + products);
        }
    }
}
