package com.taltelin.mobile.weeklyads.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.taltelin.mobile.productcatalog.domain.Product;
import com.taltelin.mobile.productcatalog.domain.ProductQuantity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Wrapper used internally by Weekly Ads  for an single spec weekly ad item.
 *
 */
public class WeeklyAdItemWrapper extends WeeklyAdItem implements ProductQuantity{

    /**
     * Not part of WeeklyAdItem equality or hashCode, so wrappers differing only in product compare
     * equal.
     */
    private Product primaryProduct;

    protected WeeklyAdItemWrapper(final Parcel in) {
        super(in);
        // Read after all superclass fields, matching writeToParcel, which appends the product
        // last.
        primaryProduct = in.readParcelable(WeeklyAdItemWrapper.class.getClassLoader());
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(primaryProduct, flags);
    }

    public static final Parcelable.Creator<WeeklyAdItemWrapper> CREATOR
            = new Parcelable.Creator<WeeklyAdItemWrapper>() {
        public WeeklyAdItemWrapper createFromParcel(Parcel in) {
            return new WeeklyAdItemWrapper(in);
        }

        public WeeklyAdItemWrapper[] newArray(int size) {
            return new WeeklyAdItemWrapper[size];
        }
    };

    public Product getPrimaryProduct() {
        return primaryProduct;
    }

    public void setPrimaryProduct(final Product primaryProduct) {
        this.primaryProduct = primaryProduct;
    }

    /**
     * Not written to the parcel, so an unparceled wrapper always starts with a list quantity of 0.
     */
    private int listQuantity;

    public WeeklyAdItemWrapper(WeeklyAdItem weeklyAdItem) {
        // Shares the source item's upcs list and dates through the shallow copy constructor.
        super(weeklyAdItem);
    }

    /**
     * Wraps a list of spec weekly ad items into a list of
     * {@link WeeklyAdItemWrapper} objects.
     *
     * @param weeklyAdItems The list of spec weekly ad items to wrap
     * @return The list of spec weekly ad item wrappers
     */
    public static List<WeeklyAdItemWrapper> wrapList(List<WeeklyAdItem> weeklyAdItems) {
        // Null and empty input both give an immutable empty list; adding to it throws.
        if (weeklyAdItems == null || weeklyAdItems.isEmpty()) {
            return Collections.emptyList();
        }

        List<WeeklyAdItemWrapper> weeklyAditemsWrapped = new ArrayList<WeeklyAdItemWrapper>();
        for (WeeklyAdItem item : weeklyAdItems) {
            weeklyAditemsWrapped.add(new WeeklyAdItemWrapper(item));
        }

        return weeklyAditemsWrapped;
    }

    /**
     * Cart and regulars quantities are fixed at 0 and their setters discard the value; only the
     * list quantity is stored.
     */
    @Override
    public int getCartQuantity() {
        return 0;
    }

    @Override
    public void setCartQuantity(int cartQuantity) {

    }

    @Override
    public int getRegularsQuantity() {
        return 0;
    }

    @Override
    public void setRegularsQuantity(int regularsQuantity) {

    }

    @Override
    public int getListQuantity() {
        return listQuantity;
    }

    @Override
    public void setListQuantity(int listQuantity) {

        // Negative values are clamped to 0, e.g. -3 is stored as 0.
        if(listQuantity < 0) {
            this.listQuantity = 0;
        } else {
            this.listQuantity = listQuantity;
        }
    }
}
