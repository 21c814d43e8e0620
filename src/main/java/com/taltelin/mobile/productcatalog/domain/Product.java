package com.taltelin.mobile.productcatalog.domain;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.taltelin.mobile.store.model.ShoppingContextType;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

/**
 * Object model pertaining to Product API
 */
public class Product implements Parcelable, ProductViewModelProvider {

    public static final String PRICE_DEFAULT = "Price may vary";

    public static final String AISLE_DEFAULT = "Aisle may vary";

    /**
     * Column name shared with storage code; renaming it breaks the join.
     */
    public static final String FULFILLMENT_JOIN_COLUMN = "fulfillmentJoin";
    @Expose
    private PricingMethod soldBy = PricingMethod.UNKNOWN;
    @Expose
    private String upc;

    @SerializedName("description")
    @Expose
    private String title;

    @Expose
    @SerializedName("categories")
    private List<Category> categoryList;

    @Expose
    @SerializedName("images")
    private List<ProductImage> imageList;

    @Expose
    @SerializedName("customerFacingSize")
    private String displaySize;

    @Expose
    @SerializedName("itemSizeUom")
    private String unitSize;

    @Expose
    @SerializedName("locations")
    private List<ProductLocation> locationList;

    @Expose
    @SerializedName("webSellable")
    private boolean sellOnClickList;

    @Expose
    private String countryOfOrigin;

    private boolean isPriceChanged;

    /**
     * flag to indicate whether this product is available online or not
     */
    @Expose
    private boolean availableOnClickList;

    /**
     * Flag to indicate whether this product is below the minimum advertised price
     */
    @Expose
    private boolean belowMinimumAdvertisedPrice;

    /**
     * Flag to indicate if the product is age restricted or not.
     */
    @Expose
    private boolean ageRestricted;

    /**
     * Flag to indicate whether this product contains alcohol or not
     */
    @Expose
    private boolean alcoholFlag;

    /**
     * list of fulfillment options product is available in
     */
    @Expose private List<String> fulfillmentOptions;

    /**
     * Flag whether product is sold in store or not
     */
    @Expose private boolean soldInStore;

    @Expose private List<FulfillmentDetail> fulfillmentDetails;

    /**
     * indicates if this product uses a size that varies based on individual unit
     */
    @Expose private boolean requiresUnitSizing;

    /**
     * the tax group code.
     */
    @Expose private String taxGroupCode;

    @Expose private AdditionalDetails additionalDetails;

    private NutritionalInfo nutritionalInformation;

    private NutritionalInfoV3Wrapper nutritionalInfoV3;

    public Product() { }

    /**
     * Copies list and object references rather than the lists themselves, so the copy and the
     * source share categoryList, imageList, locationList, fulfillmentOptions, fulfillmentDetails,
     * nutritionalInformation and additionalDetails. Changing an element through one is seen
     * through the other. nutritionalInfoV3 is not copied and starts null.
     */
    @SuppressWarnings("CopyConstructorMissesField")
    public Product(Product product) {
        this.upc = product.upc;
        this.title = product.title;
        this.categoryList = product.categoryList;
        this.imageList = product.imageList;
        this.displaySize = product.displaySize;
        this.unitSize = product.unitSize;
        this.locationList = product.locationList;
        this.sellOnClickList = product.sellOnClickList;
        this.countryOfOrigin = product.countryOfOrigin;
        this.availableOnClickList = product.isAvailableOnClickList();
        this.soldBy = product.soldBy;
        this.belowMinimumAdvertisedPrice = product.isBelowMinimumAdvertisedPrice();
        this.ageRestricted = product.isAgeRestricted();
        this.alcoholFlag = product.isAlcohol();
        this.fulfillmentOptions = product.fulfillmentOptions;
        this.soldInStore = product.soldInStore;
        this.nutritionalInformation = product.nutritionalInformation;
        this.isPriceChanged = product.isPriceChanged;
        AdditionalDetails additionalDetails = product.additionalDetails;
        this.additionalDetails = additionalDetails;
        this.fulfillmentDetails = product.fulfillmentDetails;
        this.requiresUnitSizing = product.requiresUnitSizing;
        this.taxGroupCode = product.taxGroupCode;
    }

    /**
     * Reads fields in the same order writeToParcel writes them. Booleans travel as ints, where
     * only 1 reads as true. Fields not written there keep their defaults here, and soldBy is taken
     * from whatever the parcel holds rather than the UNKNOWN initializer.
     */
    protected Product(Parcel in) {
        upc = in.readString();
        title = in.readString();
        categoryList = in.createTypedArrayList(Category.CREATOR);
        imageList = in.createTypedArrayList(ProductImage.CREATOR);
        displaySize = in.readString();
        unitSize = in.readString();
        locationList = in.createTypedArrayList(ProductLocation.CREATOR);
        sellOnClickList = in.readInt() == 1;
        countryOfOrigin = in.readString();
        availableOnClickList = in.readInt() == 1;
        soldBy = (PricingMethod) in.readSerializable();
        belowMinimumAdvertisedPrice = in.readInt() == 1;
        ageRestricted = in.readInt() == 1;
        alcoholFlag = in.readInt() == 1;
        fulfillmentOptions = in.createStringArrayList();
        soldInStore = in.readInt() == 1;
        fulfillmentDetails = in.createTypedArrayList(FulfillmentDetail.CREATOR);
        requiresUnitSizing = in.readInt() == 1;
        taxGroupCode = in.readString();
    }

    public List<String> getFulfillmentOptions() {
        return fulfillmentOptions;
    }

    public void setFulfillmentOptions(List<String> fulfillmentOptions) {
        this.fulfillmentOptions = fulfillmentOptions;
    }

    public void setAdditionalDetails(AdditionalDetails additionalDetails) {
        this.additionalDetails = additionalDetails;
    }

    public void setNutritionalInformation(NutritionalInfo nutritionalInformation) {
        this.nutritionalInformation = nutritionalInformation;
    }

    public NutritionalInfo getNutritionalInformation() {
        return nutritionalInformation;
    }

    /**
     * Lazily builds the V3 wrapper from the V2 data only when no valid V3 value is present and the
     * V2 data is valid. The built wrapper is cached in nutritionalInfoV3, so it replaces an
     * invalid V3 value that was set earlier. This returns null when neither source is valid, and
     * it may also return an invalid V3 object when V2 is unusable.
     */
    public NutritionalInfoV3Wrapper getV2OrV3NutritionalInfo() {
        if (nutritionalInfoV3 == null || !nutritionalInfoV3.isValid()) {
            if (nutritionalInformation != null && nutritionalInformation.isValid()) {
                nutritionalInfoV3 = new NutritionalInfoV3Wrapper(nutritionalInformation);
            }
        }

        return nutritionalInfoV3;
    }

    public void setNutritionalInfoV3(NutritionalInfoV3Wrapper nutritionalInfoV3) {
        this.nutritionalInfoV3 = nutritionalInfoV3;
    }

    public void updateAdditionalDetails(int longDescLength) {
        // Creates the details object on first use and updates its status after that, so existing
        // details are kept.
        if (additionalDetails == null)
            additionalDetails = new AdditionalDetails(longDescLength);
        else
            additionalDetails.setStatus(longDescLength);
    }

    public void updateNutritionalInformation(int nutritionDetailsLength) {
        // Same pattern as updateAdditionalDetails, applied to the nutrition data.
        if (nutritionalInformation == null)
            nutritionalInformation = new NutritionalInfo(nutritionDetailsLength);
        else
            nutritionalInformation.setStatus(nutritionDetailsLength);
    }

    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel in) {
            return new Product(in);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };

    @Override
    public ProductViewModel getProductViewModel(ShoppingContextType shoppingContext) {
        return new ProductViewModel.Builder(this, shoppingContext).build();
    }

    /**
     * Return the minimum order quantity allowed for this product for the given shoppingContext
     *
     * @param shoppingContext how the item will be purchased. Pickup/Delivery/Instore/etc.
     * @return min order quantity
     */
    public int getMinOrderQuantity(ShoppingContextType shoppingContext) {
        // The default of 1 applies when there is no matching detail or when that detail has no
        // minimum. getMinimumOrderQuantity returns null in those same cases instead.
        int minOrderQty = 1;
        FulfillmentDetail fd = getMatchingFulfillmentDetail(shoppingContext);

        if (fd != null && fd.getMinOrderQty() != null) {
            minOrderQty = fd.getMinOrderQty();
        }
        return minOrderQty;
    }

    /**
     * Return the maximum order quantity allowed for this product for the given shoppingContext
     *
     * @param shoppingContext how the item will be purchased. Pickup/Delivery/Instore/etc.
     * @return max order quantity
     */
    public int getMaxOrderQuantity(ShoppingContextType shoppingContext) {
        // The default of 999 applies when there is no matching detail or when that detail has no
        // maximum.
        int maxOrderQty = 999;
        FulfillmentDetail fd = getMatchingFulfillmentDetail(shoppingContext);

        if (fd != null && fd.getMaxOrderQty() != null) {
            maxOrderQty = fd.getMaxOrderQty();
        }
        return maxOrderQty;
    }

    public String getTaxGroupCode() {
        return taxGroupCode;
    }

    public void setTaxGroupCode(String taxGroupCode) {
        this.taxGroupCode = taxGroupCode;
    }

    /**
     * Retrieve the reference to description strings
     * @return reference to additional details
     */
    public AdditionalDetails getAdditionalDetails() {
        return additionalDetails;
    }

    /**
     * Retrieve the OnClickListAvailable status
     */
    public boolean isAvailableOnClickList() {
        return availableOnClickList;
    }

    /**
     * Set the OnClickListAvailable status
     */
    public void setAvailableOnClickList(boolean availableOnClickList) {
        this.availableOnClickList = availableOnClickList;
    }

    /**
     * Return the product upc code
     *
     * @return the upc
     */
    public String getUpc() {
        return upc;
    }


    /**
     * Set the product upc code
     * @param upc as a string
     */
    public void setUpc(String upc) {
        this.upc = upc;
    }

    /**
     * Return the product title
     *
     * @return title
     */
    public String getTitle() {
        return title;
    }

    public void setSoldInStore(boolean soldInStore) {
        this.soldInStore = soldInStore;
    }

    public boolean isSoldInStore() {
        return soldInStore;
    }

    /**
     * Return the product title, concatenated with the display size if available
     *
     * @return title
     */
    public String getTitleWithSize() {
        // A null title is concatenated as the text "null" when a size is present.
        return (displaySize != null && !displaySize.isEmpty())
                ? title + " - " + displaySize : title;
    }

    /**
     * can be used by UI to determine what to display as the title of a product and associated size
     * @return product title with or without size, depending on if requiresUnitSizing is true
     */
    public String getDisplayTitle() {
        // When the size varies per unit, the fixed display size would be misleading, so only the
        // title is shown.
        if (requiresUnitSizing()) {
            return title;
        } else {
            return (displaySize != null && !displaySize.isEmpty())
                ? title + " - " + displaySize : title;
        }
    }

    public boolean productIsValid() {
        // Only title and upc are required. Other fields may still be null.
        return title != null && upc != null;
    }

    /**
     * Set the product title
     *
     * @param title a string of title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The category list which the product belongs to
     *
     * @return category list
     */
    @Nullable
    public List<Category> getCategoryList() {
        return categoryList;
    }

    /**
     * Sets the category list which the product belongs to
     *
     * @param categoryList list of categories which product belongs to
     */
    public void setCategoryList(@Nullable List<Category> categoryList) {
        this.categoryList = categoryList;
    }

    /**
     * return the product image list
     *
     * @return image list
     */
    @NonNull
    public List<ProductImage> getImageList() {
        // Returns an immutable empty list rather than null. Adding to it throws, so callers that
        // need a mutable list must use setImageList instead.
        if (imageList == null) {
            return Collections.emptyList();
        }

        return imageList;
    }

    /**
     * Sets the images associated with this product
     *
     * @param imageList List of product images
     */
    public void setImageList(List<ProductImage> imageList) {
        this.imageList = imageList;
    }

    /**
     * Return the product locations
     *
     * @return location list
     */
    public List<ProductLocation> getLocationList() {
        return locationList;
    }

    /**
     * set the product locations
     *
     * @param locationList List of locations
     */
    public void setLocationList(List<ProductLocation> locationList) {
        this.locationList = locationList;
    }

    /**
     * Return whether the product is sold online
     *
     * @return online capable
     */
    public boolean isSellOnClickList() {
        return sellOnClickList;
    }

    /**
     * set whether the product is sold online
     *
     * @param sellOnClickList boolean
     */
    public void setSellOnClickList(boolean sellOnClickList) {
        this.sellOnClickList = sellOnClickList;
    }

    /**
     * Returns the unit size
     *
     * @return unit size
     */
    public String getUnitSize() {
        return unitSize;
    }

    /**
     * Sets the unit size
     *
     * @param unitSize unit size
     */
    public void setUnitSize(String unitSize) {
        this.unitSize = unitSize;
    }

    /**
     * Returns a string representing the product size
     * @return display size
     */
    public String getDisplaySize() {
        return this.displaySize;
    }

    /**
     * Sets the product size
     *
     * @param displaySize display size
     */
    public void setDisplaySize(String displaySize) {
        this.displaySize = displaySize;
    }

    /**
     * Returns the priceTag, used for display purpose only
     *
     * @return price tag
     */
    public String getRegularDisplayPrice(ShoppingContextType context) {
        String price = getRegularPriceString(context);
        // A missing price, or the literal "$0.00", is shown as PRICE_DEFAULT. Any other zero
        // format such as "$0" passes through unchanged.
        return (price == null || price.equals("$0.00")) ? PRICE_DEFAULT : price;
    }

    /**
     * Returns the price, if valid
     *
     * @return price
     */
    public String getRegularPriceString(ShoppingContextType context) {
        FulfillmentDetail fd = getMatchingFulfillmentDetail(context);

        if (fd != null) {
            return fd.getRegularPriceString();
        } else {
            return null;
        }
    }

    /**
     * Returns the first detail whose modality matches, so list order decides which one wins when
     * several match. A null list or a null context gives null, and every caller then falls back to
     * its own default.
     */
    private FulfillmentDetail getMatchingFulfillmentDetail(ShoppingContextType context) {
        if (fulfillmentDetails != null && context != null) {
            for (FulfillmentDetail fd : fulfillmentDetails) {
                if (fd.isOfModality(context)) {
                    return fd;
                }
            }
        }
        return null;
    }

    /**
     * Returns the promo price, used for display purpose only
     *
     * @return promo price
     */
    public String getPromoDisplayPrice(ShoppingContextType context) {
        FulfillmentDetail fd = getMatchingFulfillmentDetail(context);
        // Without a matching detail this returns PRICE_DEFAULT. With one, it returns whatever the
        // detail gives, which may be null.
        return fd != null ? fd.getPromoDisplayPrice() : PRICE_DEFAULT;
    }

    /**
     * Returns the minimum order quantity, or null if none is known
     */
    public Integer getMinimumOrderQuantity(ShoppingContextType context) {
        // Unlike getMinOrderQuantity, this keeps null so callers can tell "unknown" apart from a
        // real minimum.
        Integer minOrderQty = null;
        FulfillmentDetail fd = getMatchingFulfillmentDetail(context);

        if (fd != null) {
            minOrderQty = fd.getMinOrderQty();
        }

        return minOrderQty;
    }

    /**
     * Returns the country the product is produced from
     *
     * @return countryOfOrigin string
     */
    public String getCountryOfOrigin() {
        return countryOfOrigin;
    }

    /**
     * Sets the country the product originates from
     */
    public void setCountryOfOrigin(String countryOfOrigin) {
        this.countryOfOrigin = countryOfOrigin;
    }

    public boolean isPriceChanged() {
        return isPriceChanged;
    }

    public void setPriceChanged(boolean priceChanged) {
        isPriceChanged = priceChanged;
    }

    /**
     * Returns the product primary category name
     *
     * @return category name
     */
    public String getPrimaryCategoryName() {
        // Only the first category counts as primary. An empty or missing list gives "Other".
        if (categoryList != null && !categoryList.isEmpty()) {
            return categoryList.get(0).getCategoryName();
        } else {
            return "Other";
        }
    }

    /**
     * Returns the product primary category id
     *
     * @return category id
     */
    public String getPrimaryCategoryId() {
        // An empty or missing list gives "0". The id is an int, so it is turned into a string
        // here.
        if (categoryList != null && !categoryList.isEmpty()) {
            return String.valueOf(categoryList.get(0).getCategoryId());
        } else {
            return "0";
        }
    }

    public String getPrimaryImageUrl() {
        if (imageList != null && !imageList.isEmpty()) {
            return imageList.get(0).getImageUrl();
        }

        return null;
    }

    public String getPrimaryThumbnailUrl() {
        if (imageList != null && !imageList.isEmpty()) {
            return imageList.get(0).getThumbnailUrl();
        }

        return null;
    }

    /**
     * Returns the aisle description of the first product location
     *
     * @return locationString
     */
    @NonNull
    public String getPrimaryAisleDescription() {
        // Falls back to AISLE_DEFAULT when the first location has no usable description. Later
        // locations are not consulted.
        if (locationList != null && !locationList.isEmpty()) {
            String location = locationList.get(0).getAisleDescription();
            if (location != null && !location.isEmpty()) {
                return location;
            }
        }

        return AISLE_DEFAULT;
    }

    /**
     * Returns a list of locations in the following Format: "1A, 4G, 7E, 15A, 203BC, 211,
     * 7D..."
     *
     * @return the joined aisle description
     */
    public String getJoinedAisleDescription() {
        if (locationList != null && !locationList.isEmpty()) {
            // The HashSet drops duplicate aisles, but its iteration order is unspecified, so the
            // joined order may not follow locationList. If every location has a null aisle, the
            // join is empty and the default text is returned. Empty descriptions are still added,
            // which can leave stray ", " separators.
            Set<String> aisles = new HashSet<>();

            for (ProductLocation location : locationList) {
                if (location.getAisleDescription() != null) {
                    aisles.add(location.getAisleDescription());
                }
            }

            String listAsString = StringUtils.join(aisles, ", ");
            if (StringUtils.isEmpty(listAsString)) {
                return AISLE_DEFAULT;
            } else {
                return listAsString;
            }
        }
        return AISLE_DEFAULT;
    }

    @NonNull
    public ArrayList<ProductLocation> getUniqueLocations() {
        if (locationList == null) {
            return new ArrayList<>();
        }

        // Keeps the first location for each distinct aisle description, preserving list order.
        // Entries with a null, empty or AISLE_DEFAULT description are left out. The inner loop is
        // quadratic in the number of locations.
        ArrayList<ProductLocation> locations = new ArrayList<>();
        for (ProductLocation dupeLocation : locationList) {
            boolean duplicateFound = false;

            if (dupeLocation.getAisleDescription() == null) {
                continue;
            }

            for (ProductLocation aisle : locations) {
                // This is safe from null because only locations with a non-null description are
                // ever added to the result.
                if (aisle.getAisleDescription().equals(dupeLocation.getAisleDescription())) {
                    duplicateFound = true;
                }
            }
            if (!duplicateFound && !dupeLocation.getAisleDescription().equals(AISLE_DEFAULT)
                            && !StringUtils.isEmpty(dupeLocation.getAisleDescription())) {
                locations.add(dupeLocation);
            }
        }
        return locations;
    }

    /**
     * @return true if a promo price exists for the given context, false otherwise
     */
    public boolean isPromoPriceAvailable(ShoppingContextType context) {
        FulfillmentDetail fd = getMatchingFulfillmentDetail(context);
        return fd != null && fd.isPromoPriceAvailable();
    }

    /* Returns a string of aisle + category, used as header for item detail's ingredient tab */
    public String getAisleAndCategory() {
        // Never produces a null part, since both getters supply defaults.
        return StringUtils.join(
                new String[] {
                        getPrimaryAisleDescription(), getPrimaryCategoryName()
                }, " - ");
    }

    /**
     * Returns the regular unit price value
     */
    public BigDecimal getRegularUnitPriceValue(ShoppingContextType context) {
        FulfillmentDetail fd = getMatchingFulfillmentDetail(context);
        return getPriceValue(fd != null ? fd.getRegularUnitPrice() : 0f);
    }

    /**
     * Returns the price formatted to 2 decimal points
     *
     * @returns the promo unit price value
     */
    public BigDecimal getPromoUnitPriceValue(ShoppingContextType context) {
        FulfillmentDetail fd = getMatchingFulfillmentDetail(context);
        return getPriceValue(fd != null ? fd.getPromoUnitPrice() : 0f);
    }

    /**
     * This relies on getRegularDisplayPrice never returning null. Because of that, a real price
     * string that happened to equal PRICE_DEFAULT would also be reported as having no price.
     */
    public boolean hasRegularPrice(ShoppingContextType context) {
        return !getRegularDisplayPrice(context).equals(PRICE_DEFAULT);
    }

    /**
     * The BigDecimal is built from the binary double, so it is rounded to two places half-even.
     * For example, 0.1f widened to double is about 0.10000000149, which becomes 0.10. A missing
     * fulfillment detail passes 0 and gives 0.00, not null.
     */
    protected BigDecimal getPriceValue(double value) {
        return new BigDecimal(value).setScale(2, RoundingMode.HALF_EVEN);
    }

    /**
     * Returns a promo unit price value if available or regular unit price value
     */
    public BigDecimal getPromoUnitPriceOrRegularUnitPrice(ShoppingContextType context) {
        FulfillmentDetail fd = getMatchingFulfillmentDetail(context);
        return getPriceValue(fd != null ? fd.getPromoUnitPriceOrRegularUnitPrice() : 0);
    }

    /**
     * Returns the regular price value
     *
     * @return regular price value
     */
    public BigDecimal getRegularPriceValue(ShoppingContextType context) {
        FulfillmentDetail fd = getMatchingFulfillmentDetail(context);
        return getPriceValue(fd != null ? fd.getRegularPrice() : 0f);
    }

    /**
     * @returns the promo price value
     */
    public BigDecimal getPromoPriceValue(ShoppingContextType context) {
        FulfillmentDetail fd = getMatchingFulfillmentDetail(context);
        return getPriceValue(fd != null ? fd.getPromoPriceValue() : 0f);
    }

    /**
     * Identity is the upc alone. Two products with a null upc are equal, and so are products that
     * differ in every other field. hashCode follows the same rule, so products can be used as keys
     * in a HashSet or HashMap.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null) {
            return false;
        }

        if (!(o instanceof Product)) {
            return false;
        }

        Product otherProduct = (Product) o;

        boolean result = true;

        if (this.upc != null) {
            result = this.upc.equals(otherProduct.upc);
        } else if (otherProduct.upc != null) {
            result = false;
        }

        return result;
    }

    @Override
    public int hashCode() {
        // A null upc hashes to 0 to stay consistent with equals treating two null upcs as equal.
        if (upc != null) {
            return upc.hashCode();
        }
        return 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor exactly. Parcel reads are positional,
        // so reordering, adding or removing a write here without the same change there shifts
        // every later field. additionalDetails, nutritionalInformation, nutritionalInfoV3 and
        // isPriceChanged are not written, so they come back null or false after unparceling.
        dest.writeString(upc);
        dest.writeString(title);
        dest.writeTypedList(categoryList);
        dest.writeTypedList(imageList);
        dest.writeString(displaySize);
        dest.writeString(unitSize);
        dest.writeTypedList(locationList);
        dest.writeInt(sellOnClickList ? 1 : 0);
        dest.writeString(countryOfOrigin);
        dest.writeInt(isAvailableOnClickList() ? 1 : 0);
        dest.writeSerializable(soldBy);
        dest.writeInt(isBelowMinimumAdvertisedPrice()? 1 : 0);
        dest.writeInt(isAgeRestricted() ? 1 : 0);
        dest.writeInt(isAlcohol() ? 1 : 0);
        dest.writeStringList(fulfillmentOptions);
        dest.writeInt(isSoldInStore() ? 1 : 0);
        dest.writeTypedList(fulfillmentDetails);
        dest.writeInt(requiresUnitSizing() ? 1 : 0);
        dest.writeString(taxGroupCode);
    }

    public static class Category implements Parcelable {

        @Expose
        @SerializedName("categoryCode")
        private int categoryId;

        @Expose
        @SerializedName("category")
        private String categoryName;

        public Category(int categoryId, String categoryName) {
            this.categoryId = categoryId;
            // A null name is stored as an empty string when built here. The setter and the Parcel
            // constructor do not apply this, so getCategoryName can still return null.
            this.categoryName = categoryName == null ? "" : categoryName;
        }

        /**
         * Reads the two fields in the order writeToParcel writes them.
         */
        protected Category(Parcel in) {
            categoryId = in.readInt();
            categoryName = in.readString();
        }

        public static final Creator<Category> CREATOR = new Creator<Category>() {
            @Override
            public Category createFromParcel(Parcel in) {
                return new Category(in);
            }

            @Override
            public Category[] newArray(int size) {
                return new Category[size];
            }
        };

        public int getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(categoryId);
            dest.writeString(categoryName);
        }
    }

    public enum PricingMethod {
        @Expose
        @SerializedName("Weight")
        WEIGHT("Weight"),
        @Expose
        @SerializedName("Unit")
        UNIT("Unit"),
        @Expose
        @SerializedName("Unknown")
        UNKNOWN("Unknown");

        private final String jsonName;

        private PricingMethod(String jsonName) {
            this.jsonName = jsonName;
        }

        @NonNull
        public static PricingMethod fromString(@NonNull String name) {
            for (PricingMethod e : values()) {
                if (e.jsonName.equals(name)) {
                    return e;
                }
            }

            return UNKNOWN;
        }

        public String toValue() {
            return jsonName;
        }
    }

    public boolean isBelowMinimumAdvertisedPrice() {
        return belowMinimumAdvertisedPrice;
    }

    public void setBelowMinimumAdvertisedPrice(boolean belowMinimumAdvertisedPrice) {
        this.belowMinimumAdvertisedPrice = belowMinimumAdvertisedPrice;
    }

    public boolean isAgeRestricted() {
        return ageRestricted;
    }

    public void setAgeRestricted(boolean ageRestricted) {
        this.ageRestricted = ageRestricted;
    }

    public boolean isAlcohol() {
        return alcoholFlag;
    }

    public void setAlcoholFlag(boolean alcoholFlag) {
        this.alcoholFlag = alcoholFlag;
    }

    public List<FulfillmentDetail> getFulfillmentDetails() {
        return fulfillmentDetails;
    }

    public void setFulfillmentDetails(List<FulfillmentDetail> fulfillmentDetails) {
        this.fulfillmentDetails = fulfillmentDetails;
    }

    /**
     * @param fulfillment name of the fulfillment option
     * @return true if product is available in the given fulfillment option, false otherwise.
     */
    public boolean isProductAvailableForFulfillment(String fulfillment) {
        // A null option list or an empty query gives false. Matching is exact and case-sensitive.
        if (fulfillmentOptions == null || StringUtils.isEmpty(fulfillment)) {
            return false;
        }
        for (String item : fulfillmentOptions) {
            if (fulfillment.equals(item)) {
                return true;
            }
        }
        return false;
    }

    @NonNull
    public PricingMethod getSoldByMethod() {
        return soldBy;
    }

    public void setSoldBy(@NonNull PricingMethod soldBy) {
        this.soldBy =  soldBy;
    }

    public void setRequiresUnitSizing(boolean requiresUnitSizing) {
        this.requiresUnitSizing = requiresUnitSizing;
    }

    public boolean requiresUnitSizing() {
        return requiresUnitSizing;
    }
}
