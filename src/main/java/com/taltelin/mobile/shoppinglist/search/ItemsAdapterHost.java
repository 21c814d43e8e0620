package com.taltelin.mobile.shoppinglist.search;

import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager;
import com.taltelin.mobile.productcatalog.domain.Product;

/**
 * Exposes functionality to the adapter via its host
 */
public interface ItemsAdapterHost {

    /**
     * list item has been clicked
     * @param item  {@link T extends Product} clicked
     * @param position   the position selected
     * @param isRemoved  flag passed along by the adapter with the click
     * @param highlightedText  text passed along by the adapter with the click
     */
    <T extends Product> void listItemClicked(T item, int position, boolean isRemoved, String highlightedText);

    /**
     * Invokes the listener in the host to handle the callback of the item pressed,
     * such as add or remove on the item
     *
     * @param item {@link Product}
     * @param position {@link int}
     * @param action {@link ProductManager.ItemAction}
     */
    <T extends Product> void actionButtonClicked(T item, int position, ProductManager.ItemAction action);
}
