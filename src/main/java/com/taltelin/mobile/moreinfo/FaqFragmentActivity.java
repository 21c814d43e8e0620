package com.taltelin.mobile.moreinfo;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.dynatrace.android.callback.Callback;
import com.taltelin.fragments.common.AbstractMenuFragmentActivity;
import com.taltelin.fragments.common.FragmentHelper;
import com.taltelin.fragments.common.menu.ApplicationNavigationFactory;
import com.taltelin.fragments.common.menu.ApplicationNavigationItem;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.AnalyticsEventInfo;
import com.taltelin.mobile.util.app.GUIUtil;
import com.taltelin.mobile.util.log.Log;

/**
 * Class to handle FAQ screen.
 * 
 */
public class FaqFragmentActivity extends AbstractMenuFragmentActivity implements
        FaqListFragment.FaqListFragmentHost {

    /**
     * Extra passed into this activity containing last faq type selected.
     */
    private static final String EXTRA_LAST_FAQ_TYPE_SELECTED = "lastFaqTypeSelected";

    /**
     * Extra for passing state through Intent.
     */
    public static final String EXTRA_ANALYTICS = "EXTRA_ANALYTICS";

    /**
     * Records whether the screen was dual pane when state was saved, so onCreate can tell that the
     * layout has changed.
     */
    private static final String EXTRA_DUAL_PANE = "dualPane";

    /**
     * Public so that FaqDetailFragmentActivity reads and writes the flag under the same key.
     */
    public static final String EXTRA_SKIP_ANALYTICS = "EXTRA_SKIP_ANALYTICS";

    /**
     * Tag used for logging purposes.
     */
    private static final String LOG_TAG = "FaqFragmentActivity";

    /**
     * The last FAQ topic selected.
     */
    private String lastFaqTopicSelected;

    /**
     * Store AnalyticsEventInfo for Prior and Return pageviews.
     */
    private AnalyticsEventInfo analyticsEventInfo;

    @Override
    public String getLastFaqSelected() {
        return lastFaqTopicSelected;
    }

    @Override
    public void setLastFaqSelected(String lastFaq) {
        lastFaqTopicSelected = lastFaq;
    }

    @Override
    public void processSelectedFaq(boolean skipAnalytics) {
        // The referrer is always null when the detail screen is opened from this list.
        Intent intent =
                FaqDetailFragmentActivity.buildFaqDetailIntent(this, lastFaqTopicSelected, null,
                        skipAnalytics, analyticsEventInfo);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Callback.onCreate(this);
        super.onCreate(savedInstanceState);

        boolean skipTagging = false;
        // Get the last faq type selected if present.
        if (savedInstanceState == null) {
            Log.v(LOG_TAG, "onCreate invoked with null bundle");

            // The skip flag and analytics info come only from a fresh intent; on a restore the
            // skip flag stays false and the analytics info stays null.
            skipTagging = getIntent().getBooleanExtra(EXTRA_SKIP_ANALYTICS, false);
            analyticsEventInfo = getIntent().getParcelableExtra(EXTRA_ANALYTICS);

            lastFaqTopicSelected = getIntent().getStringExtra(EXTRA_LAST_FAQ_TYPE_SELECTED);

            if (lastFaqTopicSelected == null) {
                // With no topic in the intent, the general topic is used, so the detail pane
                // always has a topic to show.
                lastFaqTopicSelected = getString(R.string.faq_topic_general);
            }
        } else {
            lastFaqTopicSelected = savedInstanceState.getString(EXTRA_LAST_FAQ_TYPE_SELECTED);

            Log.v(LOG_TAG, "onCreate invoked with non-null bundle: lastFaqSelected <"
                    + lastFaqTopicSelected + ">");

            boolean wasDualPane = savedInstanceState.getBoolean(EXTRA_DUAL_PANE);

            // Going from two panes to one: the old fragments are dropped, the list is shown alone,
            // and the detail opens as its own activity.
            if (!GUIUtil.isDualPane(this) && wasDualPane) {
                // previously dual pane, replace with just list fragment
                FragmentHelper.removeFragmentsByTag(this, "Secondary", "Primary");

                FaqListFragment listFragment = new FaqListFragment();
                listFragment.setSkipAnalytics(true);
                FragmentHelper.replaceFragmentInActivity(this, listFragment, "Primary");
                // Passes true so the detail screen does not report a page view for what is only a
                // layout change.
                processSelectedFaq(true);
                // Returns early so the two-pane setup below is not also run.
                return;
            }
        }
        // Create fragments
        FaqListFragment listFragment = new FaqListFragment();
        // The same skip flag goes to both fragments, so neither reports a page view when tagging
        // is skipped.
        listFragment.setSkipAnalytics(skipTagging);
        FaqFragment detailFragment =
                FaqFragment.buildFaqFragment(lastFaqTopicSelected, null, skipTagging,
                        analyticsEventInfo);

        // Add fragments to activity
        GUIUtil.setupFormFactorForDualPane(this, listFragment, detailFragment);
    }

    @NonNull
    @Override
    public ApplicationNavigationItem getNavigationMenuSelection() {
        return ApplicationNavigationFactory.getApplicationNavigationItemById(ApplicationNavigationItem.FAQS);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The pane state saved here is compared with the new layout on the next onCreate.
        outState.putBoolean(EXTRA_DUAL_PANE, GUIUtil.isDualPane(this));
        outState.putString(EXTRA_LAST_FAQ_TYPE_SELECTED, lastFaqTopicSelected);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.menu_fragment_container_toolbar;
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
    public void onResume() {
        Callback.onResume(this);
        super.onResume();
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
