package com.taltelin.mobile.giftcard.balance

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * The gift card service: the balance of a card, given its number and PIN.
 */
interface GiftCardService {

    @POST("/giftcards/api/v1/balance")
    @Headers("X-ApplicationAuthorizationToken: GiftCard", "content-type: application/json")
    fun getBalance(@Body request: GiftCardBalanceRequest): Call<GiftCardBalanceResponse>
}

/**
 * The card whose balance is asked for.
 */
data class GiftCardBalanceRequest(
    @Expose @SerializedName("cardNumber") val cardNumber: String,
    @Expose @SerializedName("pin") val pin: String
)

/**
 * The balance of a card, in dollars.
 */
data class GiftCardBalanceResponse(
    @Expose @SerializedName("cardNumber") val cardNumber: String? = null,
    @Expose @SerializedName("balance") val balance: Double? = null
)
