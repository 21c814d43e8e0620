package com.taltelin.mobile.analytics.events;

import android.util.SparseArray;

import com.taltelin.mobile.analytics.AnalyticsEvent;

/**
 * SiteCatalyst hook for when the user interacts with the Hero banner.
 */
public class HeroInteractionEvent extends AnalyticsEvent {

    private final SparseArray<String> mEVars = new SparseArray<String>(2);
    private final SparseArray<String> mProps = new SparseArray<String>(2);

    /**
     * Builds the analytics data for a tap on the Hero.
     * 
     * @param heroText
     *            identifies which hero was tapped.
     * @param positionNumber
     *            the position of the hero in the list of heroes.
     */
    public HeroInteractionEvent(String heroText, String positionNumber) {
        // The same hero text goes into eVar 46 lower-cased and into prop 14 unchanged, so a null
        // heroText throws here before any value is stored.
        mEVars.put(46, heroText.toLowerCase());
        mEVars.put(47, "tap");
        mProps.put(14, heroText);
        // The position is reported as given; no check that it is a number.
        mProps.put(15, positionNumber);
    }

    @Override
    public SparseArray<String> getSCEvars() {
        // Both arrays are handed out directly, so callers that change them change what this event
        // reports.
        return mEVars;
    }

    @Override
    public SparseArray<String> getSCProps() {
        return mProps;
    }

    @Override
    public String getSCChannel() {
        return "Home";
    }

    @Override
    public String getSCEvents() {
        return "event55";
    }

}
