package com.taltelin.mobile;

import com.crashlytics.android.Crashlytics;
import com.taltelin.mobile.context.TaltelinComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.core.application.ApplicationComponent;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.store.model.ShoppingLocationDetails;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

/**
 * Holds crash-report custom keys for the app; every setter is a no-op while mIsUsingCrashlytics is
 * false, so callers need no guard of their own.
 */
public class CrashlyticsConfigComponent
        implements ApplicationComponent {

    private TaltelinContext mTaltelinContext;

    private static final String CRASH_PREFERRED_STORE = "PREFERRED STORE";
    private static final String CRASH_LAST_VIEWED_STORE = "LAST VIEWED STORE";
    private static final String CRASH_AUTHENTICATED = "AUTHENTICATED";
    private static final String CRASH_LAST_ACTIVITY = "LAST ACTIVITY";
    private static final String CRASH_LAST_FRAGMENT = "LAST FRAGMENT";

    /**
     * Starts true and only the private setter changes it, so every instance reports unless that
     * setter is called.
     */
    private boolean mIsUsingCrashlytics = true;

    /**
     * No-arg constructor leaves mTaltelinContext null until onCreate runs;
     * addCrashReportingVariables would throw before that.
     */
    public CrashlyticsConfigComponent() {
    }

    @Inject
    public CrashlyticsConfigComponent(TaltelinContext kontext) {
        // The injected path calls onCreate itself so the context is set as soon as the object is
        // built.
        onCreate(kontext);
    }

    private void setUsingCrashlytics(boolean usingCrashlytics) {
        mIsUsingCrashlytics = usingCrashlytics;
    }

    public boolean isUsingCrashlytics() {
        return mIsUsingCrashlytics;
    }

    public void clearPreferredStoreForCrashlytics() {
        if (mIsUsingCrashlytics) {
            // Passing null sets the value for this key to null, so a report shows no stale
            // preferred store after it is cleared.
            Crashlytics.setString(CRASH_PREFERRED_STORE, null);
        }
    }

    public void setPreferredStoreForCrashlytics(String divition, String store) {
        if (mIsUsingCrashlytics) {
            // Stored as "division/store", e.g. division "014" and store "00123" give "014/00123";
            // a null part prints as "null".
            Crashlytics.setString(CRASH_PREFERRED_STORE, String.format("%s/%s", divition, store));
        }
    }

    public void setLastViewedStoreForCrashlytics(String divition, String store) {
        if (mIsUsingCrashlytics) {
            Crashlytics.setString(CRASH_LAST_VIEWED_STORE, String.format("%s/%s", divition, store));
        }
    }

    public void setLoggedInStatusForCrashlytics(boolean isAuthenticated) {
        if (mIsUsingCrashlytics) {
            Crashlytics.setBool(CRASH_AUTHENTICATED, isAuthenticated);
        }
    }

    public void setLastViewedActivity(String activityName) {
        if (mIsUsingCrashlytics) {
            Crashlytics.setString(CRASH_LAST_ACTIVITY, activityName);
        }
    }

    public void setLastViewedFragment(String fragmentName) {
        if (mIsUsingCrashlytics) {
            Crashlytics.setString(CRASH_LAST_FRAGMENT, fragmentName);
        }
    }

    public void setLog(String log) {
        if (mIsUsingCrashlytics) {
            Crashlytics.log(log);
        }
    }

    /**
     * Method to manually report a non-fatal exception to Crashlytics.
     */
    public void logException(Exception exception) {
        if (mIsUsingCrashlytics) {
            Crashlytics.logException(exception);
        }
    }

    @Override
    public List<? extends Class<? extends TaltelinComponent>> getComponentDependencies() {
        // Both components are read in addCrashReportingVariables, so they are declared as
        // dependencies to be available by then.
        return Arrays.asList(StoreManagerComponent.class, TaltelinUserManagerComponent.class);
    }

    @Override
    public void onCreate(TaltelinContext kontext) {
        mTaltelinContext = kontext;
    }

    @Override
    public void onLoad(TaltelinContext mTaltelinContext) {

    }

    /**
     * Needs onCreate to have run first. When there is no current destination location, the
     * preferred-store key is left as it was rather than cleared.
     */
    void addCrashReportingVariables(){
        if(mIsUsingCrashlytics){
            setLoggedInStatusForCrashlytics(mTaltelinContext.getComponent(TaltelinUserManagerComponent.class)
                    .isAuthenticated());
            ShoppingLocationDetails shoppingLocationDetails = mTaltelinContext.getComponent(StoreManagerComponent.class)
                    .getCurrentDestinationLocation();
            if (shoppingLocationDetails != null) {
                setPreferredStoreForCrashlytics(shoppingLocationDetails.getDivisionNumber(),
                        shoppingLocationDetails.getStoreNumber());
            }
        }

    }
}
