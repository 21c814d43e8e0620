package com.taltelin.mobile.productcatalog.domain;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.taltelin.mobile.analytics.events.purchasehistory.ReceiptInfo;
import com.taltelin.mobile.cart.BasketType;
import com.taltelin.mobile.commons.viewmodel.MonetizationDetails;
import com.taltelin.mobile.digitalcoupons.domain.Coupon;
import com.taltelin.mobile.home.search.FilterDataResult;
import com.taltelin.mobile.home.search.SearchType;

/**
 * Parcelable data structure to hold information for some product analytics information.
 *
 */
public class ProductAnalytic implements Parcelable {

    /**
     * Default position the Builder uses when no item position is set, so an analytic built without
     * withItemPosition reports -1 from getAdapterPosition.
     */
    private static final int NOT_USED_FOR_ANALYTICS = -1;

    private final SearchType mSearchType;

    /**
     * Rebuilds instances from a parcel through the protected Parcel constructor, which must read
     * fields in exactly the order writeToParcel writes them.
     */
    public static final Creator<ProductAnalytic> CREATOR = new Creator<ProductAnalytic>() {
        //CHECKSTYLE:OFF
        @Override
        public ProductAnalytic createFromParcel(final Parcel source) {
            //CHECKSTYLE:ON
            return new ProductAnalytic(source);
        }

        //CHECKSTYLE:OFF
        @Override
        public ProductAnalytic[] newArray(final int size) {
            //CHECKSTYLE:ON
            return new ProductAnalytic[size];
        }
    };

    private final int mItemPositionInList;

    private final String mSearchTerm;

    private final String mFeatureName;

    private final String mBasketId;

    private final String mItemSource;

    private final String mOrderId;

    private final String itemUpcBeingReplaced;

    private final BasketType basketType;

    private final String mWeeklyAdView;

    private final boolean fromHomePage;

    private final MonetizationDetails monetizationDetails;

    private final ReceiptInfo receiptInfo;

    private final boolean isAutoLaunchedFromScan;

    private final String pageName;

    private final String selectedCategory;

    private final boolean isInStore;

    private final String itemFalloutStatus;

    private final String itemFalloutRefrenceUPC;

    private final Coupon coupon;

    private final boolean fromCouponSection;

    private final String productSearchId;

    // Search criteria from filters applied.
    private final FilterDataResult filterDataResult;

    /**
     * Only reachable through the Builder or the Parcel constructor; every field is final, so an
     * instance cannot change after it is built.
     */
    private ProductAnalytic(final int itemPositionInList,
                            final String searchTerm,
                            final String featureName,
                            final String basketId,
                            final String itemSource,
                            final SearchType searchType,
                            final String orderId,
                            final String itemUpcBeingReplaced,
                            final BasketType basketType,
                            final String weeklyAdView,
                            final boolean fromHomePage,
                            final MonetizationDetails monetizationDetails,
                            final ReceiptInfo receiptInfo,
                            final boolean isAutoLaunchedFromScan,
                            final String pageName,
                            final String selectedCategory,
                            final boolean isInStore,
                            @Nullable final String itemFalloutStatus,
                            @Nullable final String itemFalloutRefrenceUPC,
                            @Nullable final Coupon coupon,
                            final boolean fromCouponSection,
                            String productSearchId,
                            FilterDataResult filterDataResult) {

        mItemPositionInList = itemPositionInList;
        mSearchTerm = searchTerm;
        mFeatureName = featureName;
        mBasketId = basketId;
        mItemSource = itemSource;
        mSearchType = searchType;
        mOrderId = orderId;
        this.itemUpcBeingReplaced = itemUpcBeingReplaced;
        this.basketType = basketType;
        mWeeklyAdView = weeklyAdView;
        this.fromHomePage = fromHomePage;
        this.monetizationDetails = monetizationDetails;
        this.receiptInfo = receiptInfo;
        this.isAutoLaunchedFromScan = isAutoLaunchedFromScan;
        this.pageName = pageName;
        this.selectedCategory = selectedCategory;
        this.isInStore = isInStore;
        this.itemFalloutStatus = itemFalloutStatus;
        this.itemFalloutRefrenceUPC = itemFalloutRefrenceUPC;
        this.coupon = coupon;
        this.fromCouponSection = fromCouponSection;
        this.productSearchId = productSearchId;
        this.filterDataResult = filterDataResult;
    }

    /**
     * Each read must match the type and position of the write in writeToParcel. Adding, removing
     * or reordering a field in only one of the two shifts every later value and corrupts or breaks
     * unparcelling.
     */
    protected ProductAnalytic(final Parcel in) {
        // Booleans come back as bytes, where any non-zero byte is true, matching the 0x01/0x00
        // bytes that writeToParcel writes.
        this(in.readInt(),
                in.readString(),
                in.readString(),
                in.readString(),
                in.readString(),
                in.readParcelable(SearchType.class.getClassLoader()),
                in.readString(),
                in.readString(),
                (BasketType) in.readSerializable(),
                in.readString(),
                in.readByte() != 0x00,
                in.readParcelable(MonetizationDetails.class.getClassLoader()),
                in.readParcelable(ReceiptInfo.class.getClassLoader()),
                in.readByte() != 0x00,
                in.readString(),
                in.readString(),
                in.readByte() != 0x00,
                in.readString(),
                in.readString(),
                in.readParcelable(Coupon.class.getClassLoader()),
                in.readByte() != 0x00,
                in.readString(),
                in.readParcelable(FilterDataResult.class.getClassLoader())
        );
    }

    @Override
    //CHECKSTYLE:OFF
    public int describeContents() {
    //CHECKSTYLE:ON
        return 0;
    }

    /**
     * The write order here is the parcel format. A new field must be appended in the same position
     * both here and in the Parcel constructor.
     */
    @Override
    //CHECKSTYLE:OFF
    public void writeToParcel(final Parcel dest, final int flags) {
    //CHECKSTYLE:ON
        dest.writeInt(mItemPositionInList);
        dest.writeString(mSearchTerm);
        dest.writeString(mFeatureName);
        dest.writeString(mBasketId);
        dest.writeString(mItemSource);
        // Nested parcelables are written with their class name, so the reader has to pass a class
        // loader that can find that class.
        dest.writeParcelable(mSearchType, flags);
        dest.writeString(mOrderId);
        dest.writeString(itemUpcBeingReplaced);
        // BasketType is written through Java serialization, so on the read side it has to be cast
        // back from readSerializable.
        dest.writeSerializable(basketType);
        dest.writeString(mWeeklyAdView);
        // Parcel has no boolean write in use here, so each flag is stored as one byte: 1 for true
        // and 0 for false.
        dest.writeByte((byte) (fromHomePage ? 0x01 : 0x00));
        dest.writeParcelable(monetizationDetails, flags);
        dest.writeParcelable(receiptInfo, flags);
        dest.writeByte((byte) (isAutoLaunchedFromScan ? 0x01 : 0x00));
        dest.writeString(pageName);
        dest.writeString(selectedCategory);
        dest.writeByte((byte) (isInStore ? 0x01 : 0x00));
        dest.writeString(itemFalloutStatus);
        dest.writeString(itemFalloutRefrenceUPC);
        dest.writeParcelable(coupon, flags);
        dest.writeByte((byte) (fromCouponSection ? 0x01 : 0x00));
        dest.writeString(productSearchId);
        dest.writeParcelable(filterDataResult, flags);
    }

    /**
     * @return the position of the item from which this info is constructed. Returns a hard-coded
     * -1 if this was not used to provide analytics details about the results.
     */
    public int getAdapterPosition() {
        // This is the value set through withItemPosition, or -1 when it was never set.
        return mItemPositionInList;
    }

    /**
     * @return the term that was used to search for the item from which this info is constructed.
     */
    public String getSearchTerm() {
        return mSearchTerm;
    }

    /**
     * @return the type of search that was performed.
     */
    public SearchType getSearchType() {
        return mSearchType;
    }

    /**
     * @return the feature that was used to launch this to create this item's information
     */
    public String getFeatureName() {
        return mFeatureName;
    }

    /**
     * @return the name of the page associated with this item's information
     */
    public String getPageName() {
        return pageName;
    }

    /**
     * @return the selected category associated with this item's information
     */
    public String getSelectedCategory() {
        return selectedCategory;
    }

    /**
     * @return the associated basket's ID for the item from which this info is constructed.
     */
    public String getBasketId() {
        return mBasketId;
    }

    /**
     * @return the source of the item from which this info is constructed.
     */
    public String getItemSource() {
        return mItemSource;
    }

    /**
     * @return the associated order id for the item from which this info is constructed.
     */
    public String getOrderId() {
        return mOrderId;
    }

    /**
     * @return the item upc being replaced.
     */
    public String getItemUpcBeingReplaced() {
        return itemUpcBeingReplaced;
    }

    /**
     * @return the basket type associated for the item from which this info is constructed.
     */
    public BasketType getBasketType() {
        return basketType;
    }

    /**
     * @return the weekly ad view associated for the item from which this info is constructed.
     */
    public String getWeeklyAdView() {
        return mWeeklyAdView;
    }

    /**
     * @return whether this product was searched for and interacted with from the home screen
     */
    public boolean isFromHomePage() {
        return fromHomePage;
    }

    /**
     * @return all the details about the monetization associated with the add-to-cart interaction
     * with this product
     */
    public MonetizationDetails getMonetizationDetails() {
        return monetizationDetails;
    }

    /**
     * @return all values about the receipt info associated with this item.
     */
    public ReceiptInfo getReceiptInfo() {
        return receiptInfo;
    }

    /**
     * @return true if this was auto launched from a scan
     */
    public boolean isAutoLaunchedFromScan() {
        return isAutoLaunchedFromScan;
    }

    /**
     * @return true if this item was associated with the in-store mode of the
     * results screen
     */
    public boolean isInStoreMode() {
        return isInStore;
    }

    /**
     * @return returns item fallout status
     */
    public String getItemFalloutStatus() {
        return itemFalloutStatus;
    }

    /**
     * @return returns item fallout reference upc.
     */
    public String getItemFalloutRefrenceUPC() {
        return itemFalloutRefrenceUPC;
    }

    /**
     * @return the coupon being added
     */
    public Coupon getCoupon() {
        return coupon;
    }

    /**
     * @return whether this Coupon is added from the Coupons section of the Savings screen.
     */
    public boolean isFromCouponSection() {
        return fromCouponSection;
    }

    /**
     * @return the id of the search from which this product was found
     */
    public String getProductSearchId() {
        return productSearchId;
    }

    /**
     * @return the filter data result from which this product was found
     */
    public FilterDataResult getFilterDataResult() {
        return filterDataResult;
    }

    /**
     * Gives defaults for every field. Position is -1, searchTerm, featureName, basketId and
     * itemSource are empty strings, booleans are false, and every other field is null unless it is
     * set.
     */
    public static class Builder {

        /**
         * Read back as-is by getAdapterPosition, so callers can test for -1 to tell that no
         * position was given.
         */
        private int mItemPositionInList = NOT_USED_FOR_ANALYTICS;

        /**
         * This empty string and the three below it are used unless overridden, so those getters
         * return "" instead of null when the value is left unset. Passing null to a setter
         * replaces that default.
         */
        private String mSearchTerm = "";

        private String pageName;

        private String selectedCategory;

        private String mFeatureName = "";

        private String mBasketId = "";

        private String mItemSource = "";

        private SearchType mSearchType;

        private String mOrderId;

        private String itemUpcBeingReplaced;

        private BasketType basketType;

        private String mWeeklyAdView;

        private boolean fromHomePage;

        private MonetizationDetails monetizationDetails;

        private ReceiptInfo receiptInfo;

        private boolean isAutoLaunchedFromScan;

        private boolean isInStore;

        private String itemFalloutStatus;

        private String itemFalloutRefrenceUPC;

        private Coupon coupon;

        private boolean fromCouponSection;

        private String productSearchId;

        private FilterDataResult filterDataResult;

        public Builder withIsAutoLaunchedFromScan(boolean isAutoLaunchedFromScan) {
            this.isAutoLaunchedFromScan = isAutoLaunchedFromScan;
            return this;
        }

        public Builder withItemPosition(final int itemPosition) {
            mItemPositionInList = itemPosition;
            return this;
        }

        /**
         * Sets the UPC of the item being replaced, which is read back through
         * getItemUpcBeingReplaced, not a separate reference field.
         */
        public Builder withReferenceUpc(final String upc) {
            itemUpcBeingReplaced = upc;
            return this;
        }

        public Builder withSearchTerm(final String searchTerm) {
            mSearchTerm = searchTerm;
            return this;
        }

        public Builder withFeatureName(final String featureName) {
            mFeatureName = featureName;
            return this;
        }

        public Builder withBasketId(final String basketId) {
            mBasketId = basketId;
            return this;
        }

        public Builder withSearchType(final SearchType searchType) {
            mSearchType = searchType;
            return this;
        }

        public Builder withOrderId(final String orderId) {
            mOrderId = orderId;
            return this;
        }

        public Builder withBasketType(BasketType basketType) {
            this.basketType = basketType;
            return this;
        }

        public Builder withItemSource(final String source) {
            mItemSource = source;
            return this;
        }

        public Builder withWeeklyAdView(String weeklyAdView) {
            mWeeklyAdView = weeklyAdView;
            return this;
        }

        public Builder withFromHomePage(boolean fromHomePage) {
            this.fromHomePage = fromHomePage;
            return this;
        }

        public Builder withMonetizationDetails(MonetizationDetails monetizationDetails) {
            this.monetizationDetails = monetizationDetails;
            return this;
        }

        public Builder withReceiptInfo(ReceiptInfo receiptInfo) {
            this.receiptInfo = receiptInfo;
            return this;
        }

        public Builder withPageName(String pageName) {
            this.pageName = pageName;
            return this;
        }

        public Builder withSelectedCategory(String category) {
            selectedCategory = category;
            return this;
        }

        public Builder withIsInStoreMode(boolean isInStore) {
            this.isInStore = isInStore;
            return this;
        }

        public Builder withItemFalloutStatus(String itemFalloutStatus) {
            this.itemFalloutStatus = itemFalloutStatus;
            return this;
        }

        public Builder withItemFalloutRefrenceUPC(String itemFalloutRefrenceUPC) {
            this.itemFalloutRefrenceUPC = itemFalloutRefrenceUPC;
            return this;
        }

        public Builder withCoupon(Coupon coupon) {
            this.coupon = coupon;
            return this;
        }

        public Builder withFromCouponSection(boolean fromCouponSection) {
            this.fromCouponSection = fromCouponSection;
            return this;
        }

        public Builder withProductSearchId(String productSearchId) {
            this.productSearchId = productSearchId;
            return this;
        }

        public Builder withFilterDataResult(FilterDataResult filterDataResult) {
            this.filterDataResult = filterDataResult;
            return this;
        }

        /**
         * A Builder can be reused. Each call makes a new instance from the Builder's current
         * values.
         */
        public ProductAnalytic build() {

            return new ProductAnalytic(
                    mItemPositionInList,
                    mSearchTerm,
                    mFeatureName,
                    mBasketId,
                    mItemSource,
                    mSearchType,
                    mOrderId,
                    itemUpcBeingReplaced,
                    basketType,
                    mWeeklyAdView,
                    fromHomePage,
                    monetizationDetails,
                    receiptInfo,
                    isAutoLaunchedFromScan,
                    pageName,
                    selectedCategory,
                    isInStore,
                    itemFalloutStatus,
                    itemFalloutRefrenceUPC,
                    coupon,
                    fromCouponSection,
                    productSearchId,
                    filterDataResult
            );
        }

    }
}
