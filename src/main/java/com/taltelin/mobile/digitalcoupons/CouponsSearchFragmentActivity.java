package com.taltelin.mobile.digitalcoupons;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

import com.taltelin.fragments.common.FragmentHelper;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.events.common.PageViewEvent;
import com.taltelin.mobile.analytics.sitecatalyst.SiteCatalystCommonConstants;
import com.taltelin.mobile.customerfeedback.AppFeedbackFragment;
import com.taltelin.mobile.digitalcoupons.domain.Coupon;

/**
 * Search and display the coupon search results.
 */
public class CouponsSearchFragmentActivity extends AbstractCouponActivity
        implements AppFeedbackFragment.AppFeedbackFragmentHost {

    /**
     * Contains the text for which to search for digitalCoupons.
     */
    private String searchString;

    /**
     * Builds a CouponsSearchFragmentActivity to display coupons that match the
     * searchString provided.
     * @param context the calling activity
     * @param searchString -
     *            the text for which to search for in coupons.
     * @return an Intent to build the view
     */
    public static Intent buildCouponSearchFragmentActivity(final Activity context,
            final String searchString) {
        Intent intent = new Intent(context, CouponsSearchFragmentActivity.class);
        intent.putExtra("couponSearchString", searchString);
        return intent;

    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            // On the first creation, the query comes from the intent extra set by
            // buildCouponSearchFragmentActivity.
            this.searchString = getIntent().getExtras().getString("couponSearchString");
            addCouponsFragment(this.searchString);
        }
        else {
            this.searchString = savedInstanceState.getString("couponSearchString");
            // After recreation, the fragment restored under the "Primary" tag is reused rather
            // than building a new one.
            final Fragment f =
                    FragmentHelper.getCurrentFragment(this, "Primary");
            if (f instanceof CouponsFragment) {
                this.fragment = (CouponsFragment) f;
            }

        }

        updateActionBar(this.searchString);

    }

    @Override
    protected void onResume() {

        super.onResume();
        // A stale cache or a forced sign-out triggers a refresh and a fresh results fragment. The
        // sign-out flag is cleared first, so this runs only once.
        if (Coupon.isCouponCacheRefreshNeeded() || isAfterForcedSignOut()) {
            forcedSignOutHandled();
            forceCouponCacheUpdate();
            addCouponsFragment(this.searchString);
        }
    }

    @Override
    protected void onSaveInstanceState(final Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putString("couponSearchString", this.searchString);
    }

    /**
     * When an item in the options menu is selected, handle the invocation
     * appropriately.
     * @param item the menu item that was selected by the user
     * @return boolean
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean wasOptionSelected = super.onOptionsItemSelected(item);
        if (item.getItemId() == R.id.menu_refresh) {
            forceCouponCacheUpdate();
            wasOptionSelected = true;
        }

        return wasOptionSelected;
    }

    @Override
    public final void onCouponSearch(final String newSearchQuery) {
        super.onCouponSearch(newSearchQuery);
        // The query is stored before the fragment is rebuilt, so onSaveInstanceState keeps the
        // latest search.
        CouponsSearchFragmentActivity.this.searchString = newSearchQuery;
        logCouponSearchPageName(this.searchString);
        updateActionBar(this.searchString);
        addCouponsFragment(this.searchString);
    }

    /**
     * Logs a search specific page view, passing the lower-cased search query
     * as a prop.
     * @param searchQuery the search query that will be passed as a prop into
     *            the search query.
     */
    public static void logCouponSearchPageName(final String searchQuery) {
        final PageViewEvent couponSearchEvent = new PageViewEvent(
                SiteCatalystCommonConstants.BANNER_APP_ANALYTICS_SUITE,
                "Coupons", "Coupon Search Results", null);
        // The query is lower-cased so that searches differing only in case are reported together.
        // A null query throws here.
        couponSearchEvent.addProp(searchQuery.toLowerCase());
        couponSearchEvent.post();
    }

    /**
     * Loads the coupons fragment for the passed in parameter.
     * @param searchQuery -
     *            the user entered search text
     */
    private void addCouponsFragment(final String searchQuery) {
        this.fragment = CouponsFragment.buildCouponItemSearchFragment(searchQuery);
        // Each search replaces the fragment under the same tag, so onCreate can find it again by
        // that tag.
        FragmentHelper.replaceFragmentInActivity(this,
                this.fragment,
                "Primary");
    }

    @Override
    public final void onLoadUrlStart() {
    }

    @Override
    public final void onLoadUrlFinish() {
    }
}
