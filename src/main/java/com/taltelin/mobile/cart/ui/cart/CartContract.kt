package com.taltelin.mobile.cart.ui.cart

import com.taltelin.mobile.cart.domain.CartItem
import com.taltelin.mobile.cart.domain.PriceChangeCart
import com.taltelin.mobile.cart.domain.SoftDeletedCartItem
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic
import com.taltelin.mobile.store.model.ShoppingContext
import com.taltelin.mobile.util.app.Optional

import java.util.ArrayList

/**
 * Defines the contract between the presenter and the view for the shopping cart
 */
interface CartContract {

    /**
     * The inferface which handles primary view interaction with Activities/Fragments, the MVP view
     * in AMVP
     */
    interface View {

        /**
         * Updates the view with the most recent cart items
         *
         * @param map A map of the cart items grouped by some identifier explained by
         * the key
         */
        fun update(map: Map<String, ArrayList<CartItem>>)

        /**
         * Enables and disables the checkout button based on the param enable
         */
        fun enableCheckoutButton(enable: Boolean)

        /**
         * Sets the checkout buttons text based on the param hasLoyaltyCard
         */
        fun setCheckoutButtonText(hasLoyaltyCard: Boolean)

        /**
         * Enables and disables the remove all menu option based on the param show
         */
        fun enableRemoveAllItems(show: Boolean)

        /**
         * Enables and disables the sort all menu option based on the param show
         */
        fun enableSortAllMenu(show: Boolean)

        /**
         * Enables and disables the share menu option based on the param show
         */
        fun enableShare(show: Boolean)

        /**
         * Updates the bottom navigation bar with the number of items and the subtotal price
         */
        fun updateBottomBarDetails(itemCount: Int, runningTotal: String)

        /**
         * Show empty view for cart when the cart is empty
         */
        fun showEmptyView()

        /**
         * Show items view when cart has items
         */
        fun showItemsView()

        /**
         * Show dialog to ask the user to confirm removal of all cart items
         */
        fun showConfirmRemoveAllItems()

        /**
         * Show a bar to undo item deletion
         */
        fun showSnackBarForRemove(softDelete: SoftDeletedCartItem)

        /**
         * Tells the view the item at this adapter position was removed so the list can drop that
         * row.
         */
        fun onItemDeleted(position: Int)

        /**
         * Hands the view a new shopping context, for example after the presenter's context has
         * been updated.
         */
        fun setShoppingContext(shoppingContext: ShoppingContext)

        /**
         * Puts a soft-deleted item back on screen after the user picks undo on the removal bar.
         */
        fun onUndoSoftRemove(softDelete: SoftDeletedCartItem)

        /**
         * Opens the detail screen for the given cart item.
         */
        fun showCartItemDetails(cartItem: CartItem)
        /**
         * Shows the sort choices for the basket with this id.
         */
        fun showSortOptions(basketId: String)
        /**
         * Shares the cart of this basket, with items in the given sort order.
         */
        fun shareCart(sortOption: String, basketId: String)
        /**
         * Prints the cart of this basket, with items in the given sort order.
         */
        fun printCart(sortOption: String, basketId: String)

    }

    /**
     * The interface which handles pass-through from the MVP view to the business layer, the MVP
     * presenter in AMVP
     */
    interface Presenter {

        /**
         * Whether the cart menu options should be shown.
         */
        fun getMenuOptionVisibility(): Boolean
        /**
         * Attaches presenter to view
         *
         * @param view The view object to bind
         * @param shoppingContext ShoppingContext object
         * @param priceChangeCart Optional object encapsulating previous cart for price change display
         * @param analyticsPageName page name used for analytics
         * @param analyticsComponentName component name used for analytics
         */
        fun attachView(view: View,
                       shoppingContext: ShoppingContext,
                       priceChangeCart: Optional<PriceChangeCart>,
                       analyticsPageName: String?,
                       analyticsComponentName: String?)

        /**
         * Removes references to a view and performs any necessary internal cleanup
         */
        fun onViewDestroyed()

        /**
         * Updates the shopping context
         */
        fun updateShoppingContext(shoppingContext: ShoppingContext)

        /**
         * Handles a request to remove all items in the cart
         */
        fun removeAllItemsPressed()

        /**
         * Called once the user confirms the dialog raised by removeAllItemsPressed.
         */
        fun removeAllItemsConfirmed()

        /**
         * Display the cart items in a grouped view
         */
        fun displayCartItems(priceChangeCart: Optional<PriceChangeCart>)

        /**
         * Calculate the cart's running subtotal price
         */
        fun calculateRunningTotal(cartItems: List<CartItem>)

        /**
         * Remove and delete an item from the user's cart
         */
        fun onPermanentRemove(itemToRemove: CartItem?, adapterPos: Int)

        /**
         * Hides an item that can still be restored; cartItems is the list still shown, so totals
         * can be worked out without it.
         */
        fun onSoftRemoveCartItem(softDelete: SoftDeletedCartItem, cartItems: List<CartItem>)

        /**
         * Undoes a soft delete of a cart item
         */
        fun onUndoSoftRemove(softDelete: SoftDeletedCartItem)

        /**
         * Handles an edited item; adapterPosition names the row to refresh and cartItems is the
         * current list.
         */
        fun onItemChanged(item: CartItem, itemAnalytic: ProductAnalytic, cartItems: List<CartItem>, adapterPosition: Int)

        /**
         * Changes how the given item is fulfilled.
         */
        fun changeFulfillment(item: CartItem)

        /**
         * Handles a tap on an item's details.
         */
        fun cartItemDetailsTapped(cartItem: CartItem)

        /**
         * Handles the sort, share and print menu actions.
         */
        fun sortTapped()
        fun shareCartTapped()

        fun printCartTapped()
        /**
         * Handles a change to an item's allow-substitutions flag.
         */
        fun onAllowSubstitutionsClicked(cartItem: CartItem)
        /**
         * Handles an edit to an item's special instructions.
         */
        fun onSpecialInstructionsChanged(cartItem: CartItem)

        /**
         *  Sync cart items
         */
        fun syncCartItems()
        /**
         * Id of the basket this presenter works on, as passed to sorting, sharing and printing.
         */
        fun getBasketId(): String
    }

}
