package com.taltelin.mobile.shoppinglist.search;

import com.taltelin.mobile.cart.domain.CartProduct;
import com.taltelin.mobile.productcatalog.domain.Product;

import java.util.List;

/**
 * Exposes the ability to update the adapter that supports adding items to your shopping list
 * from a search
 */
public interface AdapterProductUpdater {

    /**
     * Retrieve the list of items that we're currently showing in our list
     *
     * @return {@link List< CartProduct >} of CartProducts
     */
    List<CartProduct> getProductResults();

    /**
     * Update data in the product list
     *
     * @param products {@link List< CartProduct >} a list of CartProducts to display to the user
     */
    void updateData(List<CartProduct> products);

    /**
     * Clears out all the items in this list
     */
    void clear();

    /**
     * Update only a single item in the backing list
     *
     * @param position {@link Integer} position of the item in the list to update
     * @param product  {@link Product} representing the item to insert at the position
     */
    void updateAtPos(int position, Product product);

    /**
     * Returns the type of search that this control is supporting
     *
     * @return {@link int} constant representing the type of search
     */
    int getSearchType();

    /**
     * Checks for if there's items in your shopping list
     *
     * @return true if there's items in your list, false otherwise
     */
    boolean hasItems();

    /**
     * Determines whether we're searching for items in a store or not. If so, we are
     * branching off into a different layout for displaying items.
     *
     * @param bInStoreMode {@link Boolean} true for in store search mode, false otherwise
     */
    void setInStoreSearchMode(boolean bInStoreMode);

}
