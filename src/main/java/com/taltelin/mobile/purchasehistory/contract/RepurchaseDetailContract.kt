package com.taltelin.mobile.purchasehistory.contract

import com.taltelin.mobile.analytics.events.purchasehistory.ReceiptInfo
import com.taltelin.mobile.cart.domain.CartItem
import com.taltelin.mobile.components.mvp.AbstractPresenter
import com.taltelin.mobile.productcatalog.domain.ProductViewModel
import com.taltelin.mobile.purchasehistory.ui.controller.RepurchaseDetailActivity
import java.util.HashMap

interface RepurchaseDetailContract {

    interface View {
        fun showFuelOrderBottomBar()
        fun showBottomBar()
        fun setActionButtonListener(
            isFuelCenterReceipt: Boolean,
            initiator: RepurchaseDetailActivity.AddAllToCartInitiator
        )
        /**
         * orderId defaults to null, so receipt-based callers can leave it out and order-based
         * callers can supply it.
         */
        fun addAllItemsToCart(
            cartItems: List<CartItem>,
            unavailableItems: List<ProductViewModel>,
            weightedItems: List<ProductViewModel>,
            upcWithCartQuantity: HashMap<String, Int>,
            receiptInfo: ReceiptInfo,
            orderId: String? = null
        )
        /**
         * addedToCartItemsCount is a count only; the unavailable and weighted items are passed in
         * full so they can be listed.
         */
        fun loadAddAllToCartAcknowledgeActivity(
            unavailableItems: List<ProductViewModel>,
            weightedItems: List<ProductViewModel>,
            addedToCartItemsCount: Int
        )
        fun enableActionButton()
    }

    abstract class Presenter() : AbstractPresenter<View>() {
        /**
         * pageName goes only to the presenter, not to the view's addAllItemsToCart.
         */
        abstract fun addAllItemsToCart(
            cartItems: List<CartItem>,
            unavailableItems: List<ProductViewModel>,
            weightedItems: List<ProductViewModel>,
            upcWithCartQuantity: HashMap<String, Int>,
            pageName: String,
            receiptInfo: ReceiptInfo,
            orderId: String? = null
        )
    }

}
