package com.taltelin.mobile.analytics.events.shoppinglist;

import com.taltelin.mobile.context.TaltelinContext;

/**
 * Items of the shopping list could not be moved to the cart; the message says why.
 */
public class ShoppingListMoveToCartFailEvent extends ShoppingListErrorEvent {

    /**
     * @param taltelinContext the context the events are sent with
     * @param errorMessage the message shown to the user
     */
    public ShoppingListMoveToCartFailEvent(TaltelinContext taltelinContext, String errorMessage) {
        super(taltelinContext, errorMessage, "list details");
    }

    @Override
    public String getState() {
        return "app:shopping:list";
    }
}
