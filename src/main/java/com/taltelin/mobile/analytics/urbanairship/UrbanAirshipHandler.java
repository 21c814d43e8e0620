package com.taltelin.mobile.analytics.urbanairship;

import android.util.Log;

import com.taltelin.mobile.TaltelinBus;
import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analytics.sitecatalyst.SiteCatalystCommonConstants;
import com.taltelin.mobile.domain.User;
import com.taltelin.mobile.user.domain.CustomerProfile;
import com.taltelin.mobile.util.preferences.PreferencesManager;
import com.squareup.otto.Subscribe;
import com.urbanairship.push.PushManager;

import java.util.HashSet;
import java.util.Set;

/**
 * Handles the analytics event by programmatically forming the necessary
 * tags that will be sent to UrbanAirship..
 * 
 */
public class UrbanAirshipHandler {

    /**
     * Constructor for this class.
     */
    public UrbanAirshipHandler() {
        // Registration on the shared bus happens in the constructor, so each new instance receives
        // every AnalyticsEvent and runs handleEvent once more per event.
        TaltelinBus.getInstance().register(this);
    }

    /**
     * Handles the analytics event.
     *
     * @param analyticsEvent
     *                the event containing the requested analytics data
     */
    @Subscribe
    public void handleEvent(AnalyticsEvent analyticsEvent) {

        String TAG = "UrbanAirshipHandler";

        // Only update push tags if this is not a Pharmacy analytics event.
        if(analyticsEvent.getSCAccount() != SiteCatalystCommonConstants.PHARMACY_ANALYTICS_SUITE) {

            // Pharmacy-suite events are excluded by a reference comparison (!=) on the account,
            // not equals(), so an equal but distinct string object would not be excluded.
            Log.d(TAG, "UA Tags Update " + Boolean.toString(analyticsEvent.isUATagUpdate()));

            if(analyticsEvent.isUATagUpdate()) {

                // This set is used to contain all desired UA tags
                Set<String> tagSet = new HashSet<String>();

                // Is push currently enabled/allowed by the users device settings
                boolean optOut = PushManager.shared().getPreferences().isPushEnabled();

                // Both tags stay null unless a source supplies them; they are only submitted as a
                // pair.
                String divisionTag = null;
                String divisionStoreTag = null;

                // Build the division tags from the authenticated user's preferred store.
                if (User.isUserAuthenticated()) {

                    CustomerProfile customerProfile = User.getCustomerProfile();

                    if (customerProfile != null) {
                        // An authenticated user with profile division 14 and store 352 yields
                        // "division-14" and "divisionstore-14-352".
                        divisionTag = "division-" + customerProfile.preferredDivisionNumber;
                        divisionStoreTag = "divisionstore-" + customerProfile.preferredDivisionNumber + "-" + customerProfile.preferredStoreNumber;
                    }
                }

                // If these values are still null, it is time to get kinda desperate.
                // The only remaining course of action is to attempt to reliable
                // extract atleast a division number from the existing tags.

                if (divisionTag == null || divisionStoreTag == null) {
                    // Fallback runs when either tag is missing; a value found here overwrites one
                    // built from the profile, and the last matching existing tag wins.
                    if (PushManager.shared().getTags() != null) {

                        // Extract only the required tags from the existing tags and package
                        // what we find into the tagSet for submission...

                        for (String tag : PushManager.shared().getTags()) {
                            // "divisionstore-" does not start with "division-", so the two
                            // prefixes never collide in this branch order.
                            if (tag.startsWith("division-")) {
                                divisionTag = tag;
                            } else if (tag.startsWith("divisionstore-")) {
                                divisionStoreTag = tag;
                            }
                        }
                    }
                }

                // Now check for both of these good news fields again and add if null
                if ((divisionTag != null) && (divisionStoreTag != null)) {
                    // If only one of the pair was found, neither is added and the replaced tag set
                    // loses both.
                    tagSet.add(divisionTag);
                    tagSet.add(divisionStoreTag);
                }

                // Tap into the app level preferences for the individual notification
                // settings. If a setting is enabled, then we will set the appropriate tag.
                // A missing setting defaults to the device push setting (optOut).

                if (PreferencesManager.getBoolean("pushIsPromotionsEnabled", optOut) == true) {
                    // The set built here replaces all existing tags on setTags, so any tag not
                    // re-added in this method is dropped.
                    tagSet.add("Promotions");
                }

                if (PreferencesManager.getBoolean("pushIsWeeklyAdsEnabled", optOut) == true) {
                    tagSet.add("WeeklyAd");
                }

                if (PreferencesManager.getBoolean("pushIsCouponsEnabled", optOut) == true) {
                    tagSet.add("Coupons");
                }

                // Now do the dirty.
                PushManager.shared().setTags(tagSet);
            }
        }
    }
}
