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
 *
 * CartNavigationToCheckout object is used to hold the data to send cart navigate to checkout event to
 * analytics library.
 *
 */
public class CartNavigationToCheckout extends AnalyticsEvent {

    private String mProductUpcs = "";
    private final TaltelinContext taltelinContext;

    /**
     * Constructor to be used to create a CartNavigationToCheckout.
     *
     * @param basketId the basketId
     * @param mCartItemList a list of the current list of items on the cart
     */
    public CartNavigationToCheckout(TaltelinContext taltelinContext,
                                    String basketId,
                                    @NonNull List<CartItem> mCartItemList) {
        super();
        this.taltelinContext = taltelinContext;

        // The usage-analytics checkout event is sent during construction, so it goes out even when
        // post() is later skipped.
        CartUsageAnalyticsEventFactory.buildStartCheckoutEvent("cart",
                mCartItemList,
                CartAnalyticsUtils.encodeBasketId(basketId))
                .send(taltelinContext);

        // Each item becomes ";upc;;;;evar49=title|evar50=category", with a comma between items
        // only, so one item gives no comma and an empty list leaves the string empty.
        for (int index = 0; index < mCartItemList.size(); index++) {
            Product cartItem = mCartItemList.get(index);
            mProductUpcs = mProductUpcs + AnalyticStringFormatter.removeCommas(";"
                    + cartItem.getUpc()
                    + ";;;;"
                    + "evar49"
                    + "="
                    + cartItem.getDisplayTitle()
                    + "|"
                    + "evar50"
                    + "="
                    + cartItem.getPrimaryCategoryName())
                    + (index < mCartItemList.size() - 1 ? "," : "");
        }
        // Commas inside titles or category names would split an entry apart, so they are stripped
        // from each entry before the separator between items is added.

        // The basket id is encoded the same way here as in "basketID" and in the usage event, so
        // all three values match.
        putContextData("&&events",
                "scCheckout:"
                        + CartAnalyticsUtils.encodeBasketId(basketId));

        putContextData("app.event.primaryCategory", "checkout");
        putContextData("app.event.eventInfo.eventName", "checkout-start");
        putContextData("basketID", CartAnalyticsUtils.encodeBasketId(basketId));
        putContextData("componentName", "cart");
        putContextData("usageContext", "start checkout");
    }

    @Override
    public void post() {
        // The Adobe post happens only while the app still uses app Adobe analytics. The usage
        // event above has already been sent either way.
        if (isStillUsingAppAdobeAnalytics(taltelinContext)) {
            super.post();
        }
    }

    @Override
    public String getProducts() {
        return mProductUpcs;
    }

    @Override
    public String getChannel() {
        return "cart";
    }

     @Override
     public String getState() {
        return "app:shopping:cart";
     }
}
