package com.taltelin.mobile.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.taltelin.fragments.common.AbstractFragment;
import com.taltelin.fragments.common.AbstractMenuFragmentActivity;
import com.taltelin.mobile.FeatureSet;
import com.taltelin.mobile.R;
import com.taltelin.mobile.bootstrap.domain.Feature;
import com.taltelin.mobile.home.mbe.PromoFragment;
import com.taltelin.mobile.promotion.HeroFragment;

import uk.co.chrisjenx.paralloid.ParallaxViewWrapper;
import uk.co.chrisjenx.paralloid.Parallaxor;

/**
 * The Home screen Fragment.
 * 
 */
public class HomeFragment extends AbstractFragment {

    private NavigationItemsFragment navigationItemsFragment;
    private OldNavigationFragment oldNavigationFragment;
    private PromoFragment mBePromoFragment;
    private HeroFragment heroFragment;
    private CouponsPagerFragment couponFragment;
    private WeeklyAdPagerFragment weeklyAdsFragment;

    private ScrollView scroll;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.home_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The old navigation is used only when both PSC features are inactive. Otherwise the new
        // navigation is shown along with the widgets.
        if (!Feature.isPSCWeeklyAdsActive() && !Feature.isPSCCouponsActive()) {
            // If psc coupons or psc weeklyads aren't active, we always want to display
            // the navigation.
            oldNavigationFragment =
                    (OldNavigationFragment) getFragmentManager().findFragmentByTag(
                            OldNavigationFragment.FRAGMENT_TAG);
            if (oldNavigationFragment == null) {
                oldNavigationFragment = new OldNavigationFragment();

                // Every add follows the same pattern: look up by tag first, and only create and
                // commit if it is absent. This stops duplicates being added when the view is
                // recreated and the fragment manager has already restored them.
                getFragmentManager().beginTransaction()
                        .replace(R.id.home_navigation_container,
                                oldNavigationFragment, OldNavigationFragment.FRAGMENT_TAG).commit();
            }
        } else {
            // If PSC coupons or PSC weeklyads is active, show the widgets along with
            // the navigation items.
            if (Feature.isPSCCouponsActive()) {
                // Coupons and weekly ads can each be requested twice through these two branches.
                // The tag lookup in the helper turns the second request into a no-op only if the
                // first commit has already run, because commit() is asynchronous.
                addCouponsFragmentToHomeFragment();

                // Also show the weekly ads widget when that feature is enabled.
                if (FeatureSet.isFeatureEnabled("PSCWeeklyAd")) {
                    addWeeklyAdsFragmentToHomeFragment();
                }
            }

            if (Feature.isPSCWeeklyAdsActive()) {
                addWeeklyAdsFragmentToHomeFragment();

                // Also show the coupons widget when that feature is enabled.
                if (FeatureSet.isFeatureEnabled("PSCCoupons")) {
                    addCouponsFragmentToHomeFragment();
                }
            }

            navigationItemsFragment =
                    (NavigationItemsFragment) getFragmentManager().findFragmentByTag(
                            NavigationItemsFragment.FRAGMENT_TAG);
            if (navigationItemsFragment == null) {
                navigationItemsFragment = new NavigationItemsFragment();
                getFragmentManager().beginTransaction()
                        .replace(R.id.home_navigation_container, navigationItemsFragment,
                                NavigationItemsFragment.FRAGMENT_TAG).commit();
            }

        }

        heroFragment = (HeroFragment) getFragmentManager().findFragmentByTag("HeroFragmentTag");
        if (heroFragment == null) {
            heroFragment = new HeroFragment();
            getFragmentManager().beginTransaction()
                    .replace(R.id.home_hero_container, heroFragment, "HeroFragmentTag").commit();
        }

        if (Feature.isMyBannerExtrasActive()) {
            mBePromoFragment =
                    (PromoFragment) getFragmentManager().findFragmentByTag("MBEPromoFragmentTag");
            if (mBePromoFragment == null) {
                mBePromoFragment = new PromoFragment();
                getFragmentManager().beginTransaction()
                        .replace(R.id.home_mbe_promo_container, mBePromoFragment,
                                "MBEPromoFragmentTag").commit();
            }
        }


        // Set up the scroll view listener that handles scrolling events on the
        // scroll view with a header view
        // This changes opacity of the action bar and blurs the header view
        scroll = (ScrollView) view.findViewById(R.id.home_container);
        ((Parallaxor) this.scroll).parallaxViewBy(
            new ParallaxViewWrapper(view.findViewById(R.id.home_hero_container)) {

                @Override
                public void onParallaxChanged(View view, int positionY) {

                    // Calculate the alpha for the actionbar
                    int alpha = 160;

                    if (getActivity() instanceof AbstractMenuFragmentActivity
                            && view != null) {

                        int maxHeight = view.getHeight();

                        if (maxHeight > 0 && positionY <= maxHeight) {
                            // Alpha rises from 160 toward 252 in steps of 4 as positionY goes from
                            // 0 to maxHeight. For example, halfway down with maxHeight 400 and
                            // positionY 200 gives 160 + (11 * 4) = 204. The integer division
                            // inside the brackets makes each step 4.
                            alpha = 160 + ((23 * positionY / maxHeight) * 4);
                        } else if (positionY > maxHeight) {
                            alpha = 255;
                        }

                        if (alpha > 255) {
                            alpha = 255;
                        }

                        // Update the action bar alpha
                        AbstractMenuFragmentActivity current =
                                (AbstractMenuFragmentActivity) getActivity();
                        current.setActionbarAlpha(alpha);
                    }

                    if (heroFragment != null) {
                        // Pass the hero view to the hero fragment to apply some blur
                        heroFragment.setBlur(view, positionY);
                    }
                }
            }, -0.4f);

        // Restore the scroll offset
        if (savedInstanceState != null) {
            final int scrollState = savedInstanceState.getInt("HomeFragment.ScrollView");
            // Posted so the scroll is restored after the layout has measured its content. Before
            // that, scrollTo would be clamped.
            scroll.post(new Runnable() {

                /*
                 * (non-Javadoc)
                 * 
                 * @see java.lang.Runnable#run()
                 */
                @Override
                public void run() {
                    scroll.scrollTo(0, scrollState);
                }
            });
        }

    }

    /*
     * (non-Javadoc)
     * 
     * @see android.support.v4.app.Fragment#onSaveInstanceState(android.os.Bundle)
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Save scroll offset
        outState.putInt("HomeFragment.ScrollView", this.scroll.getScrollY());
    }

    /*
     * Puts the CouponsPagerFragment into the coupon widget container of HomeFragment,
     * unless it is already there.
     */
    private void addCouponsFragmentToHomeFragment() {
        couponFragment =
                (CouponsPagerFragment) getFragmentManager().findFragmentByTag(
                        "CouponPagerFragmentTag");
        if (couponFragment == null) {
            couponFragment = new CouponsPagerFragment();
            getFragmentManager().beginTransaction()
                    .replace(R.id.home_coupons_container, couponFragment, "CouponPagerFragmentTag")
                    .commit();
        }
    }

    /*
     * Puts the WeeklyAdPagerFragment into the circulars widget container of HomeFragment,
     * unless it is already there.
     */
    private void addWeeklyAdsFragmentToHomeFragment() {
        weeklyAdsFragment =
                (WeeklyAdPagerFragment) getFragmentManager().findFragmentByTag(
                        "WeeklyAdPagerFragment");
        if (weeklyAdsFragment == null) {
            weeklyAdsFragment = new WeeklyAdPagerFragment();
            getFragmentManager().beginTransaction()
                    .replace(R.id.home_circulars_container, weeklyAdsFragment,
                            "WeeklyAdPagerFragment")
                    .commit();
        }

    }

    @Override
    public String getAnalyticsPageName() {
        return "Home";
    }

    @Override
    public String getAnalyticsFeatureName() {
        return "Home";
    }
}
