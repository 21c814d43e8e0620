package com.taltelin.mobile.analytics.events;

import android.util.SparseArray;

import com.taltelin.mobile.analytics.AnalyticsEvent;

/**
 * This event is to be sent when the user sees a different banner at the top of the screen.
 */
public class BannerChangeEvent extends AnalyticsEvent {

    private final SparseArray<String> mProps = new SparseArray<String>(1);
    private String mChannel = null;

    /**
     * @param isOpenBanner
     *            whether the banner is the open banner rather than a store banner.
     * @param openBannerName
     *            the banner name; only its letters are reported, in lower case.
     * @param loc
     *            the SiteCatalyst channel.
     */
    public BannerChangeEvent(boolean isOpenBanner, String openBannerName, String loc) {
        String key = (isOpenBanner ? "open:" : "store:");
        // Only the letters survive, after lower-casing, so "Main St. 2" under a store banner
        // becomes "store:mainst". A null name throws here.
        mProps.put(31, key + openBannerName.toLowerCase().replaceAll("[^a-z]", ""));
        mChannel = loc;
    }

    @Override
    public SparseArray<String> getSCEvars() {
        // No eVars or page name are sent for this event; only prop 31, the channel and event12.
        return null;
    }

    @Override
    public SparseArray<String> getSCProps() {
        return mProps;
    }

    @Override
    public String getSCPageName() {
        return null;
    }

    @Override
    public String getSCChannel() {
        return mChannel;
    }

    @Override
    public String getSCEvents() {
        return "event12";
    }

}
