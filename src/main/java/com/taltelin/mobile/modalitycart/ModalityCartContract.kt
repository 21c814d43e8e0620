package com.taltelin.mobile.modalitycart

import com.taltelin.mobile.cart.domain.CartItem
import com.taltelin.mobile.cart.domain.PriceChangeCart
import com.taltelin.mobile.cart.domain.SoftDeletedCartItem
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic
import com.taltelin.mobile.store.model.ShoppingContext
import com.taltelin.mobile.util.app.Optional

interface ModalityCartContract {

    /**
     * Drives the modality cart screen; attachView must run before other calls, since it supplies
     * the View they update.
     */
    interface Presenter {
        val menuOptionVisibility: Boolean
        fun attachView(
            view: View,
            shoppingContext: ShoppingContext,
            priceChangeCart: Optional<PriceChangeCart>,
            analyticsPageName: String?,
            analyticsComponentName: String?
        )

        fun onViewDestroyed()

        fun removeAllItemsPressed()

        fun sortTapped()

        fun removeAllItemsConfirmed()

        fun syncCartItems()

        /**
         * Takes the current list so the total reflects unsaved edits, then reports count and total
         * through updateBottomBarDetails.
         */
        fun calculateRunningTotal(cartItems: List<CartItem>)

        fun onUndoSoftRemove(softDelete: SoftDeletedCartItem)

        /**
         * Soft removal keeps the item restorable: the View shows a snackbar and onUndoSoftRemove
         * can bring it back before removal is permanent.
         */
        fun onSoftRemoveCartItem(
            softDelete: SoftDeletedCartItem,
            cartItems: List<CartItem>
        )

        /**
         * adapterPosition lets the View refresh only the changed row instead of the whole list.
         */
        fun onItemChanged(
            item: CartItem,
            itemAnalytic: ProductAnalytic,
            cartItems: List<CartItem>,
            adapterPosition: Int
        )

        fun displayCartItems(priceChangeCart: Optional<PriceChangeCart>)

        fun updateShoppingContext(shoppingContext: ShoppingContext)

        fun shareCartTapped()

        fun printCartTapped()

        fun cartItemDetailsTapped(cartItem: CartItem)

        fun changeFulfillment(item: CartItem)

        fun onSpecialInstructionsChanged(cartItem: CartItem)

        fun onAllowSubstitutionsClicked(cartItem: CartItem)

        fun getBasketId(): String

        /**
         * itemToRemove may be null; adapterPos still identifies the row for onItemDeleted.
         */
        fun onPermanentRemove(itemToRemove: CartItem?, adapterPos: Int)
    }

    interface View {

        fun setShoppingContext(shoppingContext: ShoppingContext)

        fun showEmptyView()
        fun showItemsView()
        fun updateBottomBarDetails(itemCount: Int, runningTotal: String)

        fun showConfirmRemoveAllItems()

        fun onItemDeleted(position: Int)

        fun onUndoSoftRemove(softDelete: SoftDeletedCartItem)
        fun showSnackBarForRemove(softDelete: SoftDeletedCartItem)

        fun setCheckoutButtonText(hasLoyaltyCard: Boolean)

        /**
         * Items arrive grouped by a string key, one list per group, so the View renders sections
         * rather than a flat list.
         */
        fun update(map: MutableMap<String, ArrayList<CartItem>>)

        fun showCartItemDetails(cartItem: CartItem)

        fun enableShare(show: Boolean)
        fun enableCheckoutButton(enable: Boolean)
        fun enableSortAllMenu(show: Boolean)

        fun enableRemoveAllItems(show: Boolean)

        fun showSortOptions(basketId: String)

        /**
         * Share and print take the chosen sort option so the output matches the order shown on
         * screen.
         */
        fun shareCart(sortOption: String, basketId: String)
        fun printCart(sortOption: String, basketId: String)
    }
}
