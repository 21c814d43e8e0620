package com.taltelin.mobile.context.test;

import androidx.annotation.NonNull;

import com.taltelin.mobile.context.TaltelinBanner;

/**
 * Class responsible for constructing a dummy TaltelinBanner object, suitable for use in testing.
 */
public class TestTaltelinBannerFactory {

    /**
     * Dummy banner for use in testing contexts.
     */
    private static final TaltelinBanner DEFAULT_TEST_BANNER = new TaltelinBanner() {

        @Override
        public String getBannerKey() {
            return "Taltelin";
        }

        @Override
        public String getBannerUrlName() {
            return "taltelin";
        }

        @Override
        public String getDisplayText() {
            return "Taltelin";
        }

        @Override
        public String getBannerUrl() {
            return "grocer.example";
        }

        @NonNull
        @Override
        public String getLoyaltyCardProgramName() {
            return "Plus Card";
        }

        @NonNull
        @Override
        public String getLoyaltyCardProgramNameShort() {
            // The short program name is the same as the full name, so tests see "Plus Card" for
            // both.
            return getLoyaltyCardProgramName();
        }

        @Override
        public int getLogoLaunchResourceId() {
            // Zero is never a valid Android resource id, so code that loads this logo in a test
            // has no resource to find.
            return 0;
        }

        @Override
        public int getLogoResourceId() {
            return 0;
        }

        @Override
        public int getAppLabelResourceId() {
            return 0;
        }

        @Override
        public boolean isFamilyOfStores() {
            // Reports the test banner as a family-of-stores banner, so tests take that branch.
            return true;
        }

        @NonNull
        @Override
        public String getRewardsMastercard() {
            return "1-2-3 REWARDS® Mastercard";
        }

        @NonNull
        @Override
        public String getPlayStoreUrl() {
            return "https://play.google.com/store/apps/details?id=com.taltelin.mobile";
        }

        @NonNull
        @Override
        public String getAppStoreUrl() {
            return "https://itunes.apple.com/us/app/sample-grocer/idAPP_STORE_ID";
        }

        @NonNull
        @Override
        public String getPackageName() {
            return "com.taltelin.mobile";
        }

        @Override
        public String getSupportPhone() {
            return "(555) 555-5555";
        }

        @Override
        public String getPharmacySupportPhone() {
            return "(555) 555-1234";
        }

        @Override
        public String getSupportHours() {
            return "24/7";
        }

        @Override
        public String getPrivacyPolicyUrl() {
            return "http://www.grocer.example/some/support/page";
        }

        @Override
        public String getPharmacyPrivacyPolicyUrl() {
            return "http://www.grocer.example/pharmacy/support/phone";
        }
    };

    /**
     * Every call returns the same shared instance; it has no state, so sharing it between tests is
     * harmless.
     */
    public static TaltelinBanner createTestTaltelinBanner() {
        return DEFAULT_TEST_BANNER;
    }
}
