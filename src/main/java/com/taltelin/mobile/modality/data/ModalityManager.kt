package com.taltelin.mobile.modality.data

import com.google.gson.Gson
import com.taltelin.mobile.checkout.domain.FulfillmentOptionsRequest
import com.taltelin.mobile.checkout.domain.FulfillmentOptionsResponse
import com.taltelin.mobile.checkout.service.api.MobileFulfillmentApi
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.home.clicklist.ClickListManager
import com.taltelin.mobile.store.model.ShoppingContext
import com.taltelin.mobile.store.model.Store
import com.taltelin.mobile.store.service.ws.StoreLocatorService
import java.io.IOException
import java.util.Date
import javax.inject.Inject

class ModalityManager @Inject constructor(
    private val clickListManager: ClickListManager,
    private val mobileFulfillmentApi: MobileFulfillmentApi,
    private val storeLocatorApi: StoreLocatorService,
    private val taltelinContext: TaltelinContext
) {

    fun getModalityInfo(shoppingContext: ShoppingContext, zipCode: String?) = getFulfillmentOptions(shoppingContext, zipCode)

    private fun getFulfillmentOptions(shoppingContext: ShoppingContext, zipCode: String?): FulfillmentOptionsResponse? {
        val fulfillmentRequest = createFulfillmentRequest(shoppingContext, zipCode)
        var fulfillmentOptionsResponse: FulfillmentOptionsResponse? = null
        try {
            val cachedFulfillmentResponse = getCachedFulfillmentResponse()
            val requestJson = Gson().toJson(fulfillmentRequest)
            val cachedRequestJson = taltelinContext.preferencesManager.getString(CACHED_FULFILLMENT_REQUEST_KEY, "")

            // A pending forced reservation check bypasses the cache even when it is still fresh;
            // the flag is cleared only after a successful call, so a failed call leaves it set for
            // the next attempt.
            fulfillmentOptionsResponse = if (clickListManager.forceReservationCheck || cachedRequestJson != requestJson || !isCacheValid(cachedFulfillmentResponse)) {
                val response = mobileFulfillmentApi.getFulfillmentOptions(fulfillmentRequest).execute()
                if (response.isSuccessful) {
                    clickListManager.forceReservationCheck = false
                    response.body()?.let {
                        saveCachedFulfillmentResponse(it)
                        taltelinContext.preferencesManager.setString(CACHED_FULFILLMENT_REQUEST_KEY, requestJson)
                    }
                    response.body()
                } else {
                    // An unsuccessful HTTP status also yields null and leaves both the cache and
                    // the force flag untouched.
                    null
                }
            } else {
                cachedFulfillmentResponse
            }
        } catch (e: IOException) {
        }
        return fulfillmentOptionsResponse
    }

    private fun saveCachedFulfillmentResponse(fulfillmentOptionsResponse: FulfillmentOptionsResponse) {
        // The save time is written into the response before serializing, so the cached JSON
        // carries its own age for isCacheTimestampValid.
        fulfillmentOptionsResponse.timestamp = System.currentTimeMillis().toString()
        val responseJson = Gson().toJson(fulfillmentOptionsResponse)
        taltelinContext.preferencesManager.setString(CACHED_FULFILLMENT_RESPONSE_KEY, responseJson.toString())
    }

    private fun getCachedFulfillmentResponse(): FulfillmentOptionsResponse? {
        var fulfillmentOptionsResponse: FulfillmentOptionsResponse? = null
        val responseJson = taltelinContext.preferencesManager.getString(CACHED_FULFILLMENT_RESPONSE_KEY, "")
        // Nothing stored yet reads back as the empty default, which counts as no cache and forces
        // a fetch.
        if (!responseJson.isNullOrBlank()) {
            fulfillmentOptionsResponse = Gson().fromJson(responseJson, FulfillmentOptionsResponse::class.java)
        }
        return fulfillmentOptionsResponse
    }

    private fun isCacheValid(fulfillmentOptionsResponse: FulfillmentOptionsResponse?): Boolean {
        return fulfillmentOptionsResponse != null && isCacheTimestampValid(fulfillmentOptionsResponse.getTimestampDate())
    }

    // The cached response is valid for three minutes
    private fun isCacheTimestampValid(timestamp: Date?): Boolean {
        // Compares the cached wall-clock time against now in milliseconds; 180000 ms is the
        // three-minute window, so a response saved at 12:00:00 is reused until just before
        // 12:03:00.
        return timestamp != null && (Date().time - timestamp.time) < 180000
    }

    private fun createFulfillmentRequest(usingShoppingContext: ShoppingContext, zipCode: String?): FulfillmentOptionsRequest {
        return FulfillmentOptionsRequest(
            usingShoppingContext.location.destination.store.bannerKey,
            CART_TOTAL,
            usingShoppingContext.location.destination.divisionNumber,
            "0",
            usingShoppingContext.location.destination.store.storeNumber,
            zipCode
        )
    }

    /**
     * Returns null on a non-success status or an I/O failure, so callers cannot tell the two
     * apart.
     */
    fun lookupStore(banner: String, divisionNumber: String, storeNumber: String) =
        try {
            val storeResponse = storeLocatorApi.storeInfo(
                banner,
                divisionNumber,
                storeNumber
            ).execute()

            if (storeResponse.isSuccessful) {
                Store.from(storeResponse.body())
            } else {
                null
            }
        } catch (e: IOException) {
            null
        }

    companion object {
        private const val COUNT = "0"
        private const val CART_TOTAL = COUNT
        private const val CACHED_FULFILLMENT_RESPONSE_KEY = "cached_fulfillment_response_json"
        private const val CACHED_FULFILLMENT_REQUEST_KEY = "cached_fulfillment_request_json"
    }
}
