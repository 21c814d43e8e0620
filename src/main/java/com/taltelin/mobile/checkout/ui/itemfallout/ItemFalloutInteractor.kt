package com.taltelin.mobile.checkout.ui.itemfallout

import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.domain.CartItem
import com.taltelin.mobile.cart.repository.CartHelper
import com.taltelin.mobile.checkout.domain.ClickListCheckout
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.service.PostExecutionThread
import com.taltelin.mobile.store.StoreManagerComponent
import com.taltelin.mobile.store.utils.ShoppingContextUtils
import com.taltelin.mobile.util.Lce
import com.taltelin.mobile.util.app.ApplicationException
import java.util.concurrent.Executor
import javax.inject.Inject

class ItemFalloutInteractor @Inject constructor(
        private val kontext: TaltelinContext,
        private val postExecutionThread: PostExecutionThread,
        private val executor: Executor,
        private val clickListCheckout: ClickListCheckout,
        private val cartHelper: CartHelper) : Runnable {

    interface ItemsRetrievedListener {
        fun falloutInteractorCallback(lce: Lce<List<UnresolvedItemWrapper>>)
    }

    /**
     * Set by execute before any callback fires; a callback before execute would throw as
     * uninitialized.
     */
    private lateinit var itemsRetrievedListener: ItemsRetrievedListener

    fun execute(itemsRetrievedListener: ItemsRetrievedListener) {
        this.itemsRetrievedListener = itemsRetrievedListener

        // Loading is reported on the caller's thread before work starts, so it always precedes the
        // data or error result.
        postLoadingState()

        executor.execute(this)
    }

    /**
     * Gets all unavailable item details from the CartHelper class.
     */
    override fun run() {
        val checkoutShoppingContext = kontext.getComponent(StoreManagerComponent::class.java).checkoutShoppingContext
        // An invalid shopping context and a null unavailable list both end in the same error
        // state.
        if (ShoppingContextUtils.isValid(checkoutShoppingContext)) {
            val unavailableItems = clickListCheckout.unavailableEntities
            if (unavailableItems != null) {
                val unresolvedItems = ArrayList<UnresolvedItemWrapper>()
                val upcs = ArrayList<String>()
                for (item in unavailableItems) {
                    // Entities without a UPC are dropped here and so never appear in the result.
                    item.upc?.let { upcs.add(it) }
                }
                val divisionNumber = checkoutShoppingContext.location.destination.divisionNumber
                val storeNumber = checkoutShoppingContext.location.destination.storeNumber
                for (item in getCartItems(upcs, divisionNumber, storeNumber)) {
                    // First match by UPC; if several entities share a UPC only the first one's
                    // substitutable flag is used, and a cart item with no match counts as not
                    // substitutable.
                    val entity = unavailableItems.firstOrNull { it.upc == item.upc }
                    unresolvedItems.add(UnresolvedItemWrapper(entity?.isSubstitutable ?: false, item, item.upc))
                }
                // Results are posted back through postExecutionThread so the listener is called on
                // that thread, not the executor's.
                postExecutionThread.post(Runnable { postCartItems(unresolvedItems) })
            } else {
                postExecutionThread.post(Runnable { postErrorState() })
            }
        } else {
            // ShoppingContext is not valid
            postExecutionThread.post(Runnable { postErrorState() })
        }
    }

    private fun getCartItems(upcs: ArrayList<String>, divisionNumber: String, storeNumber: String): List<CartItem> {
        // Only fulfillable basket items for the checkout store are looked up; unavailable UPCs
        // missing from that basket yield no entry.
        return cartHelper.getCartItemsByUPC(upcs, BasketType.FULFILLABLE, divisionNumber, storeNumber)
    }

    private fun postLoadingState() {
        val lce = Lce.loading<List<UnresolvedItemWrapper>>()
        itemsRetrievedListener.falloutInteractorCallback(lce)
    }

    internal fun postCartItems(unresolvedItems: List<UnresolvedItemWrapper>) {
        val lce = Lce.data(unresolvedItems)
        itemsRetrievedListener.falloutInteractorCallback(lce)
    }

    private fun postErrorState() {
        val lce = Lce.error<List<UnresolvedItemWrapper>>(ApplicationException("", ""))
        itemsRetrievedListener.falloutInteractorCallback(lce)
    }

}
