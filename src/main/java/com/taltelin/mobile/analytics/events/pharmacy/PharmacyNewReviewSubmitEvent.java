package com.taltelin.mobile.analytics.events.pharmacy;

import android.util.SparseArray;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analytics.sitecatalyst.SiteCatalystCommonConstants;

/**
 * SiteCatalyst event to report when user is submitting reviews for new prescriptions.
 */
public class PharmacyNewReviewSubmitEvent extends AnalyticsEvent {
    private final SparseArray<String> mEVars = new SparseArray<String>(1);

    /**
     * @param storeSelected
     *            the store selected for the new prescription.
     */
    public PharmacyNewReviewSubmitEvent(String storeSelected) {
        // The store is stored as given; a null value is kept as null.
        mEVars.put(13, storeSelected);
    }
    
    @Override
    public String getSCChannel() {
        return "new prescription";
    }

    @Override
    public SparseArray<String> getSCEvars() {
        return mEVars;
    }

    @Override
    public String getSCEvents() {
        return "event23";
    }    
    
    /**
     * Sent to the pharmacy suite instead of the default account.
     */
    @Override
    public int getSCAccount() {
        return SiteCatalystCommonConstants.PHARMACY_ANALYTICS_SUITE;
    }
}
