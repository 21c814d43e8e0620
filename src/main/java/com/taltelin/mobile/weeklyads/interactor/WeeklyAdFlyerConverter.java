package com.taltelin.mobile.weeklyads.interactor;

import androidx.annotation.NonNull;

import com.taltelin.mobile.banner.Banners;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("checkstyle:MagicNumber")
public class WeeklyAdFlyerConverter {
    private static final List<FlyerTarget> TARGETS = new ArrayList<>();

    static {
        // When no target matches the division, the last one listed for the banner is used.
        TARGETS.add(new FlyerTarget("krogeratlanta", Banners.TALTELIN, "011", "ACCESS_TOKEN_PLACEHOLDER_01"));
        // Several banners share division codes (for example "615", "021", "534"), so a division
        // alone does not identify a target; lookups always key on banner first.
        TARGETS.add(new FlyerTarget("krogercentral", Banners.TALTELIN, "021", "ACCESS_TOKEN_PLACEHOLDER_02"));
        TARGETS.add(new FlyerTarget("krogercincinnati", Banners.TALTELIN, "014", "ACCESS_TOKEN_PLACEHOLDER_03"));
        TARGETS.add(new FlyerTarget("krogercolumbus", Banners.TALTELIN, "016", "ACCESS_TOKEN_PLACEHOLDER_04"));
        TARGETS.add(new FlyerTarget("krogerdelta", Banners.TALTELIN, "025", "ACCESS_TOKEN_PLACEHOLDER_05"));
        TARGETS.add(new FlyerTarget("krogerlouisville", Banners.TALTELIN, "024", "ACCESS_TOKEN_PLACEHOLDER_06"));
        TARGETS.add(new FlyerTarget("krogermichigan", Banners.TALTELIN, "018", "ACCESS_TOKEN_PLACEHOLDER_07"));
        TARGETS.add(new FlyerTarget("krogermidatlantic", Banners.TALTELIN, "029", "ACCESS_TOKEN_PLACEHOLDER_08"));
        TARGETS.add(new FlyerTarget("krogernashville", Banners.TALTELIN, "026", "ACCESS_TOKEN_PLACEHOLDER_09"));
        TARGETS.add(new FlyerTarget("krogersouthwest", Banners.TALTELIN, "034", "ACCESS_TOKEN_PLACEHOLDER_10"));
        TARGETS.add(new FlyerTarget("krogerdallas", Banners.TALTELIN, "035", "ACCESS_TOKEN_PLACEHOLDER_11"));
        TARGETS.add(new FlyerTarget("bakers", Banners.BAKERS, "615", "ACCESS_TOKEN_PLACEHOLDER_12"));
        TARGETS.add(new FlyerTarget("citymarket", Banners.CITYMARKET, "620", "ACCESS_TOKEN_PLACEHOLDER_13"));
        TARGETS.add(new FlyerTarget("dillons", Banners.DILLONS, "615", "ACCESS_TOKEN_PLACEHOLDER_14"));
        TARGETS.add(new FlyerTarget("foodforless", Banners.FOOD4LESS, "704", "ACCESS_TOKEN_PLACEHOLDER_15"));
        // Two entries for the same banner and merchant differ only by division; for any other
        // division the "708" entry wins because it is listed last.
        TARGETS.add(new FlyerTarget("foodforless", Banners.FOOD4LESS, "708", "ACCESS_TOKEN_PLACEHOLDER_15"));
        TARGETS.add(new FlyerTarget("foodsco", Banners.FOODSCO, "704", "ACCESS_TOKEN_PLACEHOLDER_16"));
        TARGETS.add(new FlyerTarget("fredmeyer", Banners.FREDMEYER, "701", "ACCESS_TOKEN_PLACEHOLDER_17"));
        TARGETS.add(new FlyerTarget("frysfoodstores", Banners.FRYS, "660", "ACCESS_TOKEN_PLACEHOLDER_18"));
        TARGETS.add(new FlyerTarget("gerbes", Banners.GERBES, "615", "ACCESS_TOKEN_PLACEHOLDER_19"));
        TARGETS.add(new FlyerTarget("jaycfoodstores", Banners.JAYC, "024", "ACCESS_TOKEN_PLACEHOLDER_20"));
        TARGETS.add(new FlyerTarget("kingsoopers", Banners.KINGSOOPERS, "620", "ACCESS_TOKEN_PLACEHOLDER_21"));
        TARGETS.add(new FlyerTarget("owens", Banners.OWENS, "021", "ACCESS_TOKEN_PLACEHOLDER_22"));
        TARGETS.add(new FlyerTarget("payless", Banners.PAYLESS, "021", "ACCESS_TOKEN_PLACEHOLDER_23"));
        TARGETS.add(new FlyerTarget("qualityfoodcenters", Banners.QFC, "705", "ACCESS_TOKEN_PLACEHOLDER_24"));
        TARGETS.add(new FlyerTarget("ralphs", Banners.RALPHS, "703", "ACCESS_TOKEN_PLACEHOLDER_25"));
        TARGETS.add(new FlyerTarget("rulerfoods", Banners.RULERFOODS, "090", "ACCESS_TOKEN_PLACEHOLDER_26"));
        TARGETS.add(new FlyerTarget("smiths", Banners.SMITHS, "706", "ACCESS_TOKEN_PLACEHOLDER_27"));
        TARGETS.add(new FlyerTarget("metromarket", Banners.METROMARKET, "534", "ACCESS_TOKEN_PLACEHOLDER_28"));
        TARGETS.add(new FlyerTarget("picknsave", Banners.PICKNSAVE, "534", "ACCESS_TOKEN_PLACEHOLDER_29"));
    }

    /**
     * Get the flyer target for the given banner and division.
     *
     * @param banner the banner
     * @param division the division
     * @return the flyer target matching banner and division; otherwise the last one for the banner,
     *         or the first target overall if the banner has none
     */
    @NonNull
    public static FlyerTarget getFlyerTargetForDivision(Banners banner, String division) {
        // Starts from the first entry so a banner with no listed target still returns a non-null
        // result.
        FlyerTarget res = TARGETS.get(0);
        // Scan order matters: a division match stops at once, otherwise each later entry of the
        // same banner replaces the earlier one, so the last listed entry for the banner wins.
        for (FlyerTarget tgt : TARGETS) {
            if (tgt.mBanner == banner) {
                // Division codes are compared as exact strings, so "11" does not match "011"; a
                // null division never matches and falls back to the banner's last entry.
                if (tgt.mDivision.equals(division)) {
                    res = tgt;
                    break;
                } else {
                    // Remember this entry as the fallback but keep scanning, since a later entry
                    // may match the division exactly.
                    res = tgt;
                }
            }
        }
        return res;
    }

    /**
     * Immutable once built: fields are set only in the constructor and exposed through getters.
     */
    public static class FlyerTarget {
        private String mMerchantID;
        private Banners mBanner;
        private String mDivision;
        private String mAccessToken;

        public FlyerTarget(String merchantID, Banners banner, String division, String accessToken) {
            mMerchantID = merchantID;
            mBanner = banner;
            mDivision = division;
            mAccessToken = accessToken;
        }

        public String getMerchantID() {
            return mMerchantID;
        }

        public Banners getBanner() {
            return mBanner;
        }

        public String getDivision() {
            return mDivision;
        }

        public String getAccessToken() {
            return mAccessToken;
        }
    }
}
