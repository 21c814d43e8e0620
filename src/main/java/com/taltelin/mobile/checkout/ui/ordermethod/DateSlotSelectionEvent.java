package com.taltelin.mobile.checkout.ui.ordermethod;

import androidx.annotation.NonNull;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analytics.events.cart.CartAnalyticsUtils;
import com.taltelin.mobile.analytics.events.checkout.CheckoutStepOneComplete;
import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent;
import com.taltelin.mobile.checkout.domain.FulfillmentOption;
import com.taltelin.mobile.checkout.domain.FulfillmentType;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.store.model.ShoppingContext;

public class DateSlotSelectionEvent extends AnalyticsEvent {

    private CheckoutStepOneComplete.Action action;

    DateSlotSelectionEvent(
            TaltelinContext taltelinContext,
            @NonNull FulfillmentOption fulfillmentOption,
            @NonNull FulfillmentType fulfillmentType,
            String basketId,
            int position,
            CheckoutStepOneComplete.Action action,
            int noOfVisibleTimeSlots
    ) {
        this.action = action;

        // Position is zero based while analytics report a one based index, so position 2 is
        // reported as item 3.
        int itemIndex = position + 1;

        String fulfillmentMethod = getFulfillmentMethod(taltelinContext, fulfillmentType);

        putContextData("app.event.primaryCategory", "checkout");
        putContextData("app.event.eventInfo.eventName", "select-date");
        putContextData("basketID", CartAnalyticsUtils.encodeBasketId(basketId));
        // For example CHANGE_TIME gives component "change time" and state "app:home:change-time";
        // unlisted actions fall back to "fulfillment" in both.
        putContextData("componentName", getComponent(action));
        putContextData("fulfillmentMethod", fulfillmentMethod);
        putContextData("itemIndex", itemIndex);
        putContextData("numberOfAvailableTimeslots", fulfillmentOption.getNoOfAvailableTimeSlots());
        putContextData("visibleTimeslots", noOfVisibleTimeSlots);
        putContextData("sameDayFlag", fulfillmentOption.isSameDay());
        putContextData("usageContext", "select date");

        new DateSlotSelectionUsageAnalytic(
                "select-date",
                getComponent(action),
                getState(),
                "select date",
                basketId,
                itemIndex,
                fulfillmentMethod,
                fulfillmentOption,
                noOfVisibleTimeSlots
        ).send(taltelinContext);
    }

    private static String getFulfillmentMethod(
            TaltelinContext taltelinContext,
            @NonNull FulfillmentType fulfillmentType
    ) {
        StoreManagerComponent component = taltelinContext.getComponent(StoreManagerComponent.class);
        ShoppingContext shoppingContext = component.getCheckoutShoppingContext();
        // Unlike the order complete fragments, this skips the isValid check, so the checkout
        // shopping context and its store must be present here.
        boolean lockerPickup = shoppingContext.getLocation().getDestination().getStore().isLockerPickupAvailable();
        // A pickup at a locker store reports "locker pickup"; delivery and ship report their own
        // type.
        return lockerPickup && fulfillmentType == FulfillmentType.ELVETRO ? "locker pickup" : fulfillmentType.getAnalyticString();
    }

    @Override
    public String getState() {
        // A null action throws here and in getComponent, because switching on a null enum fails.
        switch (action) {
            case CHANGE_TIME:
                return "app:home:change-time";
            case RESERVE:
                return "app:home:reserve-time";
            case CONTINUE:
                return "app:checkout:clicklist:fulfillment";
            default:
                return "fulfillment";
        }
    }

    private String getComponent(CheckoutStepOneComplete.Action action) {
        switch (action) {
            case CHANGE_TIME:
                return "change time";
            case RESERVE:
                return "reserve time";
            case CONTINUE:
                return "checkout step 1";
            default:
                return "fulfillment";
        }
    }

    @Override
    public String getAction() {
        return "select date";
    }

    public static class DateSlotSelectionUsageAnalytic extends UsageAnalyticsBannerEvent {

        public DateSlotSelectionUsageAnalytic(
                String interaction,
                String component,
                String state,
                String action,
                String basketId,
                int itemIndex,
                String fulfillmentMethod,
                FulfillmentOption option,
                int visibleSlots
        ) {
            // The state is not passed to the parent; it is sent only as the pageName value below.
            super(interaction, component, action);

            addContextData("basketID", CartAnalyticsUtils.encodeBasketId(basketId));
            addContextData("eventCategory", "checkout");
            addContextData("fulfillmentMethod", fulfillmentMethod);
            addContextData("itemIndex", itemIndex);
            addContextData("myAction", "select date");
            addContextData("numberOfAvailableTimeslots", option.getNoOfAvailableTimeSlots());
            addContextData("visibleTimeslots", visibleSlots);
            addContextData("sameDayFlag", option.isSameDay());
            addContextData("pageName", state);
        }
    }
}
