package com.taltelin.fragments.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.adobe.mobile.Config;
import com.taltelin.mobile.CrashlyticsConfigComponent;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.events.common.InitAppEvent;
import com.taltelin.mobile.components.extensions.ActivityExtentionsKt;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.dev.DevMode;
import com.taltelin.mobile.service.ServiceHandlerManager;
import com.taltelin.mobile.service.ServiceHandlerManagerFactory;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;
import com.taltelin.mobile.util.log.Log;

import dagger.android.AndroidInjector;
import dagger.android.support.DaggerAppCompatActivity;
import dagger.android.support.HasSupportFragmentInjector;

import org.apache.commons.lang3.StringUtils;

/**
 * Abstract class to provide some common functionality to all of our activities
 */
public abstract class AbstractFragmentActivity extends DaggerAppCompatActivity implements TaltelinContextProvider {
    /**
     * Intent extra keys shared with callers; renaming them breaks intents already built elsewhere.
     */
    public static final String EXTRA_ANALYTICS_COMPONENT_NAME = "EXTRA_ANALYTICS_COMPONENT_NAME";

    public static final String EXTRA_ANALYTICS_PAGE_NAME = "EXTRA_ANALYTICS_PAGE_NAME";

    /**
     * Key for storing the breadcrumb to the intent
     */
    public static final String EXTRA_BREADCRUMB = "EXTRA_BREADCRUMB";
    /*
     * Key for the flag telling if the user was authenticated at the time this
     * activity was created by the system or not.
     */
    public static final String EXTRA_WAS_USER_AUTHENTICATED = "EXTRA_WAS_USER_AUTHENTICATED";

    /**
     * Reference to the service handler manager this activity uses to manage
     * asynchronous hanlders for it.
     */
    private ServiceHandlerManager handlerManager;
    /**
     * Factory to help simplify service handler manager construction
     */
    protected ServiceHandlerManagerFactory handlerManagerFactory;

    /**
     * Breadcrumb represented by the complete Fully Qualified Class name
     */
    private String returnToFeatureClassName;

    /**
     * Guards attachDevDrawer so onStart attaches the drawer once per instance.
     */
    protected boolean drawerAttached = false;

    private boolean afterForcedSignOut = false;

    /**
     * Was the user authenticated at the time this activity was created.
     */
    private boolean wasUserAuthenticated = false;
    /**
     * Retrieves the breadcrumb if exists
     */
    public String getReturnToFeatureClassName() {
        return returnToFeatureClassName;
    }

    /**
     * Checks if the activity contains a breadcrumb
     */
    public boolean hasReturnToFeatureBreadCrumb() {
        return !StringUtils.isEmpty(returnToFeatureClassName);
    }

    /**
     * Utility function to inject fragments, falling back to the application's
     * injector when this activity's injector cannot handle them.
     */
    @Override
    public AndroidInjector<Fragment> supportFragmentInjector() {
        // Fragments this activity's injector rejects fall back to the application's injector,
        // which must implement HasSupportFragmentInjector; if both reject, it is only logged.
        return fragment -> {
            try {
                if (super.supportFragmentInjector() != null) {
                    super.supportFragmentInjector().inject(fragment);
                } else {
                    Log.d("Dagger", "Unable to inject" + fragment.getClass().getSimpleName() + ", because "
                    + this.getClass().getSimpleName() + "was not injected itself");
                }
            } catch (IllegalArgumentException e) {
                try {
                    ((HasSupportFragmentInjector) getApplication()).supportFragmentInjector().inject(fragment);
                } catch (IllegalArgumentException e1) {
                    Log.d("Dagger", "A support Fragment is using legacy Dagger injection", e1);
                }
            }
        };
    }

    @Override
    public AndroidInjector<android.app.Fragment> fragmentInjector() {
        return fragment -> {
            try {
                // Framework fragments have no fallback; a rejection is just logged.
                super.fragmentInjector().inject(fragment);
            } catch (IllegalArgumentException e) {
                Log.d("Dagger", "A Fragment is using legacy Dagger injection", e);
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so fragments restored there see a value; extractIntentExtras
        // may replace it.
        wasUserAuthenticated = getTaltelinContext()
                .getComponent(TaltelinUserManagerComponent.class).isAuthenticated();
        ActivityExtentionsKt.setFullScreenBackground(this, R.drawable.header_gradient);
        // needs to be called before super.onCreate in order for it to take
        // effect.
        supportRequestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        // Window features must be requested before this call, which may build content.
        super.onCreate(savedInstanceState);
        // retrieve our handler manager
        this.handlerManagerFactory = new ServiceHandlerManagerFactory();
        this.handlerManager = this.handlerManagerFactory.getServiceHandlerManager(this);
        // extract the breadcrumb and authentication state if present
        extractIntentExtras(savedInstanceState);
        // setup the action bar appearance.
        defaultActionBarIcon();

        getTaltelinContext().getComponent(CrashlyticsConfigComponent.class)
                .setLastViewedActivity(this.getClass().getSimpleName());
        getTaltelinContext().getComponent(CrashlyticsConfigComponent.class)
                .setLog(this.getClass().getSimpleName());

        // false means only fragments directly in this manager, not nested ones, send the analytics
        // event on resume.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentResumed(FragmentManager fm, Fragment f) {
                new InitAppEvent(f.getClass().getName(), f).sendServerAnalytics(getTaltelinContext());
                super.onFragmentResumed(fm, f);
            }
        }, false);
    }
    protected void attachDevDrawer() {
        DevMode.attachDevDrawer(getTaltelinContext(), this);
        drawerAttached = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!drawerAttached) {
            attachDevDrawer();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Taken at pause so that onResume can notice a sign in or sign out that happened while
        // away.
        wasUserAuthenticated = getTaltelinContext()
                .getComponent(TaltelinUserManagerComponent.class).isAuthenticated();
        // Paused handlers hold results until resumeHandlers runs in onResume.
        this.handlerManager.pauseHandlers();
        analyticsStopProcessing();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked before handlers resume, so subclasses react to the new state before pending
        // results arrive.
        if (hasAuthenticationChanged()) {
            onAuthenticationChanged();
        }
        this.handlerManager.resumeHandlers(this);
        analyticsStartProcessing();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(EXTRA_BREADCRUMB, returnToFeatureClassName);
        // Saves the current state, not the creation baseline, so a restore compares against it.
        outState.putBoolean(EXTRA_WAS_USER_AUTHENTICATED,
                getTaltelinContext()
                        .getComponent(TaltelinUserManagerComponent.class).isAuthenticated());
    }

    /**
     * Resume processing of analytics data.
     */
    protected void analyticsStartProcessing() {
        Config.collectLifecycleData(this);
    }

    /**
     * Stop processing of analytics data.
     */
    protected void analyticsStopProcessing() {
        Config.pauseCollectingLifecycleData();
    }

    /**
     * Default behavior intended to be used in most fragment activities.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled = false;
        // requests the current fragment to handle hardware key interruptions.
        Fragment fragment = FragmentHelper.getCurrentFragment(this, "Primary");
        if (fragment instanceof CommonFragment) {
            handled = ((CommonFragment) fragment).onKeyUp(keyCode, event);
        }
        // Falls through to the default handling unless the "Primary" fragment is a CommonFragment
        // that consumes the key.
        return handled ? handled : super.onKeyUp(keyCode, event);
    }

    @Override
    public void setTitle(int titleId) {
        // Sends resource titles through setTitle(String), which also enables the up button.
        this.setTitle(getString(titleId));
    }

    /*
     * Set a title on the action bar.
     * @param title
     */
    public  void setTitle(String title){
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {
            actionBar.setTitle(title);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);

        }
    }
    /**
     * Shows the given title on the action bar, as {@link #setTitle(int)} does.
     *
     * @param titleId the title's string resource
     */
    public void updateActionBar(int titleId) {
        setTitle(titleId);
    }

    /**
     * Shows the given title on the action bar, as {@link #setTitle(String)} does.
     *
     * @param title the title
     */
    public void updateActionBar(String title) {
        setTitle(title);
    }

    protected void defaultActionBarIcon() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Perform forced sign out related thing.
     */
    public void signOutForced() {
        afterForcedSignOut = true;
    }

    /**
     * After forced sign out?
     * @return true is after forced sign out; otherwise, false.
     */
    public boolean isAfterForcedSignOut() {
        return afterForcedSignOut;
    }

    protected void forcedSignOutHandled() {
        afterForcedSignOut = false;
    }

    /**
     * Determines if the authentication state of the user has changed since the
     * creation of this activity.
     * 
     * @return True, if the user has signed in or signed out since this activity
     *         was created.
     */
    public boolean hasAuthenticationChanged() {
        // True when the user signed in or out since the last recorded baseline (creation or
        // pause).
        return wasUserAuthenticated != getTaltelinContext()
                .getComponent(TaltelinUserManagerComponent.class).isAuthenticated();
    }

    public <T extends Activity> ServiceHandlerManager<T> getHandlerManager() {
        return this.handlerManager;
    }

    /**
     * Utility method for retrieving the handler manager for this activity. Uses
     * the same class of the handler manager if it is for this activty.
     * 
     * @param handlerType
     *            The type of the result handler this manager will implement.
     * @return The handler manager for the activity given the correct class.
     */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> ServiceHandlerManager<T> getHandlerManager(Class<?> handlerType) {
        ServiceHandlerManager<T> result = null;
        // Only an identical class reuses the activity's own manager; any other type builds a new
        // one from the factory.
        if (handlerType != this.getClass()) {
            result = this.handlerManagerFactory.getServiceHandlerManager(this, handlerType);
        } else {
            result = getHandlerManager();
        }
        return result;
    }

    /**
     * Pass the breadcrumb to the next activity
     * 
     * @param intent
     *            the activity's intent
     */
    protected void addReturnFeatureBreadCrumbToIntent(Intent intent) {
        intent.putExtra(EXTRA_BREADCRUMB, returnToFeatureClassName);
    }

    /**
     * Extract any extras from the provided intent or saved state.
     * 
     */
    private void extractIntentExtras(Bundle savedInstanceState) {
        // extract the breadcrumb and authentication state.
        if (savedInstanceState == null) {
            // Without an extra, the current authentication state is the baseline, so no change is
            // reported.
            returnToFeatureClassName = getIntent().getStringExtra(EXTRA_BREADCRUMB);
            // Don't forget about if the user was authenticated.
            wasUserAuthenticated = getIntent()
                    .getBooleanExtra(EXTRA_WAS_USER_AUTHENTICATED,
                            getTaltelinContext()
                                    .getComponent(TaltelinUserManagerComponent.class).isAuthenticated());
        } else {
            returnToFeatureClassName = savedInstanceState.getString(EXTRA_BREADCRUMB);
            wasUserAuthenticated = savedInstanceState.getBoolean(EXTRA_WAS_USER_AUTHENTICATED,
                    getTaltelinContext()
                            .getComponent(TaltelinUserManagerComponent.class).isAuthenticated());
        }
    }

    /**
     * Return {@link TaltelinContext}.
     * @return {@link TaltelinContext}.
     */
    @Override
    public TaltelinContext getTaltelinContext() {
        // The application object must implement TaltelinContextProvider, or this cast throws.
        return ((TaltelinContextProvider) getApplication()).getTaltelinContext();
    }

    /**
     * Called on resume when the user's authentication state has changed.
     */
    protected void onAuthenticationChanged() {
    }
}
