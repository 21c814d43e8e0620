package com.taltelin.mobile.analytics.events.pharmacy.signin;

import android.util.SparseArray;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analytics.sitecatalyst.SiteCatalystCommonConstants;

/**
 * Security Questions AnalyticsEvent
 */
public class SecurityQuestionsEvent extends AnalyticsEvent {

    SparseArray<String> mEvars = new SparseArray<String>(1);

    String eventNumber = null;

    private SecurityQuestionsEvent(String eventNumber, boolean isRemember) {
        this.eventNumber = eventNumber;

        // The event name is compared by reference, which matches only because the factories pass
        // the same string literals.
        if (eventNumber == "event5") {
            // fire the remember checkbox only for submit action
            mEvars.put(58, String.valueOf(isRemember));
        }

        // The page load event reports a null variable array rather than an empty one.
        if (eventNumber == "event43") {
            // no evars for page load event 43
            mEvars = null;
        }
    }

    /**
     * @return an AnalyticsEvent for single action type
     */
    public static SecurityQuestionsEvent buildPageLoadEvent() {
        // The remember flag is ignored for page loads, so false is passed only to fill the
        // parameter.
        return new SecurityQuestionsEvent("event43", false);
    }

    /**
     * @param isRemember is a boolean value of the remember checkbox
     * @return an AnalyticsEvent for the remember me checkbox intent.
     */
    public static SecurityQuestionsEvent buidSubmitEvent(boolean isRemember) {
        // The remember checkbox value is recorded as "true" or "false" in slot 58.
        return new SecurityQuestionsEvent("event5", isRemember);
    }

    @Override
    public String getSCChannel() {
        return "pharmacy authentication";
    }

    @Override
    public String getSCEvents() {
        return eventNumber;
    }

    @Override
    public SparseArray<String> getSCEvars() {
        return mEvars;
    }

    @Override
    public int getSCAccount() {
        return SiteCatalystCommonConstants.PHARMACY_ANALYTICS_SUITE;
    }
}
