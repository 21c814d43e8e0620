package com.taltelin.mobile.analytics.events.checkout

import com.taltelin.mobile.analytics.events.cart.CartAnalyticsUtils
import com.taltelin.mobile.analytics.events.checkout.CheckoutStepOneComplete.Action
import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent
import com.taltelin.mobile.checkout.domain.FulfillmentOption
import com.taltelin.mobile.checkout.domain.FulfillmentType
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.store.StoreManagerComponent
import com.taltelin.mobile.util.StringUtil

class TimeSlotSelectionEvent(
    action: Action,
    basketId: String,
    fulfillmentMethod: FulfillmentType,
    deliveryService: String?,
    fulfillmentOption: FulfillmentOption,
    hasExistingReservation: Boolean,
    taltelinContext: TaltelinContext
) : UsageAnalyticsBannerEvent("select-timeslot", getComponent(action), "select timeslot") {

    init {
        addContextData("eventCategory", "checkout")
        addContextData("myAction", "select timeslot")
        addContextData("pageName", getPageName(getComponent(action)))

        // The basket ID is sent encoded, not raw.
        addContextData("basketID", CartAnalyticsUtils.encodeBasketId(basketId))
        addContextData("fulfillmentMethod", getFulfillmentType(taltelinContext, fulfillmentMethod))
        addContextData("sameDayFlag", fulfillmentOption.isSameDay)
        // Delivery service is sent only when it holds non-blank text.
        if (!StringUtil.isNullOrBlank(deliveryService)) {
            addContextData("deliveryService", deliveryService)
        }

        // Only the first reserved slot is reported, and nothing is added when no slot is reserved.
        getReservedSlot(fulfillmentOption)?.let {
            var fulfillmentTimeSlot: String
            val pickupBeginTime = it.pickupBeginTime
            val pickupEndTime = it.pickupEndTime
            // This falls back to the display text when either pickup time is missing, so the value
            // never has an empty begin or end part.
            fulfillmentTimeSlot = if (pickupBeginTime.isNullOrBlank() || pickupEndTime.isNullOrBlank()) {
                "${fulfillmentOption.pickupDate}, ${it.displayText}"
            } else {
                "${fulfillmentOption.pickupDate}, " +
                        "${it.pickupBeginTime}, ${it.pickupEndTime}"
            }
            addContextData("fulfillmentTimeSlot", fulfillmentTimeSlot)
        }

        // The selection type is "change" when a reservation already exists and "reserve"
        // otherwise.
        addContextData("selectionType", if (hasExistingReservation) "change" else  "reserve")
    }
}

private fun getFulfillmentType(taltelinContext: TaltelinContext, fulfillmentMethod: FulfillmentType):
    String = with(taltelinContext.getComponent(StoreManagerComponent::class.java).checkoutShoppingContext) {
    val isLockerPickup = location.destination.store.isLockerPickupAvailable

    // Elvetro is reported as "locker pickup" when the checkout store offers lockers, and all
    // other methods pass through unchanged.
    if (isLockerPickup && fulfillmentMethod.analyticString == FulfillmentType.ELVETRO.analyticString) {
        "locker pickup"
    } else {
        fulfillmentMethod.analyticString
    }
}

private fun getPageName(componentName: String):
    String = when (componentName) {
    "change time" -> "app:home:change-time"
    "reserve time" -> "app:home:reserve-time"
    else -> "app:checkout:clicklist:fulfillment"
}

private fun getComponent(action: Action):
    String = when (action) {
    Action.CHANGE_TIME -> "change time"
    Action.RESERVE -> "reserve time"
    else -> "checkout step 1"
}

private fun getReservedSlot(option: FulfillmentOption) = option.timeSlotList.firstOrNull { it.isReserved }
