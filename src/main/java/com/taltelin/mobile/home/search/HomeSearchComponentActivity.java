package com.taltelin.mobile.home.search;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindString;
import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.taltelin.fragments.common.menu.ApplicationNavigationFactory;
import com.taltelin.fragments.common.menu.ApplicationNavigationItem;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.events.common.InitAppEvent;
import com.taltelin.mobile.analytics.events.home.search.HomeSearchAnalyticMetaData;
import com.taltelin.mobile.analytics.events.home.search.HomeSearchAnalyticsEventBus;
import com.taltelin.mobile.cart.domain.CartProduct;
import com.taltelin.mobile.commons.EnrichedProductResults;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.digitalcoupons.ui.presenter.CouponsListContract;
import com.taltelin.mobile.digitalcoupons.ui.view.CouponsListFragment;
import com.taltelin.mobile.home.HomeActivity;
import com.taltelin.mobile.home.search.filter.adapter.ItemHierarchy;
import com.taltelin.mobile.home.search.filter.model.SortItem;
import com.taltelin.mobile.productcatalog.domain.ProductResults;
import com.taltelin.mobile.productcatalog.domain.SearchFilter;
import com.taltelin.mobile.productcatalog.service.ProductJsonWrapper;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.store.utils.ShoppingContextUtils;
import com.taltelin.mobile.util.app.GUIUtil;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Extension of {@link SearchComponentActivity} for providing search that permits user selection of
 * products v coupons displays
 */
public class HomeSearchComponentActivity extends SearchComponentActivity
    implements CouponsListFragment.CouponResultsViewListener {

  /**
   * Index that represents the product tab
   */
  private static final int PRODUCT_TAB_INDEX = 0;

  /**
   * Index that represents the coupon tab
   */
  private static final int COUPONS_TAB_INDEX = 1;

  /**
   * Intent extra keys read back in onResume; the dept key's value differs from its constant name,
   * so senders must use the constants rather than literal strings.
   */
  public static final String SEARCH_PRODUCT_TERM_EXTRA = "SEARCH_PRODUCT_TERM";
  public static final String SEARCH_DEPT_ID_EXTRA = "SEARCH_DEPT_TERM";

  /**
   * Plain launch with no search extras, so deeplinkSearchIfExists finds nothing to run.
   */
  public static Intent buildIntent(Context context) {
    return new Intent(context, HomeSearchComponentActivity.class);
  }

  @NonNull
  @Override
  public ApplicationNavigationItem getNavigationMenuSelection() {
    // Highlights the navigation item with id 1 while this screen is shown.
    return ApplicationNavigationFactory.getApplicationNavigationItemById(ApplicationNavigationItem.HOME);
  }

  /**
   * Falls back to HomeActivity when the current shopping context is not valid, so callers may get
   * an intent for a different screen. Null terms are stored as extras and skipped later as empty.
   */
  public static Intent buildIntent(@NonNull TaltelinContext context,
      @Nullable String searchProductTerm, @Nullable String searchDeptTerm) {

    StoreManagerComponent managerComponent = context.getComponent(StoreManagerComponent.class);
    if (!ShoppingContextUtils.isValid(managerComponent.getCurrentShoppingContext())) {
      return new Intent(context.getApplicationContext(), HomeActivity.class);
    }

    Intent intent = new Intent(context.getApplicationContext(), HomeSearchComponentActivity.class);
    intent.putExtra(SEARCH_PRODUCT_TERM_EXTRA, searchProductTerm);
    intent.putExtra(SEARCH_DEPT_ID_EXTRA, searchDeptTerm);
    return intent;
  }

  /**
   * Indicates if the user has retrieved results with their search.
   */
  private Boolean hasResults = false;

  /**
   * Index of the currently selected tab
   */
  private int currentTab = PRODUCT_TAB_INDEX;

  @BindView(R.id.home_search_view_pager)
  ViewPager resultsViewPager;

  @BindView(R.id.home_search_tab_layout)
  TabLayout tabLayout;

  @BindString(R.string.home_search_products_tab_title)
  String productTabTitle;

  @BindString(R.string.home_search_coupons_tab_title)
  String couponTabTitle;

  private CouponsListContract.View couponsListView;

  /**
   * Pending deep-link terms, filled in onResume and cleared after their one search so the search
   * does not run again.
   */
  private String deepLinkQueryProductSearch;
  private String deepLinkQueryDeptSearch;

  /**
   * Sets hasResults, which gates the tab analytics sent in the tab listener.
   */
  @Override
  protected void showTaltelinSearchViewResults() {
    toggleTabLayout();
    GUIUtil.setVisibility(View.VISIBLE, new View[] {resultsViewPager});
    hasResults = true;
  }

  @Override
  protected void updateDeepSearchResults(EnrichedProductResults results,
      List<ItemHierarchy> hierarchy, SearchFilter filter, SortItem sort,
      List<ProductJsonWrapper.Espot> espots) {
    // The superclass runs first; the product tab count then comes from the results' found count.
    super.updateDeepSearchResults(results, hierarchy, filter, sort, espots);
    // update product tab title with the result count
    loadCouponsAndUpdateProductTabTitle(results.getFoundCount());
  }

  @Override
  protected void updateSuggestAdapter(ProductResults suggestResults, List<CartProduct> cartQuantity) {
    super.updateSuggestAdapter(suggestResults, cartQuantity);
    // update product tab title with the result count
    loadCouponsAndUpdateProductTabTitle(suggestResults.getFoundCount());
  }

  @Override
  protected void hideTaltelinSearchViewResults() {
    // toggleTabLayout also resets both tab titles, so counts shown before are dropped when results
    // hide.
    toggleTabLayout();
    GUIUtil.setVisibility(View.INVISIBLE, new View[] {resultsViewPager});
    hasResults = false;
  }

  @Override
  protected void preSuggestSearch(String searchTerm) {
    super.preSuggestSearch(searchTerm);
    // Every predictive search also runs a coupon search, keeping the coupons tab in step with the
    // products tab.
    performCouponSearch(searchTerm, SearchType.PREDICTIVE_SEARCH);
  }

  @Override
  protected void performDeepSearch(String searchTerm, int sortIndex, int searchEvent,
      String labelText) {
    super.performDeepSearch(searchTerm, sortIndex, searchEvent, labelText);
    // perform coupon search
    performCouponSearch(searchTerm, SearchType.fromCficSearchEvent(searchEvent));
  }

  @Override
  protected void onClose() {
    super.onClose();
    clearTabTitle();
  }

  @Override
  protected void sendDeepSearchSuccessAnalytics(int success, String query, SortItem sortItem,
      List<ItemHierarchy> hierarchy, SearchFilter resultFilter, SearchType searchType,
      String taltelinLabel) {
    sendHomeSearchAnalytics(searchType, success, query, sortItem, hierarchy, resultFilter,
        taltelinLabel);
  }

  /**
   * Sends analytics that are specific to Home Search success case.
   */
  private void sendHomeSearchAnalytics(SearchType searchType, int success, String query,
      SortItem sortItem, List<ItemHierarchy> hierarchy, SearchFilter resultFilter,
      String taltelinLabel) {
    // The current view query and the resolved query are both recorded.
    HomeSearchAnalyticMetaData metaData =
        HomeSearchAnalyticMetaData.create(searchType, searchView.getQuery(), success,
            query);

    HomeSearchAnalyticsEventBus.getInstance(getTaltelinContext())
        .publishProductEvent(metaData, sortItem, hierarchy, resultFilter,
            searchView.getCategoryName(), taltelinLabel);

    // Server event follows whichever tab is selected at the moment of success.
    if (currentTab == PRODUCT_TAB_INDEX) {
      new InitAppEvent("app:search:products").sendServerAnalytics(getTaltelinContext());
    } else {
      new InitAppEvent("app:search:coupons").sendServerAnalytics(getTaltelinContext());
    }
  }

  @Override
  protected void sendErrorAnalytics(int searchEvent, SortItem sortItem,
      List<ItemHierarchy> hierarchy, SearchFilter resultFilter) {
    // Integer.MIN_VALUE stands in for a result count to mark the error case.
    HomeSearchAnalyticMetaData metaData =
        HomeSearchAnalyticMetaData.create(SearchType.fromCficSearchEvent(searchEvent),
            searchView.getQuery(), Integer.MIN_VALUE);

    HomeSearchAnalyticsEventBus.getInstance(getTaltelinContext())
        .publishProductEvent(metaData, sortItem,
            hierarchy, resultFilter, searchView.getCategoryName(),
            "");
  }

  /**
   * Updates the product tab title with the product count.
   */
  private void loadCouponsAndUpdateProductTabTitle(int productCount) {

    // Only the product tab is titled here; the coupon title is set by updateTabCount.
    updateTabTitle(productCount, R.plurals.home_search_products_tab_title_with_quantity,
        PRODUCT_TAB_INDEX);
  }

  /**
   * Updates the title of a tab.
   *
   * @param count The count value that will show up in the plurals resource
   * @param pluralResID The plural resource id used to get the text for the tab name
   * @param tabID The tab ID
   */
  private void updateTabTitle(int count, int pluralResID, int tabID) {
    // getTabAt returns null for an out-of-range index, so a missing tab is skipped.
    TabLayout.Tab tab = tabLayout.getTabAt(tabID);
    if (tab != null) {
      tab.setText(GUIUtil.getQuantityString(this, pluralResID, count, count));
    }
  }

  /**
   * Clears the title of all tabs
   */
  private void clearTabTitle() {
    clearTabAt(PRODUCT_TAB_INDEX, productTabTitle);
    clearTabAt(COUPONS_TAB_INDEX, couponTabTitle);
  }

  /**
   * Hides the tab layout for category searches and shows it with reset titles otherwise
   */
  private void toggleTabLayout() {
    // Category searches hide the tabs entirely; other types show them with their plain titles.
    if (searchView.getSearchType() == SearchType.CATEGORY_SEARCH) {
      tabLayout.setVisibility(View.GONE);
    } else {
      tabLayout.setVisibility(View.VISIBLE);
      clearTabTitle();
    }
  }

  /**
   * Resets the title of the tab at the given position.
   */
  private void clearTabAt(int position, String tabTitle) {

    // Unlike updateTabTitle, no null check: both indexes must match tabs made by the pager
    // adapter.
    TabLayout.Tab tab = tabLayout.getTabAt(position);
    tab.setText(tabTitle);
  }

  /**
   * Perform a search for coupons with the inputted search term.
   */
  private void performCouponSearch(String searchTerm, SearchType searchType) {
    // Needs couponsListView, which is set only once the coupons fragment calls viewAttached.
    couponsListView.onReceiveSearchText(searchTerm, searchType);
  }

  /**
   * Deep-link search waits for the coupons view so the coupon search it starts has a target.
   */
  @Override
  public void viewAttached(CouponsListContract.View view) {
    couponsListView = view;
    deeplinkSearchIfExists();
  }

  /**
   * Updates the search results fragment pager with the changing number of coupon matches
   */
  @Override
  public void updateTabCount(int resultsView, int totalResults) {

    // Skipped for an empty search string, so a cleared search does not overwrite the plain coupons
    // title or publish an event.
    if (!StringUtils.isEmpty(getSearchString())) {
      updateTabTitle(resultsView,
          R.plurals.home_search_coupons_tab_title_with_quantity, COUPONS_TAB_INDEX);

      HomeSearchAnalyticMetaData metaData =
          HomeSearchAnalyticMetaData.create(
              SearchType.fromCficSearchEvent(taltelinSearchViewResultsUpdater.getCurrentSearchType()),
              searchView.getInterpretedText(), resultsView);

      HomeSearchAnalyticsEventBus.getInstance(getTaltelinContext()).publishCouponEvent(metaData);
    }
  }


  /**
   * A helper fragment setup method that also enables the tabs
   */
  @Override
  protected void setUpTaltelinSearchResultsViewFragment() {

    // The final false is passed as isInStoreMode, so the product results fragment never runs in
    // in-store mode here.
    HomeSearchPagerAdapter pagerAdapter =
        new HomeSearchPagerAdapter(this, getSupportFragmentManager(), false);
    resultsViewPager.setAdapter(pagerAdapter);
    resultsViewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
    // Builds the tabs from the adapter's page titles; the tab index constants must match the
    // adapter positions 0 and 1.
    tabLayout.setupWithViewPager(resultsViewPager);
    setTabSelectListener();
  }

  /**
   * Sets how the activity responds to tab selection changes
   */
  private void setTabSelectListener() {
    tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        if (tab.getPosition() == PRODUCT_TAB_INDEX) {
          currentTab = PRODUCT_TAB_INDEX;
          // The category option is shown only on the products tab.
          predictiveTextOptionsFragment
              .setCategoryVisibility(View.VISIBLE);

          // No event before any results are shown, so merely switching tabs on an empty screen is
          // not tracked.
          if (hasResults) {
            new InitAppEvent("app:search:products").sendServerAnalytics(getTaltelinContext());
          }
        } else {
          currentTab = COUPONS_TAB_INDEX;
          predictiveTextOptionsFragment
              .setCategoryVisibility(View.GONE);

          if (hasResults) {
            new InitAppEvent("app:search:coupons").sendServerAnalytics(getTaltelinContext());
          }
        }
      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {
        //no-op
      }

      @Override
      public void onTabReselected(TabLayout.Tab tab) {
        //no-op
      }
    });
  }

  @Override
  protected void onResume() {
    super.onResume();

    // Read on every resume from the launching intent; values cleared after a search come back if
    // the same intent is still attached.
    deepLinkQueryProductSearch = getIntent().hasExtra(SEARCH_PRODUCT_TERM_EXTRA) ?
        getIntent().getStringExtra(SEARCH_PRODUCT_TERM_EXTRA) : null;

    deepLinkQueryDeptSearch = getIntent().hasExtra(SEARCH_DEPT_ID_EXTRA) ?
        getIntent().getStringExtra(SEARCH_DEPT_ID_EXTRA) : null;
  }

  /**
   * The product term wins; the department term runs only when no product term exists. Only one
   * search runs per call.
   */
  public void deeplinkSearchIfExists() {
    if (!StringUtils.isEmpty(deepLinkQueryProductSearch)) {
      searchView.setQuery(deepLinkQueryProductSearch, true);
      deepLinkQueryProductSearch = null;
    } else if (!StringUtils.isEmpty(deepLinkQueryDeptSearch)) {
      categoryMapAndSearch(deepLinkQueryDeptSearch);
      deepLinkQueryDeptSearch = null;
    }
  }

  @Override
  protected String getAnalyticFeatureName() {
    return "predictive search";
  }

  @Override
  protected int getLayoutId() {
    return R.layout.home_search_activity;
  }
}
