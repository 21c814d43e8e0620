package com.taltelin.mobile.productcatalog.productdetails.components

import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.domain.CartItem
import com.taltelin.mobile.cart.repository.CartHelper
import com.taltelin.mobile.commons.viewmodel.EnrichedProduct
import com.taltelin.mobile.service.PostExecutionThread
import java.io.IOException
import java.util.concurrent.Executor
import javax.inject.Inject

class ProductModalityInteractor @Inject constructor (
    private val executor: Executor,
    private val cartHelper: CartHelper,
    private val mainThread: PostExecutionThread
) {
    /**
     * The cart lookup runs on the executor, and the listener is always called back through
     * mainThread.
     */
    fun getCartQuantityWithFulfillment(
        product: EnrichedProduct,
        fulfillment: String,
        productModalityListener: ProductModalityListener
    ) {
        try {
            executor.execute {
                // Passing null to onCartResultSuccess means no non-deleted FULFILLABLE item
                // matches this product and fulfillment.
                val cart = try {
                    cartHelper.loadNonDeletedItemIfExistsWithModality(product, BasketType.FULFILLABLE, fulfillment)
                } catch (e: IOException) {
                    mainThread.post {
                        productModalityListener.onCartResultFailure()
                    }
                    return@execute
                }
                mainThread.post {
                    productModalityListener.onCartResultSuccess(cart)
                }
            }
        } catch (e: IOException) {
            // This reports failure only for an IOException thrown while the task is being
            // submitted.
            mainThread.post {
                productModalityListener.onCartResultFailure()
            }
        }
    }

    interface ProductModalityListener {
        fun onCartResultSuccess(cartItem: CartItem?)
        fun onCartResultFailure()
    }
}
