package com.taltelin.mobile.analytics.events.cart;

import androidx.annotation.NonNull;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analytics.events.util.AnalyticStringFormatter;
import com.taltelin.mobile.analyticsmanager.cart.CartUsageAnalyticsEventFactory;
import com.taltelin.mobile.cart.domain.CartItem;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.productcatalog.domain.Product;

import java.util.List;

/**
 * Analytics helper class that tracks the cart analytics events needed to start the checkout flow
 */
public class CartNavigateToCheckoutFromDialog extends AnalyticsEvent {

    private String mProductUpcs = "";

    /**
     * Sends the analytics hit for checkout start event.
     *
     * @param context The Application context
     * @param basketId basketId to log
     * @param cartItems a List of products to track
     */
    public CartNavigateToCheckoutFromDialog(TaltelinContext context, String basketId, @NonNull List<CartItem> cartItems) {

        // Each UPC is prefixed with ";" and separated by ",", e.g. ";111,;222".
        for (int i = 0; i < cartItems.size(); i++) {
            Product cartItem = cartItems.get(i);
            mProductUpcs += ";" + AnalyticStringFormatter.removeCommas(String.valueOf(cartItem.getUpc())) + (i < (cartItems.size() - 1) ? "," : "");
        }

        // removeCommas runs over each UPC on its own, so the separators
        // added above are kept; the built string is kept as it is.

        //send the server side analytics
        CartUsageAnalyticsEventFactory.buildStartCheckoutEvent("store locator", cartItems, CartAnalyticsUtils.encodeBasketId(basketId)).send(context);

        putContextData("&&events", "scCheckout:" + CartAnalyticsUtils.encodeBasketId(basketId));

        putContextData("app.event.primaryCategory", "checkout");

        putContextData("app.event.eventInfo.eventName", "checkout-start");

        putContextData("basketID", CartAnalyticsUtils.encodeBasketId(basketId));

        putContextData("componentName","store locator");

        putContextData("usageContext","start checkout");
    }

    @Override
    public String getProducts() {
        return mProductUpcs;
    }

    @Override
    public String getAction() {
        return "start checkout";
    }

    @Override
    public String getChannel() {
        return "cart";
    }
}
