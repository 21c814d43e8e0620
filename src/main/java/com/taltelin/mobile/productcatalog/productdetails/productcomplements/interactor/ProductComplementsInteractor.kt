package com.taltelin.mobile.productcatalog.productdetails.productcomplements.interactor

import com.taltelin.mobile.http.Response
import com.taltelin.mobile.productcatalog.domain.ProductInfoRequest
import com.taltelin.mobile.productcatalog.productdetails.productcomplements.model.ProductComplements
import com.taltelin.mobile.productcatalog.productdetails.productcomplements.service.ProductComplementsService
import com.taltelin.mobile.service.PostExecutionThread
import com.taltelin.mobile.util.app.DetailErrorResponse
import java.io.IOException
import java.util.concurrent.Executor
import javax.inject.Inject

/**
 * Fetches complements for a product off the calling thread and reports the outcome through a
 * listener on the main thread.
 */
class ProductComplementsInteractor @Inject constructor(
        private val executor: Executor,
        val productComplementsService: ProductComplementsService,
        val mainThread: PostExecutionThread
) {
    /**
     * Written by the background task and read back after the call, so it holds the latest
     * response.
     */
    private var response: Response<List<ProductComplements>, DetailErrorResponse>? = null

    fun fetchProductComplements(productInfoRequest: ProductInfoRequest, productComplementsListener: ProductComplementsListener) {
        try {
            // The blocking service call runs on the injected executor; every listener callback is
            // posted through mainThread.
            executor.execute(Runnable {
                try {
                    response = productComplementsService.getProductComplements(
                            productInfoRequest.banner,
                            productInfoRequest.division,
                            productInfoRequest.store,
                            productInfoRequest.iterableUpcs
                    ).execute()
                } catch (e: IOException) {
                    mainThread.post { productComplementsListener.onComplementsReceiveFailure() }
                    return@Runnable
                }

                response?.run {
                    if(isSuccessful) {
                        val complements = body()
                        // A successful but empty list is not passed on as success; it falls
                        // through and is reported as a failure below.
                        if (complements.isNotEmpty()) {
                            mainThread.post {
                                productComplementsListener.onComplementsReceiveSuccess(complements)
                            }
                            // Leaves the task so the error and failure branches below are not also
                            // posted.
                            return@Runnable
                        }
                    }
                }
                // An unsuccessful response reports its error; no response or an empty successful one is a failure
                val currentResponse = response
                if (currentResponse != null && !currentResponse.isSuccessful) {
                    mainThread.post { productComplementsListener.onComplementsReceiveError(currentResponse.error()) }
                } else {
                    mainThread.post { productComplementsListener.onComplementsReceiveFailure() }
                }
            })
        } catch (e: IOException) {
            mainThread.post { productComplementsListener.onComplementsReceiveFailure() }
        }
    }

    /**
     * Success always carries a non-empty list; error is posted only for a response that was not
     * successful.
     */
    interface ProductComplementsListener {
        fun onComplementsReceiveSuccess(complements: List<ProductComplements>)
        fun onComplementsReceiveError(error: DetailErrorResponse?)
        fun onComplementsReceiveFailure()
    }
}
