package com.taltelin.mobile.home.search;

/**
 * Host of the predictive options UI.
 */
public interface PredictiveOptionsHost {

    /**
     * @return whether the previous searches are visible
     */
    boolean isPreviousSearchVisible();
}
