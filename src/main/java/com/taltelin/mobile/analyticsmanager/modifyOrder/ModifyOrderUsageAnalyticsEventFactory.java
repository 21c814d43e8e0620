package com.taltelin.mobile.analyticsmanager.modifyOrder;

import com.taltelin.mobile.analytics.events.cart.CartAnalyticsUtils;
import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent;

import java.util.List;

import javax.inject.Inject;

public class ModifyOrderUsageAnalyticsEventFactory {

    @Inject
    public ModifyOrderUsageAnalyticsEventFactory() {
    }

    /**
     * Gets a UAAnalyticsEvent that represents the user allowing substitutions for all items
     * @param pageName page section of the event
     * @return modifyOrderAllowSubstitution
     */
    public static UsageAnalyticsBannerEvent getAllowSubstitutionForAllEvent(String pageName) {

        // The second constructor argument is the caller's page section, while the pageName context
        // entry below is always the fixed checkout page string.
        UsageAnalyticsBannerEvent modifyOrderAllowSubstitution = new UsageAnalyticsBannerEvent(
                "allow-substitutions", pageName, "allow substitutions");

        modifyOrderAllowSubstitution.addContextData("eventCategory", "checkout");
        modifyOrderAllowSubstitution.addContextData("pageName", "app:checkout:clicklist:cartii");
        modifyOrderAllowSubstitution.addContextData("myAction", "allow substitutions");
        // The value is always the literal allowsubs_true, because this event only covers turning
        // substitutions on for all items.
        modifyOrderAllowSubstitution.addContextData("allowSubs", "allowsubs_true");

        return modifyOrderAllowSubstitution;
    }

    /**
     * Gets a UAAnalyticsEvent that represents user's exit of the modify order flow
     * @param basketId current basket id
     * @param orderId current order id
     * @return cancelModifyOrderEvent
     */
    public static UsageAnalyticsBannerEvent getCancelModifyOrderEvent(String basketId, Object orderId) {
        UsageAnalyticsBannerEvent cancelModifyOrderEvent = new UsageAnalyticsBannerEvent(
                "cancel-modifications", "modify order", "cancel modifications");

        cancelModifyOrderEvent.addContextData("eventCategory", "products");

        // The basket id is passed through encodeBasketId here, unlike getModifyOrderSubmitEvent,
        // which sends it raw. Keep each event's form as is, so reports stay consistent.
        cancelModifyOrderEvent.addContextData("basketID", CartAnalyticsUtils.encodeBasketId(basketId));

        // orderId is typed Object and is added as given, so whatever type the caller passes is
        // what the event carries.
        cancelModifyOrderEvent.addContextData("orderID", orderId);

        cancelModifyOrderEvent.addContextData("pageName", "modify order");

        return cancelModifyOrderEvent;
    }

    /**
     * Gets a UAAnalyticsEvent that represents user completing the modify order flow and confirming his changes
     * @param basketId current basket id
     * @param orderId current order id
     * @return confirmModifyOrderEvent
     */
    public static UsageAnalyticsBannerEvent getConfirmModifyOrderEvent(String basketId, Object orderId) {

        UsageAnalyticsBannerEvent confirmModifyOrderEvent = new UsageAnalyticsBannerEvent(
                "confirm-modification", "modify order", "confirm modification");

        // This confirm event uses the checkout category, while cancel and submit use products.
        confirmModifyOrderEvent.addContextData("eventCategory", "checkout");

        confirmModifyOrderEvent.addContextData("basketID", CartAnalyticsUtils.encodeBasketId(basketId));

        confirmModifyOrderEvent.addContextData("orderID", orderId);

        confirmModifyOrderEvent.addContextData("pageName", "app:modifyorder:review");

        return confirmModifyOrderEvent;
    }

    /**
     *
     * Gets a UAAnalyticsEvent that represents user selecting Update Order in modify order flow or order
     * details flow if the receipt is modifiable.
     *
     */
    public UsageAnalyticsBannerEvent getModifyOrderSubmitEvent(String orderId, String basketId, List<AnalyticsProduct> affectedProducts, String affectedProductsAnalyticsKey, String orderReservedTime) {
        UsageAnalyticsBannerEvent modifyOrderUpdateOrder = new UsageAnalyticsBannerEvent(
                "modify-order", "modify order", "update order");

        modifyOrderUpdateOrder.addContextData("eventCategory", "products");

        // Unlike cancel and confirm, the basket id is added unencoded.
        modifyOrderUpdateOrder.addContextData("basketID", basketId);

        modifyOrderUpdateOrder.addContextData("orderID", orderId);

        // The pageName entry is filled from the caller's analytics key instead of a fixed page
        // string.
        modifyOrderUpdateOrder.addContextData("pageName", affectedProductsAnalyticsKey);

        // The product list is attached as is, so an empty or null list reaches the event
        // unchanged.
        modifyOrderUpdateOrder.addContextData("products", affectedProducts);

        modifyOrderUpdateOrder.addContextData("orderLeadTime", orderReservedTime);

        modifyOrderUpdateOrder.addContextData("modificationType", "updateorder");

        return modifyOrderUpdateOrder;
    }

    /**
     *
     * Gets a UAAnalyticsEvent that represents user selecting Cancel Order in order
     * details flow if the receipt is modifiable.
     *
     */
    public static UsageAnalyticsBannerEvent getCancelOrderSubmitEvent(String orderId, List<AnalyticsProduct> affectedProducts, String affectedProductsAnalyticsKey, String orderReservedTime) {
        // This uses the same modify-order action as the update event. Only modificationType tells
        // the two apart, and no basket id is sent.
        UsageAnalyticsBannerEvent modifyOrderUpdateOrder = new UsageAnalyticsBannerEvent(
                "modify-order", "order details", "modify order");

        modifyOrderUpdateOrder.addContextData("eventCategory", "products");

        modifyOrderUpdateOrder.addContextData("orderID", orderId);

        modifyOrderUpdateOrder.addContextData("pageName", affectedProductsAnalyticsKey);

        modifyOrderUpdateOrder.addContextData("products", affectedProducts);

        modifyOrderUpdateOrder.addContextData("orderLeadTime", orderReservedTime);

        modifyOrderUpdateOrder.addContextData("modificationType", "cancelorder");

        return modifyOrderUpdateOrder;
    }

    /**
     * id becomes the event's page section. errorName is always the fixed modify order error
     * string.
     */
    public static UsageAnalyticsBannerEvent getModifyOrderErrorEvent(String id, String errorMessage){
        UsageAnalyticsBannerEvent error = new UsageAnalyticsBannerEvent("log-error", id, "log error");
        error.addContextData("errorMessage", errorMessage );
        error.addContextData("errorName", "modify order error" );
        error.addContextData("eventCategory", "error" );
        error.addContextData("myAction", "error" );
        return error;
    }
}
