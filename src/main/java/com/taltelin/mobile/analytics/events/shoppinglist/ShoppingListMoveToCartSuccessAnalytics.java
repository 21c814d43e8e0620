package com.taltelin.mobile.analytics.events.shoppinglist;

import com.taltelin.mobile.analytics.events.cart.AddAllToCartEvent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.productcatalog.domain.Product;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * Reports the items of the shopping list that were moved to the cart, as add all to cart events:
 * one for the products new to the cart and one for those already in it. Built and sent at once.
 */
public class ShoppingListMoveToCartSuccessAnalytics {

    private static final String PAGE_NAME = "app:shopping:list";
    private static final String COMPONENT_NAME = "list details";

    /**
     * @param taltelinContext the context the events are sent with
     * @param countEligibleIneligibleItems the counts of eligible and ineligible list items
     * @param movedProducts the products moved to the cart
     * @param existingCartUpcs the upcs that were in the cart before
     * @param basketId the id of the cart
     * @param addedQuantity the quantity added, by upc
     * @param sendKpm whether the kpm metric is sent
     */
    public ShoppingListMoveToCartSuccessAnalytics(TaltelinContext taltelinContext,
                                                  int[] countEligibleIneligibleItems,
                                                  ArrayList<Product> movedProducts,
                                                  Set<String> existingCartUpcs,
                                                  String basketId,
                                                  HashMap<String, Integer> addedQuantity,
                                                  boolean sendKpm) {
        ArrayList<Product> newProducts = new ArrayList<>();
        ArrayList<Product> existingProducts = new ArrayList<>();
        for (Product product : movedProducts) {
            if (existingCartUpcs.contains(product.getUpc())) {
                existingProducts.add(product);
            } else {
                newProducts.add(product);
            }
        }
        // The second event is marked as such when both kinds were moved
        boolean sendSecondEvent = !newProducts.isEmpty() && !existingProducts.isEmpty();
        if (!newProducts.isEmpty()) {
            new AddAllToCartEvent(taltelinContext, PAGE_NAME, COMPONENT_NAME, newProducts, basketId,
                    addedQuantity, sendKpm, countEligibleIneligibleItems, true, false).post();
        }
        if (!existingProducts.isEmpty()) {
            new AddAllToCartEvent(taltelinContext, PAGE_NAME, COMPONENT_NAME, existingProducts, basketId,
                    addedQuantity, sendKpm, countEligibleIneligibleItems, false, sendSecondEvent).post();
        }
    }
}
