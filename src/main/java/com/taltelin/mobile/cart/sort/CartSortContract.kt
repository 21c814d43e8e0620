package com.taltelin.mobile.cart.sort

import com.taltelin.mobile.cart.domain.CartSort

/**
 * This interface is the contract between the sort activity and the presenter.
 *
 */
interface CartSortContract {

    /**
     * The sort views should subscribe to this contract to communicate with the view.
     */
    interface View {

        /**
         * Gets the basket id make associated with this sort.  This value will be null if no
         * basket id is associated with this sort.
         */
        val basketId: String?

        /**
         * Called when an item list sort is applied
         */
        fun navigateToCart()
    }

    /**
     * The [CartSortActivity] should call into this contract to access the
     * presenter function.
     */
    interface Presenter {

        /**
         * Applies the specified sort value to the shopping list.
         *
         * @param sort The sort value to be applied.
         */
        fun onSortSelected(sort: CartSort)

        /**
         * Later calls replace the view, and callbacks go only to the most recent one.
         */
        fun attachView(view: View)

        /**
         * After this, selections still save the sort and send the analytics event, but nothing
         * navigates.
         */
        fun detachView()
    }
}
