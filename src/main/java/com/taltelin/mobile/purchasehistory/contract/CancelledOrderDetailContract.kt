package com.taltelin.mobile.purchasehistory.contract

import com.taltelin.mobile.analytics.events.purchasehistory.ReceiptInfo
import com.taltelin.mobile.cart.domain.CartItem
import com.taltelin.mobile.components.mvp.AbstractPresenter
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic
import com.taltelin.mobile.productcatalog.domain.ProductViewModel
import com.taltelin.mobile.purchasehistory.model.PurchaseDetails
import java.util.ArrayList
import java.util.HashMap

interface CancelledOrderDetailContract {
    interface View {
        fun enableActionButton()
        fun updateItemInPosition(position: Int)
        fun toggleProgressBar(visible: Boolean)
        fun showErrorMessage()
        fun setUpBottomBar()
        fun populateView(purchaseDetails: PurchaseDetails)
        fun launchPDP(upc: String, position: Int, productAnalytic: ProductAnalytic)
        fun setActionButtonListener()
        /**
         * Hands the view everything needed to add a cancelled order's items to the cart, with
         * unavailable and weighted items kept in separate lists and the order ID included.
         */
        fun addAllItemsToCart(
            cartItems: ArrayList<CartItem>,
            unavailableItems: ArrayList<ProductViewModel>,
            weightedItems: ArrayList<ProductViewModel>,
            upcWithCartQuantity: HashMap<String, Int>,
            receiptInfo: ReceiptInfo,
            orderId: String
        )
        fun setStoreName(name: String)
    }

    abstract class Presenter : AbstractPresenter<View>() {
        abstract fun onResume()
        /**
         * cartQty is the item's quantity at the time of the action and position is its index in
         * the displayed list.
         */
        abstract fun onItemActionClicked(cartQty: Int, itemAction: ProductManager.ItemAction, position: Int)
        abstract fun onItemClick(position: Int)
        abstract fun initiateAddAllToCart()
        abstract fun setupView()
        /**
         * Identifies which cancelled order to show, by its index in the list of cancelled orders.
         */
        abstract fun setItemIndexInListOfCancelledOrder(itemIndexInListOfCancelledOrders: Int)
        abstract fun setSubOrderId(subOrderId: String)
        /**
         * Looks up the store by division and store number; the result is expected to reach the
         * view through setStoreName.
         */
        abstract fun getStoreInfo(divisionNumber: String, storeNumber: String)
    }
}
