/*
 * Starts the sign-in step from the yellow tag screens. buildIntent puts the calling screen's
 * analytics feature and page names into the intent as extras. The getters read them back for
 * SignInDelegateActivity, and the menu selection is always the yellow tag item.
 */
package com.taltelin.mobile.yellowtag.ui.controller;

import android.content.Context;
import android.content.Intent;

import com.taltelin.fragments.common.SignInDelegateActivity;
import com.taltelin.fragments.common.menu.ApplicationNavigationFactory;
import com.taltelin.fragments.common.menu.ApplicationNavigationItem;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;

/**
 * Leads a signed-out user of the sale items (yellow tag) screens to sign in, with the analytics feature and page
 * names of the screen that asked.
 */
public class YellowTagSignInDelegateActivity extends SignInDelegateActivity {

    /**
     * buildIntent and the getters share these keys, so renaming one side alone makes the getters
     * return null.
     */
    private static final String EXTRA_FEATURE_NAME = "EXTRA_ANALYTICS_COMPONENT_NAME";
    private static final String EXTRA_PAGE_NAME = "EXTRA_ANALYTICS_PAGE_NAME";

    public static Intent buildIntent(Context context, String featureName, String pageName) {
        Intent intent = new Intent(context, YellowTagSignInDelegateActivity.class);
        intent.putExtra(EXTRA_FEATURE_NAME, featureName);
        intent.putExtra(EXTRA_PAGE_NAME, pageName);
        return intent;
    }

    @Override
    protected ApplicationNavigationItem getNavigationMenuSelection() {
        return ApplicationNavigationFactory.getApplicationNavigationItemById(ApplicationNavigationItem.YELLOW_TAG);
    }

    @Override
    protected String getFeatureName() {
        // If the activity was started with an intent that was not built by buildIntent,
        // getStringExtra returns null here.
        return getIntent().getStringExtra(EXTRA_FEATURE_NAME);
    }

    @Override
    protected String getPageName() {
        return getIntent().getStringExtra(EXTRA_PAGE_NAME);
    }

    @Override
    public TaltelinContext getTaltelinContext() {
        // This cast throws ClassCastException unless the application class implements
        // TaltelinContextProvider.
        return ((TaltelinContextProvider) getApplication()).getTaltelinContext();
    }
}
