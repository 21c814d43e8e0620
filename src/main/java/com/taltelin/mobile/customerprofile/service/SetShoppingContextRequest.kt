package com.taltelin.mobile.customerprofile.service

import com.google.gson.annotations.Expose
import com.taltelin.mobile.checkout.domain.FulfillmentFeeRequest

/**
 * Wrapper to hold the parameters required for setting the storeNumber for a ShoppingContext.
 */
class SetShoppingContextRequest(
    @Expose val divisionNumber: String? = null,
    @Expose val storeNumber: String? = null,
    @Expose val shipmentType: String? = null,
    @Expose var zipCode: String? = null
) {
    /**
     * Runs after the primary constructor assigns the properties, so any zipCode passed in is
     * overwritten whenever shipmentType is not home delivery, including when shipmentType is null.
     */
    init
    {
        // The zip code is only kept for home delivery
        if (FulfillmentFeeRequest.HOME_DELIVERY != shipmentType)
        {
            zipCode = null
        }
    }
}
