package com.taltelin.mobile.analytics.events.checkout

import com.taltelin.mobile.analytics.events.cart.CartAnalyticsUtils
import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent
import com.taltelin.mobile.checkout.domain.FulfillmentOption
import com.taltelin.mobile.checkout.domain.FulfillmentType
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.store.StoreManagerComponent
import com.taltelin.mobile.util.StringUtil

/**
 * Component name and page name both derive from the action, so a change time action yields "change
 * time" and page "app:home:change-time".
 */
class FulfillmentSelectedEvent(
    action: CheckoutStepOneComplete.Action,
    basketId: String,
    fulfillmentMethod: FulfillmentType,
    deliveryService: String?,
    fulfillmentOption: FulfillmentOption,
    hasExistingReservation: Boolean,
    taltelinContext: TaltelinContext
) : UsageAnalyticsBannerEvent(
    "fulfillment-selected",
    getComponent(action),
    "fulfillment selected"
) {

    init {
        addContextData("eventCategory", "checkout")
        addContextData("myAction", "fulfillment selected")
        addContextData("pageName", getPageName(getComponent(action)))
        addContextData("basketID", CartAnalyticsUtils.encodeBasketId(basketId))
        addContextData("fulfillmentMethod", getFulfillmentType(taltelinContext, fulfillmentMethod))

        // Remaining context keys describe the chosen fulfillment option; deliveryService is
        // omitted when null or blank.
        addContextData("sameDayFlag", fulfillmentOption.isSameDay)
        if (!StringUtil.isNullOrBlank(deliveryService)) {
            addContextData("deliveryService", deliveryService)
        }
        // Time slot data is only sent when one slot in the option is marked reserved; the first
        // reserved one wins.
        getReservedSlot(fulfillmentOption)?.apply {
            addContextData(
                "fulfillmentTimeSlot",
                if (!displayText.isNullOrBlank() && displayText.contains("within")) {
                    "${fulfillmentOption.pickupDate}, $displayText"
                } else {
                    "${fulfillmentOption.pickupDate}, $pickupBeginTime, $pickupEndTime"
                }
            )
            addContextData("remainingSpots", availableCapacity)
        }
        addContextData("modificationType", if (hasExistingReservation) "change" else "reserve")
        addContextData("numberOfAvailableTimeslots", fulfillmentOption.noOfAvailableTimeSlots)
    }
}

/**
 * At a store with locker pickup, a elvetro selection is reported as "locker pickup"; every other
 * method keeps its own analytic string.
 */
private fun getFulfillmentType(
    taltelinContext: TaltelinContext,
    fulfillmentMethod: FulfillmentType
): String {
    val checkoutShoppingContext = taltelinContext.getComponent(
        StoreManagerComponent::class.java
    ).checkoutShoppingContext
    val location = checkoutShoppingContext.location
    val destination = location.destination
    val store = destination.store
    if (store.isLockerPickupAvailable) {
        // Compared by analytic string, so any type sharing elvetro's string is also relabelled.
        if (fulfillmentMethod.analyticString == FulfillmentType.ELVETRO.analyticString) {
            return "locker pickup"
        }
    }
    return fulfillmentMethod.analyticString
}

private fun getPageName(componentName: String): String {
    // Any component other than the two time actions falls back to the checkout fulfillment page.
    return when (componentName) {
        "change time" -> "app:home:change-time"
        "reserve time" -> "app:home:reserve-time"
        else -> "app:checkout:clicklist:fulfillment"
    }
}

private fun getComponent(action: CheckoutStepOneComplete.Action): String {
    return when (action) {
        CheckoutStepOneComplete.Action.CHANGE_TIME -> "change time"
        CheckoutStepOneComplete.Action.RESERVE -> "reserve time"
        else -> "checkout step 1"
    }
}

private fun getReservedSlot(option: FulfillmentOption): FulfillmentOption.TimeSlot? =
    option.timeSlotList.firstOrNull { it.isReserved }
