package com.taltelin.mobile.analytics.events.onboarding;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.onboarding.StartOnboardingHelper;

import java.util.HashMap;

/**
 * This class represents a click onboarding event.
 */
public class OnboardingButtonClickEvent extends AnalyticsEvent {
    @StartOnboardingHelper.OnboardingFeature
    private final int feature;
    private final HashMap<Integer, String> featureNameMap ;
    private final HashMap<Integer, String> pageNameMap ;

    /**
     * Create a onboarding button click event.
     *
     * @param onboardingChoice
     *          The choice selected by the user
     * @param itemIndex
     *          The index of the item that was chosen.
     * @param feature
     *          The feature or type of onboarding.
     */
    public OnboardingButtonClickEvent(String onboardingChoice, int itemIndex, @StartOnboardingHelper.OnboardingFeature int feature) {
        // Each call stores one context entry under a fixed key; the index is sent as a decimal
        // string, so 3 becomes "3".
        putContextData("onboardingChoice", onboardingChoice);
        putContextData("itemIndex", Integer.toString(itemIndex));

        this.feature = feature;

        // 2 = new feature onboarding, 1 = new user onboarding
        featureNameMap = new HashMap<>();
        // Keys match the feature values used here: 2 is new feature onboarding, 1 is new user
        // onboarding.
        featureNameMap.put(StartOnboardingHelper.NEW_FEATURE, "New Feature Onboarding");
        featureNameMap.put(StartOnboardingHelper.NEW_USER, "New User Onboarding");

        pageNameMap = new HashMap<>();
        pageNameMap.put(StartOnboardingHelper.NEW_FEATURE, "New Feature Onboarding");
        pageNameMap.put(StartOnboardingHelper.NEW_USER, "New User Onboarding");

    }


    @Override
    public String getChannel() {
        // A feature value other than 1 or 2 has no entry, so the channel is null.
        return featureNameMap.get(feature);
    }

    @Override
    public String getState() {
        // Holds the same names as the channel map, so the state always equals the channel for a
        // given feature.
        return pageNameMap.get(feature);
    }

}
