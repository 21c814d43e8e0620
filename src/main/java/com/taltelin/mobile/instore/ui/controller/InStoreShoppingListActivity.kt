package com.taltelin.mobile.instore.ui.controller

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.taltelin.design.extensions.gone
import com.taltelin.design.extensions.visible
import com.taltelin.fragments.common.AbstractFragmentActivity
import com.taltelin.fragments.common.FragmentHelper
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsmanager.ErrorMessenger
import com.taltelin.mobile.analyticsmanager.HttpErrorEvent.ErrorEventConstants
import com.taltelin.mobile.banner.BannerizeHelper
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.commons.viewmodel.EnrichedProduct
import com.taltelin.mobile.digitalcoupons.utils.ProductCouponAnalyticAction
import com.taltelin.mobile.instore.model.InStoreSearchViewModel
import com.taltelin.mobile.instore.model.InStoreShoppingListItemViewModel
import com.taltelin.mobile.instore.model.InStoreShoppingListViewModel
import com.taltelin.mobile.instore.ui.view.InStoreAddItemFragment
import com.taltelin.mobile.instore.ui.view.InStoreCarouselFragment
import com.taltelin.mobile.instore.ui.view.InStoreCouponBottomSheetFragment
import com.taltelin.mobile.instore.ui.view.InStoreListHeaderFragment
import com.taltelin.mobile.instore.ui.view.InStoreShoppingListFragment
import com.taltelin.mobile.instore.ui.view.InStoreSortListFragment
import com.taltelin.mobile.instore.utils.InStoreComponentUtils
import com.taltelin.mobile.krogerpay.Event
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic
import com.taltelin.mobile.service.ServiceHandlerListener
import com.taltelin.mobile.service.ServiceHandlerManager
import com.taltelin.mobile.shoppinglist.domain.ItemSource
import com.taltelin.mobile.shoppinglist.domain.ProductShoppingListItem
import com.taltelin.mobile.shoppinglist.domain.ShoppingList
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem
import com.taltelin.mobile.shoppinglist.service.ListManagementActionService
import com.taltelin.mobile.shoppinglist.service.ShoppingListActionService
import com.taltelin.mobile.util.app.GUIUtil

import javax.inject.Inject

class InStoreShoppingListActivity :
    AbstractFragmentActivity(),
    InStoreShoppingListFragment.FragmentHost {
    private lateinit var mHandlerManager: ServiceHandlerManager<InStoreShoppingListActivity>

    private var fromHome: Boolean = false
    private lateinit var appBarOffsetListener: AppBarLayout.OnOffsetChangedListener
    private var appBarOffset: Int = 0

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var addItemFragment: InStoreAddItemFragment

    @Inject
    lateinit var carouselFragment: InStoreCarouselFragment

    @Inject
    lateinit var listHeader: InStoreListHeaderFragment

    @Inject
    lateinit var sortListFragment: InStoreSortListFragment

    @Inject
    lateinit var inStoreCouponBottomSheetFragment: InStoreCouponBottomSheetFragment

    @Inject
    lateinit var inStoreComponentUtils: InStoreComponentUtils

    private val listManagementActionServiceHandlerTag: String = "LIST_MANAGEMENT"
    private val addNewItemServiceHandlerTag: String = "ADD_ITEM"
    private val addCartItemServiceHandlerTag: String = "ADD_CART_ITEM_SERVICE_HANDLER_TAG"

    private var listCreatedFromCart: Boolean = false

    /**
     * The view models are lazy so that viewModelFactory is read only on first access, after
     * injection has set it.
     */
    private val inStoreShoppingListItemViewModel by lazy {
        ViewModelProviders.of(
            this,
            viewModelFactory
        )[InStoreShoppingListItemViewModel::class.java]
    }

    private val inStoreShoppingListViewModel by lazy {
        ViewModelProviders.of(
            this,
            viewModelFactory
        )[InStoreShoppingListViewModel::class.java]
    }

    private val inStoreSearchViewModel by lazy {
        ViewModelProviders.of(
            this,
            viewModelFactory
        )[InStoreSearchViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_in_store_shopping_list)
        // The extra is only ever set to true by buildIntent, so a launch from any other intent
        // reads the default of false.
        fromHome = intent.getBooleanExtra(FROM_IN_STORE_HOME, false)
        // This must be assigned before syncShoppingLists and the observers run, because they all
        // request service handlers from it and the property is lateinit.
        mHandlerManager = getHandlerManager()

        // The add-item fragment goes in first because showAddItemFragment also registers the app
        // bar offset listener that keeps appBarOffset current.
        showAddItemFragment()
        showShoppingListFragment()

        // This starts a full sync of all lists; its results come back through
        // ListManagementServiceListener under the shared list-management tag.
        syncShoppingLists()
        setUpListHeader()
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { onBackPressed() }
        setUpAddItemCarousal()
        inStoreShoppingListViewModel.setUpShoppingItemEditor()

        // Only the LOADED status acts. Any open coupon sheet is dismissed before the confirmation
        // banner and the LOAD analytic are sent.
        inStoreShoppingListItemViewModel.couponLoadStatusLiveData.observe(
            this,
            Observer { couponStatus ->
                when (couponStatus) {
                    InStoreShoppingListItemViewModel.CouponLoadStatus.LOADED -> {
                        if (inStoreCouponBottomSheetFragment.isVisible) {
                            inStoreCouponBottomSheetFragment.dismiss()
                        }
                        onCouponLoadedToCard(inStoreShoppingListItemViewModel.couponLoaded())
                    }
                    else -> Unit
                }
            }
        )

        setUpListObserver()

        // A view state that shows the add-item view always expands the app bar with animation, so
        // the add-item field is on screen.
        inStoreShoppingListViewModel.viewStateLiveData.observe(
            this,
            Observer { viewState ->
                if (viewState.childViewState.addItemView) {
                    (findViewById<AppBarLayout>(R.id.app_bar_layout)).setExpanded(true, true)
                }
            }
        )
    }

    private fun setUpAddItemCarousal() = supportFragmentManager.beginTransaction()
        .replace(R.id.carousel_view_container, carouselFragment, InStoreCarouselFragment.FRAGMENT_TAG)
        .commit()

    private fun setUpListHeader() = supportFragmentManager.beginTransaction()
        .replace(R.id.list_header_container, listHeader, "IN_STORE_LIST_HEADER")
        .commit()

    private fun setUpListObserver() {
        inStoreShoppingListViewModel.listEventLiveData.observe(
            this,
            Observer { singleEvent: Event<InStoreShoppingListViewModel.ListEvent> ->
                singleEvent.get()?.let { listEvent: InStoreShoppingListViewModel.ListEvent ->
                    if (listEvent.listId.isNullOrEmpty()) {
                        // A null or empty listId means the list does not exist yet, so the event
                        // creates a list with this name instead of renaming one.
                        createNamedList(listEvent.listName)
                    } else {
                        editListName(listEvent.listId, listEvent.listName)
                    }
                }
            }
        )
        inStoreShoppingListViewModel.viewStateLiveData.observe(
            this,
            Observer { model: InStoreShoppingListViewModel.ViewStateModel ->
                if (model.childViewState.editListNameView || model.childViewState.sortView) {
                    hideAddItemBar()
                } else {
                    showAddItemBar()
                }
                when {
                    // The isAdded check stops a second sort fragment and a second back stack entry
                    // from being pushed each time the state is emitted again.
                    model.childViewState.sortView && !sortListFragment.isAdded -> supportFragmentManager.beginTransaction()
                        .replace(R.id.relative_layout, sortListFragment, "InStoreSortListFragment")
                        .addToBackStack("InStoreSortListFragment")
                        .commit()
                    // The branches are checked in order. When sortView is set but the fragment is
                    // already added, neither title branch runs and the title stays as it was.
                    model.childViewState.carouselView -> title = EMPTY_TITLE
                    !model.childViewState.sortView -> setTitle(R.string.app_shortcut_shoppingList_longLabel)
                    else -> {
                    }
                }
                // The list and header are made accessible only while the carousel is not showing.
                setAccessibility(!model.childViewState.carouselView)
            }
        )

        inStoreShoppingListViewModel.addItemEventLiveData.observe(
            this,
            Observer { item ->
                item.get()?.let {
                    // The add runs against the view model's active list, which may be null.
                    // Success only refreshes the items, through AddNewItemServiceListener.
                    val intent: Intent =
                        ShoppingListActionService.buildAddShoppingListItemIntent(
                            taltelinContext.applicationContext,
                            mHandlerManager.getServiceHandler(addNewItemServiceHandlerTag, AddNewItemServiceListener()),
                            inStoreShoppingListViewModel.state.activeList, it, false
                        )
                    startService(intent)
                }
            }
        )

        inStoreShoppingListViewModel.deletePendingItemsEventLiveData.observe(
            this,
            Observer { item ->
                item.get()?.let {
                    // Unlike the other service calls, no handler is passed here, so this delete
                    // sends no success or error callback to the activity.
                    deletePendingItemsForList(inStoreShoppingListViewModel.state.activeList, it)
                }
            }
        )
    }

    override fun onResume() {
        super.onResume()
        // The cart items can be null when the search view state has not yet emitted a value.
        inStoreShoppingListViewModel.loadCarouselList(inStoreSearchViewModel.viewStateLiveData.value?.cartItems)
        inStoreShoppingListViewModel.refresh(false, true)
    }

    private fun setAccessibility(enable: Boolean) {
        getShoppingListFragment()?.setAccessibility(enable)
        listHeader.setAccessibility(enable)
    }

    private fun setAppBarOffsetListener() {
        appBarOffsetListener =
            AppBarLayout.OnOffsetChangedListener { _: AppBarLayout, offset: Int -> appBarOffset = offset }
        val appBarLayout = findViewById<AppBarLayout>(R.id.app_bar_layout)
        appBarLayout.addOnOffsetChangedListener(appBarOffsetListener)
    }

    private fun showShoppingListFragment() {
        // Any fragment already under the tag, such as one restored after recreation, is reused. A
        // new fragment is built only when none is found.
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.shopping_list_view_container, getShoppingListFragment()
                    ?: InStoreShoppingListFragment.buildShoppingListFragment(
                        this,
                        listCreatedFromCart,
                        fromHome
                    ),
                InStoreShoppingListFragment.FRAGMENT_TAG
            )
            .commit()
    }

    private fun showAddItemFragment() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.add_item_fragment_container, addItemFragment, InStoreAddItemFragment.FRAGMENT_TAG)
            .commit()
        setAppBarOffsetListener()
    }

    private fun showCouponBottomSheetFragment() {
        // The isAdded guard stops the sheet from being shown twice, which the fragment manager
        // rejects for the same fragment instance.
        if (!inStoreCouponBottomSheetFragment.isAdded) {
            inStoreCouponBottomSheetFragment.show(
                supportFragmentManager,
                "IN_STORE_COUPON_BOTTOM_SHEET_FRAGMENT_TAG"
            )
        }
    }

    private fun hideAddItemBar() {
        findViewById<FrameLayout>(R.id.add_item_bar_container).gone()
    }

    private fun showAddItemBar() {
        findViewById<FrameLayout>(R.id.add_item_bar_container).visible()
    }

    override fun showAppBar(animated: Boolean) {
        findViewById<AppBarLayout>(R.id.app_bar_layout).setExpanded(true, animated)
    }

    override fun showCouponDetails(shoppingListItem: ShoppingListItem?, position: Int) {
        // Only product items whose product is an EnrichedProduct open coupon details. Any other
        // item does nothing.
        val product = (shoppingListItem as? ProductShoppingListItem)?.product as? EnrichedProduct
        product?.let {
            inStoreShoppingListItemViewModel.setSelectedProduct(product)
            sendCouponAnalytic(ProductCouponAnalyticAction.COUPON_VIEW_DETAIL, product, position)
            showCouponBottomSheetFragment()
        }
    }

    override fun hideCouponDetails() {
        findViewById<FrameLayout>(R.id.bottom_sheet_container).let { view ->
            BottomSheetBehavior.from(view).apply {
                state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }
    }

    private fun onCouponLoadedToCard(product: EnrichedProduct?) {
        // A null product sends no banner and no analytic. The load analytic always reports
        // position 0.
        if (product != null) {
            GUIUtil.displayMessage(
                this,
                BannerizeHelper.bannerize(
                    taltelinContext.applicationContext.resources.getString(R.string.in_store_loaded_to_card_text),
                    taltelinContext
                )
            )

            sendCouponAnalytic(ProductCouponAnalyticAction.LOAD, product, 0)
        }
    }

    override fun editListName(shoppingListId: String?, newName: String) {
        startService(
            ListManagementActionService.buildUpdateShoppingListIntent(
                this,
                shoppingListId,
                newName,
                mHandlerManager.getServiceHandler(listManagementActionServiceHandlerTag, ListManagementServiceListener())
            )
        )
    }

    fun refreshShoppingListItems() {
        inStoreShoppingListViewModel.refreshItems(false, false)
    }

    private fun getShoppingListFragment(): InStoreShoppingListFragment? =
        FragmentHelper.getFragmentByTag(
            this,
            InStoreShoppingListFragment.FRAGMENT_TAG
        ) as? InStoreShoppingListFragment

    private fun updatedListName(newName: String) {
        inStoreShoppingListViewModel.updatedListName(newName)
    }

    /**
     * The listeners receive the activity as nullable, so every callback guards with a safe call in
     * case the activity is already gone when the result arrives.
     */
    private class ListManagementServiceListener : ServiceHandlerListener<InStoreShoppingListActivity> {

        override fun onAfterHandleMessage(currentActivity: InStoreShoppingListActivity?, bundle: Bundle) {
        }

        override fun onSuccess(currentActivity: InStoreShoppingListActivity?, bundle: Bundle) {
            // 2: list renamed, 3: list created
            when (bundle.getInt("ListActionType")) {
                // A rename reports its new name in the bundle, and a missing name becomes an empty
                // string. All lists are then reloaded.
                ListManagementActionService.ACTION_UPDATE_SHOPPING_LIST -> {
                    currentActivity?.updatedListName(bundle.getString("ShoppingListName") ?: "")
                    currentActivity?.refreshActiveList()
                }
                // A create only tells the view model. The list reload is left to it.
                ListManagementActionService.ACTION_CREATE_SHOPPING_LIST -> {
                    currentActivity?.handleListCreated()
                }
            }
        }

        override fun onError(currentActivity: InStoreShoppingListActivity?, errorMsg: String) {
            currentActivity?.let {
                ErrorMessenger.from(it.taltelinContext).showToast(
                    it,
                    errorMsg,
                    "create new list",
                    "create new list",
                    ErrorEventConstants.SHOPPING_LIST
                )
            }
        }
    }

    private class AddNewItemServiceListener : ServiceHandlerListener<InStoreShoppingListActivity> {

        override fun onAfterHandleMessage(currentActivity: InStoreShoppingListActivity?, bundle: Bundle) {
        }

        /**
         * A successful add refreshes the items without a full list reload.
         */
        override fun onSuccess(currentActivity: InStoreShoppingListActivity?, bundle: Bundle) {
            currentActivity?.refreshShoppingListItems()
        }

        override fun onError(currentActivity: InStoreShoppingListActivity?, errorMsg: String) {
            currentActivity?.let {
                ErrorMessenger.from(it.taltelinContext).showToast(
                    it,
                    errorMsg,
                    "create new list",
                    "create new list",
                    ErrorEventConstants.SHOPPING_LIST
                )
            }
        }
    }

    private class AddCartItemServiceListener : ServiceHandlerListener<InStoreShoppingListActivity> {

        override fun onAfterHandleMessage(currentActivity: InStoreShoppingListActivity?, bundle: Bundle) {
        }

        override fun onSuccess(currentActivity: InStoreShoppingListActivity?, bundle: Bundle) {
            currentActivity?.refreshShoppingListItems()
        }

        override fun onError(currentActivity: InStoreShoppingListActivity?, errorMsg: String) {
            currentActivity?.let {
                ErrorMessenger.from(it.taltelinContext).showToast(
                    it,
                    errorMsg,
                    "create new list",
                    "create new list",
                    ErrorEventConstants.SHOPPING_LIST
                )
            }
        }
    }

    override fun onBackPressed() {
        // While the carousel is visible, back closes the carousel through the view model and does
        // not leave the screen or pop the back stack.
        if (carouselFragment.isVisible) {
            // 4: carousel view
            inStoreShoppingListViewModel.onViewEvent(4, true)
        } else {
            // A back stack entry exists only for the sort fragment pushed in the view state
            // observer. The view model is told the view closed before the pop, so its state
            // matches the screen.
            if (supportFragmentManager.backStackEntryCount > 0) {
                if (sortListFragment.isAdded) {
                    inStoreShoppingListViewModel.onViewEvent(SORT_VIEW, false)
                } else if (inStoreShoppingListViewModel.state.childViewState.carouselView) {
                    inStoreShoppingListViewModel.onViewEvent(4, true)
                }
                supportFragmentManager.popBackStack()
            } else {
                // The activity finishes only when nothing is on the back stack. The component
                // utils are told after the default handling runs.
                super.onBackPressed()
                inStoreComponentUtils.handleBackPressed(true, this)
            }
        }
    }

    override fun onStop() {
        // The view model is synced before super.onStop, while the activity is still started.
        inStoreShoppingListViewModel.syncViewModel()
        super.onStop()
    }

    private fun syncShoppingLists() {
        startService(
            ListManagementActionService.buildSyncAllShoppingLists(
                this,
                mHandlerManager.getServiceHandler(listManagementActionServiceHandlerTag, ListManagementServiceListener())
            )
        )
    }

    private fun deletePendingItemsForList(activeList: ShoppingList?, item: ShoppingListItem) {
        // The delete is started through the application context. The service request does not hold
        // this activity.
        val analytics = ProductAnalytic.Builder().withFeatureName("list details")
            .withBasketType(BasketType.FULFILLABLE).withPageName("app:shopping:list").build()
        taltelinContext.applicationContext.startService(
            ShoppingListActionService.buildDeleteShoppingListItemIntent(
                taltelinContext.applicationContext, null, activeList, item, analytics
            )
        )
    }

    private fun createNamedList(listName: String) {
        startService(
            ListManagementActionService.buildAddShoppingListIntent(
                this,
                listName,
                mHandlerManager.getServiceHandler(listManagementActionServiceHandlerTag, ListManagementServiceListener()),
                0,
                true
            )
        )
    }

    fun handleListCreated() {
        inStoreShoppingListViewModel.handleListCreated()
    }

    fun refreshActiveList() {
        inStoreShoppingListViewModel.refreshAllShoppingLists()
    }

    private fun sendCouponAnalytic(couponAnalyticAction: ProductCouponAnalyticAction, product: EnrichedProduct, position: Int) {
        couponAnalyticAction.sendAnalyticEvent(
            position,
            "list details",
            product,
            ProductAnalytic.Builder().withItemPosition(position).withFeatureName("list details")
                .withBasketType(BasketType.FULFILLABLE).withItemSource(ItemSource.ItemCatalog.toString()).build(),
            "app:shopping:list",
            taltelinContext
        )
    }

    companion object {
        /**
         * A null context is passed straight to the Intent constructor.
         */
        fun buildIntent(context: Context?): Intent = Intent(context, InStoreShoppingListActivity::class.java).apply {
            putExtra(FROM_IN_STORE_HOME, true)
        }

        const val FROM_IN_STORE_HOME = "from_in_store_home"
        const val EMPTY_TITLE = ""
        /**
         * This is the sort view id used with onViewEvent. The carousel view uses the number 4 in
         * onBackPressed.
         */
        const val SORT_VIEW = 3
        const val VIEW_ACTIVE = true
        const val VIEW_DEACTIVE = false
    }
}
