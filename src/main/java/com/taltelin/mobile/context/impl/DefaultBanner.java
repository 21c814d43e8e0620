package com.taltelin.mobile.context.impl;

import com.taltelin.mobile.context.TaltelinBanner;

/**
 * Default {@link TaltelinBanner} implementation with generic values.
 */
public class DefaultBanner implements TaltelinBanner {

    /**
     * A constant key for identifying the default banner.
     */
    public static final String BANNER_KEY = "Unknown";

    @Override
    public int getLogoResourceId() {
        // Zero is never a valid Android resource id, so callers must treat 0 as "no logo".
        return 0;
    }

    @Override
    public int getLogoLaunchResourceId() {
        return 0;
    }

    @Override
    public String getBannerKey() {
        return BANNER_KEY;
    }

    @Override
    public String getDisplayText() {
        return BANNER_KEY;
    }

    @Override
    public String getBannerUrl() {
        // Fallback values used when no specific banner is configured.
        return "grocer.example";

    }

    @Override
    public String getBannerUrlName() {
        return "grocer.example";
    }

    @Override
    public String getLoyaltyCardProgramName() {
        return "Plus Card";
    }

    @Override
    public String getLoyaltyCardProgramNameShort() {
        // The default banner has no separate short name, so it reuses the full program name.
        return getLoyaltyCardProgramName();
    }

    @Override
    public String getPrivacyPolicyUrl() {
        return "https://www.grocer.example/topic/privacy-policy-7";
    }

    @Override
    public String getPharmacyPrivacyPolicyUrl() {
        return "https://www.grocer.example/topic/pharmacy-privacy-notice";
    }

    @Override
    public String getPlayStoreUrl() {
        return "https://play.google.com/store/apps/details?id=PLAY_STORE_APP_ID";
    }

    @Override
    public String getAppStoreUrl() {
        return "https://itunes.apple.com/us/app/example-grocer/idAPP_STORE_ID";
    }

    @Override
    public String getSupportHours() {
        return "Monday through Friday, 8 a.m. to midnight Eastern Time, and 8:00 a.m. to 9:00 p.m."
                + " on Saturday and Sunday";
    }

    @Override
    public String getSupportPhone() {
        return "1-800-555-0100";
    }

    /**
     * @return the pharmacy phone number for the application
     */
    @Override
    public String getPharmacySupportPhone() {
        return "1-800-555-0101";
    }

    @Override
    public String getPackageName() {
        return "com.taltelin.mobile";
    }

    @Override
    public boolean isFamilyOfStores() {
        return false;
    }

    @Override
    public int getAppLabelResourceId() {
        // Zero means no label resource is available for the default banner.
        return 0;
    }

    @Override
    public String getRewardsMastercard() {
        return "unknown";
    }

    @Override
    public String toString() {
        // Printing the banner shows its key, "Unknown".
        return getBannerKey();
    }
}
