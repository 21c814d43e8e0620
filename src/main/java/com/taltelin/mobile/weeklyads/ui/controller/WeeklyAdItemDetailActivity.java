package com.taltelin.mobile.weeklyads.ui.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.taltelin.fragments.common.AbstractMenuFragmentActivity;
import com.taltelin.fragments.common.menu.ApplicationNavigationFactory;
import com.taltelin.fragments.common.menu.ApplicationNavigationItem;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.events.circular.WeeklyAdAnalytics;
import com.taltelin.mobile.shoppinglist.service.ShoppingListSyncService;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;
import com.taltelin.mobile.weeklyads.entity.WeeklyAdItem;
import com.taltelin.mobile.weeklyads.entity.WeeklyAdItemWrapper;
import com.taltelin.mobile.weeklyads.ui.view.WeeklyAdItemDetailDialogFragment;

/**
 * An activity to show weekly ad item details. Contains a
 * {@link WeeklyAdItemDetailDialogFragment} that is created from a {@link
 * WeeklyAdItemWrapper} or from a weekly ad item id.
 */
public class WeeklyAdItemDetailActivity extends AbstractMenuFragmentActivity {
    private static final String EXTRA_WEEKLY_AD_ANALYTICS = "extraWeeklyAdAnalytics";
    private static final String EXTRA_ITEM = "extraItem";
    private static final String EXTRA_SHIP_SELECTED = "extraShipSelected";
    private static final String EXTRA_ITEM_ID = "extraItemId";

    private static final String ITEM_DETAIL_FRAGMENT_TAG = "itemDetailFragmentTag";

    /**
     * Creates an intent to {@link WeeklyAdItemDetailActivity}.
     *
     * @param context calling context.
     * @param weeklyAdItemWrapper item to display.
     * @param weeklyAdAnalytics analytics information.
     * @return intent to {@link WeeklyAdItemDetailActivity}.
     */
    @NonNull
    public static Intent buildItemDetailIntent(Context context,
        WeeklyAdItemWrapper weeklyAdItemWrapper,
        WeeklyAdAnalytics weeklyAdAnalytics) {
           // Ship selection defaults to false for callers that do not choose a fulfilment mode.
           return buildItemDetailIntent(context, weeklyAdItemWrapper, weeklyAdAnalytics, false);
    }

    /**
     * Creates an intent to {@link WeeklyAdItemDetailActivity} accepting 'shipSelected' boolean
     *
     * @param context calling context.
     * @param weeklyAdItemWrapper item to display.
     * @param weeklyAdAnalytics analytics information.
     * @param shipSelected whether ship is selected
     * @return intent to {@link WeeklyAdItemDetailActivity}.
     */
    @NonNull
    public static Intent buildItemDetailIntent(Context context,
            WeeklyAdItemWrapper weeklyAdItemWrapper,
            WeeklyAdAnalytics weeklyAdAnalytics,
            boolean shipSelected) {
        Intent intent = new Intent(context, WeeklyAdItemDetailActivity.class);
        intent.putExtra(EXTRA_WEEKLY_AD_ANALYTICS, weeklyAdAnalytics);
        intent.putExtra(EXTRA_ITEM, weeklyAdItemWrapper);
        intent.putExtra(EXTRA_SHIP_SELECTED, shipSelected);
        return intent;
    }

    /**
     * Creates the intent for this {@link WeeklyAdItemDetailActivity}
     *
     * @param context The calling context.
     * @param weeklyAdItemId weekly ad item id.
     * @param weeklyAdAnalytics analytics information.
     * @return {@link Intent}
     */
    @NonNull
    public static Intent buildItemDetailIntent(Context context, long weeklyAdItemId,
            WeeklyAdAnalytics weeklyAdAnalytics) {
        Intent intent = new Intent(context, WeeklyAdItemDetailActivity.class);
        intent.putExtra(EXTRA_WEEKLY_AD_ANALYTICS, weeklyAdAnalytics);
        intent.putExtra(EXTRA_ITEM_ID, weeklyAdItemId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final WeeklyAdAnalytics weeklyAdAnalytics =
                getIntent().getParcelableExtra(EXTRA_WEEKLY_AD_ANALYTICS);

        // On recreation after a configuration change the fragment manager has already restored the
        // fragment under its tag, so it is reused rather than rebuilt from the intent extras.
        WeeklyAdItemDetailDialogFragment itemDetailFragment = findItemDetailFragment();
        // Defaults to false because the id-based intent never writes this extra.
        boolean shipSelected = getIntent().getBooleanExtra(EXTRA_SHIP_SELECTED, false);

        // Only a fresh start adds the fragment; adding again on recreation would stack a second
        // detail fragment in the container.
        if (itemDetailFragment == null) {
            // The id extra takes precedence: an intent built with an item id carries no item
            // extra, and one built with a wrapper carries no id.
            if (getIntent().hasExtra(EXTRA_ITEM_ID)) {
                itemDetailFragment = WeeklyAdItemDetailDialogFragment
                        .createFragmentWithWeeklyAdItemId(getItemIdFromExtra(), weeklyAdAnalytics);
            } else {
                // When neither extra is present the parcelable lookup yields null, so the wrapper
                // is built around a null item.
                final WeeklyAdItemWrapper weeklyAdItemWrapper =
                        new WeeklyAdItemWrapper(getItemFromExtra());
                itemDetailFragment = WeeklyAdItemDetailDialogFragment
                        .buildFragmentFromWeeklyAdFeature(weeklyAdItemWrapper,
                                weeklyAdAnalytics, shipSelected);
            }

            // The tag used here must match the one used by findItemDetailFragment, or recreation
            // would add a duplicate fragment.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.product_display_container, itemDetailFragment,
                            ITEM_DETAIL_FRAGMENT_TAG).commit();
        }

        setTitle(R.string.weekly_ad_item_details_title);
        replaceDrawerIconWithBackButton();
        hideBottomNavigation();
    }

    private long getItemIdFromExtra() {
        // -1 marks a missing intent or missing id extra; it is passed on to the fragment
        // unchecked.
        long itemId = -1l;
        Intent intent = getIntent();
        if (intent != null) {
            itemId = intent.getLongExtra(EXTRA_ITEM_ID, -1);
        }
        return itemId;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button acts as back because the drawer icon is replaced with a back
        // button in onCreate.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private WeeklyAdItemDetailDialogFragment findItemDetailFragment() {
        WeeklyAdItemDetailDialogFragment itemDetailFragment = null;
        Fragment fragment =
            getSupportFragmentManager().findFragmentByTag(ITEM_DETAIL_FRAGMENT_TAG);

        // The instanceof check returns null both when no fragment has the tag and when a different
        // fragment type holds it.
        if (fragment instanceof WeeklyAdItemDetailDialogFragment) {
            itemDetailFragment = (WeeklyAdItemDetailDialogFragment) fragment;
        }
        return itemDetailFragment;
    }

    @Nullable
    private WeeklyAdItem getItemFromExtra() {
        WeeklyAdItem weeklyAdItem = null;
        Intent intent = getIntent();
        if (intent != null) {
            weeklyAdItem = intent.getParcelableExtra(EXTRA_ITEM);
        }
        return weeklyAdItem;

    }

    @Override
    @NonNull
    public ApplicationNavigationItem getNavigationMenuSelection() {
        return ApplicationNavigationFactory
            .getApplicationNavigationItemById(ApplicationNavigationItem.WEEKLY_AD);
    }

    @Override
    protected void onAuthenticationChanged() {
        super.onAuthenticationChanged();
        // After sign-in or sign-out the active shopping list is synced, but only if the user is
        // now authenticated; signing out queues nothing.
        syncShoppingList();
    }

    private void syncShoppingList() {
        if (getTaltelinContext().getComponent(TaltelinUserManagerComponent.class).isAuthenticated()) {
            Intent intent = ShoppingListSyncService.buildSyncActiveShoppingListIntent(this);
            // The application context is used so the queued work does not hold a reference to this
            // activity.
            ShoppingListSyncService.enqueueWork(getTaltelinContext().getApplicationContext(), intent);
        }
    }

    @Override
    public void onBackPressed() {
        // finish() runs before the superclass handling, so back always closes this activity, even
        // if the fragment back stack has entries.
        finish();
        super.onBackPressed();
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain the product_display_container view that the detail fragment is
        // placed into.
        return R.layout.product_display_container;
    }

}
