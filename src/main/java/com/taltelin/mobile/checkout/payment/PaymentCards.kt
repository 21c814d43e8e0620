package com.taltelin.mobile.checkout.payment

import androidx.annotation.DrawableRes

import com.taltelin.mobile.Content
import com.taltelin.mobile.Error
import com.taltelin.mobile.Lce
import com.taltelin.mobile.Loading
import com.taltelin.mobile.R
import com.taltelin.mobile.checkout.service.exceptions.NotAllowedException
import com.taltelin.mobile.checkout.service.exceptions.NotFoundException
import com.taltelin.mobile.checkout.service.exceptions.RetryException
import com.taltelin.mobile.service.PostExecutionThread
import com.taltelin.mobile.util.app.ApplicationException
import com.taltelin.mobile.util.app.BaseDetailErrorResponse
import com.taltelin.mobile.util.app.DetailItem
import com.taltelin.mobile.util.ws.HttpResponse

import java.io.IOException
import java.util.concurrent.Executor

import javax.inject.Inject

open class PaymentCards @Inject constructor(
    private val executor: Executor,
    internal val mainThread: PostExecutionThread,
    internal val walletService: WalletService
) {

    companion object {
        @DrawableRes
        fun imageResourceFor(cardType: PaymentCardType) = when (cardType) {
            PaymentCardType.AMEX -> R.drawable.ic_kb_card_amex
            PaymentCardType.DISCOVER -> R.drawable.ic_kb_card_discover
            PaymentCardType.MASTERCARD -> R.drawable.ic_kb_card_mastercard
            PaymentCardType.VISA -> R.drawable.ic_kb_card_visa
            PaymentCardType.KP_MASTERCARD -> R.drawable.ic_vector_payment_card_kpmc
            PaymentCardType.FMP_MASTERCARD -> R.drawable.ic_vector_payment_card_fmpmc
            PaymentCardType.ACH -> R.drawable.ic_vector_payment_card_ach
            PaymentCardType.UNKNOWN -> R.drawable.ic_vector_payment_card_generic
        }
    }

    fun getCardForProfile(
        profileId: String,
        cardId: String? = "",
        callback: (Lce<CardResponse>) -> Unit
    ) {
        // Loading is delivered synchronously on the calling thread before any work is queued,
        // while later results arrive through mainThread.post.
        callback(Loading)
        executor.execute {
            try {
                // A null cardId is sent as an empty string, the same as the default.
                val response = walletService.getPaymentCard(profileId, cardId ?: "").execute()

                // A successful response may still carry a null body, and it is wrapped in Content
                // unchanged.
                if (response.isSuccessful) {
                    mainThread.post {
                        callback(Content(response.body()))
                    }
                } else {
                    mainThread.post {
                        callback(Error(handleError(response.error())))
                    }
                }
            } catch (e: IOException) {
                mainThread.post {
                    callback(Error(e))
                }
            }
        }
    }

    fun getCardsForProfile(
        profileId: String,
        cardId: String? = "",
        callback: (Lce<CardsResponse>) -> Unit
    ) {
        callback(Loading)
        executor.execute {
            try {
                val response = walletService.getPaymentCards(profileId, cardId ?: "").execute()
                if (response.isSuccessful) {
                    mainThread.post {
                        callback(Content(response.body()))
                    }
                } else {
                    mainThread.post {
                        callback(Error(handleError(response.error())))
                    }
                }
            } catch (e: IOException) {
                mainThread.post {
                    callback(Error(e))
                }
            }
        }
    }

    fun deleteCard(
        profileId: String,
        cardId: String,
        callback: (Lce<HttpResponse>) -> Unit
    ) {
        callback(Loading)
        executor.execute {
            try {
                val response =
                        walletService.deletePaymentCard(profileId, cardId).execute()

                if (response.isSuccessful) {
                    mainThread.post {
                        callback(Content(response.body()))
                    }
                } else {
                    mainThread.post {
                        callback(Error(handleError(response.error())))
                    }
                }
            } catch (e: IOException) {
                mainThread.post {
                    callback(Error(e))
                }
            }
        }
    }

    /**
     * Only 409, 404 and 405 get specific exceptions; a null response or any other status falls
     * through to a generic ApplicationException with no user-facing message.
     */
    internal fun handleError(errorResponse: BaseDetailErrorResponse?) =
            when (errorResponse?.httpStatus) {
                // The smart cast after the null-safe status check lets these branches read
                // errorResponse.detail directly.
                409 -> { // Conflict - retry action or show error
                    // A 409 whose problem area is RETRY becomes a RetryException carrying the
                    // detail, so callers can offer a retry instead of just showing the error.
                    if (errorResponse.detail.problemArea == DetailItem.ProblemArea.RETRY) {
                        RetryException(errorResponse.detail)
                    } else {
                        ApplicationException(errorResponse.detail.errorMessage,
                                errorResponse.detail.userFacingMessage)
                    }
                }
                404 -> { // Not Found
                    NotFoundException("Not found")
                }
                405 -> { // Action Not Allowed
                    NotAllowedException(errorResponse.detail)
                }
                else -> ApplicationException("Unknown problem with no details")
            }
}
