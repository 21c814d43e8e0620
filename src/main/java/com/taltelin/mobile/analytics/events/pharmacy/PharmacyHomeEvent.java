package com.taltelin.mobile.analytics.events.pharmacy;

import android.util.SparseArray;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analytics.sitecatalyst.SiteCatalystCommonConstants;

/**
 * SiteCatalyst event to report the destination that a user selects from the pharmacy home page.
 */
public class PharmacyHomeEvent extends AnalyticsEvent {
    private final SparseArray<String> mEVars = new SparseArray<String>(2);

    /**
     * This event is used when a user navigates between the main pharmacy menu
     * and other features in the pharmacy app.
     */
    public PharmacyHomeEvent(String destinationSubFeature) {
        // eVar 47 holds the chosen destination and eVar 46 the fixed source menu, the same pair
        // the hero tap event uses.
        mEVars.put(47, destinationSubFeature);
        mEVars.put(46, "pharmacy_menu");
    }
    
    @Override
    public String getSCChannel() {
        return "pharmacy home";
    }

    @Override
    public SparseArray<String> getSCEvars() {
        return mEVars;
    }

    @Override
    public String getSCEvents() {
        return "event55";
    }
    
    /**
     * Sent to the pharmacy suite instead of the default account.
     */
    @Override
    public int getSCAccount() {
        return SiteCatalystCommonConstants.PHARMACY_ANALYTICS_SUITE;
    }

}
