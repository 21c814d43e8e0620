package com.taltelin.mobile.pharmacy.refillslist.ui.review

import com.taltelin.mobile.Content
import com.taltelin.mobile.Error
import com.taltelin.mobile.Lce
import com.taltelin.mobile.Loading
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.configuration.ConfigurationClient
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.pharmacy.domain.refills.RefillsSubmitOrderPrescriptionRequest
import com.taltelin.mobile.pharmacy.domain.refills.RefillsSubmitOrderStatusSummaryResponse
import com.taltelin.mobile.pharmacy.service.ws.PharmacyApi
import com.taltelin.mobile.service.PostExecutionThread
import com.taltelin.mobile.util.app.ApplicationException

import java.io.IOException
import java.util.concurrent.Executor

import javax.inject.Inject

/**
 * Submits a refill order off the main thread and reports progress through the callback as Loading,
 * then Content or Error.
 */
open class RefillsSubmitOrderInteractor @Inject constructor(
    private val executor: Executor,
    private val mainThread: PostExecutionThread,
    private val api: PharmacyApi
) {

    fun submitRefillsOrder(
        submitOrderRequest: RefillsSubmitOrderPrescriptionRequest,
        taltelinContext: TaltelinContext,
        callback: (Lce<RefillsSubmitOrderStatusSummaryResponse>) -> Unit
    ) {

        // Loading is delivered right away on the caller's thread, before the background work
        // starts.
        callback.invoke(Loading)
        executor.execute(object : Runnable {
            override fun run() {
                try {
                    // A bootstrap feature flag decides which endpoint is used; both take the same
                    // request and give the same response type.
                    val response = if (ConfigurationClient.isBootstrapFeatureEnabled(
                            taltelinContext,
                            BootstrapFeatureWrapper.BootstrapFeature.PHARMACY_ORDER_ASYNC
                        )
                    )
                        api.submitRefillsOrderAsync(submitOrderRequest).execute()
                    else api.submitRefillsOrder(submitOrderRequest).execute()

                    // A non-2xx response has no details here, so it becomes a generic error. A
                    // successful response may still have a null body, which is passed on as
                    // Content.
                    if (response.isSuccessful) {
                        // Results are posted back through the post-execution thread so the
                        // callback runs there, not on the executor thread.
                        mainThread.post(object : Runnable {
                            override fun run() {
                                callback.invoke(Content(response.body()))
                            }
                        })
                    } else {
                        mainThread.post(object : Runnable {
                            override fun run() {
                                callback.invoke(Error(ApplicationException("Unknown problem with no details")))
                            }
                        })
                    }
                } catch (e: IOException) {
                    mainThread.post(object : Runnable {
                        override fun run() {
                            callback.invoke(
                                Error(ApplicationException("Network error during get cards call", e))
                            )
                        }
                    })
                }
            }
        })
    }
}
