package com.taltelin.mobile.analyticsmanager;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltelin.mobile.configuration.ConfigurationClient;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.core.application.BuildInfoComponent;
import com.taltelin.mobile.test_and_learn.DefinedTests;
import com.taltelin.mobile.test_and_learn.TestAndLearnLogicController;
import com.taltelin.mobile.test_and_learn.TestAndLearnTest;
import com.taltelin.mobile.user.pid.UserPidComponent;
import com.taltelin.mobile.util.LayoutTypeSpecifications;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Builds the flat analytics metadata map from build info, banner, device, screen and
 * test-and-learn state.
 */
public class DeviceMetaData {

    private static final String PLATFORM = "Android";

    /**
     * Computed once when the class loads. For example, a release of "13" gives "Android 13".
     */
    private static final String OS_VERSION = String.format("%s %s", PLATFORM, Build.VERSION.RELEASE);

    /**
     * Gather device meta data
     * @param kontext object
     * @param buildInfoComponent to get meta data build version.
     * @param userAgent  the user agent of the client device
     * @return Map
     */
    public static HashMap<String, Object> getMetaData(final TaltelinContext kontext,
                                                      final BuildInfoComponent buildInfoComponent,
                                                      final String userAgent) {
        final String buildVersion = buildInfoComponent.getVersionName();

        final int buildVersionCode = buildInfoComponent.getVersionCode();

        final boolean isDebug = buildInfoComponent.isDebug();

        HashMap<String, Object> metaData = new HashMap<>();
        metaData.put("appId", getAdobeApplicationId(kontext, buildVersion, buildVersionCode));
        // Debug builds get a suffix, so "5.2.0" is reported as "5.2.0 dev".
        metaData.put("appVersion", buildVersion + (isDebug ? " dev" : ""));
        metaData.put("buildVersion", kontext.getVersion().getUserAgentVersion());
        metaData.put("bannerName", getBannerName(kontext));
        metaData.put("deviceModel", Build.MODEL);
        metaData.put("deviceType", getDeviceType(kontext));
        metaData.put("devicePlatform", PLATFORM);
        metaData.put("deviceOS", OS_VERSION);
        metaData.put("mobileCarrierName", getMobileCarrierName(kontext.getApplicationContext()));
        metaData.put("pid", kontext.getComponent(UserPidComponent.class).getPid());
        // The current offset, including daylight saving, in whole hours. Integer division
        // truncates toward zero: UTC-5 (-18000000 ms) gives -5, and UTC+5:30 gives 5, dropping the
        // half hour.
        metaData.put("timezone", TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000 / 60 / 60);
        metaData.put("timestamp", System.currentTimeMillis());
        metaData.put("source", "mobile");
        metaData.put("userAgent", userAgent);

        // These run after the base keys are put, so any shared key would overwrite the value
        // above. The keys do not currently overlap.
        addDeviceScreenData(kontext, metaData);
        addTestAndLearnTests(kontext, metaData);

        return metaData;
    }

    /**
     * Get the application ID used in Adobe
     * @param kontext object
     * @param buildVersion buildinfo
     * @return application ID used in adobe
     */
    private static String getAdobeApplicationId(final TaltelinContext kontext,
                                                final String buildVersion,
                                                final int buildVersionCode) {
        int appLabelResourceId = kontext.getBanner().getAppLabelResourceId();
        // For example, label "App", version "5.2.0" and code 520 give "App 5.2.0 (520)".
        return kontext.getApplicationContext().getString(appLabelResourceId) + " "
                + buildVersion + " (" + buildVersionCode + ")";
    }

    /**
     * Get the name of the mobile carrier the device renders.
     * @param context to use for getting the mobile carrier name
     * @return name of the mobile carrier
     */
    @Nullable
    private static String getMobileCarrierName(final Context context) {
        final Object systemServiceAsObject = context.getSystemService(Context.TELEPHONY_SERVICE);
        // The instanceof check also covers a null service, and in that case the carrier is null.
        if (systemServiceAsObject instanceof TelephonyManager) {
            final TelephonyManager telephonyManager = (TelephonyManager) systemServiceAsObject;
            return telephonyManager.getNetworkOperatorName().toLowerCase();
        }
        return null;
    }

    /**
     * Get the banner name
     * @param kontext to use for gettign the banner name
     * @return the banner name
     */
    @NonNull
    private static String getBannerName(final TaltelinContext kontext) {
        // Locale.US keeps the lowercased key the same whatever the device locale is.
        return kontext.getBanner().getBannerKey().toLowerCase(Locale.US);
    }

    /**
     * Get the device type
     * @param kontext used for getting the device type
     * @return string of device type i.e. phone or tablet
     */
    @NonNull
    private static String getDeviceType(final TaltelinContext kontext) {
        // Every device that is not small is reported as "tablet".
        if (LayoutTypeSpecifications.isThisDeviceSmall(kontext.getApplicationContext())) {
            return "phone";
        } else {
            return "tablet";
        }
    }

    /**
     * Add device screen meta data
     *
     * @param kontext to use for adding device screen meta data
     * @param metaData map of metaData
     */
    private static void addDeviceScreenData(final TaltelinContext kontext,
                                            final HashMap<String, Object> metaData) {
        DisplayMetrics displayMetrics = kontext.getApplicationContext().getResources().getDisplayMetrics();

        // Raw pixel values from DisplayMetrics, not density-independent units.
        metaData.put("browserWidth", displayMetrics.widthPixels);
        metaData.put("browserHeight", displayMetrics.heightPixels);
        metaData.put("resolution", displayMetrics.widthPixels + "x" + displayMetrics.heightPixels);
    }

    /**
     * Add applicable test&learn tests
     * @param kontext to use for adding test&learn tests to the meta data
     * @param metaData to add tests to
     */
    private static void addTestAndLearnTests(final TaltelinContext kontext,
                                             final HashMap<String, Object> metaData) {
        List<TestAndLearnTest> tests = new ArrayList<>();
        for (DefinedTests definedTests: DefinedTests.values()) {
            // A test is included only when the bootstrap feature keyed by its component1() value
            // is enabled.
            if (ConfigurationClient.isBootstrapFeatureEnabled(kontext, definedTests.getTest().component1())) {
                tests.add(definedTests.getTest());
            }
        }
        // The controller is built with a null argument, and only analyticsMetadata is used here.
        TestAndLearnLogicController controller = new TestAndLearnLogicController(null);
        // When no feature is enabled, an empty array is passed.
        metaData.put("abTest", controller.analyticsMetadata(kontext, tests.toArray(new TestAndLearnTest[0])));
    }
}
