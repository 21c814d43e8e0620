package com.taltelin.mobile.purchasehistory.util

import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.domain.CartProduct
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.productcatalog.ProductFetcher
import com.taltelin.mobile.productcatalog.domain.Product
import com.taltelin.mobile.productcatalog.util.ProductConverter
import com.taltelin.mobile.service.PostExecutionThread
import java.util.concurrent.Executor
import javax.inject.Inject

/**
 * Fetches products for the given UPCs in the background and returns them as CartProducts, with
 * list and cart quantities, on the main thread.
 */
@Deprecated("Use RepurchaseCacheUpdater. To be removed after Cancelled order is migrated.")
class PurchaseDetailCacheUpdater @Inject constructor(
    private val mainThread: PostExecutionThread,
    private val executor: Executor,
    private val taltelinContext: TaltelinContext
) : Runnable {

    private lateinit var callBack: CallBack
    private lateinit var upcs: List<String>
    private lateinit var storeNumber: String
    private lateinit var divisionNumber: String

    interface CallBack {
        fun onUpdateItemCacheSuccess(cartProducts: List<CartProduct>)
        fun onUpdateCacheFailure()
    }

    fun execute(
        callBack: CallBack,
        upcs: List<String>,
        storeNumber: String,
        divisionNumber: String
    ) {
        this.callBack = callBack
        this.upcs = upcs
        this.storeNumber = storeNumber
        this.divisionNumber = divisionNumber
        executor.execute(this)
    }

    override fun run() {
        // A new ProductFetcher is created on each run instead of being injected.
        val productFetcher = ProductFetcher()
        val response = productFetcher.getProducts(
            taltelinContext,
            divisionNumber,
            storeNumber,
            taltelinContext.banner.bannerKey,
            upcs
        )
        // A null fetch result is the only failure signal. An empty list still counts as success.
        if (response != null) {
            handleSuccess(updateProductQuantity(response))
        } else {
            handleFailure()
        }
    }

    private fun handleSuccess(cartProducts: List<CartProduct>) {
        mainThread.post {
            callBack.onUpdateItemCacheSuccess(cartProducts)
        }
    }

    private fun handleFailure() {
        mainThread.post {
            callBack.onUpdateCacheFailure()
        }
    }

    /**
     * The quantity lookups run on the converted list in place. Their return values are discarded,
     * and the list from convert is returned.
     */
    private fun updateProductQuantity(items: List<Product>): List<CartProduct> {
        return ProductConverter.convert(taltelinContext, items).also {
            ProductConverter.getListQuantity(taltelinContext, it)
            // Cart quantities are read from the FULFILLABLE basket only.
            ProductConverter.getCartQuantity(taltelinContext, it, BasketType.FULFILLABLE)
        }
    }
}
