package com.taltelin.mobile.regulars.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.commons.viewmodel.EnrichedProduct
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.preferredstore.UserStoreManagerComponent
import com.taltelin.mobile.productcatalog.domain.Product
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic
import com.taltelin.mobile.regulars.analytics.RepurchaseRegularsAnalyticController
import com.taltelin.mobile.regulars.data.dao.RegularsDao
import com.taltelin.mobile.regulars.data.dao.RegularsItemSyncDao
import com.taltelin.mobile.regulars.data.model.RegularsItem
import com.taltelin.mobile.regulars.data.model.RegularsProductItem
import com.taltelin.mobile.regulars.data.model.RepurchaseRegularItem
import com.taltelin.mobile.regulars.interactor.ProductInteractor
import com.taltelin.mobile.regulars.interactor.RepurchaseRegularsInteractor
import com.taltelin.mobile.regulars.interactor.RepurchaseRegularsSelectedStateInteractor
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItemSyncAction
import com.taltelin.mobile.store.utils.ShoppingContextUtils
import java.util.concurrent.Executor
import javax.inject.Inject
import org.apache.commons.lang3.StringUtils

/**
 * Repository Layer to get the Weekly Items from local DB.
 */
open class RepurchaseRegularsRepository
@Inject
constructor(
    val taltelinContext: TaltelinContext,
    private val weeklyDb: RegularsDao,
    private val regularsItemSyncDao: RegularsItemSyncDao,
    private val configurationComponent: ConfigurationComponent,
    private val productInteractor: ProductInteractor,
    private val repurchaseRegularsInteractor: RepurchaseRegularsInteractor,
    private val repurchaseRegularsSelectedStateInteractor: RepurchaseRegularsSelectedStateInteractor,
    private val analyticController: RepurchaseRegularsAnalyticController,
    private val executor: Executor
) : ProductInteractor.Receiver {
    // Both collections come from the DAOs when the repository is constructed. weeklyCollection
    // reads the local-only table and syncedWeeklyCollection reads the sync table.
    val weeklyCollection = weeklyDb.getRepurchaseRegulars()

    val syncedWeeklyCollection = regularsItemSyncDao.getRepurchaseRegulars()

    val productLiveData = MutableLiveData<List<EnrichedProduct>>()

    val weeklyCollectionProductItemLiveData = MutableLiveData<RegularsProductItem>()

    // UPCs come out in the same order as the input items. Duplicates are kept.
    private fun populateUpcs(inputList: List<RegularsItem>): List<String> {
        val upcList = ArrayList<String>(inputList.size)
        for (regular in inputList) {
            upcList.add(regular.upc)
        }
        return upcList
    }

    fun getRegularsToBeSynced(syncAction: ShoppingListItemSyncAction) = regularsItemSyncDao.getRegularsToSync(syncAction.value)

    fun removeAllItems() = regularsItemSyncDao.clear()

    // The sync table is cleared before the new items are inserted, so it ends up holding exactly
    // the given list. An empty list leaves it empty. Each item is inserted separately, so a
    // failure partway leaves a partial list.
    fun overWriteSyncedList(repurchaseRegularItem: List<RepurchaseRegularItem>) {
        regularsItemSyncDao.clear()
        repurchaseRegularItem.forEach {
            regularsItemSyncDao.insert(it)
        }
    }

    fun fetchProducts(weeklyItems: List<RegularsItem>) {
        return fetchProductsForUpc(
            populateUpcs(weeklyItems)
        )
    }

    fun fetchProductsForUpc(upcs: List<String>) {
        val component = taltelinContext.getComponent(
            UserStoreManagerComponent::class.java
        )
        // The !! throws if no UserStoreManagerComponent is registered on the context. A
        // missing component is treated as a fatal setup error, not as an empty result.
        val shoppingContext = component!!.currentShoppingContext
        // Product lookup runs only when the current shopping context is valid. Otherwise nothing
        // is fetched and productLiveData keeps its previous value, so observers get no callback.
        if (ShoppingContextUtils.isValid(shoppingContext)) {
            productInteractor.execute(
                this,
                shoppingContext,
                upcs,
                null
            )
        }
    }

    fun fetchProduct(weeklyItems: RegularsItem) {
        val component = taltelinContext.getComponent(
            UserStoreManagerComponent::class.java
        )
        val shoppingContext = component!!.currentShoppingContext
        // Same guard as the list fetch. When the context is invalid,
        // weeklyCollectionProductItemLiveData is not updated for this item.
        if (ShoppingContextUtils.isValid(shoppingContext)) {
            // Passing the item routes the answer to update(product, weeklyItems). The list fetch
            // passes null and gets update(products) instead.
            productInteractor.execute(
                this,
                shoppingContext,
                listOf(weeklyItems.upc),
                weeklyItems
            )
        }
    }

    override fun update(
        product: EnrichedProduct,
        weeklyItems: RegularsItem
    ) {
        // postValue is used because the interactor may call back off the main thread. Only the
        // latest posted value is delivered if several arrive before the main thread runs.
        weeklyCollectionProductItemLiveData.postValue(
            RegularsProductItem(
                product,
                weeklyItems,
                product.categoryList?.firstOrNull()?.categoryName ?: ""
            )
        )
    }

    override fun update(products: List<EnrichedProduct>) {
        productLiveData.postValue(products)
    }

    fun updateWeeklyItem(
        product: Product,
        amount: Int,
        productAnalytic: ProductAnalytic
    ) {
        // The feature flag is read on every call, so switching REGULARS_SYNC changes which store
        // the next change goes to. The two branches differ only in the listener's result type.
        if (isRegularsItemSync()) {
            repurchaseRegularsInteractor.execute(
                product.upc,
                amount,
                regularSyncResultListener(
                    product,
                    productAnalytic
                )
            )
        } else {
            repurchaseRegularsInteractor.execute(
                product.upc,
                amount,
                regularResultListener(
                    product,
                    productAnalytic
                )
            )
        }
    }

    private fun regularResultListener(
        product: Product,
        analytic: ProductAnalytic
    ): RegularsDao.ResultListener {
        return object : RegularsDao.ResultListener {
            override fun onResult(result: RegularsDao.Result) {
                // Only ADDED and REMOVED produce analytics. Every other result is deliberately
                // ignored.
                when (result) {
                    RegularsDao.Result.ADDED -> analyticController.handleAddAnalytic(
                        product,
                        analytic
                    )
                    RegularsDao.Result.REMOVED -> analyticController.handleRemoveAnalytic(
                        product,
                        analytic
                    )
                    else -> { }
                }
            }
        }
    }

    private fun regularSyncResultListener(
        product: Product,
        analytic: ProductAnalytic
    ): RegularsItemSyncDao.ResultListener {
        return object : RegularsItemSyncDao.ResultListener {
            override fun onResult(result: RegularsItemSyncDao.Result) {
                when (result) {
                    RegularsItemSyncDao.Result.ADDED -> analyticController.handleAddAnalytic(
                        product,
                        analytic
                    )
                    RegularsItemSyncDao.Result.REMOVED -> analyticController.handleRemoveAnalytic(
                        product,
                        analytic
                    )
                    else -> { }
                }
            }
        }
    }

    fun insertWeeklyItemWithSelection(
        product: Product,
        amount: Int,
        productAnalytic: ProductAnalytic,
        isSelected: Boolean
    ) {
        if (isRegularsItemSync()) {
            repurchaseRegularsInteractor.executeInsertWithSelection(
                product.upc,
                amount,
                object : RegularsItemSyncDao.ResultListener {
                    override fun onResult(result: RegularsItemSyncDao.Result) {
                        // An insert-with-selection reports only additions. A REMOVED result here
                        // sends no analytic.
                        if (result == RegularsItemSyncDao.Result.ADDED) {
                            analyticController.handleAddAnalytic(
                                product,
                                productAnalytic
                            )
                        }
                    }
                },
                isSelected
            )
        } else {
            repurchaseRegularsInteractor.executeInsertWithSelection(
                product.upc,
                amount,
                object : RegularsDao.ResultListener {
                    override fun onResult(result: RegularsDao.Result) {
                        if (result == RegularsDao.Result.ADDED) {
                            analyticController.handleAddAnalytic(
                                product,
                                productAnalytic
                            )
                        }
                    }
                },
                isSelected
            )
        }
    }

    open fun getWeeklyItemByUpc(upc: String): LiveData<RegularsItem?> {
        return weeklyDb.getRepurchaseRegularByUpc(upc)
    }

    open fun getWeeklySyncedItemByUpc(upc: String): LiveData<RepurchaseRegularItem?> {
        return regularsItemSyncDao.getRepurchaseRegularByUpc(upc)
    }

    fun getWeeklyItemsByUpcs(upcs: List<String>): LiveData<List<RegularsItem>> {
        return weeklyDb.getRepurchaseRegularsByUpcs(upcs)
    }

    open fun updateWeeklyItemSelectedState(upc: String, isSelected: Boolean) {
        // An empty upc is ignored rather than passed to the selection interactor. A null upc
        // cannot reach this point because the parameter is non-null.
        if (StringUtils.isNotEmpty(upc)) {
            repurchaseRegularsSelectedStateInteractor.selectSingle(
                upc,
                isSelected,
                isRegularsItemSync()
            )
        }
    }

    open fun updateAllWeeklyItemsSelectedState(isSelected: Boolean) {
        // The sync flag is forwarded so the interactor updates whichever table is currently
        // active.
        repurchaseRegularsSelectedStateInteractor.selectAll(isSelected, isRegularsItemSync())
    }

    fun clear() {
        // The delete is handed to the executor so the database is not touched on the caller's
        // thread. It completes asynchronously and reports nothing back. Only weeklyDb is cleared
        // here; removeAllItems clears the sync table.
        executor.execute(
            Runnable {
                weeklyDb.clear()
            }
        )
    }

    // True selects the RegularsItemSyncDao path and false the RegularsDao path throughout this
    // class.
    private fun isRegularsItemSync(): Boolean =
        configurationComponent.isBootstrapFeatureEnabled(BootstrapFeatureWrapper.BootstrapFeature.REGULARS_SYNC)
}
