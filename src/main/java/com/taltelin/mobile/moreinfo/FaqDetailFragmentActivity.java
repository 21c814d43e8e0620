package com.taltelin.mobile.moreinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.dynatrace.android.callback.Callback;
import com.taltelin.fragments.common.AbstractMenuFragmentActivity;
import com.taltelin.fragments.common.FragmentHelper;
import com.taltelin.fragments.common.menu.ApplicationNavigationFactory;
import com.taltelin.fragments.common.menu.ApplicationNavigationItem;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.AnalyticsEventInfo;
import com.taltelin.mobile.home.HomeActivity;
import com.taltelin.mobile.util.app.GUIUtil;
import com.taltelin.mobile.util.log.Log;

/**
 * Class to handle FAQ detail screen.
 */
public class FaqDetailFragmentActivity extends AbstractMenuFragmentActivity {

    /**
     * Tag used for logging purposes.
     */
    private static final String LOG_TAG = "FaqDetailFragmentActivity";

    /**
     * The last FAQ topic selected.
     */
    private static final String EXTRA_LAST_FAQ_TYPE_SELECTED = "lastFaqTypeSelected";

    /**
     * The referrer to the last FAQ topic.
     */
    private static final String EXTRA_REFERRER = "referrer";

    /**
     * Extra for passing state through Intent.
     */
    private static final String EXTRA_ANALYTICS = "EXTRA_ANALYTICS";

    /**
     * The currently selected FAQ topic.
     */
    private String selectedFaqTopic;

    /**
     * The activity that navigated to this FAQ detail page.
     */
    private String referrer;

    /**
     * Set from the intent extra only on a fresh start; after a restore it keeps this default.
     */
    private boolean skipAnalytics = false;

    /**
     * Store AnalyticsEventInfo for Prior and Return pageviews.
     */
    private AnalyticsEventInfo analyticsEventInfo;

    /**
     * Method to build an Intent.
     * 
     * @param context - Context.
     * @param lastFaqTopicSelected - Last selected FAQ topic.
     * @param referrer - The referring activity.
     * @param skipAnalytics - {@code boolean} whether analytics will be called
     * @param analyticsEventInfo event info when sending analytics data
     * @return Intent.
     */
    public static Intent buildFaqDetailIntent(Context context, String lastFaqTopicSelected,
            String referrer, boolean skipAnalytics, AnalyticsEventInfo analyticsEventInfo) {
        // The extras written here must use the same keys that readExtrasFromIntent reads back.
        Intent intent = new Intent(context, FaqDetailFragmentActivity.class);
        intent.putExtra(EXTRA_LAST_FAQ_TYPE_SELECTED, lastFaqTopicSelected);
        intent.putExtra(EXTRA_REFERRER, referrer);
        intent.putExtra(EXTRA_ANALYTICS, analyticsEventInfo);
        // The skip flag uses the key defined in FaqFragmentActivity, so both activities read it
        // the same way.
        intent.putExtra(FaqFragmentActivity.EXTRA_SKIP_ANALYTICS, skipAnalytics);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Callback.onCreate(this);
        super.onCreate(savedInstanceState);
        replaceDrawerIconWithBackButton();
        hideBottomNavigation();

        // On a fresh start everything comes from the intent; on a restore only the topic is read
        // back from the bundle.
        if (savedInstanceState == null) {
            // The extras must be read before the fragment is built, because the fragment takes all
            // four values.
            readExtrasFromIntent();
            addFaqFragment();
        } else {
            // On a restore the fragment manager brings the detail fragment back, so none is added
            // here.
            selectedFaqTopic = savedInstanceState.getString(EXTRA_LAST_FAQ_TYPE_SELECTED);

            // If the restored screen now has room for two panes, the list-and-detail screen is
            // opened with the topic and analytics skipped, on top of a freshly started home
            // screen.
            if (GUIUtil.isDualPane(this)) {
                startActivity(HomeActivity.buildHomeActivityIntent(this));
                Intent faqIntent = new Intent(this, FaqFragmentActivity.class);
                faqIntent.putExtra(EXTRA_LAST_FAQ_TYPE_SELECTED, selectedFaqTopic);
                faqIntent.putExtra(FaqFragmentActivity.EXTRA_SKIP_ANALYTICS, true);
                faqIntent.putExtra(FaqFragmentActivity.EXTRA_ANALYTICS, analyticsEventInfo);
                startActivity(faqIntent);
            }
        }
    }

    /**
     * This method adds the FaqFragment for the selected topic.
     */
    private void addFaqFragment() {
        // The referrer, skip flag and analytics info are handed to the fragment through setters,
        // not through its arguments bundle.
        FaqFragment fragment = FaqFragment.buildFaqFragment(selectedFaqTopic, referrer, skipAnalytics,
                analyticsEventInfo);
        // Uses replace under the "Primary" tag, so calling this again leaves only one detail
        // fragment.
        FragmentHelper.replaceFragmentInActivity(this, fragment, "Primary");
    }

    /**
     * Retrieves referrer, analytics info, FAQ topic and skip flag from the Intent.
     */
    private void readExtrasFromIntent() {
        Intent intent = getIntent();

        referrer = intent.getStringExtra(EXTRA_REFERRER);
        analyticsEventInfo = intent.getParcelableExtra(EXTRA_ANALYTICS);
        selectedFaqTopic = intent.getStringExtra(EXTRA_LAST_FAQ_TYPE_SELECTED);
        skipAnalytics = intent.getBooleanExtra(FaqFragmentActivity.EXTRA_SKIP_ANALYTICS, false);
    }

    @NonNull
    @Override
    public ApplicationNavigationItem getNavigationMenuSelection() {
        // Shares menu item 16 with FaqFragmentActivity, so both FAQ screens highlight the same
        // navigation entry.
        return ApplicationNavigationFactory.getApplicationNavigationItemById(ApplicationNavigationItem.FAQS);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Log.v(LOG_TAG, "onSaveInstanceState invoked: putting value onto Bundle <"
                + selectedFaqTopic + ">");
        super.onSaveInstanceState(outState);
        // Only the topic is saved; the referrer, skip flag and analytics info are not kept across
        // recreation.
        outState.putString(EXTRA_LAST_FAQ_TYPE_SELECTED, selectedFaqTopic);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Callback.onOptionsItemSelected_ENTER(item);
        switch (item.getItemId()) {
        case android.R.id.home:
            // Home ends this activity instead of starting a new one, which returns to whatever
            // screen opened it.
            finish();
            Callback.onOptionsItemSelected_EXIT();
            return true;
        default:
            boolean handled = super.onOptionsItemSelected(item);
            Callback.onOptionsItemSelected_EXIT();
            return handled;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.menu_fragment_container;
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
