package com.taltelin.mobile.storelocator.details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;

import com.taltelin.fragments.common.AbstractMenuFragmentActivity;
import com.taltelin.fragments.common.FragmentHelper;
import com.taltelin.fragments.common.menu.ApplicationNavigationFactory;
import com.taltelin.fragments.common.menu.ApplicationNavigationItem;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.AnalyticsEventInfo;
import com.taltelin.mobile.preferredstore.SetAsMyStoreAction;
import com.taltelin.mobile.store.model.TaltelinStore;

/**
 * The Activity for the store details
 */
public class StoreDetailFragmentActivity extends AbstractMenuFragmentActivity implements
        SetAsMyStoreAction.SetAsMyStoreActionHost {

    /**
     * The key string differs from the constant name; intents must be built with the constant, not
     * a literal.
     */
    private static final String EXTRA_SET_LAST_VIEWED_STORE = "EXTRA_SET_LAST_VIEWED";
    private static final String EXTRA_HIDE_NAVIGATION = "extraHideNavigation";

    private boolean hideNavigation;
    private SetAsMyStoreAction setter;

    /**
     * Creates the store detail fragment activity intent
     *
     * @param store            The store to display
     * @param showButtons      Should the buttons be displayed
     * @param analyticsInfo    The analytics info
     * @return Intent          Intent used to start store details activity
     */
    public static Intent createStoreDetailIntent(Context context, TaltelinStore store, boolean showButtons,
                                                 AnalyticsEventInfo analyticsInfo){
        Intent intent = new Intent(context, StoreDetailFragmentActivity.class);

        store.persistIntoIntent(intent);

        intent.putExtra("storelocator.showbuttons", showButtons);
        intent.putExtra("storelocator.analytics.setup", analyticsInfo);

        return intent;
    }

    /**
     * Same as createStoreDetailIntent but stores false under the last-viewed key; when the key is
     * absent, onCreate reads true.
     */
    public static Intent createWithoutSettingLastViewedStore(Context context, TaltelinStore store, boolean showButtons,
                                                             AnalyticsEventInfo analyticsInfo) {
        Intent intent = createStoreDetailIntent(context, store, showButtons, analyticsInfo);
        intent.putExtra(EXTRA_SET_LAST_VIEWED_STORE, false);
        return intent;
    }

    @Override
    @NonNull
    public ApplicationNavigationItem getNavigationMenuSelection() {
        return ApplicationNavigationFactory
                .getApplicationNavigationItemById(ApplicationNavigationItem.STORES);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideBottomNavigation();
        // The fragment is added only on first creation; after recreation the fragment manager
        // restores it, and only the hide-navigation flag is read back from the saved state.
        if (savedInstanceState == null) {
            // Assumes the intent has extras; starting this activity without them fails on the
            // first read.
            Bundle extras =  getIntent().getExtras();

            TaltelinStore taltelinStore = TaltelinStore.readFromBundle(extras);
            // Missing flags default to showing buttons, setting the last-viewed store and keeping
            // navigation.
            boolean shouldShowButtons = extras.getBoolean("storelocator.showbuttons", true);
            boolean setAsLastViewedStore = extras.getBoolean(EXTRA_SET_LAST_VIEWED_STORE, true);
            hideNavigation = extras.getBoolean(EXTRA_HIDE_NAVIGATION, false);

            AnalyticsEventInfo analyticsEventInfo = extras.getParcelable("storelocator.analytics.setup");

            // Both branches add the same fragment under the "Primary" tag, so the last-viewed flag
            // changes nothing that is shown here.
            if (setAsLastViewedStore) {
                FragmentHelper.addFragmentToActivity(this,
                        ShowStoreDetailsFragment.buildStoreDetailsFragment(taltelinStore, shouldShowButtons,
                                analyticsEventInfo), "Primary");
            } else {
                FragmentHelper.addFragmentToActivity(this,
                        ShowStoreDetailsFragment.buildStoreDetailsFragment(taltelinStore, shouldShowButtons,
                                analyticsEventInfo), "Primary");
            }
        } else {
            hideNavigation = savedInstanceState.getBoolean(EXTRA_HIDE_NAVIGATION, false);
        }


        // The setter is made on every create, restored or not, because onPause and onResume call
        // it unconditionally.
        setter = new SetAsMyStoreAction();
        setter.setHostActivity(this);
    }

    /**
     * With navigation hidden, the home icon shows but acts as no up button; otherwise up is on and
     * the drawer icon gives way to a back button.
     */
    private void configureActionBar() {
        ActionBar supportActionBar = getSupportActionBar();
        // replaceDrawerIconWithBackButton runs on the else path even when there is no action bar.
        if (supportActionBar != null && hideNavigation) {
            supportActionBar.setHomeButtonEnabled(false);
            supportActionBar.setDisplayHomeAsUpEnabled(false);

            supportActionBar.setDisplayShowHomeEnabled(true);
        } else {
            if (supportActionBar != null) {
                supportActionBar.setDisplayHomeAsUpEnabled(true);
            }
            replaceDrawerIconWithBackButton();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        setter.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Written before the super call so the flag is in the bundle that onCreate reads after
        // recreation.
        outState.putBoolean(EXTRA_HIDE_NAVIGATION, hideNavigation);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setter.onResume(this);
        // Title and action bar are set on every resume, not only at create.
        setTitle(R.string.action_bar_store_locator_store_details_description);

        configureActionBar();
    }

    @Override
    public void onSetStoreActionComplete() {
        refreshUserProfile();
    }

    @Override
    public void onSetStoreActionStart() {
    }

    @Override
    public void onSetStoreActionError() {
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button acts as back, not as opening the navigation drawer.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.menu_fragment_container_toolbar;
    }

}
