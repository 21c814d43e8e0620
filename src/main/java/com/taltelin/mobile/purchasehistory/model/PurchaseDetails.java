package com.taltelin.mobile.purchasehistory.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.productcatalog.domain.Product;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The details of an online order ({@link PurchaseDetailsDeserializer} builds it): its detailed
 * summary, its items and their products, whether it can still be modified, whether every item
 * allows substitutes, and the store and banner it was placed with.
 */
public class PurchaseDetails implements Parcelable {

    private OrderDetailedSummary orderSummary;
    private boolean modifiable;
    private ArrayList<OrderItem> items;
    private boolean substitutionAllowedForAllItems;
    private String divisionNumber;
    private String storeNumber;
    private String banner;
    private Map<String, Product> products;

    public PurchaseDetails(final OrderDetailedSummary orderSummary, final boolean modifiable,
            final ArrayList<OrderItem> items, final boolean substitutionAllowedForAllItems,
            final String divisionNumber, final String storeNumber, final String banner,
            final Map<String, Product> products) {
        this.orderSummary = orderSummary;
        this.modifiable = modifiable;
        this.items = items;
        this.substitutionAllowedForAllItems = substitutionAllowedForAllItems;
        this.divisionNumber = divisionNumber;
        this.storeNumber = storeNumber;
        this.banner = banner;
        this.products = products;
    }

    protected PurchaseDetails(final Parcel in) {
        orderSummary = in.readParcelable(OrderDetailedSummary.class.getClassLoader());
        modifiable = in.readByte() != 0;
        items = in.createTypedArrayList(OrderItem.CREATOR);
        substitutionAllowedForAllItems = in.readByte() != 0;
        divisionNumber = in.readString();
        storeNumber = in.readString();
        banner = in.readString();
        int productCount = in.readInt();
        products = new HashMap<>();
        for (int i = 0; i < productCount; i++) {
            String key = in.readString();
            products.put(key, (Product) in.readParcelable(Product.class.getClassLoader()));
        }
    }

    public static final Creator<PurchaseDetails> CREATOR = new Creator<PurchaseDetails>() {
        @Override
        public PurchaseDetails createFromParcel(final Parcel in) {
            return new PurchaseDetails(in);
        }

        @Override
        public PurchaseDetails[] newArray(final int size) {
            return new PurchaseDetails[size];
        }
    };

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        out.writeParcelable(orderSummary, flags);
        out.writeByte((byte) (modifiable ? 1 : 0));
        out.writeTypedList(items);
        out.writeByte((byte) (substitutionAllowedForAllItems ? 1 : 0));
        out.writeString(divisionNumber);
        out.writeString(storeNumber);
        out.writeString(banner);
        Map<String, Product> productMap = products != null ? products : new HashMap<String, Product>();
        out.writeInt(productMap.size());
        for (Map.Entry<String, Product> entry : productMap.entrySet()) {
            out.writeString(entry.getKey());
            out.writeParcelable(entry.getValue(), flags);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public OrderDetailedSummary getOrderSummary() {
        return orderSummary;
    }

    /**
     * The number of the order, from its summary.
     */
    public String getOrderNo() {
        return orderSummary != null ? orderSummary.getOrderNo() : null;
    }

    /**
     * True when the order is delivered, from its summary.
     */
    public boolean isDelivery() {
        return orderSummary != null && orderSummary.isDelivery();
    }

    /**
     * Until when the order can still be modified, from its summary.
     */
    public String getModifiableUntilTime() {
        return orderSummary != null ? orderSummary.getModifiableUntil() : null;
    }

    public boolean isModifiable() {
        return modifiable;
    }

    public List<OrderItem> getItems() {
        return items;
    }

    /**
     * Replaces the items of the order, e.g. with their products refreshed from the cart.
     */
    public void setItems(List<OrderItem> items) {
        this.items = new ArrayList<>(items);
    }

    public boolean isSubstitutionAllowedForAllItems() {
        return substitutionAllowedForAllItems;
    }

    public String getDivisionNumber() {
        return divisionNumber;
    }

    public String getStoreNumber() {
        return storeNumber;
    }

    /**
     * The division and store number together, as the store services name a store.
     */
    public String getDivisionStoreNumber() {
        return divisionNumber + storeNumber;
    }

    public String getBanner() {
        return banner;
    }

    public Map<String, Product> getProducts() {
        return products;
    }

    /**
     * Replaces the products of the order's items, by UPC.
     */
    public void setProducts(Map<String, Product> products) {
        this.products = products;
    }

    /**
     * True when the order was placed with the banner of this app, or names no banner.
     */
    public boolean isSameBanner(final TaltelinContext taltelinContext) {
        return banner == null
                || banner.equalsIgnoreCase(taltelinContext.getBanner().getBannerKey());
    }
}
