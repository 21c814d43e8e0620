package com.taltelin.mobile.analytics.events.cart;

import androidx.annotation.NonNull;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analyticsmanager.cart.CartUsageAnalyticsEventFactory;
import com.taltelin.mobile.cart.domain.CartItem;
import com.taltelin.mobile.checkout.domain.FulfillmentType;
import com.taltelin.mobile.context.TaltelinContext;

/**
 * Analytic event for updating a fulfillment method for a product from the cart
 */

public class CartChangeFulfillment extends AnalyticsEvent {

    private String productData;

    /**
     * Builds analytic for the product fulfillment change
     * @param context The Application context
     * @param cartItem The product that the item quantity was updated for.
     * @param cartItemIndex The index of the the product in the cart.
     */
    public CartChangeFulfillment(TaltelinContext context, @NonNull CartItem cartItem, int cartItemIndex) {
        // If the fulfillment name does not map to a type, the product is reported as "shipping".
        productData = CartAnalyticsUtils.buildProductChangeFulfillment(
                cartItem,
                FulfillmentType.byName(cartItem.getItemFulfillment()),
                cartItem.isPromoPriceAvailable());

        putContextData("app.event.primaryCategory", "products");

        putContextData("app.event.eventInfo.eventName", "choose-product-fulfillment-method");

        putContextData("componentName", "cart");

        putContextData("usageContext", "choose fulfillment method");

        //expected value is 1 based not 0 based.
        int expectedIndex = (cartItemIndex + 1 );
        putContextData("itemIndex", Integer.toString(expectedIndex));



        // Unlike most events here, this uses send rather than sendServerAnalytics, and this class
        // has no Adobe-switch check on post.
        CartUsageAnalyticsEventFactory.buildFulfillmentChangeAnalyticsEvent(
                cartItem,
                expectedIndex,
                cartItem.getItemFulfillment())
                .send(context);

    }

    @Override
    public String getProducts() {
        return productData;
    }

    @Override
    public String getAction() {
        return "choose fulfillment method";
    }

    @Override
    public String getChannel() {
        return "cart";
    }
}
