package com.taltelin.mobile.modalitycart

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
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.accessibility.AccessibilityEventCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.taltelin.design.extensions.visible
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
import com.taltelin.mobile.cart.domain.CartItem
import com.taltelin.mobile.cart.domain.PriceChangeCart
import com.taltelin.mobile.cart.domain.SoftDeletedCartItem
import com.taltelin.mobile.cart.sort.CartSortActivity
import com.taltelin.mobile.cart.ui.cart.CartActivityContract
import com.taltelin.mobile.cart.ui.cart.CartShareIntentFactory
import com.taltelin.mobile.cart.ui.cart.CheckoutAlertFragment
import com.taltelin.mobile.cart.ui.cart.CheckoutAlertUtil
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
import com.taltelin.mobile.store.model.Address
import com.taltelin.mobile.store.model.ShoppingContext
import com.taltelin.mobile.store.model.ShoppingLocation
import com.taltelin.mobile.store.model.ShoppingLocationDetails
import com.taltelin.mobile.store.utils.ShoppingContextUtils
import com.taltelin.mobile.util.app.Optional
import com.taltelin.mobile.util.app.StoreUtil

import java.util.ArrayList

import javax.inject.Inject

/**
 * Cart UI showing the cart items for the current modality.
 *
 * @property cartPresenter The presenter that will respond to UI interactions and prepare the data for display.
 *
 */
@Suppress("LargeClass")
class ModalityCartFragment : AbstractFragment(), SwipeRefreshLayout.OnRefreshListener, ModalityCartContract.View,
    CartSwipeTouchCallback.Listener, ModalityCartAdapter.ModalityAdapterHost, CheckoutAlertFragment.CheckoutAlertCallback {
    private lateinit var shoppingContext: ShoppingContext
    private lateinit var adapter: ModalityCartAdapter
    private lateinit var cartSyncReceiver: BroadcastReceiver
    private var deliveryEnabled: Boolean = false
    private var shipToHomeEnabled: Boolean = false
    private var snackBar: Snackbar? = null
    private lateinit var itemTouchHelper: ItemTouchHelper

    private var emailMenuItem: MenuItem? = null
    private var removeAllMenuItem: MenuItem? = null
    private var sortAllMenuItem: MenuItem? = null

    @Inject
    lateinit var cartPresenter: ModalityCartContract.Presenter

    private var cartActivityHost: CartActivityContract? = null

    private var showCheckoutAlertFlag = false

    private var priceChangeCart: Optional<PriceChangeCart> = Optional.empty()

    private var accessibilityManager: AccessibilityManager? = null

    private var snackBarList: MutableList<Snackbar> = mutableListOf()

    private val contentObserver: ContentObserver = object : ContentObserver(Handler()) {
        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)
            // Any change under the coupon database URI, including its descendants, redisplays the
            // cart using the current price-change data.
            cartPresenter.displayCartItems(priceChangeCart)
        }
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // The host activity must implement CartActivityContract. Attaching to any other host fails
        // at once instead of failing later on a null host.
        if (context is CartActivityContract) {
            cartActivityHost = context
        } else {
            throw RuntimeException("CartFragment's host needs to have the CartActivityHost interface")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        // this fragment needs to know the current shopping context.
        shoppingContext =
            taltelinContext.getComponent(StoreManagerComponent::class.java).currentShoppingContext

        // The cast is non-null, so this throws if the activity is absent or returns no service.
        accessibilityManager = activity?.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager

        // Delivery requires both the bootstrap feature and the store service. A missing location,
        // destination or store counts as false.
        deliveryEnabled = ConfigurationClient.isBootstrapFeatureEnabled(
            taltelinContext,
            BootstrapFeatureWrapper.BootstrapFeature.CLICK_LIST_HOME_DELIVERY
        ) && shoppingContext.location?.destination?.store?.isServiceAvailable("0E") ?: false

        shipToHomeEnabled = ConfigurationClient.isFeatureToggleEnabled(
            taltelinContext,
            FeatureSet.FeatureToggle.FEATURE_TOGGLE_SHIP_TO_HOME
        )

        adapter = ModalityCartAdapter(
            taltelinContext = taltelinContext,
            adapterHost = this,
            shoppingContext = shoppingContext,
            priceChangeCart = priceChangeCart
        )

        cartSyncReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                processSyncReceived(intent)
            }
        }
    }

    override fun getAnalyticsPageName(): String? {
        return "app:shopping:cart"
    }

    override fun getAnalyticsFeatureName(): String? {
        return null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_modality_cart, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.modality_cart_recyclerview).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.modality_cart_recyclerview).itemAnimator =
            DefaultItemAnimator().apply {
                // Change animations are off so that rebinding an item updates it in place instead
                // of cross-fading.
                supportsChangeAnimations = false
            }

        itemTouchHelper = ItemTouchHelper(CartSwipeTouchCallback(this))
        itemTouchHelper.attachToRecyclerView(requireView().findViewById(R.id.modality_cart_recyclerview))

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.setOnRefreshListener(this)

        showCheckoutAlertFlag = CheckoutAlertUtil.isCheckoutAlertToggleEnabled(taltelinContext)
        // A saved state wins over the toggle. An alert the user closed stays closed after
        // recreation, and one that was showing is shown again.
        savedInstanceState?.let {
            showCheckoutAlertFlag = it.getBoolean(EXTRA_SHOW_CHECKOUT_ALERT, false)
        }

        if (showCheckoutAlertFlag) {
            showCheckoutAlert()
        } else {
            hideCheckoutAlert()
        }

        // A cart sync is started each time the view is created; its result arrives through
        // cartSyncReceiver.
        CartSyncJob.startCartSync()
    }

    override fun onStart() {
        super.onStart()
        // On the first start this carries whatever build() supplied. After a stop it is always
        // empty, because onStop clears it.
        adapter.updatePriceChangeInfo(priceChangeCart)
    }

    override fun onResume() {
        super.onResume()

        // set up our receivers
        registerContentObserver()
        // Receivers are registered in onResume and released in onPause, so a sync result or coupon
        // change is handled only while the fragment is resumed.
        CartSyncJob.registerCartSyncReceiver(context, cartSyncReceiver)
        CartSyncJob.schedulePendingCartSync()

        // The shopping context is read again on every resume, because it can change while the
        // fragment is in the background. The presenter is attached only when the context is valid.
        val shoppingContext =
            taltelinContext.getComponent(StoreManagerComponent::class.java).currentShoppingContext
        if (ShoppingContextUtils.isValid(shoppingContext)) {
            this.shoppingContext = shoppingContext
            adapter.updateStore(shoppingContext)

            val analyticsPageName = arguments?.getString(EXTRA_ANALYTICS_PAGE_NAME)
            val analyticsComponentName = arguments?.getString(EXTRA_ANALYTICS_COMPONENT_NAME)
            cartPresenter.attachView(
                view = this,
                shoppingContext = shoppingContext,
                priceChangeCart = priceChangeCart,
                analyticsPageName = analyticsPageName,
                analyticsComponentName = analyticsComponentName
            )
            cartPresenter.updateShoppingContext(shoppingContext)

            setShoppingContext(shoppingContext)
        }

        configureHostView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(EXTRA_SHOW_CHECKOUT_ALERT, showCheckoutAlertFlag)
    }

    override fun onPause() {
        super.onPause()
        unregisterContentObserver()
        // make sure we remove this listener when we stop
        CartSyncJob.unregisterCartSyncReceiver(context, cartSyncReceiver)
    }

    private fun registerContentObserver() {
        context?.let {
            it.contentResolver?.registerContentObserver(CouponContentUri.CONTENT_URI_COUPON_DATABASE, true, contentObserver)
        }
    }

    private fun unregisterContentObserver() {
        context?.let {
            it.contentResolver?.unregisterContentObserver(contentObserver)
        }
    }

    override fun onStop() {
        super.onStop()
        // Price-change data is dropped on every stop. After the first start, any later onStart,
        // content-observer refresh or sync result displays the cart with an empty Optional.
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

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        inflater?.inflate(R.menu.cart_menu, menu)
        emailMenuItem = menu?.findItem(R.id.shareCart)
        removeAllMenuItem = menu?.findItem(R.id.cart_remove_all_items)
        sortAllMenuItem = menu?.findItem(R.id.cart_sort_all_items)
        // One presenter flag controls the sort, remove-all and share items together.
        val enableSortRemove = cartPresenter.menuOptionVisibility
        enableSortAllMenu(enableSortRemove)
        enableRemoveAllItems(enableSortRemove)
        enableShare(enableSortRemove)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.cart_sort_all_items -> {
                cartPresenter.sortTapped()
                return true
            }
            R.id.cart_remove_all_items -> {
                cartPresenter.removeAllItemsPressed()
                return true
            }
            R.id.shareCart -> {
                cartPresenter.shareCartTapped()
                return true
            }
            R.id.printCart -> {
                cartPresenter.printCartTapped()
                return true
            }
            R.id.refresh -> {
                CartSync(taltelinContext).post()
                // show a progress indicator
                showRefresh()
                cartPresenter.syncCartItems()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    fun configureHostView() {
        cartActivityHost?.let {
            it.displaySearchBar(true)

            // Checkout is disabled only when the item list exists and is empty. A null list leaves
            // the button as it is.
            adapter.getCartItems()?.apply {
                if (isEmpty()) {
                    it.enableCheckoutButton(false)
                }
            }
        }
    }

    override fun onRefresh() {
        // A pending snackbar is dismissed before syncing.
        snackBar?.dismiss()
        cartPresenter.syncCartItems()
    }

    override fun showSortOptions(basketId: String) {
        // This returns without navigating if the fragment is no longer attached to a context.
        val context = context ?: return
        val intent = CartSortActivity.buildIntent(
            context,
            basketId
        )
        startActivityForResult(intent, SORT_RESULT)
    }

    override fun setCheckoutButtonText(hasLoyaltyCard: Boolean) {
        cartActivityHost?.setCheckoutButtonText(hasLoyaltyCard)
    }

    override fun update(map: MutableMap<String, ArrayList<CartItem>>) {
        showItemsView()
        adapter.updateData(map)
        stopRefresh()
    }

    /**
     * The cart list is re-used among views when it is shown and hidden. In the case
     * of deleting all items from the cart, the list attachment to the helper is
     * lost. The list must be reattached to the helper to allow for processing of
     * gestures.
     */
    private fun reattachSwipeHelper() {
        // ItemTouchHelper ignores a request to attach to the RecyclerView it already holds.
        // Detaching first forces it to re-register its listeners.
        itemTouchHelper.attachToRecyclerView(null)
        itemTouchHelper.attachToRecyclerView(requireView().findViewById(R.id.modality_cart_recyclerview))
    }

    override fun showItemsView() {
        reattachSwipeHelper()
        requireView().findViewById<RecyclerView>(R.id.modality_cart_recyclerview).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.cart_empty_view)?.visibility = View.GONE
    }

    override fun showEmptyView() {
        adapter.clearCartItems()
        requireView().findViewById<RecyclerView>(R.id.modality_cart_recyclerview).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.cart_empty_view)?.visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.store_row).setOnClickListener {
            shoppingContextTapped()
        }

        requireView().findViewById<View>(R.id.store_row)
            .findViewById<RelativeLayout>(R.id.change_button_group).visible()

        requireView().findViewById<LinearLayout>(R.id.cart_empty_view)?.apply {
            val address: Address? = shoppingContext.location?.destination?.store?.address
            contentDescription = address?.streetAddress?.let {
                String.format(
                    getString(
                        R.string.store_content_description
                    ),
                    it
                )
            }
        }
        stopRefresh()
    }

    private fun stopRefresh() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.apply {
            // The refreshing state is set only when it differs from the current one, to avoid
            // redundant updates.
            if (isRefreshing) {
                setRefreshing(false)
            }
        }
    }

    private fun showRefresh() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.apply {
            if (!isRefreshing) {
                setRefreshing(true)
            }
        }
    }

    override fun updateBottomBarDetails(itemCount: Int, runningTotal: String) {
        cartActivityHost?.setBottomBarTotals(itemCount, runningTotal)
    }

    override fun shareCart(sortOption: String, basketId: String) {
        context?.let { ctx ->
            try {
                // prepare the intent
                CartShareIntentFactory(
                    taltelinContext,
                    CartUtils.buildHtmlForEmailShare(
                        taltelinContext = taltelinContext,
                        cartItems = adapter.getCartItems() ?: listOf(),
                        sortOption = sortOption,
                        showLocationInformation = ConfigurationClient.isBootstrapFeatureEnabled(
                            taltelinContext,
                            BootstrapFeatureWrapper.BootstrapFeature.AISLE_LOCATIONS_FEATURE_ID
                        )
                    ).toString(),
                    getString(R.string.shopping_list_share_intent_title),
                    CartUtils.getSubjectLine(taltelinContext),
                    basketId,
                    adapter.getCartItems() ?: listOf()
                ).apply {
                    startActivity(createIntent(ctx))
                }
            } catch (e: ActivityNotFoundException) {
                view?.apply { Snackbar.make(this, R.string.error_no_sharable_client, Snackbar.LENGTH_LONG).show() }
            }
        }
    }

    override fun printCart(sortOption: String, basketId: String) {
        context?.let { context ->
            val systemService = context.getSystemService(Context.PRINT_SERVICE) as PrintManager
            val printItemList: MutableList<PrintItem> = mutableListOf()
            // A null item list produces an empty print job; each item is printed with its title,
            // aisle and quantity.
            adapter.getCartItems()
                ?.forEach { printItemList.add(DefaultPrintItem(it.title, it.primaryAisleDescription, it.cartQuantity, false)) }
            val jobName: String = getString(R.string.cart_navigation)
            val adapter = PrintItemAdapter(
                component = taltelinContext,
                context = getContext(),
                jobName = jobName,
                items = printItemList
            )
            systemService.print(jobName, adapter, null)

            PrintEvent(taltelinContext, "cart", "app:shopping:cart").post()
        } ?: run {
            view?.apply {
                Snackbar.make(
                    this,
                    R.string.error_no_print_client,
                    Snackbar.LENGTH_LONG
                ).show()
            }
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
        val analytics = action.sendAnalyticEvent(
            position,
            "cart",
            cartProduct,
            ProductAnalytic.Builder()
                .withItemPosition(position)
                .withFeatureName("cart")
                .withBasketId(basketId)
                .withBasketType(BasketType.FULFILLABLE)
                .withItemSource(ItemSource.ItemCatalog.toString()).build(),
            "app:shopping:cart",
            taltelinContext
        )

        return analytics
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

    override fun enableRemoveAllItems(show: Boolean) {
        removeAllMenuItem?.isEnabled = show
    }

    override fun setShoppingContext(shoppingContext: ShoppingContext) {
        if (ShoppingContextUtils.isValid(shoppingContext)) {
            val shoppingLocation: ShoppingLocation = shoppingContext.location
            val locationDetails: ShoppingLocationDetails = shoppingLocation.destination
            // The shipment type is compared with the enum's string form. Types other than elvetro
            // and home delivery leave the header unchanged.
            if (shoppingContext.shipmentType == FulfillmentType.ELVETRO.toString()) {
                requireView().apply {
                    findViewById<TextView>(R.id.store_information_1)?.apply { text = getString(R.string.cart_store_shopping_line) }
                    findViewById<TextView>(R.id.store_information_2)?.apply { text = locationDetails.store.address.streetAddress }
                    findViewById<TextView>(R.id.store_vanity_name)?.apply {
                        text = StoreUtil.getStoreTitle(locationDetails)
                    }
                }
            } else if (shoppingContext.shipmentType == FulfillmentType.HOME_DELIVERY.toString()) {
                requireView().apply {
                    findViewById<TextView>(R.id.store_information_1)?.apply { text = getString(R.string.cart_store_delivery_line) }

                    val previousAddress = DeliveryAddressPreferences.getPreviousAddress(
                        taltelinContext,
                        shoppingContext.location.destination.zipCode
                    )
                    findViewById<TextView>(R.id.store_information_2)?.apply {
                        // if we have a previous address and it matches our zip code, show its street address
                        text = if (previousAddress != null &&
                            previousAddress.zipCode == shoppingContext.location.destination.zipCode
                        ) {
                            previousAddress.streetAddressLine1
                        } else {
                            shoppingContext.location.destination.zipCode
                        }
                    }

                    findViewById<TextView>(R.id.store_vanity_name)?.visibility = View.GONE
                }
            }
        }
    }

    override fun showConfirmRemoveAllItems() {
        // show the alert + callbacks
        val builder = AlertDialog.Builder(context)
        builder.setTitle(R.string.cart_remove_all_title)
        builder.setMessage(R.string.cart_remove_all_text)
        // The dialog cannot be dismissed by back or by tapping outside it. Only the two buttons
        // close it.
        builder.setCancelable(false)

        builder.setPositiveButton(R.string.cart_remove_confirm) { _, _ ->
            cartPresenter.removeAllItemsConfirmed()
        }

        builder.setNegativeButton(R.string.shopping_list_remove_cancel, null)

        val alertDialog: AlertDialog = builder.create()
        alertDialog.show()
    }

    override fun shoppingContextTapped() {
        // The cart is synced first, before navigating. A fulfillment type other than the two below
        // only triggers the sync.
        cartPresenter.syncCartItems()

        if (shoppingContext.shipmentType == FulfillmentType.ELVETRO.toString()) {
            CartNavigateToStoreLocator(taltelinContext).post()
            startActivityForResult(
                ClickListStoreSelectionActivity.buildIntent(context, true),
                REQUEST_CODE_SELECT_NEW_STORE
            )
        } else if (shoppingContext.shipmentType == FulfillmentType.HOME_DELIVERY.toString()) {
            StartNavigateEvent(
                taltelinContext,
                "delivery address",
                "cart",
                "app:shopping:cart"
            ).post()
            startActivity(
                AddressManagementActivity.buildIntentToAddressList(
                    context,
                    false
                )
            )
        }
    }

    override fun showItemDetails(cartItem: CartItem, adapterPos: Int) {
        val analytic = ProductAnalytic.Builder()
            .withItemPosition(adapterPos)
            .withFeatureName("cart")
            .withBasketId(basketId)
            .withBasketType(BasketType.FULFILLABLE)
            .withItemSource(ItemSource.ItemCatalog.toString())
            .build()

        activity?.apply {
            ProductDetailFragmentActivity.launchFromCartFlow(
                this,
                cartItem.upc,
                cartItem.itemFulfillment,
                analytic
            )
        }
    }

    override fun showCartItemDetails(cartItem: CartItem) {
        // Modality Cart does not use this
    }

    override fun onItemActionClicked(item: CartItem, position: Int) {
        val analytic = ProductAnalytic.Builder()
            .withItemPosition(adapter.getItemPositionExcludingHeaders(position))
            .withFeatureName("cart")
            .withBasketId(basketId)
            .withBasketType(BasketType.FULFILLABLE)
            .withItemSource(getAnalyticsFeatureName())
            .withPageName(getAnalyticsPageName())
            .build()
        cartPresenter.onItemChanged(
            item = item,
            itemAnalytic = analytic,
            cartItems = adapter.getCartItems(),
            adapterPosition = position
        )
    }

    override fun onItemChangeFulfillment(item: CartItem, mode: ModalityCartMode) {
        // only the item's selected fulfillment type is updated here, no request is sent
        item.itemFulfillment = mode.key
    }

    override fun onSpecialInstructionsTextChanged(cartItem: CartItem) {
        cartPresenter.onSpecialInstructionsChanged(cartItem)
    }

    override fun allowSubstitutionsInfoClicked() {
        AlertDialogFragment.alertDialogFragment(
            getString(R.string.common_ok_got_it),
            getString(R.string.allow_subs_instructions)
        ).build().show(
            fragmentManager,
            "AlertDialogNoListener"
        )
    }

    override fun showFreeShippingDialog() {
        fragmentManager?.let {
            AlertDialogFragment.alertDialogFragment(
                getString(R.string.sth_disclaimer_button),
                // amount shown in the disclaimer body
                String.format(getString(R.string.sth_disclaimer_body), 35.0)
            ).withTitle(
                getString(R.string.sth_disclaimer_title)
            ).build().show(
                it,
                "AlertDialogWithListener"
            )
        }
    }

    override fun enableCheckoutButton(enable: Boolean) {
        cartActivityHost?.enableCheckoutButton(enable)
    }

    override fun onItemDeleted(position: Int) {
        // The item is removed from the adapter first, so the presenter receives the list without
        // it.
        val item = adapter.removeItem(position)
        cartPresenter.onSoftRemoveCartItem(item, adapter.getCartItems())
    }

    override fun onUndoSoftRemove(softDelete: SoftDeletedCartItem) {
        // The item is restored at its original position, and then the total is recalculated from
        // the restored list.
        adapter.addItemBack(softDelete)
        cartPresenter.calculateRunningTotal(adapter.getCartItems())
    }

    override fun showSnackBarForRemove(softDelete: SoftDeletedCartItem) {
        view?.apply {
            // Disable pulling to refresh while the undo snackbar is shown
            setRefreshEnabled(false)
            Snackbar.make(this, resources.getText(R.string.cart_undo_remove_snackbar_text), Snackbar.LENGTH_LONG)
                .apply {
                    setActionTextColor(ContextCompat.getColor(requireContext(), R.color.navigationCircleNotification))
                    setAction(R.string.cart_undo_delete_snackbar_undo) {
                        cartPresenter.onUndoSoftRemove(softDelete)
                    }
                    addCallback(object : Snackbar.Callback() {

                        override fun onShown(sb: Snackbar?) {
                            super.onShown(sb)
                            // Checkout is blocked while a removal can still be undone.
                            cartActivityHost?.enableCheckoutButton(false)
                            // Every undo snackbar on screen is tracked here. Checkout stays
                            // disabled until the last one is dismissed.
                            sb?.apply { snackBarList.add(this) }
                        }

                        override fun onDismissed(snackbar: Snackbar?, event: Int) {
                            super.onDismissed(snackbar, event)
                            // DISMISS_EVENT_ACTION means the undo action was tapped. Any other
                            // dismissal, such as a timeout, a swipe or being replaced by another
                            // snackbar, commits the permanent removal of the item; every dismissal
                            // leaves snackBarList.
                            if (event != BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_ACTION) {
                                cartPresenter.onPermanentRemove(softDelete.cartItem, softDelete.adapterPosition)
                            }
                            snackBarList.remove(snackbar)
                            // Checkout is re-enabled only when the cart is not showing its
                            // empty view and no other undo snackbar is still pending. For
                            // example, with two items swiped, the first dismissal leaves
                            // checkout disabled.
                            if (this@ModalityCartFragment.view?.findViewById<LinearLayout>(R.id.cart_empty_view)?.visibility != View.VISIBLE &&
                                snackBarList.isEmpty()
                            ) {
                                cartActivityHost?.enableCheckoutButton(true)
                            }
                            // snackbar is dismissed. Re-enable the pull to refresh
                            setRefreshEnabled(true)
                        }
                    })
                }.show()
            // The announcement is sent only when snackBar holds a value and accessibility is
            // enabled; otherwise nothing is sent.
            doAccessibilityForSnackBarIfNeeded()
        }
    }

    private fun setRefreshing(enabled: Boolean) {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.apply {
            isRefreshing = enabled
        }
    }

    override fun setRefreshEnabled(enabled: Boolean) {
        view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.apply {
            isEnabled = enabled
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            requestCode == SORT_RESULT -> {
                // redisplay the cart items after sorting
                cartPresenter.displayCartItems(priceChangeCart)
            }
            requestCode == REQUEST_CODE_SELECT_NEW_STORE && resultCode == RESULT_CODE_NEW_STORE_SELECTED -> {
                // After a new store is chosen, every row is rebound before the sync replaces the
                // data.
                adapter.notifyDataSetChanged()
                cartPresenter.syncCartItems()

                if (CustomerProfileUtil.isAuthenticatedWithShopperCard(taltelinContext)) {
                    cartActivityHost?.displayContinueShoppingDialog()
                }
            }
            else -> Unit
        }
    }

    fun getAllItems(): List<CartItem> {
        // When there is no item list, a new empty list is returned, never null.
        return adapter.getCartItems() ?: listOf<CartItem>().toMutableList()
    }

    val basketId: String
        get() = cartPresenter.getBasketId()

    private fun processSyncReceived(intent: Intent) {
        when {
            "com.taltelin.mobile.shoppinglist.SYNC_COMPLETE" == intent.action -> {
                val serviceResult: ServiceResult =
                    intent.getSerializableExtra(
                        "com.taltelin.mobile.service.SERVICE_RESULT"
                    ) as ServiceResult
                // Results other than SUCCESS and FAIL are ignored, and the refresh indicator is
                // left as it is.
                when (serviceResult) {
                    ServiceResult.SUCCESS -> {
                        cartPresenter.displayCartItems(priceChangeCart)
                        // After a successful sync, any pending cart sync is scheduled again.
                        CartSyncJob.schedulePendingCartSync()
                        stopRefresh()
                    }
                    ServiceResult.FAIL -> {
                        val errorMessage: String = intent.getStringExtra("ERROR")
                        ErrorMessenger.from(taltelinContext)
                            .showToast(
                                requireContext(),
                                errorMessage,
                                "cart",
                                "app:shopping:cart",
                                ErrorEventConstants.CART
                            )
                        stopRefresh()
                    }
                    else -> {
                    }
                }
            }
            else -> throw IllegalArgumentException(
                "${ModalityCartFragment::class.java.name} should only receive intents with the action " +
                    "com.taltelin.mobile.shoppinglist.SYNC_COMPLETE"
            )
        }
    }

    private fun isAccessibilityModeEnabled() = accessibilityManager?.isEnabled ?: false

    private fun doAccessibilityForSnackBarIfNeeded() {
        val currentSnackBar = snackBar
        // Both a current snackbar and an enabled accessibility manager are required. If either is
        // missing, this does nothing.
        if (currentSnackBar != null && isAccessibilityModeEnabled()) {
            // Create an announcement type accessibility event which triggers
            // accessibility services such as talkback to read the snackBar text.
            val typeViewTextSelectedEvent = AccessibilityEvent.obtain(
                AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT)
            )
            typeViewTextSelectedEvent.text.add(resources.getText(R.string.cart_undo_remove_snackbar_text))
            typeViewTextSelectedEvent.isEnabled = true
            typeViewTextSelectedEvent.className = typeViewTextSelectedEvent.javaClass.name
            typeViewTextSelectedEvent.packageName = activity?.packageName
            // The snackbar's view is set as the event source, so accessibility services tie the
            // announcement to it.
            AccessibilityEventCompat.asRecord(typeViewTextSelectedEvent).setSource(currentSnackBar.view)
            accessibilityManager?.sendAccessibilityEvent(typeViewTextSelectedEvent)
        }
    }

    private fun showCheckoutAlert() {
        val checkoutAlertFragment: CheckoutAlertFragment =
            CheckoutAlertFragment.checkoutAlertBuilder(
                withDivider = true,
                withCloseButton = true
            )
        // The alert is added under CHECKOUT_ALERT_TAG so that hideCheckoutAlert can find and
        // remove it later.
        childFragmentManager.beginTransaction()
            .add(R.id.checkout_alert_fragment, checkoutAlertFragment, CHECKOUT_ALERT_TAG)
            .commit()

        requireView().findViewById<FrameLayout>(R.id.checkout_alert_fragment).visibility = View.VISIBLE

        // This flag is written to the saved state in onSaveInstanceState, so it must match whether
        // the alert is actually showing.
        showCheckoutAlertFlag = true
    }

    private fun hideCheckoutAlert() {
        // The tagged child is removed only if it exists. Calling this with no alert added just
        // hides the container.
        val checkoutAlertFragment = childFragmentManager
            .findFragmentByTag(CHECKOUT_ALERT_TAG)
            ?.also {
                childFragmentManager.beginTransaction().remove(it).commit()
            }

        requireView().findViewById<FrameLayout>(R.id.checkout_alert_fragment).visibility = View.GONE

        // Closing the alert clears the flag, so the alert is not re-added when the fragment is
        // recreated.
        showCheckoutAlertFlag = false
    }

    override fun onCheckoutAlertClose() {
        hideCheckoutAlert()
    }

    companion object {

        /**
         * The sort request code must differ from REQUEST_CODE_SELECT_NEW_STORE so that
         * onActivityResult can tell the two apart.
         */
        private val SORT_RESULT = 1000
        val REQUEST_CODE_SELECT_NEW_STORE = 1

        val RESULT_CODE_NEW_STORE_SELECTED = 0

        // Arguments for creating this fragment
        const val EXTRA_ANALYTICS_PAGE_NAME = "EXTRA_ANALYTICS_PAGE_NAME"
        const val EXTRA_ANALYTICS_COMPONENT_NAME = "EXTRA_ANALYTICS_COMPONENT_NAME"

        val FRAGMENT_TAG: String = "ModalityCartFragment"
        /**
         * Create an instance of the this class.
         * @param priceChangeCart: Optional object to contain potential price changes for the cart.
         * @param analyticsPageName: Page name to pass in for analytics events.
         * @param analyticsComponentName: Component name that navigated to the cart.
         */
        fun build(
            priceChangeCart: Optional<PriceChangeCart>,
            analyticsPageName: String?,
            analyticsComponentName: String?
        ): ModalityCartFragment {
            val newFragment = ModalityCartFragment()
            // The price-change cart is set on the instance, not put in the bundle, so it is lost
            // if the system recreates the fragment; only the two analytics strings survive in the
            // arguments.
            newFragment.priceChangeCart = priceChangeCart
            val bundle = Bundle()
            bundle.putString(EXTRA_ANALYTICS_PAGE_NAME, analyticsPageName)
            bundle.putString(EXTRA_ANALYTICS_COMPONENT_NAME, analyticsComponentName)
            newFragment.arguments = bundle

            return newFragment
        }

        private const val EXTRA_SHOW_CHECKOUT_ALERT = "EXTRA_SHOW_CHECKOUT_ALERT"
        private const val CHECKOUT_ALERT_TAG = "CHECKOUT_ALERT_TAG"
    }
}
