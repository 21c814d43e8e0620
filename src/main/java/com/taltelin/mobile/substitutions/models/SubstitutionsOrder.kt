package com.taltelin.mobile.substitutions.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * An order as the substitutions service returns it for a link token: the items that got
 * substitutes and wait for the customer's answer (actionable), the items that were only partly
 * filled (non-actionable), the pickup reservation and the store's contact details.
 */
data class SubstitutionsOrder(
    @Expose @SerializedName("orderId")
    var orderId: String? = null,

    @Expose @SerializedName("actionableItems")
    var actionableItems: List<ActionableItem>? = null,

    @Expose @SerializedName("nonActionableItems")
    var nonActionableItems: List<NonActionableItem>? = null,

    @Expose @SerializedName("reservationInfo")
    var reservationInfo: ReservationInfo? = null,

    @Expose @SerializedName("storeAddress")
    var storeAddress: String? = null,

    @Expose @SerializedName("storePhoneNumber")
    var storePhoneNumber: String? = null,

    @Expose @SerializedName("products")
    var products: List<SubstitutionsProduct>? = null
) {
    /**
     * The product (description and image) for a UPC, ordered or substituted.
     */
    fun productFor(upc: String?): SubstitutionsProduct? = products?.firstOrNull { it.upc == upc }
}

/**
 * Display details of one product named in a substitutions order.
 */
data class SubstitutionsProduct(
    @Expose @SerializedName("upc")
    var upc: String? = null,

    @Expose @SerializedName("description")
    var description: String? = null,

    @Expose @SerializedName("imageUrl")
    var imageUrl: String? = null
)
