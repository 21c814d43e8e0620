package com.taltelin.mobile.purchasehistory.service

import com.taltelin.mobile.purchasehistory.model.PurchaseHistory
import com.taltelin.mobile.purchasehistory.model.Receipt
import com.taltelin.mobile.purchasehistory.model.ReceiptsList
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit endpoints for order history. Every call sends the same application authorization
 * header.
 */
interface PurchaseHistoryApi {
    @Headers("X-ApplicationAuthorizationToken: MobileOrderHistory")
    @GET("/mobileorderhistory/api/v1/receipts")
    fun getReceiptSummaries(
        @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int
    ): Call<ReceiptsList>

    /**
     * Same query as getReceiptSummaries, but against the v2 path. Both return ReceiptsList.
     */
    @Headers("X-ApplicationAuthorizationToken: MobileOrderHistory")
    @GET("/mobileorderhistory/api/v2/receipts")
    fun getReceiptSummaries2(
        @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int
    ): Call<ReceiptsList>

    /**
     * All five transaction fields identify one receipt. A null destination store or division
     * leaves that query parameter out of the request.
     */
    @Headers("X-ApplicationAuthorizationToken: MobileOrderHistory")
    @GET("/mobileorderhistory/api/v1/receipt/detail")
    fun getPastPurchase(
        @Query("divisionNumber") divisionNumber: String,
        @Query("storeNumber") storeNumber: String,
        @Query("terminalNumber") terminalNumber: String,
        @Query("transactionDate") transactionDate: String,
        @Query("transactionId") transactionId: String,
        @Query("destinationStoreNumber") destinationStoreNumber: String?,
        @Query("destinationDivisionNumber") destinationDivisionNumber: String?
    ): Call<Receipt>

    /**
     * Same parameters as getPastPurchase, but against the v2 path.
     */
    @Headers("X-ApplicationAuthorizationToken: MobileOrderHistory")
    @GET("/mobileorderhistory/api/v2/receipt/detail")
    fun getPastPurchase2(
        @Query("divisionNumber") divisionNumber: String,
        @Query("storeNumber") storeNumber: String,
        @Query("terminalNumber") terminalNumber: String,
        @Query("transactionDate") transactionDate: String,
        @Query("transactionId") transactionId: String,
        @Query("destinationStoreNumber") destinationStoreNumber: String?,
        @Query("destinationDivisionNumber") destinationDivisionNumber: String?
    ): Call<Receipt>

    @Headers("X-ApplicationAuthorizationToken: MobileOrderHistory")
    @GET("/mobileorderhistory/api/v1/pending")
    fun getPendingOrders(): Call<PurchaseHistory>

    /**
     * The fulfillment types list is sent as one repeated fulfillmentTypes query parameter per
     * element.
     */
    @Headers("X-ApplicationAuthorizationToken: MobileOrderHistory")
    @GET("/mobileorderhistory/api/v1/orders")
    fun getOrderSummaries(
        @Query("status") status: String,
        @Query("fulfillmentTypes") fulfillmentTypes: List<String>
    ): Call<PurchaseHistory>

    /**
     * The body is returned raw as ResponseBody rather than a model, so the caller does its own
     * parsing. Leaving both destinations at the null default omits them.
     */
    @Headers("X-ApplicationAuthorizationToken: MobileOrderHistory")
    @GET("/mobileorderhistory/api/v2/orders/{subOrderID}")
    fun getOrderDetailsFromMasterOrder(
        @Path("subOrderID") subOrderID: String,
        @Query("destinationStoreNumber") destinationStoreNumber: String? = null,
        @Query("destinationDivisionNumber") destinationDivisionNumber: String? = null
    ): Call<ResponseBody>
}
