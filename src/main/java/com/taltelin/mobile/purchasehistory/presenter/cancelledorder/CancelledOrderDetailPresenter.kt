package com.taltelin.mobile.purchasehistory.presenter.cancelledorder

import androidx.annotation.VisibleForTesting

import com.taltelin.mobile.FeatureSet
import com.taltelin.mobile.analytics.events.purchasehistory.PurchaseDetailsNavigationEvent
import com.taltelin.mobile.analytics.events.purchasehistory.ReceiptInfo
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.domain.CartItem
import com.taltelin.mobile.cart.domain.CartProduct
import com.taltelin.mobile.cart.repository.CartHelper
import com.taltelin.mobile.configuration.ConfigurationClient
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.home.search.ProductConverterInteractor
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic
import com.taltelin.mobile.productcatalog.domain.ProductViewModel
import com.taltelin.mobile.productcatalog.util.ProductAvailability
import com.taltelin.mobile.purchasehistory.contract.CancelledOrderDetailContract
import com.taltelin.mobile.purchasehistory.model.OrderItem
import com.taltelin.mobile.purchasehistory.model.PurchaseDetails
import com.taltelin.mobile.purchasehistory.model.PurchaseDetailsDeserializer
import com.taltelin.mobile.purchasehistory.model.ReceiptsPurchaseType
import com.taltelin.mobile.purchasehistory.service.PurchaseHistoryApi
import com.taltelin.mobile.purchasehistory.util.PurchaseDetailCacheUpdater
import com.taltelin.mobile.purchasehistory.util.RepurchaseCacheUpdater
import com.taltelin.mobile.shoppinglist.domain.ItemSource
import com.taltelin.mobile.store.StoreManagerComponent
import com.taltelin.mobile.store.contract.StoreContract
import com.taltelin.mobile.store.model.ShoppingLocationDetails
import com.taltelin.mobile.store.service.ws.StoreLocatorService
import com.taltelin.mobile.util.app.ErrorResponse
import com.taltelin.mobile.util.json.JsonHelper

import java.io.IOException

import javax.inject.Inject

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 *
 * Contains the business logic for cancelled order screen.
 *
 */
class CancelledOrderDetailPresenter @Inject constructor(
    private val taltelinContext: TaltelinContext,
    private val productManager: ProductManager,
    private val api: PurchaseHistoryApi,
    private val cacheUpdater: PurchaseDetailCacheUpdater,
    private val repurchaseCacheUpdater: RepurchaseCacheUpdater,
    private val productConverterInteractor: ProductConverterInteractor,
    cartHelper: CartHelper,
    private val storeLocatorService: StoreLocatorService,
    private val configurationComponent: ConfigurationComponent
) : CancelledOrderDetailContract.Presenter(),
    PurchaseDetailCacheUpdater.CallBack {

    lateinit var purchaseDetails: PurchaseDetails
    private lateinit var subOrderId: String
    // -2 marks that no list position was set, so no navigation event is sent
    private var itemIndexInListOfCancelledOrders: Int = PurchaseDetailsNavigationEvent.DEFAULT_INDEX
    private val basketId: String? = cartHelper.getBasketId(BasketType.FULFILLABLE)

    override fun setupView() {
        requireView().toggleProgressBar(true)
        getOrderDetails()
    }

    private fun getOrderDetails() {
        // Throws IllegalStateException when no destination location is set, before any request is
        // made, so the screen never starts loading without a store.
        val fulfillmentItemLocation = getDestinationLocation()

        val cancelledOrderOrchestrationEnabled = isCancelledOrderOrchestrationEnabled()
        // Store and division numbers go to the request only when orchestration is enabled;
        // otherwise both are sent as null and the location is used only for the cache update.
        val orchestrationStoreNumber = if (cancelledOrderOrchestrationEnabled) {
            fulfillmentItemLocation.storeNumber
        } else {
            null
        }
        val orchestrationDivisionNumber = if (cancelledOrderOrchestrationEnabled) {
            fulfillmentItemLocation.divisionNumber
        } else {
            null
        }

        api.getOrderDetailsFromMasterOrder(
            subOrderId,
            orchestrationStoreNumber,
            orchestrationDivisionNumber
        ).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                val responseBody = response.body()
                if (response.isSuccessful && responseBody != null) {
                    purchaseDetails = parseResponse(responseBody)
                    // The toggle is read again here rather than reusing the value captured before
                    // the request, so the cache path follows the toggle as it stands when the
                    // response arrives.
                    if (isCancelledOrderOrchestrationEnabled()) {
                        // With orchestration, the repurchase cache is refreshed from the parsed
                        // products, and the display then goes through the product converter
                        // instead of the detail cache updater.
                        updateProductCache(fulfillmentItemLocation)
                        displayOrderWithUpdatedCartListQuantity()
                    } else {
                        // Without orchestration, the detail cache updater refreshes products by
                        // the ids of the order items and reports back through
                        // onUpdateItemCacheSuccess or onUpdateCacheFailure.
                        cacheUpdater.execute(
                            this@CancelledOrderDetailPresenter,
                            getUps(),
                            fulfillmentItemLocation.storeNumber,
                            fulfillmentItemLocation.divisionNumber
                        )
                    }
                } else {
                    // A non-2xx status and an empty body are both treated as a failure, so
                    // purchaseDetails stays unassigned.
                    onFailure()
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                onFailure()
            }
        })
    }

    private fun updateProductCache(fulfillmentItemLocation: ShoppingLocationDetails) {
        repurchaseCacheUpdater.execute(
            purchaseDetails
                .products
                .values
                .toList(),
            fulfillmentItemLocation.storeNumber,
            fulfillmentItemLocation.divisionNumber
        )
    }

    private fun displayOrderWithUpdatedCartListQuantity() {
        productConverterInteractor.execute(
            purchaseDetails.products.values.toList(),
            BasketType.FULFILLABLE,
            object : ProductConverterInteractor.Listener {
                override fun update(products: List<CartProduct>) {
                    onUpdateItemCacheSuccess(products)
                }
            }
        )
    }

    @VisibleForTesting
    internal fun parseResponse(body: ResponseBody): PurchaseDetails =
        JsonHelper.parse(
            body.byteStream(),
            PurchaseDetails::class.java,
            PurchaseDetailsDeserializer()
        )

    private fun getDestinationLocation(): ShoppingLocationDetails {
        return taltelinContext
            .getComponent(StoreManagerComponent::class.java)
            .currentDestinationLocation ?: throw IllegalStateException("Taltelin store is required for Repurchase")
    }

    private fun getUps(): List<String> {
        return purchaseDetails.items.map { it.id }
    }

    private val isShipToHomeEnabled: Boolean
        get() = configurationComponent
            .isFeatureToggleEnabled(FeatureSet.FeatureToggle.FEATURE_TOGGLE_SHIP_TO_HOME)

    override fun initiateAddAllToCart() {
        val cartItems = arrayListOf<CartItem>()
        val itemViewQuantityMap = hashMapOf<String, Int>()
        val unavailableProducts: ArrayList<ProductViewModel> = arrayListOf()

        purchaseDetails.items.forEach {
            // Items that cannot be added are turned into view models for the current shipment
            // type, so the view can list them apart from the items it adds.
            if (ProductAvailability.isProductAvailableToAddToCart(it, isShipToHomeEnabled)) {
                val cartItem = CartItem(it)
                cartItem.quantity = it.quantity
                // The map is keyed by upc and holds the quantity already in the cart, while the
                // cart item carries the ordered quantity; a repeated upc keeps only the last
                // item's cart quantity.
                itemViewQuantityMap[it.upc] = it.cartQuantity
                cartItems.add(cartItem)
            } else {
                unavailableProducts.add(it.getProductViewModel(taltelinContext
                    .getComponent(StoreManagerComponent::class.java)
                    .currentShipmentType))
            }
        }
        getViewOrThrow()
            .addAllItemsToCart(
                cartItems,
                unavailableProducts,
                arrayListOf(),
                itemViewQuantityMap,
                receiptInfo,
                subOrderId
            )
    }

    override fun setSubOrderId(subOrderId: String) {
        this.subOrderId = subOrderId
    }

    override fun onItemClick(position: Int) {
        val selectedItem = getItemAt(position)
        requireView().launchPDP(selectedItem.id, position, getProductAnalytic(position))
    }

    override fun onItemActionClicked(
        cartQty: Int,
        itemAction: ProductManager.ItemAction,
        position: Int
    ) {
        val selectedItem = getItemAt(position)
        // The selected item's quantity is adjusted before addProduct is called, so the product
        // manager receives the updated quantity.
        ProductManager.AdjustQuantityOnAction(cartQty, itemAction, selectedItem)
        productManager.addProduct(selectedItem, getProductAnalytic(position), itemAction)
        requireView().updateItemInPosition(position)
    }

    override fun setItemIndexInListOfCancelledOrder(itemIndexInListOfCancelledOrders: Int) {
        this.itemIndexInListOfCancelledOrders = itemIndexInListOfCancelledOrders
    }

    /**
     * Positions index purchaseDetails.items directly; a position outside the list throws
     * IndexOutOfBoundsException.
     */
    private fun getItemAt(position: Int) = purchaseDetails.items[position]

    override fun onUpdateItemCacheSuccess(cartProducts: List<CartProduct>) {
        with(purchaseDetails) {
            // Products are always replaced, even when the view has gone, so a later resume sees
            // the latest cart data; if two products share a upc, the last one is kept.
            this.products = cartProducts.map { it.upc to it }.toMap()
            // Merging items and redrawing only happen while a view is attached.
            if (view != null) {
                purchaseDetails.items = mergeOrderItemsAndProducts(cartProducts)
                onSuccess()
            }
        }
    }

    override fun onUpdateCacheFailure() {
        onFailure()
    }

    override fun onResume() {
        // Only refreshes once a response has been parsed; reading purchaseDetails before that
        // would throw UninitializedPropertyAccessException.
        if (::purchaseDetails.isInitialized) {
            displayOrderWithUpdatedCartListQuantity()
        }
    }

    private fun mergeOrderItemsAndProducts(products: List<CartProduct>): ArrayList<OrderItem> {
        val upcToProductMap = products.map { it.upc to it }.toMap()

        return ArrayList(
            purchaseDetails.items
                .map { orderItem ->
                    upcToProductMap[orderItem.id]?.run {
                        OrderItem(orderItem, this)
                    } ?: orderItem
                }
        )
    }

    @VisibleForTesting
    internal fun getProductAnalytic(position: Int): ProductAnalytic {
        return ProductAnalytic.Builder()
            .withItemPosition(position)
            .withFeatureName("order details")
            .withBasketId(basketId)
            .withBasketType(BasketType.FULFILLABLE)
            .withReceiptInfo(receiptInfo)
            .withItemSource(ItemSource.History.toString())
            .withOrderId(subOrderId)
            .withPageName("app:mypurchases:cancelled:orderdetails")
            .build()
    }

    private val receiptInfo: ReceiptInfo
        get() = with(purchaseDetails.orderSummary) {
            ReceiptInfo(
                creationDate,
                ReceiptsPurchaseType.CLICKLIST.analyticsString,
                purchaseDetails.divisionStoreNumber,
                grandTotal,
                purchaseDetails.orderSummary.itemsCount
            )
        }

    @VisibleForTesting
    fun onSuccess() {
        view?.run {
            populateView(purchaseDetails)
            if (isAddAllToCartFeatureEnabled) {
                setUpBottomBar()
                // The action button is enabled and gets its listener only when at least one item
                // can be added, using the same availability check as initiateAddAllToCart.
                if (anyItemAvailableForRepurchase()) {
                    enableActionButton()
                    setActionButtonListener()
                }
            }
            toggleProgressBar(false)
            // Sent on every successful display, including redraws after onResume, whenever a list
            // position was set.
            sendDetailsNavigationEvent()
        }
    }

    /**
     * Add-all-to-cart needs both its own bootstrap feature and the cart feature to be enabled.
     */
    private val isAddAllToCartFeatureEnabled: Boolean
        get() = isAddAllToCartToggleEnabled &&
            isCartToggleEnabled

    private val isAddAllToCartToggleEnabled: Boolean
        get() = ConfigurationClient.isBootstrapFeatureEnabled(taltelinContext, BootstrapFeatureWrapper.BootstrapFeature.MY_PURCHASES_ADD_ALL_TO_CART)

    private val isCartToggleEnabled: Boolean
        get() = ConfigurationClient.isBootstrapFeatureEnabled(taltelinContext, BootstrapFeatureWrapper.BootstrapFeature.CART)

    private fun anyItemAvailableForRepurchase(): Boolean {
        return purchaseDetails.items.any {
            ProductAvailability.isProductAvailableToAddToCart(it, isShipToHomeEnabled)
        }
    }

    private fun sendDetailsNavigationEvent() {
        if (itemIndexInListOfCancelledOrders !=
            PurchaseDetailsNavigationEvent.DEFAULT_INDEX
        ) {
            buildPurchaseDetailsNavigationEvent(
                "cancelled purchases",
                "app:mypurchases:cancelled"
            ).post()
        }
    }

    @VisibleForTesting
    internal fun buildPurchaseDetailsNavigationEvent(componentName: String, pageName: String): PurchaseDetailsNavigationEvent {
        return PurchaseDetailsNavigationEvent(
            taltelinContext,
            purchaseDetails,
            componentName,
            pageName,
            itemIndexInListOfCancelledOrders
        )
    }

    /**
     * Failures that arrive after the view has been detached are dropped silently.
     */
    private fun onFailure() {
        if (view != null) {
            view?.showErrorMessage()
            view?.toggleProgressBar(false)
        }
    }

    override fun getStoreInfo(divisionNumber: String, storeNumber: String) {
        storeLocatorService
            .storeInfo(
                taltelinContext.banner.bannerKey,
                divisionNumber = divisionNumber,
                storeNumber = storeNumber
            ).enqueue(object : com.taltelin.mobile.http.Callback<StoreContract, ErrorResponse> {
                override fun onResponse(response: com.taltelin.mobile.http.Response<StoreContract, ErrorResponse>) {
                    if (response.isSuccessful) {
                        // The store name is set only for these purchase types; any other type, or
                        // a missing order summary, leaves the view unchanged.
                        when (purchaseDetails.orderSummary?.purchaseType) {
                            "Pickup",
                            "In-Store",
                            "Fuel" -> { getViewOrThrow()
                                .setStoreName(response.body()!!.vanityName)
                            }
                        }
                    }
                }

                override fun onFailure(e: IOException) {
                    // Failures to load store info only print the stack trace; the screen shows no
                    // error for them.
                    e.printStackTrace()
                }
            })
    }

    private fun isCancelledOrderOrchestrationEnabled() =
        ConfigurationClient.isBootstrapFeatureEnabled(
            taltelinContext,
            BootstrapFeatureWrapper.BootstrapFeature.MY_PURCHASES_ORCHESTRATION
        )
}
