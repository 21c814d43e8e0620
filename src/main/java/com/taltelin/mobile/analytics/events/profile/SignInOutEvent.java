package com.taltelin.mobile.analytics.events.profile;

import com.taltelin.mobile.analytics.AnalyticsEvent;

/**
 * Analytics Tagging - Login/Sign Out
 *
 */
public class SignInOutEvent extends AnalyticsEvent {

    /**
     * Different Action types
     */
    public enum Action {
        SignOut,
        ForgotPassword
    }

    private final Action mAction;

    /**
     * Constructor
     */
    public SignInOutEvent(Action action) {
        // A null action is stored as is and makes getAction return null.
        mAction = action;
    }

    /**
     * mAction: signInOut (SignOut) --> e3
     *          forgot-password (Forgot Password) --> e6
     */
    @Override
    public String getAction() {
        if(mAction == Action.SignOut) {
            return "e3";
        } else if (mAction == Action.ForgotPassword) {
            return "e6";
        } else {
            // Reached only when mAction is null, since both enum values are handled above.
            return null;
        }
    }

    @Override
    public String getChannel() {
        return "Profile";
    }
}
