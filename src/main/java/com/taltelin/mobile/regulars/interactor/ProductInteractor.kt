package com.taltelin.mobile.regulars.interactor

import com.taltelin.mobile.commons.EnrichedProductFetcher
import com.taltelin.mobile.commons.viewmodel.EnrichedProduct
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.regulars.data.model.RegularsItem
import com.taltelin.mobile.store.model.ShoppingContext
import java.util.concurrent.Executor
import javax.inject.Inject

/**
 * This class is responsible for getting localized products for the given UPCs
 */
class ProductInteractor @Inject constructor(
    val taltelinContext: TaltelinContext,
    val executor: Executor,
    val productFetcher: EnrichedProductFetcher
) {
    /**
     * Callbacks are invoked on the executor's thread, not the caller's.
     */
    interface Receiver {
        fun update(product: EnrichedProduct, weeklyItems: RegularsItem)
        fun update(products: List<EnrichedProduct>)
    }

    fun execute(
        receiver: Receiver,
        shoppingContext: ShoppingContext,
        upcs: List<String>,
        weeklyItems: RegularsItem?
    ) {
        executor.execute(
            Runnable {
                // Runs off the caller thread; store location comes from the shoppingContext
                // captured at call time.
                val products =
                    productFetcher.getProducts(
                        taltelinContext,
                        shoppingContext.location.destination.divisionNumber,
                        shoppingContext.location.destination.storeNumber,
                        shoppingContext.location.destination.store.bannerKey,
                        upcs
                    )
                // With weeklyItems given, only the first fetched product is reported with it; an
                // empty result reports nothing.
                weeklyItems?.let { weekly ->
                    products.firstOrNull()?.let { receiver.update(it, weekly) }
                } ?: run {
                    // Otherwise the whole fetched list is passed on, which may be empty.
                    receiver.update(products)
                }
            }
        )
    }
}
