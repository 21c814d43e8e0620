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

    protected OrderItem(Parcel in) {
        super(in);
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
