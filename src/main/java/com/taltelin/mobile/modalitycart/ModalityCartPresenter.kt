package com.taltelin.mobile.modalitycart

import com.taltelin.mobile.FeatureSet
import com.taltelin.mobile.analytics.AnalyticsEvent
import com.taltelin.mobile.analytics.events.cart.CartView
import com.taltelin.mobile.cart.BasketType.FULFILLABLE
import com.taltelin.mobile.cart.domain.CartItem
import com.taltelin.mobile.cart.domain.PriceChangeCart
import com.taltelin.mobile.cart.domain.SoftDeletedCartItem
import com.taltelin.mobile.cart.exception.CartActionException
import com.taltelin.mobile.cart.repository.CartHelper
import com.taltelin.mobile.cart.repository.CartItemsTask
import com.taltelin.mobile.cart.utils.CartUtils
import com.taltelin.mobile.configuration.ConfigurationClient
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.customer.profile.util.CustomerProfileUtil
import com.taltelin.mobile.modalitycart.ModalityCartMode.DELIVER
import com.taltelin.mobile.modalitycart.ModalityCartMode.FALLOUT
import com.taltelin.mobile.modalitycart.ModalityCartMode.PICKUP
import com.taltelin.mobile.modalitycart.ModalityCartMode.SHIP
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic
import com.taltelin.mobile.shoppinglist.domain.ItemSource
import com.taltelin.mobile.store.model.ShoppingContext
import com.taltelin.mobile.util.app.GUIUtil
import com.taltelin.mobile.util.app.Optional
import javax.inject.Inject

class ModalityCartPresenter @Inject constructor(
    private val taltelinContext: TaltelinContext,
    private val cartHelper: CartHelper
) : ModalityCartContract.Presenter {

    private var view: ModalityCartContract.View? = null
    private var shoppingContext: ShoppingContext? = null
    private var softRemovedItem: CartItem? = null
    private var softRemoveAnalyticPos: Int = 0
    private var softRemovedAdapterPos: Int = 0
    private var shouldEnableMenuItems: Boolean = false
    private var basketId: String? = null
    private var viewCartAnalyticsPosted: Boolean = false
    private var analyticsComponentName: String? = null
    private var analyticsPageName: String? = null
    private var cartItemList: ArrayList<CartItem> = ArrayList()

    override fun attachView(
        view: ModalityCartContract.View,
        shoppingContext: ShoppingContext,
        priceChangeCart: Optional<PriceChangeCart>,
        analyticsPageName: String?,
        analyticsComponentName: String?
    ) {
        // The shopping context must be set before displayCartItems runs, because loading is
        // skipped while it is null.
        this.view = view
        this.shoppingContext = shoppingContext
        this.analyticsPageName = analyticsPageName
        this.analyticsComponentName = analyticsComponentName
        this.basketId = cartHelper.getBasketId(FULFILLABLE)
        this.determineCheckOutButtonText()
        displayCartItems(priceChangeCart)
    }

    override fun sortTapped() {
        // An empty id is passed when no basket id was found at attach time.
        view?.showSortOptions(basketId ?: "")
    }

    override fun removeAllItemsPressed() {
        view?.showConfirmRemoveAllItems()
    }

    override fun removeAllItemsConfirmed() {
        cartHelper.removeAllCartItems(FULFILLABLE)
        setEmptyView()
    }

    private fun determineCheckOutButtonText() {
        val inAuthenticatedPickupFlow = CustomerProfileUtil.isAuthenticatedWithShopperCard(taltelinContext)

        view?.setCheckoutButtonText(inAuthenticatedPickupFlow)
    }

    override fun onViewDestroyed() {
        removeSoftRemovedItem()
        view = null
    }

    /**
     * Ignored while no view is attached. attachView sets the context again when a view attaches.
     */
    override fun updateShoppingContext(shoppingContext: ShoppingContext) {
        if (view != null) {
            this.shoppingContext = shoppingContext
        }
    }

    override fun cartItemDetailsTapped(cartItem: CartItem) {
        view?.showCartItemDetails(cartItem)
    }

    override fun shareCartTapped() {
        view?.shareCart(cartHelper.sortOrder, basketId ?: "")
    }

    override fun printCartTapped() {
        view?.printCart(cartHelper.sortOrder, basketId ?: "")
    }

    override fun calculateRunningTotal(cartItems: List<CartItem>) {
        val runningTotal = CartUtils.getCartEstimatedPrice(cartItems)
        val itemCount = CartUtils.getCartQuantity(cartItems)
        view?.updateBottomBarDetails(itemCount, runningTotal)
    }

    /**
     * Removes the item from the cart through cartHelper. When it is the pending soft-removed item,
     * it is also dropped from cartItemList and the pending state is cleared, so it is not
     * committed a second time.
     */
    override fun onPermanentRemove(itemToRemove: CartItem?, adapterPos: Int) {

        itemToRemove?.let {
            val itemAnalytic = ProductAnalytic.Builder()
                .withItemPosition(adapterPos)
                .withFeatureName("cart")
                .withBasketId(basketId)
                .withBasketType(FULFILLABLE)
                .withItemSource(ItemSource.ItemCatalog.toString())
                .withPageName("app:shopping:cart")
                .build()
            cartHelper.removeFromCart(it, itemAnalytic, FULFILLABLE)
        }

        softRemovedItem?.let {
            if (itemToRemove == it) {
                if (cartItemList != null) {
                    cartItemList.remove(it)
                }
                clearSoftRemoved()
            }
        }
    }

    /**
     * Commits any pending soft removal. This runs when the view is destroyed so that a removal
     * still waiting on its snackbar is not lost.
     */
    private fun removeSoftRemovedItem() {
        softRemovedItem?.let {
            onPermanentRemove(it, softRemovedAdapterPos)
            clearSoftRemoved()
        }
    }

    private fun clearSoftRemoved() {
        softRemovedAdapterPos = 0
        softRemovedItem = null
    }

    /**
     * Only one item is held as soft removed at a time. A previously pending item is committed to
     * the cart before the new one replaces it, so an earlier undo window ends as soon as a second
     * item is swiped.
     */
    override fun onSoftRemoveCartItem(softDelete: SoftDeletedCartItem, cartItems: List<CartItem>) {
        view?.let { view: ModalityCartContract.View ->
            softRemovedItem?.let {
                // The pending item is committed with the new swipe's adapter position, not the
                // position it was removed from.
                onPermanentRemove(it, softDelete.adapterPosition)
            }

            softRemovedItem = softDelete.cartItem
            softRemovedAdapterPos = softDelete.adapterPosition

            view.showSnackBarForRemove(softDelete)

            if (cartItems.isEmpty()) {
                setEmptyView()
            } else {
                calculateRunningTotal(cartItems)
            }
        }
    }

    /**
     * Totals are reset to zero items and zero price, and every cart action is disabled.
     * menuOptionVisibility reports the same flag.
     */
    private fun setEmptyView() {
        calculateRunningTotal(ArrayList())
        shouldEnableMenuItems = false
        view?.run {
            showEmptyView()
            enableShare(shouldEnableMenuItems)
            enableRemoveAllItems(shouldEnableMenuItems)
            enableCheckoutButton(shouldEnableMenuItems)
            enableSortAllMenu(shouldEnableMenuItems)
        }
    }

    private fun setItemsToShowView() {
        shouldEnableMenuItems = true
        view?.run {
            showItemsView()
            enableShare(shouldEnableMenuItems)
            enableRemoveAllItems(shouldEnableMenuItems)
            enableCheckoutButton(shouldEnableMenuItems)
            enableSortAllMenu(shouldEnableMenuItems)
        }
    }

    /**
     * A refresh can return the soft-removed item before it is permanently deleted. Stripping it
     * here keeps it from reappearing in the list while its undo snackbar is still showing.
     */
    private fun removePendingItem(map: Map<String, ArrayList<CartItem>>?) {
        softRemovedItem?.let { item: CartItem ->
            map?.values?.forEach { cartItems: ArrayList<CartItem> ->
                if (cartItems.contains(item)) {
                    cartItems.remove(item)
                }
            }
        }
    }

    /**
     * The pending state is cleared first so that a later commit cannot delete the restored item. A
     * quantity of zero is raised to one so the restored row is a valid cart entry.
     */
    override fun onUndoSoftRemove(softDelete: SoftDeletedCartItem) {
        clearSoftRemoved()
        view?.let { view: ModalityCartContract.View ->
            softDelete.cartItem?.let { item: CartItem ->
                if (item.cartQuantity == 0) {
                    item.cartQuantity = 1
                }
            }
            view.onUndoSoftRemove(softDelete)
            setItemsToShowView()
        }
    }

    /**
     * A quantity of zero is handled as a row deletion in the view and is not sent to the cart.
     * Other quantities are added to the cart only when a shopping context is set. A
     * CartActionException is shown to the user as a message instead of being rethrown.
     */
    override fun onItemChanged(item: CartItem, itemAnalytic: ProductAnalytic, cartItems: List<CartItem>, adapterPosition: Int) {
        view?.let { view: ModalityCartContract.View ->
            if (item.cartQuantity == 0) {
                view.onItemDeleted(adapterPosition)
            } else {
                try {
                    shoppingContext?.let {
                        cartHelper.addToCart(item, it, itemAnalytic, FULFILLABLE)
                        calculateRunningTotal(cartItems)
                    }
                } catch (e: CartActionException) {
                    GUIUtil.displayMessage(taltelinContext.applicationContext, e.errorStringId)
                }
            }
        }
    }

    override fun onAllowSubstitutionsClicked(cartItem: CartItem) {
        cartHelper.updateCartItem(cartItem, FULFILLABLE)
    }

    override fun onSpecialInstructionsChanged(cartItem: CartItem) {
        cartHelper.updateCartItem(cartItem, FULFILLABLE)
    }

    override fun changeFulfillment(item: CartItem) {
        cartHelper.updateCartItem(item, FULFILLABLE)
    }

    override val menuOptionVisibility: Boolean get() = shouldEnableMenuItems

    override fun displayCartItems(priceChangeCart: Optional<PriceChangeCart>) {
        shoppingContext?.let {
            cartHelper.getCartItems(
                it,
                object : CartItemsTask.Callback {
                    override fun itemsRetrieved(map: Map<String, ArrayList<CartItem>>) {
                        this@ModalityCartPresenter.itemsRetrieved(map, priceChangeCart)
                    }
                }, FULFILLABLE
            )
        }
    }

    override fun syncCartItems() {
        cartHelper.startSync()
    }

    override fun getBasketId(): String {
        return basketId.orEmpty()
    }

    /**
     * Does nothing if the view has detached before the callback arrives. A null or empty map shows
     * the empty state. Price change flags and the one-time cart-view analytics still run in both
     * cases.
     */
    private fun itemsRetrieved(
        map: Map<String, ArrayList<CartItem>>?,
        priceChangeCart: Optional<PriceChangeCart>
    ) {
        view?.let {
            if (map == null || map.isEmpty()) {
                setEmptyView()
            } else {
                // This must run before the sections are flattened, so the pending soft-removed
                // item is excluded from the totals and from cartItemList.
                removePendingItem(map)
                setItemsToShowView()

                shoppingContext?.run {
                    val tempList = ArrayList<CartItem>()
                    for (modeList: ArrayList<CartItem> in map.values) {
                        tempList.addAll(modeList)
                    }

                    this@ModalityCartPresenter.calculateRunningTotal(tempList)
                    // Replaces the cached list with the freshly merged sections.
                    // formatCartMapForAdapter and setItemPriceChangeInfo both read this list.
                    this@ModalityCartPresenter.cartItemList = tempList

                    it.update(this@ModalityCartPresenter.formatCartMapForAdapter(this))
                } ?: setEmptyView()
            }
            // Flags are set on the items in cartItemList. When the map was empty, these are the
            // items from the previous load.
            setItemPriceChangeInfo(priceChangeCart)

            // The flag makes cart-view analytics post at most once for the lifetime of this
            // presenter, even across repeated loads.
            if (!viewCartAnalyticsPosted) {
                postCartViewedAnalytics()
            }
        }
    }

    private fun formatCartMapForAdapter(currentShoppingContext: ShoppingContext): MutableMap<String, ArrayList<CartItem>> {
        val fulfillmentMap = mutableMapOf<String, ArrayList<CartItem>>()
        // Each branch builds a map keyed by the current shipment type's own key plus FALLOUT, and
        // SHIP only while ship-to-home is enabled. For example, a DELIVER context with
        // ship-to-home off yields DELIVER to the delivery items and FALLOUT to the pickup items.
        // Items whose fulfillment matches no listed key are left out of the map.
        val isShipToHomeEnabled = ConfigurationClient.isFeatureToggleEnabled(taltelinContext, FeatureSet.FeatureToggle.FEATURE_TOGGLE_SHIP_TO_HOME)
        val shipmentType = currentShoppingContext.shipmentType
        // When no branch matches, for example an unknown shipment type, the map stays empty and
        // the adapter is handed no sections.
        when {
            // Ship carts fall back to the pickup layout while ship-to-home is disabled
            shipmentType == PICKUP.key || shipmentType == INSTORE_SHIPMENTTYPE ||
                (shipmentType == SHIP.key && !isShipToHomeEnabled) -> {
                // Reads cartItemList, so itemsRetrieved must assign the merged list before calling
                // this method, or the adapter gets the previous cart.
                val pickupCartList = ArrayList(cartItemList.filter { it.itemFulfillment == PICKUP.key })
                fulfillmentMap[PICKUP.key] = pickupCartList
                if (isShipToHomeEnabled) {
                    val shipCartList = ArrayList(cartItemList.filter { it.itemFulfillment == SHIP.key })
                    fulfillmentMap[SHIP.key] = shipCartList
                }
                val deliverCartList = ArrayList(cartItemList.filter { it.itemFulfillment == DELIVER.key })
                fulfillmentMap[FALLOUT.key] = deliverCartList
            }
            shipmentType == DELIVER.key -> {
                val deliverCartList = ArrayList(cartItemList.filter { it.itemFulfillment == DELIVER.key })
                fulfillmentMap[DELIVER.key] = deliverCartList
                if (isShipToHomeEnabled) {
                    val shipCartList = ArrayList(cartItemList.filter { it.itemFulfillment == SHIP.key })
                    fulfillmentMap[SHIP.key] = shipCartList
                }
                val pickupCartList = ArrayList(cartItemList.filter { it.itemFulfillment == PICKUP.key })
                fulfillmentMap[FALLOUT.key] = pickupCartList
            }
            shipmentType == SHIP.key && isShipToHomeEnabled -> {
                val shipCartList = ArrayList(cartItemList.filter { it.itemFulfillment == SHIP.key })
                fulfillmentMap[SHIP.key] = shipCartList
                // In ship mode, pickup and delivery items are merged into a single FALLOUT
                // section.
                val falloutCartList = ArrayList(cartItemList.filter { it.itemFulfillment == PICKUP.key || it.itemFulfillment == DELIVER.key })
                fulfillmentMap[FALLOUT.key] = falloutCartList
            }
        }
        return fulfillmentMap
    }

    private fun loadDiscounts(mode: ModalityCartMode): ArrayList<Double> {
        val discountList = ArrayList<Double>()

        when (mode) {
            PICKUP -> {
            }
            DELIVER -> {
            }
            SHIP -> {
            }
            else -> {}
        }

        return discountList
    }

    private fun loadFees(mode: ModalityCartMode): ArrayList<Double> {
        val feeList = ArrayList<Double>()

        when (mode) {
            DELIVER -> {
            }
            SHIP -> {
            }
            PICKUP -> {
            }
            else -> {}
        }

        return feeList
    }

    private fun setItemPriceChangeInfo(priceChangeCart: Optional<PriceChangeCart>) {
        if (priceChangeCart.isPresent) {
            val changedCart: PriceChangeCart = priceChangeCart.get()
            for (cartItemIndex in cartItemList) {
                val upc: String = cartItemIndex.upc
                cartItemIndex.isPriceChanged = changedCart.isImpactedUpc(upc)
            }
        }
    }

    private fun postCartViewedAnalytics() {
        // Set before posting, so a failure while posting is not retried on the next load.
        viewCartAnalyticsPosted = true
        val viewCart: AnalyticsEvent = CartView(
            taltelinContext,
            basketId, cartItemList,
            analyticsComponentName ?: "bottom navigation",
            analyticsPageName
        )
        viewCart.post()
    }

    companion object {

        const val INSTORE_SHIPMENTTYPE = "InStore"
    }
}
