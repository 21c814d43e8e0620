package com.taltelin.mobile.customerfeedback;

import android.net.Uri;

import com.taltelin.mobile.context.TaltelinContext;

/**
 * Builds the address of the app feedback form that {@link AppFeedbackFragment} shows: the
 * feedback page of the banner's web site, told the banner, the app version, the form factor and
 * where the customer came from.
 */
public class FeedbackUrlBuilder {

    private static final String FEEDBACK_PATH = "feedback/app";

    private final TaltelinContext taltelinContext;

    private boolean isFormFactorSmall = true;

    private String referrer;

    public FeedbackUrlBuilder(TaltelinContext taltelinContext) {
        this.taltelinContext = taltelinContext;
    }

    /**
     * @param isFormFactorSmall whether the form is shown on a phone (true) or a tablet
     * @return this builder
     */
    public FeedbackUrlBuilder withIsFormFactorSmall(boolean isFormFactorSmall) {
        this.isFormFactorSmall = isFormFactorSmall;
        return this;
    }

    /**
     * @param referrer where the customer opened the form from
     * @return this builder
     */
    public FeedbackUrlBuilder withReferrer(String referrer) {
        this.referrer = referrer;
        return this;
    }

    /**
     * @return the address of the feedback form
     */
    public String build() {
        String bannerUrl = taltelinContext.getBanner().getBannerUrl();
        Uri.Builder builder = Uri.parse(bannerUrl.startsWith("http") ? bannerUrl : "https://" + bannerUrl)
                .buildUpon()
                .appendEncodedPath(FEEDBACK_PATH)
                .appendQueryParameter("banner", taltelinContext.getBanner().getBannerKey())
                .appendQueryParameter("appVersion", taltelinContext.getVersion().getUserAgentVersion())
                .appendQueryParameter("formFactor", isFormFactorSmall ? "phone" : "tablet");
        if (referrer != null) {
            builder.appendQueryParameter("referrer", referrer);
        }
        return builder.build().toString();
    }
}
