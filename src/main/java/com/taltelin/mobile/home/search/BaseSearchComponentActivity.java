package com.taltelin.mobile.home.search;

import android.content.Intent;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taltelin.fragments.common.AbstractMenuFragmentActivity;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.events.common.InitAppEvent;
import com.taltelin.mobile.analytics.events.home.search.SearchEvent;
import com.taltelin.mobile.analytics.events.search.EspotEvent;
import com.taltelin.mobile.analytics.events.util.CouponAnalyticUtil;
import com.taltelin.mobile.analyticsmanager.AnalyticsManager;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.FilterAndSortScenario;
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper;
import com.taltelin.mobile.cart.BasketType;
import com.taltelin.mobile.cart.domain.CartProduct;
import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.checkout.domain.FulfillmentType;
import com.taltelin.mobile.commons.EnrichedProductResults;
import com.taltelin.mobile.commons.service.PredictiveSearchClient;
import com.taltelin.mobile.commons.viewmodel.EnrichedProduct;
import com.taltelin.mobile.commons.viewmodel.MonetizationDetails;
import com.taltelin.mobile.components.search.TaltelinSearchResultsView;
import com.taltelin.mobile.components.search.TaltelinSearchView;
import com.taltelin.mobile.components.search.TaltelinSearchViewContract;
import com.taltelin.mobile.configuration.ConfigurationClient;
import com.taltelin.mobile.deeplink.DeepLinkLauncher;
import com.taltelin.mobile.digitalcoupons.domain.Coupon;
import com.taltelin.mobile.digitalcoupons.domain.CouponContentUri;
import com.taltelin.mobile.favorites.view.controller.FavoritesActivity;
import com.taltelin.mobile.home.search.filter.adapter.ItemHierarchy;
import com.taltelin.mobile.home.search.filter.model.SortItem;
import com.taltelin.mobile.home.search.products.TaltelinSearchViewResultsFragment;
import com.taltelin.mobile.home.search.products.TaltelinSearchViewResultsUpdater;
import com.taltelin.mobile.home.search.products.adapter.SeeMoreItemsHandler;
import com.taltelin.mobile.home.search.repository.PreviousSearchesRepository;
import com.taltelin.mobile.home.search.service.DeepSearchError;
import com.taltelin.mobile.home.search.service.DeepSearchHelper;
import com.taltelin.mobile.home.search.service.DeepSearchRequest;
import com.taltelin.mobile.home.search.service.DeepSearchResult;
import com.taltelin.mobile.home.search.service.SuggestSearchHelper;
import com.taltelin.mobile.home.search.util.AnalyticsUtil;
import com.taltelin.mobile.instore.utils.InStoreComponentUtils;
import com.taltelin.mobile.itemcache.domain.Item;
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager;
import com.taltelin.mobile.productcatalog.domain.Product;
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic;
import com.taltelin.mobile.productcatalog.domain.ProductResults;
import com.taltelin.mobile.productcatalog.domain.SearchFilter;
import com.taltelin.mobile.productcatalog.productdetails.ui.ProductDetailFragmentActivity;
import com.taltelin.mobile.productcatalog.service.Brand;
import com.taltelin.mobile.productcatalog.service.Nutrition;
import com.taltelin.mobile.productcatalog.service.ProductJsonWrapper;
import com.taltelin.mobile.productcatalog.util.EnrichedProductQuantityLoader;
import com.taltelin.mobile.productcatalog.util.ProductConverter;
import com.taltelin.mobile.search.category.model.Category;
import com.taltelin.mobile.search.category.ui.CategoriesActivity;
import com.taltelin.mobile.searchhistory.view.PredictiveTextOptionsFragment;
import com.taltelin.mobile.shoppinglist.domain.ItemSource;
import com.taltelin.mobile.shoppinglist.domain.ShoppingList;
import com.taltelin.mobile.shoppinglist.scan.SplitWindowCaptureActivity;
import com.taltelin.mobile.shoppinglist.search.FilterData;
import com.taltelin.mobile.shoppinglist.search.ItemsAdapterHost;
import com.taltelin.mobile.shoppinglist.search.ProductAdapterHost;
import com.taltelin.mobile.shoppinglist.util.PredictiveTextItemsFilter;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.store.model.ShoppingContext;
import com.taltelin.mobile.store.utils.ShoppingContextUtils;
import com.taltelin.mobile.util.StringUtil;
import com.taltelin.mobile.util.app.GUIUtil;
import com.taltelin.mobile.util.app.Optional;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import kotlin.Unit;

import org.apache.commons.lang3.StringUtils;

/**
 * Base activity for the search screen: it swaps between the predictive options fragment and the
 * results fragment, and it keeps one search state (type, query, category, ESpot parameters, filter
 * bundle) that drives paging, analytics and state restore.
 */
public abstract class BaseSearchComponentActivity extends AbstractMenuFragmentActivity
    implements ProductAdapterHost,
    ItemsAdapterHost,
    SeeMoreItemsHandler,
    PredictiveTextOptionsFragment.PredictiveTextOptionsFragmentHost,LoaderManager.LoaderCallbacks<List<CartProduct>>,
    TaltelinSearchViewResultsFragment.TaltelinSearchViewResultsViewListener{

    private static final String FILTER_DATA = "FILTER_DATA";
    private static final String LAST_QUERY = "LAST_QUERY";
    private static final String LAST_CATEGORY_ID = "LAST_CATEGORY_ID";
    private static final String LAST_CATEGORY_NAME = "LAST_CATEGORY_NAME";
    private static final String LAST_ESPOT_PARAMETERS= "LAST_ESPOT_PARAMETERS";
    private static final String LAST_SEARCH_TYPE = "LAST_SEARCH_TYPE";
    protected boolean isFromInStore;
    public static final int PDP_ACTIVITY_REQUEST_CODE = 2;
    private static final String FILTER_OPTIONS_DEPARTMENT_DISPLAY_NAME = "DEPARTMENT";
    private static final String FILTER_OPTIONS_ALL_DISPLAY_NAME = "All";
    private static final String FILTER_OPTIONS_DEPARTMENT = "Department";
    private static final String FILTER_OPTIONS_BRANCH = "Branch";
    private static final String FILTER_OPTIONS_NUTRITION = "Nutrition";
    public static final String EXTRA_HIDE_MOST_RELEVANT_COUPONS = "EXTRA_HIDE_MOST_RELEVANT_COUPONS";
    public static final String EXTRA_SORT_TYPE_QUERY = "EXTRA_SORT_TYPE_QUERY";
    public static final String  EXTRA_FILTER_HIERARCHY_TAX_NUMBER = "EXTRA_FILTER_HIERARCHY_TAX_NUMBER";

    @Inject
    CartHelper cartHelper;

    @Inject
    DeepSearchHelper deepSearchHelper;

    @Inject
    ProductConverterInteractor productConverterInteractor;

    private PredictiveTextItemsFilter filter;

    @Inject
    PredictiveSearchClient predictiveSearchClient;

    private SuggestSearchHelper suggestSearchHelper;
    
    protected TaltelinSearchViewResultsUpdater taltelinSearchViewResultsUpdater;

    @BindView(R.id.taltelin_search_result_container)
    @Nullable
    FrameLayout taltelinSearchResult;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private int LOADER_PRODUCT_REFRESH = 1;
    
    @BindView(R.id.search_scan)
    ImageView scan;

    @BindView(R.id.search)
    TaltelinSearchView searchView;

    @Inject
    ProductManager productManager;

    @Inject
    AnalyticsManager analyticsManager;

    @Inject
    PreviousSearchesRepository searchRepository;

    @Inject
    InStoreComponentUtils inStoreComponentUtils;

    protected Bundle filterData;

    protected PredictiveTextOptionsFragment predictiveTextOptionsFragment;

    /**
     * Reloads cart quantities whenever the coupon database changes, so badges stay current. The
     * observer is registered while the results view is registered.
     */
    ContentObserver couponObserver = new ContentObserver( new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            restartProductRefreshLoader();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views must be bound before the toolbar, search bar and scan icon are set up below.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        isFromInStore = inStoreComponentUtils.handleOnCreate(this, savedInstanceState);

        setUpActionBar();

        setUpOptionsFragment();

        setUpSearchBar();

        setUpScanIcon(View.VISIBLE);
        
        // Must exist before any suggest search, since both the helper and showFreeFormItem use it.
        filter = new PredictiveTextItemsFilter(getTaltelinContext(), null);

        setUpSuggestSearchHelper();

        setUpTaltelinSearchResultsViewFragment();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Focus is kept only for predictive search so the keyboard stays up while typing. Other
        // result screens drop focus so the keyboard does not reappear on resume.
        if(searchView.getSearchType() != null
            && searchView.getSearchType() != SearchType.PREDICTIVE_SEARCH) {
            searchView.clearFocus();
        }
        searchView.setHintText(getString(R.string.home_search_hint));
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState){
        super.onRestoreInstanceState(savedInstanceState);

        if(savedInstanceState != null){
            String lastQuery = savedInstanceState.getString(LAST_QUERY);
            filterData = savedInstanceState.getBundle(FILTER_DATA);

            String lastCategoryId = savedInstanceState.getString(LAST_CATEGORY_ID);
            String lastCategoryName = savedInstanceState.getString(LAST_CATEGORY_NAME);
            @SuppressWarnings("unchecked")
            HashMap<String,String> espotParameters = (HashMap<String, String>) savedInstanceState.getSerializable(
                LAST_ESPOT_PARAMETERS);
            if(StringUtils.isNotEmpty(lastQuery)){
                setUpScanIcon(View.GONE);
            }

            searchView.setCategoryId(lastCategoryId);
            searchView.setCategoryName(lastCategoryName);
            // The hint shows the category name while a category search is restored. It is null
            // when none was saved.
            searchView.setHintText(lastCategoryName);
            searchView.setEspotParameters(espotParameters);
            showSearchResults(lastQuery,lastCategoryId,lastCategoryName,espotParameters,
                savedInstanceState.getInt(LAST_SEARCH_TYPE));
        }
    }

    private void showSearchResults(String lastQuery,String lastCategoryId,String lastCategoryName,
                                   HashMap<String,String> espotParameters,int lastSearchType) {
        // A search type of 0 means no search was made
        boolean shouldInitializeSearch =
            lastSearchType != 0 && (!StringUtil.isNullOrBlank(lastQuery)
                || !StringUtil.isNullOrBlank(lastCategoryId));
        if(shouldInitializeSearch){
            getTaltelinSearchViewCallback().showResultsView();
            initializeSearch(lastQuery,lastCategoryId,lastCategoryName,espotParameters,lastSearchType);
        }
    }

    private void initializeSearch(String lastQuery, String lastCategoryId, String lastCategoryName,
                                  HashMap<String, String> espotParameters, int lastSearchType) {
        // 5: suggest search, 8: category search, 9: espot search, otherwise deep search
        if (lastSearchType == 5) {
            initSuggestSearch(lastQuery);
            getTaltelinSearchViewCallback().onSuggestSearch(lastQuery);
        } else if (lastSearchType == 8) {
            initCategorySearch(lastCategoryId, lastCategoryName);
        } else if (lastSearchType == 9) {
            performEspotSearch(lastQuery, espotParameters);
        } else {
            initDeepSearch(lastQuery);
        }
    }

    private void initSuggestSearch(String lastQuery) {
        searchView.setSearchType(SearchType.PREDICTIVE_SEARCH);
        taltelinSearchViewResultsUpdater.updateSuggestSearchHeader(lastQuery);
        taltelinSearchViewResultsUpdater.showSuggestSearchResults();
    }

    protected void initTaltelinSearchViewUpdater(TaltelinSearchViewResultsUpdater taltelinSearchViewResultsUpdater) {
        this.taltelinSearchViewResultsUpdater = taltelinSearchViewResultsUpdater;
        this.taltelinSearchViewResultsUpdater.attachRecyclerViewAdapters(getTaltelinContext(), this, this, this, isFromShoppingList(), isModifyOrderFlow(), isFromRepurchaseRegulars(), getShoppingContext(), getFulfillmentType(), excludeMostRelevantCoupons());
    }

    @Override
    public void restartProductRefreshLoader() {
        // The refresh runs only while the results view exists and a store is selected. Coupon
        // changes that arrive at other times are ignored.
        if (taltelinSearchViewResultsUpdater.getView() != null) {
            // Only shown products are refreshed: a load of none would replace results arriving
            // meanwhile with an empty list.
            if (ShoppingContextUtils.isValid(getShoppingContext()) && taltelinSearchViewResultsUpdater.hasItems()) {
                Loader<List<CartProduct>> loader = getSupportLoaderManager()
                    .restartLoader(LOADER_PRODUCT_REFRESH, null, this);
                // restartLoader alone may not deliver a new load for this loader, so forceLoad is
                // called to refresh cart quantities right away.
                loader.forceLoad();
            }
        }
    }

    @NonNull
    @Override
    public Loader<List<CartProduct>> onCreateLoader(int id, @Nullable Bundle bundle) {
        List<CartProduct> products = taltelinSearchViewResultsUpdater.getProductResults();
        return EnrichedProductQuantityLoader.buildLoader(this, getTaltelinContext(), products, getBasketType(), getShoppingContext(), isCartEnabled());
    }

    protected ShoppingContext getShoppingContext() {
        return getTaltelinContext().getComponent(StoreManagerComponent.class).getCurrentShoppingContext();
    }

    private boolean isCartEnabled() {
        return ConfigurationClient.isBootstrapFeatureEnabled(getTaltelinContext(),
                                                             BootstrapFeatureWrapper.BootstrapFeature.CART);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<List<CartProduct>> loader, List<CartProduct> data) {
        taltelinSearchViewResultsUpdater.updateActiveAdapterItems(data);
    }

    @Override
    public void onLoaderReset(@NonNull Loader<List<CartProduct>> loader) {

    }

    private void registerCouponObserver() {
        getContentResolver().registerContentObserver(CouponContentUri.CONTENT_URI_COUPON_DATABASE, true, couponObserver);
    }

    private void unRegisterCouponObserver() {
        getContentResolver().unregisterContentObserver(couponObserver);
    }

    protected boolean excludeMostRelevantCoupons() {
        return getIntent().getBooleanExtra(EXTRA_HIDE_MOST_RELEVANT_COUPONS, false);
    }

    @NonNull
    protected BasketType getBasketType() {
        // Modify-order flows work on the modifiable basket, and every other flow uses the
        // fulfillable one. This choice drives quantity loading, product conversion and the basket
        // id.
        return isModifyOrderFlow()? BasketType.MODIFIABLE : BasketType.FULFILLABLE;
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(resultCode == RESULT_OK){
            Bundle intentExtras = data.getExtras();

            // Request code 1: result of the filter screen
            if(requestCode == TaltelinSearchResultsView.FILTER_ACTIVITY_REQUEST_CODE){
                // The returned extras replace the whole filter bundle. Keys added below ride along
                // in that same bundle into performDeepSearch.
                filterData = intentExtras;

                // Both extras are dereferenced without null checks, so the filter screen must
                // always return a hierarchy list (it may be empty) and a sort item.
                ArrayList<ItemHierarchy> selectedHierarchies = data.getParcelableArrayListExtra("EXTRA_DEPARTMENT_FILTER");
                SortItem selectedSort = data.getParcelableExtra("EXTRA_SORT");
                String searchQuery = selectedSort.getSearchQuery();
                if (!selectedHierarchies.isEmpty()) {
                    // With hierarchies [Dairy, Milk], only Milk's tax number is sent, so the
                    // deepest selection narrows the search.
                    String taxNumber = selectedHierarchies.get(selectedHierarchies.size() - 1).getTaxNumber();
                    filterData.putString(EXTRA_FILTER_HIERARCHY_TAX_NUMBER, taxNumber); //Only the last selected filter is used.
                }
                filterData.putString(EXTRA_SORT_TYPE_QUERY, searchQuery);
                onFilterSearch();
            }
        }
    }

    @Override
    public void onBackPressed(){
        GUIUtil.hideSoftKeyboard(searchView);
        // Inside an in-screen category search, back returns to the options list instead of leaving
        // the activity. Shop-by-department entries from home leave normally.
        if (isFromSearchFlow()) {
            showOptionsFragment();
            resetSearchView();
            hideTaltelinSearchViewResults();
        } else {
            super.onBackPressed();
            inStoreComponentUtils.handleBackPressed(isFromInStore, this);
        }
    }

    private boolean isFromSearchFlow() {
        return isCategorySearch() && !isHomeShopByDepartmentSearch();
    }

    private boolean isCategorySearch() {
        return searchView.isCategorySearch();
    }

    private boolean isHomeShopByDepartmentSearch() {
        return getIntent().getBooleanExtra("EXTRA_HOME_SHOP_BY_DEPT_SEARCH", false);
    }

    private void resetSearchView() {
        // All search state is cleared so isCategorySearch and isEspotSearch turn false and the
        // next back press leaves the activity.
        searchView.setSearchType(null);
        searchView.setQuery("", false);
        searchView.setCategoryId("");
        searchView.setEspotParameters(new HashMap<>());
        searchView.setCategoryName("");
        searchView.setHintText(getString(R.string.home_search_hint));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void getNextSetOfProducts() {
        if(searchView.isCategorySearch()){
            performCategorySearch(searchView.getCategoryId(),
                deepSearchHelper.getPreviousResult().getStartingPointForNextBatch(), SearchType.CATEGORY_SEARCH.toCficEventSearchType());
        } else if(searchView.isEspotSearch()){
            performEspotSearch(searchView.getInterpretedText(),
                searchView.getEspotParameters(),deepSearchHelper.getPreviousResult().getStartingPointForNextBatch(), SearchType.ESPOT_SEARCH.toCficEventSearchType());
        } else {
            performDeepSearch(searchView.getInterpretedText(),
                deepSearchHelper.getPreviousResult().getStartingPointForNextBatch(), SearchType.DEEP_SEARCH.toCficEventSearchType(), "search");
        }

    }

    @Override
    public String getSearchString() {
        return searchView.getInterpretedText();
    }

    @Override
    public String getSearchByText() {
        return searchView.isCategorySearch() ? searchView.getCategoryName() : searchView.getInterpretedText();
    }

    @Override
    public void listItemClicked(Product item, int position, boolean isWeeklyAad, String productSearchId) {
        launchPDPActivity(position, (EnrichedProduct) item, isWeeklyAad, productSearchId);
    }

    @Override
    public void onSeeMoreItemClick() {
        // The search type is set before searching, because the result handler drops responses when
        // the current type is not a valid deep search.
        searchView.setSearchType(SearchType.DEEP_SEARCH);

        triggerDeepSearch(searchView.getQuery(), SearchType.DEEP_SEARCH.toCficEventSearchType(), "see more results");
    }

    protected <T extends Product> void addProduct(T item, ProductAnalytic analytic, ProductManager.ItemAction action) {
        productManager.addProduct(item, analytic, action, getShoppingContext());
    }

    @Override
    public void launchScan() {
        onSearchScan();
    }

    @Override
    public void launchFavorites() {
        startActivity(FavoritesActivity.buildIntentWithBackNavigation(this, isFromShoppingList()));
    }

    @Override
    public void onCategoryClick(String categoryId, String categoryName) {
        initCategorySearch(categoryId, categoryName);
    }

    @OnClick(R.id.search_scan)
    public void onSearchScan(){
        startActivity(getBarcodeIntent());
    }

    @Override
    public void onPreviousSearchClicked(String previousSearchText){
        searchView.setSearchType(SearchType.PREVIOUS_SEARCH);
        showTaltelinSearchViewResults();
        // Previous-search results reuse the deep search path. The options list is hidden first so
        // the results container is visible.
        hideOptionsFragment();
        setUpScanIcon(View.GONE);

        // 2: previous search
        triggerDeepSearch(previousSearchText, 2, "search");
    }

    @Override
    public void registerTaltelinResultsView(TaltelinSearchViewResultsUpdater updater) {
        taltelinSearchViewResultsUpdater = updater;
        initTaltelinSearchViewUpdater(taltelinSearchViewResultsUpdater);
        // The observer is tied to the results fragment's lifetime, not the activity's;
        // unRegisterTaltelinResultsView removes it.
        registerCouponObserver();
        String lastCategoryId = getIntent().getStringExtra("EXTRA_CATEGORY_ID");
        String lastCategoryName = getIntent().getStringExtra("EXTRA_CATEGORY_NAME");
        // 8: category search, 5: suggest search
        showSearchResults("",lastCategoryId,lastCategoryName,new HashMap<>(),
            StringUtil.isNullOrBlank(lastCategoryId)? 5 : 8);
    }

    @Override
    public void unRegisterTaltelinResultsView() {
        unRegisterCouponObserver();
    }

    protected void triggerDeepSearch(String scanText, int scanType, String resultViewEventSource) {
        // A new text search drops the filters from the previous query, so the filter bundle is
        // cleared before searching.
        if(filterData != null)
            filterData.clear();

        searchView.setText(scanText);
        taltelinSearchViewResultsUpdater.updateDeepSearchHeader();

        searchRepository.addPreviousSearch(searchView.getQuery());

        // Starting point 0 begins a new result list. The analytics type is the one the caller
        // passed, for example 2 for a previous search.
        performDeepSearch(searchView.getInterpretedText(), 0, scanType, resultViewEventSource);
    }

    protected abstract String getAnalyticFeatureName();

    protected FulfillmentType getFulfillmentType() {
        return null;
    }

    protected Intent getBarcodeIntent(){
        return isFromRepurchaseRegulars()?
            SplitWindowCaptureActivity.buildReadBarcodeIntent(this, "regulars search"): SplitWindowCaptureActivity.buildReadBarcodeIntent(this, getAnalyticFeatureName());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.base_search_component_activity;
    }

    public abstract ShoppingList getShoppingList();

    public abstract boolean isFromShoppingList();

    public abstract boolean isFromRepurchaseRegulars();

    public boolean isModifyOrderFlow() {return false;}


    protected void onSuggestSearch(String searchString){
        ShoppingContext shoppingContext = getShoppingContext();

        performSuggestSearch(searchString,
            shoppingContext.getLocation().getDestination().getDivisionNumber(),
            shoppingContext.getLocation().getDestination().getStoreNumber(),
            shoppingContext.getLocation().getDestination().getStore().getBannerKey());
    }

    protected void onDeepSearch(String searchString){
        if(filterData != null)
            filterData.clear();

        initDeepSearch(searchString);
    }

    private void initDeepSearch(String searchString) {
        searchView.setSearchType(SearchType.DEEP_SEARCH);

        taltelinSearchViewResultsUpdater.updateDeepSearchHeader();

        performDeepSearch(searchString, 0, SearchType.DEEP_SEARCH.toCficEventSearchType(), "search");

        searchRepository.addPreviousSearch(searchView.getQuery());
    }

    protected void initCategorySearch(String categoryId, String categoryName) {
        // The category id and name are stored only after the request starts, and the response
        // handler reads the search view. This order assumes the callback runs later.
        searchView.setSearchType(SearchType.CATEGORY_SEARCH);
        searchView.setHintText(categoryName);

        taltelinSearchViewResultsUpdater.updateDeepSearchHeader();
        hideOptionsFragment();
        showTaltelinSearchViewResults();
        performCategorySearch(categoryId, 0, SearchType.CATEGORY_SEARCH.toCficEventSearchType());
        searchView.setCategoryId(categoryId);
        searchView.setCategoryName(categoryName);

        // The page event name is built from the category name, for example "Frozen Foods" becomes
        // "app:products:list:Frozen-Foods". A null name would throw here.
        new InitAppEvent("app:products:list:" + categoryName.replace(" ", "-")).sendServerAnalytics(getTaltelinContext());

    }

    protected void categoryMapAndSearch(String categoryId) {
        String divStoreNumber = getShoppingContext().getLocation().getDestination().getDivisionStoreNumber();
        String categoryName = getCategoryName(divStoreNumber, categoryId);
        if (!StringUtils.isEmpty(categoryName)) {
            initCategorySearch(categoryId, categoryName);
        } else {
            navigateToDepartmentsActivity(divStoreNumber);
        }
    }

    private void navigateToDepartmentsActivity(String divStoreNumber) {
        startActivity(CategoriesActivity.buildIntent(this, divStoreNumber, null, false, false));
    }

    private String getCategoryName(String divStoreNumber, String categoryId) {
        // Empty is the not-found result. categoryMapAndSearch then opens the departments list
        // instead of searching.
        String categoryName = "";

        if (!StringUtils.isEmpty(categoryId)) {
            for (Category category : searchRepository.getSearchCategories(divStoreNumber).getAllCategories()) {
                // The id match ignores case, and the first match wins.
                if (category.getId().equalsIgnoreCase(categoryId)) {
                    categoryName = category.getName();
                    break;
                }
            }
        }

        return categoryName;
    }

    /**
     * Handles how an ESpot is tapped. ESpots have two cases:
     *
     * The first case is that the ESpot is treated like a search. In this case, hasMobileUrl will be TRUE. The
     * ESpot will result in a new search with the same name as the ESpot used as the term.
     *
     * The second case is that the ESpot is treated like a piece of advertising. In this case, hasMobileUrl will be FALSE.
     * The ESpot will result in the URL associated with the ESpot being launched when the ESpot is tapped.
     */
    @Override
    public void onESpotTapped(final ProductJsonWrapper.Espot espot) {

        (new EspotEvent.Tap(espot)).sendServerAnalytics(getTaltelinContext());

        if (espot.hasMobileUrl) {
            performEspotSearch(espot.name, espot.queryItems);
        } else {
            DeepLinkLauncher.INSTANCE.launch(this, getTaltelinContext(), espot.url, null);
        }

    }

    /**
     *
     * The first step in the ESpot search flow.
     * This step takes in the ESpot's name, and the query parameters and hands control to the deep search flow.
     *
     * @param name The ESpot's name.
     * @param queryItems The ESpot's query parameters.
     */
    public void performEspotSearch(String name, final Map<String, String> queryItems) {
        searchView.setSearchType(SearchType.ESPOT_SEARCH);
        setUpScanIcon(View.GONE);
        searchView.setHintText(name);
        searchView.setText(name);

        taltelinSearchViewResultsUpdater.updateDeepSearchHeader();

        hideOptionsFragment();
        showTaltelinSearchViewResults();

        searchView.setEspotParameters(queryItems);
        performEspotSearch(name, queryItems,0, SearchType.ESPOT_SEARCH.toCficEventSearchType());

        // name must not be null, since replace is called on it to build the page event name.
        new InitAppEvent("app:products:list:" + name.replace(" ", "-")).sendServerAnalytics(getTaltelinContext());
    }

    protected void showTaltelinSearchViewResults() {
        GUIUtil.setVisibility(View.VISIBLE, taltelinSearchResult);
    }

    protected void hideTaltelinSearchViewResults() {
        GUIUtil.setVisibility(View.GONE, taltelinSearchResult);
    }

    /*
    * This method builds the filter data to be used with getProductAnalytic.
    * It loops through the passed hierarchyFilter parcelable array and saves the displaynames of each hierarchy selected in a list.
    * It also looks at the custom filters sent and saves them up in a similar manner.
    * */
    private FilterDataResult setFilterData() {
        FilterDataResult.Builder filterDataResultBuilder = null;
        if (filterData != null) {
            ArrayList<ItemHierarchy> hierarchyFilter = filterData.getParcelableArrayList("EXTRA_DEPARTMENT_FILTER");
            SearchFilter searchFilter = filterData.getParcelable("EXTRA_FILTER");

            ArrayList<String> filterChoiceList = new ArrayList<>();
            ArrayList<String> filterOptionList = new ArrayList<>();

            // Each filter group adds one option label, while each selected value adds one choice.
            // For example, two brands give options [Branch] and two choices.
            if (hierarchyFilter != null) {
                filterOptionList.add(FILTER_OPTIONS_DEPARTMENT);
                for (ItemHierarchy hierarchy : hierarchyFilter) {
                    if (hierarchy != null) {
                        filterChoiceList.add(hierarchy.getDisplayName());
                    }
                }
            }

            if (searchFilter != null) {
                if (searchFilter.hasBrands()) {
                    filterOptionList.add(FILTER_OPTIONS_BRANCH);
                    for (Brand branch : searchFilter.getBrands()) {
                        filterChoiceList.add(branch.getName());
                    }
                }

                if (searchFilter.hasNutritions()) {
                    filterOptionList.add(FILTER_OPTIONS_NUTRITION);
                    for (Nutrition nutrition : searchFilter.getNutritions()) {
                        filterChoiceList.add(nutrition.getName());
                    }
                }
            }

            // Filter analytics are attached only when the first choice is neither the catch-all
            // "DEPARTMENT" nor "All". When the first choice is one of those, the whole list is
            // skipped, including any brand or nutrition choices that follow.
            boolean departmentFilterCheck = !filterChoiceList.isEmpty() && !filterChoiceList.get(0).equals(FILTER_OPTIONS_DEPARTMENT_DISPLAY_NAME);
            boolean filterCheck = !filterChoiceList.isEmpty() && !filterChoiceList.get(0).equals(FILTER_OPTIONS_ALL_DISPLAY_NAME);

            if (departmentFilterCheck && filterCheck) {
                filterDataResultBuilder = new FilterDataResult.Builder(filterChoiceList, filterOptionList)
                    .filterChoices(filterChoiceList).filterOptions(filterOptionList);
            }
        }
        // Null means no filter data is attached to the product analytic.
        return filterDataResultBuilder == null ? null : filterDataResultBuilder.build();
    }

    @NonNull
    protected ProductAnalytic getProductAnalytic(EnrichedProduct item,
                                                 int position,
                                                 String basketId,
                                                 String orderId,
                                                 String featureName,
                                                 MonetizationDetails monetizationDetails,
                                                 String pageName,
                                                 String productSearchId) {
        SearchType type = SearchType.fromCficSearchEvent(taltelinSearchViewResultsUpdater.getCurrentSearchType());
        // Category browsing overrides the caller's feature and page names, so analytics show a
        // browse page named after the category, with spaces turned into hyphens.
        if (isCategorySearch()) {
            featureName = "browse products";
            pageName = "app:products:list:"
                + searchView.getCategoryName().replace(" ", "-");
        }

        String selectedCategory = isCategorySearch() ? searchView.getCategoryName() : "";

        Coupon coupon = null;
        if (item.isMostRelevantCouponAvailable()) {
            coupon = CouponAnalyticUtil.getCoupon(item.getCouponDetails().getMostRelevantCoupon());
        }
        boolean isInStoreMode = taltelinSearchViewResultsUpdater.getInStoreMode();
        FilterDataResult fData = setFilterData();
        return new ProductAnalytic.Builder()
            .withItemPosition(position)
            .withSearchTerm(getSearchString())
            .withFeatureName(featureName)
            .withBasketId(basketId)
            .withBasketType(getBasketType())
            .withItemSource(ItemSource.Catalog.toString())
            .withSearchType(type)
            .withOrderId(orderId)
            .withPageName(pageName)
            .withMonetizationDetails(monetizationDetails)
            .withSelectedCategory(selectedCategory)
            .withProductSearchId(productSearchId)
            .withCoupon(coupon)
            .withIsInStoreMode(isInStoreMode)
            .withFilterDataResult(fData)
            .build();
    }

    /**
     * When a search is done from a filter selection, this is what is called.
     * The search type is set to a filter search and the current text is searched again with the applied filters.
     */
    protected void onFilterSearch(){
        searchView.setSearchType(SearchType.FILTER_SEARCH);
        taltelinSearchViewResultsUpdater.updateDeepSearchHeader();
        // 3: filter search
        performDeepSearch(searchView.getInterpretedText(), 0, 3, "search");
    }

    private void launchPDPActivity(final int position, EnrichedProduct item, final boolean isWeeklyCollection, String productSearchId) {
        MonetizationDetails monetizationDetails = item.getMonetizationDetails();
        ProductAnalytic productAnalytic = getProductAnalytic(item, position, getCartHelper().getBasketId(getBasketType()), null, "product details", monetizationDetails, null, productSearchId);
        // Products without a UPC cannot open details; the analytic is still built, but nothing is
        // launched.
        if (StringUtils.isNotEmpty(item.getUpc())) {
            Intent intent;
            if (isWeeklyCollection) {
                intent = ProductDetailFragmentActivity
                    .buildIntentForWeeklyCollection(this, item.getUpc(),
                                                    getShoppingContext(), productAnalytic, null);
            } else {
                intent = ProductDetailFragmentActivity
                    .launchForProduct(this, item.getUpc(), productAnalytic, position);
            }
            startActivityForResult(intent, PDP_ACTIVITY_REQUEST_CODE);
            overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        }
    }

    @Override
    protected CartHelper getCartHelper() {
        return cartHelper;
    }

    protected void preSuggestSearch(String searchString) {
        showFreeFormItem(searchString);
        initSuggestSearch(searchString);
    }

    private void showFreeFormItem(String searchString) {
        if(isFromShoppingList()) {
            Optional<Item> freeFormItemOption = filter.generateFreeFormFilterResultItem(searchString);
            if (freeFormItemOption.isPresent()) {
                List<CartProduct> quotes = Collections.singletonList(ProductConverter.INSTANCE.convertFreeFormToCartProduct(freeFormItemOption.get()));
                taltelinSearchViewResultsUpdater.updateSuggestAdapter(quotes, searchString);
            }
        }
    }

    protected void updateDeepSearchResults(EnrichedProductResults results, List<ItemHierarchy> filterHierarchy,
                                         SearchFilter searchFilter, SortItem selectedSortType, List<ProductJsonWrapper.Espot> espots) {
        // Product conversion is asynchronous and only the adapter update waits for it. The
        // keyboard is hidden right away.
        productConverterInteractor.execute(results.getItems(), getBasketType(), (List<CartProduct> productResults) -> {
            FilterData filterData = new FilterData(results.getMetadata(), results.getSearchString(), filterHierarchy, selectedSortType, searchFilter);
            String productSearchId = results.getMetadata().id;
            taltelinSearchViewResultsUpdater.updateDeepSearchAdapter(getTaltelinContext(), productResults, filterData, results.getFoundCount(), getAnalyticFeatureName(), isCategorySearch(), espots, productSearchId);
        });

        GUIUtil.hideSoftKeyboard(searchView);
    }

    private void updateDeepSearchFailure() {
        taltelinSearchViewResultsUpdater.updateDeepSearchAdapterForFailure();
    }

    protected void updateSuggestAdapter(ProductResults resultsItems, List<CartProduct> quotes) {
        taltelinSearchViewResultsUpdater.updateSuggestAdapter(quotes, resultsItems.getSearchString());
    }

    protected void sendDeepSearchSuccessAnalytics(int foundItemsCount, String eventSource, SortItem selectedSortType,
                                                  List<ItemHierarchy> appliedHierarchy, SearchFilter searchFilter,
                                                  SearchType cficSearchEventType, String productSearchId) {
        if (isFiltered(appliedHierarchy, searchFilter)) {
            sendApplyFilterEvent(selectedSortType, appliedHierarchy, searchFilter);
        } else {
            sendDeepSearchEvent(foundItemsCount, eventSource, cficSearchEventType);
        }
    }

    private void sendDeepSearchEvent(int foundItemsCount, String eventSource, SearchType cficSearchEventType) {
        String featureName = getAnalyticFeatureName();

        if (isCategorySearch()) {
            featureName = "app:products:list:"
                + searchView.getCategoryName().replace(" ", "-");
        }

        (new SearchEvent(getTaltelinContext(), searchView.getQuery(), foundItemsCount, 0,
                         cficSearchEventType, eventSource, featureName)).post();

        if (!isCategorySearch()) {
            String eventName = isFromRepurchaseRegulars() ? "app:search:regulars" : "app:search:products";
            new InitAppEvent(eventName).sendServerAnalytics(getTaltelinContext());
        }

    }

    private void sendApplyFilterEvent(SortItem selectedSortType, List<ItemHierarchy> appliedHierarchy,
                                      SearchFilter searchFilter) {
        analyticsManager.sendScenarioAnalytics(
            new FilterAndSortScenario(
                ComponentName.InternalSearch.INSTANCE,
                AnalyticsPageName.Search.SearchFilter.INSTANCE,
                AnalyticsUtil.getFilterChoicesList(appliedHierarchy, searchFilter),
                AnalyticsUtil.getFilterOptionsList(appliedHierarchy, searchFilter),
                selectedSortType.getDisplayName().toLowerCase()
            )
        );
    }

    protected boolean isFiltered(List<ItemHierarchy> appliedHierarchy, SearchFilter searchFilter) {
        // A non-null hierarchy list counts as filtered even when it is empty. A search filter
        // counts only when it differs from its defaults.
        return appliedHierarchy != null || (searchFilter != null && !searchFilter.isDefault());
    }

    @NonNull
    private TaltelinSearchViewContract getTaltelinSearchViewCallback() {
        return new TaltelinSearchViewContract() {
            @Override
            public void onDeepSearch(String text) {
                setUpScanIcon(View.GONE);
                BaseSearchComponentActivity.this.onDeepSearch(text);
            }

            @Override
            public void preSuggestSearch(String text) {
                setUpScanIcon(View.GONE);
                BaseSearchComponentActivity.this.preSuggestSearch(text);
            }

            @Override
            public void onSuggestSearch(String text) {
                BaseSearchComponentActivity.this.onSuggestSearch(text);
            }

            @Override
            public void onClose() {
                setUpScanIcon(View.VISIBLE);
                searchView.setHintText(getString(R.string.home_search_hint));
                BaseSearchComponentActivity.this.onClose();
            }

            @Override
            public void onSuggestError(String errorMessage) {
                taltelinSearchViewResultsUpdater.showLessCharacterError(errorMessage);
            }

            @Override
            public void showResultsView() {
                showTaltelinSearchViewResults();
                hideOptionsFragment();
            }

            @Override
            public void onDeepError(String errorMessage) {
                GUIUtil.displayMessage(BaseSearchComponentActivity.this, getResources().getString(R.string.multiple_lists_cfic_data_entered_error));
            }

            @Override
            public void onCategorySearch(int visibility) {
                setUpScanIcon(visibility);
            }

            @Override
            public void onUnauthenticatedQuery() {
                setUpScanIcon(View.GONE);
            }

            @Override
            public void startLoading(String query) {
                taltelinSearchViewResultsUpdater.startPredictiveSearch(query);
            }
        };
    }

    protected void onClose(){
        taltelinSearchViewResultsUpdater.clear();
        hideTaltelinSearchViewResults();
        showOptionsFragment();
    }

    private void hideOptionsFragment(){
        showHideFragment(true);
    }

    private void showOptionsFragment(){
        showHideFragment(false);
    }

    /**
     * The options fragment is found by the tag set in setUpOptionsFragment. If it is missing,
     * nothing happens.
     */
    private void showHideFragment(boolean hide){
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();

            Fragment fragment = fragmentManager.findFragmentByTag("PredictiveTextOptionsFragment");
            if (fragment != null) {
                if (hide) {
                    ft.hide(fragment).commit();
                } else {
                    ft.show(fragment).commit();
                }
            }
    }

    private void performSuggestSearch(String searchString, String divisionNumber,
                                      String storeNumber,String bannerKey) {
        // The loading state shows at once. On failure, only error analytics are sent, with type 5.
        taltelinSearchViewResultsUpdater.startPredictiveSearch(searchString);

        suggestSearchHelper.performSuggestSearch(searchString, divisionNumber, storeNumber,
            bannerKey, filter, either -> {
                either.either(error -> {
                    // 5: suggest search
                    sendErrorAnalytics(5, null, null, null);
                    return null;
                }, result -> {
                    // Same stale guard for suggest search. Only the response whose search string
                    // matches the current text updates the adapter, so out-of-order replies cannot
                    // show results for an older prefix.
                    if(result.component1().getSearchString().equals(searchView.getInterpretedText())) {
                        updateSuggestAdapter(result.component1(),result.component2());
                    }
                    return null;
                });
                return null;
            });
    }

    protected void performDeepSearch(String searchString, int startingPoint, int cficSearchType, String deepResultViewEventSource) {

        // Starting point 0 is a fresh search, so the loading skeleton is shown. Later pages (from
        // getNextSetOfProducts) append without clearing the list.
        if (startingPoint == 0) {
            taltelinSearchViewResultsUpdater.showDeepSearchView();
            taltelinSearchViewResultsUpdater.showDeepSearchLoadingItems(cficSearchType);

        }

        List<ItemHierarchy> appliedHierarchy = null;
        SearchFilter appliedSearchFilter = null;
        SortItem selectedSortType = null;
        String sortTypeQuery = null;
        String tmpTaxNumber = null;

        // The filter bundle takes priority. The category id is used as the tax number only when no
        // filters are active, so a category search keeps its scope without a filter screen.
        if (filterData != null && !filterData.isEmpty()) {
            sortTypeQuery = filterData.getString(EXTRA_SORT_TYPE_QUERY);
            tmpTaxNumber = filterData.getString(EXTRA_FILTER_HIERARCHY_TAX_NUMBER);

            appliedHierarchy = filterData.getParcelableArrayList("EXTRA_DEPARTMENT_FILTER");
            selectedSortType = filterData.getParcelable("EXTRA_SORT");
            appliedSearchFilter = filterData.getParcelable("EXTRA_FILTER");
        } else if(!searchView.getCategoryId().isEmpty()) {
            tmpTaxNumber = searchView.getCategoryId();
        }

        ShoppingContext shoppingContext = getShoppingContext();
        // Without a valid store context, no request is sent and only a toast is shown. The loading
        // view started above stays as it is.
        if (ShoppingContextUtils.isValid(shoppingContext)) {
            DeepSearchRequest request = new DeepSearchRequest(searchString, startingPoint, cficSearchType, sortTypeQuery, tmpTaxNumber,
                selectedSortType, appliedHierarchy, appliedSearchFilter,
                deepResultViewEventSource,
                shoppingContext.getLocation().getDestination().getDivisionNumber(),
                shoppingContext.getLocation().getDestination().getStoreNumber(),
                shoppingContext.getLocation().getDestination().getStore().getBannerKey(), new HashMap<>());
            deepSearchHelper.performSearch(request, either -> {
                    either.either(this::handleDeepSearchFailure, this::handleDeepSearchResults);
                    return null;
                }
            );
        } else {
            Toast.makeText(this, R.string.no_store_error_message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Handles an ESpot when rendered.
     */
    @Override
    public void onESpotRendered(final ProductJsonWrapper.Espot espot) {
        (new EspotEvent.Render(espot)).sendServerAnalytics(getTaltelinContext());
    }

    /**
     * Performs an ESpot search. This is the last step in the ESpot search flow.
     *
     * @param searchString This parameter has the ESpot's name. This is used as the item search term.
     * @param queryItems This parameter has the ESpot's query parameters. This is used to pass additional parameters
     *                   to cfic.
     * @param startingPoint The select set of products.
     * @param cficSearchEvent The event type for analytics.
     */
    private void performEspotSearch(String searchString, Map<String, String> queryItems, int startingPoint,
                                    int cficSearchEvent) {

        if (startingPoint == 0) {
            taltelinSearchViewResultsUpdater.showDeepSearchView();
            taltelinSearchViewResultsUpdater.showDeepSearchLoadingItems(cficSearchEvent);

        }
        ShoppingContext shoppingContext = getShoppingContext();
        if (ShoppingContextUtils.isValid(shoppingContext)) {
            deepSearchHelper.performEspotSearch(searchString, startingPoint, queryItems,
                shoppingContext.getLocation().getDestination().getDivisionNumber(),
                shoppingContext.getLocation().getDestination().getStoreNumber(),
                shoppingContext.getLocation().getDestination().getStore().getBannerKey(), either -> {
                either.either(this::handleDeepSearchFailure, this::handleDeepSearchResults);
                return null;
            });
        } else {
            Toast.makeText(this, R.string.no_store_error_message, Toast.LENGTH_LONG).show();
        }
    }

    private void performCategorySearch(String categoryId, int startingPoint, int cficSearchEvent) {
        if (startingPoint == 0) {
            taltelinSearchViewResultsUpdater.showDeepSearchView();
            taltelinSearchViewResultsUpdater.showDeepSearchLoadingItems(cficSearchEvent);
        }

        ShoppingContext shoppingContext = getShoppingContext();
        if (ShoppingContextUtils.isValid(shoppingContext)) {
            deepSearchHelper.performCategorySearch(startingPoint, categoryId,
                shoppingContext.getLocation().getDestination().getDivisionNumber(),
                shoppingContext.getLocation().getDestination().getStoreNumber(),
                shoppingContext.getLocation().getDestination().getStore().getBannerKey(), either -> {
                    either.either(this::handleDeepSearchFailure, this::handleDeepSearchResults);
                    return null;
                }
            );
        } else {
            Toast.makeText(this, R.string.no_store_error_message, Toast.LENGTH_LONG).show();
        }
    }

    private void setUpSearchBar() {
        searchView.requestFocus();
        searchView.registerSearchBarListeners(getTaltelinSearchViewCallback());
    }

    private void setUpOptionsFragment() {
        predictiveTextOptionsFragment = PredictiveTextOptionsFragment.getInstance(getStoreDivisionNumber(), getShoppingList(), isFromRepurchaseRegulars(), this.isFromInStore);
        getSupportFragmentManager()
            .beginTransaction()
            .replace(R.id.predictive_options_container, predictiveTextOptionsFragment, "PredictiveTextOptionsFragment")
            .commit();
    }

    private String getStoreDivisionNumber() {
        return getShoppingContext().getLocation().getDestination().getDivisionStoreNumber();
    }

    protected abstract void sendErrorAnalytics(int searchType,
                                               SortItem sortType,
                                               List<ItemHierarchy> hierarchies,
                                               SearchFilter searchFilter);

    protected void setUpTaltelinSearchResultsViewFragment() {
        TaltelinSearchViewResultsFragment taltelinSearchViewResultsFragment = new TaltelinSearchViewResultsFragment();
        getSupportFragmentManager()
            .beginTransaction()
            .replace(R.id.taltelin_search_result_container, taltelinSearchViewResultsFragment, "TALTELIN_SEARCH_RESULTS_FRAGMENT")
            .commit();
    }

    private void setUpActionBar() {
        ActionBar actionBar = getSupportActionBar();
        // The layout must supply a toolbar set as the support action bar, because the back arrow
        // depends on it.
        if (actionBar == null) {
            throw new RuntimeException("HomeSearchActivity requires a tool bar.");
        }

        actionBar.setDisplayHomeAsUpEnabled(true);
        replaceDrawerIconWithBackButton();
    }

    private void setUpScanIcon(int visibility) {
        scan.setVisibility(visibility);
    }

    private void setUpSuggestSearchHelper(){
        // The basket type is read once here, so subclasses must decide isModifyOrderFlow before
        // onCreate reaches this point.
        suggestSearchHelper = new SuggestSearchHelper(getTaltelinContext(), getBasketType(), isFromShoppingList(), productConverterInteractor, predictiveSearchClient);
    }

    @Override
    protected void onAuthenticationChanged() {
        ShoppingContext shoppingContext = getShoppingContext();
        if(ShoppingContextUtils.isValid(shoppingContext)) {
            if(predictiveTextOptionsFragment != null) {
                predictiveTextOptionsFragment.updateStore(getStoreDivisionNumber());
            }
        }
        taltelinSearchViewResultsUpdater.onAuthenticationChanged();
        // After a login change the results are cleared and the options list returns. The store is
        // updated only when the new context is valid.
        onClose();
    }

    private Unit handleDeepSearchResults(DeepSearchResult r) {
        EnrichedProductResults results = r.getResults();

        // Results are dropped when the active search type is not a deep-search kind or when no
        // results came back. Otherwise a late response could overwrite a view the user has already
        // left.
        boolean shouldContinue =
            SearchType.fromCficSearchEvent(taltelinSearchViewResultsUpdater.getCurrentSearchType()).isValidDeepSearch()
            && results != null;
        if (!shouldContinue) { return null; }

        DeepSearchRequest request = r.getRequest();
        // Stale-response guard: if the user changed the query while this request was in flight,
        // the request string no longer matches the search view and the response is ignored.
        if (!request.getSearchString().equals(searchView.getInterpretedText())) { return null; }

        updateDeepSearchResults(r.getResults(), request.getFinalFilterHierarchy(),
            request.getSearchFilter(), request.getFinalSortItem(), r.getESpots());
        // Category searches send no search analytics from here. Filter searches send only the
        // filter event, and all other types go through the success path, which also chooses
        // between the filter event and the search event.
        if(!SearchType.fromCficSearchEvent(request.getSearchType()).equals(SearchType.CATEGORY_SEARCH)) {
            if(SearchType.fromCficSearchEvent(request.getSearchType()) == SearchType.FILTER_SEARCH) {
                sendApplyFilterEvent(request.getFinalSortItem(), request.getFinalFilterHierarchy(), request.getSearchFilter());
            } else {
                String productSearchId = results.getMetadata().id;
                sendDeepSearchSuccessAnalytics(
                    results.getFoundCount(),
                    request.getEventSource(),
                    request.getFinalSortItem(),
                    request.getFinalFilterHierarchy(),
                    request.getSearchFilter(),
                    SearchType.fromCficSearchEvent(request.getSearchType()),
                    productSearchId);
            }
        }
        return null;
    }

    private Unit handleDeepSearchFailure(DeepSearchError e) {
        // The failure view is shown before analytics, using the type and filters recorded in the
        // failed request.
        updateDeepSearchFailure();

        DeepSearchRequest request = e.getRequest();
        sendErrorAnalytics(request.getSearchType(), request.getFinalSortItem(), request.getFinalFilterHierarchy(),
            request.getSearchFilter());

        return null;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The fields saved here must match the keys read in onRestoreInstanceState.
        outState.putString(LAST_QUERY, getSearchString());
        // The saved int is the updater's current search type code. onRestoreInstanceState reads it
        // back as the search type, where 0 means no search and 5, 8 and 9 choose suggest, category
        // and ESpot restore.
        outState.putInt(LAST_SEARCH_TYPE, taltelinSearchViewResultsUpdater.getCurrentSearchType());
        outState.putString(LAST_CATEGORY_ID, searchView.getCategoryId());
        outState.putString(LAST_CATEGORY_NAME, searchView.getCategoryName());
        // filterData may be null; getBundle then returns null on restore, and performDeepSearch
        // falls back to the category id.
        outState.putBundle(FILTER_DATA, filterData);
        outState.putSerializable(LAST_ESPOT_PARAMETERS,searchView.getEspotParameters());

        inStoreComponentUtils.saveTo(this.isFromInStore, outState);

        super.onSaveInstanceState(outState);
    }

}
