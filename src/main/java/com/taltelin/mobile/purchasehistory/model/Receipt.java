package com.taltelin.mobile.purchasehistory.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.taltelin.mobile.productcatalog.domain.Product;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * POJO to deserialize a receipt response from server.
 */
public class Receipt implements Parcelable {

    @Expose
    private String transactionDate;

    @Expose
    private ReceiptsPurchaseType purchaseType;

    @Expose
    private StoreAddress storeDetails;

    @Expose
    private StoreAddress deliveryDetails;

    @Expose
    private int itemsCount;

    @Expose
    private double total;

    @Expose
    private double subTotal;

    @Expose
    private double totalTax;

    @Expose
    private double totalSavings;

    @Expose
    private double serviceFee;

    @Expose
    private String storeNumber;

    @Expose
    private String divisionNumber;

    @Expose
    private ArrayList<ReceiptItem> items;

    @Expose
    private boolean enableAddAllToCart;

    public boolean isEnableAddAllToCart() {
        return enableAddAllToCart;
    }

    @Expose
    private Map<String, Product> products;

    public Receipt(
            final String transactionDate,
            final ReceiptsPurchaseType purchaseType, final StoreAddress address,
            StoreAddress deliveryAddress, final double total, final double subTotal,
            final double totalTax, final double totalSavings, final double serviceFee,
            final ArrayList<ReceiptItem> items, final String divisionNumber,
            final String storeNumber, final boolean enableAddAllToCart,
            final Map<String, Product> products, final int itemsCount) {
        this.transactionDate = transactionDate;
        this.purchaseType = purchaseType;
        storeDetails = address;
        deliveryDetails = deliveryAddress;
        this.itemsCount = itemsCount;
        this.total = total;
        this.subTotal = subTotal;
        this.totalTax = totalTax;
        this.totalSavings = totalSavings;
        this.serviceFee = serviceFee;
        this.items = items;
        this.divisionNumber = divisionNumber;
        this.storeNumber = storeNumber;
        this.enableAddAllToCart = enableAddAllToCart;
        this.products = products;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public ReceiptsPurchaseType getPurchaseType() {
        return purchaseType;
    }

    public StoreAddress getStoreDetails() {
        return storeDetails;
    }

    public StoreAddress getDeliveryDetails() {
        return deliveryDetails;
    }

    public int getItemsCount() {
        return itemsCount;
    }

    public double getTotal() {
        return total;
    }

    public double getSubTotal() {
        return subTotal;
    }

    public double getTotalTax() {
        return totalTax;
    }

    public double getTotalSavings() {
        return totalSavings;
    }

    public double getServiceFee() {
        return serviceFee;
    }

    public ArrayList<ReceiptItem> getItems() {
        return items;
    }

    public void setItems(final ArrayList<ReceiptItem> items) {
        this.items = items;
    }

    public String getStoreNumber() {
        return storeNumber;
    }

    public String getDivisionNumber() {
        return divisionNumber;
    }

    /**
     * @return Map of {@link Product}s keyed by UPC.
     */
    public Map<String, Product> getProducts() {
        return products;
    }


    public void setProducts(final Map<String, Product> products) {
        this.products = products;
    }


    /**
     * Plain concatenation with no separator; for example, division "014" and store "00123" give
     * "01400123", and a null part becomes "null".
     */
    public String getDivisionStoreNumber() {
        return getDivisionNumber() + getStoreNumber();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, final int flags) {
        dest.writeString(transactionDate);
        // The ordinal is stored, with -1 for null, so reordering ReceiptsPurchaseType changes how
        // stored parcels are read.
        dest.writeInt(purchaseType == null ? -1 : purchaseType.ordinal());
        // deliveryDetails is parcelled right after storeDetails.
        dest.writeParcelable(storeDetails, flags);
        dest.writeParcelable(deliveryDetails, flags);
        dest.writeInt(itemsCount);
        dest.writeDouble(total);
        dest.writeDouble(subTotal);
        dest.writeDouble(totalTax);
        dest.writeDouble(totalSavings);
        dest.writeDouble(serviceFee);
        dest.writeString(storeNumber);
        dest.writeString(divisionNumber);
        dest.writeTypedList(items);
        dest.writeByte((byte) (enableAddAllToCart ? 1 : 0));

        // Throws if products is null; the map is written as a count followed by key and product
        // pairs.
        dest.writeInt(products.size());
        Set<Map.Entry<String, Product>> entrySet = products.entrySet();
        for (Map.Entry<String, Product> entry : entrySet) {
            dest.writeString(entry.getKey());
            dest.writeParcelable(entry.getValue(), flags);
        }
    }


    /**
     * Reads fields in exactly the order writeToParcel writes them; both must change together.
     */
    protected Receipt(final Parcel in) {
        transactionDate = in.readString();
        int tmpPurchaseType = in.readInt();
        purchaseType =
                tmpPurchaseType == -1 ? null : ReceiptsPurchaseType.values()[tmpPurchaseType];
        storeDetails = in.readParcelable(StoreAddress.class.getClassLoader());
        deliveryDetails = in.readParcelable(StoreAddress.class.getClassLoader());
        itemsCount = in.readInt();
        total = in.readDouble();
        subTotal = in.readDouble();
        totalTax = in.readDouble();
        totalSavings = in.readDouble();
        serviceFee = in.readDouble();
        storeNumber = in.readString();
        divisionNumber = in.readString();
        items = in.createTypedArrayList(ReceiptItem.CREATOR);
        enableAddAllToCart = in.readByte() != 0;
        int pSize = in.readInt();
        // The capacity is set to the stored count; a count of zero gives an empty map.
        products = new HashMap<>(pSize);
        for (int i = 0; i < pSize; i++) {
            String upc = in.readString();
            Product product = in.readParcelable(Product.class.getClassLoader());
            products.put(upc, product);
        }
    }

    public static final Creator<Receipt> CREATOR = new Creator<Receipt>() {
        @Override
        public Receipt createFromParcel(final Parcel in) {
            return new Receipt(in);
        }

        @Override
        public Receipt[] newArray(final int size) {
            return new Receipt[size];
        }
    };

    /**
     * Get the linked {@link Product} for this UPC.
     *
     * @param upc UPC code
     * @return Product model
     */
    public Product getProductForUpc(String upc) {
        // Returns null for an unknown UPC and throws when products is null.
        return products.get(upc);
    }

}
