package com.taltelin.mobile.purchasehistory.util

import com.taltelin.mobile.R
import com.taltelin.mobile.cart.domain.CartSyncResponse
import com.taltelin.mobile.cart.service.CartIntentServiceHelper
import com.taltelin.mobile.cart.service.endpoint.ModifyOrderRetrofitEndPoint
import com.taltelin.mobile.checkout.domain.FulfillmentType
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.http.Response
import com.taltelin.mobile.productcatalog.ProductFetcher
import com.taltelin.mobile.service.PostExecutionThread
import com.taltelin.mobile.util.app.BaseDetailErrorResponse
import java.io.IOException
import java.util.concurrent.Executor
import javax.inject.Inject

/**
 * Runs an order-modification request on the executor and reports the outcome through CallBack on
 * the main thread. One instance holds a single request's state, so it should not be shared by
 * overlapping calls.
 */
class InitiateModification @Inject constructor(
    private val mainThread: PostExecutionThread,
    private val executor: Executor,
    private val taltelinContext: TaltelinContext,
    private val modifyOrderRetrofitEndPoint: ModifyOrderRetrofitEndPoint,
    private val cartIntentServiceHelper: CartIntentServiceHelper,
    private val productFetcher: ProductFetcher
) : Runnable {

    /**
     * These fields are set only in execute; calling run before execute throws because they are
     * uninitialized.
     */
    private lateinit var callBack: CallBack
    private lateinit var divisionNo: String
    private lateinit var storeNo: String
    private lateinit var orderId: String
    private lateinit var fulfillmentType: FulfillmentType
    private var forceModify: Boolean = false

    interface CallBack {
        fun onInitiateModificationSuccess()
        fun onInitiateModificationError(errorMsg: String)
    }

    fun execute(
        callBack: CallBack,
        storeNo: String,
        divisionNo: String,
        orderId: String,
        purchaseType: String,
        forceModify: Boolean
    ) {
        this.callBack = callBack
        this.storeNo = storeNo
        this.divisionNo = divisionNo
        this.orderId = orderId
        this.fulfillmentType = FulfillmentType.byPurchaseType(purchaseType)
        this.forceModify = forceModify
        executor.execute(this)
    }

    /**
     * Runs on the executor thread. Only IOException is caught, so other exceptions reach the
     * executor instead of the callback.
     */
    override fun run() {
        val body = hashMapOf<String, Any>()
        // The "force" flag is sent as the request body, copied from the execute argument.
        body["force"] = forceModify

        try {
            val response =
                modifyOrderRetrofitEndPoint.initiateOrderModification(orderId, body).execute()
            // A null response is treated like a network failure and shown with the generic HTTP
            // error message.
            if (response != null) {
                handleResponse(response)
            } else {
                onInitiateModificationFailure(
                    errorMsg = taltelinContext.applicationContext
                        .getString(R.string.http_response_error)
                )
            }
        } catch (exception: IOException) {
            onInitiateModificationFailure(
                errorMsg = taltelinContext.applicationContext
                    .getString(R.string.http_response_error)
            )
        }
    }

    private fun handleResponse(response: Response<CartSyncResponse, BaseDetailErrorResponse>) {
        if (response.isSuccessful) {
            updateProductCache(response)
        } else {
            handleFailure(response)
        }
    }

    /**
     * Success is reported only after both the cart cache and the product fetch complete. If
     * getProducts returns null, the modification is reported as an error even though the server
     * accepted it.
     */
    private fun updateProductCache(response: Response<CartSyncResponse, BaseDetailErrorResponse>) {
        val cartSyncResponse = response.body()
        // Every returned cart item is stamped with this order's fulfillment type before caching,
        // so the cache reflects the order being modified.
        cartSyncResponse?.cartItemList?.forEach {
            it.itemFulfillment = fulfillmentType.toString()
        }

        // The UPCs from the updated cart decide which products are fetched next.
        val upcList = cartIntentServiceHelper.updateCartCache(cartSyncResponse)

        if (productFetcher.getProducts(
                taltelinContext,
                divisionNo,
                storeNo,
                taltelinContext.banner.bannerKey,
                upcList
            ) != null
        ) {
            mainThread.post {
                callBack.onInitiateModificationSuccess()
            }
        } else {
            onInitiateModificationFailure(
                errorMsg = taltelinContext.applicationContext
                    .getString(R.string.http_response_error)
            )
        }
    }

    private fun handleFailure(response: Response<CartSyncResponse, BaseDetailErrorResponse>) {
        // The server's user-facing message is preferred. The generic string is used only when the
        // error body or its detail is missing.
        val errorMsg = response.error()?.detail?.userFacingMessage
        onInitiateModificationFailure(
            errorMsg = errorMsg ?: taltelinContext.applicationContext
                .getString(R.string.http_response_error)
        )
    }

    /**
     * All error paths go through here, so callbacks always run on the main thread.
     */
    private fun onInitiateModificationFailure(errorMsg: String) {
        mainThread.post {
            callBack.onInitiateModificationError(errorMsg)
        }
    }
}
