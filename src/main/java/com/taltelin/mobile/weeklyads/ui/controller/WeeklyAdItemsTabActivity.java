/*
 * Shows one weekly ad of a store as two pager tabs, with the flyer first and the item list second.
 * buildIntent packs the shopping context, flyer id, circular id and title into the intent.
 * onCreate reads them back and passes them to each tab's fragment through a FragmentPagerAdapter
 * bound to the TabLayout. The up arrow replaces the drawer icon and acts as back.
 */
package com.taltelin.mobile.weeklyads.ui.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.taltelin.fragments.common.AbstractMenuFragmentActivity;
import com.taltelin.fragments.common.menu.ApplicationNavigationFactory;
import com.taltelin.fragments.common.menu.ApplicationNavigationItem;
import com.taltelin.mobile.R;
import com.taltelin.mobile.instore.utils.InStoreComponentUtils;
import com.taltelin.mobile.store.model.ShoppingContext;
import com.taltelin.mobile.weeklyads.ui.view.WeeklyAdFlyerFragment;
import com.taltelin.mobile.weeklyads.ui.view.WeeklyAdItemsFragment;

import javax.inject.Inject;

/**
 * One weekly ad in two tabs: its flyer and the list of its items.
 */
public class WeeklyAdItemsTabActivity extends AbstractMenuFragmentActivity {

    /**
     * buildIntent writes the extras under these keys and onCreate reads them back, so the two must
     * stay in step.
     */
    private static final String EXTRA_FLYER_ID = "EXTRA_FLYER_ID";
    private static final String EXTRA_CIRCULAR_ID = "EXTRA_CIRCULAR_ID";
    private static final String EXTRA_TITLE = "EXTRA_TITLE";

    /**
     * getItem and getPageTitle give the list tab to every position other than TAB_FLYER.
     */
    private static final int TAB_FLYER = 0;
    private static final int TAB_LIST = 1;

    @Inject
    InStoreComponentUtils inStoreComponentUtils;

    /**
     * @return the intent that shows a weekly ad of the shopping context's store
     */
    public static Intent buildIntent(Context context, ShoppingContext shoppingContext, int flyerId,
            long circularId, String title) {
        Intent intent = new Intent(context, WeeklyAdItemsTabActivity.class);
        // The shopping context travels in the intent so that onCreate can rebuild it with
        // readFromIntent.
        shoppingContext.persistIntoIntent(intent);
        intent.putExtra(EXTRA_FLYER_ID, flyerId);
        intent.putExtra(EXTRA_CIRCULAR_ID, circularId);
        intent.putExtra(EXTRA_TITLE, title);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final ShoppingContext shoppingContext = ShoppingContext.readFromIntent(getIntent());
        // If an extra is missing, both ids read as 0, and that 0 is handed on to the fragments.
        final int flyerId = getIntent().getIntExtra(EXTRA_FLYER_ID, 0);
        final long circularId = getIntent().getLongExtra(EXTRA_CIRCULAR_ID, 0);

        ViewPager viewPager = findViewById(R.id.view_pager);
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible tab's fragment is resumed,
        // so the list fragment's onResume, which registers its observers, runs only while the list
        // tab is shown.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                if (position == TAB_FLYER) {
                    return WeeklyAdFlyerFragment.buildWeeklyAdFlyerFragment(shoppingContext, flyerId, circularId);
                }
                return WeeklyAdItemsFragment.buildWeeklyAdItemsFragment(shoppingContext, circularId);
            }

            @Override
            public int getCount() {
                // The fixed count of 2 matches the two tab positions, so getItem is only asked for
                // position 0 or 1.
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == TAB_FLYER ? R.string.weekly_ad_tab_flyer : R.string.weekly_ad_tab_list);
            }
        });
        // setupWithViewPager creates one tab per page and labels it with getPageTitle.
        tabLayout.setupWithViewPager(viewPager);

        String title = getIntent().getStringExtra(EXTRA_TITLE);
        // Without a title extra, the activity keeps its default title.
        if (title != null) {
            setTitle(title);
        }
        replaceDrawerIconWithBackButton();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // After replaceDrawerIconWithBackButton, home is the up arrow, so it is handled as a back
        // press and consumed.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public ApplicationNavigationItem getNavigationMenuSelection() {
        // Keeps the weekly ad entry selected in the navigation menu while this screen is open.
        return ApplicationNavigationFactory.getApplicationNavigationItemById(ApplicationNavigationItem.WEEKLY_AD);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.weekly_ad_items_tab_activity;
    }
}
