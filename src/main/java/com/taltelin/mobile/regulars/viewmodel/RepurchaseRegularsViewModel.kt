package com.taltelin.mobile.regulars.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.commons.viewmodel.EnrichedProduct
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.digitalcoupons.utils.CouponAnalytics
import com.taltelin.mobile.digitalcoupons.utils.ProductCouponAnalyticAction
import com.taltelin.mobile.itemcache.domain.Item
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic
import com.taltelin.mobile.regulars.data.model.RegularsItem
import com.taltelin.mobile.regulars.data.model.RegularsProductItem
import com.taltelin.mobile.regulars.repository.RepurchaseRegularsRepository
import com.taltelin.mobile.regulars.utils.RegularsSyncHelper
import com.taltelin.mobile.viewmodel.SingleLiveEvent
import javax.inject.Inject

/**
 * Repurchase regulars viewmodel
 */
class RepurchaseRegularsViewModel @Inject constructor(
    private val repurchaseRegularsRepo: RepurchaseRegularsRepository,
    private val taltelinContext: TaltelinContext,
    private val configurationComponent: ConfigurationComponent
) : ViewModel(), RegularsSyncHelper.CallBack {

    var regularsItem = MediatorLiveData<List<RegularsItem>>()
    val afterSyncItem = MediatorLiveData<Boolean>()
    private val products = repurchaseRegularsRepo.productLiveData
    private val insertedItem = repurchaseRegularsRepo.weeklyCollectionProductItemLiveData
    val isAnyItemSelectedEvent = SingleLiveEvent<Boolean>()
    val regularsLiveData = MediatorLiveData<List<RegularsProductItem>>()
    var insertedLiveLiveData = MediatorLiveData<RegularsProductItem>()
    var couponLiveData = MediatorLiveData<Boolean>()

    init {
        // Only when REGULARS_SYNC is off is the local weekly collection wired in here; with sync
        // on, regularsItem stays empty until addSourceForSyncObserving or
        // addSourceForHomeScreenObserving attaches the synced source.
        if (isRegularsSync().not()) regularsItem.addSource(repurchaseRegularsRepo.weeklyCollection) {
            regularsItem.postValue(it)
        }

        regularsLiveData.addSource(regularsItem) {
            repurchaseRegularsRepo.fetchProducts(it ?: emptyList())
        }

        // A coupon change carries no data of its own; it only re-fetches products for the current
        // regulars list so coupon state is refreshed.
        regularsLiveData.addSource(couponLiveData) {
            repurchaseRegularsRepo.fetchProducts(regularsItem.value ?: emptyList())
        }

        // zipProducts reads regularsItem.value at delivery time, so products arriving before any
        // regulars list yield an empty zipped list.
        regularsLiveData.addSource(products) {
            zipProducts(it ?: emptyList(), regularsItem.value ?: emptyList())
        }

        insertedLiveLiveData.addSource(insertedItem) {
            insertedLiveLiveData.postValue(it)
        }
    }

    fun addSourceForSyncObserving() {
        // Uses the same synced source as addSourceForHomeScreenObserving, so only one of the two
        // should be attached at a time; MediatorLiveData rejects the same source added with a
        // different observer.
        regularsItem.addSource(repurchaseRegularsRepo.syncedWeeklyCollection) { syncItems ->
            regularsItem.postValue(syncItems.map { it.regularsItem })
        }
    }

    fun removeSourceForSyncObserving() {
        regularsItem.removeSource(repurchaseRegularsRepo.syncedWeeklyCollection)
        // Clearing afterSyncItem keeps a stale true from reaching the next observer.
        afterSyncItem.value = null
    }

    fun addSourceForHomeScreenObserving() {
        regularsItem.addSource(repurchaseRegularsRepo.syncedWeeklyCollection) { syncItems ->
            regularsItem.postValue(syncItems.map { it.regularsItem })
        }
    }

    fun removeSourceForHomeScreenObserving() {
        regularsItem.removeSource(repurchaseRegularsRepo.syncedWeeklyCollection)
    }

    // Pairs each product with the regulars entry of the same UPC, keeping the product's index
    private fun zipProducts(
        products: List<EnrichedProduct>,
        regulars: List<RegularsItem>
    ) {
        val zippedList = mutableListOf<RegularsProductItem>()
        // Products with no regulars entry of the same UPC are dropped; when several entries share
        // a UPC only the first is used. The index stays the product's position in the fetched
        // list, so gaps remain after drops.
        products.forEachIndexed { index, it ->
            regulars.firstOrNull { item -> item.upc == it.upc }?.let { regularsItemPair ->
                zippedList.add(
                    RegularsProductItem(
                        it,
                        regularsItemPair,
                        it.categoryList?.firstOrNull()?.categoryName.orEmpty(),
                        index
                    )
                )
            }
        }
        // postValue delivers on the main thread later, and several posts before delivery collapse
        // into the last one.
        regularsLiveData.postValue(zippedList)
    }

    fun insertNewItem(item: Item, quantity: Int, analytic: ProductAnalytic) {
        repurchaseRegularsRepo.updateWeeklyItem(item, quantity, analytic)
        // The new entry is built unselected with the requested quantity so its product can be
        // fetched at once.
        repurchaseRegularsRepo.fetchProduct(RegularsItem(item.upc, quantity, false))
    }

    fun handleItemAction(
        cartQty: Int,
        productItem: RegularsProductItem,
        itemAction: ProductManager.ItemAction,
        position: Int
    ) {
        ProductManager.AdjustQuantityOnAction(cartQty, itemAction, Item(productItem.product))

        val productAnalytic = ProductAnalytic.Builder()
            .withItemPosition(position)
            .withFeatureName("regulars suggestions")
            .build()
        // Only the regulars increment and decrement actions change the weekly collection, by
        // exactly one unit; every other action only adjusts quantity.
        when (itemAction) {
            ProductManager.ItemAction.REGULARS_INCREMENT -> repurchaseRegularsRepo.updateWeeklyItem(
                productItem.product,
                1,
                productAnalytic
            )
            ProductManager.ItemAction.REGULARS_DECREMENT -> repurchaseRegularsRepo.updateWeeklyItem(
                productItem.product,
                -1,
                productAnalytic
            )
            else -> Unit
        }
    }

    fun setRepurchaseRegularsChecked(upc: String, isSelected: Boolean) {
        repurchaseRegularsRepo.updateWeeklyItemSelectedState(upc, isSelected)
        // Posts only the state of this one item, not whether any item is still selected.
        isAnyItemSelectedEvent.postValue(isSelected)
    }

    fun setAllRepurchaseRegularsChecked(isSelected: Boolean) {
        repurchaseRegularsRepo.updateAllWeeklyItemsSelectedState(isSelected)
    }

    fun removeRegularItem(
        productItem: RegularsProductItem?,
        position: Int
    ) {
        productItem?.run {
            val productAnalytic = ProductAnalytic.Builder()
                .withItemPosition(position)
                .withFeatureName("weekly collection")
                .build()
            // Subtracting the whole quantityOnCollection takes the item's count on the collection
            // to zero. A null productItem does nothing.
            repurchaseRegularsRepo.updateWeeklyItem(
                productItem.product,
                -productItem.regularsItem.quantityOnCollection,
                productAnalytic
            )
        }
    }

    fun handleCouponAction(
        action: ProductCouponAnalyticAction,
        product: EnrichedProduct,
        position: Int
    ): CouponAnalytics? =
        action.sendAnalyticEvent(
            position,
            "regulars suggestions",
            product,
            getProductAnalytic(position),
            "app:products:regulars",
            taltelinContext
        )

    fun getProductAnalytic(position: Int): ProductAnalytic {
        return ProductAnalytic
            .Builder()
            .withFeatureName("regulars suggestions")
            .withPageName(
                "app:products:regulars"
            )
            .withItemPosition(position)
            .withBasketType(BasketType.FULFILLABLE)
            .build()
    }

    override fun loadRegularItems() {
        // Sync callback: signals observers that synced regulars are ready to load.
        afterSyncItem.postValue(true)
    }

    override fun onCleared() {
        super.onCleared()
        // Detaches the synced source only when sync is enabled, matching when it could have been
        // attached.
        if (isRegularsSync()) removeSourceForSyncObserving()
    }

    private fun isRegularsSync() = configurationComponent.isBootstrapFeatureEnabled(
        BootstrapFeatureWrapper.BootstrapFeature.REGULARS_SYNC
    )
}
