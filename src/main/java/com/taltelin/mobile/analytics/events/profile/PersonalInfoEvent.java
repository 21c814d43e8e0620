package com.taltelin.mobile.analytics.events.profile;

import android.util.SparseArray;

import com.taltelin.mobile.analytics.AnalyticsEvent;

/**
 * Analytics Event for recording Personal Information entry views under Profiles.
 */
public class PersonalInfoEvent extends AnalyticsEvent {

    /**
     * An enumeration of the possible Personal Information entry origination points.
     */
    public static enum PersonalInfoOrigin {
        Profile,
        Registration
    }

    private final SparseArray<String> mEvars = new SparseArray<String>();

    /**
     * Constructor for the Event
     * 
     * @param where the point the Personal Information entry was opened from
     */
    public PersonalInfoEvent(PersonalInfoOrigin where) {
        // A null origin throws here; slot 38 holds the enum name, such as "Registration".
        mEvars.put(38, where.name());
    }

    @Override
    public SparseArray<String> getSCEvars() {
        return mEvars;
    }

    @Override
    public String getSCChannel() {
        return "Profile";
    }

    @Override
    public String getSCEvents() {
        return "event47";
    }
}
