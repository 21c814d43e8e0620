package com.taltelin.mobile.productcatalog.domain;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.taltelin.mobile.store.model.ShoppingContextType;
import com.taltelin.mobile.util.StringUtil;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Product view model as domain object.
 */
public class ProductViewModel implements Parcelable {
    private static final int DEFAULT_LIST_QUANTITY = 0;
    private static final int DEFAULT_COLLECTION_QUANTITY = 0;
    private static final int DEFAULT_CART_QUANTITY = 0;

    public static final Creator<ProductViewModel> CREATOR = new Creator<ProductViewModel>() {
        @Override
        public ProductViewModel createFromParcel(Parcel in) {
            return new ProductViewModel(in);
        }

        @Override
        public ProductViewModel[] newArray(int size) {
            return new ProductViewModel[size];
        }
    };

    private final String upc;
    private final String displayTitle;
    private String primaryThumbnailUrl;
    private final String regularDisplayPrice;
    private final String promoDisplayPrice;
    private final boolean isPromoPriceAvailable;
    private final String defaultCategoryName;
    private final String primaryAisleDescription;
    private final boolean requiresUnitSizing;
    private final BigDecimal regularUnitPriceValue;
    private final BigDecimal promoUnitPriceValue;
    private final boolean isBelowMinimumAdvertisedPrice;
    private final List<String> fulfillmentOptions;
    private final boolean isSoldInStore;
    private final boolean isPriceChanged;
    private final int listQuantity;
    private final int cartQuantity;
    private int collectionQuantity;
    private final String readOnlyQuantity;
    private final boolean isAddedFromCircular;
    private boolean isFuel;
    private boolean showSpecialMessage;
    private boolean isWeeklyCollectionView;
    private String sellableUpc;
    private String detailUpc;
    private boolean showAddToList;
    private boolean subsAllowed;
    private String specialInstructions;
    private ItemMessageCode messageCode;
    private int minOrderQuantity;
    private int maxOrderQuantity;

    /**
     * Copies the builder's references as they are, so the fulfillment list is shared with the
     * builder and with any list passed to withFulfillmentOptions.
     */
    private ProductViewModel(Builder builder) {
        upc = builder.upc;
        displayTitle = builder.displayTitle;
        primaryThumbnailUrl = builder.primaryThumbnailUrl;
        regularDisplayPrice = builder.regularDisplayPrice;
        promoDisplayPrice = builder.promoDisplayPrice;
        isPromoPriceAvailable = builder.isPromoPriceAvailable;
        defaultCategoryName = builder.defaultCategoryName;
        primaryAisleDescription = builder.primaryAisleDescription;
        requiresUnitSizing = builder.requiresUnitSizing;
        regularUnitPriceValue = builder.regularUnitPriceValue;
        promoUnitPriceValue = builder.promoUnitPriceValue;
        isBelowMinimumAdvertisedPrice = builder.isBelowMinimumAdvertisedPrice;
        fulfillmentOptions = builder.fulfillmentOptions;
        isSoldInStore = builder.isSoldInStore;
        isPriceChanged = builder.isPriceChanged;
        listQuantity = builder.listQuantity;
        cartQuantity = builder.cartQuantity;
        collectionQuantity = builder.collectionQuantity;
        readOnlyQuantity = builder.readOnlyQuantity;
        isAddedFromCircular = builder.addedFromCirculars;
        isFuel = builder.isFuel;
        showSpecialMessage = builder.showSpecialMessage;
        isWeeklyCollectionView = builder.isWeeklyCollectionView;
        sellableUpc = builder.sellableUpc;
        detailUpc = builder.detailUpc;
        messageCode = builder.messageCode;
        showAddToList = builder.showAddToList;
        subsAllowed = builder.subsAllowed;
        specialInstructions = builder.specialInstructions;
        minOrderQuantity = builder.minOrderQuantity;
        maxOrderQuantity = builder.maxOrderQuantity;
    }

    public String getUpc() {
        return upc;
    }

    public String getDisplayTitle() {
        return displayTitle;
    }

    public String getPrimaryThumbnailUrl() {
        return primaryThumbnailUrl;
    }

    public boolean isFuel() {
        return isFuel;
    }

    public boolean showSpecialMessage() {
        return showSpecialMessage;
    }

    public String getRegularDisplayPrice() {
        return regularDisplayPrice;
    }

    public String getPromoDisplayPrice() {
        return promoDisplayPrice;
    }

    public boolean isPromoPriceAvailable() {
        return isPromoPriceAvailable;
    }

    public String getPrimaryAisleDescription() {
        return primaryAisleDescription;
    }

    public boolean isRequiresUnitSizing() {
        return requiresUnitSizing;
    }

    public BigDecimal getRegularUnitPriceValue() {
        return regularUnitPriceValue;
    }

    public BigDecimal getPromoUnitPriceValue() {
        return promoUnitPriceValue;
    }

    public boolean isBelowMinimumAdvertisedPrice() {
        return isBelowMinimumAdvertisedPrice;
    }

    public List<String> getFulfillmentOptions() {
        return fulfillmentOptions;
    }

    public boolean isSoldInStore() {
        return isSoldInStore;
    }

    public boolean isPriceChanged() {
        return isPriceChanged;
    }

    /**
     * Returns the fallback when the category name is null or empty, for example when the product
     * had no categories.
     */
    public String getPrimaryCategoryName(String fallback) {
        if (!StringUtils.isEmpty(defaultCategoryName)) {
            return defaultCategoryName;
        }
        return fallback;
    }

    public int getListQuantity() {
        return listQuantity;
    }

    public int getCartQuantity() {
        return cartQuantity;
    }

    public int getCollectionQuantity() {
        return collectionQuantity;
    }

    public void setCollectionQuantity(int count) {
        collectionQuantity = count;
    }

    public boolean isAddedFromCircular() {
        return isAddedFromCircular;
    }

    public void setPrimaryThumbnailUrl(String primaryThumbnailUrl) {
        this.primaryThumbnailUrl = primaryThumbnailUrl;
    }

    /**
     * True only when the text is non-empty; an empty string counts as having no read-only
     * quantity.
     */
    public boolean hasReadOnlyQuantity() {
        return StringUtil.isNotEmpty(readOnlyQuantity);
    }

    public String getReadOnlyQuantity() {
        return readOnlyQuantity;
    }

    public boolean getIsWeeklyCollectionView() {
        return isWeeklyCollectionView;
    }

    public void setIsWeeklyCollectionView(boolean value) {
        isWeeklyCollectionView = value;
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

    public ItemMessageCode getMessageCode() {
        return messageCode;
    }

    public boolean getSubsAllowed() {
        return subsAllowed;
    }

    public String getSpecialInstructions() {
        return specialInstructions;
    }

    /**
     * A null or empty UPC both count as having none.
     */
    public boolean hasUpc() {
        return upc != null && !upc.isEmpty();
    }

    /**
     * Any positive list quantity counts as added; zero and negative values do not.
     */
    public boolean isAddedToList() {
        return listQuantity > 0;
    }

    public int getMinOrderQuantity() {
        return minOrderQuantity;
    }

    public int getMaxOrderQuantity() {
        return maxOrderQuantity;
    }

    /**
     * Exact, case-sensitive match against the stored option strings.
     */
    public boolean isFulfillmentAvailable(String fulfillment) {
        return fulfillmentOptions.contains(fulfillment);
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        // Field order here is the parcel format, and the Parcel constructor must mirror it step
        // for step.
        dest.writeString(upc);
        dest.writeString(displayTitle);
        dest.writeString(primaryThumbnailUrl);
        dest.writeString(regularDisplayPrice);
        dest.writeString(promoDisplayPrice);
        // Booleans travel as one byte, 1 for true and 0 for false; the reader treats any nonzero
        // byte as true.
        dest.writeByte((byte) (isPromoPriceAvailable ? 1 : 0));
        dest.writeString(defaultCategoryName);
        dest.writeString(primaryAisleDescription);
        dest.writeByte((byte) (requiresUnitSizing ? 1 : 0));
        // The unit prices go through Java serialization, so a null value survives the round trip
        // as null.
        dest.writeSerializable(regularUnitPriceValue);
        dest.writeSerializable(promoUnitPriceValue);
        dest.writeByte((byte) (isBelowMinimumAdvertisedPrice ? 1 : 0));
        // A null fulfillmentOptions list is written as a null marker, and createStringArrayList
        // then returns null, so isFulfillmentAvailable would throw after such a round trip.
        dest.writeStringList(fulfillmentOptions);
        dest.writeByte((byte) (isSoldInStore ? 1 : 0));
        dest.writeByte((byte) (isPriceChanged ? 1 : 0));
        dest.writeInt(listQuantity);
        dest.writeInt(cartQuantity);
        dest.writeInt(collectionQuantity);
        dest.writeString(readOnlyQuantity);
        dest.writeByte((byte) (isAddedFromCircular ? 1 : 0));
        dest.writeByte((byte) (isFuel ? 1 : 0));
        dest.writeByte((byte) (showSpecialMessage ? 1 : 0));
        dest.writeByte((byte) (isWeeklyCollectionView ? 1 : 0));
        dest.writeString(sellableUpc);
        dest.writeString(detailUpc);
        dest.writeByte((byte) (showAddToList ? 1 : 0));
        dest.writeByte((byte) (subsAllowed ? 1 : 0));
        dest.writeString(specialInstructions);
        dest.writeInt(minOrderQuantity);
        dest.writeInt(maxOrderQuantity);
        dest.writeValue(messageCode);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
     * a field in one method without the other shifts every later read and corrupts the object.
     */
    protected ProductViewModel(Parcel in) {
        upc = in.readString();
        displayTitle = in.readString();
        primaryThumbnailUrl = in.readString();
        regularDisplayPrice = in.readString();
        promoDisplayPrice = in.readString();
        isPromoPriceAvailable = in.readByte() != 0;
        defaultCategoryName = in.readString();
        primaryAisleDescription = in.readString();
        requiresUnitSizing = in.readByte() != 0;
        BigDecimal tempRegUnitPriceValue = (BigDecimal) in
                .readSerializable();
        regularUnitPriceValue = tempRegUnitPriceValue;
        BigDecimal tempPromoUnitPriceValue = (BigDecimal) in.readSerializable();
        promoUnitPriceValue = tempPromoUnitPriceValue;
        isBelowMinimumAdvertisedPrice = in.readByte() != 0;
        // Rebuilds the list as a new ArrayList, so the result is a mutable copy and not the list
        // the builder held.
        fulfillmentOptions = in.createStringArrayList();
        isSoldInStore = in.readByte() != 0;
        isPriceChanged = in.readByte() != 0;
        listQuantity = in.readInt();
        cartQuantity = in.readInt();
        collectionQuantity = in.readInt();
        readOnlyQuantity = in.readString();
        isAddedFromCircular = in.readByte() != 0;
        isFuel = in.readByte() != 0;
        showSpecialMessage = in.readByte() != 0;
        isWeeklyCollectionView = in.readByte() != 0;
        sellableUpc = in.readString();
        detailUpc = in.readString();
        showAddToList = in.readByte() != 0;
        subsAllowed = in.readByte() != 0;
        specialInstructions = in.readString();
        minOrderQuantity = in.readInt();
        maxOrderQuantity = in.readInt();
        messageCode = (ItemMessageCode) in.readValue(ItemMessageCode.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final class Builder {
        private String upc;
        private String displayTitle;
        private String primaryThumbnailUrl;
        private String regularDisplayPrice;
        private String promoDisplayPrice;
        private boolean isPromoPriceAvailable;
        private String defaultCategoryName;
        private String primaryAisleDescription;
        private boolean requiresUnitSizing;
        private BigDecimal regularUnitPriceValue;
        private BigDecimal promoUnitPriceValue;
        private boolean isBelowMinimumAdvertisedPrice;
        private boolean addedFromCirculars;
        private boolean isFuel;
        private boolean showAddToList;
        private boolean isWeeklyCollectionView;
        /**
         * Starts as an empty immutable list, so a builder that never sets fulfillment options
         * still builds a model whose contains check works; withFulfillmentOptions(null) removes
         * that guarantee.
         */
        private List<String> fulfillmentOptions = Collections.emptyList();
        private boolean isSoldInStore;
        private boolean isPriceChanged;
        private int listQuantity;
        private int cartQuantity;
        private int collectionQuantity;
        private String readOnlyQuantity;
        private String sellableUpc;
        private String detailUpc;
        private int minOrderQuantity;
        private int maxOrderQuantity;
        /**
         * Defaults to true, unlike every other flag here, so the special message shows unless a
         * caller turns it off.
         */
        private boolean showSpecialMessage = true;

        public ItemMessageCode messageCode;

        private boolean subsAllowed;
        private String specialInstructions;

        public Builder() {
        }

        /**
         * Builds a model with cart, list and collection quantities all at zero.
         */
        public Builder(Product product, ShoppingContextType shoppingContextType) {
            this(product, DEFAULT_CART_QUANTITY, DEFAULT_LIST_QUANTITY,
                    DEFAULT_COLLECTION_QUANTITY, shoppingContextType);
        }

        public Builder(Product product, ProductQuantity quantities,
                ShoppingContextType shoppingContextType) {
            // The regulars quantity from ProductQuantity becomes the collection quantity of the
            // model.
            this(product, quantities.getCartQuantity(), quantities.getListQuantity(),
                    quantities.getRegularsQuantity(), shoppingContextType);
        }

        /**
         * Applies the substitution settings after the delegated constructor has filled in
         * everything else, so they are not overwritten.
         */
        public Builder(Product product, ProductQuantity quantities, boolean subsAllowed,
                @Nullable String specialInstructions, ShoppingContextType shoppingContextType) {
            this(product, quantities, shoppingContextType);
            this.subsAllowed = subsAllowed;
            this.specialInstructions = specialInstructions;
        }

        /**
         * Reads prices, promo state and order limits for the given shopping context, so the same
         * product can give different values in different contexts.
         */
        public Builder(Product product, int cartQuantity, int listQuantity,
                int collectionQuantity, ShoppingContextType shoppingContextType) {
            this.upc = product.getUpc();
            this.displayTitle = product.getDisplayTitle();
            this.primaryThumbnailUrl = product.getPrimaryThumbnailUrl();
            this.regularDisplayPrice = product.getRegularDisplayPrice(shoppingContextType);
            this.promoDisplayPrice = product.getPromoDisplayPrice(shoppingContextType);
            this.isPromoPriceAvailable = product.isPromoPriceAvailable(shoppingContextType);
            List<Product.Category> categories = product.getCategoryList();
            // Uses the name of the first category only; a null or empty category list gives an
            // empty string, which getPrimaryCategoryName treats as missing.
            this.defaultCategoryName =
                    !(categories == null || categories.isEmpty()) ? categories.get(0)
                            .getCategoryName() : "";
            this.primaryAisleDescription = product.getPrimaryAisleDescription();
            this.requiresUnitSizing = product.requiresUnitSizing();
            this.regularUnitPriceValue = product.getRegularUnitPriceValue(shoppingContextType);
            this.promoUnitPriceValue = product.getPromoUnitPriceValue(shoppingContextType);
            this.isBelowMinimumAdvertisedPrice = product.isBelowMinimumAdvertisedPrice();
            // Replaces a null list from the product with an empty one, so isFulfillmentAvailable
            // can call contains without a null check.
            this.fulfillmentOptions =
                    product.getFulfillmentOptions() != null ? product.getFulfillmentOptions()
                            : Collections.<String>emptyList();
            this.isSoldInStore = product.isSoldInStore();
            this.isPriceChanged = product.isPriceChanged();
            this.cartQuantity = cartQuantity;
            this.listQuantity = listQuantity;
            this.collectionQuantity = collectionQuantity;
            this.minOrderQuantity = product.getMinOrderQuantity(shoppingContextType);
            this.maxOrderQuantity = product.getMaxOrderQuantity(shoppingContextType);
        }

        public Builder withUpc(String value) {
            upc = value;
            return this;
        }

        public Builder withReadOnlyQty(String value) {
            readOnlyQuantity = value;
            return this;
        }

        public Builder withDisplayTitle(String value) {
            displayTitle = value;
            return this;
        }

        public Builder withPrimaryThumbnailUrl(String value) {
            primaryThumbnailUrl = value;
            return this;
        }

        public Builder withRegularDisplayPrice(String value) {
            // A null or blank price becomes the fixed text "Price may vary"; the Product-based
            // constructor sets the price directly and skips this substitution.
            regularDisplayPrice = StringUtil.isNullOrBlank(value) ? "Price may vary" : value;
            return this;
        }

        public Builder withPromoDisplayPrice(String value) {
            promoDisplayPrice = value;
            return this;
        }

        public Builder withIsPromoPriceAvailable(boolean value) {
            isPromoPriceAvailable = value;
            return this;
        }

        public Builder withDefaultCategoryName(String value) {
            defaultCategoryName = value;
            return this;
        }

        public Builder withPrimaryAisleDescription(String value) {
            primaryAisleDescription = value;
            return this;
        }

        public Builder withRequiresUnitSizing(boolean value) {
            requiresUnitSizing = value;
            return this;
        }

        public Builder withRegularUnitPriceValue(BigDecimal value) {
            regularUnitPriceValue = value;
            return this;
        }

        public Builder withPromoUnitPriceValue(BigDecimal value) {
            promoUnitPriceValue = value;
            return this;
        }

        public Builder withIsBelowMinimumAdvertisedPrice(boolean value) {
            isBelowMinimumAdvertisedPrice = value;
            return this;
        }

        public Builder withFulfillmentOptions(List<String> value) {
            fulfillmentOptions = value;
            return this;
        }

        public Builder withIsSoldInStore(boolean value) {
            isSoldInStore = value;
            return this;
        }

        public Builder withListQuantity(int listQuantity) {
            this.listQuantity = listQuantity;
            return this;
        }

        public Builder withCartQuantity(int cartQuantity) {
            this.cartQuantity = cartQuantity;
            return this;
        }

        public Builder withIsAddedFromCirculars(boolean value) {
            addedFromCirculars = value;
            return this;
        }

        public Builder withIsFuelItem(boolean value) {
            isFuel = value;
            return this;
        }

        public Builder withShowSpecialMessage(boolean value) {
            showSpecialMessage = value;
            return this;
        }

        public Builder withWeeklyCollectionView(boolean value) {
            isWeeklyCollectionView = value;
            return this;
        }

        public Builder withSellableUpc(String value) {
            sellableUpc = value;
            return this;
        }

        public Builder withDetailUpc(String value) {
            detailUpc = value;
            return this;
        }

        public Builder withShowAddToList(boolean value) {
            showAddToList = value;
            return this;
        }

        public Builder withMessageCode(ItemMessageCode messageCode) {
            this.messageCode = messageCode;
            return this;
        }

        public Builder subsAllowed(boolean subsAllowed) {
            this.subsAllowed = subsAllowed;
            return this;
        }

        public Builder specialInstructions(@Nullable String specialInstructions) {
            this.specialInstructions = specialInstructions;
            return this;
        }

        public ProductViewModel build() {
            return new ProductViewModel(this);
        }
    }
}
