package com.taltelin.mobile.digitalcoupons;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;

import com.taltelin.fragments.common.FragmentHelper;
import com.taltelin.mobile.R;
import com.taltelin.mobile.digitalcoupons.domain.Coupon;

/**
 * Shows one coupon's details as a full screen on small devices; closing the detail fragment
 * finishes this activity.
 */
public class CouponDetailActivity extends AbstractCouponActivity
        implements CouponDetailFragment.OnCouponDetailDismissListener {

    /**
     * Key to get the coupon being displayed.
     */
    private static final String EXTRA_COUPON = "EXTRA_COUPON";
    
    /**
     * Key to retrieve the boolean of whether the alternate title should be shown.
     */
    public static final String EXTRA_ALT_TITLE = "EXTRA_ALT_TITLE";
    
    /**
     * Builds the intent to launch the CouponDetailActivity.
     * 
     * @param context Context to launch the new activity.
     * @param coupon Coupon detail to view.
     * @return Pre-initialized intent to launch the detail view for a coupon.
     */
    public static Intent buildIntent(Context context, Coupon coupon) {
        Intent intent = new Intent(context, CouponDetailActivity.class);
        // Coupon must be Serializable, since onCreate reads it back with getSerializableExtra.
        intent.putExtra(EXTRA_COUPON, coupon);
        return intent;
    }
    
    /**
     * Builds the intent to launch the CouponDetailActivity.
     * 
     * @param context Context to launch the new activity.
     * @param coupon Coupon detail to view.
     * @param showAlterateTitle if true, will show the alternate title for the action bar.
     * @return Pre-initialized intent to launch the detail view for a coupon.
     */
    public static Intent buildIntent(Context context, Coupon coupon,
            boolean showAlterateTitle) {
        Intent intent = new Intent(context, CouponDetailActivity.class);
        intent.putExtra(EXTRA_COUPON, coupon);
        intent.putExtra(EXTRA_ALT_TITLE,
                showAlterateTitle);
        return intent;
    }
    

    /*
     * If there is no previous instance, the coupon is taken from the intent
     * and a new detailsFragment is attached.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The base onCreate already hides the progress bar; it is hidden again here.
        setSupportProgressBarIndeterminateVisibility(false);

        // After recreation the fragment manager restores the detail fragment, and onAttachFragment
        // picks it up, so a second fragment is not added.
        if (savedInstanceState == null) {
            setActionBarTitle();

            Coupon cursorCoupon =
                    (Coupon) getIntent().getSerializableExtra(EXTRA_COUPON);
            detailsFragment = CouponDetailFragment
                    .buildCouponDisplayDetailsFragment(cursorCoupon);
            // The dismiss listener is set only on a new fragment, so a fragment restored after
            // recreation does not get it from this code.
            detailsFragment.setOnCouponDetailDissmissListener(this);
            FragmentHelper.addFragmentToActivity(this,
                    detailsFragment,
                    "Primary");
        
        } 
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The title is set again on every resume, since the one set in onCreate only runs on first
        // creation.
        setActionBarTitle();
        // Refreshes the coupon cache when stale; the refresh handler then tells the detail
        // fragment the cache was updated.
        updateCouponCacheIfNeccessary();
    }

    /**
     * Returning false shows no menu and skips the base setup of the search and sign-in items.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No options menu on the detail screen.
        return false;
    }
    
    /**
     * Sets the action bar text.  If the ALT_TITLE flag is in the intent,
     * the alternate text will be displayed.
     */
    private void setActionBarTitle() {
        // A missing extra means the standard title is shown.
        boolean showAltTitle = getIntent().getBooleanExtra(EXTRA_ALT_TITLE, false);
            
        ActionBar ab = getSupportActionBar();
        if (showAltTitle) {
            ab.setTitle(R.string.coupon_detail_alt_title);
        } else {
            ab.setTitle(R.string.coupon_details_title);
        }
    }


    /*
     * onCouponSearch(String ean) ignores searching from the details screen.
     */
    @Override
    public final void onCouponSearch(String ean) {
    }


    @Override
    public final void onCouponDetailDismiss() {
        // Closing the detail fragment ends the whole activity, since the fragment is its only
        // content.
        finish();
    }

}
