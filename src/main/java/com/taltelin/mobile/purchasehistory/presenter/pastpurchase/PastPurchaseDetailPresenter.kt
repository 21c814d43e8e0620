package com.taltelin.mobile.purchasehistory.presenter.pastpurchase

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
import com.taltelin.mobile.productcatalog.domain.Product
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic
import com.taltelin.mobile.productcatalog.domain.ProductViewModel
import com.taltelin.mobile.productcatalog.util.ProductAvailability
import com.taltelin.mobile.purchasehistory.contract.PastPurchaseDetailContract
import com.taltelin.mobile.purchasehistory.model.Receipt
import com.taltelin.mobile.purchasehistory.model.ReceiptItem
import com.taltelin.mobile.purchasehistory.model.ReceiptItemType
import com.taltelin.mobile.purchasehistory.model.ReceiptRequest
import com.taltelin.mobile.purchasehistory.model.ReceiptsPurchaseType
import com.taltelin.mobile.purchasehistory.service.PurchaseHistoryApi
import com.taltelin.mobile.purchasehistory.util.PurchaseDetailCacheUpdater
import com.taltelin.mobile.purchasehistory.util.RepurchaseCacheUpdater
import com.taltelin.mobile.shoppinglist.domain.ItemSource
import com.taltelin.mobile.store.StoreManagerComponent
import com.taltelin.mobile.store.contract.StoreContract
import com.taltelin.mobile.store.model.ShoppingLocationDetails
import com.taltelin.mobile.store.service.ws.StoreLocatorService
import com.taltelin.mobile.util.StringUtil
import com.taltelin.mobile.util.app.ErrorResponse
import java.io.IOException
import javax.inject.Inject
import kotlin.math.abs
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PastPurchaseDetailPresenter @Inject constructor(
    private val taltelinContext: TaltelinContext,
    private val productManager: ProductManager,
    private val purchaseHistoryApi: PurchaseHistoryApi,
    private val cacheUpdater: PurchaseDetailCacheUpdater,
    private val repurchaseCacheUpdater: RepurchaseCacheUpdater,
    private val productConverterInteractor: ProductConverterInteractor,
    cartHelper: CartHelper,
    private val configurationComponent: ConfigurationComponent
) : PastPurchaseDetailContract.Presenter(), PurchaseDetailCacheUpdater.CallBack {

    /**
     * The typo in MIMINUM is the declared name.
     */
    companion object {
        private const val MIMINUM_QUANTITY_FOR_REPURCHASE = 0.0
        private const val ZERO_CART_QUANTITY = 0
        private const val WEIGHTED_ITEM_DEFAULT_QUANTITY = 1
    }

    private lateinit var receiptRequest: ReceiptRequest
    private lateinit var receiptResponse: Receipt
    private lateinit var receipt: Receipt
    private val currentDestinationLocation: ShoppingLocationDetails? =
        taltelinContext.getComponent(StoreManagerComponent::class.java).currentDestinationLocation
    private val basketId: String? = cartHelper.getBasketId(BasketType.FULFILLABLE)

    /**
     * -2 remains the index until the list screen sets one, and it is what the navigation event
     * reports.
     */
    private var itemIndexInListOfPastPurchases = PurchaseDetailsNavigationEvent.DEFAULT_INDEX

    override fun setupView() {
        getViewOrThrow().toggleProgressBar(true)
        loadData()
    }

    override fun setReceiptResponse(receiptResponse: Receipt) {
        this.receiptResponse = receiptResponse
    }

    override fun getReceiptResponse() = receiptResponse

    override fun setReceiptRequest(receiptRequest: ReceiptRequest) {
        this.receiptRequest = receiptRequest
    }

    override fun setItemIndexInListOfPastPurchases(itemIndex: Int) {
        itemIndexInListOfPastPurchases = itemIndex
    }

    override fun onItemClick(position: Int) {
        // Position indexes the condensed item list shown by the view, not the raw receipt lines.
        val item = this.receipt.items[position]
        if (isPastPurchaseOrchestrationEnabled()) {
            // Without a detailUpc there is no product page to open. Only NORMAL items report an
            // error; other item types ignore the tap.
            item.detailUpc?.let { detailUpc ->
                getViewOrThrow().launchPDP(detailUpc, getProductAnalytic(position), position)
            } ?: run {
                showErrorIfNormalItem(item)
            }
        } else {
            if (item.isSellable) {
                getViewOrThrow().launchPDP(item.upc, getProductAnalytic(position), position)
            }
        }
    }

    override fun onItemActionClicked(cartQty: Int, itemAction: ProductManager.ItemAction, position: Int) {
        val item = this.receipt.items[position]

        // The quantity is adjusted on the receipt item before the CartProduct copies listQuantity
        // and cartQuantity from it, so this call must come first.
        ProductManager.AdjustQuantityOnAction(cartQty, itemAction, item)
        val productForAction = getProductForAction(itemAction, item)

        val cartProduct = CartProduct(productForAction).apply {
            listQuantity = item.listQuantity
            cartQuantity = item.cartQuantity
        }
        productManager.addProduct(cartProduct, getProductAnalytic(position), itemAction)
        getViewOrThrow().updateItemInPosition(position)
    }

    override fun onUpdateItemCacheSuccess(cartProducts: List<CartProduct>) {
        updateReceiptItemsWithCartProductDetailsV1(cartProducts)
        displayReceipt()
    }

    override fun onUpdateCacheFailure() {
        displayError()
    }

    override fun onResume() {
        // The receipt is set only after a successful load, so a resume that happens before then
        // does nothing. Fuel receipts carry no cart products to refresh.
        if (this::receipt.isInitialized && isPastPurchaseOrchestrationEnabled()) {
            if (receipt.purchaseType != ReceiptsPurchaseType.FUEL_CENTER) {
                displayReceiptWithUpdatedCartListQuantity()
            }
        }
    }

    override fun initiateAddAllToCart() {
        val cartItems = ArrayList<CartItem>()
        val unavailableItems = ArrayList<ProductViewModel>()
        val weightedItems = ArrayList<ProductViewModel>()
        val sellableUpcsAndQuantities = HashMap<String, Int>()

        // Refund lines are skipped entirely, so they appear neither in the cart items nor in the
        // unavailable list.
        receipt.items.filterNot { isRefundItem(it) }.forEach {
            populateCartItemsAndWeightedItems(it, unavailableItems, weightedItems, cartItems)
            // Items with a sellable UPC are keyed by it, others by their receipt UPC. Two items
            // sharing a key keep only the last cartQuantity seen.
            if (StringUtil.isNotEmpty(it.sellableUpc)) {
                sellableUpcsAndQuantities[it.sellableUpc!!] = it.cartQuantity
            } else {
                sellableUpcsAndQuantities[it.upc] = it.cartQuantity
            }
        }
        (getViewOrThrow() as PastPurchaseDetailContract.View).addAllItemsToCart(cartItems, unavailableItems, weightedItems, sellableUpcsAndQuantities, getReceiptInfo())
    }

    /**
     * Cart actions look up the product by sellable UPC and list actions by detail UPC. Any other
     * action throws while orchestration is on.
     */
    private fun getProductForAction(itemAction: ProductManager.ItemAction, receiptItem: ReceiptItem) = when {
        isPastPurchaseOrchestrationEnabled() -> {
            when (itemAction) {
                ProductManager.ItemAction.CART_INCREMENT, ProductManager.ItemAction.CART_DECREMENT -> receipt.getProductForUpc(receiptItem.sellableUpc)
                ProductManager.ItemAction.LIST_INCREMENT, ProductManager.ItemAction.LIST_DECREMENT -> receipt.getProductForUpc(receiptItem.detailUpc)
                else -> throw IllegalStateException("Unsupported operation")
            }
        }
        else -> {
            receipt.getProductForUpc(receiptItem.upc)
        }
    }

    private fun populateCartItemsAndWeightedItems(receiptItem: ReceiptItem, unavailableItems: ArrayList<ProductViewModel>, weightedItems: ArrayList<ProductViewModel>, cartItems: ArrayList<CartItem>) {
        // With orchestration on, having a sellableUpc alone makes an item addable. With it off,
        // availability is decided by ProductAvailability, which also depends on the ship-to-home
        // toggle.
        if ((isPastPurchaseOrchestrationEnabled() && receiptItem.sellableUpc != null) ||
            (!isPastPurchaseOrchestrationEnabled() && ProductAvailability.isProductAvailableToAddToCart(receiptItem, isShipToHomeEnabled()))
        ) {
            if (receiptItem.isWeightedItem) {
                val weightedItem = ProductViewModel.Builder(receiptItem, receiptItem, null)
                    .withReadOnlyQty(getWeightedItemRepurchaseQty(receiptItem).toString())
                    .withIsPromoPriceAvailable(false)
                    .withCartQuantity(ZERO_CART_QUANTITY)
                    .withRequiresUnitSizing(false)
                    .build()
                cartItems.add(getCartItemFor(receiptItem, getWeightedItemRepurchaseQty(receiptItem)))
                weightedItems.add(weightedItem)
            } else {
                cartItems.add(getCartItemFor(receiptItem, getNonWeightedItemRepurchaseQty(receiptItem)))
            }
        } else {
            val productViewModel = receiptItem.getProductViewModel(taltelinContext.getComponent(StoreManagerComponent::class.java).currentShipmentType)
            unavailableItems.add(productViewModel)
        }
    }

    private fun isShipToHomeEnabled() = configurationComponent.isFeatureToggleEnabled(FeatureSet.FeatureToggle.FEATURE_TOGGLE_SHIP_TO_HOME)

    /**
     * A negative orderedQuantity marks a refund line, and refunds are never offered for
     * repurchase. Zero counts as a normal purchase because the comparison is strict.
     */
    private fun isRefundItem(receiptItem: ReceiptItem) = receiptItem.orderedQuantity < MIMINUM_QUANTITY_FOR_REPURCHASE

    /**
     * Weighted items are re-added as one unit unless orchestration supplies its own add-all
     * quantity, since the purchased weight cannot be used as a count.
     */
    private fun getWeightedItemRepurchaseQty(receiptItem: ReceiptItem) = if (isPastPurchaseOrchestrationEnabled()) {
        receiptItem.addAllToCartQuantity
    } else {
        WEIGHTED_ITEM_DEFAULT_QUANTITY
    }

    private fun getNonWeightedItemRepurchaseQty(receiptItem: ReceiptItem) = if (isPastPurchaseOrchestrationEnabled()) {
        receiptItem.addAllToCartQuantity
    } else {
        // Converting the ordered quantity to Int truncates fractions, so 2.7 becomes 2.
        receiptItem.orderedQuantity.toInt()
    }

    private fun getCartItemFor(receiptItem: ReceiptItem, quantity: Int) = CartItem(receiptItem).apply {
        if (isPastPurchaseOrchestrationEnabled()) {
            // With orchestration on, the cart item is switched to the sellable UPC, which may
            // differ from the UPC printed on the receipt.
            upc = receiptItem.sellableUpc
        }
        this.quantity = quantity
    }

    private fun loadData() {
        // Without a destination store no request is made and an error is shown right away. The
        // store and division are sent only when orchestration is on and are null otherwise.
        currentDestinationLocation?.let {
            var storeNumber: String? = null
            var divisionNumber: String? = null
            if (isPastPurchaseOrchestrationEnabled()) {
                storeNumber = it.storeNumber
                divisionNumber = it.divisionNumber
            }
            // Both branches handle the result the same way; only this one also stores the receipt
            // as the receipt response.
            if (ConfigurationClient.isBootstrapFeatureEnabled(taltelinContext, BootstrapFeatureWrapper.BootstrapFeature.RECEIPT_VERSION)) {
                purchaseHistoryApi.getPastPurchase2(
                    receiptRequest.divisionNumber,
                    receiptRequest.storeNumber,
                    receiptRequest.terminalNumber,
                    receiptRequest.transactionDate,
                    receiptRequest.transactionId,
                    storeNumber,
                    divisionNumber
                )
                    .enqueue(object : Callback<Receipt> {
                        override fun onResponse(call: Call<Receipt>, response: Response<Receipt>) {
                            val receipt = response.body()
                            if (response.isSuccessful && receipt != null) {
                                this@PastPurchaseDetailPresenter.receipt = receipt
                                // Orchestrated non-fuel receipts already carry their products, so
                                // only the cart and list quantities need refreshing. Other
                                // receipts fetch product details first through cacheUpdater, whose
                                // callback then displays the receipt.
                                if (isPastPurchaseOrchestrationEnabled() && receipt.purchaseType != ReceiptsPurchaseType.FUEL_CENTER) {
                                    updateProductCache()
                                    // This runs right after the cache update starts and does not
                                    // wait for it to finish.
                                    displayReceiptWithUpdatedCartListQuantity()
                                } else {
                                    getProductsForSellableUpcs()
                                }
                                // This points at the receipt from the response, which
                                // displayReceipt later changes in place.
                                this@PastPurchaseDetailPresenter.setReceiptResponse(this@PastPurchaseDetailPresenter.receipt)

                                sendDetailsNavigationEvent()
                            } else {
                                displayError()
                            }
                        }

                        override fun onFailure(call: Call<Receipt>, t: Throwable) {
                            displayError()
                        }
                    })
            } else {
                purchaseHistoryApi.getPastPurchase(
                    receiptRequest.divisionNumber,
                    receiptRequest.storeNumber,
                    receiptRequest.terminalNumber,
                    receiptRequest.transactionDate,
                    receiptRequest.transactionId,
                    storeNumber,
                    divisionNumber
                )
                    .enqueue(object : Callback<Receipt> {
                        override fun onResponse(call: Call<Receipt>, response: Response<Receipt>) {
                            val receipt = response.body()
                            if (response.isSuccessful && receipt != null) {
                                this@PastPurchaseDetailPresenter.receipt = receipt
                                if (isPastPurchaseOrchestrationEnabled() && receipt.purchaseType != ReceiptsPurchaseType.FUEL_CENTER) {
                                    updateProductCache()
                                    displayReceiptWithUpdatedCartListQuantity()
                                } else {
                                    getProductsForSellableUpcs()
                                }

                                sendDetailsNavigationEvent()
                            } else {
                                displayError()
                            }
                        }

                        override fun onFailure(call: Call<Receipt>, t: Throwable) {
                            displayError()
                        }
                    })
            }
        } ?: run {
            displayError()
        }
    }

    private fun displayReceiptWithUpdatedCartListQuantity() {
        productConverterInteractor.execute(
            receipt.products.values.toList(),
            BasketType.FULFILLABLE,
            object : ProductConverterInteractor.Listener {
                override fun update(cartProducts: List<CartProduct>) {
                    if (isPastPurchaseOrchestrationEnabled()) {
                        updateReceiptItemsWithCartProductDetailsV2(cartProducts)
                    } else {
                        updateReceiptItemsWithCartProductDetailsV1(cartProducts)
                    }
                    displayReceipt()
                }
            }
        )
    }

    private fun displayReceipt() {
        getView()?.run {
            toggleProgressBar(false)
            val itemsToCondense = receipt.items
            // Condensing runs here, after the cart and list quantities were copied onto the items,
            // so merged lines keep the quantities of the first item of each group.
            receipt.items = condenseRecieptItemsByPriceAndUPC(itemsToCondense)
            populateView(receipt)
            if (isAddAllToCartFeatureEnabled()) {
                setUpBottomBar(receipt.purchaseType)
                if (isPastPurchaseOrchestrationEnabled()) {
                    // With orchestration on, the receipt alone decides whether add-all is enabled.
                    // Otherwise fuel receipts enable it even when no item is available.
                    if (receipt.isEnableAddAllToCart) {
                        enableActionButton()
                        setActionButtonListener(receipt.purchaseType)
                    }
                } else if (anyItemAvailableForRepurchase()) {
                    enableActionButton()
                    setActionButtonListener(receipt.purchaseType)
                } else {
                    when (receipt.purchaseType) {
                        ReceiptsPurchaseType.FUEL_CENTER -> {
                            enableActionButton()
                            setActionButtonListener(receipt.purchaseType)
                        }
                        else -> {
                        }
                    }
                }
            }
        }
    }

    private fun condenseRecieptItemsByPriceAndUPC(recieptItemsToCondense: ArrayList<ReceiptItem>): ArrayList<ReceiptItem> {
        var priceDifference = 0.00
        val condensedRecieptList = ArrayList<ReceiptItem>()
        for (itemToCondense in recieptItemsToCondense) {
            var matchingItem: ReceiptItem? = null
            for (comparisonItem in condensedRecieptList) {
                priceDifference = abs(itemToCondense.pricePaid - comparisonItem.pricePaid)
                // Items merge only when the UPC matches and pricePaid differs by under 0.02, so
                // two lines of one UPC at 3.49 and 3.50 become one line, while 3.49 and 3.99 stay
                // separate. Later lines add their orderedQuantity onto the first matching line.
                if (itemToCondense.upc == comparisonItem.upc && priceDifference < 0.02) {
                    matchingItem = comparisonItem
                    break
                }
            }
            if (matchingItem != null) {
                val indexToIncrement = condensedRecieptList.indexOf(matchingItem)
                // This mutates the first ReceiptItem in place, so the receipt's original object
                // now carries the summed quantity. Since displayReceipt runs on every resume, a
                // receipt condensed once is condensed again, but merged lines no longer find
                // partners, so quantities are not doubled.
                condensedRecieptList[indexToIncrement].orderedQuantity += itemToCondense.orderedQuantity
            } else {
                condensedRecieptList.add(itemToCondense)
            }
        }
        return condensedRecieptList
    }

    private fun anyItemAvailableForRepurchase() = receipt.items.any { !isRefundItem(it) && ProductAvailability.isProductAvailableToAddToCart(it, isShipToHomeEnabled()) }

    private fun isAddAllToCartFeatureEnabled() = isAddAllToCartToggleEnabled() && isCartToggleEnabled()

    private fun isAddAllToCartToggleEnabled() = ConfigurationClient.isBootstrapFeatureEnabled(taltelinContext, BootstrapFeatureWrapper.BootstrapFeature.MY_PURCHASES_ADD_ALL_TO_CART)

    private fun isCartToggleEnabled() = ConfigurationClient.isBootstrapFeatureEnabled(taltelinContext, BootstrapFeatureWrapper.BootstrapFeature.CART)

    private fun displayError() {
        getView()?.run {
            toggleProgressBar(false)
            showErrorMessage()
        }
    }

    /**
     * Receipt products are replaced by the converted cart products, keyed by UPC. Items with no
     * matching product are marked not sellable and keep their original data.
     */
    private fun updateReceiptItemsWithCartProductDetailsV1(cartProducts: List<CartProduct>) {
        val productsLookup = LinkedHashMap<String, Product>()

        cartProducts.forEach {
            productsLookup[it.upc] = it
        }
        receipt.products = productsLookup

        val items = receipt.items

        val updatedItems = ArrayList<ReceiptItem>()

        items.forEach {
            val product = productsLookup[it.upc] as CartProduct?

            if (product != null) {
                updatedItems.add(ReceiptItem(product, it))
            } else {
                it.isSellable = false
                updatedItems.add(it)
            }
        }

        receipt.items = updatedItems
    }

    private fun updateReceiptItemsWithCartProductDetailsV2(cartProducts: List<CartProduct>) {
        val productsLookup = LinkedHashMap<String, Product>()

        cartProducts.forEach {
            productsLookup[it.upc] = it
        }

        val items = receipt.items
        items.forEach {
            // Cart quantity comes from the sellable product and list quantity from the detail
            // product. Items with no match keep their current values.
            val cartProduct = productsLookup[it.sellableUpc] as CartProduct?
            cartProduct?.let { product ->
                it.cartQuantity = product.cartQuantity
            }
            val detailProduct = productsLookup[it.detailUpc] as CartProduct?
            detailProduct?.let { product ->
                it.listQuantity = product.listQuantity
            }
        }
    }

    /**
     * With no sellable UPCs, or no destination store, the receipt is shown without refreshed
     * products and no request is made.
     */
    private fun getProductsForSellableUpcs() {
        val sellableUpcs = getSellableUpcs(receipt.items)
        if (sellableUpcs.isEmpty()) {
            displayReceipt()
            return
        }
        currentDestinationLocation?.let {
            cacheUpdater.execute(this, sellableUpcs, it.storeNumber, it.divisionNumber)
        } ?: displayReceipt()
    }

    private fun getSellableUpcs(receiptItems: List<ReceiptItem>): List<String> {
        return receiptItems.filter {
            it.isSellable
        }.map {
            it.upc
        }
    }

    private fun updateProductCache() {
        currentDestinationLocation?.let {
            repurchaseCacheUpdater.execute(receipt.products.values.toList(), it.storeNumber, it.divisionNumber)
        }
    }

    private fun showErrorIfNormalItem(item: ReceiptItem) {
        if (item.itemType == ReceiptItemType.NORMAL) {
            getViewOrThrow().showPDPNavigationError()
        }
    }

    private fun sendDetailsNavigationEvent() {
        getPurchaseDetailsNavigationEvent(receipt, "past purchases", "app:mypurchases:past", itemIndexInListOfPastPurchases).post()
    }

    /**
     * Getter method for the navigation event
     */
    @VisibleForTesting
    fun getPurchaseDetailsNavigationEvent(receipt: Receipt, componentName: String, pageName: String, itemIndex: Int): PurchaseDetailsNavigationEvent {
        return PurchaseDetailsNavigationEvent(taltelinContext, receipt, componentName, pageName, itemIndex)
    }

    private fun getProductAnalytic(position: Int): ProductAnalytic {
        return ProductAnalytic.Builder()
            .withItemPosition(position)
            .withFeatureName("order details")
            .withBasketId(basketId)
            .withBasketType(BasketType.FULFILLABLE)
            .withReceiptInfo(getReceiptInfo())
            .withItemSource(ItemSource.History.toString())
            .withPageName("app:mypurchases:past:orderdetails")
            .build()
    }

    private fun getReceiptInfo(): ReceiptInfo {
        return ReceiptInfo(
            receipt.transactionDate,
            receipt.purchaseType.analyticsString,
            receipt.divisionStoreNumber,
            receipt.total,
            receipt.itemsCount
        )
    }

    override fun getStoreInfo(receipt: Receipt, storeLocatorService: StoreLocatorService) {
        val banner = taltelinContext.banner
        storeLocatorService.storeInfo(
            banner.bannerKey,
            receipt.divisionNumber,
            receipt.storeNumber
        ).enqueue(
            object : com.taltelin.mobile.http.Callback<StoreContract, ErrorResponse> {
                override fun onResponse(response: com.taltelin.mobile.http.Response<StoreContract, ErrorResponse>) {
                    // The store name is set only for in-store, fuel and pickup purchases, the
                    // types bought at a physical store.
                    if (response.isSuccessful &&
                        (
                            ReceiptsPurchaseType.IN_STORE == receipt.purchaseType ||
                                ReceiptsPurchaseType.FUEL_CENTER == receipt.purchaseType ||
                                ReceiptsPurchaseType.PICKUP == receipt.purchaseType
                            )
                    ) {
                        getView()?.setStoreName((response.body() as StoreContract).vanityName)
                    }
                }

                // A failed lookup is only logged, and the store name stays unset.
                override fun onFailure(e: IOException) {
                    e.printStackTrace()
                }
            }
        )
    }

    private fun isPastPurchaseOrchestrationEnabled(): Boolean {
        return ConfigurationClient.isBootstrapFeatureEnabled(taltelinContext, BootstrapFeatureWrapper.BootstrapFeature.MY_PURCHASES_ORCHESTRATION)
    }
}
