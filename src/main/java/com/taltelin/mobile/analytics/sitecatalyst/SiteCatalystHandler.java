package com.taltelin.mobile.analytics.sitecatalyst;

import android.os.Build;
import android.util.SparseArray;

import com.adobe.adms.measurement.ADMS_Measurement;
import com.taltelin.mobile.TaltelinBus;
import com.taltelin.mobile.MyApplication;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analytics.events.config.ReportSuiteChangeEvent;
import com.taltelin.mobile.domain.LayoutTypeSpecifications;
import com.taltelin.mobile.domain.User;
import com.taltelin.mobile.preferredstore.UserStoreManager;
import com.taltelin.mobile.storelocator.domain.TaltelinStore;
import com.taltelin.mobile.user.domain.CustomerProfile;
import com.taltelin.mobile.user.domain.UserPid;
import com.taltelin.mobile.util.app.ApplicationEnvironment;
import com.squareup.otto.Subscribe;

import java.util.Locale;

/**
 * This class listens for analytics events and sends data over to SiteCatalyst.
 *
 */
public class SiteCatalystHandler {

    /**
     * The os version of the device this app is running on.
     */
    private static final String OS_VERSION = String.format("%s %s",
                                                            "Android",
                                                            android.os.Build.VERSION.RELEASE);
    /**
     * The model of the device this app is running on.
     */
    private static final String DEVICE_MODEL = Build.MODEL;

    /**
     * Swap this out to interface out to SiteCatalyst. Keeps the code clean.
     */
    protected SiteCatalystDataReceiver mMeasurement;

    /**
     * Maintains the site catalyst account to use.
     */
    private static int siteCatalystAccount = SiteCatalystCommonConstants.BANNER_APP_ANALYTICS_SUITE;

    /**
     * The class constructor.
     */
    public SiteCatalystHandler() {
        this(new SiteCatalystWrapper(ADMS_Measurement.sharedInstance()));
        
        if (ApplicationEnvironment.getCurrentApplicationEnvironment().isProduction()) {
            mMeasurement.setDebugLogging(false);
        }
        else {
            mMeasurement.setDebugLogging(true);
        }
        
        mMeasurement.setCurrencyCode("USD");
        
        if (ApplicationEnvironment.getCurrentApplicationEnvironment().isProduction()) {
            mMeasurement.setSSL(true);
        }
        else {
            mMeasurement.setSSL(false);
        }
        
        // Default channel
        mMeasurement.setChannel("home");
    }

    /**
     * The class constructor that allows for dependency injection during testing.
     *
     * @param dataReceiver
     */
    public SiteCatalystHandler(SiteCatalystDataReceiver dataReceiver) {
        this.mMeasurement = dataReceiver;
        TaltelinBus.getInstance().register(this);
    }

    /**
     * @return the site catalyst account to use, automatically changes with app UX.
     */
    public static int getSiteCatalystAccount() {
        return siteCatalystAccount;
    }

    /**
     * Updates the analytics account for the entire app.
     *
     * @param event
     *            The event to handle.
     */
    @Subscribe
    public void setSiteCatalystAccount(ReportSuiteChangeEvent event) {
        SiteCatalystHandler.siteCatalystAccount = event.getReportSuite();
    }

    /**
     * The generic event loop for sending data to SiteCatalyst.
     *
     * @param event
     *            The event to handle.
     */
    @Subscribe
    public void handleEvent(AnalyticsEvent event) {
        // Fetch the app state from the event
        String appState;
        if (event.getSCPageName() == null) {
            appState = null;
        }
        else {
            appState = event.getSCPageName().toLowerCase(Locale.US);
        }
        
        if (appState != null && event.getSCEvars() != null) {
            throw new UnsupportedOperationException("Page Name must not be set with Evars.");
        }

        //
        // Configure versioning metrics for all SiteCatalyst reports.
        //

        mMeasurement.setProp(1, MyApplication.instance.getString(R.string.app_version_number));
        mMeasurement.setProp(2, "Android");
        mMeasurement.setProp(3, DEVICE_MODEL);
        mMeasurement.setProp(4, OS_VERSION);
        mMeasurement.setProp(5, User.getBanner().bannerKey().toLowerCase(Locale.US));
        mMeasurement.setProp(22, MyApplication.instance.getDefaultBanner().bannerKey().toLowerCase(Locale.US));
        mMeasurement.setProp(23, LayoutTypeSpecifications.isThisDeviceSmall() ? "phone" : "tablet");

        // Set some of the EVARs as well
        mMeasurement.setEvar(1, MyApplication.instance.getString(R.string.app_version_number));
        mMeasurement.setEvar(2, "Android");
        mMeasurement.setEvar(3, DEVICE_MODEL);
        mMeasurement.setEvar(4, OS_VERSION);
        mMeasurement.setEvar(5, User.getBanner().bannerKey().toLowerCase(Locale.US));
        mMeasurement.setEvar(22, MyApplication.instance.getDefaultBanner().bannerKey().toLowerCase(Locale.US));
        mMeasurement.setEvar(23, LayoutTypeSpecifications.isThisDeviceSmall() ? "phone" : "tablet");

        //
        // Set the EVARs and PROPs we want to ensure are in every SiteCatalyst tracking call. These
        // include preferred store, division, customer profile stuff.
        //
        CustomerProfile customerProfile = User.getCustomerProfile();
        String preferredStore = "-1";
        String preferredDivision = "-1";
        boolean shopForMeSubscriber = false;
        String signedIn = Boolean.toString(false).toLowerCase();

        if (customerProfile != null) {
            signedIn = Boolean.toString(User.isUserAuthenticated()).toLowerCase();
            preferredStore = customerProfile.preferredStoreNumber;
            preferredDivision = customerProfile.preferredDivisionNumber;
            shopForMeSubscriber = User.doesAuthenticatedEndUserHaveShoppingCard();
        }
        else { // Not logged in
            TaltelinStore lastViewedStore = UserStoreManager.getLastViewedStoreForCurrentBanner();

            // A user doesn't *have* to have a store to use the app, hence why we allow this to be
            // null.
            if (lastViewedStore != null) {
                preferredStore = lastViewedStore.storeNumber;
                preferredDivision = lastViewedStore.divisionNumber;
            }
        }

        mMeasurement.setEvar(7, shopForMeSubscriber ? "yes" : "no");
        mMeasurement.setEvar(24, preferredStore);
        mMeasurement.setEvar(55, preferredDivision);
        mMeasurement.setEvar(56, signedIn);

        mMeasurement.setProp(7, shopForMeSubscriber ? "yes" : "no");
        mMeasurement.setProp(26, preferredStore);
        mMeasurement.setProp(19, preferredDivision);
        mMeasurement.setProp(20, signedIn);

        //
        // All events should contain props and evars if any have been set.
        //
        this.addProps(event);
        this.addEvars(event);

        //
        // Try to send over the products
        //
        mMeasurement.setProducts(event.getSCProducts());

        //
        // All events should contain the state if one has been set.
        //
        mMeasurement.setAppState(appState);
        
        //
        // Determine the report suite based on the current application account
        //
        SiteCatalystEnvironment siteCatalystEnv =
                SiteCatalystEnvironment.getCurrentSiteCatalystEnvironment();
        if (siteCatalystEnv == null) {
            mMeasurement.clearVars();
            return;
        }
        String reportSuite = siteCatalystEnv.getBannerAppSuiteAccount();
        if (siteCatalystAccount == SiteCatalystCommonConstants.PHARMACY_ANALYTICS_SUITE) {
            reportSuite = siteCatalystEnv.getPharmacySuiteAccount();
        }

        //
        // Configure SiteCatalyst based on current environment
        //
        mMeasurement.configureMeasurement(reportSuite, siteCatalystEnv.getAnalyticsIp());

        //
        // Set the channel if one has been set
        //
        if (event.getSCChannel() != null) {
            String channel = event.getSCChannel().toLowerCase(Locale.US);
            mMeasurement.setChannel(channel);
        }
        
        //
        // Add the pid info to the call
        // 
        if (siteCatalystAccount == SiteCatalystCommonConstants.BANNER_APP_ANALYTICS_SUITE) {
            mMeasurement.setEvar(12, UserPid.getPid());
            mMeasurement.setProp(46, UserPid.getPid());
        }
       
        
        //
        // Track the hit and then clear the data.
        //
        if (appState == null && event.getSCEvents() != null) {
            mMeasurement.trackEvents(event.getSCEvents());
        }
        else {
            mMeasurement.track();
        }
        
        mMeasurement.clearVars();
    }

    /**
     * Adds the SiteCatalyst props provided to the tracking element.
     *
     * @param props
     *            Passes in an object representation of the SiteCatalyst prop fields.
     */
    private void addProps(AnalyticsEvent props) {
        SparseArray<String> propsArray = props.getSCProps();

        if (propsArray != null) {
            for (int i = 0; i < propsArray.size(); i++) {
                mMeasurement.setProp(propsArray.keyAt(i),
                                     (propsArray.valueAt(i) != null
                                            ? propsArray.valueAt(i).toLowerCase(Locale.US)
                                            : null));
            }
        }
    }

    /**
     * Adds the SiteCatalyst evars provided to the tracking element.
     *
     * @param evars
     *            Passes in an object representation of the SiteCatalyst evar fields.
     */
    private void addEvars(AnalyticsEvent evars) {
        SparseArray<String> eVarsArray = evars.getSCEvars();

        if (eVarsArray != null) {
            for (int i = 0; i < eVarsArray.size(); i++) {
                mMeasurement.setEvar(eVarsArray.keyAt(i),
                                     (eVarsArray.valueAt(i) != null
                                            ? eVarsArray.valueAt(i).toLowerCase(Locale.US)
                                            : null));
            }
        }
    }
}
