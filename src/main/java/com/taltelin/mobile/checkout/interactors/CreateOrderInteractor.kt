package com.taltelin.mobile.checkout.interactors

import com.taltelin.mobile.checkout.CheckoutService
import com.taltelin.mobile.checkout.create_order.CreateDraftOrderResponse
import com.taltelin.mobile.checkout.create_order.CreateOrderErrorResponseV5
import com.taltelin.mobile.checkout.create_order.CreateOrderRequest
import com.taltelin.mobile.service.PostExecutionThread
import java.io.IOException
import java.util.concurrent.Executor
import javax.inject.Inject

class CreateOrderInteractor @Inject
constructor(private val executor: Executor,
            private val mainThread: PostExecutionThread,
            private val checkoutService: CheckoutService) : Runnable{
    private lateinit var createOrderCallBack : CreateOrderCallBack
    private lateinit var orderRequest : CreateOrderRequest

    // Request and callback live in shared fields, so a second call before run finishes replaces
    // what the first run reads.
    fun execute(createOrderCallBack : CreateOrderCallBack, orderRequest : CreateOrderRequest){
        this.orderRequest = orderRequest
        this.createOrderCallBack = createOrderCallBack
        executor.execute(this)
    }

    override fun run() {
        try {
            val response = checkoutService.createDraftOrder(orderRequest).execute()
            when {
                response.isSuccessful -> {
                    val createOrderResponse = response.body()
                    // Results are posted to the main thread so callbacks can touch UI; run itself
                    // executes on the injected executor.
                    mainThread.post({ this.createOrderCallBack.onSuccessResponse(createOrderResponse) })
                }
                else -> mainThread.post({ this.createOrderCallBack.onErrorResponse(response.error()) })
            }
        } catch (e: IOException) {
            // Only IOException is reported as onFailure; other exceptions are not caught here.
            mainThread.post({ this.createOrderCallBack.onFailure() })
        }
    }

    interface CreateOrderCallBack{
        fun onSuccessResponse(createOrderResponse : CreateDraftOrderResponse)
        /**
         * Error body may be null when the response carries none that can be parsed.
         */
        fun onErrorResponse(createOrderErrorResponse: CreateOrderErrorResponseV5?)
        fun onFailure()
    }
}
