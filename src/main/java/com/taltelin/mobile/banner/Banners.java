/*
 * Describes each store banner the app can run as, and answers the TaltelinBanner questions for it
 * from five constructor strings: display text, key, web domain, loyalty card name and package
 * name. Web and store addresses are built from the domain, key or package on each call rather than
 * stored. fromKey is the way in from a key string and falls back to UNKNOWN, so it always returns
 * a constant. Logos, support phones, hours and the app label are the same for every constant.
 */
package com.taltelin.mobile.banner;

import com.taltelin.mobile.R;
import com.taltelin.mobile.context.TaltelinBanner;

/**
 * The store banners the application serves, each a {@link TaltelinBanner}. UNKNOWN stands for a
 * key that names none of them.
 */
public enum Banners implements TaltelinBanner {

    /**
     * Arguments in constructor order: display text, banner key (matched by fromKey and lowercased
     * into the app store address), web domain, loyalty card program name, Android package name.
     */
    BAKERS("Baker's", "BakersPlus", "banner01.example", "Plus Card", "example.banner01.mobile"),
    CITYMARKET("City Market", "CityMarket", "banner02.example", "Value Card", "example.banner02.mobile"),
    DILLONS("Dillons", "Dillons", "banner03.example", "Plus Card", "example.banner03.mobile"),
    FOOD4LESS("Food4Less", "Food4Less", "banner04.example", "Rewards Card", "example.banner04.mobile"),
    FOODSCO("Foods Co", "FoodsCo", "banner05.example", "Rewards Card", "example.banner05.mobile"),
    FREDMEYER("Fred Meyer", "FredMeyer", "banner06.example", "Rewards Card", "example.banner06.mobile"),
    FRYS("Fry's", "FrysFood", "banner07.example", "V.I.P Card", "example.banner07.mobile"),
    GERBES("Gerbes", "Gerbes", "banner08.example", "Plus Card", "example.banner08.mobile"),
    JAYC("JayC", "jaycfoods", "banner09.example", "Plus Card", "example.banner09.mobile"),
    KINGSOOPERS("King Soopers", "kingsoopers", "banner10.example", "Sooper Card", "example.banner10.mobile"),
    METROMARKET("Metro Market", "MetroMarket", "banner11.example", "Shopper's Card", "example.banner11.mobile"),
    OWENS("Owen's", "owensmarket", "banner12.example", "Plus Card", "example.banner12.mobile"),
    PAYLESS("Pay Less", "Payless", "banner13.example", "Plus Card", "example.banner13.mobile"),
    PICKNSAVE("Pick 'n Save", "PickNSave", "banner14.example", "Advantage Plus Card", "example.banner14.mobile"),
    QFC("QFC", "qfc", "banner15.example", "Advantage Card", "example.banner15.mobile"),
    RALPHS("Ralphs", "Ralphs", "banner16.example", "Rewards Card", "example.banner16.mobile"),
    SMITHS("Smith's", "smithsfoodanddrug", "banner17.example", "Fresh Values Rewards Card", "example.banner17.mobile"),
    RULERFOODS("Ruler Foods", "RulerFoods", "banner18.example", "Plus Card", "example.banner18.mobile"),
    /**
     * TALTELIN and UNKNOWN share the domain and package, so an unrecognised key yields the same
     * web and store addresses as TALTELIN.
     */
    TALTELIN("Taltelin", "Taltelin", "grocer.example", "Plus Card", "com.taltelin.mobile"),
    /**
     * UNKNOWN's own key is "Unknown", so fromKey("unknown") also lands here, by a match rather
     * than by the fallback.
     */
    UNKNOWN("Unknown", "Unknown", "grocer.example", "Plus Card", "com.taltelin.mobile");

    /**
     * Store listing prefix; getPlayStoreUrl appends the package name as the id query value.
     */
    private static final String PLAY_STORE_URL = "https://play.google.com/store/apps/details?id=";

    private final String displayText;
    private final String bannerKey;
    private final String bannerUrl;
    private final String loyaltyCardProgramName;
    private final String packageName;

    Banners(String displayText, String bannerKey, String bannerUrl, String loyaltyCardProgramName,
            String packageName) {
        this.displayText = displayText;
        this.bannerKey = bannerKey;
        this.bannerUrl = bannerUrl;
        this.loyaltyCardProgramName = loyaltyCardProgramName;
        this.packageName = packageName;
    }

    /**
     * Looks a banner up by its key, ignoring case.
     *
     * @return The banner with that key; UNKNOWN for null or a key that names none.
     */
    public static Banners fromKey(String bannerKey) {
        // Scans in declaration order and returns the first match; the keys are all distinct, so
        // the order does not change the result.
        for (Banners banner : values()) {
            // equalsIgnoreCase is false for a null argument, so null runs through the loop and
            // ends at UNKNOWN; "dillons" and "DILLONS" both give DILLONS.
            if (banner.bannerKey.equalsIgnoreCase(bannerKey)) {
                return banner;
            }
        }
        return UNKNOWN;
    }

    @Override
    public int getLogoResourceId() {
        // Every constant returns this same drawable, so the banners differ only in their strings.
        return R.drawable.banner_logo;
    }

    @Override
    public int getLogoLaunchResourceId() {
        return R.drawable.banner_logo_white;
    }

    @Override
    public String getBannerKey() {
        return bannerKey;
    }

    @Override
    public String getDisplayText() {
        return displayText;
    }

    @Override
    public String getBannerUrl() {
        return bannerUrl;
    }

    @Override
    public String getBannerUrlName() {
        return bannerUrl;
    }

    @Override
    public String getLoyaltyCardProgramName() {
        return loyaltyCardProgramName;
    }

    @Override
    public String getLoyaltyCardProgramNameShort() {
        return loyaltyCardProgramName;
    }

    @Override
    public String getPrivacyPolicyUrl() {
        return "https://www." + bannerUrl + "/topic/privacy-policy-7";
    }

    @Override
    public String getPharmacyPrivacyPolicyUrl() {
        return "https://www." + bannerUrl + "/topic/pharmacy-privacy-notice";
    }

    @Override
    public String getPlayStoreUrl() {
        // For QFC this is the prefix followed by example.banner15.mobile.
        return PLAY_STORE_URL + packageName;
    }

    @Override
    public String getAppStoreUrl() {
        // Lowercases the key, so KINGSOOPERS gives .../app/kingsoopers and PICKNSAVE gives
        // .../app/picknsave.
        return "https://apps.apple.example/app/" + bannerKey.toLowerCase();
    }

    @Override
    public String getSupportPhone() {
        return "1-800-555-0100";
    }

    @Override
    public String getPharmacySupportPhone() {
        return "1-800-555-0101";
    }

    @Override
    public String getSupportHours() {
        return "Monday through Friday, 8 a.m. to midnight Eastern Time, and 8:00 a.m. to 9:00 p.m."
                + " on Saturday and Sunday";
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public boolean isFamilyOfStores() {
        // False for every constant.
        return false;
    }

    @Override
    public int getAppLabelResourceId() {
        return R.string.app_name;
    }

    @Override
    public String getRewardsMastercard() {
        return "unknown";
    }
}
