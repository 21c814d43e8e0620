package com.taltelin.mobile.checkout.ui.itemfallout

import android.os.Bundle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.taltelin.mobile.analytics.events.checkout.itemfallout.ItemFalloutEvent
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.domain.CartItem
import com.taltelin.mobile.cart.repository.CartHelper
import com.taltelin.mobile.checkout.domain.ClickListCheckout
import com.taltelin.mobile.checkout.domain.Flow
import com.taltelin.mobile.checkout.domain.FulfillmentType
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.itemcache.domain.Item
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic
import com.taltelin.mobile.service.DetachableResultsReceiver
import com.taltelin.mobile.shoppinglist.domain.ItemSource
import com.taltelin.mobile.store.model.ShoppingContext
import com.taltelin.mobile.util.Lce
import com.taltelin.mobile.viewmodel.SingleLiveEvent

import javax.inject.Inject

class ItemFalloutViewModel @Inject constructor(
    private val taltelinContext: TaltelinContext,
    private val itemFalloutInteractor: ItemFalloutInteractor,
    private val flow: Flow,
    private val cartHelper: CartHelper,
    private val detachableResultsReceiver: DetachableResultsReceiver,
    private val clickListCheckout: ClickListCheckout,
    private val productManager: ProductManager
) : ViewModel(), Flow.ProceedListener,
    ItemFalloutInteractor.ItemsRetrievedListener, DetachableResultsReceiver.Receiver {

    companion object {
        const val ITEM_FALLOUT_VIEW_MODEL = "ITEM_FALLOUT_VIEW_MODEL"
    }

    internal val stateLiveData: LiveData<STATE>
        get() = mutableStateLiveData
    internal val unavailableProducts: LiveData<List<UnresolvedItemWrapper>>
        get() = mutableUnavailableProducts
    internal val navigateToItemResolutionEvent: LiveData<ItemResolutionParams>
        get() = itemResolutionSingleLiveEvent

    private val mutableStateLiveData = MutableLiveData<STATE>()
    private var mutableUnavailableProducts = MutableLiveData<List<UnresolvedItemWrapper>>()
    private val itemResolutionSingleLiveEvent = SingleLiveEvent<ItemResolutionParams>()

    enum class STATE {
        LOADING,
        UNRESOLVED_ITEMS_RETRIEVED,
        ERROR
    }

    fun start() {
        // Must be paired with finish(), or the flow keeps a reference to this view model.
        flow.addProceedListener(this)
        itemFalloutInteractor.execute(this)
    }

    fun finish() {
        flow.removeProceedListener(this)
    }

    fun navigateToItemResolutionScreen(cartItem: CartItem, adapterPosition: Int, itemStatus: String) {
        // postValue lets this be called off the main thread; the single event is delivered once,
        // so a rotation does not navigate again.
        itemResolutionSingleLiveEvent.postValue(
            ItemResolutionParams(
                cartItem,
                clickListCheckout.shoppingContext,
                clickListCheckout.fulfillmentType,
                adapterPosition,
                itemStatus
            )
        )
    }

    fun addItemToShoppingList(cartItem: CartItem, adapterPosition: Int, itemStatus: String) {
        val productAnalytic = ProductAnalytic.Builder()
            .withFeatureName("unavailable items")
            .withPageName("app:checkout:clicklist:unavailable-items")
            .withItemPosition(adapterPosition)
            .withItemFalloutStatus(itemStatus)
            .withItemSource(ItemSource.ItemCatalog.name)
            .withItemFalloutRefrenceUPC(cartItem.upc)
            .build()
        // The whole cart quantity is moved to the list, and the item then leaves the fulfillable
        // basket.
        val item = Item(cartItem, cartItem.quantity, false)
        productManager.addProduct(item, productAnalytic, ProductManager.ItemAction.LIST_INCREMENT, true)
        cartHelper.removeFromCart(cartItem, productAnalytic, BasketType.FULFILLABLE)
    }

    fun returnToPreviousStep() {
        flow.previousStep()
    }

    data class ItemResolutionParams(
        val cartItem: CartItem,
        val shoppingContext: ShoppingContext,
        val fulfillmentType: FulfillmentType,
        val position: Int,
        val itemStatus: String
    )

    /**
     * Loading and error both block proceeding; only a non-empty list allows the user to continue.
     */
    override fun falloutInteractorCallback(lce: Lce<List<UnresolvedItemWrapper>>) {
        when {
            lce.isLoading -> {
                mutableStateLiveData.postValue(STATE.LOADING)
                flow.setAllowProceedToNextStep(false)
            }
            lce.hasData() -> {
                // An empty or missing list means nothing fell out, so the screen steps back
                // instead of showing an empty list.
                if (lce.data == null || lce.data!!.isEmpty()) {
                    returnToPreviousStep()
                } else {
                    mutableStateLiveData.postValue(STATE.UNRESOLVED_ITEMS_RETRIEVED)
                    mutableUnavailableProducts.postValue(lce.data)
                    flow.setAllowProceedToNextStep(true)

                    // Reported only when items exist; skipped silently if the order request or its
                    // item list is null.
                    fireThirdPartyFalloutEvent(lce.data!!)
                }
            }
            lce.hasError() -> {
                mutableStateLiveData.postValue(STATE.ERROR)
                flow.setAllowProceedToNextStep(false)
            }
        }
    }

    /**
     * `Flow.ProceedListener` interface implementation.
     */
    override fun onProceed() {
        removeAndContinue()
    }

    /**
     * The receiver is attached before the removal request so the completion result is not missed.
     */
    private fun removeAndContinue() {
        detachableResultsReceiver.setReceiver(this)
        mutableStateLiveData.postValue(STATE.LOADING)
        // With no list ever posted, nothing is removed and the state stays LOADING with no
        // callback.
        mutableUnavailableProducts.value?.let {
            cartHelper.removeUnavailableItemsFromCart(
                it.map { unresolvedItemWrapper ->
                    unresolvedItemWrapper.cartItem
                },
                BasketType.FULFILLABLE,
                detachableResultsReceiver
            )
        }
    }

    private fun fireThirdPartyFalloutEvent(unresolvedItemWrapperList: List<UnresolvedItemWrapper>) {
        clickListCheckout.orderRequest?.order?.items?.size?.run {
            ItemFalloutEvent(
                taltelinContext,
                unresolvedItemWrapperList,
                this,
                cartHelper.getBasketId(BasketType.FULFILLABLE)
            ).post()
        }
    }

    /**
     * `DetachableResultsReceiver.Receiver` interface implementation.
     */
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        // The receiver is detached first so this view model is not held after the single result;
        // the result code is ignored and the flow steps back either way.
        detachableResultsReceiver.clearReceiver()
        returnToPreviousStep()
    }
}
