package com.taltelin.mobile.cart.ui.cart

/**
 * Callbacks from the cart presenter to the hosting activity for its search bar, continue-shopping
 * dialog, bottom totals and checkout button.
 */
interface CartActivityContract {

    /**
     * Display the search bar
     */
    fun displaySearchBar(display: Boolean)

    /**
     * Display dialog asking user if they want to continue shopping
     */
    fun displayContinueShoppingDialog()

    /**
     * sets the number of items and subtotal
     */
    fun setBottomBarTotals(itemCnt: Int, subTotal: String)

    /**
     * enables the checkout button
     */
    fun enableCheckoutButton(display: Boolean)

    /**
     * Sets the checkout buttons text
     *
     * @param hasLoyaltyCard indicates whether a loyalty card has been linked to the account
     */
    fun setCheckoutButtonText(hasLoyaltyCard: Boolean)

}
