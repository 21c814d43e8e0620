package com.taltelin.mobile.pharmacy.checkout.payment

import androidx.annotation.DrawableRes
import com.taltelin.mobile.Content
import com.taltelin.mobile.Error
import com.taltelin.mobile.Lce
import com.taltelin.mobile.Loading
import com.taltelin.mobile.R
import com.taltelin.mobile.pharmacy.service.CardsResponse
import com.taltelin.mobile.pharmacy.service.DeleteCardResponse
import com.taltelin.mobile.pharmacy.service.PharmacyWalletService
import com.taltelin.mobile.service.PostExecutionThread
import com.taltelin.mobile.util.app.ApplicationException
import java.io.IOException
import java.util.concurrent.Executor
import javax.inject.Inject

class PaymentCardsInteractor @Inject constructor(
    private val executor: Executor,
    private val mainThread: PostExecutionThread,
    private val pharmacyWalletService: PharmacyWalletService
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

    fun getCardsForProfile(cardId: String?, callback: (Lce<CardsResponse>) -> Unit) {
        // A null card id is sent to the service as an empty string, so the request is always made.
        val id = cardId ?: ""
        // Loading is delivered synchronously on the caller's thread, before the request is queued,
        // so it always reaches the callback before any result.
        callback(Loading)
        executor.execute {
            try {
                // execute() blocks, which is why the call runs on the executor rather than the
                // calling thread.
                val response = pharmacyWalletService.getPaymentCards(id).execute()
                if (response.isSuccessful) {
                    // Results are posted to the main thread; a successful response may still carry
                    // a null body.
                    mainThread.post { callback(Content(response.body())) }
                } else {
                    // Any non-2xx status maps to the same generic error; the response body and
                    // code are dropped.
                    mainThread.post { callback(Error(ApplicationException("Unknown problem with no details"))) }
                }
            } catch (e: IOException) {
                mainThread.post { callback(Error(ApplicationException("Network error during get cards call", e))) }
            }
        }
    }

    fun deleteCard(cardId: String, callback: (Lce<DeleteCardResponse>) -> Unit) {
        callback(Loading)
        executor.execute {
            try {
                val response = pharmacyWalletService.deletePaymentCard(cardId).execute()
                if (response.isSuccessful) {
                    mainThread.post { callback(Content(response.body())) }
                } else {
                    mainThread.post { callback(Error(ApplicationException("Unknown problem with no details"))) }
                }
            } catch (e: IOException) {
                mainThread.post { callback(Error(ApplicationException("Network error during delete card call", e))) }
            }
        }
    }
}
