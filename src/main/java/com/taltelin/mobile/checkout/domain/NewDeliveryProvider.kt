package com.taltelin.mobile.checkout.domain

import kotlin.jvm.JvmStatic

/**
 * The wire name and fulfillmentType differ for Instacart: both providers share "HomeDelivery"
 * fulfillment but carry distinct purchase types.
 */
enum class NewDeliveryProvider(private val deliveryProvider: String, val fulfillmentType: String, val purchaseType: String) {
    HomeDelivery("HomeDelivery", "HomeDelivery", "Delivery"),
    InstacartDelivery("InstacartDelivery", "HomeDelivery", "Instacart");

    fun getDeliveryProvider(): String {
        return deliveryProvider
    }

    override fun toString(): String {
        return deliveryProvider
    }

    /**
     * Matching ignores case, so "instacartdelivery" resolves to InstacartDelivery.
     */
    fun equalsString(deliveryProvider: String): Boolean {
        return this.deliveryProvider.equals(deliveryProvider, ignoreCase = true)
    }

    companion object {
        @JvmStatic
        fun byName(deliveryProvider: String): NewDeliveryProvider {
            return NewDeliveryProvider.values().find { it.equalsString(deliveryProvider) }
                ?: throw IllegalArgumentException("$deliveryProvider is not a supported type of Delivery Provider")
        }

        @JvmStatic
        fun byPurchaseType(purchaseType: String): NewDeliveryProvider? {
            return NewDeliveryProvider.values().find { it.purchaseType.equals(purchaseType, ignoreCase = true) }
        }
    }
}
