package com.taltelin.mobile.context;

/**
 * Interface representing a store banner.
 */
public interface TaltelinBanner {

    /**
     * @return The resource id for the banner's logo.
     */
    int getLogoResourceId();

    /**
     * Gets the resource ID for the banner's logo for use on the launch screen.
     *
     * @return The resource id for the banner's logo for use on the launch screen.
     */
    int getLogoLaunchResourceId();

    /**
     * @return The banner key used to get settings for the banner.
     */
    String getBannerKey();

    /**
     * @return The banner display text.
     */
    String getDisplayText();

    /**
     * @return The banner URL.
     */
    String getBannerUrl();

    /**
     * @return The banner URL name.
     */
    String getBannerUrlName();

    /**
     * @return The name of the loyalty card program used by the banner.
     */
    String getLoyaltyCardProgramName();

    /**
     * @return The short name of the loyalty card program used by the banner. See description of
     * {@link #getLoyaltyCardProgramName()}.
     */
    String getLoyaltyCardProgramNameShort();

    /**
     * @return The privacy policy URL for the banner.
     */
    String getPrivacyPolicyUrl();

    /**
     * @return The pharmacy privacy policy URL for the banner.
     */
    String getPharmacyPrivacyPolicyUrl();

    /**
     * Gets the Play Store URL for the app.
     *
     * @return The Play Store URL for the app.
     */
    String getPlayStoreUrl();

    /**
     * Gets the App Store URL for the app.
     *
     * @return The App Store URL for the app.
     */
    String getAppStoreUrl();

    /**
     * @return The support phone number for the basic level of support
     */
    String getSupportPhone();

    /**
     * @return the pharmacy phone number for the application
     */
    String getPharmacySupportPhone();

    /**
     * Returns the hours during which the support phone lines are staffed, as display text.
     */
    String getSupportHours();

    /**
     * Returns the application package name associated with this banner.
     */
    String getPackageName();

    /**
     * Returns true when this banner represents a family of stores rather than a single store
     * brand.
     */
    boolean isFamilyOfStores();

    /**
     * Returns the string resource id used as the application label for this banner.
     */
    int getAppLabelResourceId();

    /**
     * Returns the name of the rewards Mastercard offered under this banner.
     */
    String getRewardsMastercard();

}
