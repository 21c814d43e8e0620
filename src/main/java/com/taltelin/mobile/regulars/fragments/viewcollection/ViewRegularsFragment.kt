package com.taltelin.mobile.regulars.fragments.viewcollection

import android.database.ContentObserver
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.taltelin.fragments.common.AbstractFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.addressmanagement.controller.AddressManagementActivity
import com.taltelin.mobile.addressmanagement.util.DeliveryAddressPreferences
import com.taltelin.mobile.analytics.events.common.StartNavigateEvent
import com.taltelin.mobile.analytics.events.shoppinglist.ViewYourRegularsFromManageShoppingListAnalyticEvent
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.repository.CartHelper
import com.taltelin.mobile.components.recyclerview.ProductViewHolder
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.digitalcoupons.domain.CouponContentUri
import com.taltelin.mobile.digitalcoupons.utils.CouponAnalytics
import com.taltelin.mobile.digitalcoupons.utils.ProductCouponAnalyticAction
import com.taltelin.mobile.onboarding.StartOnboardingHelper
import com.taltelin.mobile.preferredstore.UserStoreManagerComponent
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager
import com.taltelin.mobile.productcatalog.productdetails.ui.ProductDetailFragmentActivity
import com.taltelin.mobile.regulars.adapters.RepurchaseRegularTouchCallback
import com.taltelin.mobile.regulars.adapters.RepurchaseRegularsAdapter
import com.taltelin.mobile.regulars.data.model.RegularsItem
import com.taltelin.mobile.regulars.data.model.RegularsProductItem
import com.taltelin.mobile.regulars.viewmodel.RepurchaseRegularsViewModel
import com.taltelin.mobile.store.model.Address
import com.taltelin.mobile.store.model.ShoppingContext
import com.taltelin.mobile.store.utils.ShoppingContextUtils
import com.taltelin.mobile.storelocator.StoreLocatorFragmentActivity

import javax.inject.Inject

class ViewRegularsFragment : AbstractFragment(), ProductViewHolder.ItemActionListener,
    RepurchaseRegularsAdapter.Listener,
    RepurchaseRegularTouchCallback.Listener, ProductViewHolder.ItemPressListener {

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var configurationComponent: ConfigurationComponent

    @Inject
    internal lateinit var cartHelper: CartHelper

    private var shoppingContext: ShoppingContext? = null
    private var shouldUpdateAdapterDataOnResume: Boolean = false
    private lateinit var regularsBySelection: MutableList<RegularsItem>
    lateinit var adapter: RepurchaseRegularsAdapter
    private lateinit var viewModel: RepurchaseRegularsViewModel
    private var itemTouchHelper: ItemTouchHelper? = null
    private var regularProductItems: List<RegularsProductItem> = emptyList()

    // need this to ensure that we dont reposition the scroll from adapter data updates
    // like INCREMENT etc...
    private var shouldUpdateAdapterData = true
    companion object {
        const val SELECTION_PREF_KEY = "is__any_weeklyItem_selected"

        @JvmStatic
        fun newInstance(): ViewRegularsFragment {
            return ViewRegularsFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, so other fragments of the same activity share this view model
        // and its data.
        viewModel =
            ViewModelProviders.of(requireActivity(), viewModelFactory)
                .get(
                    RepurchaseRegularsViewModel::class.java
                )

        // Observers use the fragment as lifecycle owner. LiveData delivers only while the owner is
        // at least STARTED, which comes after onViewCreated, so requireView() inside the callbacks
        // has a view. Null lists are treated as empty.
        viewModel.regularsLiveData.observe(this, object : Observer<List<RegularsProductItem>> {
            override fun onChanged(t: List<RegularsProductItem>?) {
                onRegularsUpdated(
                    t ?: arrayListOf(),
                    this@ViewRegularsFragment
                )
                setSelectionVisibility(
                    t
                        ?: arrayListOf()
                )
            }
        })

        viewModel.isAnyItemSelectedEvent.observe(this, object : Observer<Boolean> {
            override fun onChanged(it: Boolean?) {
                setSelectionVisibility()
            }
        })

        viewModel.afterSyncItem.observe(this, object : Observer<Boolean> {
            override fun onChanged(syncStatus: Boolean?) {
                if (syncStatus != null) {
                    // Any non-null sync status, true or false, restarts sync observing.
                    viewModel.addSourceForSyncObserving()
                }
            }
        })

        viewModel.insertedLiveLiveData.observe(this, object : Observer<RegularsProductItem> {
            override fun onChanged(regularsProductItem: RegularsProductItem?) {
                val recyclerView = requireView().findViewById<RecyclerView>(R.id.build_collection_recyclerView)
                // An insert into an empty collection must switch from the empty state to the list
                // before the row is added.
                if (recyclerView.getVisibility() == View.GONE) {
                    showPopulatedState()
                }
                if (regularsProductItem != null) {
                    adapter.updateView(regularsProductItem)
                    // Reset the value so a later re-observation, such as after a configuration
                    // change, does not add the same item again. postValue is asynchronous, so this
                    // callback runs once more with null. That null pass still shows the list and
                    // scrolls it.
                    viewModel.insertedLiveLiveData.postValue(
                        null
                    )
                }
                // scroll to the bottom so the newly added item is in view
                val nestedScrollView = view as NestedScrollView
                // Posted so the scroll runs after the RecyclerView has laid out the new row.
                // Scrolling immediately would stop short of it.
                nestedScrollView.post(
                    Runnable {
                        nestedScrollView.fullScroll(
                            View.FOCUS_DOWN
                        )
                    }
                )
            }
        })
    }

    private fun handleAnalyticDataForViewEvent(
        regularsProductItems: List<RegularsProductItem>,
        totalItems: Int,
        basketId: String
    ) {
        val products = regularsProductItems.map {
            it.product
        }
        ViewYourRegularsFromManageShoppingListAnalyticEvent(
            "view-collection",
            "manage lists",
            products,
            totalItems,
            basketId
        ).sendServerAnalytics(taltelinContext)
    }

    /**
     * Used when only the selection-changed event fires, with no list to count. Both buttons are
     * shown.
     */
    private fun setSelectionVisibility() {
        requireView().findViewById<TextView>(
            R.id.select_all_repurchase_regulars
        ).visibility = View.VISIBLE
        requireView().findViewById<TextView>(
            R.id.clear_all_repurchase_regulars
        ).visibility = View.VISIBLE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_build_your_regulars, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = RepurchaseRegularsAdapter(
            taltelinContext,
            ArrayList(),
            this,
            this,
            this,
            true
        )
        // The spinner stays visible until the first list emission hides it.
        requireView().findViewById<ProgressBar>(R.id.regulars_spinner).visibility = View.VISIBLE
        itemTouchHelper = ItemTouchHelper(RepurchaseRegularTouchCallback(this))
        itemTouchHelper?.attachToRecyclerView(
            requireView().findViewById(R.id.build_collection_recyclerView)
        )

        requireView().findViewById<View>(
            R.id.collection_store_row
        )
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    navigateBasedOnShoppingContext()
                }
            })
        requireView().findViewById<ImageView>(
            R.id.onboarding_close
        )
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    requireView().findViewById<View>(
                        R.id.onboarding_section
                    )
                        .visibility = View.GONE
                    requireView().findViewById<View>(
                        R.id.selection_header_divider
                    )
                        .visibility = View.GONE
                    // Stores the dismissal so setRepurchaseRegularOnBoarding keeps the section
                    // hidden on later resumes.
                    StartOnboardingHelper.setRepurchaseOnBoarding(taltelinContext, true)
                }
            })

        requireView().findViewById<RecyclerView>(
            R.id.build_collection_recyclerView
        ).adapter = adapter
        // Disabled so the enclosing NestedScrollView does all the scrolling. The scroll calls in
        // this class target that view, not the RecyclerView.
        requireView().findViewById<RecyclerView>(
            R.id.build_collection_recyclerView
        ).isNestedScrollingEnabled = false
        requireView().findViewById<TextView>(
            R.id.select_all_repurchase_regulars
        )
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    setSelectionState(true)
                }
            })
        requireView().findViewById<TextView>(
            R.id.clear_all_repurchase_regulars
        )
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    setSelectionState(false)
                }
            })
    }

    /**
     * Caches the full list and rebuilds the selected subset on every call. The counts decide which
     * of the two selection buttons is shown.
     */
    override fun setSelectionVisibility(allProductItems: List<RegularsProductItem>) {
        regularProductItems = allProductItems
        regularsBySelection = ArrayList()
        allProductItems
            .forEach {
                if (it.regularsItem.isSelected) {
                    regularsBySelection.add(it.regularsItem)
                }
            }
        when {
            // This is checked first, so an empty list (0 selected of 0) hides "select all" and
            // shows "clear all". With 3 items: 3 selected shows only clear, 0 shows only select,
            // and 1 or 2 show both.
            regularsBySelection.size == regularProductItems.size -> {
                requireView().findViewById<TextView>(
                    R.id.select_all_repurchase_regulars
                )
                    .visibility = View.GONE
                requireView().findViewById<TextView>(
                    R.id.clear_all_repurchase_regulars
                )
                    .visibility = View.VISIBLE
            }

            regularsBySelection.size == 0 -> {
                requireView().findViewById<TextView>(
                    R.id.select_all_repurchase_regulars
                )
                    .visibility = View.VISIBLE
                requireView().findViewById<TextView>(
                    R.id.clear_all_repurchase_regulars
                )
                    .visibility = View.GONE
            }

            regularsBySelection.isNotEmpty() && regularsBySelection.size < regularProductItems.size -> {
                requireView().findViewById<TextView>(
                    R.id.select_all_repurchase_regulars
                )
                    .visibility = View.VISIBLE
                requireView().findViewById<TextView>(
                    R.id.clear_all_repurchase_regulars
                )
                    .visibility = View.VISIBLE
            }
        }
    }

    private fun onRegularsUpdated(
        regularsProductItems: List<RegularsProductItem>,
        viewFragment: ViewRegularsFragment
    ) {
        requireView().findViewById<ProgressBar>(R.id.regulars_spinner).visibility = View.GONE
        // The fragment's root view must be a NestedScrollView, or this cast throws.
        val nestedScrollView = viewFragment.view as NestedScrollView

        // update the adapter on first load, after resume, or when the item count has changed
        if (shouldUpdateAdapterData or shouldUpdateAdapterDataOnResume or
            (regularsProductItems.size != adapter.items.size)
        ) {
            adapter.setAdapterItems(regularsProductItems.toMutableList())
            shouldUpdateAdapterDataOnResume = false
        }

        if (regularsProductItems.isEmpty()) {
            showEmptyState()
        } else {
            showPopulatedState()
        }
        // shouldUpdateAdapterData is still true only on the first emission, because it is cleared
        // below. So this jump to the bottom happens at most once per fragment instance, and only
        // when the adapter reports a decreased count.
        if (adapter.hasCountDecreased &&
            shouldUpdateAdapterData
        ) {
            // Force auto-scroll to bottom of screen
            nestedScrollView.smoothScrollTo(0, nestedScrollView.getBottom())
        }

        // Both flags are cleared after every emission. Later emissions with an unchanged size
        // leave the adapter as it is until onResume or the coupon observer sets the resume flag
        // again.
        shouldUpdateAdapterData = false
        shouldUpdateAdapterDataOnResume = false
        // Analytics are sent only when the activity was started with this extra, and then on every
        // list emission, not just the first.
        if (requireActivity().intent.getBooleanExtra(
                "isFromListOfLists",
                false
            )
        ) {
            handleAnalyticDataForViewEvent(
                regularsProductItems,
                getTotalItems(
                    regularsProductItems
                ),
                getBasketID()
            )
        }
    }

    private fun getTotalItems(inputList: List<RegularsProductItem>): Int {
        // Counts units, not rows: two items with quantities 2 and 3 give 5.
        return inputList.sumOf { it.regularsItem.quantityOnCollection }
    }

    private fun getBasketID(): String {
        return cartHelper.getBasketId(BasketType.FULFILLABLE).toString()
    }

    override fun onResume() {
        super.onResume()
        // Forces the next emission to rewrite the adapter, since data may have changed while the
        // fragment was paused.
        shouldUpdateAdapterDataOnResume = true
        val updateManager =
            taltelinContext
                .getComponent(UserStoreManagerComponent::class.java)
                as UserStoreManagerComponent
        val updatedShoppingContext = updateManager.currentShoppingContext
        // An invalid context is ignored, so the previous shoppingContext and its labels stay in
        // place.
        if (ShoppingContextUtils.isValid(updatedShoppingContext)) {
            shoppingContext = updatedShoppingContext
            setShoppingContextDetails(updatedShoppingContext)
        }
        setRepurchaseRegularOnBoarding()
        // Registered here and removed in onPause, so coupon changes are watched only while the
        // fragment is resumed.
        registerContentObserver()
    }

    override fun onPause() {
        super.onPause()
        // Pairs with addSourceForSyncObserving, which is started by afterSyncItem.
        viewModel.removeSourceForSyncObserving()
        unregisterContentObserver()
    }

    private fun setRepurchaseRegularOnBoarding() {
        if (StartOnboardingHelper.getRepurchaseOnBoarding(taltelinContext)) {
            requireView().findViewById<View>(
                R.id.onboarding_section
            ).visibility = View.GONE
            requireView().findViewById<View>(
                R.id.selection_header_divider
            ).visibility = View.GONE
        } else {
            requireView().findViewById<View>(
                R.id.onboarding_section
            ).visibility = View.VISIBLE
            requireView().findViewById<View>(
                R.id.selection_header_divider
            ).visibility = View.VISIBLE
        }
    }

    /**
     * Also reached from the adapter through onEmptyView when its last row is removed.
     */
    private fun showEmptyState() {
        requireView().findViewById<ProgressBar>(R.id.regulars_spinner).visibility = View.GONE
        requireView().findViewById<RelativeLayout>(
            R.id.repurchase_regulars_selection_header
        ).visibility = View.GONE
        requireView().findViewById<View>(
            R.id.empty_regualars_view
        ).visibility = View.VISIBLE
        requireView().findViewById<View>(
            R.id.view_regulars_divider
        ).visibility = View.GONE
        requireView().findViewById<RecyclerView>(
            R.id.build_collection_recyclerView
        ).visibility = View.GONE
    }

    private fun showPopulatedState() {
        // The header and divider are shown again here because showEmptyState hides them.
        showOrHideSelectionTab()
        reattachSwipeHelper()
        requireView().findViewById<RecyclerView>(
            R.id.build_collection_recyclerView
        ).visibility = View.VISIBLE
        requireView().findViewById<View>(
            R.id.empty_regualars_view
        ).visibility = View.GONE
    }

    private fun setShoppingContextDetails(currentShoppingContext: ShoppingContext) {
        // For home delivery, shows the last saved street address for the destination zip code, or
        // the zip code itself when none is saved. store_information_1 is left unchanged in that
        // case.
        if (currentShoppingContext.shipmentType == "HomeDelivery") {
            val previousAddress =
                DeliveryAddressPreferences.getPreviousAddress(
                    taltelinContext,
                    currentShoppingContext.location.destination.zipCode
                )
            requireView().findViewById<TextView>(
                R.id.store_information_2
            ).text =
                if (previousAddress != null) {
                    previousAddress.streetAddressLine1
                } else {
                    currentShoppingContext.location.destination.zipCode
                }
        } else {
            requireView().findViewById<TextView>(
                R.id.store_information_1
            ).text =
                getString(R.string.shopping_at)
            requireView().findViewById<TextView>(
                R.id.store_information_2
            ).text =
                (currentShoppingContext.location.destination.store.address as Address).streetAddress
        }
    }

    /**
     * Only elvetro and home delivery navigate. Any other shipment type, or a context that has
     * never been valid, makes the store row click do nothing.
     */
    private fun navigateBasedOnShoppingContext() {
        if (shoppingContext?.shipmentType == "ElveTro") {
            startActivity(
                StoreLocatorFragmentActivity.getIntentForHomeStoreIndicator(
                    context
                )
            )
        } else if (shoppingContext?.shipmentType == "HomeDelivery") {
            StartNavigateEvent(
                taltelinContext,
                "delivery address",
                "regulars suggestions",
                "app:products:regulars"
            ).post()
            startActivity(
                AddressManagementActivity.buildIntentToAddressList(
                    context,
                    false
                )
            )
        }
    }

    /**
     * Detaching first makes attach bind afresh. Attaching the same RecyclerView again without
     * detaching would not reset the helper's state after the list was hidden and shown.
     */
    private fun reattachSwipeHelper() {
        itemTouchHelper?.attachToRecyclerView(
            null
        )
        itemTouchHelper?.attachToRecyclerView(
            requireView().findViewById(R.id.build_collection_recyclerView)
        )
    }

    override fun onItemAction(cartQty: Int, position: Int, itemAction: ProductManager.ItemAction) {
        // A negative position means the holder is no longer bound to a row, so the action is
        // dropped.
        if (position > -1) {
            val regularsProductItem = adapter.viewModelForPosition(position)
            regularsProductItem?.let {
                viewModel.handleItemAction(
                    cartQty, it,
                    itemAction,
                    adapter.getItemPositionExcludingHeaders(position)
                )
            }
            // The adapter count changes for every valid position, even when viewModelForPosition
            // returned null and the view model got nothing.
            onItemCountChange(position, itemAction)
        }
    }

    override fun onItemPressed(position: Int) {
        val activity = requireActivity()
        // A missing row gives a null upc, which is still passed to the product detail intent.
        val upc = adapter.viewModelForPosition(position)?.regularsItem?.upc
        val intent = ProductDetailFragmentActivity.buildIntentForWeeklyCollection(
            activity,
            upc,
            shoppingContext,
            viewModel.getProductAnalytic(position),
            null
        )
        startActivity(intent)
    }

    override fun onCouponAnalyticsAction(
        position: Int,
        action: ProductCouponAnalyticAction
    ): CouponAnalytics? {
        val productViewModel = adapter.viewModelForPosition(position)
        return if (productViewModel != null) {
            viewModel.handleCouponAction(action, productViewModel.product, position)
        } else {
            null
        }
    }

    override fun onItemChecked(adapterPos: Int, checkboxState: Boolean) {
        val upc = adapter.viewModelForPosition(adapterPos)?.regularsItem?.upc
        if (upc != null) {
            viewModel.setRepurchaseRegularsChecked(upc, checkboxState)
        }
    }

    override fun onEmptyView() {
        showEmptyState()
    }

    /**
     * The view model gets the item before the adapter removes it. After deleteItemFromList the
     * same position would point at a different row or none.
     */
    override fun onItemDeleted(itemPosition: Int) {
        viewModel.removeRegularItem(
            adapter.viewModelForPosition(itemPosition),
            itemPosition
        )
        adapter.deleteItemFromList(itemPosition)
    }

    private fun unregisterContentObserver() {
        context?.contentResolver?.unregisterContentObserver(contentObserver)
    }

    private fun registerContentObserver() {
        context?.contentResolver?.registerContentObserver(
            CouponContentUri.CONTENT_URI_COUPON_DATABASE,
            true,
            contentObserver
        )
    }

    /**
     * A coupon database change marks the adapter for a full rewrite on the next regulars emission
     * and asks the view model to reload coupons. The Handler is created on the thread that builds
     * the fragment, so onChange is delivered there.
     */
    private val contentObserver = object : ContentObserver(Handler()) {
        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)
            // Without this flag the refreshed coupon data would arrive with the same item count
            // and would be ignored by onRegularsUpdated.
            shouldUpdateAdapterDataOnResume = true
            viewModel.couponLiveData.postValue(true)
        }
    }

    private fun setSelectionState(shouldSetSelected: Boolean) {
        // The adapter is updated directly so checkboxes change at once. The view model call
        // updates the stored selection.
        adapter.setAllRepurchaseRegularsChecked(shouldSetSelected)
        viewModel.setAllRepurchaseRegularsChecked(shouldSetSelected)
    }

    private fun showOrHideSelectionTab() {
        requireView().findViewById<RelativeLayout>(
            R.id.repurchase_regulars_selection_header
        ).visibility = View.VISIBLE
        requireView().findViewById<View>(
            R.id.view_regulars_divider
        ).visibility = View.VISIBLE
    }

    private fun onItemCountChange(position: Int, action: ProductManager.ItemAction) {
        when (action) {
            ProductManager.ItemAction.REGULARS_DECREMENT -> adapter.itemCountDecrease(position)
            ProductManager.ItemAction.REGULARS_INCREMENT -> adapter.itemCountIncrease(position)
            else -> {}
        }
    }
}
