package com.taltelin.mobile.digitalcoupons.ui.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.taltelin.mobile.R;
import com.taltelin.mobile.digitalcoupons.ui.view.CouponsListFragment;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Adapter for Coupons Tabs fragment.
 */
public class CouponsTabAdapter extends FragmentPagerAdapter {

    /**
     * The context of the application.
     */
    private final Context mContext;

    /**
     * The fragment manager used by this adapter.
     */
    private final FragmentManager mFragmentManager;

    /**
     * The category of the coupon for which we want to navigate.
     */
    private String mPromoImageCouponCategory;

    /**
     * The coupon id for which we want to navigate.
     */
    private String mPromoImageCouponId;

    /**
     * Constructs a new CouponsTabAdapter to navigate to a category or to a coupon.
     *
     * @param fragmentManager
     *            - mFragmentManager.
     * @param context
     *            - the context of the application.
     * @param couponCategory
     *            - category for which we want to navigate.
     * @param couponId
     *            - Id of the coupon for which we want to navigate.
     */
    public CouponsTabAdapter(final FragmentManager fragmentManager, final Context context,
                             final String couponCategory, final String couponId) {
        super(fragmentManager);
        mFragmentManager = fragmentManager;
        mContext = context;
        mPromoImageCouponCategory = couponCategory;
        mPromoImageCouponId = couponId;
    }

    @Override
    public Fragment getItem(final int position) {
        Fragment mFragment;

        switch (position) {
            case 0:
                // A promo category takes precedence over a promo coupon id; with neither, the
                // plain all coupons list is built.
                if (!StringUtils.isEmpty(mPromoImageCouponCategory)) {
                    mFragment =
                            CouponsListFragment
                                    .buildAllCouponsFragmentWithPromoCategory(mPromoImageCouponCategory);
                } else if (!StringUtils.isEmpty(mPromoImageCouponId)) {
                    mFragment = CouponsListFragment.buildAllCouponsFragmentWithPromoId(mPromoImageCouponId);
                } else {
                    mFragment = CouponsListFragment.buildAllCouponsFragment();
                }
                break;
            case 1:
                mFragment = CouponsListFragment.buildMyCouponsFragment();
                break;
            default:
                // Any position other than 0 or 1 throws, matching getCount of 2.
                throw new UnsupportedOperationException("Coupons view should have only two tabs.");
        }
        return mFragment;
    }

    @Override
    public CharSequence getPageTitle(final int position) {
        String title;

        switch (position) {
            case 0:
                title = mContext.getString(R.string.coupons_tab_all_coupons);
                break;

            case 1:
                title = mContext.getString(R.string.coupons_tab_my_coupons);
                break;

            default:
                throw new UnsupportedOperationException("Coupons view should have only two tabs.");
        }

        return title;
    }

    /**
     * Returns all the fragments tracked by this adapter.
     * @return list of fragments.
     */
    public List<Fragment> getAllFragments(){
        // This returns every fragment the manager holds, which may include fragments not created
        // by this adapter.
        return mFragmentManager.getFragments();
    }

    @Override
    public int getCount() {
        // The tab count must stay in step with the cases handled in getItem and getPageTitle.
        return 2;
    }
}
