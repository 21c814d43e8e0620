package com.taltelin.mobile.checkout.modify_order

import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.checkout.CheckoutService
import com.taltelin.mobile.checkout.domain.Item
import com.taltelin.mobile.checkout.release_modification.ModificationErrorResponse
import com.taltelin.mobile.checkout.release_modification.ModificationRequest
import com.taltelin.mobile.configuration.ConfigurationClient
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.service.PostExecutionThread
import com.taltelin.mobile.util.Lce
import com.taltelin.mobile.util.app.ApplicationException

import java.io.IOException
import java.util.concurrent.Executor

import javax.inject.Inject

/**
 * Confirms an order modification.
 *
 */
class ConfirmOrderModification @Inject constructor(
    private val mainThread: PostExecutionThread,
    private val checkoutService: CheckoutService,
    private val kontext: TaltelinContext,
    private val executor: Executor,
) : Runnable {

    /**
     * Set by execute before the run is scheduled; calling run directly first would throw on
     * uninitialized properties.
     */
    private lateinit var receiver: Receiver
    private lateinit var items : List<Item>
    private lateinit var subOrderId: String

    /**
     * API operation functional contract interface.
     *
     */
    interface Receiver {

        /**
         * Update the receiver with the results of the API contract request.
         *
         * @param lce Results of the API call.
         */
        fun update(lce: Lce<ConfirmOrderModificationResponse>)

        /**
         * Update the receiver with specific details from the API contract request.
         *
         * @param modificationErrorResponse Error details from the API call.
         */
        fun onErrorResponse(modificationErrorResponse: ModificationErrorResponse)
    }

    fun execute(receiver: Receiver, subOrderId: String, items: List<Item>) {
        this.receiver = receiver
        this.subOrderId = subOrderId
        this.items = items
        // The work is handed to the executor before the loading state is sent, so on a same-thread
        // executor the result could reach the receiver ahead of loading.
        executor.execute(this)
        // Called on the caller's thread, unlike the results, which are posted to the main thread.
        this.receiver.update(Lce.loading())
    }

    override fun run() {

        val request = ModificationRequest(items)

        val modificationResponse = runCatching {
            // The feature flag is read on every run, so a toggle takes effect from the next
            // modification request.
            if (isModificationFalloutEnabled())
                checkoutService.confirmModificationV2(subOrderId, request).execute()
            else
                checkoutService.confirmModification(subOrderId, request).execute()
        }

        // A completed call with a non-2xx status goes to handleError with the parsed error body;
        // only thrown failures reach the branch below.
        if (modificationResponse.isSuccess) {
            modificationResponse
                .getOrThrow()
                .takeIf { it.isSuccessful }
                ?.run {
                    handleResponse(body())
                } ?: handleError(modificationResponse.getOrThrow().error())
        }

        // Exceptions from the network call, including IOException, become a generic
        // ApplicationException posted to the main thread.
        modificationResponse.exceptionOrNull()?.let {
            mainThread.post {
                updateReceiverWithError(
                    ApplicationException(
                        "Unable to make release modification request", it, it.message
                    )
                )
            }
        }
    }

    /**
     * Processes a successful response from the modification request
     *
     * @param response The response object returned from the modification request.
     */
    @Throws(IOException::class)
    private fun handleResponse(response: ConfirmOrderModificationResponse) {
        mainThread.post {
            receiver.run {
                update(Lce.data(response))
            }
        }
    }

    /**
     * Processes an unsuccessful response from the modification request. Passes the error response
     * to the receiver if it is for an item fallout, otherwise updates the receiver with an error.
     */
    private fun handleError(modificationErrorResponse: ModificationErrorResponse?) {
        mainThread.post {
            try {
                // Item fallout errors go to onErrorResponse instead of the error state, so the
                // receiver can react to the affected items.
                modificationErrorResponse?.detail?.let {
                    if (it.isForItemFallout) {
                        receiver.onErrorResponse(modificationErrorResponse)
                    } else {
                        throw ApplicationException(it.errorMessage, it.userFacingMessage)
                    }
                } ?: throw ApplicationException("Unknown problem with no details")
            } catch (e: ApplicationException) {
                updateReceiverWithError(e)
            }
        }
    }

    /**
     * Notify the receiver that the rest call failed.
     *
     * @param e The error to report.
     */
    fun updateReceiverWithError(e: ApplicationException) {
        // Every error is printed before it is delivered, whether it came from a thrown failure or
        // an error response.
        e.printStackTrace()
        receiver.update(Lce.error(e))
    }

    /**
     * Boolean function to check if modification fallout feature is enabled
     *
     * @return true if feature enabled, otherwise false
     */
    private fun isModificationFalloutEnabled() : Boolean {
        return ConfigurationClient.isBootstrapFeatureEnabled(kontext, BootstrapFeatureWrapper.BootstrapFeature.MODIFICATION_FALLOUT)
    }

}
