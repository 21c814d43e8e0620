package com.taltelin.mobile.analytics.events.checkout;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analytics.events.cart.CartAnalyticsUtils;
import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent;
import com.taltelin.mobile.cart.utils.CartUtils;
import com.taltelin.mobile.checkout.domain.FulfillmentOption;
import com.taltelin.mobile.checkout.domain.FulfillmentOption.TimeSlot;
import com.taltelin.mobile.checkout.domain.FulfillmentType;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.util.StringUtil;

/**
 * Tracking the fact that the user completed step 1 of checkout.
 */
public class CheckoutStepOneComplete extends AnalyticsEvent {

    /**
     * Each constant picks the component name, page name and event name reported, and whether the
     * text preference and action are attached.
     */
    public enum Action {
        CONTINUE,
        CHANGE_TIME,
        RESERVE,
        INSTACART_CREATE_ACCOUNT,
        INSTACART_CONFIRMATION
    }

    /**
     * Modification types sent under "modificationType"; the "sd" variants are used when the pickup
     * date formats as "Today".
     */
    public static final String RESERVE_ORDER = "reserveorder";
    public static final String CHANGES_D_ORDER = "changesdorder";
    public static final String RESERVES_D_ORDER = "reservesdorder";
    public static final String CHANGE_ORDER = "changeorder";

    /**
     * Event names; getEventName maps each action to one, and the usage event checks for
     * FULFILLMENT_CONTINUE to decide whether to add the text preference.
     */
    public static final String FULFILLMENT_CONTINUE = "fulfillment-continue";
    public static final String CHANGE_TIME_CHECKOUT = "change-time-checkout";
    public static final String RESERVE_TIME_CHECKOUT = "reserve-time-checkout";

    private boolean isFromDialogBox;

    private Action action;

    /**
     * Main constructor.
     * 
     * @param isFromDialogBox
     *            if this tracking is from a dialog or regular checkout
     * @param smsOptIn
     *            if the user opted in for texts
     * @param pAction
     *            the action the user is submitting with
     */
    public CheckoutStepOneComplete(TaltelinContext context,
                                   boolean isFromDialogBox,
                                   boolean smsOptIn,
                                   String basketId,
                                   Action pAction,
                                   FulfillmentType fulfillmentType,
                                   FulfillmentOption reservation,
                                   boolean confirmDetails,
                                   String selectedDeliveryService) {

        this.action = pAction;
        this.isFromDialogBox = isFromDialogBox;

        // The component, usage context and order type are computed once so the analytics event and
        // the usage event report the same values.
        String component = getComponent(pAction);
        String usageContext = confirmDetails ? "confirm fulfillment details" : "continue checkout";
        String orderType = getOrderType(pAction, reservation, confirmDetails);
        // Add event name in the analytics
        String event = !confirmDetails ? getEventName(pAction) : "confirm fulfillment details";

        // Pass fulfillment method to analytics
        String fulfillmentMethod = getFulfillmentMethod(context, fulfillmentType);

        putContextData("app.event.primaryCategory", "checkout");
        putContextData("app.event.eventInfo.eventName", event);
        putContextData("componentName", component);
        putContextData("usageContext", usageContext);
        putContextData("basketID", CartAnalyticsUtils.encodeBasketId(basketId));
        putContextData("fulfillmentMethod", fulfillmentMethod);
        putContextData("modificationType", getOrderType(pAction, reservation, confirmDetails));
        if (!StringUtil.isNullOrBlank(selectedDeliveryService)) {
            putContextData("deliveryService", selectedDeliveryService);
        }
        if (confirmDetails) {
            // The reservation must be non-null when confirming details; the time slot lookup and
            // the usage event also read it on every path.
            putContextData("sameDayFlag", reservation.isSameDay());
        }
        else {
            // The basket-tagged event99 is sent only for a plain continue, never when confirming
            // details.
            putContextData("&&events", "event99:" + CartAnalyticsUtils.encodeBasketId(basketId));

        }

        // Text preference (opt in/out)
        if (pAction == CheckoutStepOneComplete.Action.CONTINUE) {
            putContextData("textPreference", "text message opt in_" + smsOptIn);
        }

        // Fulfillment time slot and remaining spots
        String reservedCapacity = null;
        // Returns the first slot marked reserved, or null if there is none, so a reservation with
        // no reserved slot skips the time slot and capacity data.
        TimeSlot reservedSlot = getReservedSlot(reservation);
        String fulfillmentTimeSlot = "";
        if (reservedSlot != null) {
            // Display text is preferred when present, for example "Today, 9am - 10am"; otherwise
            // the date, begin and end times are joined, for example "Today, 09:00, 10:00".
            fulfillmentTimeSlot = StringUtil.isNullOrBlank(reservedSlot.getDisplayText())
                    ? String.format("%1$s, %2$s, %3$s", reservation.getPickupDate(),
                            reservedSlot.getPickupBeginTime(), reservedSlot.getPickupEndTime())
                    : String.format("%1$s, %2$s", reservation.getPickupDate(),
                            reservedSlot.getDisplayText());
            reservedCapacity = getAvailableCapacity(reservedSlot);

            putContextData("fulfillmentTimeSlot", fulfillmentTimeSlot);
            putContextData("remainingSpots", reservedCapacity);
        }
        else {
            fulfillmentTimeSlot = "";
            // Matches the text getAvailableCapacity gives for a missing capacity, so the usage
            // event always has a remainingSpots value.
            reservedCapacity = "instacart no capacity provided";
        }

        CheckoutStepOneUsageAnalytic checkoutStepOneUsageAnalytic = new CheckoutStepOneUsageAnalytic(
                event,
                confirmDetails,
                selectedDeliveryService,
                reservation.isSameDay(),
                fulfillmentTimeSlot,
                fulfillmentMethod,
                orderType,
                component,
                usageContext,
                basketId,
                getPageName(pAction),
                smsOptIn,
                reservedCapacity
        );
        checkoutStepOneUsageAnalytic.send(context);
    }

    /**
     * A locker store changes only elvetro to "locker pickup"; other fulfillment types keep their
     * own analytic string.
     */
    private String getFulfillmentMethod(TaltelinContext components, FulfillmentType fulfillmentType) {
        StoreManagerComponent storeManagerComponent = components.getComponent(
            StoreManagerComponent.class
        );

        // Walks the checkout shopping context down to the store, so every link in that chain must
        // be set when this event is built.
        boolean isLockerPickupAvailble = storeManagerComponent.getCheckoutShoppingContext()
            .getLocation()
            .getDestination()
            .getStore()
            .isLockerPickupAvailable();

        return (isLockerPickupAvailble && FulfillmentType.ELVETRO == fulfillmentType)
            ? "locker pickup"
            : fulfillmentType.getAnalyticString();
    }

    private String getAvailableCapacity(TimeSlot reservedSlot) {
        String reservedCapacity;
        Integer availableCapacity = reservedSlot.getAvailableCapacity();
        // Null and NO_AVAILABLE_CAPACITY both report as no capacity; any other number is sent as
        // its decimal text, for example 3 becomes "3".
        if (availableCapacity == null ||
                availableCapacity.equals(TimeSlot.NO_AVAILABLE_CAPACITY)) {
            reservedCapacity = "instacart no capacity provided";
        }
        else {
            reservedCapacity = String.valueOf(availableCapacity);
        }
        return reservedCapacity;
    }

    // Maps the action, the pickup day and whether details are being confirmed to the modification type
    private static String getOrderType(final Action action,
                                       FulfillmentOption reservation,
                                       boolean confirmDetails) {

        // Only the first element of the formatted date is compared, and only the exact text
        // "Today" counts as same day.
        final boolean isToday = CartUtils.formatFulfillmentDate(reservation.getPickupDate())[0].equals("Today");
        switch (action) {
            case CHANGE_TIME:
                // Confirming details replaces the date-based code with a plain "change" or
                // "reserve".
                return confirmDetails ? "change" : isToday ? CHANGES_D_ORDER : CHANGE_ORDER;
            case RESERVE:
                return confirmDetails ? "reserve" : isToday ? RESERVES_D_ORDER : RESERVE_ORDER;
            // CONTINUE and the Instacart actions ignore confirmDetails and always report a reserve
            // type.
            default:
                return isToday ? RESERVES_D_ORDER : RESERVE_ORDER;
        }
    }

    /*
     * Determine the event name
     */
    private static String getEventName(final Action action) {

        switch (action) {
            case CHANGE_TIME:
                return CHANGE_TIME_CHECKOUT;
            case RESERVE:
                return RESERVE_TIME_CHECKOUT;
            default:
                return FULFILLMENT_CONTINUE;
        }
    }

    /**
     * Determine the componentName being send to analytics.
     * 
     * @param pAction
     *            the action being sent to analytics
     * @return the correct value
     */
    private static String getComponent(final Action pAction) {
        switch (pAction) {
            case CHANGE_TIME:
                return "change time";
            case RESERVE:
                return "reserve time";
            case CONTINUE:
                return "checkout step 1";
            case INSTACART_CREATE_ACCOUNT:
            case INSTACART_CONFIRMATION:
                return "instacart account";
            default:
                return "fulfillment";
        }
    }

    /**
     * Determine the pageName being send to analytics.
     * 
     * @param pAction
     *            the action being sent to analytics
     * @return the correct value
     */
    private static String getPageName(final Action pAction) {
        switch (pAction) {
            case CHANGE_TIME:
                return "app:home:change-time";
            case RESERVE:
                return "app:home:reserve-time";
            case CONTINUE:
                return "app:checkout:clicklist:fulfillment";
            case INSTACART_CONFIRMATION:
                return "app:checkout:clicklist:instacart-account-confirmation";
            case INSTACART_CREATE_ACCOUNT:
                return "app:checkout:clicklist:instacart-account";
            default:
                return "fulfillment";
        }
    }

    private TimeSlot getReservedSlot(FulfillmentOption reservation) {

        for (TimeSlot timeSlot : reservation.getTimeSlotList()) {
            if (timeSlot.isReserved())
                return timeSlot;
        }
        return null;
    }

    @Override
    public String getState() {
        return getPageName(action);
    }

    @Override
    public String getAction() {
        // The action is reported only for dialog flows or CONTINUE; otherwise it is null.
        if (isFromDialogBox || action == Action.CONTINUE)
            return getComponent(action);

        return null;
    }

    @Override
    public String getChannel() {
        return "checkout";
    }

    public static class CheckoutStepOneUsageAnalytic extends UsageAnalyticsBannerEvent {
        public CheckoutStepOneUsageAnalytic(String event,
                                            boolean confirmDetails,
                                            String selectedDeliveryService,
                                            boolean isSameDay,
                                            String fulfillmentTimeSlot,
                                            String fulfillmentMethod,
                                            String orderType,
                                            String component,
                                            String usageContext,
                                            String basketId,
                                            String pageName,
                                            boolean smsOptIn,
                                            String reservedCapacity) {
            super(
                    event,
                    component,
                    usageContext
            );

            addContextData("basketID", CartAnalyticsUtils.encodeBasketId(basketId));
            addContextData("eventCategory", "checkout");
            addContextData("remainingSpots", reservedCapacity);
            addContextData("pageName", pageName);
            addContextData("fulfillmentMethod", fulfillmentMethod);
            addContextData("modificationType", orderType);
            // Mirrors the analytics event, which adds the text preference only for CONTINUE, the
            // one action mapped to FULFILLMENT_CONTINUE.
            if (event.equals(FULFILLMENT_CONTINUE)) {
                addContextData("textPreference", "text message opt in_" + smsOptIn);
            }
            // Only the change time and reserve time components get a "myAction" entry.
            if (component.equals("change time") || component.equals("reserve time")) {
                addContextData("myAction", component);
            }
            if (!StringUtil.isNullOrBlank(selectedDeliveryService)) {
                addContextData("deliveryService", selectedDeliveryService);
            }
            if (confirmDetails) {
                addContextData("sameDayFlag", isSameDay);
                // A blank slot string, which is what a missing reserved slot produces, is left
                // out.
                if (!StringUtil.isNullOrBlank(fulfillmentTimeSlot)) {
                    addContextData("fulfillmentTimeSlot", fulfillmentTimeSlot);
                }
            }
        }
    }
}
