package com.taltelin.mobile.pharmacy.service

import retrofit2.Call
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The pharmacy wallet: the payment cards saved for pharmacy orders.
 */
interface PharmacyWalletService {

    /**
     * The saved cards; cardId names the card to show as selected (empty for none).
     */
    @GET("/mobilepharmacy/api/v1/wallet/cards")
    fun getPaymentCards(@Query("cardId") cardId: String): Call<CardsResponse>

    @DELETE("/mobilepharmacy/api/v1/wallet/cards/{cardId}")
    fun deletePaymentCard(@Path("cardId") cardId: String): Call<DeleteCardResponse>
}
