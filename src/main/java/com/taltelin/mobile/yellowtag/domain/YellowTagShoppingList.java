package com.taltelin.mobile.yellowtag.domain;

/**
 * A yellow tag item together with how many of it are on the shopping list and in the cart.
 */
public class YellowTagShoppingList extends YellowTag {

    private int listQuantity;
    private int cartQuantity;

    public YellowTagShoppingList() {
        super();
    }

    public YellowTagShoppingList(YellowTag yellowTag) {
        super(yellowTag);
    }

    public int getListQuantity() {
        return listQuantity;
    }

    public void setListQuantity(int listQuantity) {
        this.listQuantity = listQuantity;
    }

    public int getCartQuantity() {
        return cartQuantity;
    }

    public void setCartQuantity(int cartQuantity) {
        this.cartQuantity = cartQuantity;
    }
}
