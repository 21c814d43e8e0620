package com.taltelin.mobile.checkout.interactors

import com.taltelin.mobile.checkout.CheckoutService
import com.taltelin.mobile.checkout.PaymentMethod
import com.taltelin.mobile.checkout.ReleaseOrderRequest
import com.taltelin.mobile.checkout.domain.NewOrder
import com.taltelin.mobile.checkout.domain.NewOrderResult
import com.taltelin.mobile.checkout.domain.OrderResultWrapper
import com.taltelin.mobile.checkout.release_order.ReleaseOrderResponse
import com.taltelin.mobile.checkout.service.exceptions.FeesException
import com.taltelin.mobile.checkout.service.exceptions.FraudException
import com.taltelin.mobile.checkout.service.exceptions.ItemException
import com.taltelin.mobile.checkout.service.exceptions.PaymentException
import com.taltelin.mobile.checkout.service.exceptions.ReservationException
import com.taltelin.mobile.checkout.service.exceptions.RetryException
import com.taltelin.mobile.checkout.service.exceptions.StoreException
import com.taltelin.mobile.http.Response
import com.taltelin.mobile.util.app.ApplicationException
import com.taltelin.mobile.util.app.BaseDetailErrorResponse
import com.taltelin.mobile.util.app.DetailItem
import java.io.IOException
import java.net.HttpURLConnection
import javax.inject.Inject

/**
 * Releases an order and returns a result or an error wrapped in OrderResultWrapper, never both.
 */
class ReleaseOrderManager @Inject constructor(
    private val checkoutService: CheckoutService
) {

    companion object {
        const val NETWORK_FAILURE = "Network Failure"
    }

    fun releaseOrder(
        order: NewOrder
    ): OrderResultWrapper {
        val cardId = order.cardId
        val subOrderId = order.orderId

        // Both the card id and the sub-order id are required. If either is missing, no request is
        // sent and the result carries a "No Payment Method Selected" error.
        if (cardId == null || subOrderId == null) {
            return OrderResultWrapper(
                null,
                ApplicationException("No Payment Method Selected", "No Payment Method Selected")
            )
        }

        val gratuityAmount = order.gratuityAmount
        val paymentMethod = PaymentMethod(cardId)
        val request = ReleaseOrderRequest(gratuityAmount, paymentMethod, subOrderId)

        // An IOException returns early with NETWORK_FAILURE and the cause attached. Other
        // exceptions propagate to the caller.
        val response = try {
            checkoutService.releaseOrder(request).execute()
        } catch (e: IOException) {
            return OrderResultWrapper(
                null,
                ApplicationException(NETWORK_FAILURE, e, NETWORK_FAILURE)
            )
        }

        return if (response.isSuccessful) {
            // A successful response is handed to createOrderResult, which takes a non-null
            // ReleaseOrderResponse.
            OrderResultWrapper(createOrderResult(response.body()), null)
        } else {
            val error = createException(response)
            OrderResultWrapper(null, error)
        }
    }

    private fun createOrderResult(releaseOrderResponse: ReleaseOrderResponse): NewOrderResult {
        return NewOrderResult(
            releaseOrderResponse.subOrderId,
            releaseOrderResponse.adjustment,
            releaseOrderResponse.paymentOrder
        )
    }

    private fun createException(response: Response<ReleaseOrderResponse, BaseDetailErrorResponse>):
        ApplicationException {
        // Only an HTTP 409 carries a detail whose problem area selects a typed exception. Any
        // other failure status gives a generic ApplicationException.
        return if (response.code() == HttpURLConnection.HTTP_CONFLICT) {
            // A 409 with no error body or no detail falls through to the "Unknown release
            // conflict" exception below.
            response.error()?.detail?.let { errorDetail ->
                when (errorDetail.problemArea) {
                    DetailItem.ProblemArea.STORE -> StoreException(errorDetail)
                    DetailItem.ProblemArea.ITEM -> ItemException(errorDetail)
                    DetailItem.ProblemArea.FEES -> FeesException(errorDetail)
                    DetailItem.ProblemArea.FRAUD -> FraudException(errorDetail)
                    DetailItem.ProblemArea.RESERVATION -> ReservationException(errorDetail)
                    DetailItem.ProblemArea.PAYMENT -> PaymentException(errorDetail)
                    // Any other problem area falls back to a plain ApplicationException built from
                    // the detail's internal and user-facing messages.
                    DetailItem.ProblemArea.RETRY -> RetryException(errorDetail)
                    else -> ApplicationException(
                        errorDetail.errorMessage,
                        errorDetail.userFacingMessage
                    )
                }
            } ?: ApplicationException("Unknown release conflict with no details")
        } else {
            ApplicationException("Unexpected response from release order")
        }
    }
}
