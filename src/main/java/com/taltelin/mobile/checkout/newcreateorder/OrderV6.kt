package com.taltelin.mobile.checkout.newcreateorder

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Create-order payload. Kotlin names differ from the JSON keys: createOrderModality maps to
 * "modality", exFulfillmentType to "fulfillmentType", and orderSpecialInstruction to
 * "specialInstructions". pickupOrDeliveryOption ("nonShipOptions") and shipOption ("shipOptions")
 * are both optional.
 */
data class OrderV6(

    @Expose @SerializedName("banner") val banner: String,

    @Expose @SerializedName("modality") val createOrderModality: CreateOrderModality,

    @Expose @SerializedName("basketId") val basketId: String,

    @Expose @SerializedName("fulfillmentType") val exFulfillmentType: ExFulfillmentType,
    @Expose @SerializedName("nonShipOptions") val pickupOrDeliveryOption: PickupOrDeliveryOption? = null,
    @Expose @SerializedName("shipOptions") val shipOption: ShipOption? = null,
    @Expose @SerializedName("contactInfo") val contactInfo: NewContactInfo,

    @Expose @SerializedName("items") val items: List<NewOrderItem>,
    @Expose @SerializedName("specialInstructions") val orderSpecialInstruction: String? = null,
)
