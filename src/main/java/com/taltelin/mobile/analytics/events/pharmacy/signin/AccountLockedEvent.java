package com.taltelin.mobile.analytics.events.pharmacy.signin;

import com.taltelin.mobile.analytics.AnalyticsConfigurations;
import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analytics.pharmacy.PharmacyAnalyticsPageNames;
import com.taltelin.mobile.analytics.sitecatalyst.SiteCatalystCommonConstants;

/**
 * The locked pharmacy account screen: shown for a banner or an online pharmacy account, or left to continue as a guest.
 */
public class AccountLockedEvent extends AnalyticsEvent {

    private final String usageContext;

    /**
     * @return the event of the user continuing as a guest
     */
    public static AccountLockedEvent buildContinueAsGuestEvent() {
        return new AccountLockedEvent("continue as guest");
    }

    /**
     * @return the event of the screen shown for a locked banner account
     */
    public static AccountLockedEvent buildBannerLockedPageLoadEvent() {
        return new AccountLockedEvent("banner account locked");
    }

    /**
     * @return the event of the screen shown for a locked online pharmacy account
     */
    public static AccountLockedEvent buildEPRNLockedPageLoadEvent() {
        return new AccountLockedEvent("eprn account locked");
    }

    private AccountLockedEvent(String usageContext) {
        this.usageContext = usageContext;
        putContextData("app.event.primaryCategory", "pharmacy");
        putContextData("usageContext", usageContext);
    }

    @Override
    public String getAction() {
        return usageContext;
    }

    @Override
    public String getChannel() {
        return PharmacyAnalyticsPageNames.PHARMACY_ACCOUNT_LOCKED;
    }

    @Override
    public String getSCChannel() {
        return getChannel();
    }

    @Override
    public int getAnalyticsConfig() {
        return AnalyticsConfigurations.PHARMACY_ANALYTICS_SUITE;
    }

    @Override
    public int getSCAccount() {
        return SiteCatalystCommonConstants.PHARMACY_ANALYTICS_SUITE;
    }
}
