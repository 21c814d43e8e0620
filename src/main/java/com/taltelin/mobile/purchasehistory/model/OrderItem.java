package com.taltelin.mobile.purchasehistory.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.taltelin.mobile.cart.domain.CartItem;

/**
 * One line of an online order: the product with its ordered quantity, special instructions and
 * whether substitutes are allowed, as the order details service returns it.
 */
public class OrderItem extends CartItem implements Parcelable {

    public OrderItem() {
        super();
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
