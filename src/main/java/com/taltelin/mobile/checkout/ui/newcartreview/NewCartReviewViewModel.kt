package com.taltelin.mobile.checkout.ui.newcartreview

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.domain.CartItem
import com.taltelin.mobile.cart.repository.CartHelper
import com.taltelin.mobile.cart.repository.CartItemsTask
import com.taltelin.mobile.cart.utils.CartUtils
import com.taltelin.mobile.checkout.Step
import com.taltelin.mobile.checkout.domain.ClickListCheckout
import com.taltelin.mobile.checkout.domain.Flow
import com.taltelin.mobile.checkout.domain.FulfillmentType
import com.taltelin.mobile.checkout.interactors.CreateOrderServiceManager
import com.taltelin.mobile.checkout.newcreateorder.NewOrderItem
import com.taltelin.mobile.checkout.newcreateorder.NewPriceInfo
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic
import com.taltelin.mobile.shoppinglist.domain.ItemSource
import com.taltelin.mobile.viewmodel.SingleLiveEvent
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NewCartReviewViewModel @Inject constructor(
    private val taltelinContext: TaltelinContext,
    private val flow: Flow,
    private val cartHelper: CartHelper,
    private val clickListCheckout: ClickListCheckout,
    private val createOrderServiceManager: CreateOrderServiceManager
) : ViewModel(), Flow.ProceedListener, CartItemsTask.Callback {
    companion object {
        const val CART_REVIEW_VIEW_MODEL = "CART_REVIEW_VIEW_MODEL"
    }

    private val stateLD: MutableLiveData<STATE> = MutableLiveData()
    private val cartItemsLD: MutableLiveData<List<CartItem>> = MutableLiveData()
    private val runningTotalLD: SingleLiveEvent<RunningTotalAndCount> = SingleLiveEvent()
    private val productDetailsDataLD: SingleLiveEvent<ProductDetailsData> = SingleLiveEvent()
    private val errorStateLD: SingleLiveEvent<CreateOrderErrorData> = SingleLiveEvent()

    internal val stateLiveData: LiveData<STATE> get() = stateLD
    internal val cartItemsLiveData: LiveData<List<CartItem>> get() = cartItemsLD
    internal val runningTotalLiveData: LiveData<RunningTotalAndCount> get() = runningTotalLD
    internal val productDetailsLiveData: LiveData<ProductDetailsData> get() = productDetailsDataLD
    internal val errorStateLiveData: LiveData<CreateOrderErrorData> get() = errorStateLD

    init {
        flow.addProceedListener(this)
    }

    fun getViewConfig() {
        // Both posts can land in one main-thread pass, and LiveData then delivers only the last
        // value, so an observer may see SHIP without first seeing LOADING.
        stateLD.postValue(STATE.LOADING)
        if (clickListCheckout.fulfillmentType == FulfillmentType.SHIP_TO_HOME) {
            stateLD.postValue(STATE.SHIP)
        } else {
            // Blocks the next step until itemsRetrieved has a non-empty cart; in the ship path it
            // unblocks itself once items arrive.
            flow.setAllowProceedToNextStep(false)
        }
        getCartItems()
    }

    fun getCartItems() {
        cartHelper.getCartItemsByFulfilmentType(
            clickListCheckout.shoppingContext,
            this,
            BasketType.FULFILLABLE,
            clickListCheckout.fulfillmentType
        )
    }

    fun retry() {
        onProceed()
    }

    fun backStep() {
        flow.previousStep()
    }

    override fun itemsRetrieved(map: Map<String, ArrayList<CartItem>>) {
        // Merges every group of the fulfillment basket into one list; the map keys are dropped.
        val cartItems = map.values.flatten()
        // Posted even for an empty cart, so the total reads zero items rather than keeping a stale
        // value.
        calculateRunningTotalAndCount(cartItems)
        when {
            // No items in the cart, show empty state
            cartItems.isEmpty() -> {
                stateLD.postValue(STATE.EMPTY)
                flow.setAllowProceedToNextStep(false)
            }
            // Ship to home path
            clickListCheckout.fulfillmentType == FulfillmentType.SHIP_TO_HOME -> {
                cartItemsLD.postValue(cartItems)
                flow.setAllowProceedToNextStep(true)
                // Ship-to-home skips the review screen and moves straight on by posting
                // GET_CART_ITEMS, the same signal retry sends.
                onProceed()
            }
            // Shop and Pickup path
            else -> {
                stateLD.postValue(STATE.SUCCESS)
                cartItemsLD.postValue(cartItems)
                flow.setAllowProceedToNextStep(true)
            }
        }
    }

    private fun calculateRunningTotalAndCount(cartItems: List<CartItem>?) {
        runningTotalLD.postValue(
            RunningTotalAndCount(
                CartUtils.getCartQuantity(cartItems ?: emptyList()),
                CartUtils.getCartEstimatedPrice(cartItems ?: emptyList())
            )
        )
    }

    fun buildProductDetailsData(cartItem: CartItem?, position: Int) {
        // A null item posts nothing, so no product details open.
        cartItem?.let {
            val productAnalytic = ProductAnalytic.Builder()
                .withItemPosition(position)
                .withFeatureName("checkout")
                .withBasketId(cartHelper.getBasketId(BasketType.FULFILLABLE))
                .withBasketType(BasketType.FULFILLABLE).withItemSource(ItemSource.ItemCatalog.toString()).build()

            productDetailsDataLD.postValue(
                ProductDetailsData(
                    cartItem.upc,
                    cartItem.itemFulfillment,
                    productAnalytic
                )
            )
        }
    }

    fun saveCartChanges(items: List<CartItem>?) {
        // A null list saves nothing and does not clear the cart.
        items?.let { cartHelper.updateCartItems(it, null, BasketType.FULFILLABLE) }
    }

    enum class STATE {
        LOADING, EMPTY, SUCCESS, ERROR, SHIP, SHIP_ERROR, GET_CART_ITEMS
    }

    data class RunningTotalAndCount(val itemCount: Int, val runningTotal: String)

    data class ProductDetailsData(
        val upc: String,
        val itemFulfillmentType: String?,
        val productAnalytic: ProductAnalytic
    )

    data class CreateOrderErrorData(
        val addressError: Boolean = false,
        val networkError: Boolean = false,
        val isShipOrder: Boolean = false,
        val errorTitle: String? = null,
        val errorBody: String? = null
    )

    /**
     * Clear the unavailable items, should be called after the fallout items have been handled
     */
    fun clearItemFallout() {
        clickListCheckout.unavailableEntities = null
    }

    /**
     * Called both by the flow and by retry; it only asks the observer to fetch items again, and
     * never submits the order itself.
     */
    override fun onProceed() {
        stateLD.postValue(STATE.GET_CART_ITEMS)
    }

    fun sendCartItemsToCreateOrder(cartItems: List<CartItem>?): Job {
        // Cart changes are written back before the draft order, though the update is not awaited,
        // so the two calls are not ordered by completion.
        saveCartChanges(cartItems)
        return buildAndSaveOrderItems(cartItems)
    }

    private fun buildAndSaveOrderItems(items: List<CartItem>?): Job {
        items?.let { cartItems ->
            val orderItems = ArrayList<NewOrderItem>()
            for (item in cartItems) {
                orderItems.add(
                    NewOrderItem(
                        item.upc,
                        item.quantity,
                        item.isAllowSubstitutes,
                        getPriceInfo(item),
                        item.title,
                        if (!item.specialInstructions.isNullOrBlank()) item.specialInstructions else null
                    )
                )
            }
            // Replaces the whole order list; when items is null the earlier list is kept and the
            // draft order is still created from it.
            clickListCheckout.orderItemList = orderItems
        }
        return createDraftOrder()
    }

    private fun getPriceInfo(cartItem: CartItem): NewPriceInfo {
        return NewPriceInfo(
            if (cartItem.isPromoPriceAvailable) cartItem.promoPriceValue else null,
            cartItem.regularPriceValue
        )
    }

    /**
     * Scoped to viewModelScope, so a request still running when the view model is cleared is
     * cancelled and no step change follows.
     */
    private fun createDraftOrder() = viewModelScope.launch {
        // Run the network request asynchronously on the background thread
        when (withContext(Dispatchers.IO) {
            createOrderServiceManager.createDraftOrder()
        }) {
            CreateOrderServiceManager.CreateOrderState.SUCCESS -> { // Success
                flow.nextStep()
            }

            CreateOrderServiceManager.CreateOrderState.ITEM_FALLOUT -> flow.goToStep(Step.ITEM_FALLOUT)
            CreateOrderServiceManager.CreateOrderState.ADDRESS_ERROR -> handleAddressErrorState()
            CreateOrderServiceManager.CreateOrderState.ERROR -> handleErrorState(false)
            CreateOrderServiceManager.CreateOrderState.NETWORK_ERROR -> handleErrorState(true)
            else -> {
            }
        }
    }

    /**
     * Posts an address error for the current fulfillment type
     */
    private fun handleAddressErrorState() {
        errorStateLD.postValue(
            CreateOrderErrorData(
                addressError = true,
                isShipOrder = FulfillmentType.SHIP_TO_HOME == clickListCheckout.fulfillmentType
            )
        )
    }

    /**
     * Posts either a network error or the create order error title and body
     */
    private fun handleErrorState(networkError: Boolean) {
        if (networkError) {
            errorStateLD.postValue(
                CreateOrderErrorData(
                    networkError = true
                )
            )
        } else {
            // On a plain error the message comes from whatever title and body the order call left
            // on clickListCheckout, either of which may be null.
            val errorTitle = clickListCheckout.createOrderErrorTitle
            val errorBody = clickListCheckout.createOrderErrorBody
            errorStateLD.postValue(
                CreateOrderErrorData(
                    isShipOrder = FulfillmentType.SHIP_TO_HOME == clickListCheckout.fulfillmentType,
                    errorTitle = errorTitle,
                    errorBody = errorBody
                )
            )
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Pairs with the registration in init so the flow stops calling back into a cleared view
        // model.
        flow.removeProceedListener(this)
    }
}
