package com.taltelin.mobile.banner;

import android.content.Context;

import com.taltelin.mobile.context.TaltelinBanner;
import com.taltelin.mobile.context.TaltelinContext;

/**
 * Brands text with a banner: fills the banner placeholders of a text (or of a string resource)
 * with the values of the given banner, or of the context's banner when none is given.
 */
public final class BannerizeHelper {

    /** the name of the banner. */
    public static final String REPLACE_BANNER_NAME = "#{banner.name}";

    /** the name of the banner loyalty card. */
    public static final String REPLACE_BANNER_CARD_NAME = "#{banner.card}";

    /** the banner's site. */
    public static final String REPLACE_BANNER_URL = "#{banner.site}";

    /** the android app store url of the banner's app. */
    public static final String REPLACE_BANNER_PLAY_STORE = "#{banner.playstore}";

    /** the apple app store url of the banner's app. */
    public static final String REPLACE_BANNER_ITUNES = "#{banner.itunes}";

    /** the loyalty card program name of the banner. */
    public static final String REPLACE_CARD_BANNER_NAME = "#{cardbanner.card}";

    private BannerizeHelper() {
    }

    /**
     * Brands the text with the context's banner.
     */
    public static String bannerize(String toBannerize, TaltelinContext taltelinContext) {
        return bannerize(toBannerize, taltelinContext, null);
    }

    /**
     * Brands the text with the given banner, or with the context's banner when it is null.
     */
    public static String bannerize(String toBannerize, TaltelinContext taltelinContext,
                                   TaltelinBanner banner) {
        if (toBannerize == null) {
            return null;
        }
        TaltelinBanner bannerToUse = banner != null ? banner : taltelinContext.getBanner();
        return toBannerize
                .replace(REPLACE_BANNER_NAME, nonNull(bannerToUse.getDisplayText()))
                .replace(REPLACE_BANNER_CARD_NAME, nonNull(bannerToUse.getLoyaltyCardProgramName()))
                .replace(REPLACE_BANNER_URL, nonNull(bannerToUse.getBannerUrl()))
                .replace(REPLACE_BANNER_PLAY_STORE, nonNull(bannerToUse.getPlayStoreUrl()))
                .replace(REPLACE_BANNER_ITUNES, nonNull(bannerToUse.getAppStoreUrl()))
                .replace(REPLACE_CARD_BANNER_NAME, nonNull(bannerToUse.getLoyaltyCardProgramName()));
    }

    /**
     * Brands the string resource with the context's banner.
     */
    public static String bannerize(Context context, int toBannerize, TaltelinContext taltelinContext) {
        return bannerize(context.getString(toBannerize), taltelinContext, null);
    }

    /**
     * Brands the string resource with the given banner, or with the context's banner when it is
     * null.
     */
    public static String bannerize(Context context, int toBannerize, TaltelinContext taltelinContext,
                                   TaltelinBanner banner) {
        return bannerize(context.getString(toBannerize), taltelinContext, banner);
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }
}
