package com.taltelin.mobile.analytics.events.pharmacy.easyfill;

import android.util.SparseArray;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analytics.sitecatalyst.SiteCatalystCommonConstants;

/**
 * Class that creates an instance of the analytic object for the EasyFill removal of prescriptions.
 */
public class EasyFillRemovePrescriptionsEvent extends AnalyticsEvent {


    private final SparseArray<String> mEVars = new SparseArray<String>(1);

    /**
     * Constructor for the analytics object.
     *
     * @param pxList the value recorded for the prescriptions being removed.
     */
    public EasyFillRemovePrescriptionsEvent(String pxList) {
        // The prescription list is always recorded in slot 30, the only variable this event
        // carries.
        mEVars.put(30, pxList);
    }

    @Override
    public String getSCChannel() {
        return "easyfill";
    }

    @Override
    public SparseArray<String> getSCEvars() {
        return mEVars;
    }

    @Override
    public String getSCEvents() {
        return "event75";
    }

    @Override
    public int getSCAccount() {
        // Unlike events that keep the default account, this one reports to the pharmacy suite.
        return SiteCatalystCommonConstants.PHARMACY_ANALYTICS_SUITE;
    }
}
