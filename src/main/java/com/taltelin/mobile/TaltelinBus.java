package com.taltelin.mobile;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * The application's general event bus, for events that are not analytics (those go through
 * {@link com.taltelin.mobile.analytics.AnalyticsBus}), such as a change of the report suite.
 */
public final class TaltelinBus {

    private static final Bus BUS = new Bus(ThreadEnforcer.ANY);

    private TaltelinBus() {
    }

    /**
     * @return the bus
     */
    public static Bus getInstance() {
        return BUS;
    }
}
