package com.taltelin.mobile.analytics.events.checkout;

import androidx.annotation.NonNull;

import com.taltelin.mobile.FeatureSet;
import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analytics.events.cart.CartAnalyticsUtils;
import com.taltelin.mobile.analytics.events.util.AnalyticStringFormatter;
import com.taltelin.mobile.analyticsmanager.checkout.CheckoutEventFactory;
import com.taltelin.mobile.cart.domain.CartItem;
import com.taltelin.mobile.checkout.domain.ClickListCheckout;
import com.taltelin.mobile.checkout.domain.FulfillmentConfirmation;
import com.taltelin.mobile.checkout.domain.FulfillmentType;
import com.taltelin.mobile.checkout.newcreateorder.NewTimeSlot;
import com.taltelin.mobile.checkout.utils.CheckoutUtil;
import com.taltelin.mobile.configuration.ConfigurationClient;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.util.StringUtil;

import java.math.BigDecimal;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

/**
 * This track is used when a user is committing to their cart.
 */
public class CheckoutSubmitOrder extends AnalyticsEvent {

    private String componentName = "checkout step 3";
    private String usageContext = "submit order";

    private String mProductData = "";
    private TaltelinContext taltelinContext;

    public CheckoutSubmitOrder(@NonNull TaltelinContext taltelinContext , @NonNull ClickListCheckout checkout,
                        @NonNull List<CartItem> cartItems, @NonNull String basketId,
                        @NonNull String orderId) {

        this.taltelinContext = taltelinContext;

        String encodedOrderId = CartAnalyticsUtils.encodeBasketId(orderId);
        String encodedBasketId = CartAnalyticsUtils.encodeBasketId(basketId);

        String orderDate;
        String orderBeginTime;
        // With the ship-to-home toggle on, date and time come from the new time slot; otherwise
        // they come from the fulfillment reservation.
        if (ConfigurationClient.isFeatureToggleEnabled(taltelinContext, FeatureSet.FeatureToggle.FEATURE_TOGGLE_SHIP_TO_HOME)) {
            orderDate = checkout.getTimeSlot().getPickupDate();
            orderBeginTime = checkout.getTimeSlot().getPickupBeginTime();
        } else {
            orderDate = checkout.getFulfillmentReservation().getPickupDate();
            orderBeginTime = checkout.getFulfillmentReservation().getPickupBeginTime();
        }

        String orderLeadTime = CheckoutUtil.calculateOrderLeadTime(orderDate, orderBeginTime);

        String fulfillmentMethod = getFulfillmentMethod(taltelinContext, checkout);

        // With the toggle on, a missing final fee is reported as 0; otherwise the adjusted fee's
        // final price is used.
        double orderFee = ConfigurationClient.isFeatureToggleEnabled(taltelinContext,
            FeatureSet.FeatureToggle.FEATURE_TOGGLE_SHIP_TO_HOME) ? (checkout.getFinalFee() == null?0d:checkout.getFinalFee().doubleValue()) : checkout.getFeeAdjustmentForOrderFulfillmentType().finalPrice;

        Objects.requireNonNull(checkout);
        Objects.requireNonNull(cartItems);
        Objects.requireNonNull(basketId);
        Objects.requireNonNull(orderId);
        // The server-side event is sent during construction, before post() runs, so it goes out
        // even when post() skips the Adobe path.
        CheckoutEventFactory.buildCheckoutSubmitOrderEvent(
            encodedOrderId,
            encodedBasketId,
            cartItems,
            "app:checkout:clicklist:review",
            orderLeadTime,
            fulfillmentMethod,
            orderFee,
            checkout.isSameDayOrder()
        )
            .sendServerAnalytics(taltelinContext);
        buildProductDataString(cartItems);

        putContextData("app.event.primaryCategory", "checkout");
        putContextData("app.event.eventInfo.eventName", "purchase");
        putContextData("&&events", "event124,event136,event137");
        putContextData("basketID", encodedBasketId);
        putContextData("componentName", componentName);
        putContextData("usageContext", usageContext);
        putContextData("orderID", encodedOrderId);
        putContextData("fulfillmentMethod", fulfillmentMethod);
        // The slot text has the form "date, begin, end" from whichever source the toggle selects.
        putContextData("fulfillmentTimeSlot", ConfigurationClient.isFeatureToggleEnabled(taltelinContext, FeatureSet.FeatureToggle.FEATURE_TOGGLE_SHIP_TO_HOME) ? buildTimeSlotString(checkout.getTimeSlot()) : buildFulfilmentConfirmationString(checkout.getFulfillmentReservation() ));
        putContextData("orderLeadTime", orderLeadTime);
        putContextData("serviceFees", orderFee);
        putContextData("sameDayFlag", checkout.isSameDayOrder());
    }

    private String getFulfillmentMethod(TaltelinContext components, @NonNull ClickListCheckout clickListCheckout) {
        StoreManagerComponent storeManagerComponent = components.getComponent(
            StoreManagerComponent.class
        );

        boolean isLockerPickUpAvailable = storeManagerComponent.getCheckoutShoppingContext()
            .getLocation()
            .getDestination()
            .getStore()
            .isLockerPickupAvailable();

        return isLockerPickUpAvailable && clickListCheckout.getFulfillmentType() == FulfillmentType.ELVETRO
            ? "locker pickup"
            : clickListCheckout.getFulfillmentType().getAnalyticString();
    }

    private void buildProductDataString(List<CartItem> cartItems) {
        // Each item produces
        // ";upc;qty;cost;event124=age|event136=cost|event137=qty;eVar40=spin|eVar49=title|eVar50=category|eVar78=subs".
        // For example, 2 items at 1.50 give a cost of 3.00.
        int cartItemCount = cartItems.size();
        for (int i = 0; i < cartItemCount; i++) {
            CartItem cartItem = cartItems.get(i);

            String isAgeRestricted = cartItem.isAgeRestricted() ? "1" : "0";
            int quantity = cartItem.getCartQuantity();
            BigDecimal totalProductCost = CartAnalyticsUtils.getTotalItemCost(
                cartItem.isPromoPriceAvailable() ? cartItem.getPromoPriceValue() : cartItem.getRegularPriceValue(),
                quantity);

            String specialInstructionsPresent = StringUtils.isEmpty(cartItem.getSpecialInstructions()) ? "spin:false" : "spin:true";
            String allowSubstitutes = cartItem.isAllowSubstitutes() ? "subs:true" : "subs:false";


            String productEntry =
                ";" +
                cartItem.getUpc() +
                ";" +
                quantity +
                ";" +
                totalProductCost +
                ";" +
                "event124=" + isAgeRestricted +
                "|" +
                "event136=" + totalProductCost +
                "|" +
                "event137=" + quantity +
                ";" +
                "eVar40=" + specialInstructionsPresent +
                "|" +
                "eVar49=" + StringUtil.neverNull(cartItem.getDisplayTitle()).toLowerCase() +
                "|" +
                "eVar50=" + StringUtil.neverNull(cartItem.getPrimaryCategoryName()).toLowerCase() +
                "|" +
                "eVar78=" + allowSubstitutes;

            // Strip commas from the entry only, so the separators between products stay
            mProductData += AnalyticStringFormatter.removeCommas(productEntry);
            // Items are separated by commas, with none after the last one.
            mProductData += (i < cartItems.size() - 1 ? "," : "");
        }
    }

    private String buildFulfilmentConfirmationString(final FulfillmentConfirmation fulfillmentConfirmation) {
        return String.format(
            "%s, %s, %s",
            fulfillmentConfirmation.getPickupDate(),
            fulfillmentConfirmation.getPickupBeginTime(),
            fulfillmentConfirmation.getPickupEndTime()
        );
    }

    private String buildTimeSlotString(final NewTimeSlot timeSlot) {
        return String.format(
            "%s, %s, %s",
            timeSlot.getPickupDate(),
            timeSlot.getPickupBeginTime(),
            timeSlot.getPickupEndTime()
        );
    }

    @Override
    public String getProducts() {
        return mProductData;
    }

    @Override
    public void post() {
        // The Adobe post is sent only while the app still uses Adobe analytics.
        if (isStillUsingAppAdobeAnalytics(taltelinContext)) {
            super.post();
        }
    }

    @Override
    public String getChannel() {
        return "checkout";
    }

    @Override
    public String getState() {
        return "app:checkout:clicklist:review";
    }

}
