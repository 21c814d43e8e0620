package com.taltelin.mobile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.dynatrace.android.callback.Callback;
import com.taltelin.fragments.common.AbstractMenuFragmentActivity;
import com.taltelin.fragments.common.FragmentHelper;
import com.taltelin.fragments.common.menu.ApplicationNavigationFactory;
import com.taltelin.fragments.common.menu.ApplicationNavigationItem;
import com.taltelin.mobile.navigation.Navigation;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;
import com.taltelin.mobile.user.ui.LoginToApplicationActivity;
import com.taltelin.mobile.util.StringUtil;

import javax.inject.Inject;

/**
 * Hosts an unauthenticated fragment.
 * 
 */
public class UnauthenticatedFragmentActivity extends AbstractMenuFragmentActivity
        implements UnauthenticatedFragment.UnauthenicatedFragmentHost {

    /**
     * Result specifying the user pressed back.
     */
    public static final int RESULT_BACK_PRESSED = Activity.RESULT_FIRST_USER;

    /**
     * Intent extras holding the analytics component and page names.
     */
    private static String EXTRA_ANALYTICS_COMPONENT_NAME = "EXTRA_ANALYTICS_COMPONENT_NAME";
    /**
     * Missing from the intent, these extras leave onSignInClick on its built-in defaults of "cart"
     * and "app:shopping:cart".
     */
    private static String EXTRA_ANALYTICS_PAGE_NAME = "EXTRA_ANALYTICS_PAGE_NAME";

    /**
     * Intent extra instructions for display.
     */
    private static final String EXTRA_INSTRUCTIONS = "instructions";

    /**
     * Intent extra specifying the navigation item id.
     */
    private static final String EXTRA_NAV_ITEM_ID = "navitemid";

    /**
     * Intent extra specifying the action bar description.
     */
    private static final String EXTRA_ACTION_BAR_DESCRIPTION = "description";

    /**
     * Set by UnauthenticatedFragmentActivity_MembersInjector, so this field cannot be private.
     */
    @Inject
    Navigation navigation;

    /**
     * Launches the unauthenticated fragment in a managed activity.
     * 
     * @param context
     *            the host activity.
     * @param instructions
     *            the instructions.
     * @param actionBarDescription
     *            - the action bar description.
     * @param navitem
     *            the navigation item pertaining to the managed activity.
     * @param breadCrumbClass
     *            the calling activity class for bread crumb.
     * @return the intent for this activity.
     */
    public static Intent buildUnauthenticatedFragmentActivity(Activity context, int instructions,
                    int actionBarDescription, ApplicationNavigationItem navitem, Class<?> breadCrumbClass,
                        String analyticsComponentName, String analyticsPageName) {

        Intent result = new Intent(context, UnauthenticatedFragmentActivity.class);
        result.putExtra(EXTRA_INSTRUCTIONS, instructions);
        result.putExtra(EXTRA_ACTION_BAR_DESCRIPTION, actionBarDescription);
        // Only the item id is stored; getNavigationMenuSelection maps it back through
        // ApplicationNavigationFactory, and a null navitem throws here.
        result.putExtra(EXTRA_NAV_ITEM_ID, navitem.getId());
        // The class name is stored, not the class; a null breadCrumbClass throws here, so callers
        // must always pass one.
        result.putExtra("EXTRA_BREADCRUMB", breadCrumbClass.getName());
        result.putExtra(EXTRA_ANALYTICS_COMPONENT_NAME, analyticsComponentName);
        result.putExtra(EXTRA_ANALYTICS_PAGE_NAME, analyticsPageName);
        return result;
    }

    /**
     * Gets the navigation menu selection.
     * 
     * @return application navigation item.
     */
    @Override
    @NonNull
    public ApplicationNavigationItem getNavigationMenuSelection() {
        // Falls back to item id 1 when the extra is absent.
        return ApplicationNavigationFactory.getApplicationNavigationItemById(getIntent().getIntExtra(EXTRA_NAV_ITEM_ID,
                        1));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Callback.onCreate(this);
        super.onCreate(savedInstanceState);

        // Hides any indeterminate progress indicator left visible by the base activity.
        setSupportProgressBarIndeterminateVisibility(false);

        // The fragment is added only on first creation; after recreation the fragment manager
        // restores it, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            int actionBarDescription = getIntent().getIntExtra(EXTRA_ACTION_BAR_DESCRIPTION,
                            1);

            // setTitle takes this int as a string resource id, so the default of 1 only holds when
            // the extra is always set.
            setTitle(actionBarDescription);
            addFragment();

        }
        // RESULT_OK is the default result; only onBackPressed overwrites it with
        // RESULT_BACK_PRESSED.
        setResult(RESULT_OK);
    }

    
    @Override
    public void onBackPressed() {
        // Must come before super.onBackPressed(), which may finish the activity and fix its
        // result.
        setResult(RESULT_BACK_PRESSED);
        super.onBackPressed();
    }

    /**
     * Adds fragment to activity if required.
     */
    private void addFragment() {
        // The "Primary" tag is the fragment's only lookup key for this activity.
        FragmentHelper.addFragmentToActivity(this, createFragment(), "Primary");
    }

    /**
     * Creates a fragment with the extras from the intent.
     * 
     * @return the unauthenticated fragment.
     */
    private UnauthenticatedFragment createFragment() {
        // Instructions default to 1 when the extra is missing, and that value is passed on as-is.
        return UnauthenticatedFragment.buildUnauthenticatedFragment(getIntent().getIntExtra(EXTRA_INSTRUCTIONS,
                        1));
    }

    /**
     * Attaches the host to the callback.
     * 
     * @param fragment
     *            the fragment to attach.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);

        // Restored fragments reattach here as well, so the host link is set again after
        // recreation.
        if (fragment instanceof UnauthenticatedFragment) {
            UnauthenticatedFragment aSettingsFragment = (UnauthenticatedFragment) fragment;
            aSettingsFragment.host = this;
        }
    }

    /**
     * If user is authenticated, relaunche original application item.
     */
    @Override
    protected void onResume() {
        // Each lifecycle override calls its Dynatrace Callback hook before super, and the same
        // order runs through every override below.
        Callback.onResume(this);
        super.onResume();
        TaltelinUserManagerComponent userManagerComponent = getTaltelinContext().getComponent(
                        TaltelinUserManagerComponent.class);
        // Covers the return from the login screen: once signed in, this screen is skipped and the
        // original navigation target opens in its place.
        if (userManagerComponent.isAuthenticated()) {
            launchOriginalApplicationNavigationItem();
            finish();
        }
        // getExtras() is not null-checked, so this relies on the activity being started with the
        // intent from buildUnauthenticatedFragmentActivity.
        setTitle(getIntent().getExtras().getInt(EXTRA_ACTION_BAR_DESCRIPTION,
                        1));
    }

    /**
     * Relaunches the calling activity from the intent
     */
    private void launchOriginalApplicationNavigationItem() {
        // getNavigationMenuSelectionId is inherited; it is expected to reflect EXTRA_NAV_ITEM_ID
        // through getNavigationMenuSelection.
        navigation.itemById(getNavigationMenuSelectionId());
    }

    /**
     * Invokes the authentication activity whenever user clicks the unauthenticated button.
     */
    @Override
    public void onSignInClick() {
        // Analytics defaults, used only when the launching intent carries no analytics extras.
        String componentName = "cart";
        String pageName = "app:shopping:cart";

        if (getIntent().hasExtra(EXTRA_ANALYTICS_COMPONENT_NAME)) {
            componentName = getIntent().getStringExtra(EXTRA_ANALYTICS_COMPONENT_NAME);
        }
        if (getIntent().hasExtra(EXTRA_ANALYTICS_PAGE_NAME)) {
            pageName = getIntent().getStringExtra(EXTRA_ANALYTICS_PAGE_NAME);
        }
        // A blank or missing bread crumb sends login down the path with no bread crumb class.
        String breadCrumb = getIntent().getExtras().getString("EXTRA_BREADCRUMB");

        if (!StringUtil.isNullOrBlank(breadCrumb)) {
            startActivityWithBreadCrumb(breadCrumb, componentName, pageName);
        } else {
            startActivityWithOutBreadCrumb(componentName, pageName);
        }
    }

    /**
     * Starts the login activity with the given bread crumb class.
     */
    private void startActivityWithBreadCrumb(String breadCrumb, String componentName, String pageName) {
        LoginToApplicationActivity.IntentBuilder loginIntentBuilder = LoginToApplicationActivity.IntentBuilder
                .builder(getTaltelinContext())
                .withAnalyticsDetails(componentName, pageName).withBreadCrumbClass(breadCrumb);
        // A default of -1 means a missing extra never matches the referrer check below.
        int navItemId = getIntent().getIntExtra(EXTRA_NAV_ITEM_ID, -1);

        // Only nav item 19 passes a referrer to the login screen.
        if (navItemId == ApplicationNavigationItem.LISTS) {
            loginIntentBuilder.withReferrer(ApplicationNavigationItem.LISTS);
        }

        Intent createdLoginIntent = loginIntentBuilder.create();

        startActivity(createdLoginIntent);
    }

    /**
     * Starts the login activity without a bread crumb class.
     */
    private void startActivityWithOutBreadCrumb(String componentName, String pageName) {
        startActivity(LoginToApplicationActivity.IntentBuilder.builder(getTaltelinContext())
                .withAnalyticsDetails(componentName, pageName).create());
    }

    @Override
    public void onDestroy() {
        Callback.onDestroy(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        Callback.onPause(this);
        super.onPause();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        Callback.onPostCreate(this);
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        Callback.onPostResume(this);
        super.onPostResume();
    }

    @Override
    public void onRestart() {
        Callback.onRestart(this);
        super.onRestart();
    }

    @Override
    public void onStart() {
        Callback.onStart(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        Callback.onStop(this);
        super.onStop();
    }
}
