package com.taltelin.mobile.purchasehistory.util

import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.productcatalog.ProductFetcher
import com.taltelin.mobile.productcatalog.domain.Product
import java.util.concurrent.Executor
import javax.inject.Inject

/**
 * Writes the given products into the product cache in the background. It is fire-and-forget, with
 * no callback and no error reporting.
 */
class RepurchaseCacheUpdater @Inject constructor(
    private val executor: Executor,
    private val taltelinContext: TaltelinContext
) : Runnable {

    private lateinit var products: List<Product>
    private lateinit var storeNumber: String
    private lateinit var divisionNumber: String

    fun execute(products: List<Product>, storeNumber: String, divisionNumber: String) {
        this.products = products
        this.storeNumber = storeNumber
        this.divisionNumber = divisionNumber
        executor.execute(this)
    }

    override fun run() {
        ProductFetcher().updateProductsCache(
            taltelinContext,
            products,
            divisionNumber,
            storeNumber
        )
    }
}
