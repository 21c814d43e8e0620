package com.taltelin.mobile.modifyorder.review

import android.os.Handler
import com.taltelin.mobile.analytics.events.checkout.CheckoutAllowAllSubstitutesEvent
import com.taltelin.mobile.analytics.events.checkout.CheckoutDeclineAllSubstitutes
import com.taltelin.mobile.analytics.events.modifyorder.ConfirmModifyAnalyticsWrapper
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.domain.CartItem
import com.taltelin.mobile.cart.exception.BasketNotFoundException
import com.taltelin.mobile.cart.repository.CartHelper
import com.taltelin.mobile.cart.repository.CartItemsTask
import com.taltelin.mobile.cart.utils.CartUtils
import com.taltelin.mobile.checkout.domain.FeeAdjustment
import com.taltelin.mobile.checkout.domain.Flow
import com.taltelin.mobile.checkout.domain.FulfillmentType
import com.taltelin.mobile.common.util.response.Response
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.modifyorder.ModifyCheckout
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager
import com.taltelin.mobile.productcatalog.domain.Product
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic
import com.taltelin.mobile.shoppinglist.domain.ItemSource
import com.taltelin.mobile.store.utils.ShoppingContextUtils
import com.taltelin.mobile.util.time.DateTimeUtil
import java.util.Date
import javax.inject.Inject

/**
 * Review presenter facilitates displaying a list of cart items when a user is on the review page in
 * the modify order flow.
 *
 * presenter interacts with controller to fetch and manipulate cart items and render data to handle
 * views such as toggling the view for empty state.
 */
class ModifyReviewPresenter @Inject constructor
    (
    private val taltelinContext: TaltelinContext,
    private val cartHelper: CartHelper,
    private val flow: Flow,
    private val modifyCheckout: ModifyCheckout,
    private val analyticsWrapper: ConfirmModifyAnalyticsWrapper,
    private val productManager: ProductManager
) :
    ModifyReviewContract.Presenter(),
    CartItemsTask.Callback,
    Flow.ProceedListener,
    BasketUpdateResultReceiver.ResultReceiverCallback {

    /**
     * Flag to set if cart items should be persisted.
     */
    private var persistCartItems = true

    // The listener added here is removed in onViewDetached, so the flow only calls onProceed while
    // a view is attached.
    override fun onViewAttached() {
        flow.addProceedListener(this)
        val localTime =
            DateTimeUtil.getLocalDateTimeString(modifyCheckout.purchaseDetails.modifiableUntilTime)
        viewOrThrow.setUpView(localTime, modifyCheckout.fulfillmentType)
    }

    override fun onViewDetached() {
        super.onViewDetached()
        flow.removeProceedListener(this)
    }

    override fun onItemsChanged() {
        fetchCartItems()
    }

    override fun addDateToCheckout(date: Date) {
        modifyCheckout.alcoholDOB = date
    }

    /**
     * Syncs the modify basket changes through the view.
     */
    private fun syncBasket() {
        viewOrThrow.syncModifyBasketChanges(BasketType.MODIFIABLE, this)
    }

    override fun onAllowAllSubstitutionsChanged(allowAll: Boolean) {

        if (allowAll) {
            CheckoutAllowAllSubstitutesEvent(
                taltelinContext,
                allowAll,
                "modify order",
                "app:checkout:clicklist:cartii"
            ).post()
        } else {
            CheckoutDeclineAllSubstitutes("modify order").send(taltelinContext)
        }
    }

    override fun onShowOrderSummary() {
        // With no order summary in the purchase details, nothing is shown.
        modifyCheckout.purchaseDetails.orderSummary?.also {
            val feeAdjustment =
                FeeAdjustment(
                    it.purchaseType,
                    it.serviceCharge,
                    it.discountedServiceCharge
                )
            viewOrThrow.showOrderSummary(
                modifyCheckout.fulfillmentType == FulfillmentType.HOME_DELIVERY,
                feeAdjustment,
                ShoppingContextUtils.buildModificationShoppingContext(
                    modifyCheckout.store,
                    modifyCheckout.fulfillmentType
                )
            )
        }
    }

    /**
     * Fetches current items from resume.
     */
    override fun onResume() {
        // onProceed turns persistence off once it has pushed the basket. Coming back to the screen
        // turns it on again so later edits are saved.
        persistCartItems = true
        fetchCartItems()
    }

    override fun onViewProductDetails(item: CartItem, adapterPos: Int) {
        val productAnalytic = getProductAnalytic(adapterPos)
        viewOrThrow.navigateToProductDetail(
            item.upc,
            ShoppingContextUtils.buildModificationShoppingContext(
                modifyCheckout.store,
                modifyCheckout.fulfillmentType
            ),
            productAnalytic,
            item.itemFulfillment
        )
    }

    override fun onItemQuantityChange(
        item: CartItem,
        cartQty: Int,
        itemAction: ProductManager.ItemAction,
        position: Int
    ) {
        // The new quantity is applied to the item first, so addProduct receives the item already
        // adjusted for cartQty and itemAction.
        ProductManager.AdjustQuantityOnAction(cartQty, itemAction, item)
        productManager.addProduct(item, getProductAnalytic(position), itemAction)
    }

    /**
     * Returns the product analytic object.
     *
     * @param position Item position.
     */
    private fun getProductAnalytic(position: Int): ProductAnalytic {
        return ProductAnalytic.Builder()
            .withItemPosition(position)
            .withFeatureName("modify order")
            .withBasketId(cartHelper.getBasketId(BasketType.MODIFIABLE))
            .withBasketType(BasketType.MODIFIABLE)
            .withItemSource(ItemSource.ItemCatalog.toString())
            .withOrderId(modifyCheckout.purchaseDetails.orderNo)
            .build()
    }

    override fun onSuccess(result: Response) {
        flow.nextStep()
    }

    override fun onFailure(exception: Exception) {

        // Any sync failure shows the error and turns persistence back on, and the flow stays on
        // this step. Only a missing basket also sends analytics.
        persistCartItems = true
        viewOrThrow.displayBasketSyncError()
        if (exception is BasketNotFoundException) {
            viewOrThrow.sendBasketSyncErrorAnalytics()
        }
    }

    /**
     * Triggers presenter to perform a request for cart items within persistence store.
     */
    private fun fetchCartItems() {
        cartHelper.getCartItems(
            ShoppingContextUtils.buildModificationShoppingContext(
                modifyCheckout.store,
                modifyCheckout.fulfillmentType
            ),
            this,
            BasketType.MODIFIABLE
        )
    }

    /**
     * Syncs the changes to the cart items back to the persistence layer.
     */
    override fun saveCartChanges(cartItemList: List<CartItem>) {
        // After onProceed has sent the items with a result receiver, this save is skipped. A save
        // when leaving the screen cannot then write the basket again.
        if (persistCartItems) {
            cartHelper.updateCartItems(cartItemList, null, BasketType.MODIFIABLE)
        }
    }

    /**
     * Sets list of current cart items displayed in cart items adapter.
     */
    override fun itemsRetrieved(map: Map<String, ArrayList<CartItem>>) {
        // Items can arrive after the view has detached. They are then discarded, because
        // viewOrThrow would throw.
        if (view != null) {
            if (map.isNotEmpty()) {
                val cartItems = ArrayList<CartItem>()
                // Items from every group are merged into one list. The group keys are not used.
                for (items in map.values) {
                    cartItems.addAll(items)
                }
                flagItemsForPriceChange(cartItems)
                viewOrThrow.displayCartItems(cartItems)
                // The flow can only advance when the basket holds at least one item. An empty map
                // blocks proceeding below.
                flow.setAllowProceedToNextStep(true)
                calculateRunningTotal(cartItems)
            } else {
                viewOrThrow.showEmptyView()
                flow.setAllowProceedToNextStep(false)
                // null is treated as an empty list, so the view shows the values CartUtils gives
                // for no items.
                calculateRunningTotal(null)
            }
        }
    }

    /**
     * Updates view with current item count and estimated total.
     *
     * @param cartItems items in cart; null is treated as an empty cart.
     */
    private fun calculateRunningTotal(cartItems: List<CartItem>?) {
        val items = cartItems ?: emptyList()
        val estimatedTotal = CartUtils.getCartEstimatedPrice(items)
        val itemCnt = CartUtils.getCartQuantity(items)
        viewOrThrow.updateRunningTotal(itemCnt, estimatedTotal)
    }

    /**
     * Prompts for a date of birth when the basket has alcohol items and none is set, otherwise
     * pushes the cart changes to the modifiable basket.
     */
    override fun onProceed() {
        // With alcohol in the basket, proceeding waits until a date of birth has been set through
        // addDateToCheckout. The next proceed then takes the else branch.
        if (cartHelper.hasAlcoholItems(
                ShoppingContextUtils.buildModificationShoppingContext(
                    modifyCheckout.store,
                    modifyCheckout.fulfillmentType
                ),
                BasketType.MODIFIABLE
            ) && modifyCheckout.alcoholDOB == null
        ) {
            viewOrThrow.promptForDOBDialog()
        } else {
            val purchaseDetails = modifyCheckout.purchaseDetails
            analyticsWrapper.sendConfirmModifyAnalytics(
                taltelinContext,
                cartHelper.getBasketId(BasketType.MODIFIABLE), purchaseDetails.orderNo
            )
            // On success the chain is: onBasketUpdateSuccess, then syncBasket, then the view sync,
            // then onSuccess, and finally flow.nextStep. Any failure stops the chain before the
            // step changes.
            cartHelper.updateCartItems(
                viewOrThrow.cartItems,
                BasketUpdateResultReceiver(Handler(), this), BasketType.MODIFIABLE
            )
            // This stops saveCartChanges from updating the basket again while the update above is
            // in progress.
            persistCartItems = false
        }
    }

    override fun onBasketUpdateSuccess() {
        syncBasket()
    }

    override fun onBasketUpdateError(t: Throwable) {
        persistCartItems = true
        viewOrThrow.displayBasketSyncError()
    }

    /**
     * Sets the [Product.setPriceChanged] flag on each product according to whether its upc is
     * impacted by a price change.
     *
     * @param cartItems items to check for price changes on.
     */
    private fun flagItemsForPriceChange(cartItems: List<CartItem>) {
        // Without a price change cart, no item's flag is touched and earlier values stay as they
        // were.
        viewOrThrow.priceChangeCart?.also {
            cartItems.iterator().forEach { product ->
                val shouldFlagProduct = it.isImpactedUpc(product.upc)
                product.setPriceChanged(shouldFlagProduct)
            }
        }
    }
}
