package com.taltelin.mobile.checkout.interactors

import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.repository.CartHelper
import com.taltelin.mobile.checkout.domain.FeeRequest
import com.taltelin.mobile.checkout.domain.NewFeesJsonWrapper
import com.taltelin.mobile.checkout.service.api.FulfillmentService
import com.taltelin.mobile.http.Response
import com.taltelin.mobile.store.model.TaltelinStore
import com.taltelin.mobile.util.app.ErrorResponse

import java.io.IOException

import javax.inject.Inject

class FeesManager @Inject constructor(
    private val fulfillmentService: FulfillmentService,
    private val cartHelper: CartHelper
) {
    /**
     * Calls the service to get service fees for the given store and fulfillment type.
     */
    fun getFees(store: TaltelinStore, fulfillment: String): NewFeesJsonWrapper? {
        val response: Response<NewFeesJsonWrapper, ErrorResponse>
        return try {
            // Every request asks for fees for a single fulfillment type.
            response = fulfillmentService.getServiceFees(buildFeesRequest(store, fulfillment)).execute()
            // An HTTP error and an IOException both return null, so callers cannot tell them
            // apart. Other exceptions propagate.
            if (response.isSuccessful) {
                response.body()
            } else {
                null
            }
        } catch (e: IOException) {
            null
        }
    }

    /**
     * The store's own banner key is used here, not the app's current banner.
     */
    private fun buildFeesRequest(currentStore: TaltelinStore, fulfillment: String): FeeRequest {
        // With no fulfillable basket the placeholder "NO_ORDER_ID" is sent, so the fee request is
        // still built.
        return FeeRequest(
            currentStore.bannerKey,
            currentStore.divisionNumber,
            currentStore.storeNumber,
            "${cartHelper.getBasketId(BasketType.FULFILLABLE) ?: "NO_ORDER_ID"}",
            listOf(fulfillment)
        )
    }
}
