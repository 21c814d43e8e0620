package com.taltelin.mobile.orderprocessing.adapter;

import com.taltelin.mobile.cart.domain.CartItem;

/**
 * The screen that hosts a {@link BasketReviewAdapter}: it is told what the shopper does with the
 * reviewed items.
 */
public interface BasketReviewAdapterHost {

    /**
     * The shopper pressed an item.
     *
     * @param cartItem the item
     * @param adapterPosition its position in the adapter
     */
    void showProductDetails(CartItem cartItem, int adapterPosition);

    /**
     * The shopper asked what allowing substitutions means.
     */
    void showAllowSubsInstructions();

    /**
     * The shopper allowed, or disallowed, substitutions for all the items at once.
     *
     * @param allowAll whether substitutions are allowed
     */
    void allowAllSubsClicked(boolean allowAll);
}
