package com.taltelin.mobile.analytics.events.pharmacy.common;

import android.util.SparseArray;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analytics.sitecatalyst.SiteCatalystCommonConstants;

/**
 * Event to report the success or failure of a pharmacy barcode scan.
 */
public class PharmacyBarcodeScanEvent extends AnalyticsEvent {
    private final SparseArray<String> mEVars = new SparseArray<String>(1);

    /**
     * @param didSucceed
     *            whether the scan succeeded.
     */
    public PharmacyBarcodeScanEvent(boolean didSucceed) {
        // eVar 33 always holds exactly one of "success" or "fail".
        if (didSucceed) {
            mEVars.put(33, "success");
        } else {
            mEVars.put(33, "fail");
        }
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
        return "event31";
    }

    /**
     * Sent to the pharmacy suite instead of the default account.
     */
    @Override
    public int getSCAccount() {
        return SiteCatalystCommonConstants.PHARMACY_ANALYTICS_SUITE;
    }
    

}
