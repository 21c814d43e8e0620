package com.elvetro.sdk;

import java.util.List;

/**
 * Represents a site
 */
public class CSSite {

    private String mSiteIdentifier = null;
    private List<CSTripInfo> mTripInfos = null;

    public CSUserStatus userStatus = CSUserStatus.UNKNOWN;
    /**
     * Integer.MAX_VALUE stands for a distance that has not been measured yet.
     */
    public int distanceFromSite = Integer.MAX_VALUE; // Initialize to the maximum possible distance.
    /**
     * -1 means no estimate has been set.
     */
    public float estimatedTimeOfArrival = -1.0f;

    public CSSite(String siteIdentifier){
        mSiteIdentifier = siteIdentifier;
    }

    /**
     * The list is kept as passed, not copied, so the caller's later changes affect this site.
     */
    public CSSite(String siteIdentifier, List<CSTripInfo> tripInfos){
        mSiteIdentifier = siteIdentifier;
        mTripInfos = tripInfos;
    }
    /**
     * Returns distance from the site
     */
    public int getDistanceFromSite() {
        return distanceFromSite;
    }

    /**
     * Returns estimated time of arrival at the site
     */
    public float getEstimatedTimeOfArrival() {
        return estimatedTimeOfArrival;
    }

    /**
     * Returns site identifier
     */
    public String getSiteIdentifier() {
        return mSiteIdentifier;
    }

    /**
     * Returns trip infos, or null if none were given on construction.
     */
    public List<CSTripInfo> getTripInfos() {
        return mTripInfos;
    }

    /**
     * Returns user status for the site.
     */
    public CSUserStatus getUserStatus() {
        return userStatus;
    }

}
