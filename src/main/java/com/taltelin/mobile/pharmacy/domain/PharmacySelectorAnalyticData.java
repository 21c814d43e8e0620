package com.taltelin.mobile.pharmacy.domain;

/**
 * Analytics names for the pharmacy selector screen, chosen by the selector type.
 */
public class PharmacySelectorAnalyticData {
    public final String analyticsBackPageName;
    public final String analyticsPageName;
    public final String analyticsBackOnLoad;
    public final String analyticsFeatureName;

    public PharmacySelectorAnalyticData(int pharmacySelectorType) {
        // 1: new prescription, 2: transfer prescription, 3: easyfill
        if (pharmacySelectorType == 1) {
            analyticsBackPageName = "new prescription prescriber information";
            analyticsBackOnLoad = "e44";
            analyticsPageName = "new prescription store selection";
            analyticsFeatureName = "new prescription";
        } else if (pharmacySelectorType == 2) {
            analyticsBackPageName = "transfer prescriptions pharmacy information";
            analyticsBackOnLoad = "e27";
            analyticsPageName = "transfer prescriptions store selection";
            analyticsFeatureName = "transfer prescription";
        } else if (pharmacySelectorType == 3) {
            analyticsBackPageName = "easyfill add";
            analyticsBackOnLoad = "e68";
            analyticsPageName = "easyfill store locator";
            analyticsFeatureName = "easyfill";
        } else {
            analyticsBackPageName = null;
            analyticsBackOnLoad = null;
            analyticsPageName = null;
            analyticsFeatureName = null;
        }
    }
}
