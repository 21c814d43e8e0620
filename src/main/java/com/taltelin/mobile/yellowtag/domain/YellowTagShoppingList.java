/*
 * Carries a yellow tag item together with three counts (shopping list, cart and regulars), so it
 * can be used wherever a ProductQuantity is expected. Every count starts at zero. The setters
 * store any int they are given, with no range check.
 */
package com.taltelin.mobile.yellowtag.domain;

import com.taltelin.mobile.productcatalog.domain.ProductQuantity;

/**
 * A yellow tag item together with how many of it are on the shopping list and in the cart.
 */
public class YellowTagShoppingList extends YellowTag implements ProductQuantity {

    private int listQuantity;
    private int cartQuantity;
    private int regularsQuantity;

    public YellowTagShoppingList() {
        super();
    }

    /**
     * Only the tag's own data goes to the superclass. The three counts still start at zero here
     * and stay there until a setter is called.
     */
    public YellowTagShoppingList(YellowTag yellowTag) {
        super(yellowTag);
    }

    @Override
    public int getListQuantity() {
        return listQuantity;
    }

    @Override
    public void setListQuantity(int listQuantity) {
        this.listQuantity = listQuantity;
    }

    @Override
    public int getCartQuantity() {
        return cartQuantity;
    }

    @Override
    public void setCartQuantity(int cartQuantity) {
        this.cartQuantity = cartQuantity;
    }

    @Override
    public int getRegularsQuantity() {
        return regularsQuantity;
    }

    @Override
    public void setRegularsQuantity(int regularsQuantity) {
        this.regularsQuantity = regularsQuantity;
    }
}
