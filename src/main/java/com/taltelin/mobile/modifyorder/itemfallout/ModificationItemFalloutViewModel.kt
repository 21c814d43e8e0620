package com.taltelin.mobile.modifyorder.itemfallout

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.taltelin.mobile.analytics.events.modifyorder.itemfallout.ModificationItemFalloutEvent
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.domain.CartItem
import com.taltelin.mobile.cart.repository.CartHelper
import com.taltelin.mobile.checkout.domain.Flow
import com.taltelin.mobile.checkout.domain.FulfillmentType
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.itemcache.domain.Item
import com.taltelin.mobile.modifyorder.ModifyCheckout
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic
import com.taltelin.mobile.service.DetachableResultsReceiver
import com.taltelin.mobile.shoppinglist.domain.ItemSource
import com.taltelin.mobile.store.model.ShoppingContext
import com.taltelin.mobile.util.Lce
import com.taltelin.mobile.util.app.RelevantEntity
import com.taltelin.mobile.viewmodel.SingleLiveEvent
import javax.inject.Inject

/**
 * View Model that manages the state of the item fallout screen
 *
 */
class ModificationItemFalloutViewModel @Inject constructor(
  private val taltelinContext: TaltelinContext,
  private val modificationItemFalloutInteractor: ModificationItemFalloutInteractor,
  private val flow: Flow,
  private val cartHelper: CartHelper,
  private val detachableResultsReceiver: DetachableResultsReceiver,
  private val modifyCheckout: ModifyCheckout,
  private val productManager: ProductManager
) :
  ViewModel(), Flow.ProceedListener,
  ModificationItemFalloutInteractor.ItemsRetrievedListener,
  DetachableResultsReceiver.Receiver {

  /**
   * The states that this view model supports.
   */
  enum class STATE {
    LOADING, UNRESOLVED_ITEMS_RETRIEVED, ERROR
  }

  /**
   * The screen state is posted, so observers see only the latest value once it reaches the main
   * thread.
   */
  private val mutableStateLiveData = MutableLiveData<STATE>()
  internal val stateLiveData: LiveData<STATE>
    get() = mutableStateLiveData

  private var mutableUnavailableProducts =
    MutableLiveData<List<ModificationUnresolvedItemWrapper>>()

  internal val unavailableProducts: LiveData<List<ModificationUnresolvedItemWrapper>>
    get() = mutableUnavailableProducts

  /**
   * One-shot event, so a navigation request is not replayed to a new observer after rotation.
   */
  private val itemResolutionSingleLiveEvent = SingleLiveEvent<ItemResolutionParams>()

  internal val navigateToItemResolutionEvent: LiveData<ItemResolutionParams>
    get() = itemResolutionSingleLiveEvent

  /**
   * Method to initialize the View Model
   */
  fun start() {
    // The listener added here is removed only in finish(); start and finish must be called in
    // pairs.
    flow.addProceedListener(this)
    modificationItemFalloutInteractor.execute(this)
  }

  /**
   * Method to unregister classes from the View Model
   */
  fun finish() {
    flow.removeProceedListener(this)
  }

  /**
   * Fires a [SingleLiveEvent] to navigate to the item resolution screen.
   */
  fun navigateToItemResolutionScreen(cartItem: CartItem, adapterPosition: Int, itemStatus: String) {
    itemResolutionSingleLiveEvent.postValue(
      ItemResolutionParams(
        cartItem,
        modifyCheckout.shoppingContext, modifyCheckout.fulfillmentType, adapterPosition, itemStatus
      )
    )
  }

  /**
   * add item to shopping list from unavailable screen
   */
  fun addItemToShoppingList(cartItem: CartItem, adapterPosition: Int, itemStatus: String) {
    val analytics = ProductAnalytic.Builder()
      .withFeatureName("unavailable items")
      .withPageName("app:checkout:clicklist:unavailable-items")
      .withItemPosition(adapterPosition)
      .withItemFalloutStatus(itemStatus)
      .withItemSource(ItemSource.ItemCatalog.name)
      .withItemFalloutRefrenceUPC(cartItem.upc)
      .build()

    // Once a non-matching upc is seen, every later entity passes the filter without a cast.
    var mismatchFound = false
    val item = Item(cartItem, cartItem.quantity, false)
    productManager.addProduct(
      item,
      analytics,
      ProductManager.ItemAction.LIST_INCREMENT,
      true
    )
    // skips entities matching the item's upc until the first non-matching one; the result is not stored
    modifyCheckout.unavailableEntities?.filter {
      if (mismatchFound) {
        true
      } else {
        val relevantEntity = it
        mismatchFound = relevantEntity.upc != item.upc
        mismatchFound
      }
    }

    // The item is added to the list before it is removed from the modifiable basket, and both use
    // the same analytics.
    cartHelper.removeFromCart(cartItem, analytics, BasketType.MODIFIABLE)
  }

  /**
   * Return user to previous step
   */
  fun returnToPreviousStep() {
    flow.previousStep()
  }

  /**
   * Callback called by interactor
   * @param lce: Load/Content/Error container
   */
  override fun falloutInteractorCallback(lce: Lce<List<ModificationUnresolvedItemWrapper>>) {
    if (lce.isLoading) {
      mutableStateLiveData.postValue(STATE.LOADING)
      flow.setAllowProceedToNextStep(false)
    } else if (lce.hasData()) {
      // Null or empty data means nothing is left to resolve, so the flow steps back instead of
      // showing an empty list.
      if (lce.data.isNullOrEmpty()) {
        returnToPreviousStep()
      } else {
        mutableStateLiveData.postValue(STATE.UNRESOLVED_ITEMS_RETRIEVED)
        mutableUnavailableProducts.postValue(lce.data)

        // Proceeding is allowed only while unresolved items are shown; loading and error both
        // block it.
        flow.setAllowProceedToNextStep(true)
        fireThirdPartyFalloutEvent(lce.data!!)
      }
    } else if (lce.hasError()) {
      mutableStateLiveData.postValue(STATE.ERROR)
      flow.setAllowProceedToNextStep(false)
    }
  }

  /**
   * When the user proceeds to the next step we want to remove the items from cart
   */
  override fun onProceed() {
    removeAndContinue()
  }

  /**
   * Method to remove the unavailable items from the cart
   */
  private fun removeAndContinue() {
    // Cleared before removal, so the unavailable entities are gone even when no products were
    // loaded.
    modifyCheckout.unavailableEntities = null
    detachableResultsReceiver.setReceiver(this)
    mutableStateLiveData.postValue(STATE.LOADING)
    // Reads the value synchronously; a postValue still pending is not seen here, and a null list
    // skips removal and leaves the screen in LOADING.
    val cartItems = mutableUnavailableProducts.value?.map { it.cartItem }
    if (cartItems != null) {
      cartHelper.removeUnavailableItemsFromCart(
        cartItems, BasketType.MODIFIABLE,
        detachableResultsReceiver
      )
    }
  }

  /**
   * Returns to previous step when the receiver returns a result.
   */
  override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
    // The receiver is detached before navigating, and the result code is ignored, so failures also
    // step back.
    detachableResultsReceiver.clearReceiver()
    returnToPreviousStep()
  }

  /**
   * Fires a fallout event to the third party analytics solution
   * @param unresolvedItemWrapperList Unavailable product list container
   */
  private fun fireThirdPartyFalloutEvent(unresolvedItemWrapperList: List<ModificationUnresolvedItemWrapper>) {
    // The event is posted only when the purchase details have an item list; its size is the total
    // item count.
    modifyCheckout.purchaseDetails.items?.size?.let {
      ModificationItemFalloutEvent(
        taltelinContext,
        unresolvedItemWrapperList,
        it,
        cartHelper.getBasketId(BasketType.FULFILLABLE)
      ).post()
    }
  }

  /**
   * Params used for navigating to the item resolution screen.
   */
  data class ItemResolutionParams(
    val cartItem: CartItem,
    val shoppingContext: ShoppingContext,
    val fulfillmentType: FulfillmentType,
    val position: Int,
    val itemStatus: String
  )

  companion object {
    const val MODIFICATION_ITEM_FALLOUT_VIEW_MODEL = "MODIFICATION_ITEM_FALLOUT_VIEW_MODEL"
  }
}
