package com.taltelin.mobile.checkout.interactors

import com.taltelin.mobile.addressdomain.AddressContract
import com.taltelin.mobile.addressdomain.Location
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.repository.CartHelper
import com.taltelin.mobile.checkout.CheckoutService
import com.taltelin.mobile.checkout.create_order.CreateOrderErrorResponseV5
import com.taltelin.mobile.checkout.create_order.UserInfo
import com.taltelin.mobile.checkout.domain.ClickListCheckout
import com.taltelin.mobile.checkout.domain.FulfillmentType
import com.taltelin.mobile.checkout.newcreateorder.CreateOrderModality
import com.taltelin.mobile.checkout.newcreateorder.CreateOrderRequestV6
import com.taltelin.mobile.checkout.newcreateorder.CreateOrderResponseV6
import com.taltelin.mobile.checkout.newcreateorder.ExFulfillmentType
import com.taltelin.mobile.checkout.newcreateorder.NewContactInfo
import com.taltelin.mobile.checkout.newcreateorder.NewFulfillmentChannel
import com.taltelin.mobile.checkout.newcreateorder.NewOrderItem
import com.taltelin.mobile.checkout.newcreateorder.NewTimeSlot
import com.taltelin.mobile.checkout.newcreateorder.OrderV6
import com.taltelin.mobile.checkout.newcreateorder.PickupOrDeliveryOption
import com.taltelin.mobile.checkout.newcreateorder.ShipOption
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.context.TaltelinBanner
import com.taltelin.mobile.http.Response
import com.taltelin.mobile.store.model.TaltelinStore
import com.taltelin.mobile.util.fraud_check.FraudCheckService

import java.io.IOException

import javax.inject.Inject

/**
 * Manager class to interact with the Create Order service.
 *
 */
class CreateOrderServiceManager @Inject constructor(
    private val taltelinBanner: TaltelinBanner,
    private val checkoutService: CheckoutService,
    private val cartHelper: CartHelper,
    private val clickListCheckout: ClickListCheckout,
    private val fraudCheckService: FraudCheckService,
    private val configurationComponent: ConfigurationComponent
) {

    /**
     * Sends a create order request to the API, and updates ClickListCheckout based on the response.
     *
     * @return The state of the response, such as success, error, or network error.
     */
    fun createDraftOrder(): CreateOrderState {
        // The request is built outside the try, so an unsupported fulfillment type throws
        // IllegalStateException to the caller instead of becoming a state.
        val request = buildCreateOrderRequest()

        // Only IOException is mapped to NETWORK_ERROR; any other exception from execute or the
        // handlers propagates.
        return try {
            val response: Response<CreateOrderResponseV6, CreateOrderErrorResponseV5> =
                checkoutService.createDraftOrderV6(request).execute()
            if (response.isSuccessful) {
                // Passing body() assumes a successful response always carries a body, because
                // handleSuccessResponse takes a non-null value.
                handleSuccessResponse(response.body())
                CreateOrderState.SUCCESS
            } else {
                // Every non-2xx response ends up in one of ERROR, ADDRESS_ERROR or ITEM_FALLOUT;
                // it is never reported as SUCCESS.
                handleErrorResponse(response.error())
            }
        } catch (e: IOException) {
            CreateOrderState.NETWORK_ERROR
        }
    }

    /**
     * Only elvetro, home delivery and ship-to-home can be ordered here; any other fulfillment
     * type throws before a network call is made.
     */
    private fun buildCreateOrderRequest(): CreateOrderRequestV6 {
        return when (clickListCheckout.fulfillmentType) {
            FulfillmentType.ELVETRO -> buildPickUpOrder()
            FulfillmentType.HOME_DELIVERY -> buildDeliveryOrder()
            FulfillmentType.SHIP_TO_HOME -> buildShipToHomeOrder()
            else -> throw IllegalStateException(
                "Not Supported FulfillmentType: ${clickListCheckout.fulfillmentType}"
            )
        }
    }

    /**
     * A missing fulfillable basket id is sent as an empty string, not null, and the same holds for
     * the other two builders.
     */
    private fun buildPickUpOrder(): CreateOrderRequestV6 {
        return CreateOrderRequestV6(
            OrderV6(
                banner = taltelinBanner.bannerKey,
                createOrderModality = buildPickUpModality(),
                basketId = cartHelper.getBasketId(BasketType.FULFILLABLE) ?: "",
                exFulfillmentType = ExFulfillmentType.PICKUP,
                pickupOrDeliveryOption = buildPickupOrDeliveryOption(),
                shipOption = null,
                contactInfo = clickListCheckout.contactInfo,
                items = clickListCheckout.orderItemList
            )
        )
    }

    private fun buildDeliveryOrder(): CreateOrderRequestV6 {
        return CreateOrderRequestV6(
            OrderV6(
                banner = taltelinBanner.bannerKey,
                createOrderModality = buildDeliveryModality(),
                basketId = cartHelper.getBasketId(BasketType.FULFILLABLE) ?: "",
                exFulfillmentType = ExFulfillmentType.DELIVERY,
                pickupOrDeliveryOption = buildPickupOrDeliveryOption(),
                shipOption = null,
                contactInfo = clickListCheckout.contactInfo,
                items = clickListCheckout.orderItemList
            )
        )
    }

    /**
     * Ship orders carry shipOption and leave pickupOrDeliveryOption null, the reverse of the
     * pickup and delivery builders.
     */
    private fun buildShipToHomeOrder(): CreateOrderRequestV6 {
        return CreateOrderRequestV6(
            OrderV6(
                banner = taltelinBanner.bannerKey,
                createOrderModality = buildShipModality(),
                basketId = cartHelper.getBasketId(BasketType.FULFILLABLE) ?: "",
                exFulfillmentType = ExFulfillmentType.SHIP,
                pickupOrDeliveryOption = null,
                shipOption = clickListCheckout.shipOption,
                contactInfo = clickListCheckout.contactInfo,
                items = clickListCheckout.orderItemList
            )
        )
    }

    /**
     * Pickup orders are located by division and store number only, while delivery and ship orders
     * use the checkout address.
     */
    private fun buildPickUpModality() = CreateOrderModality(
        locationId = clickListCheckout.pickupStore.divisionAndStoreNumber
    )

    private fun buildDeliveryModality() = CreateOrderModality(
        address = clickListCheckout.checkoutAddress
    )

    private fun buildShipModality() = CreateOrderModality(
        address = clickListCheckout.checkoutAddress,
        location = clickListCheckout.checkoutLocation
    )

    /**
     * A missing final fee is sent as 0.0 rather than omitted.
     */
    private fun buildPickupOrDeliveryOption() = PickupOrDeliveryOption(
        fees = clickListCheckout.finalFee ?: 0.0,
        timeSlot = clickListCheckout.timeSlot,
        fulfillmentChannelData = clickListCheckout.fulfillmentChannelData
    )

    /**
     * The fraud check runs before any checkout state changes, and only when the INAUTH bootstrap
     * feature is enabled.
     */
    private fun handleSuccessResponse(response: CreateOrderResponseV6) {
        if (configurationComponent.isBootstrapFeatureEnabled(BootstrapFeatureWrapper.BootstrapFeature.INAUTH)) {
            fraudCheckService.inauth(response.orderId)
        }
        clickListCheckout.newOrderId = response.orderId
        clickListCheckout.adjustmentsList = response.adjustmentsList
        clickListCheckout.paymentUrl = response.paymentUrl
        clickListCheckout.newGratuity = response.gratuity
        clickListCheckout.orderTotal = response.orderTotal
        // Fallout items and error text left from an earlier failed attempt are cleared, so the UI
        // does not show stale errors after a success.
        clickListCheckout.unavailableEntities = null
        clickListCheckout.createOrderErrorTitle = null
        clickListCheckout.createOrderErrorBody = null
    }

    /**
     * The previous order results are cleared first, so no failure path leaves an old order id or
     * payment URL set.
     */
    private fun handleErrorResponse(errorResponse: CreateOrderErrorResponseV5?): CreateOrderState {
        // Clear previous values and set new error values
        val createOrderState: CreateOrderState
        clickListCheckout.newOrderId = null
        clickListCheckout.adjustmentsList = null
        clickListCheckout.paymentUrl = null
        clickListCheckout.newGratuity = null
        clickListCheckout.orderTotal = null
        // A missing body or missing userInfo gives a plain ERROR and sets no title or body.
        // Earlier error fields are left as they were.
        if (errorResponse != null && errorResponse.userInfo != null) {
            val userInfo = errorResponse.userInfo
            // The address check runs first; a response matching both rules is reported as
            // ADDRESS_ERROR.
            if (isInstacartAddressError(userInfo)) {
                createOrderState = CreateOrderState.ADDRESS_ERROR
            } else if (isItemFalloutError(userInfo)) {
                // Only this branch sets unavailableEntities; the other error branches keep any
                // earlier value.
                clickListCheckout.unavailableEntities = userInfo.relevantEntities
                createOrderState = CreateOrderState.ITEM_FALLOUT
            } else {
                clickListCheckout.createOrderErrorTitle = userInfo.title
                clickListCheckout.createOrderErrorBody = userInfo.message
                createOrderState = CreateOrderState.ERROR
            }
        } else {
            createOrderState = CreateOrderState.ERROR
        }
        return createOrderState
    }

    private fun isInstacartAddressError(userInfo: UserInfo): Boolean {
        // Both the code and the problem area must match, ignoring case; a null code or area never
        // matches.
        return ADDRESS_ERROR_CODE.equals(userInfo.code, ignoreCase = true) &&
                ADDRESS_ERROR_AREA.equals(userInfo.problemArea, ignoreCase = true)
    }

    private fun isItemFalloutError(userInfo: UserInfo): Boolean {
        // The problem area must be "item" and the code must be one of the three fallout codes, all
        // compared ignoring case.
        return ITEM_UPC_ERROR_AREA.equals(userInfo.problemArea, ignoreCase = true) &&
                (INSTACART_UPC_ERROR_CODE.equals(userInfo.code, ignoreCase = true) ||
                        ITEMS_NOT_AVAILABLE_ERROR_CODE.equals(
                            userInfo.code,
                            ignoreCase = true
                        ) ||
                        SINGLE_ITEM_NOT_AVAILABLE_ERROR_CODE.equals(
                            userInfo.code,
                            ignoreCase = true
                        ))
    }

    enum class CreateOrderState { SUCCESS, ERROR, ADDRESS_ERROR, ITEM_FALLOUT, NETWORK_ERROR }

    companion object {
        private const val ADDRESS_ERROR_CODE = "address.validation-error"
        private const val ADDRESS_ERROR_AREA = "address"
        private const val ITEM_UPC_ERROR_AREA = "item"
        private const val INSTACART_UPC_ERROR_CODE = "instacart.upc-error"
        private const val ITEMS_NOT_AVAILABLE_ERROR_CODE = "item.not-available.multiple"
        private const val SINGLE_ITEM_NOT_AVAILABLE_ERROR_CODE = "item.not-available.single"
    }
}
