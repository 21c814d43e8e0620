/*
 * Stand-in for the Akamai Bot Manager SDK's CYFMonitor (com.akamai.botman.CYFMonitor), which no
 * registry serves. Only getSensorData: no device sensors are sampled here, so the sensor data is
 * empty.
 */
package com.akamai.botman;

public final class CYFMonitor {

    private CYFMonitor() {
    }

    public static String getSensorData() {
        return "";
    }
}
