package com.elvetro.sdk.model;

/**
 * The window in which the customer expects to pick up, as the server's timestamp strings.
 */
public class PickupWindow {

    private final String startTime;
    private final String endTime;

    public PickupWindow(String startTime, String endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
