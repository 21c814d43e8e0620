package com.taltelin.mobile.analytics.events.config;

import com.taltelin.mobile.TaltelinBus;
import com.taltelin.mobile.analytics.sitecatalyst.SiteCatalystCommonConstants;

/**
 * Event that changes the SiteCatalyst report suite.
 */
public class ReportSuiteChangeEvent {

    /**
     * This default is always replaced by the constructor argument; it only names the usual suite.
     */
    private int suiteId = SiteCatalystCommonConstants.BANNER_APP_ANALYTICS_SUITE;
    
    /**
     * 
     * @param reportSuite the siteCatalyst suite id
     */
    public ReportSuiteChangeEvent(int reportSuite) {
        suiteId = reportSuite;
    }
    
    /**
     * @return the sitecatalyst report suite  
     */
    public int getReportSuite() {
        return suiteId;
    }
    
    /**
     * Posts this report suite change event to the event bus.
     */
    public final void post() {
        // Posting delivers the event to bus subscribers; nothing changes the suite unless one of
        // them acts on it.
        TaltelinBus.getInstance().post(this);
    }
}
