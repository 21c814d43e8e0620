package com.taltelin.mobile.instore.ui.controller

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.taltelin.mobile.R
import com.taltelin.mobile.analytics.events.common.InitAppEvent
import com.taltelin.mobile.analytics.events.home.search.HomeSearchAnalyticMetaData
import com.taltelin.mobile.analytics.events.home.search.HomeSearchAnalyticsEventBus
import com.taltelin.mobile.banner.BannerizeHelper
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.domain.CartProduct
import com.taltelin.mobile.commons.EnrichedProductResults
import com.taltelin.mobile.commons.viewmodel.EnrichedProduct
import com.taltelin.mobile.components.search.TaltelinSearchView
import com.taltelin.mobile.digitalcoupons.ui.presenter.CouponsListContract
import com.taltelin.mobile.digitalcoupons.ui.view.CouponsListFragment
import com.taltelin.mobile.digitalcoupons.utils.ProductCouponAnalyticAction
import com.taltelin.mobile.home.search.HomeSearchPagerAdapter
import com.taltelin.mobile.home.search.SearchComponentActivity
import com.taltelin.mobile.home.search.SearchType
import com.taltelin.mobile.home.search.filter.adapter.ItemHierarchy
import com.taltelin.mobile.home.search.filter.model.SortItem
import com.taltelin.mobile.instore.model.InStoreShoppingListItemViewModel
import com.taltelin.mobile.instore.ui.view.InStoreCouponBottomSheetFragment
import com.taltelin.mobile.instore.utils.InStoreComponentUtils
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic
import com.taltelin.mobile.productcatalog.domain.ProductResults
import com.taltelin.mobile.productcatalog.domain.SearchFilter
import com.taltelin.mobile.productcatalog.service.ProductJsonWrapper
import com.taltelin.mobile.shoppinglist.domain.ItemSource
import com.taltelin.mobile.util.app.GUIUtil
import javax.inject.Inject

class InStoreHomeSearchActivity : SearchComponentActivity(), CouponsListFragment.CouponResultsViewListener {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var inStoreComponentUtils: InStoreComponentUtils

    @Inject
    lateinit var inStoreCouponBottomSheetFragment: InStoreCouponBottomSheetFragment

    /**
     * The view model is created lazily on first use, which happens after viewModelFactory has been
     * injected.
     */
    private val inStoreShoppingListItemViewModel: InStoreShoppingListItemViewModel by lazy {
        ViewModelProviders.of(
            this,
            viewModelFactory
        ).get(InStoreShoppingListItemViewModel::class.java)
    }

    private var currentTab: Int = PRODUCT_TAB_INDEX
    private var couponsListView: CouponsListContract.View? = null
    private var hasResults: Boolean = false

    override fun viewAttached(view: CouponsListContract.View?) {
        couponsListView = view
    }

    override fun getLayoutId(): Int {
        return R.layout.home_search_activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inStoreShoppingListItemViewModel.couponLoadStatusLiveData.observe(this, Observer {
            // Only LOADED is acted on. Every other status is ignored here.
            if (it == InStoreShoppingListItemViewModel.CouponLoadStatus.LOADED) {
                // The sheet is closed before the toast so that the confirmation is not hidden
                // behind it.
                if (inStoreCouponBottomSheetFragment.isVisible) inStoreCouponBottomSheetFragment.dismiss()
                onCouponLoadedToCard(inStoreShoppingListItemViewModel.couponLoaded())
            }
        })
    }

    override fun onClose() {
        super.onClose()
        // Closing the search resets both tab titles to their labels without counts.
        clearTabTitle()
    }

    override fun showTaltelinSearchViewResults() {
        toggleTabLayout()
        GUIUtil.setVisibility(View.VISIBLE, findViewById<ViewPager>(R.id.home_search_view_pager))
        hasResults = true
    }

    override fun updateDeepSearchResults(
        deepSearchResults: EnrichedProductResults?,
        finalFilterHierarchy: List<ItemHierarchy>?,
        searchFilter: SearchFilter?,
        finalSortItem: SortItem?,
        eSpots: List<ProductJsonWrapper.Espot>?
    ) {
        super.updateDeepSearchResults(deepSearchResults, finalFilterHierarchy, searchFilter, finalSortItem, eSpots)
        // A null result set is shown as a count of 0 in the products tab title, so the title never
        // keeps a stale count.
        loadCouponsAndUpdateProductTabTitle(deepSearchResults?.foundCount ?: 0)
    }

    override fun updateSuggestAdapter(results: ProductResults?, cartItems: List<CartProduct>?) {
        super.updateSuggestAdapter(results, cartItems)
        // The same rule holds for suggestions: the products tab shows the suggestion count, or 0
        // when results are null.
        loadCouponsAndUpdateProductTabTitle(results?.foundCount ?: 0)
    }

    override fun setUpTaltelinSearchResultsViewFragment() {
        // The true flag asks the pager adapter for its in-store variant.
        val adapter = HomeSearchPagerAdapter(this, supportFragmentManager, true)
        findViewById<ViewPager>(R.id.home_search_view_pager).adapter = adapter
        findViewById<ViewPager>(R.id.home_search_view_pager).overScrollMode = View.OVER_SCROLL_ALWAYS
        // Linking the tab layout to the pager makes the tabs follow the adapter's pages, so tab
        // positions match page indexes.
        findViewById<TabLayout>(R.id.home_search_activity_tab_layout)
            .setupWithViewPager(findViewById(R.id.home_search_view_pager))
        // The listener is added after the tabs are linked so it sees the pager-driven tabs.
        setTabSelectListener()
    }

    override fun hideTaltelinSearchViewResults() {
        toggleTabLayout()
        // INVISIBLE keeps the pager's space in the layout, unlike GONE.
        GUIUtil.setVisibility(View.INVISIBLE, findViewById<ViewPager>(R.id.home_search_view_pager))
        hasResults = false
    }

    override fun preSuggestSearch(text: String?) {
        super.preSuggestSearch(text)
        performCouponSearch(text, SearchType.PREDICTIVE_SEARCH)
    }

    override fun performDeepSearch(text: String?, offset: Int, type: Int, eventSource: String?) {
        super.performDeepSearch(text, offset, type, eventSource)
        // The integer search event is mapped to a SearchType so the coupons list searches with the
        // same type as the product search.
        val searchType = SearchType.fromCficSearchEvent(type)
        performCouponSearch(text, searchType)
    }

    override fun inStoreModeShowBottomSheetFragment(product: EnrichedProduct) {
        inStoreShoppingListItemViewModel.setSelectedProduct(product)
        // The injected fragment is a single instance, so showing it again while it is already
        // added would throw. In that case only the selected product is updated.
        if (!inStoreCouponBottomSheetFragment.isAdded) {
            inStoreCouponBottomSheetFragment.show(
                supportFragmentManager,
                "IN_STORE_COUPON_BOTTOM_SHEET_FRAGMENT_TAG"
            )
        }
    }

    override fun getAnalyticFeatureName(): String {
        return "predictive search"
    }

    override fun sendErrorAnalytics(
        eventSource: Int,
        sortItem: SortItem?,
        itemHierarchy: List<ItemHierarchy>?,
        searchFilter: SearchFilter?
    ) {
        val searchType = SearchType.fromCficSearchEvent(eventSource)
        val metaData = HomeSearchAnalyticMetaData.create(
            searchType,
            findViewById<TaltelinSearchView>(
                R.id.search_view
            )
                .query,
            Int.MIN_VALUE
        )
        HomeSearchAnalyticsEventBus.getInstance(getTaltelinContext()).publishProductEvent(
            metaData,
            sortItem,
            itemHierarchy,
            searchFilter,
            findViewById<TaltelinSearchView>(R.id.search_view).getCategoryName(),
            null
        )
    }

    override fun sendDeepSearchSuccessAnalytics(
        searchCount: Int,
        eventSource: String?,
        sortItem: SortItem?,
        itemHierarchy: List<ItemHierarchy>?,
        searchFilter: SearchFilter?,
        searchType: SearchType,
        productSearchId: String?
    ) {
        val metaData = HomeSearchAnalyticMetaData.create(
            searchType,
            findViewById<TaltelinSearchView>(
                R.id.search_view
            ).query,
            searchCount,
            eventSource
        )
        HomeSearchAnalyticsEventBus.getInstance(getTaltelinContext()).publishProductEvent(
            metaData,
            sortItem,
            itemHierarchy,
            searchFilter,
            findViewById<TaltelinSearchView>(R.id.search_view).getCategoryName(),
            productSearchId
        )
    }

    override fun updateTabCount(couponCount: Int, tabIndex: Int) {
        val interpretedText = searchString
        // An empty search string means there is no active search, so neither the coupon tab title
        // nor the coupon analytics event is updated.
        if (interpretedText.isNotEmpty()) {
            // The tabIndex argument is ignored; the count always goes to the coupons tab.
            updateTabTitle(couponCount, R.plurals.home_search_coupons_tab_title_with_quantity, COUPONS_TAB_INDEX)
            val searchType: SearchType = SearchType.fromCficSearchEvent(taltelinSearchViewResultsUpdater.currentSearchType)

            val metaData = HomeSearchAnalyticMetaData.create(
                searchType,
                findViewById<TaltelinSearchView>(R.id.search_view).interpretedText, couponCount
            )
            HomeSearchAnalyticsEventBus.getInstance(taltelinContext).publishCouponEvent(metaData)
        }
    }

    private fun setTabSelectListener() {
        findViewById<TabLayout>(R.id.home_search_activity_tab_layout).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                when (tab.position) {
                    // Position 0 is the products tab. Every other position counts as coupons, so
                    // adding a third tab would be recorded as coupons.
                    0 -> {
                        currentTab = PRODUCT_TAB_INDEX
                        // Tab changes made while no results are shown, such as during setup or
                        // after hiding, send no server analytics.
                        if (hasResults) {
                            InitAppEvent("app:search:products").sendServerAnalytics(taltelinContext)
                        }
                    }
                    else -> {
                        currentTab = COUPONS_TAB_INDEX
                        if (hasResults) {
                            InitAppEvent("app:search:coupons").sendServerAnalytics(taltelinContext)
                        }
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                // Not implemented.
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                // Not implemented.
            }
        })
    }

    /**
     * getTabAt returns null when there is no tab at that index, so each title is set only if its
     * tab exists.
     */
    private fun clearTabTitle() {
        val tabLayout = findViewById<TabLayout>(R.id.home_search_activity_tab_layout)
        val productTab = tabLayout.getTabAt(PRODUCT_TAB_INDEX)
        productTab?.text = getString(R.string.home_search_products_tab_title)
        val couponTab = tabLayout.getTabAt(COUPONS_TAB_INDEX)
        couponTab?.text = getString(R.string.home_search_coupons_tab_title)
    }

    private fun performCouponSearch(
        couponText: String?,
        searchType: SearchType
    ) {
        // The coupon search runs only after the coupons fragment has attached its view. Before
        // that, the search text is dropped.
        couponsListView?.onReceiveSearchText(couponText, searchType)
    }

    private fun loadCouponsAndUpdateProductTabTitle(
        quantity: Int
    ) = updateTabTitle(quantity, R.plurals.home_search_products_tab_title_with_quantity, PRODUCT_TAB_INDEX)

    private fun updateTabTitle(
        quantity: Int,
        placementResId: Int,
        tabIndex: Int
    ) {
        val tabLayout = findViewById<TabLayout>(R.id.home_search_activity_tab_layout)
        val couponTab = tabLayout.getTabAt(tabIndex)
        // The quantity is passed twice: once to pick the plural form and once as the format
        // argument. For example, 3 selects the "other" form and fills in 3.
        couponTab?.text = GUIUtil.getQuantityString(
            this, placementResId, quantity, quantity
        )
    }

    private fun toggleTabLayout() {
        val tabLayout = findViewById<TabLayout>(R.id.home_search_activity_tab_layout)

        // Category searches hide the tabs completely. Every other search type shows them again
        // with the counts reset.
        when(findViewById<TaltelinSearchView>(R.id.search_view).getSearchType()) {
            SearchType.CATEGORY_SEARCH -> { tabLayout.setVisibility(View.GONE) }
            else -> {
                tabLayout.setVisibility(View.VISIBLE)
                // Titles are reset to the plain labels so that a count from an earlier search does
                // not carry over until new results arrive.
                clearTabTitle()
            }
        }
    }

    private fun onCouponLoadedToCard(selectedProduct: EnrichedProduct?) {
        // A null product means there is nothing to report, so neither the toast nor the analytic
        // is sent.
        selectedProduct?.let {
            val successfullyLoadedToCard = Toast.makeText(
                this@InStoreHomeSearchActivity,
                BannerizeHelper.bannerize(
                    this@InStoreHomeSearchActivity.taltelinContext.applicationContext.resources.getString(R.string.in_store_loaded_to_card_text),
                    this@InStoreHomeSearchActivity.taltelinContext
                ),
                Toast.LENGTH_SHORT
            )
            successfullyLoadedToCard.show()

            // Load coupon to card - the analytic for this
            sendCouponAnalytic(
                ProductCouponAnalyticAction.LOAD,
                it,
                0
            )
        }
    }

    private fun sendCouponAnalytic(
        action: ProductCouponAnalyticAction,
        product: EnrichedProduct,
        position: Int
    ) {
        action.sendAnalyticEvent(
            position,
            "regulars search",
            product,
            ProductAnalytic.Builder().withItemPosition(position)
                .withFeatureName("regulars search")
                .withBasketType(BasketType.FULFILLABLE)
                .withItemSource(ItemSource.ItemCatalog.toString())
                .build(),
            "app:search:regulars",
            taltelinContext
        )
    }

    companion object {

        const val PRODUCT_TAB_INDEX = 0

        const val COUPONS_TAB_INDEX = 1
    }
}
