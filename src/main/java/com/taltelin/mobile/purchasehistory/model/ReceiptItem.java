package com.taltelin.mobile.purchasehistory.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.taltelin.mobile.cart.domain.CartProduct;
import com.taltelin.mobile.productcatalog.domain.ItemMessageCode;
import com.taltelin.mobile.productcatalog.domain.Product;
import com.taltelin.mobile.productcatalog.domain.ProductQuantity;
import com.taltelin.mobile.productcatalog.domain.ProductViewModel;
import com.taltelin.mobile.store.model.ShoppingContextType;
import com.taltelin.mobile.util.StringUtil;

import java.text.DecimalFormat;

import org.jetbrains.annotations.NotNull;

/**
 * POJO for items to deserialize response from server.
 */

public class ReceiptItem extends CartProduct implements Parcelable {

    public static final String CURRENCY_SYMBOL = "$";

    @Expose
    public double pricePaid;

    @SerializedName("quantity")
    @Expose
    public double orderedQuantity;

    @Expose
    private ItemMessageCode messageCode;

    @Expose
    private boolean sellable;

    @Expose
    private String unitOfMeasure;

    @Expose
    private String imageLocation;

    @Expose
    private ReceiptItemType itemType;

    @Expose
    private String sellableUpc;

    @Expose
    private String detailUpc;

    @Expose
    private boolean showAddToList;

    @Expose
    private int addAllToCartQuantity;

    /**
     * Stands for a null itemType in the parcel; it matches the -1 that writeToParcel writes.
     */
    private static final int INVALID_ITEM_TYPE = -1;

    public static final Parcelable.Creator<ReceiptItem> CREATOR =
            new Parcelable.Creator<ReceiptItem>() {

                @Override
                public ReceiptItem createFromParcel(Parcel source) {
                    return new ReceiptItem(source);
                }

                @Override
                public ReceiptItem[] newArray(int size) {
                    return new ReceiptItem[size];
                }
            };

    @VisibleForTesting
    public ReceiptItem(Product product, double quantity, String unitOfMeasure) {
        super(product);
        orderedQuantity = quantity;
        this.unitOfMeasure = unitOfMeasure;
    }

    /**
     * Copies every receipt field from item, but the product data comes from productQuantity.
     */
    public ReceiptItem(ProductQuantity productQuantity, ReceiptItem item) {
        super(productQuantity);
        sellable = item.sellable;
        pricePaid = item.pricePaid;
        orderedQuantity = item.orderedQuantity;
        unitOfMeasure = item.unitOfMeasure;
        imageLocation = item.imageLocation;
        itemType = item.itemType;
        sellableUpc = item.sellableUpc;
        detailUpc = item.detailUpc;
        showAddToList = item.showAddToList;
        addAllToCartQuantity = item.addAllToCartQuantity;
        messageCode = item.messageCode;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, after the CartProduct part.
     */
    protected ReceiptItem(final Parcel in) {
        super(in);
        orderedQuantity = in.readDouble();
        pricePaid = in.readDouble();
        sellable = in.readByte() != 0;
        unitOfMeasure = in.readString();
        imageLocation = in.readString();
        int receiptItemTypeIndex = in.readInt();
        // The ordinal is stored, so reordering ReceiptItemType changes how stored parcels are
        // read.
        itemType = receiptItemTypeIndex == INVALID_ITEM_TYPE ? null : ReceiptItemType.values()[receiptItemTypeIndex];
        sellableUpc = in.readString();
        detailUpc = in.readString();
        showAddToList = in.readByte() != 0;
        addAllToCartQuantity = in.readInt();
        // A null messageCode is written as REGULAR_ITEM, so valueOf always gets a name here and
        // null never survives a round trip.
        messageCode = ItemMessageCode.valueOf(in.readString());
    }



    @Override
    public void writeToParcel(Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);

        dest.writeDouble(orderedQuantity);
        dest.writeDouble(pricePaid);
        dest.writeByte((byte) (sellable ? 1 : 0));
        dest.writeString(unitOfMeasure);
        dest.writeString(imageLocation);
        // The value -1 here must stay equal to INVALID_ITEM_TYPE.
        dest.writeInt(itemType == null ? -1 : itemType.ordinal());
        dest.writeString(sellableUpc);
        dest.writeString(detailUpc);
        dest.writeByte((byte) (showAddToList ? 1 : 0));
        dest.writeInt(addAllToCartQuantity);
        dest.writeString(messageCode == null ? ItemMessageCode.REGULAR_ITEM.name() : messageCode.name());
    }

    /**
     * The primary thumbnail URL or null if none
     *
     * @return The primary thumbnail URL or null if none
     */
    @Override
    public String getPrimaryThumbnailUrl() {
        return imageLocation;
    }

    public String getUnitOfMeasure() {
        // Never returns null; a missing unit is replaced by StringUtil's default.
        return StringUtil.neverNull(unitOfMeasure);
    }

    /**
     * Returns the current item as {@link ProductViewModel}
     *
     * @param shoppingContextType current shopping context
     * @return items as {@link ProductViewModel}
     */
    @Override
    public ProductViewModel getProductViewModel(@NotNull ShoppingContextType shoppingContextType) {
        return new ProductViewModel.Builder(this, this, shoppingContextType)
                .withReadOnlyQty(getQtyWithUnitOfMeasure())
                .withIsPromoPriceAvailable(false)
                .withCartQuantity(getCartQuantity())
                .withListQuantity(getListQuantity())
                .withRequiresUnitSizing(false)
                .withIsFuelItem(itemType == ReceiptItemType.FUEL)
                .withShowSpecialMessage(isSellable())
                .withSellableUpc(sellableUpc)
                .withDetailUpc(detailUpc)
                .withShowAddToList(showAddToList)
                .withMessageCode(messageCode)
                .build();
    }

    public double getOrderedQuantity() {
        return orderedQuantity;
    }


    @Override
    public String getRegularDisplayPrice(ShoppingContextType shoppingContextType) {
        return getRegularPriceString(shoppingContextType);
    }


    @NonNull
    private String getQtyWithUnitOfMeasure() {
        // Drops a trailing zero and keeps at most one decimal; for example, 2.0 gives "2" and 1.25
        // gives "1.2".
        DecimalFormat decimalFormatter = new DecimalFormat("0.#");
        return String.format("%s %s", decimalFormatter.format(orderedQuantity),
                getUnitOfMeasure());

    }

    /**
     * Any non-null unit of measure marks the item as weighted, even an empty one.
     */
    public boolean isWeightedItem() {
        return unitOfMeasure != null;
    }

    @Override
    public String getRegularPriceString(ShoppingContextType shoppingContextType) {
        // The minus sign goes in front of the symbol; for example, -3.5 becomes "-$3.50" rather
        // than "$-3.50".
        double price =  Math.abs(pricePaid);
        StringBuilder priceStringBuilder = new StringBuilder(String.format("%s%.2f", CURRENCY_SYMBOL, price));
        if (pricePaid < 0) {
            priceStringBuilder.insert(0, "-");
        }
        return priceStringBuilder.toString();
    }

    public boolean isSellable() {
        return sellable;
    }

    public void setSellable(boolean isSellable) {
        this.sellable = isSellable;
    }

    public ReceiptItemType getItemType() {
        return itemType;
    }

    public String getSellableUpc() {
        return sellableUpc;
    }

    public String getDetailUpc() {
        return detailUpc;
    }

    public boolean isShowAddToList() {
        return showAddToList;
    }

    public int getAddAllToCartQuantity() {
        return addAllToCartQuantity;
    }
}
