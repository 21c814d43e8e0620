package com.taltelin.mobile.productcatalog.util;

import com.taltelin.mobile.checkout.domain.FulfillmentType;
import com.taltelin.mobile.productcatalog.domain.Product;
import com.taltelin.mobile.util.app.CollectionUtil;

import java.util.List;

public class ProductAvailability {
    /**
     * Checks to see if the product should be shown as available for adding to
     * cart.
     * 
     * @param product
     * @param isShipToUser
     * @return whether the product should be shown as available for adding to
     *         cart
     */
    public static boolean isProductAvailableToAddToCart(final Product product, final boolean isShipToUser) {
        boolean soldInStore = product.isSoldInStore();
        List<String> fulfillmentOptions = product.getFulfillmentOptions();
        return isAvailableForCart(soldInStore, fulfillmentOptions, isShipToUser);
    }

    /**
     * Checks to see if the product should be shown as available for adding to
     * lists
     * 
     * @param product
     * @return whether the product should be shown as available for adding to
     *         lists
     */
    public static boolean isProductAvailableToAddToList(final Product product) {
        return product.isSoldInStore();
    }

    private static boolean isAvailableForCart(final boolean soldInStore,
                                       final List<String> fulfillmentOptions,
                                       boolean isShipToUser) {
        // A null option list means no cart for anyone, whatever soldInStore says.
        if(fulfillmentOptions == null) {
            return false;
        }
        // Ship-to users only need some fulfillment option. In-store status is ignored for them.
        if(isShipToUser) {
            return CollectionUtil.hasItems(fulfillmentOptions);
        }
        else {
            // For others, an in-store product needs at least one option. A product not sold in
            // store qualifies only when it offers ship to home.
            return ((CollectionUtil.hasItems(fulfillmentOptions) && soldInStore)
                    || (!soldInStore && fulfillmentOptions.contains(
                    FulfillmentType.SHIP_TO_HOME.toString())));
        }
    }

    public static boolean isAvailableToAddToCart(final boolean soldInStore,
                                          final List<String> fulfillmentOptions,
                                          boolean isShipToUser) {
        return isAvailableForCart(soldInStore,
                fulfillmentOptions, isShipToUser);
    }
}
