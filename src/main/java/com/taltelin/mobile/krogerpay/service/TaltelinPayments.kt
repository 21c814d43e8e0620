package com.taltelin.mobile.krogerpay.service

import com.taltelin.mobile.Content
import com.taltelin.mobile.Error
import com.taltelin.mobile.Lce
import com.taltelin.mobile.Loading
import com.taltelin.mobile.checkout.service.exceptions.FraudException
import com.taltelin.mobile.checkout.service.exceptions.NotFoundException
import com.taltelin.mobile.checkout.service.exceptions.RetryException
import com.taltelin.mobile.service.PostExecutionThread
import com.taltelin.mobile.util.app.ApplicationException
import com.taltelin.mobile.util.app.BaseDetailErrorResponse
import com.taltelin.mobile.util.app.DetailItem
import java.io.IOException
import java.util.concurrent.Executor
import javax.inject.Inject

class TaltelinPayments @Inject constructor(
    private val executor: Executor,
    private val mainThread: PostExecutionThread,
    private val taltelinPayService: TaltelinPayService
) {

    /**
     * The callback gets Loading at once on the calling thread, then exactly one Content or Error
     * posted to the main thread.
     */
    fun getPaymentMethods(
        profileId: String,
        loyaltyId: String,
        callback: (Lce<PaymentResponse>) -> Unit
    ) {
        callback.invoke(Loading)
        executor.execute {
            try {
                val response =
                    taltelinPayService
                        .getPaymentMethods(profileId, loyaltyId)
                        .execute()

                // A successful response may still have a null body, which is passed on inside
                // Content as is.
                if (response.isSuccessful) {
                    mainThread.post {
                        callback.invoke(Content(response.body()))
                    }
                } else {
                    // Error mapping runs inside the post, so handleError also runs on the main
                    // thread.
                    mainThread.post {
                        val exception: ApplicationException =
                            handleError(response.error())
                        callback.invoke(Error(exception))
                    }
                }
            } catch (e: IOException) {
                mainThread.post {
                    val applicationException = ApplicationException(
                        "Network exception making get payments call", e,
                        "Error while retrieving payment methods"
                    )
                    callback.invoke(Error(applicationException))
                }
            }
        }
    }

    /**
     * A detail in the error body takes priority over the HTTP status, so a 404 that carries a
     * detail is mapped by its problem area rather than to NotFoundException.
     */
    private fun handleError(errorResponse: BaseDetailErrorResponse?): ApplicationException {
        val errorDetail = errorResponse?.detail
        return if (errorDetail != null) {
            // Problem areas other than RETRY and FRAUD become a plain ApplicationException with
            // the server's messages.
            when (errorDetail.problemArea) {
                DetailItem.ProblemArea.RETRY -> RetryException(errorDetail)
                DetailItem.ProblemArea.FRAUD -> FraudException(errorDetail)
                else ->
                    ApplicationException(
                        errorDetail.errorMessage,
                        errorDetail.userFacingMessage
                    )
            }
        } else if (errorResponse?.httpStatus == 404) {
            NotFoundException("Not found")
        } else {
            ApplicationException("Unknown problem with no details")
        }
    }
}
