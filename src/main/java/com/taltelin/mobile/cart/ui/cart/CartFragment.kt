package com.taltelin.mobile.cart.ui.cart

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.database.ContentObserver
import android.os.Bundle
import android.os.Handler
import android.print.PrintManager
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.accessibility.AccessibilityEventCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.snackbar.Snackbar
import com.taltelin.fragments.common.AbstractFragment
import com.taltelin.fragments.common.AlertDialogFragment
import com.taltelin.mobile.FeatureSet
import com.taltelin.mobile.R
import com.taltelin.mobile.addressmanagement.controller.AddressManagementActivity
import com.taltelin.mobile.addressmanagement.util.DeliveryAddressPreferences
import com.taltelin.mobile.analytics.events.cart.CartNavigateToStoreLocator
import com.taltelin.mobile.analytics.events.cart.CartSync
import com.taltelin.mobile.analytics.events.checkout.CheckoutAllowAllSubstitutesEvent
import com.taltelin.mobile.analytics.events.common.StartNavigateEvent
import com.taltelin.mobile.analytics.events.printing.PrintEvent
import com.taltelin.mobile.analyticsmanager.ErrorMessenger
import com.taltelin.mobile.analyticsmanager.HttpErrorEvent.ErrorEventConstants
import com.taltelin.mobile.androidjob.jobs.CartSyncJob
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.components.CartSwipeTouchCallback
import com.taltelin.mobile.cart.config.CartComponentProvider
import com.taltelin.mobile.cart.domain.CartItem
import com.taltelin.mobile.cart.domain.PriceChangeCart
import com.taltelin.mobile.cart.domain.SoftDeletedCartItem
import com.taltelin.mobile.cart.sort.CartSortActivity
import com.taltelin.mobile.cart.utils.CartUtils
import com.taltelin.mobile.checkout.domain.FulfillmentType
import com.taltelin.mobile.checkout.ui.pickupstoreselection.ClickListStoreSelectionActivity
import com.taltelin.mobile.configuration.ConfigurationClient
import com.taltelin.mobile.customer.profile.util.CustomerProfileUtil
import com.taltelin.mobile.digitalcoupons.domain.CouponContentUri
import com.taltelin.mobile.digitalcoupons.utils.CouponAnalytics
import com.taltelin.mobile.digitalcoupons.utils.ProductCouponAnalyticAction
import com.taltelin.mobile.printing.DefaultPrintItem
import com.taltelin.mobile.printing.PrintItem
import com.taltelin.mobile.printing.PrintItemAdapter
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic
import com.taltelin.mobile.productcatalog.productdetails.ui.ProductDetailFragmentActivity
import com.taltelin.mobile.service.ServiceResult
import com.taltelin.mobile.shoppinglist.domain.ItemSource
import com.taltelin.mobile.store.StoreManagerComponent
import com.taltelin.mobile.store.model.ShoppingContext
import com.taltelin.mobile.store.model.ShoppingContextType
import com.taltelin.mobile.store.utils.ShoppingContextUtils
import com.taltelin.mobile.util.app.Optional
import com.taltelin.mobile.util.app.StoreUtil

import java.math.BigDecimal
import java.util.ArrayList
import java.util.LinkedHashMap

import javax.inject.Inject

/**
 * Cart screen view: it renders the presenter's cart, handles swipe-to-delete with an undo
 * snackbar, and shows the store or delivery header. It must be hosted by an activity implementing
 * CartActivityContract, otherwise onAttach throws.
 */
class CartFragment : AbstractFragment(),
    SwipeRefreshLayout.OnRefreshListener,
    CartContract.View,
    CartSwipeTouchCallback.Listener,
    CartAdapter.AdapterHost,
    CheckoutAlertFragment.CheckoutAlertCallback {

    @Inject
    lateinit var cartPresenter: CartContract.Presenter

    private var cartSyncReceiver: BroadcastReceiver? = null

    private var cartActivityHost: CartActivityContract? = null
    private var adapter: CartAdapter? = null
    private var layoutManager: LinearLayoutManager? = null
    private var itemTouchHelper: ItemTouchHelper? = null
    private var emailMenuItem: MenuItem? = null
    private var removeAllMenuItem: MenuItem? = null
    private var sortAllMenuItem: MenuItem? = null
    private var shoppingContext: ShoppingContext? = null
    private var priceChangeCart: Optional<PriceChangeCart> = Optional.empty()
    private var deliveryEnabled = false
    private var shipToHomeEnabled = false
    private var snackBar: Snackbar? = null
    private var accessibilityManager: AccessibilityManager? = null
    private var snackBarList: MutableList<Snackbar> = arrayListOf()
    private var showCheckoutAlertFlag = false

    /**
     * Any change under the coupon database URI re-renders the cart, so coupon state on cart rows
     * stays current. It is registered only between onResume and onPause.
     */
    private val contentObserver: ContentObserver = object : ContentObserver(Handler()) {
        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)
            cartPresenter.displayCartItems(priceChangeCart)
        }
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // The host cast is checked here rather than at each use, so a wrong host fails immediately
        // on attach.
        if (context is CartActivityContract) {
            cartActivityHost = context
        } else {
            throw RuntimeException("CartFragment's host needs to have the CartActivityHost interface")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        CartComponentProvider.component.inject(this)
        taltelinContext.getComponent(StoreManagerComponent::class.java).let { storeManagerComponent ->
            shoppingContext = storeManagerComponent.currentShoppingContext
        }
        // The result is read with ?.isEnabled, so accessibility announcements are skipped whenever
        // the manager is absent.
        accessibilityManager = activity?.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        // Delivery needs both the bootstrap feature and the current store reporting service "0E".
        // A null store or location makes this false.
        deliveryEnabled =
            ConfigurationClient.isBootstrapFeatureEnabled(
                taltelinContext,
                BootstrapFeatureWrapper.BootstrapFeature.CLICK_LIST_HOME_DELIVERY
            ) &&
            shoppingContext?.location?.destination?.store?.isServiceAvailable(
                "0E"
            ) == true
        shipToHomeEnabled =
            ConfigurationClient.isFeatureToggleEnabled(
                taltelinContext,
                FeatureSet.FeatureToggle.FEATURE_TOGGLE_SHIP_TO_HOME
            )
        // The adapter is created once per fragment instance, not per view, so cart data survives
        // view recreation. priceChangeCart here is whatever build() set before onCreate.
        adapter = CartAdapter(
            taltelinContext,
            this, // adapter host
            shoppingContext,
            BigDecimal(35.0),
            priceChangeCart
        )
        layoutManager = LinearLayoutManager(context)

        // Sync results arrive as broadcasts. The receiver is only registered while resumed
        // (onResume/onPause), so results delivered while paused are not seen here.
        cartSyncReceiver =
            object : BroadcastReceiver() {
                override fun onReceive(
                    context: Context,
                    intent: Intent
                ) {
                    processSyncReceived(intent)
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.cart_layout, container, false)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.recyclerview).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.recyclerview).layoutManager = layoutManager
        // Change animations are off so rows updated in place do not flicker.
        requireView().findViewById<RecyclerView>(R.id.recyclerview).itemAnimator =
            DefaultItemAnimator().apply { supportsChangeAnimations = false }
        itemTouchHelper = ItemTouchHelper(CartSwipeTouchCallback(this))
        itemTouchHelper?.attachToRecyclerView(requireView().findViewById(R.id.recyclerview))
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener(this)
        requireView().findViewById<View>(R.id.store_row).setOnClickListener {
            shoppingContextTapped()
        }
        // The saved state overrides the toggle. Once the alert is closed, it stays hidden across
        // recreation even if the toggle is on.
        showCheckoutAlertFlag = CheckoutAlertUtil.isCheckoutAlertToggleEnabled(taltelinContext)
        savedInstanceState?.let {
            showCheckoutAlertFlag = savedInstanceState.getBoolean("EXTRA_SHOW_CHECKOUT_ALERT", false)
        }
        if (showCheckoutAlertFlag) {
            showCheckoutAlert()
        } else {
            hideCheckoutAlert()
        }

        // A sync is started on every view creation. onResume then only schedules pending syncs.
        CartSyncJob.startCartSync()
    }

    override fun onStart() {
        super.onStart()
        adapter?.updatePriceChangeInfo(priceChangeCart)
    }

    override fun onResume() {
        super.onResume()
        registerContentObserver()
        CartSyncJob.registerCartSyncReceiver(context, cartSyncReceiver)
        CartSyncJob.schedulePendingCartSync()

        // The shopping context is re-read on every resume because it may have changed while
        // another screen was shown. An invalid context leaves the presenter unattached for this
        // resume.
        taltelinContext.getComponent(StoreManagerComponent::class.java)
            .let { storeManagerComponent ->
                storeManagerComponent.currentShoppingContext.let { shoppingContext ->
                    if (ShoppingContextUtils.isValid(shoppingContext)) {
                        this.shoppingContext = shoppingContext
                        adapter?.updateStore(shoppingContext)
                        val analyticsPageName = arguments?.getString(EXTRA_ANALYTICS_PAGE_NAME)
                        val analyticsComponentName = arguments?.getString(
                            EXTRA_ANALYTICS_COMPONENT_NAME
                        )
                        // attachView runs on every resume with the latest context and price-change
                        // data. onViewDestroyed is the matching detach.
                        cartPresenter.attachView(
                            this,
                            shoppingContext,
                            priceChangeCart,
                            analyticsPageName,
                            analyticsComponentName
                        )
                        cartPresenter.updateShoppingContext(shoppingContext)
                        setShoppingContext(shoppingContext)
                    }
                }
            }
        configureHostView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("EXTRA_SHOW_CHECKOUT_ALERT", showCheckoutAlertFlag)
    }

    override fun onPause() {
        super.onPause()
        unregisterContentObserver()
        CartSyncJob.unregisterCartSyncReceiver(context, cartSyncReceiver)
    }

    private fun registerContentObserver() {
        context?.contentResolver?.registerContentObserver(
            CouponContentUri.CONTENT_URI_COUPON_DATABASE,
            true,
            contentObserver
        )
    }

    private fun unregisterContentObserver() {
        context?.contentResolver?.unregisterContentObserver(contentObserver)
    }

    override fun onStop() {
        super.onStop()
        // Price-change info is cleared once the screen stops, so it is shown only the first time
        // after build(). A later start passes an empty Optional to the adapter.
        priceChangeCart = Optional.empty()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        cartPresenter.onViewDestroyed()
    }

    override fun onDetach() {
        super.onDetach()
        cartActivityHost = null
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(
        menu: Menu?,
        inflater: MenuInflater?
    ) {
        inflater?.inflate(R.menu.cart_menu, menu)
        emailMenuItem = menu?.findItem(R.id.shareCart)
        removeAllMenuItem = menu?.findItem(R.id.cart_remove_all_items)
        sortAllMenuItem = menu?.findItem(R.id.cart_sort_all_items)
        // All three menu items share one enabled state taken from the presenter.
        cartPresenter.getMenuOptionVisibility().let { enable ->
            enableSortAllMenu(enable)
            enableRemoveAllItems(enable)
            enableShare(enable)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.shareCart -> {
                cartPresenter.shareCartTapped()
                true
            }
            R.id.printCart -> {
                cartPresenter.printCartTapped()
                true
            }
            R.id.cart_remove_all_items -> {
                cartPresenter.removeAllItemsPressed()
                true
            }
            R.id.cart_sort_all_items -> {
                cartPresenter.sortTapped()
                true
            }
            // A manual refresh posts analytics, shows the spinner, and then syncs. The spinner is
            // stopped by update(), showEmptyView() or the sync receiver.
            R.id.refresh -> {
                CartSync(taltelinContext).post()
                showRefresh()
                cartPresenter.syncCartItems()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    fun configureHostView() {
        cartActivityHost?.let { contract ->
            contract.displaySearchBar(true)
            adapter?.let { cartAdapter ->
                if (cartAdapter.cartItems?.isEmpty() == true) {
                    contract.enableCheckoutButton(false)
                }
            }
        }
    }

    override fun onRefresh() {
        if (snackBar != null) {
            snackBar?.dismiss()
        }
        cartPresenter.syncCartItems()
    }

    override fun showSortOptions(basketId: String) {
        context?.let {
            startActivityForResult(CartSortActivity.buildIntent(it, basketId), SORT_RESULT)
        }
    }

    override fun setCheckoutButtonText(hasLoyaltyCard: Boolean) {
        cartActivityHost?.setCheckoutButtonText(hasLoyaltyCard)
    }

    override fun update(map: Map<String, ArrayList<CartItem>>) {
        showItemsView()
        adapter?.updateData(map)
        stopRefresh()
    }

    /**
     * Detaching and reattaching resets ItemTouchHelper's swipe state, so a row swiped earlier does
     * not stay in its swiped position after new data arrives.
     */
    private fun reattachSwipeHelper() {
        if (itemTouchHelper != null) {
            itemTouchHelper?.attachToRecyclerView(null)
            itemTouchHelper?.attachToRecyclerView(requireView().findViewById(R.id.recyclerview))
        }
    }

    override fun showItemsView() {
        reattachSwipeHelper()
        requireView().findViewById<RecyclerView>(R.id.recyclerview)?.visibility =
            View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.cart_empty_view)?.visibility =
            View.GONE
    }

    override fun showEmptyView() {
        // The adapter is cleared as well as hidden, so cartItems reports empty for later
        // share, print and checkout checks.
        adapter?.updateData(LinkedHashMap())
        requireView().findViewById<RecyclerView>(R.id.recyclerview)?.visibility =
            View.GONE
        requireView().findViewById<LinearLayout>(R.id.cart_empty_view)?.visibility =
            View.VISIBLE
        // When the store has no street address, the content description becomes null.
        requireView().findViewById<LinearLayout>(R.id.cart_empty_view)?.contentDescription =
            shoppingContext?.location?.destination?.store?.address?.streetAddress?.let {
                String.format(
                    getString(R.string.store_content_description),
                    it
                )
            }
        stopRefresh()
    }

    private fun stopRefresh() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.let { refreshLayout ->
            if (refreshLayout.isRefreshing) {
                setRefreshing(false)
            }
        }
    }

    private fun showRefresh() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.let { refreshLayout ->
            if (!refreshLayout.isRefreshing) {
                setRefreshing(true)
            }
        }
    }

    override fun updateBottomBarDetails(
        itemCount: Int,
        runningTotal: String
    ) {
        cartActivityHost?.setBottomBarTotals(itemCount, runningTotal)
    }

    override fun shareCart(
        sortOption: String,
        basketId: String
    ) {
        context?.let { context ->
            try {
                val items: MutableList<CartItem> = adapter?.cartItems ?: arrayListOf()
                CartShareIntentFactory(
                    taltelinContext,
                    CartUtils.buildHtmlForEmailShare(
                        taltelinContext,
                        items,
                        sortOption,
                        ConfigurationClient.isBootstrapFeatureEnabled(
                            taltelinContext,
                            BootstrapFeatureWrapper.BootstrapFeature.AISLE_LOCATIONS_FEATURE_ID
                        )
                    ).toString(),
                    getString(R.string.shopping_list_share_intent_title),
                    CartUtils.getSubjectLine(taltelinContext),
                    basketId,
                    items
                )
                    .createIntent(context)
                    .also { intent ->
                        startActivity(intent)
                    }
            } catch (e: ActivityNotFoundException) {
                view?.let {
                    Snackbar.make(it, R.string.error_no_sharable_client, Snackbar.LENGTH_LONG).show()
                }
            }
        }
    }

    override fun printCart(
        sortOption: String,
        basketId: String
    ) {
        context?.let { context ->
            val printManager =
                context.getSystemService(Context.PRINT_SERVICE) as PrintManager
            val printItems: MutableList<PrintItem> = ArrayList()
            // map is used only for its side effect of adding each cart item to printItems. An
            // empty cart still produces a print job with no items.
            adapter?.cartItems?.map { cartItem ->
                printItems.add(
                    DefaultPrintItem(
                        cartItem.title,
                        cartItem.primaryAisleDescription,
                        cartItem.cartQuantity,
                        false
                    )
                )
            }
            val jobName = getString(R.string.cart_navigation)
            printManager.print(
                jobName,
                PrintItemAdapter(
                    taltelinContext,
                    context,
                    jobName,
                    printItems
                ),
                null
            )
            PrintEvent(taltelinContext, "cart", "app:shopping:cart").post()
        } ?: view?.let {
            Snackbar.make(it, R.string.error_no_print_client, Snackbar.LENGTH_LONG).show()
        }
    }

    override fun enableShare(show: Boolean) {
        emailMenuItem?.isEnabled = show
    }

    override fun enableSortAllMenu(show: Boolean) {
        sortAllMenuItem?.isEnabled = show
    }

    override fun onCouponAnalyticsAction(
        cartProduct: CartItem,
        position: Int,
        action: ProductCouponAnalyticAction
    ): CouponAnalytics {
        return action.sendAnalyticEvent(
            position,
            "cart",
            cartProduct,
            ProductAnalytic.Builder()
                .withItemPosition(position)
                .withFeatureName("cart").withBasketId(basketId)
                .withBasketType(BasketType.FULFILLABLE)
                .withItemSource(ItemSource.ItemCatalog.toString()).build(),
            "app:shopping:cart",
            taltelinContext
        )
    }

    override fun enableRemoveAllItems(show: Boolean) {
        removeAllMenuItem?.isEnabled = show
    }

    override fun setShoppingContext(shoppingContext: ShoppingContext) {
        if (!ShoppingContextUtils.isValid(shoppingContext)) {
            return
        }
        shoppingContext.location.destination.let { destination ->
            when (shoppingContext.shipmentType) {
                FulfillmentType.ELVETRO.toString() -> {
                    requireView().findViewById<TextView>(R.id.store_information_1)?.let { shoppingLabel ->
                        shoppingLabel.text = getString(R.string.cart_store_shopping_line)
                    }

                    requireView().findViewById<TextView>(R.id.store_information_2)?.let { storeAddress ->
                        storeAddress.text = destination.store.address.streetAddress
                    }

                    requireView().findViewById<TextView>(R.id.store_vanity_name)?.let { storeTitle ->
                        storeTitle.text = StoreUtil.getStoreTitle(destination)
                    }
                }
                FulfillmentType.HOME_DELIVERY.toString() -> {
                    // Delivery
                    requireView().findViewById<TextView>(R.id.store_information_1)?.let { shoppingLabel ->
                        shoppingLabel.text = getString(R.string.cart_store_delivery_line)
                    }

                    // Delivery Address
                    val currentDeliveryAddress = DeliveryAddressPreferences.getPreviousAddress(taltelinContext, destination.zipCode)

                    // The saved address is used only if its ZIP matches the delivery ZIP.
                    // Otherwise the ZIP alone is shown.
                    if (currentDeliveryAddress != null && currentDeliveryAddress.zipCode == shoppingContext.location.destination.zipCode) {
                        requireView().findViewById<TextView>(R.id.store_information_2)?.let { storeAddress ->
                            storeAddress.text = DeliveryAddressPreferences.getPreviousAddress(
                                taltelinContext,
                                shoppingContext.location.destination.zipCode
                            )?.streetAddressLine1
                        }
                    } else {
                        requireView().findViewById<TextView>(R.id.store_information_2)?.let { storeAddress ->
                            storeAddress.text = shoppingContext.location.destination.zipCode
                        }
                    }

                    // hide the store title for delivery
                    requireView().findViewById<TextView>(R.id.store_vanity_name)?.let {
                        // The title is hidden for delivery but never made visible again in the
                        // elvetro branch, so switching back within the same view keeps it hidden.
                        it.visibility = View.GONE
                    }
                }
                else -> {}
            }
        }
    }

    override fun showConfirmRemoveAllItems() {
        AlertDialog.Builder(context).apply {
            setTitle(R.string.cart_remove_all_title)
            setMessage(R.string.cart_remove_all_text)
            setCancelable(false)
            setPositiveButton(R.string.cart_remove_confirm) { _, _ ->
                cartPresenter.removeAllItemsConfirmed()
            }
            setNegativeButton(R.string.shopping_list_remove_cancel, null)
            create().show()
        }
    }

    override fun shoppingContextTapped() {
        cartPresenter.syncCartItems()
        // DELIVERY and SHIP open address management. Any other type, including a null context,
        // opens store selection and expects a result.
        this.shoppingContext?.shipmentType.let { shipmentType ->
            when (shipmentType) {
                ShoppingContextType.DELIVERY.value,
                ShoppingContextType.SHIP.value
                -> {
                    StartNavigateEvent(
                        taltelinContext,
                        "delivery address",
                        "cart",
                        "app:shopping:cart"
                    ).post()
                    startActivity(
                        AddressManagementActivity.buildIntentToAddressList(context, false)
                    )
                }
                else -> {
                    CartNavigateToStoreLocator(taltelinContext).post()
                    startActivityForResult(
                        ClickListStoreSelectionActivity.buildIntent(
                            context,
                            true
                        ),
                        REQUEST_CODE_SELECT_NEW_STORE
                    )
                }
            }
        }
    }

    override fun showItemDetails(
        cartItem: CartItem,
        adapterPos: Int
    ) {
        val analyticProduct =
            ProductAnalytic.Builder()
                .withItemPosition(adapterPos)
                .withFeatureName("cart")
                .withBasketId(basketId)
                .withBasketType(BasketType.FULFILLABLE)
                .withItemSource(ItemSource.ItemCatalog.toString())
                .build()

        activity?.let {
            ProductDetailFragmentActivity.launchFromCartFlow(
                it,
                cartItem.upc,
                cartItem.itemFulfillment,
                analyticProduct
            )
        }
    }

    override fun onSpecialInstructionsTextChanged(cartItem: CartItem) {
        cartPresenter.onSpecialInstructionsChanged(cartItem)
    }

    override fun showCartItemDetails(cartItem: CartItem) {
    }

    override fun onItemActionClicked(
        item: CartItem,
        position: Int
    ) {
        adapter?.let { cartAdapter ->

            val itemPos = cartAdapter.getItemPositionExcludingHeaders(position)

            val analytic =
                ProductAnalytic.Builder()
                    .withItemPosition(itemPos)
                    .withFeatureName("cart")
                    .withBasketId(basketId)
                    .withBasketType(BasketType.FULFILLABLE)
                    .withItemSource(analyticsFeatureName)
                    .withPageName(analyticsPageName)
                    .build()

            cartPresenter.onItemChanged(item, analytic, cartAdapter.cartItems, position)
        }
    }

    override fun onItemChangeFulfillment(item: CartItem) {
        cartPresenter.changeFulfillment(item)
    }

    override fun enableCheckoutButton(enable: Boolean) {
        cartActivityHost?.enableCheckoutButton(enable)
    }

    override fun onUndoSoftRemove(softDelete: SoftDeletedCartItem) {
        adapter?.let { cartAdapter ->
            cartAdapter.addItemBack(softDelete)
            cartPresenter.calculateRunningTotal(cartAdapter.cartItems)
        }
    }

    override fun onItemDeleted(position: Int) {
        adapter?.let { cartAdapter ->
            val cartItem = cartAdapter.removeItem(position)
            cartPresenter.onSoftRemoveCartItem(
                cartItem,
                cartAdapter.cartItems
            )
        }
    }

    override fun setRefreshEnabled(enabled: Boolean) {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.let { refreshView ->
            refreshView.isEnabled = enabled
        }
    }

    private fun setRefreshing(enabled: Boolean) {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.let { refreshView ->
            refreshView.isRefreshing = enabled
        }
    }

    override fun onAllowSubstitutionsClicked(cartItem: CartItem) {
        cartPresenter.onAllowSubstitutionsClicked(cartItem)
    }

    override fun allowAllSubstitutionsClicked(isAllowAllSubsChecked: Boolean) {
        CheckoutAllowAllSubstitutesEvent(
            taltelinContext,
            isAllowAllSubsChecked,
            "cart",
            "app:shopping:cart"
        ).post()
    }

    override fun showFreeShippingDialog() {
        fragmentManager?.let { fm ->
            AlertDialogFragment.alertDialogFragment(
                getString(R.string.sth_disclaimer_button),
                String.format(
                    getString(R.string.sth_disclaimer_body),
                    35.0
                )
            )
                .withTitle(getString(R.string.sth_disclaimer_title))
                .build().show(fm, "AlertDialogWithListener")
        }
    }

    override fun allowSubstitutionsInfoClicked() {
        AlertDialogFragment.alertDialogFragment(
            getString(R.string.common_ok_got_it),
            getString(R.string.allow_subs_instructions)
        ).build().show(fragmentManager, "AlertDialogNoListener")
    }

    override fun showSnackBarForRemove(softDelete: SoftDeletedCartItem) {

        view?.also { contextView ->

            Snackbar.make(
                contextView,
                resources.getText(R.string.cart_undo_remove_snackbar_text),
                Snackbar.LENGTH_LONG
            ).run {
                setActionTextColor(
                    ContextCompat.getColor(this@CartFragment.context!!, R.color.navigationCircleNotification)
                )
                    .setAction(
                        R.string.cart_undo_delete_snackbar_undo
                    ) {
                        cartPresenter.onUndoSoftRemove(softDelete)
                    }
                // Each shown snackbar disables checkout and joins snackBarList. Checkout is
                // re-enabled only after the last pending removal is dismissed and the cart is not
                // empty.
                setCallback(
                    object : Snackbar.Callback() {
                        override fun onShown(sb: Snackbar?) {
                            super.onShown(sb)
                            cartActivityHost?.let { host ->
                                host.enableCheckoutButton(false)
                            }
                            sb?.let { snackbar -> snackBarList.add(snackbar) }
                        }

                        override fun onDismissed(
                            snackbar: Snackbar?,
                            event: Int
                        ) {
                            super.onDismissed(snackbar, event)
                            // Pressing undo dismisses with DISMISS_EVENT_ACTION, which skips the
                            // permanent delete; every dismissal leaves snackBarList.
                            if (event != DISMISS_EVENT_ACTION) {
                                cartPresenter.onPermanentRemove(
                                    softDelete.cartItem,
                                    softDelete.adapterPosition
                                )
                            }
                            snackBarList.remove(snackbar)
                            val emptyView = this@CartFragment.view?.findViewById<LinearLayout>(R.id.cart_empty_view)
                            // `and` is a non-short-circuit Boolean AND; both sides are
                            // evaluated.
                            if ((emptyView?.visibility != View.VISIBLE) and snackBarList.isEmpty()) {
                                cartActivityHost?.let { host ->
                                    host.enableCheckoutButton(true)
                                }
                            }
                        }
                    }
                )
                show()
            }

            // snackBar is never assigned in this class, so this returns immediately while it is
            // null.
            doAccessibilityForSnackBarIfNeeded()
        }
    }

    companion object {
        const val EXTRA_ANALYTICS_PAGE_NAME = "EXTRA_ANALYTICS_PAGE_NAME"
        const val EXTRA_ANALYTICS_COMPONENT_NAME = "EXTRA_ANALYTICS_COMPONENT_NAME"
        var FRAGMENT_TAG = "CartFragment"
            private set
        /**
         * This request code must differ from REQUEST_CODE_SELECT_NEW_STORE (1) so onActivityResult
         * can tell the two results apart.
         */
        private var SORT_RESULT = 1000
        var REQUEST_CODE_SELECT_NEW_STORE = 1
            private set
        val RESULT_CODE_NEW_STORE_SELECTED = 0

        fun build(
            priceChangeCart: Optional<PriceChangeCart>,
            analyticsPageName: String?,
            analyticsComponentName: String?
        ): CartFragment = CartFragment().apply {
            // priceChangeCart is set on the instance, not in arguments, so it does not survive
            // recreation. After recreation it is empty.
            this.priceChangeCart = priceChangeCart
            arguments = Bundle().apply {
                putString(EXTRA_ANALYTICS_PAGE_NAME, analyticsPageName)
                putString(EXTRA_ANALYTICS_COMPONENT_NAME, analyticsComponentName)
            }
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == SORT_RESULT) {
            cartPresenter.displayCartItems(priceChangeCart)
        } else if (requestCode == REQUEST_CODE_SELECT_NEW_STORE && resultCode == RESULT_CODE_NEW_STORE_SELECTED) {
            adapter?.notifyDataSetChanged()
            cartPresenter.syncCartItems()
            if (CustomerProfileUtil.isAuthenticatedWithShopperCard(taltelinContext)) {
                cartActivityHost?.displayContinueShoppingDialog()
            }
        }
    }

    val allItems: MutableList<CartItem>
        get() = adapter?.cartItems ?: arrayListOf()

    val basketId: String
        get() = cartPresenter.getBasketId()

    private fun processSyncReceived(intent: Intent) {
        // A broadcast with any other action throws IllegalArgumentException from the receiver.
        require("com.taltelin.mobile.shoppinglist.SYNC_COMPLETE" == intent.action) {
            CartFragment::class.java.name +
                " should only receive intents with the action " +
                "com.taltelin.mobile.shoppinglist.SYNC_COMPLETE"
        }

        // The cast to ServiceResult throws if the extra is missing or of another type. Results
        // other than SUCCESS and FAIL are ignored and leave the spinner running.
        when (intent.getSerializableExtra("com.taltelin.mobile.service.SERVICE_RESULT") as ServiceResult) {
            ServiceResult.SUCCESS -> {
                cartPresenter.displayCartItems(priceChangeCart)
                // After a successful sync, any further pending sync is scheduled.
                CartSyncJob.schedulePendingCartSync()
                stopRefresh()
            }
            ServiceResult.FAIL -> {
                intent.getStringExtra("ERROR").let { errorMessage ->
                    ErrorMessenger.from(taltelinContext)
                        .showToast(
                            requireContext(),
                            errorMessage,
                            "cart",
                            "app:shopping:cart",
                            ErrorEventConstants.CART
                        )
                }
                stopRefresh()
            }
            else -> {
            }
        }
    }

    private fun isAccessibilityModeEnabled(): Boolean {
        return accessibilityManager?.isEnabled ?: false
    }

    private fun doAccessibilityForSnackBarIfNeeded() {
        if (snackBar == null) {
            return
        }
        if (isAccessibilityModeEnabled()) {
            val event = AccessibilityEvent.obtain(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT))
            event.text.add(resources.getText(R.string.cart_undo_remove_snackbar_text))
            event.isEnabled = true
            event.className = event.javaClass.name
            event.packageName = activity?.packageName
            AccessibilityEventCompat.asRecord(event).setSource(snackBar?.view)
            accessibilityManager?.sendAccessibilityEvent(event)
        }
    }

    private fun showCheckoutAlert() {
        val checkoutAlertFragment: CheckoutAlertFragment = CheckoutAlertFragment.checkoutAlertBuilder(
            true,
            true
        )
        val fragmentManager: FragmentManager = childFragmentManager
        val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction
            .add(R.id.checkout_alert_fragment, checkoutAlertFragment, "CHECKOUT_ALERT_TAG")
            .commit()
        // The container is shown right away, while the child fragment itself is added
        // asynchronously by commit().
        requireView().findViewById<FrameLayout>(R.id.checkout_alert_fragment).visibility = View.VISIBLE
        showCheckoutAlertFlag = true
    }

    private fun hideCheckoutAlert() {
        val fragmentManager: FragmentManager = childFragmentManager
        val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
        val checkoutAlertFragment: Fragment? =
            childFragmentManager.findFragmentByTag("CHECKOUT_ALERT_TAG")
        // When the alert was never added, only the container is hidden.
        if (checkoutAlertFragment != null) {
            fragmentTransaction.remove(checkoutAlertFragment).commit()
        }
        requireView().findViewById<FrameLayout>(R.id.checkout_alert_fragment).visibility = View.GONE
        showCheckoutAlertFlag = false
    }

    override fun onCheckoutAlertClose() {
        hideCheckoutAlert()
    }

    override fun getAnalyticsFeatureName(): String? = null

    override fun getAnalyticsPageName(): String? = "app:shopping:cart"
}
