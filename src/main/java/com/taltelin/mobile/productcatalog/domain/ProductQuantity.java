package com.taltelin.mobile.productcatalog.domain;

/**
 * Interface for providing quantity of product for possible purchase in regulars, lists and carts.
 * 
 * 
 */
public interface ProductQuantity {
    /**
     * Get the Quantity of the product on regulars.
     * 
     * @return Quantity of the product on regulars
     */
    int getRegularsQuantity();

    /**
     * Set the quantity of product on regulars.
     * 
     * @param regularsQuantity The new regulars quantity of the product.
     */
    void setRegularsQuantity(final int regularsQuantity);

    /**
     * Get the quantity of the product in cart.
     * 
     * @return The quantity of the product in the stored cart
     */
    int getCartQuantity();

    /**
     * Set the quantity of the product in cart.
     * 
     * @param quantity Quantity of the product in the cart
     */
    void setCartQuantity(final int quantity);

    /**
     * Get the list quantity.
     * 
     * @return The list quantity.
     */
    int getListQuantity();

    /**
     * Set the lists quantity.
     * 
     * @param listQuantity New list quantity
     */
    void setListQuantity(final int listQuantity);
}
