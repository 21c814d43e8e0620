package com.taltelin.mobile.analytics;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * Class is used to get access to the active analytics bus to post
 * events. The Bus may be swapped to allow for certain conditions.
 */
public final class AnalyticsBus {

    /**
     * ThreadEnforcer.ANY lets events be posted from any thread, not only the main thread.
     */
    private static final Bus GENERAL_BUS = new Bus(ThreadEnforcer.ANY);

    /**
     * This static field is not volatile, so a swap made on one thread is not guaranteed to be seen
     * at once on another.
     */
    private static Bus activeBus = GENERAL_BUS;

    private AnalyticsBus() {
    }

    /**
     * Returns current instance of the otto bus for posting analytics events
     * @return instance of Bus
     */
    public static Bus getInstance() {
        return activeBus;
    }

    /**
     * Replaces the active analytics bus with the given bus
     * @param bus the new analytics bus
     */
    public static void replaceActiveBus(Bus bus) {
        // Every later post() goes to this bus until restoreActiveBus is called; null is stored as
        // given.
        activeBus = bus;
    }

    /**
     * Restores the static instance of the bus
     */
    public static void restoreActiveBus(){
        activeBus = GENERAL_BUS;
    }
}
