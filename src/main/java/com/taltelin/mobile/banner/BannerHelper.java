package com.taltelin.mobile.banner;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.taltelin.mobile.context.TaltelinBanner;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.customer.profile.model.CustomerProfile;
import com.taltelin.mobile.customer.profile.util.CustomerProfileUtil;

/**
 * Banner look-ups that need more than the banner itself: the banner of the customer's loyalty
 * card, and the app store page of a banner's app.
 */
public final class BannerHelper {

    private static final String PLAY_STORE_URL = "https://play.google.com/store/apps/details?id=";

    private BannerHelper() {
    }

    /**
     * @return The banner of the signed-in customer's loyalty card, or the default banner when
     * there is no customer profile or it names no card banner.
     */
    public static TaltelinBanner getBannerForLoyaltyCard(TaltelinContext taltelinContext,
                                                         TaltelinBanner defaultBanner) {
        CustomerProfile profile = CustomerProfileUtil.getCustomerProfile(taltelinContext);
        if (profile != null && profile.getCardBanner() != null && !profile.getCardBanner().isEmpty()) {
            return Banners.fromKey(profile.getCardBanner());
        }
        return defaultBanner;
    }

    /**
     * Opens the store page of the app with the given package name: in the store app, or in the
     * browser when no store app is there; in a task of its own, so any context may open it.
     */
    public static void goToPlayStore(Context context, String packageName) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(PLAY_STORE_URL + packageName)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
