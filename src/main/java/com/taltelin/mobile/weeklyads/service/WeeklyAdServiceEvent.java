package com.taltelin.mobile.weeklyads.service;

import com.taltelin.mobile.service.ServiceEvent;

/**
 * Posted when a weekly ad service call (the weekly ads of a store, or the items of a weekly ad)
 * finishes, with which of the two it was.
 */
public class WeeklyAdServiceEvent extends ServiceEvent {

    /**
     * Which weekly ad service the event is about.
     */
    public enum WeeklyAdServiceType {
        WeeklyAds,
        WeeklyAdItems
    }

    private final WeeklyAdServiceType serviceType;

    public WeeklyAdServiceEvent(ServiceResponseType type, WeeklyAdServiceType serviceType) {
        super(type);
        this.serviceType = serviceType;
    }

    public WeeklyAdServiceType getServiceType() {
        return serviceType;
    }
}
