package com.taltelin.mobile.instore.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.taltelin.mobile.Content
import com.taltelin.mobile.Error
import com.taltelin.mobile.Lce
import com.taltelin.mobile.Loading
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.domain.CartProduct
import com.taltelin.mobile.commons.viewmodel.EnrichedProduct
import com.taltelin.mobile.commons.viewmodel.MostRelevantCoupon
import com.taltelin.mobile.couponsreformation.interactor.MostRelevantCouponLoadInteractor
import com.taltelin.mobile.couponsreformation.repository.MostRelevantCouponRepository
import com.taltelin.mobile.http.error.NetworkFailureException
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic
import com.taltelin.mobile.shoppinglist.domain.ItemSource
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItemType
import com.taltelin.mobile.shoppinglist.domain.WeeklyAdShoppingListItem
import com.taltelin.mobile.util.app.ApplicationException
import com.taltelin.mobile.viewmodel.SingleLiveEvent

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * ViewModel for In Store Shopping List Item Details View
 */
class InStoreShoppingListItemViewModel @Inject constructor(
    private val mostRelevantCouponRepository: MostRelevantCouponRepository
) : ViewModel() {

    /**
     * A single-fire event, so a navigation request is not replayed to a new observer after
     * rotation.
     */
    private val itemNavigationViewEvent = SingleLiveEvent<ItemNavigationView>()
    private val productMutable = MutableLiveData<EnrichedProduct>()
    private var mostRelevantCoupon: MostRelevantCoupon? = null
    private lateinit var upc: String
    private val couponLoadStatusEvent = MutableLiveData<CouponLoadStatus>()
    internal lateinit var errorMessageToDisplay: String
    var lastCarouselItemClickedPosition: Int? = null
        private set

    internal val itemNavigationLiveData: LiveData<ItemNavigationView> = itemNavigationViewEvent
    internal val productLiveData: LiveData<EnrichedProduct> = productMutable
    val couponLoadStatusLiveData: LiveData<CouponLoadStatus> = couponLoadStatusEvent

    fun setSelectedProduct(product: EnrichedProduct) {
        // postValue is asynchronous, so productLiveData.value may still hold the previous product
        // immediately after this call returns.
        productMutable.postValue(product)
        upc = product.upc
        mostRelevantCoupon = product.couponDetails?.mostRelevantCoupon
        // Status order: an in-flight load wins over added-to-card, and any other coupon shows its
        // detail. A product without coupon details reports COUPON_NOT_AVAILABLE.
        mostRelevantCoupon?.let {
            when {
                it.isLoading -> {
                    couponLoadStatusEvent.postValue(CouponLoadStatus.LOADING)
                }

                it.isAddedToCard -> {
                    couponLoadStatusEvent.postValue(CouponLoadStatus.ADDED_TO_CARD)
                }

                else -> {
                    couponLoadStatusEvent.postValue(CouponLoadStatus.VIEW_COUPON_DETAIL)
                }
            }
        } ?: couponLoadStatusEvent.postValue(CouponLoadStatus.COUPON_NOT_AVAILABLE)
    }

    fun loadCoupon(): Job {
        return viewModelScope.launch {
            // Does nothing when no coupon was set or it has no id. setSelectedProduct must run
            // first, because upc is lateinit and reading it before assignment throws.
            mostRelevantCoupon?.id?.let {
                onCouponLoadAction(upc, it)
            }
        }
    }

    private suspend fun onCouponLoadAction(upc: String, offerId: String) {
        // The repository call runs on the IO dispatcher, so listener callbacks may arrive off the
        // main thread; that is why every status change here uses postValue rather than setValue.
        withContext(Dispatchers.IO) {
            mostRelevantCouponRepository.loadMostRelevantCoupon(
                upc, offerId,
                object : MostRelevantCouponLoadInteractor.Listener {
                    override fun update(lce: Lce<in MostRelevantCouponLoadInteractor.MostRelevantCouponAddSuccess>) {
                        when (lce) {
                            is Loading -> startLoading()
                            is Error -> showErrorAndResetTheState(lce.applicationException, false)
                            is Content -> {
                                // The cached coupon is mutated in place, so a later
                                // setSelectedProduct with the same product sees isAddedToCard and
                                // reports ADDED_TO_CARD.
                                onActionComplete(true)
                                couponLoadStatusEvent.postValue(CouponLoadStatus.LOADED)
                            }
                            else -> {
                                // nothing to do here
                            }
                        }
                    }
                }
            )
        }
    }

    private fun startLoading() {
        mostRelevantCoupon?.isLoading = true
        couponLoadStatusEvent.postValue(CouponLoadStatus.LOADING)
    }

    private fun onActionComplete(isLoadedToCard: Boolean) {
        mostRelevantCoupon?.isAddedToCard = isLoadedToCard
        mostRelevantCoupon?.isLoading = false
    }

    private fun showErrorAndResetTheState(exception: ApplicationException, isAddedToCard: Boolean) {
        if (exception is NetworkFailureException) {
            couponLoadStatusEvent.postValue(CouponLoadStatus.NETWORK_ERROR)
        } else {
            // A non-network error with no display message posts no status and leaves
            // errorMessageToDisplay unassigned, so observers must not read it unless ERROR was
            // posted.
            exception.messageToDisplay?.let {
                couponLoadStatusEvent.postValue(CouponLoadStatus.ERROR)
                errorMessageToDisplay = it
            }
        }
        // Always clears the loading flag, and the coupon is marked not added because the only
        // caller passes false.
        onActionComplete(isAddedToCard)
    }

    fun couponLoaded(): EnrichedProduct? {
        val product = productLiveData.value
        // Reports ADDED_TO_CARD regardless of the coupon's own flags; the returned product may be
        // null if none was ever posted.
        couponLoadStatusEvent.postValue(CouponLoadStatus.ADDED_TO_CARD)
        return product
    }

    fun onItemPressed(item: ShoppingListItem, itemPosition: Int) {
        // Weekly ad items treated as freeform fall through to the UPC checks below. An empty or
        // null UPC routes to the customer-defined view.
        if (item.itemType === ShoppingListItemType.WEEKLY_AD && !(item as WeeklyAdShoppingListItem).treatAsFreeform()) {
            itemNavigationViewEvent.postValue(
                ItemNavigationView.WeeklyAdDetailsView(item.itemId, itemPosition)
            )
        } else if (item.upc.isNullOrEmpty()) {
            onNavigationToCustomerDefinedItemDetailView(item, itemPosition)
        } else {
            onNavigateToItemDetailView(item, itemPosition)
        }
    }

    fun onCarouselItemPressed(item: CartProduct, itemPosition: Int) {
        // Remembered so the caller can restore the carousel position; cleared by
        // resetItemPosition.
        lastCarouselItemClickedPosition = itemPosition
        onNavigateToItemDetailView(item, itemPosition)
    }

    private fun onNavigateToItemDetailView(item: ShoppingListItem, itemPosition: Int) {
        val itemAnalytic = ProductAnalytic.Builder()
            .withItemPosition(itemPosition)
            .withFeatureName("list details")
            .withBasketType(BasketType.FULFILLABLE)
            .withItemSource(ItemSource.Catalog.toString())
            .withIsInStoreMode(true)
            .build()

        // No navigation event is posted when the UPC is null.
        item.upc?.let {
            itemNavigationViewEvent.postValue(
                ItemNavigationView.ItemDetailView(
                    it,
                    itemAnalytic
                )
            )
        }
    }

    private fun onNavigateToItemDetailView(item: CartProduct, itemPosition: Int) {
        val itemAnalytic = ProductAnalytic.Builder()
            .withItemPosition(itemPosition)
            .withFeatureName("list details")
            .withBasketType(BasketType.FULFILLABLE)
            .withItemSource(ItemSource.Catalog.toString())
            .withIsInStoreMode(true)
            .build()

        // No navigation event is posted when the cart product has no UPC.
        item.upc?.let {
            itemNavigationViewEvent.postValue(
                ItemNavigationView.ItemDetailView(
                    it,
                    itemAnalytic
                )
            )
        }
    }

    private fun onNavigationToCustomerDefinedItemDetailView(
        item: ShoppingListItem,
        itemPosition: Int
    ) {
        val itemAnalytic = ProductAnalytic.Builder()
            .withItemPosition(itemPosition)
            .withFeatureName("list details")
            .withBasketType(BasketType.FULFILLABLE)
            .withItemSource(ItemSource.CustomerDefined.toString())
            .withIsInStoreMode(true)
            .build()

        itemNavigationViewEvent.postValue(
            ItemNavigationView.CustomerDifinedItemDetailView(
                item.name, item.categoryName, item.categoryId.toString(), itemAnalytic
            )
        )
    }

    fun resetItemPosition() {
        lastCarouselItemClickedPosition = null
    }

    sealed class ItemNavigationView {
        data class WeeklyAdDetailsView(
            val weeklyAdId: Long,
            val itemIndex: Int
        ) : ItemNavigationView()

        data class ItemDetailView(
            val upc: String,
            val productAnalytic: ProductAnalytic
        ) : ItemNavigationView()

        data class CustomerDifinedItemDetailView(
            val itemName: String,
            val category: String,
            val categoryId: String,
            val productAnalytic: ProductAnalytic
        ) : ItemNavigationView()
    }

    /**
     * VIEW_COUPON_DETAIL, LOADING, ADDED_TO_CARD and COUPON_NOT_AVAILABLE come from
     * setSelectedProduct; LOADING, LOADED, ERROR and NETWORK_ERROR come from a load; couponLoaded
     * posts ADDED_TO_CARD.
     */
    enum class CouponLoadStatus {
        VIEW_COUPON_DETAIL,
        LOADING,
        LOADED,
        ADDED_TO_CARD,
        ERROR,
        NETWORK_ERROR,
        COUPON_NOT_AVAILABLE
    }
}
