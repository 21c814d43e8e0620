package com.taltelin.mobile.digitalcoupons.ui.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.taltelin.fragments.common.AbstractMenuFragmentActivity;
import com.taltelin.fragments.common.menu.ApplicationNavigationFactory;
import com.taltelin.fragments.common.menu.ApplicationNavigationItem;
import com.taltelin.mobile.Content;
import com.taltelin.mobile.Lce;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.events.common.InitAppEvent;
import com.taltelin.mobile.analytics.events.coupons.CouponsNavigationEvent;
import com.taltelin.mobile.analyticsmanager.AnalyticsManager;
import com.taltelin.mobile.analyticsmanager.ErrorMessenger;
import com.taltelin.mobile.analyticsmanager.Floodlight;
import com.taltelin.mobile.analyticsmanager.FloodlightCampaignParams;
import com.taltelin.mobile.analyticsmanager.HttpErrorEvent.ErrorEventConstants;
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper;
import com.taltelin.mobile.components.recyclerview.ClearFocusOnScrollListener;
import com.taltelin.mobile.configuration.ConfigurationClient;
import com.taltelin.mobile.couponsreformation.interactor.CouponRefreshInteractor;
import com.taltelin.mobile.couponsreformation.repository.CouponRepository;
import com.taltelin.mobile.digitalcoupons.domain.CouponProgram;
import com.taltelin.mobile.digitalcoupons.service.CouponServiceEvent;
import com.taltelin.mobile.digitalcoupons.ui.adapter.CouponsTabAdapter;
import com.taltelin.mobile.digitalcoupons.ui.presenter.CouponsListContract;
import com.taltelin.mobile.digitalcoupons.ui.view.CouponsListFragment;
import com.taltelin.mobile.home.search.SearchType;
import com.taltelin.mobile.instore.utils.InStoreComponentUtils;
import com.taltelin.mobile.push.PushNotificationOnboardingDisplayHelper;
import com.taltelin.mobile.service.HandleService;
import com.taltelin.mobile.service.ServiceEvent;
import com.taltelin.mobile.service.ServiceEventHandler;
import com.taltelin.mobile.service.ServiceHandlerManager;
import com.taltelin.mobile.user.pid.UserPidComponent;
import com.taltelin.mobile.util.app.AccessibilityUtil;
import com.taltelin.mobile.util.app.GUIUtil;

import java.util.List;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

/**
 * View to hold coupons.
 *
 */
public class CouponsTabActivity extends AbstractMenuFragmentActivity
        implements SearchView.OnQueryTextListener,
        CouponsListFragment.CouponResultsViewListener,
        CouponRefreshInteractor.Listener {

    /**
     * Constant used to send a coupon id to filter the results.
     */
    public static final String BUNDLE_PROMO_ID_FILTER = "promoCouponIdFilter";

    /**
     * Constant used to send a category to filter the coupon results.
     */
    public static final String BUNDLE_PROMO_CATEGORY_FILTER = "promoCouponCategoryFilter";

    /**
     * Extra for showing my coupons.
     */
    public static final String MY_COUPONS = "myCoupons";

    /**
     * Extra for the coupon search text.
     */
    private static final String SEARCH_TEXT = "couponSearchText";

    /**
     * The category and id filters come from the launch intent or saved state and are passed to the
     * tab adapter once in onCreate.
     */
    private String promoImageCouponCategory;
    private String promoImageCouponId;
    private String mSearchQuery;
    private boolean myCoupons;
    /**
     * Indicates InstoreComponent displayed this coupon search page.
     */
    private boolean isFromInStore;

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private CouponsTabAdapter pagerAdapter;
    private SearchView mSearchView;

    private ServiceHandlerManager<CouponsTabActivity> mManager;
    private RecyclerView.OnScrollListener mClearSearchFocusOnScrollListener;

    @Inject
    PushNotificationOnboardingDisplayHelper mPushOnboardingDisplayHelper;

    @Inject
    CouponRepository couponRepository;

    @Inject
    InStoreComponentUtils inStoreComponentUtils;

    /**
     * Building intent filtering by coupon id.
     * @param context Application context
     * @param couponId Coupon id for coupon filtering.
     * @return Intent to launch activity
     */
    public static Intent buildIntentCouponID(Context context, String couponId) {

        Intent intent = new Intent(context, CouponsTabActivity.class);
        intent.putExtra(BUNDLE_PROMO_ID_FILTER, couponId);
        return intent;
    }

    public static Intent buildIntentCategory(Context context, String categoryFilter) {

        Intent intent = new Intent(context, CouponsTabActivity.class);
        intent.putExtra(BUNDLE_PROMO_CATEGORY_FILTER, categoryFilter);
        return intent;
    }

    public static Intent buildIntentSearch(Context context, String query) {
        Intent intent = new Intent(context, CouponsTabActivity.class);
        intent.putExtra(SEARCH_TEXT, query);
        return intent;
    }

    public static Intent buildIntentMyCoupons(Context context) {
        Intent intent = new Intent(context, CouponsTabActivity.class);
        intent.putExtra(MY_COUPONS, true);
        return intent;
    }

    public static Intent buildIntent(Context context){
        return new Intent(context, CouponsTabActivity.class);
    }

    /**
     * Carried as a boolean extra that inStoreComponentUtils reads in onCreate.
     */
    public static final String EXTRA_FROM_IN_STORE_HOME = "fromInStoreHome";
    public static Intent buildIntentFromInStoreHome(Context context) {
        Intent intent = new Intent(context, CouponsTabActivity.class);
        intent.putExtra(EXTRA_FROM_IN_STORE_HOME, true);
        return intent;
    }

    /**
     * Handles coupon service events.
     */
    private ServiceEventHandler couponActionServiceEventHandler
            = new ServiceEventHandler() {
        /**
         * Results come from a coupon modify action.
         */
        @SuppressWarnings("unused")
        @HandleService (RunOnUiThread = true)
        public void handleEvent(CouponServiceEvent event) {

            // Onboarding is considered only after a successful modify that leaves the coupon not
            // on the card; any other event is ignored.
            if (event.getCouponServiceType() == CouponServiceEvent.CouponServiceType.Modify
                    && event.getType() == ServiceEvent.ServiceResponseType.Success
                    && event.getCoupon().isPresent()
                    && !event.getCoupon().get().isAddedToCard()) {
                if (mPushOnboardingDisplayHelper.shouldShowPushCouponOnboarding(getTaltelinContext())) {
                    mPushOnboardingDisplayHelper.display(CouponsTabActivity.this);
                }
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes priority over the intent, so a recreated activity keeps a query typed
        // after launch instead of the original extra.
        if (savedInstanceState != null) {
            promoImageCouponCategory = savedInstanceState.getString(BUNDLE_PROMO_CATEGORY_FILTER);
            promoImageCouponId = savedInstanceState.getString(BUNDLE_PROMO_ID_FILTER);
            mSearchQuery = savedInstanceState.getString(SEARCH_TEXT, "");
            // myCoupons is never written in onSaveInstanceState, so after recreation this always
            // reads false.
            myCoupons = savedInstanceState.getBoolean(MY_COUPONS, false);
        } else {
            promoImageCouponCategory = getIntent().getStringExtra(BUNDLE_PROMO_CATEGORY_FILTER);
            promoImageCouponId = getIntent().getStringExtra(BUNDLE_PROMO_ID_FILTER);
            // A missing search extra becomes an empty string; a present extra that holds null
            // stays null, which onCreateOptionsMenu tolerates.
            mSearchQuery = getIntent().hasExtra(SEARCH_TEXT)
                    ? getIntent().getStringExtra(SEARCH_TEXT)
                    : "";
            myCoupons = getIntent().hasExtra(MY_COUPONS)
                    && getIntent().getBooleanExtra(MY_COUPONS, false);
        }

        mManager = getHandlerManager();
        // The adapter must exist before assignWidgets, which attaches it to the pager.
        pagerAdapter = new CouponsTabAdapter(
                getSupportFragmentManager(), this,
                promoImageCouponCategory, promoImageCouponId);

        // The toolbar must be set as the support action bar before showHamburgerMenu reads it.
        assignToolbar();

        showHamburgerMenu();

        // Needs mSearchView from assignToolbar indirectly, because onResume and the scroll
        // listener rely on it.
        assignWidgets();

        boolean enabled = ConfigurationClient.isBootstrapFeatureEnabled(getTaltelinContext(),
                BootstrapFeatureWrapper.BootstrapFeature.DOUBLE_CLICK);

        // The landing page tag is sent only when the bootstrap feature is on; the banner key and
        // user pid are sent with it.
        if (enabled) {
            Floodlight floodlight = new Floodlight(FloodlightCampaignParams.COUPON_LANDING_PAGE_TAG);
            floodlight.setU1(getTaltelinContext().getBanner().getBannerKey());
            UserPidComponent userPidComponent = getTaltelinContext().getComponent(UserPidComponent.class);
            floodlight.setU6(userPidComponent.getPid());
            AnalyticsManager manager = getTaltelinContext().getComponent(AnalyticsManager.class);
            manager.sendDoubleClick(floodlight);
        }

        // InStoreComponent handling
        isFromInStore = inStoreComponentUtils.handleOnCreate(this, savedInstanceState);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Expanding and then clearing focus keeps the search field open without raising the
        // keyboard on every resume.
        mSearchView.setIconified(false);
        mSearchView.clearFocus();
        // Refreshes each time the screen comes back, so coupons clipped elsewhere show up here.
        couponRepository.refreshCoupons();
        // Registered in onResume and unregistered in onPause, so service events are handled only
        // while the screen is in front.
        couponActionServiceEventHandler.register();
    }

    private void assignWidgets() {
        viewPager = findViewById(R.id.coupons_tab_pager);
        tabLayout = findViewById(R.id.coupons_tablayout);
        viewPager.setAdapter(pagerAdapter);
        // With two tabs, a limit of 1 keeps both fragments alive, so search text and refresh state
        // reach both.
        viewPager.setOffscreenPageLimit(1);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Returning to the first tab drops coupons soft-deleted on the other tab, so those
                // lists show current state.
                if (position == 0) {
                    List<Fragment> fragments = pagerAdapter.getAllFragments();
                    if (fragments != null) {
                        for (Fragment f : fragments) {
                            if (f != null) {
                                if (f instanceof CouponsListContract.View) {
                                    ((CouponsListContract.View) f).clearSoftDeletedCoupons();
                                }
                            }
                        }
                    }
                    new CouponsNavigationEvent(getTaltelinContext(), CouponsNavigationEvent.Action.AllCouponsStartNavigate).post();
                } else {
                    new CouponsNavigationEvent(getTaltelinContext(), CouponsNavigationEvent.Action.MyCouponsStartNavigate).post();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Page views are reported only when scrolling settles, so a drag across tabs sends
                // a single event.
                if (state == ViewPager.SCROLL_STATE_IDLE){
                    if(viewPager.getCurrentItem() == 1) {
                        InitAppEvent initAppEvent = new InitAppEvent(
                                "app:coupon:list:mycoupons");
                        initAppEvent.sendServerAnalytics(getTaltelinContext());
                    }
                    else {
                        InitAppEvent initAppEvent = new InitAppEvent(
                                "app:coupon:list:coupons");
                        initAppEvent.sendServerAnalytics(getTaltelinContext());
                    }
                }
            }
        });
        tabLayout.setupWithViewPager(viewPager);

        // Must follow setupWithViewPager so the tab indicator follows the preselected second page.
        if (myCoupons) {
            viewPager.setCurrentItem(1);
        }
    }

    /**
     * Asynchronously perform a coupon cache refresh.
     * And be show refreshing icon until complete
     * Also talk to ADA because this is otherwise invisible.
     */
    public void forceCouponCacheUpdate() {
        // The forced refresh reports progress through update(), which turns the fragments' refresh
        // indicators on and off.
        couponRepository.refreshCoupons(true, this );
        AccessibilityUtil.announcement(tabLayout, getString(R.string.coupon_refresh_ada));
    }

    @Override
    public void update(@NotNull Lce<? super CouponProgram> result) {
        if(result instanceof com.taltelin.mobile.Error) {
            // The tab index picks which page name and analytics tag go with the error toast: 1
            // means my coupons, anything else means all coupons.
            int pos = viewPager.getCurrentItem();
            ErrorMessenger
                    .from(getTaltelinContext())
                    .showToast(this,
                            ((com.taltelin.mobile.Error) result).getApplicationException().getUserFacingMessage(),
                            pos == 1 ? "my coupons" : "Coupons",
                            pos == 1 ? "app:coupon:list:mycoupons" : "app:coupon:list:coupons",
                            ErrorEventConstants.COUPONS);
            // Errors also end refreshing; otherwise the indicator would spin forever after a
            // failed load.
            this.onCouponRefreshComplete();
        } else if(result instanceof Content) {
            this.onCouponRefreshComplete();
        } else {
            // Loading Lce
            setRefreshing(true);
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(SEARCH_TEXT, mSearchQuery);
        outState.putString(BUNDLE_PROMO_CATEGORY_FILTER, promoImageCouponCategory);
        outState.putString(BUNDLE_PROMO_ID_FILTER, promoImageCouponId);

        // InStoreComponent handling
        inStoreComponentUtils.saveTo(isFromInStore, outState);
    }

    /**
     * Get the action bar and show the hamburger menu
     * to navigate around the app.
     */
    private void showHamburgerMenu() {
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
    }

    @NonNull
    @Override
    public ApplicationNavigationItem getNavigationMenuSelection() {
        // The menu entry is looked up by a fixed id, so changing that id changes which menu item
        // is highlighted.
        return ApplicationNavigationFactory.getApplicationNavigationItemById(ApplicationNavigationItem.COUPONS);
    }

    /**
     * Display the search toolbar.
     */
    private void assignToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);

        mSearchView = toolbar.findViewById(R.id.view_active_focused);
        mSearchView.setOnQueryTextListener(this);

        mClearSearchFocusOnScrollListener = new ClearFocusOnScrollListener(mSearchView);

        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because the toolbar was set just above.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Restores a pending query by submitting it, which sends it to the fragments and dismisses
        // the keyboard.
        if (mSearchQuery != null && !mSearchQuery.isEmpty()) {
            mSearchView.setFocusable(true);
            mSearchView.setQuery(mSearchQuery, true);
        }
        // Returns true without inflating items, so the menu shows only the toolbar search view.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.sort) {
            resetPromoCategory();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Reset promo category search.
     */
    private void resetPromoCategory() {
        promoImageCouponCategory = null;
        List<Fragment> fragments = pagerAdapter.getAllFragments();
        if (fragments != null) {
            for (Fragment f : fragments) {
                if (f != null && f.getArguments() != null) {
                    // The key removed is a literal string and must match the argument key the
                    // fragments use, or the category filter stays in place.
                    f.getArguments().remove("EXTRA_PROMO_CATEGORY_FILTER");
                }
            }
        }
    }

    /**
     * Update a tab title with the number of items shown.
     * Begins at zero.
     * @param numCoupons number of coupons for list
     * @param position position of the tab
     */
    public void updateTabTitle(int numCoupons, int position) {
        // Positions beyond the current tab count are ignored, so counts reported before the tabs
        // exist are dropped.
        if (position < tabLayout.getTabCount()) {
            TabLayout.Tab tab = tabLayout.getTabAt(position);
            if (tab != null) {
                // Tab 0 becomes, for example, "All Coupons (12)"; any other position uses the my
                // coupons label.
                StringBuilder title = new StringBuilder(position == 0
                        ? getString(R.string.coupons_tab_all_coupons)
                        : getString(R.string.coupons_tab_my_coupons))
                        .append(" (")
                        .append(numCoupons)
                        .append(")");
                tab.setText(title.toString());
            }
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        mSearchQuery = query;
        sendSearchQuery(query, true);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Every keystroke is sent to the fragments; only submit dismisses the keyboard.
        mSearchQuery = newText;
        sendSearchQuery(newText, false);
        return true;
    }

    /**
     * Send query to the currently visible fragments.
     * @param query search query
     * @param dismissKeyboard dismiss the keyboard
     */
    private void sendSearchQuery(String query, boolean dismissKeyboard) {
        List<Fragment> fragments = pagerAdapter.getAllFragments();
        if (fragments != null) {
            for (Fragment f : fragments) {
                if (f != null) {
                    if (f instanceof CouponsListContract.View) {
                        ((CouponsListContract.View) f).onReceiveSearchText(query, SearchType.COUPON_SEARCH);
                    }
                }
            }
        }
        if (dismissKeyboard) {
            mSearchView.clearFocus();
            GUIUtil.hideSoftKeyboard(mSearchView);
        }

    }

    @Override
    public void viewAttached(CouponsListContract.View view) {
        if (view != null) {
            // Scrolling a list clears search focus, which hides the keyboard while browsing.
            view.attachOnScrollListener(mClearSearchFocusOnScrollListener);
        }
    }

    @Override
    public void updateTabCount(int couponCount, int index) {
        updateTabTitle(couponCount, index);
    }

    /**
     * Set refreshing status on all the coupons lists.
     * @param shouldShow should be refreshing visible.
     */
    private void setRefreshing(boolean shouldShow) {
        List<Fragment> allFragments = pagerAdapter.getAllFragments();
        if (allFragments != null) {
            for (Fragment currentFragment : allFragments) {
                // Only CouponsListFragment instances have a refresh indicator; other fragments are
                // skipped.
                if (currentFragment != null && currentFragment instanceof CouponsListFragment) {
                    ((CouponsListFragment) currentFragment).setRefreshing(shouldShow);
                }
            }
        }
    }

    /**
     * Tell fragments to stop refreshing.
     */
    private void onCouponRefreshComplete() {
        setRefreshing(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        couponActionServiceEventHandler.unregister();
    }

    @Override
    public void onBackPressed() {
        // The in-store check runs after the normal back handling, so the activity may already be
        // finishing when it runs.
        super.onBackPressed();
        // InStoreComponent check
        inStoreComponentUtils.handleBackPressed(isFromInStore, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.menu_fragment_container_tabs;
    }
}
