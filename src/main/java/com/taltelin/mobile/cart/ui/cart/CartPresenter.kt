package com.taltelin.mobile.cart.ui.cart

import com.taltelin.mobile.analytics.AnalyticsEvent
import com.taltelin.mobile.analytics.events.cart.CartView
import com.taltelin.mobile.cart.BasketType.FULFILLABLE
import com.taltelin.mobile.cart.domain.CartItem
import com.taltelin.mobile.cart.domain.PriceChangeCart
import com.taltelin.mobile.cart.domain.SoftDeletedCartItem
import com.taltelin.mobile.cart.exception.CartActionException
import com.taltelin.mobile.cart.repository.CartHelper
import com.taltelin.mobile.cart.repository.CartItemsTask
import com.taltelin.mobile.cart.utils.CartUtils.getCartEstimatedPrice
import com.taltelin.mobile.cart.utils.CartUtils.getCartQuantity
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.customer.profile.util.CustomerProfileUtil.isAuthenticatedWithShopperCard
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic
import com.taltelin.mobile.shoppinglist.domain.ItemSource
import com.taltelin.mobile.store.model.ShoppingContext
import com.taltelin.mobile.util.app.GUIUtil
import com.taltelin.mobile.util.app.Optional
import javax.inject.Inject

/**
 * Presenter holding the business logic of the cart screen
 */
open class CartPresenter @Inject constructor(
    private val taltelinContext: TaltelinContext,
    private val cartHelper: CartHelper
) : CartContract.Presenter {
    private var view: CartContract.View? = null
    private var shoppingContext: ShoppingContext? = null
    private var shouldEnableMenuItems = false
    /**
     * Holds at most one item awaiting permanent removal after a swipe, so undo can restore it; it
     * is cleared on undo, on permanent removal and when the view is destroyed.
     */
    private var softRemovedItem: CartItem? = null
    private var softRemovedAdapterPos: Int = 0
    private var softRemoveAnalyticPos: Int = 0
    private var basketId: String? = null
    private var cartItemList: ArrayList<CartItem>? = null

    override fun attachView(
        view: CartContract.View,
        shoppingContext: ShoppingContext,
        priceChangeCart: Optional<PriceChangeCart>,
        analyticsPageName: String?,
        analyticsComponentName: String?
    ) {
        this.view = view
        this.shoppingContext = shoppingContext
        this.analyticsPageName = analyticsPageName
        this.analyticsComponentName = analyticsComponentName
        basketId = cartHelper.getBasketId(FULFILLABLE)
        determineCheckOutButtonText()
        displayCartItems(priceChangeCart)
    }

    open fun determineCheckOutButtonText() {
        view?.setCheckoutButtonText(isAuthenticatedWithShopperCard(taltelinContext))
    }

    /**
     * The pending soft-removed item is committed before the view reference is dropped, otherwise a
     * swiped item that was never undone would stay in the cart.
     */
    override fun onViewDestroyed() {
        removeSoftRemovedItem()
        view = null
    }

    override fun updateShoppingContext(shoppingContext: ShoppingContext) {
        // The context is only stored while a view is attached, so updates arriving after
        // onViewDestroyed are ignored.
        if (view != null) {
            this.shoppingContext = shoppingContext
        }
    }

    override fun cartItemDetailsTapped(cartItem: CartItem) {
        view?.showCartItemDetails(cartItem)
    }

    override fun sortTapped() {
        view?.showSortOptions(basketId.orEmpty())
    }

    override fun shareCartTapped() {
        view?.shareCart(cartHelper.sortOrder, basketId.orEmpty())
    }

    override fun printCartTapped() {
        view?.printCart(cartHelper.sortOrder, basketId.orEmpty())
    }

    override fun removeAllItemsPressed() {
        view?.showConfirmRemoveAllItems()
    }

    override fun removeAllItemsConfirmed() {
        cartHelper.removeAllCartItems(FULFILLABLE)
        setEmptyView()
    }

    override fun calculateRunningTotal(cartItems: List<CartItem>) {
        val estimatedTotal = getCartEstimatedPrice(cartItems)
        val totalQuantity = getCartQuantity(cartItems)
        view?.updateBottomBarDetails(totalQuantity, estimatedTotal)
    }

    /**
     * Removal is sent to the helper for any non-null item; the soft-removed state is cleared only
     * when that item is the pending one, so removing some other item leaves a pending undo in
     * place.
     */
    override fun onPermanentRemove(itemToRemove: CartItem?, adapterPos: Int) {
        itemToRemove?.let {
            val analytic: ProductAnalytic = ProductAnalytic.Builder()
                .withItemPosition(adapterPos)
                .withFeatureName("cart")
                .withBasketId(basketId)
                .withBasketType(FULFILLABLE)
                .withItemSource(ItemSource.ItemCatalog.toString())
                .withPageName("app:shopping:cart")
                .build()
            cartHelper.removeFromCart(
                it,
                analytic,
                FULFILLABLE
            )
        }

        // Copied to a local so the null check and comparison see one value even though
        // onPermanentRemove can be reached through the field.
        val softRemovedItem = this.softRemovedItem
        if (softRemovedItem != null && itemToRemove == softRemovedItem) {
            cartItemList?.remove(softRemovedItem)
            clearSoftRemoved()
        }
    }

    private fun removeSoftRemovedItem() {
        if (softRemovedItem != null) {
            onPermanentRemove(softRemovedItem, softRemovedAdapterPos)
            clearSoftRemoved()
        }

    }

    private fun clearSoftRemoved() {
        softRemovedAdapterPos = 0
        softRemovedItem = null
    }

    override fun onSoftRemoveCartItem(softDelete: SoftDeletedCartItem, cartItems: List<CartItem>) {
        view?.let {
            // Only one swipe can be undone at a time: a new soft remove first commits the previous
            // pending item, reusing the new item's adapter position for its analytics.
            if (softRemovedItem != null) {
                onPermanentRemove(softRemovedItem, softDelete.adapterPosition)
            }

            softRemovedItem = softDelete.cartItem
            softRemovedAdapterPos = softDelete.adapterPosition

            it.showSnackBarForRemove(softDelete)

            // An empty remaining list switches to the empty view, which also zeroes the totals,
            // instead of recomputing totals.
            if (cartItems.isEmpty()) {
                setEmptyView()
            } else {
                calculateRunningTotal(cartItems)
            }
        }
    }

    open fun setEmptyView() {
        calculateRunningTotal(ArrayList())
        shouldEnableMenuItems = false
        view?.showEmptyView()
        view?.enableShare(shouldEnableMenuItems)
        view?.enableRemoveAllItems(shouldEnableMenuItems)
        view?.enableCheckoutButton(shouldEnableMenuItems)
        view?.enableSortAllMenu(shouldEnableMenuItems)
    }

    open fun setItemsToShowView() {
        shouldEnableMenuItems = true
        view?.showItemsView()
        view?.enableShare(shouldEnableMenuItems)
        view?.enableRemoveAllItems(shouldEnableMenuItems)
        view?.enableCheckoutButton(shouldEnableMenuItems)
        view?.enableSortAllMenu(shouldEnableMenuItems)
    }

    /**
     * Fresh data from the repository can still contain the pending soft-removed item; it is
     * dropped from every group so it does not reappear while its undo snackbar is showing.
     */
    open fun removePendingItem(map: Map<String, ArrayList<CartItem>>?) {
        val softRemovedItem = this.softRemovedItem
        if (softRemovedItem != null) {
            map?.let {
                for ((_, value) in it) {
                    if (value.contains(softRemovedItem)) {
                        value.remove(softRemovedItem)
                    }
                }
            }
        }
    }

    override fun onUndoSoftRemove(softDelete: SoftDeletedCartItem) {
        // Cleared before the view check so a later destroy cannot permanently remove an item the
        // user chose to keep.
        clearSoftRemoved()

        view?.let {
            val cartItem = softDelete.cartItem
            // An item restored with quantity zero is bumped to one so the restored row is not
            // treated as deleted.
            if (cartItem != null && cartItem.cartQuantity == 0) {
                cartItem.cartQuantity = 1
            }
            it.onUndoSoftRemove(softDelete)
            setItemsToShowView()
        }
    }

    override fun onItemChanged(
        item: CartItem,
        itemAnalytic: ProductAnalytic,
        cartItems: List<CartItem>,
        adapterPosition: Int
    ) {
        view?.let {

            // A quantity of zero is treated as a delete and passed to the view rather than sent to
            // the cart; nothing is saved when no shopping context is set.
            if (item.cartQuantity == 0) {
                it.onItemDeleted(adapterPosition)
            } else {
                try {
                    shoppingContext?.let { nonNullShoppingContext ->
                        cartHelper.addToCart(
                            item,
                            nonNullShoppingContext,
                            itemAnalytic,
                            FULFILLABLE
                        )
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

    override fun getMenuOptionVisibility(): Boolean = shouldEnableMenuItems

    override fun displayCartItems(priceChangeCart: Optional<PriceChangeCart>) {
        shoppingContext?.let {
            cartHelper.getCartItems(
                it,
                object : CartItemsTask.Callback {
                    override fun itemsRetrieved(map: Map<String, ArrayList<CartItem>>) {
                        this@CartPresenter.itemsRetrieved(map, priceChangeCart)
                    }
                },
                FULFILLABLE
            )
        }
    }

    override fun syncCartItems() {
        cartHelper.startSync()
    }

    override fun getBasketId(): String {
        return basketId.orEmpty()
    }

    private var viewCartAnalyticsPosted = false
    private var analyticsPageName: String? = null
    private var analyticsComponentName: String? = null

    open fun itemsRetrieved(
        map: Map<String, ArrayList<CartItem>>?,
        priceChangeCart: Optional<PriceChangeCart>
    ) {
        view?.let {
            // A null or empty map shows the empty view, but price-change flags and the one-time
            // view analytic are still handled below.
            if (map == null || map.isEmpty()) {
                setEmptyView()
            } else {
                removePendingItem(map)
                setItemsToShowView()
                it.update(map)

                val cartItems = ArrayList<CartItem>()
                for ((_, value) in map) {
                    cartItems.addAll(value)
                }
                calculateRunningTotal(cartItems)
                // Stored after the totals so price-change flags and the view analytic use this
                // latest flattened list.
                this.cartItemList = cartItems
            }

            setItemPriceChangeInfo(priceChangeCart)

            // The cart view analytic is posted once per presenter, not on every refresh.
            if (!viewCartAnalyticsPosted) {
                postCartViewedAnalytics()
            }
        }
    }

    open fun setItemPriceChangeInfo(priceChangeCart: Optional<PriceChangeCart>) {
        val items = this.cartItemList
        // Only items already retrieved are flagged; with no list yet or no price-change cart,
        // flags are left as they are.
        if (items != null && priceChangeCart.isPresent) {
            val priceCart = priceChangeCart.get()
            items.forEach {
                val upc = it.upc
                it.isPriceChanged = priceCart.isImpactedUpc(upc)
            }
        }
    }

    open fun postCartViewedAnalytics() {
        // Marked before posting so it is never retried, even when no item list exists yet and
        // nothing is posted.
        viewCartAnalyticsPosted = true

        cartItemList?.let {
            val cartViewedEvent: AnalyticsEvent = CartView(
                taltelinContext,
                basketId,
                it,
                analyticsComponentName ?: "bottom navigation",
                analyticsPageName
            )
            cartViewedEvent.post()
        }
    }
}
