package com.taltelin.mobile.purchasehistory.contract

import com.taltelin.mobile.analytics.events.purchasehistory.ReceiptInfo
import com.taltelin.mobile.cart.domain.CartItem
import com.taltelin.mobile.components.mvp.AbstractPresenter
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic
import com.taltelin.mobile.productcatalog.domain.ProductViewModel
import com.taltelin.mobile.purchasehistory.model.Receipt
import com.taltelin.mobile.purchasehistory.model.ReceiptRequest
import com.taltelin.mobile.purchasehistory.model.ReceiptsPurchaseType
import com.taltelin.mobile.store.service.ws.StoreLocatorService
import java.util.HashMap

interface PastPurchaseDetailContract {
    interface View {
        fun enableActionButton()
        fun updateItemInPosition(position: Int)
        fun toggleProgressBar(visible: Boolean)
        fun showErrorMessage()
        /**
         * Kept apart from showErrorMessage so a failed product-page launch can show its own
         * message.
         */
        fun showPDPNavigationError()
        /**
         * The bottom bar and its button listener depend on the receipt's purchase type, so both
         * take the same type.
         */
        fun setUpBottomBar(type: ReceiptsPurchaseType)
        fun populateView(receipt: Receipt)
        fun launchPDP(upc: String, productAnalytic: ProductAnalytic, position: Int)
        fun setActionButtonListener(type: ReceiptsPurchaseType)
        fun setStoreName(name: String)
        /**
         * Unlike the cancelled-order contract, this one passes no order ID and takes read-only
         * lists.
         */
        fun addAllItemsToCart(
            cartItems: List<CartItem>,
            unavailableItems: List<ProductViewModel>,
            weightedItems: List<ProductViewModel>,
            upcWithCartQuantity: HashMap<String, Int>,
            receiptInfo: ReceiptInfo
        )
    }

    abstract class Presenter : AbstractPresenter<View>() {
        abstract fun onResume()
        abstract fun onItemActionClicked(cartQty: Int, itemAction: ProductManager.ItemAction, position: Int)
        abstract fun onItemClick(position: Int)
        abstract fun initiateAddAllToCart()
        abstract fun setupView()
        abstract fun setItemIndexInListOfPastPurchases(itemIndex: Int)
        abstract fun setReceiptResponse(receiptResponse: Receipt)
        abstract fun setReceiptRequest(receiptRequest: ReceiptRequest)
        /**
         * Returns the receipt set through setReceiptResponse.
         */
        abstract fun getReceiptResponse(): Receipt
        /**
         * The store locator is passed in by the caller instead of being held by the presenter.
         */
        abstract fun getStoreInfo(receipt: Receipt, storeLocatorService: StoreLocatorService)
    }
}
