package com.taltelin.mobile.modifyorder.review

import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.domain.CartItem
import com.taltelin.mobile.cart.domain.PriceChangeCart
import com.taltelin.mobile.checkout.domain.FeeAdjustment
import com.taltelin.mobile.checkout.domain.FulfillmentType
import com.taltelin.mobile.common.util.response.Response
import com.taltelin.mobile.common.util.response.ResultProcessor
import com.taltelin.mobile.components.mvp.AbstractPresenter
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic
import com.taltelin.mobile.store.model.ShoppingContext
import java.util.Date

/**
 * Contract class for modify order review.
 */
interface ModifyReviewContract {

    /**
     * View interacts with controller to fetch and manipulate cart items and render data to handle
     * views.
     */
    interface View {

        /**
         * Sets up a modify order timer ticker, and updates the screen with elapsed time.
         *
         * @param modifiableUntilTime String representation of time at which modify order expires.
         * @param fulfillmentType The fulfillment type of basket being modified.
         */
        fun setUpView(modifiableUntilTime: String, fulfillmentType: FulfillmentType?)

        /**
         * Returns the analytics feature name.
         *
         * @return String representing the feature name of the screen track in analytics.
         */
        fun getAnalyticsFeatureName(): String

        /**
         * Shows the detailed order summary modal.
         *
         * @param delivery Boolean indicating whether this is a DELIVERY order.
         * @param feeAdjustment The fees data used to construct order summary.
         * @param shoppingContext The shoppingContext of the modified order.
         */
        fun showOrderSummary(
            delivery: Boolean,
            feeAdjustment: FeeAdjustment,
            shoppingContext: ShoppingContext
        )

        /**
         * Renders the current items into an adapter for display into a RecyclerView.
         *
         * @param cartItemList list of current cart items within an order.
         */
        fun displayCartItems(cartItemList: List<CartItem>)

        /**
         * Displays an empty state view, and informs the user to update the order on the website.
         */
        fun showEmptyView()

        /**
         * Updates both the cart item count, and total items value.
         *
         * @param itemCnt int count of current items in the modify basket.
         * @param estimatedTotal estimated total for modify basket.
         */
        fun updateRunningTotal(itemCnt: Int, estimatedTotal: String)

        /**
         * Triggers a modal to prompt user to add their DOB to continue the modify order flow.
         */
        fun promptForDOBDialog()

        /**
         * Returns a View specific cartItemList of CartItem.
         */
        val cartItems: List<CartItem>

        /**
         * Sync basket changes back to CI based on the basket type parameter provided.
         */
        fun syncModifyBasketChanges(
            basketType: BasketType,
            resultProcessor: ResultProcessor<Response>
        )

        /**
         * Navigate to the details page for a specific product
         *
         * @param upc the product upc.
         * @param shoppingContext The shopping context that contains the store and modality.
         * @param productAnalytic the analytic object.
         * @param itemFulfillment the item fulfillment.
         */
        fun navigateToProductDetail(
            upc: String,
            shoppingContext: ShoppingContext,
            productAnalytic: ProductAnalytic,
            itemFulfillment: String?
        )

        /**
         * Get price change cart.
         */
        val priceChangeCart: PriceChangeCart?

        /**
         * Called when failure to sync modify basket to CI.
         */
        fun displayBasketSyncError()

        /**
         * Sends analytics event when failure to sync basket to CI.
         */
        fun sendBasketSyncErrorAnalytics()
    }

    /**
     * Presenter is responsible for keeping models, networking, and data storage layers away from
     * view.
     */
    abstract class Presenter : AbstractPresenter<View>(), ResultProcessor<Response> {

        /**
         * Updates the quantity of a specific item.
         *
         * @param item cart item being modified.
         * @param cartQty quantity being adjusted.
         * @param itemAction the type of action being taken on an item.
         * @param position the position of item within card view.
         */
        abstract fun onItemQuantityChange(
            item: CartItem,
            cartQty: Int,
            itemAction: ProductManager.ItemAction,
            position: Int
        )

        /**
         * Fetches cart items, and renders current list with provided modify order details.
         */
        abstract fun onItemsChanged()

        /**
         * Present the order summary to the user.
         */
        abstract fun onShowOrderSummary()

        /**
         * To present individual product details page to the user.
         *
         * @param item a cart item on modify order.
         * @param adapterPos position of item in adapter.
         */
        abstract fun onViewProductDetails(item: CartItem, adapterPos: Int)

        /**
         * Updates the cart items in persistence when the user navigates away from the screen.
         *
         * @param cartItemList List of items which are to be stored again
         */
        abstract fun saveCartChanges(cartItemList: List<CartItem>)

        /**
         * Handles the action for when this component is resumed.
         */
        abstract fun onResume()

        /**
         * Allows or declines the substitutions for this checkout.
         * @param checked whether or not the substitutions are allowed.
         */
        abstract fun onAllowAllSubstitutionsChanged(checked: Boolean)

        /**
         * Adds a date to the checkout when the user enters it.
         */
        abstract fun addDateToCheckout(date: Date)
    }
}
