package com.taltelin.mobile.productcatalog.domain;

import com.taltelin.mobile.store.model.ShoppingContextType;

/**
 * Provides the product view model.
 */
public interface ProductViewModelProvider {

    /**
     * Gets the product view model.
     *
     * @param shoppingContextType
     *           the current shopping context
     * @return the product view model
     */
    ProductViewModel getProductViewModel(ShoppingContextType shoppingContextType);
}
