package com.taltelin.mobile.modifyorder.itemfallout

import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.domain.CartItem
import com.taltelin.mobile.cart.repository.CartHelper
import com.taltelin.mobile.modifyorder.ModifyCheckout
import com.taltelin.mobile.service.PostExecutionThread
import com.taltelin.mobile.store.utils.ShoppingContextUtils
import com.taltelin.mobile.util.Lce
import com.taltelin.mobile.util.app.ApplicationException
import java.util.concurrent.Executor
import javax.inject.Inject

/**
 * Class responsible for retrieving items that were flagged as unavailable.
 */
class ModificationItemFalloutInteractor @Inject constructor(
    private val postExecutionThread: PostExecutionThread,
    private val executor: Executor,
    private val modifyCheckout: ModifyCheckout,
    private val cartHelper: CartHelper
) : Runnable {

    /**
     * Set on each execute call; every post reads it, so execute must run before run.
     */
    private lateinit var itemsRetrievedListener: ItemsRetrievedListener

    /**
     * Retrieves items that were flagged as unavailable.
     * @param itemsRetrievedListener Performs an action based on whether or not unresolved items
     * and matching cart items were successfully retrieved.
     */
    fun execute(itemsRetrievedListener: ItemsRetrievedListener) {
        this.itemsRetrievedListener = itemsRetrievedListener
        // The loading state is posted synchronously on the calling thread before the background
        // work is queued, so it always arrives first.
        postLoadingState()
        executor.execute(this)
    }

    /**
     * run override of runnable; retrieves and packages entities
     */
    override fun run() {
        // Runs on the executor; every outcome is handed back through postExecutionThread, so the
        // listener is only called there after loading.
        modifyCheckout.shoppingContext.let { shoppingContext ->
            if (ShoppingContextUtils.isValid(shoppingContext)) {
                modifyCheckout.unavailableEntities?.let { entities ->
                    val productsToBeContacted = ArrayList<ModificationUnresolvedItemWrapper>()
                    // Entities without a UPC are skipped and can never be matched to a cart item.
                    val upcIds = ArrayList<String>()
                    entities.forEach { entity ->
                        entity.upc?.let { upcIds.add(it) }
                    }

                    // make repo call associated to item
                    val divisionId = shoppingContext.location.destination.divisionNumber
                    // Cart items are looked up in the modifiable basket for this division and
                    // store.
                    val storeId = shoppingContext.location.destination.storeNumber
                    val cartItems =
                        getCartItems(upcIds, divisionId, storeId)

                    // One wrapper is made per returned cart item, not per entity; an entity whose
                    // UPC finds no cart item is dropped.
                    cartItems.forEach { cartItem ->
                        val entity = entities.find { relevantEntity ->
                            relevantEntity.upc == cartItem.upc
                        }

                        // With duplicate UPCs the first matching entity wins; a cart item with no
                        // matching entity is treated as not substitutable.
                        val isSubstitionable = entity?.isSubstitutable ?: false
                        productsToBeContacted.add(
                            ModificationUnresolvedItemWrapper(
                                isSubstitionable,
                                cartItem,
                                cartItem.upc
                            )
                        )
                    }

                    // An empty result is reported as an error rather than as an empty data list.
                    if (!productsToBeContacted.isEmpty()) {
                        postExecutionThread.post(Runnable { postCartItems(productsToBeContacted) })
                    } else {
                        postExecutionThread.post(Runnable { postErrorState() })
                    }

                } ?: run {
                    // A valid shopping context with no unavailable entities also ends in the error
                    // state.
                    postExecutionThread.post(Runnable { postErrorState() })
                }
            } else {
                postExecutionThread.post(Runnable { postErrorState() })
            }
        }
    }

    private fun getCartItems(upcs: ArrayList<String>, divisionId: String, storeId: String): List<CartItem> {
        return cartHelper.getCartItemsByUPC(upcs, BasketType.MODIFIABLE, divisionId, storeId)
    }

    private fun postLoadingState() {
        val loadingState = Lce.loading<List<ModificationUnresolvedItemWrapper>>()
        itemsRetrievedListener.falloutInteractorCallback(loadingState)
    }

    private fun postCartItems(unresolvedItems: List<ModificationUnresolvedItemWrapper>) {
        val unresolvedItemPackage = Lce.data(unresolvedItems)
        itemsRetrievedListener.falloutInteractorCallback(unresolvedItemPackage)
    }

    private fun postErrorState() {
        // The error carries an exception with empty fields, so listeners can only tell that it
        // failed, not why.
        val errorState = Lce.error<List<ModificationUnresolvedItemWrapper>>(ApplicationException("", ""))
        itemsRetrievedListener.falloutInteractorCallback(errorState)
    }

    /**
    * Determines what action to perform based on whether or not a [Lce] package loaded, was unsuccessful,
    * or was obtained.
    */
    interface ItemsRetrievedListener {
        /**
         * Performs an action based on the [Lce] package supplied given it is loading, has an error, or
         * returned in a successful state.
         * @param lce Unresolved cart items and their associated UPCs.
         */
        fun falloutInteractorCallback(
            lce: Lce<List<ModificationUnresolvedItemWrapper>>
        )
    }
}
