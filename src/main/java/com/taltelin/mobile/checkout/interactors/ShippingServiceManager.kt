package com.taltelin.mobile.checkout.interactors

import com.taltelin.mobile.R
import com.taltelin.mobile.addressdomain.AddressContract
import com.taltelin.mobile.cart.domain.CartItem
import com.taltelin.mobile.checkout.domain.AddressEligibilityRequest
import com.taltelin.mobile.checkout.domain.AddressValidForModality
import com.taltelin.mobile.checkout.domain.FulfillmentType
import com.taltelin.mobile.checkout.domain.ShippingItemsWrapper
import com.taltelin.mobile.checkout.domain.ShippingOptions
import com.taltelin.mobile.checkout.domain.ShippingOptionsRequest
import com.taltelin.mobile.checkout.domain.SourcingServiceWrapper
import com.taltelin.mobile.checkout.service.api.ShippingService
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.util.app.ApplicationException
import com.taltelin.mobile.util.json.JsonHelper
import java.io.IOException
import javax.inject.Inject

class ShippingServiceManager @Inject constructor(
    private val shippingService: ShippingService,
    private val taltelinContext: TaltelinContext
) {

    /**
     * Call shipping service to check if the address entered is valid for the user
     */
    fun checkShippingEligibility(checkoutAddress: AddressContract): AddressValidForModality? {
        val request = AddressEligibilityRequest(
            checkoutAddress,
            FulfillmentType.SHIP_TO_HOME.toString()
        )
        // Only IOException is caught; other exceptions from the call reach the caller.
        return try {
            val response = shippingService.isAddressValidForModality(request).execute()
            if (response.isSuccessful) {
                // Any missing level in the body chain yields null, the same as a failed call.
                response.body()?.data?.addressValidForModality
            } else null
        } catch (e: IOException) {
            null
        }
    }

    /**
     * Call Shipping Service CSA to get the list of shipping options.
     * The shipping option user will have to decide what shipping plan he would like to choose
     */
    fun getShippingOptions(
        checkoutAddress: AddressContract, shippingCartItems: List<CartItem>
    ): ShippingOptions? {
        // Each cart item becomes one UPC and quantity pair in the same order; an empty cart gives
        // an empty list.
        val shippingItemsList = buildShippingItemsRequest(shippingCartItems)

        val request = ShippingOptionsRequest(
            FulfillmentType.SHIP_TO_HOME.toString(), checkoutAddress, shippingItemsList
        )

        return try {
            val response = shippingService.getFeeOptions(request).execute()
            if (response.isSuccessful) {
                response.body()?.data?.sourcingServiceWrapper?.shipOptions
            } else null
        } catch (e: IOException) {
            null
        }
    }

    /**
     * Load placeholder shipping options from a bundled raw resource.
     */
    @Throws(ApplicationException::class)
    private fun buildTempShippingList(): SourcingServiceWrapper {
        // Parses a bundled raw resource rather than calling the service; ApplicationException
        // propagates to the caller.
        return JsonHelper.parse(
            taltelinContext.applicationContext.resources.openRawResource(R.raw.shipping_options_list),
            SourcingServiceWrapper::class.java
        )
    }

    private fun buildShippingItemsRequest(shippingCartItems: List<CartItem>): List<ShippingItemsWrapper> {
        return shippingCartItems.map {
            ShippingItemsWrapper(
                it.upc, it.quantity
            )
        }
    }

    /**
     * Same as buildTempShippingList but reads the empty-list resource, giving a wrapper with no
     * options.
     */
    @Throws(ApplicationException::class)
    private fun buildTempEmptyShippingList(): SourcingServiceWrapper {
        return JsonHelper.parse(
            taltelinContext.applicationContext.resources.openRawResource(R.raw.shipping_options_empty_list),
            SourcingServiceWrapper::class.java
        )
    }
}
