package com.taltelin.mobile.usage;

import android.app.Application;
import android.os.Build;

import com.taltelin.mobile.R;
import com.taltelin.mobile.domain.User;
import com.taltelin.mobile.util.app.ApplicationConfiguration;
import com.taltelin.mobile.util.app.GeneralUtil;
import com.taltelin.mobile.util.app.StringUtil;
import com.omniture.android.AppMeasurement;

/**
 * Reports mobile app data to Omniture's SiteCatalyst tracking server.
 * 
 */
public class UsageService {

    /**
     * Link type passed to trackLink for every coupon event, so these hits are sent as custom link
     * tracking rather than page views.
     */
    private static final String CUSTOM_LINK_TYPE = "o";

    private static final String PLATFORM = "Android";

    /**
     * Shared measurement object; every public method locks on it so a reset, the variable
     * assignments and the send happen as one unit and calls from different threads cannot mix
     * their values.
     */
    private final AppMeasurement am;

    private final String bannerText;

    /**
     * version name from the app version string resource
     */
    private final String appVersion;

    private final String osVersion;

    private final String deviceModel;

    /**
     * Constructor
     * 
     * @param application
     */
    public UsageService(Application application) {
        // The banner, configuration and version values are read once here, so a banner change
        // after construction is not reflected in page names or eVar6.
        super();
        this.bannerText = User.getBanner(application).displayText;

        ApplicationConfiguration configuration =
                GeneralUtil.getApplicationConfiguration();
        UsageConfiguration usageConfig =
                configuration.getUsageConfiguration();

        this.am = new AppMeasurement(application);
        am.account = usageConfig.account;
        am.trackingServer = usageConfig.trackingServer;
        am.trackingServerSecure = usageConfig.trackingServerSecure;
        am.debugTracking = usageConfig.debugTracking;
        // Secure transmission is always switched on, whatever the environment.
        am.ssl = true;
        am.currencyCode = "USD";

        appVersion = application.getString(R.string.app_version_number);
        osVersion = "Android " + Build.VERSION.RELEASE;
        deviceModel = Build.MODEL;

    }

    public void viewedCoupons() {
        synchronized (am) {
            // Clear the previous call's values first; otherwise prop1, events or products from an
            // earlier hit would be sent again with this one.
            resetVariables();
            trackPage("Digital Coupons - View Load Coupons");
        }
    }

    public void viewedMyCoupons() {
        synchronized (am) {
            resetVariables();
            trackPage("Digital Coupons - View My Coupons");
        }
    }

    public void executedSpecialOfferType() {
        synchronized (am) {
            resetVariables();
            trackPage("Digital Coupons - Special Offer Type ");
        }
    }

    public void executedRefreshCoupons() {
        synchronized (am) {
            resetVariables();
            trackPage("Digital Coupons - Refresh Coupons");
        }
    }

    public void viewedLogin() {
        synchronized (am) {
            resetVariables();
            trackPage("Login - Login Prompted");
        }
    }

    public void viewedLoginMoreInfo() {
        synchronized (am) {
            resetVariables();
            trackPage("Login - Login More Info");
        }
    }

    public void executedLoginAttempt() {
        synchronized (am) {
            resetVariables();
            trackPage("Login - Login Attempted");
        }
    }

    public void executedLogout() {
        synchronized (am) {
            resetVariables();
            trackPage("Login - Sign Out");
        }
    }

    public void viewedAppInfo() {
        synchronized (am) {
            resetVariables();
            trackPage("App Info ");
        }
    }

    public void viewedHelp() {
        synchronized (am) {
            resetVariables();
            trackPage("Help");
        }
    }

    public void executedFeedback() {
        synchronized (am) {
            resetVariables();
            trackPage("Feedback");
        }
    }

    public void usedSearchFeature(String searchString) {
        synchronized (am) {
            resetVariables();
            // Search text is sent unfiltered, unlike coupon names, which pass through
            // stripIllegalCharacters.
            am.prop1 = searchString;
            trackPage("Find Stores Search Terms");
        }
    }

    public void executedLoadCoupon(String couponId, String couponDescription,
            double couponValue) {
        synchronized (am) {
            resetVariables();
            // The list of variables to send must name every variable set for this hit; eVar3 to
            // eVar6 come from resetVariables, and a variable missing from the list is not sent
            // with a link hit.
            assignCouponEventVariables("event7", "event8",
                    couponId,
                    couponDescription,
                    couponValue,
                    "events,products,eVar3,eVar4,eVar5,eVar6",
                    "event7,event8");
            trackEvent("Digital Coupons - Load Coupon",
                    "Load Coupon");

        }
    }

    public void executedRemoveCoupon(String couponId, String couponDescription,
            double couponValue) {
        synchronized (am) {
            resetVariables();
            assignCouponEventVariables("event9", "event10",
                    couponId,
                    couponDescription,
                    couponValue,
                    "events,products,eVar3,eVar4,eVar5,eVar6",
                    "event9,event10");
            trackEvent("Digital Coupons - Remove " +
                    "Coupon",
                    "Remove Coupon");
        }
    }

    private void trackPage(String pageName) {
        // The page name is set on link hits as well as page hits, so both carry the banner and
        // platform prefix.
        am.pageName = buildPageName(pageName);
        am.track();
    }

    private void trackEvent(String pageName, String linkName) {
        am.pageName = buildPageName(pageName);
        am.trackLink(null, CUSTOM_LINK_TYPE, linkName);
    }

    private String buildPageName(String pageName) {
        StringBuilder builder = new StringBuilder();
        // Example: banner "Main" and page "Help" give "Main - Android - Help".
        builder.append(bannerText)
               .append(" - ")
               .append(PLATFORM)
               .append(" - ")
               .append(pageName);
        return builder.toString();
    }

    /**
     * Resets all of the tracking variables to their defaults
     */
    private void resetVariables() {
        // pageName is cleared separately before clearVars, so the previous hit's name is gone even
        // if clearVars leaves it set.
        am.pageName = null;
        am.clearVars();
        // Environment values are assigned after the clear, so every hit sends app version, OS,
        // model and banner.
        assignEnvironmentVariables();
    }

    private void assignEnvironmentVariables() {
        am.eVar3 = appVersion;
        am.eVar4 = osVersion;
        am.eVar5 = deviceModel;
        am.eVar6 = bannerText;
    }

    private void assignCouponEventVariables(String incrementerEvent,
            String valueEvent,
            String couponId,
            String couponName,
            double couponValue,
            String linkTrackVars,
            String linkTrackEvents) {

        String safeCouponName = formatCouponName(couponId, couponName);
        String safeCouponValue = formatCouponValue(couponValue);

        StringBuilder eventBuilder = new StringBuilder();
        eventBuilder.append(incrementerEvent)
                    .append(",")
                    .append(valueEvent);

        am.events = eventBuilder.toString();
        // Product string is ";name - id;;;valueEvent=value", e.g. ";milk - 42;;;event8=0.50". The
        // name is stripped of ',', ';' and '|' so it cannot break this layout.
        am.products =
                ";" + safeCouponName + ";;;" + valueEvent + "="
                        + safeCouponValue;

        am.linkTrackVars = linkTrackVars;
        am.linkTrackEvents = linkTrackEvents;
    }

    /**
     * Formats the coupon name for the product attribute of SiteCatalyst
     * 
     * @param couponId
     * @param couponName
     * @return the lower-cased, stripped coupon name followed by the coupon id
     */
    static String formatCouponName(String couponId, String couponName) {
        String cn = stripIllegalCharacters(couponName);
        // Lowercasing comes after stripping and uses the default locale.
        cn = cn.toLowerCase();
        StringBuilder builder = new StringBuilder();
        builder.append(cn)
               .append(" - ")
               .append(couponId);

        return builder.toString();
    }

    private static String stripIllegalCharacters(String couponName) {
        StringBuffer strippedCouponNameBuffer = new StringBuffer();
        // A null couponName throws NullPointerException here.
        char[] couponNameCharArray = couponName.toCharArray();
        for (char character : couponNameCharArray) {
            if (allowedCharacter(character)) {
                strippedCouponNameBuffer.append(character);
            }
        }
        return strippedCouponNameBuffer.toString();
    }

    /**
     * Checks whether a character is allowable in the coupon name used by
     * SiteCatalyst product tracking
     * 
     * @param character
     * @return <code>true</code> if the character is a letter, digit or space,
     *         or any other character except a comma, semicolon or pipe;
     *         otherwise, <code>false</code>.
     */
    private static boolean allowedCharacter(char character) {
        // Letters, digits and spaces are always kept; any other character is dropped only if it is
        // a comma, semicolon or pipe.
        return !Character.isLetterOrDigit(character) && ' ' != character
                ? ',' != character && ';' != character
                        && '|' != character
                : true;
    }

    /**
     * Formats the coupon value for the product attribute of SiteCatalyst
     * tracking event
     * 
     * @param couponValue numeric value of a coupon
     * @return The string representation of the numeric value with 2 decimal
     *         places.
     */
    static String formatCouponValue(double couponValue) {
        return StringUtil.formatToHundredthsPrecision(couponValue);
    }

}
