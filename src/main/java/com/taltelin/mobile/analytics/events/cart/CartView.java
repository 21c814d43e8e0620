package com.taltelin.mobile.analytics.events.cart;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analytics.events.util.AnalyticStringFormatter;
import com.taltelin.mobile.analyticsmanager.cart.CartUsageAnalyticsEventFactory;
import com.taltelin.mobile.cart.domain.CartItem;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.productcatalog.domain.Product;

import java.util.List;

/**
 *
 * CartView object is used to hold the data to send the CartView analytics events.
 *
 *
 */

public class CartView extends AnalyticsEvent {
    private String mProductUpcs = "";
    private String pageName;

    /**
     * Constructor to be used to create a CartView.
     *
     * @param cartId  A identifier of the user's cart.
     * @param cartItemList a list of the cart list
     * @param entryPoint component from which user click the cart
     * @param pageName page name reported as the state
     */
    public CartView(TaltelinContext context,
                       String cartId,
                       @NonNull List<CartItem> cartItemList,
                       String entryPoint,
                       @Nullable String pageName) {
        super();

        CartUsageAnalyticsEventFactory.buildCartViewEvent(cartId,
                cartItemList,
                entryPoint,
                pageName)
                .send(context);

        for (int index = 0; index < cartItemList.size(); index++) {
            Product cartItem = cartItemList.get(index);
            // Unlike checkout, there are three semicolons between the UPC and the eVars, not four.
            // Commas separate items only.
            mProductUpcs = mProductUpcs + AnalyticStringFormatter.removeCommas(";" + cartItem.getUpc() +
                    ";;;"+ "evar49" + "=" +
                    cartItem.getDisplayTitle() + "|" +
                    "evar50" + "=" +
                    cartItem.getPrimaryCategoryName())  +
                    (index < cartItemList.size() - 1 ? "," : "");
        }
        // Commas from product text are removed per item, before the item separators are added.

        putContextData("&&events",
                "scView:" +
                        CartAnalyticsUtils.encodeBasketId(cartId));

        putContextData("app.event.primaryCategory", "checkout");
        putContextData("app.event.eventInfo.eventName", "cart-view");
        putContextData("basketID", CartAnalyticsUtils.encodeBasketId(cartId));
        // The entry point is reported as the component name, so the value depends on which screen
        // opened the cart.
        putContextData("componentName", entryPoint);
        putContextData("usageContext", "view cart");
        // The item index is always reported as 5 for every cart view.
        putContextData("itemIndex", 5);

        this.pageName = pageName;
    }

    @Override
    public String getProducts() {
        return mProductUpcs;
    }

    @Override
    public String getState() {
        // The state can be null because pageName is nullable.
        return pageName;
    }

    @Override
    public String getChannel() {
        return "cart";
    }
}
