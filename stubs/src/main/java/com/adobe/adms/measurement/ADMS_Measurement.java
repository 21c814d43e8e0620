/*
 * Stand-in for the old Adobe ADMS measurement SDK (com.adobe.adms.measurement.ADMS_Measurement),
 * which no registry serves. Only the calls the app makes: the variables are kept in memory, a track
 * writes them to the device log when debug logging is on, and clearVars empties them. Nothing is
 * sent to a tracking server.
 */
package com.adobe.adms.measurement;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

/**
 * The real SDK's track sends the variables as a hit to the configured tracking server, over HTTPS
 * when setSSL(true) is set; in this stub the report suite, server and ssl flag only appear in the
 * debug log line.
 */
public class ADMS_Measurement {

    private static final String TAG = "ADMS_Measurement";
    private static final ADMS_Measurement SHARED = new ADMS_Measurement();
    private static volatile boolean debugLogging;

    private final Map<String, Object> vars = new TreeMap<>();
    private String reportSuiteIDs;
    private String trackingServer;
    private boolean ssl;

    public static ADMS_Measurement sharedInstance() {
        return SHARED;
    }

    public static void setDebugLogging(boolean debugLogging) {
        ADMS_Measurement.debugLogging = debugLogging;
    }

    public synchronized void configureMeasurement(String reportSuiteIDs, String trackingServer) {
        this.reportSuiteIDs = reportSuiteIDs;
        this.trackingServer = trackingServer;
    }

    public synchronized void setSSL(boolean ssl) {
        this.ssl = ssl;
    }

    public synchronized void clearVars() {
        vars.clear();
    }

    public synchronized void setAppState(String appState) {
        vars.put("appState", appState);
    }

    public synchronized void setChannel(String channel) {
        vars.put("channel", channel);
    }

    public synchronized void setCurrencyCode(String currencyCode) {
        vars.put("currencyCode", currencyCode);
    }

    public synchronized void setEvar(int index, String value) {
        vars.put("eVar" + index, value);
    }

    public synchronized void setProp(int index, String value) {
        vars.put("prop" + index, value);
    }

    public synchronized void setEvents(String events) {
        vars.put("events", events);
    }

    public synchronized void setLinkTrackEvents(String events) {
        vars.put("linkTrackEvents", events);
    }

    public synchronized void setLinkTrackVars(String linkTrackVars) {
        vars.put("linkTrackVars", linkTrackVars);
    }

    public synchronized void setProducts(String products) {
        vars.put("products", products);
    }

    public synchronized void track() {
        log("track", vars);
    }

    public synchronized void trackEvents(String events) {
        Map<String, Object> hit = new TreeMap<>(vars);
        hit.put("events", events);
        log("trackEvents", hit);
    }

    private void log(String call, Map<String, Object> hit) {
        if (debugLogging) {
            Log.d(TAG, call + " " + reportSuiteIDs + "@" + trackingServer + (ssl ? " (ssl) " : " ") + hit);
        }
    }
}
