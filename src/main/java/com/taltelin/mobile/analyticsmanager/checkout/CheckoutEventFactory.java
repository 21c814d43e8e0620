package com.taltelin.mobile.analyticsmanager.checkout;

import com.taltelin.mobile.analytics.events.cart.CartAnalyticsUtils;
import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent;
import com.taltelin.mobile.cart.domain.CartItem;
import com.taltelin.mobile.checkout.domain.FulfillmentType;
import com.taltelin.mobile.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Static builders for checkout analytics events. Each call returns a new event carrying its own
 * context data, so callers never share state.
 */
public class CheckoutEventFactory {

    public static UsageAnalyticsBannerEvent buildUnavailableItemsCountEvent(int initialNumberOfItems,
                                                                            int finalNumberOfItems,
                                                                            String basketId) {
        UsageAnalyticsBannerEvent analyticsBannerEvent = new UsageAnalyticsBannerEvent("update-item-availability", "unavailable items", "update item availability");
        analyticsBannerEvent.addContextData("myAction", "update item availability");
        // The basket id is encoded before it is reported. buildCheckoutSubmitOrderEvent sends
        // basketId as given, so its callers must pass whatever form they want reported.
        analyticsBannerEvent.addContextData("basketID",
                CartAnalyticsUtils.encodeBasketId(basketId));
        analyticsBannerEvent.addContextData("initialNumberOfItems", initialNumberOfItems);
        analyticsBannerEvent.addContextData("finalNumberOfItems", finalNumberOfItems);
        // Derived here rather than passed in. For example, 10 initial items and 7 final items give
        // 3. If finalNumberOfItems exceeds initialNumberOfItems, the result is negative.
        analyticsBannerEvent.addContextData("falloutCount",
                initialNumberOfItems - finalNumberOfItems);
        analyticsBannerEvent.addContextData("eventCategory", "products");

        return analyticsBannerEvent;
    }


    /**
     * Navigation to the ClickList store locator from checkout step 1 (fulfillment)
     */
    public static UsageAnalyticsBannerEvent buildCartNavigateToClicklistStoreLocator(
            ) {
        UsageAnalyticsBannerEvent analyticsBannerEvent = new UsageAnalyticsBannerEvent(
                "start-navigate", "fulfillment", "clicklist storelocator");
        analyticsBannerEvent
                .addContextData("pageName", "step 1 - fulfillment");
        analyticsBannerEvent.addContextData("eventCategory", "store locator");
        return analyticsBannerEvent;
    }

    /**
     * Use this method to build analytics data for an Analytics Continue Button on Checkout Step 1
     */
    public static UsageAnalyticsBannerEvent buildContinueCheckoutStepOne(final String encodedBaketId, final String componentName, final String pageName, final String scenarioName, final boolean smsOptIn, final String usageContext) {
        // Context data is added in an instance initializer of an anonymous subclass. It therefore
        // runs right after the superclass constructor, before the event is returned.
        return new UsageAnalyticsBannerEvent(scenarioName, componentName, usageContext) {
            {
                addContextData("basketID", encodedBaketId);
                addContextData("componentName", componentName);
                addContextData("eventCategory", "checkout");
                addContextData("pageName", pageName);
                addContextData("name", scenarioName);
                // Reports the boolean as text, e.g. "text message opt in_true".
                addContextData("textPreference", "text message opt in_" + smsOptIn);
                addContextData("usageContext", usageContext);
            }
        };
    }

    /**
     * Use this method to build data needed for Analytics Submit Order Button on Checkout Step 3
     */
    public static UsageAnalyticsBannerEvent buildCheckoutSubmitOrderEvent(
            String orderId,
            String basketId,
            List<CartItem> items,
            String pageName,
            String orderLeadTime,
            String fulfillmentMethod,
            double serviceFees,
            boolean sameDayFlag) {

        UsageAnalyticsBannerEvent analyticsBannerEvent =
                new UsageAnalyticsBannerEvent("purchase", "checkout step 3", "submit order");
        List<HashMap<String, Object>> products = buildAnalyticsProducts(items);
        analyticsBannerEvent.addContextData("eventCategory", "checkout");
        analyticsBannerEvent.addContextData("basketID", basketId);
        analyticsBannerEvent.addContextData("orderID", orderId);
        analyticsBannerEvent.addContextData("pageName", pageName);
        analyticsBannerEvent.addContextData("products", products);
        analyticsBannerEvent.addContextData("orderLeadTime", orderLeadTime);
        analyticsBannerEvent.addContextData("fulfillmentMethod", fulfillmentMethod);
        analyticsBannerEvent.addContextData("serviceFees", serviceFees);
        analyticsBannerEvent.addContextData("sameDayFlag", sameDayFlag);

        return analyticsBannerEvent;
    }

    public static UsageAnalyticsBannerEvent buildViewMoreTimeslotsEvent(String myAction, String pageName) {
        UsageAnalyticsBannerEvent analyticsBannerEvent =
                new UsageAnalyticsBannerEvent("start-navigate", myAction, "more times");
        analyticsBannerEvent.addContextData("eventCategory", "navigation");
        analyticsBannerEvent.addContextData("pageName", pageName);
        return analyticsBannerEvent;
    }

    /**
     * Produces one map per cart item, in list order. An empty list yields an empty product list,
     * and a null list throws.
     */
    private static List<HashMap<String, Object>> buildAnalyticsProducts(List<CartItem> cartItems) {
        List<HashMap<String, Object>> products = new ArrayList<HashMap<String, Object>>();
        for (CartItem cartItem : cartItems) {
            HashMap<String, Object> product = new HashMap<String, Object>();
            product.put("allowSubstitutes", cartItem.isAllowSubstitutes() == true ? "subs:true" : "subs:false");
            product.put("category", cartItem.getPrimaryCategoryName());
            product.put("deliveryRestricted", cartItem.isAgeRestricted() ? 1 : 0);
            // Title nulls are turned into a string before lowercasing, so a missing title never
            // throws here.
            product.put("name", StringUtil.neverNull(cartItem.getDisplayTitle()).toLowerCase());
            product.put("numberOfUnits", cartItem.getCartQuantity());
            // Uses the promo price when one is available, otherwise the regular price, and scales
            // it by the cart quantity.
            product.put("orderRevenue", CartAnalyticsUtils.getTotalItemCost((cartItem.isPromoPriceAvailable() ? cartItem.getPromoPriceValue() : cartItem.getRegularPriceValue()), cartItem.getCartQuantity()));
            // orderRevenue is regular or promo price times quantity
            product.put("upc", cartItem.getUpc());
            // Builds a three-flag string in the fixed order elvetro, home delivery, ship to home,
            // e.g. "true_false_true". Reordering it changes what every reported value means.
            String fulfillmentModality = cartItem.getFulfillmentOptions().contains(FulfillmentType.ELVETRO.toString()) ? "true_" : "false_";
            fulfillmentModality += cartItem.getFulfillmentOptions().contains(FulfillmentType.HOME_DELIVERY.toString()) ? "true_" : "false_";
            fulfillmentModality += cartItem.getFulfillmentOptions().contains(FulfillmentType.SHIP_TO_HOME.toString()) ? "true" : "false";
            product.put("fulfillmentModality", fulfillmentModality);
            // Both null and empty instructions count as no instructions.
            product.put("specialInstructions", StringUtils.isEmpty(cartItem.getSpecialInstructions()) ? "spin:false" : "spin:true");
            product.put("yellowTag", cartItem.isPromoPriceAvailable());
            products.add(product);
        }

        return products;
    }
}
