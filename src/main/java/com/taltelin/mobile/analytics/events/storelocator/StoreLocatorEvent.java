package com.taltelin.mobile.analytics.events.storelocator;

import com.taltelin.mobile.analytics.AnalyticsEvent;

/**
 * Analytics event for user actions in the store locator.
 * 
 */
public class StoreLocatorEvent extends AnalyticsEvent {
    /**
     * A public enum to be used to clearly outline all the different
     * actions a user could perform in the store locator.
     * 
     */
    public static enum Action {

        /**
         * The user is viewing a list of stores.
         */
        List,
        /**
         * The user is viewing a map of stores.
         */
        Map, 
        
        /**
         * User has selected the fuel tab in the store locator activity
         */
        FuelTab,
        
        /**
         * User has selected the stores tab in the store locator activity
         */
        LocationsTab,
        /**
         * User has tapped the current location button
         */
        CurrentLocation
    }
    /**
     * The action the user has taken.
     */
    private final Action mAction;
    /**
     * Create the analytics event to record the action the user has taken
     * in the store locator.
     * 
     * @param action
     *            the action taken
     */
    public StoreLocatorEvent(Action action) {
        mAction = action;
    }
    @Override
    public String getSCChannel() {
        return "Store Locator";
    }
    @Override
    public String getSCEvents() {
        if (mAction == Action.List) {
            return "event34";
        }
        else if (mAction == Action.Map) {
            return "event33";
        }
        else if (mAction == Action.FuelTab) {
            return "event32";
        }
        else if (mAction == Action.LocationsTab) {
            return "event31";
        }
        else if (mAction == Action.CurrentLocation) {
            return "event35";
        }
        return null;
    }
}
