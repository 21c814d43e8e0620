package com.taltelin.mobile.purchasehistory.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.taltelin.mobile.cart.domain.CartItem;
import com.taltelin.mobile.cart.domain.CartProduct;

/**
 * One line of an online order: the product with its ordered quantity, special instructions and
 * whether substitutes are allowed, as the order details service returns it.
 */
public class OrderItem extends CartItem implements Parcelable {

    /**
     * The quantity of the line's product in the cart, that of the cart product the line was
     * merged with; null for a line as the order gives it.
     */
    private Integer quantityInCart;

    public OrderItem() {
        super();
    }

    /**
     * The order line for an item of a basket: its product with the basket's quantity, special
     * instructions, substitution choice and fulfillment.
     */
    public OrderItem(CartItem cartItem) {
        super(cartItem);
        copyOrderFields(cartItem);
    }

    /**
     * The order line with its product data taken from the given cart product, keeping the
     * order's quantity, special instructions, substitution choice and fulfillment.
     */
    public OrderItem(OrderItem orderItem, CartProduct product) {
        super(product);
        copyOrderFields(orderItem);
        quantityInCart = product.getCartQuantity();
    }

    private void copyOrderFields(CartItem item) {
        setQuantity(item.getQuantity());
        setSpecialInstructions(item.getSpecialInstructions());
        allowSubstitutes = item.allowSubstitutes;
        setItemFulfillment(item.getItemFulfillment());
    }

    /**
     * The id of the order line: the UPC of its product.
     */
    public String getId() {
        return getUpc();
    }

    /**
     * The quantity in the cart of a line merged with its cart product; a line as the order gives
     * it reads its ordered quantity ({@link #getQuantity()}), as the pending order's rows show it.
     */
    @Override
    public int getCartQuantity() {
        return quantityInCart != null ? quantityInCart : super.getCartQuantity();
    }

    @Override
    public void setCartQuantity(int quantity) {
        quantityInCart = quantity;
    }

    protected OrderItem(Parcel in) {
        super(in);
        quantityInCart = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeValue(quantityInCart);
    }

    public static final Creator<OrderItem> CREATOR = new Creator<OrderItem>() {
        @Override
        public OrderItem createFromParcel(Parcel in) {
            return new OrderItem(in);
        }

        @Override
        public OrderItem[] newArray(int size) {
            return new OrderItem[size];
        }
    };
}
