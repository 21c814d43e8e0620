package com.taltelin.mobile.analytics.events.modality

import com.taltelin.mobile.analytics.events.cart.CartAnalyticsUtils
import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent
import com.taltelin.mobile.store.model.ShoppingContextType

/**
 * Context data is attached in init, so the event is complete once constructed.
 */
class ModalitySelectedEvent(
    initialModality: Boolean,
    basketId: String,
    fulfillmentMethod: ShoppingContextType
) : UsageAnalyticsBannerEvent(
    SELECT_MODALITY,
    getComponentName(initialModality),
    SELECT_MODALITY_USAGE_CONTEXT
) {

    /**
     * The when has no else branch, so adding a new ShoppingContextType fails to compile until it
     * is mapped here. IN_STORE is reported as "locker pickup".
     */
    private fun getFulfillmentMethod(method: ShoppingContextType): String {
        return when(method) {
            ShoppingContextType.PICKUP -> "pickup"
            ShoppingContextType.IN_STORE -> "locker pickup"
            ShoppingContextType.SHIP -> "shipping"
            ShoppingContextType.DELIVERY -> "delivery"
        }
    }

    companion object {
        private const val SELECT_MODALITY = "select-modality"
        private const val SELECT_MODALITY_USAGE_CONTEXT = "select modality"
        private const val PURCHASES = "purchases"
        private const val INITIAL_MODALITY = "initial modality"

        /**
         * Lives in the companion because it is called in the superclass constructor arguments,
         * before any instance exists.
         */
        fun getComponentName(isInitialModality: Boolean): String {
            return if (isInitialModality) INITIAL_MODALITY else "modality window"
        }
    }

    init {
        addContextData("eventCategory", PURCHASES)
        addContextData("pageName", "app:home")
        addContextData("myAction", SELECT_MODALITY_USAGE_CONTEXT)
        // The basket id is passed through CartAnalyticsUtils.encodeBasketId rather than sent as
        // given.
        addContextData("basketID", CartAnalyticsUtils.encodeBasketId(basketId))
        addContextData("fulfillmentMethod", getFulfillmentMethod(fulfillmentMethod))
    }
}
