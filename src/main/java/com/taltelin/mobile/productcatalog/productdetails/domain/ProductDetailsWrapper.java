package com.taltelin.mobile.productcatalog.productdetails.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.taltelin.mobile.commons.viewmodel.EnrichedProduct;

import org.apache.commons.lang3.StringUtils;

/**
 * Wrapper object containing all the data to be displayed in the Product Details screen.
 */
public class ProductDetailsWrapper implements Parcelable {

    public static final Parcelable.Creator<ProductDetailsWrapper> CREATOR =
            new Parcelable.Creator<ProductDetailsWrapper>() {
                public ProductDetailsWrapper createFromParcel(Parcel source) {
                    return new ProductDetailsWrapper(source);
                }

                public ProductDetailsWrapper[] newArray(int size) {
                    return new ProductDetailsWrapper[size];
                }
            };

    private EnrichedProduct mProduct;
    private int mCartQty;
    private int mListQty;
    private int mRegularsQty;
    private boolean mCanAddToCart;
    private String mSpecialInstructions;
    private String mItemSource;

    /**
     * Initialize with product defaults
     */
    public ProductDetailsWrapper() {
        // Initialize with defaults
        mProduct = new EnrichedProduct();
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them; changing one order without
     * the other corrupts every field after it.
     */
    protected ProductDetailsWrapper(Parcel source) {
        mProduct = source.readParcelable(EnrichedProduct.class.getClassLoader());
        mCartQty = source.readInt();
        mListQty = source.readInt();
        mRegularsQty = source.readInt();
        // The boolean travels as a byte: 1 for true, 0 for false.
        mCanAddToCart = (source.readByte() != 0);
        mSpecialInstructions = source.readString();
        mItemSource = source.readString();
    }

    /**
     * A product counts as valid only when it has at least one category; a null or empty category
     * list fails.
     */
    public boolean hasValidProduct(){
        return mProduct != null
                && mProduct.getCategoryList() != null
                && !mProduct.getCategoryList().isEmpty();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mProduct, flags);
        dest.writeInt(mCartQty);
        dest.writeInt(mListQty);
        dest.writeInt(mRegularsQty);
        dest.writeByte((byte) (mCanAddToCart ? 1 : 0));
        dest.writeString(mSpecialInstructions);
        dest.writeString(mItemSource);
    }

    /**
     * Returns the stored instance itself, so callers can change it in place.
     */
    public EnrichedProduct getProduct() {
        return mProduct;
    }

    public void setProduct(EnrichedProduct newProduct) {
        // Stores a copy so later changes to the caller's product do not reach this wrapper; null
        // clears the product.
        mProduct = newProduct != null ? new EnrichedProduct(newProduct) : null;
    }

    public int getCartQty() {
        return mCartQty;
    }

    public void setCartQty(int cartQty) {
        mCartQty = cartQty;
    }

    public void setRegularsQty(int mRegularsQty) {
        this.mRegularsQty = mRegularsQty;
    }

    public int getRegularsQty() {
        return mRegularsQty;
    }

    public int getListQty() {
        return mListQty;
    }

    public void setListQty(int listQty) {
        mListQty = listQty;
    }

    public String getItemSource() {
        return mItemSource;
    }

    public void setItemSource(String itemSource) {
        mItemSource = itemSource;
    }

    public void setCanAddToCart(boolean canAddToCart) {
        mCanAddToCart = canAddToCart;
    }

    public String getSpecialInstructions() {
        return mSpecialInstructions;
    }

    public void setSpecialInstructions(String specialInstructions) {
        this.mSpecialInstructions = specialInstructions;
    }

    /**
     * Does this product have an upc?
     *
     * @return true if there is an upc, else false
     */
    public boolean availableToAddToCart() {
        // An empty or null UPC means the product cannot be added to the cart.
        return mProduct != null && !StringUtils.isEmpty(mProduct.getUpc());
    }
}
