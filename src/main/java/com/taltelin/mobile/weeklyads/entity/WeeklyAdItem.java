package com.taltelin.mobile.weeklyads.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.taltelin.mobile.core.product.domain.ProductCatalogItem;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * This class provides member and getter properties for the weekly ad
 * item contents.
 *
 */
public class WeeklyAdItem implements ProductCatalogItem, Parcelable {

    /**
     * Shown by getCategoryName when the stored name is null or empty.
     */
    private static final String DEFAULT_CATEGORY_NAME = "Other";

    @SerializedName("Id")
    @Expose
    private long itemId;
    @SerializedName("DivisionNumber")
    @Expose
    private String divisionNumber;
    @SerializedName("StoreNumber")
    @Expose
    private String storeNumber;
    @SerializedName("CircularId")
    @Expose
    private long circularId;
    @SerializedName("CategoryName")
    @Expose
    private String categoryName;
    @SerializedName("Title")
    @Expose
    private String title ;
    @SerializedName("Description")
    @Expose
    private String itemDescription ;
    @SerializedName("CategoryId")
    @Expose
    private long categoryId;
    @SerializedName("ImageFile")
    @Expose
    private String imageUrl;
    @SerializedName("ThumbnailFile")
    @Expose
    private String thumbnailUrl;
    @SerializedName("PriceString")
    @Expose
    private String price;
    /**
     * Not mapped from JSON; it arrives only through a constructor, the setter or a parcel.
     */
    private String priceDescription;
    @SerializedName("CanBeAddedToList")
    @Expose
    private boolean canBeAddedToList;
    @SerializedName("FeaturedItem")
    @Expose
    private boolean featuredItem;
    @SerializedName("RelevanceScore")
    @Expose
    private int relevanceScore;
    @SerializedName("StartDate")
    @Expose
    private Date startDate;
    @SerializedName("EndDate")
    @Expose
    private Date endDate;
    @SerializedName("Upcs")
    @Expose
    private List<String> upcs ;



    /**
     * Shallow copy: upcs and both Dates are shared with the source, so mutating them affects both
     * objects.
     */
    public WeeklyAdItem(WeeklyAdItem other){
        itemId = other.itemId;
        divisionNumber = other.divisionNumber;
        storeNumber = other.storeNumber;
        circularId = other.circularId;
        categoryName = other.categoryName;
        title = other.title ;
        itemDescription = other.itemDescription ;
        categoryId = other.categoryId;
        imageUrl = other.imageUrl;
        thumbnailUrl = other.thumbnailUrl;
        price = other.price;
        priceDescription = other.priceDescription;
        canBeAddedToList = other.canBeAddedToList;
        featuredItem = other.featuredItem;
        relevanceScore = other.relevanceScore;
        startDate = other.startDate;
        endDate = other.endDate;
        upcs = other.upcs;
    }

    public WeeklyAdItem(long itemId, String divisionNumber, String storeNumber,
                        long circularId,  String title , String itemDescription,
                        long categoryId, String categoryName, String imageUrl, String thumbnailUrl,
                        String price, String priceDescription,
                        boolean canBeAddedToList, boolean featuredItem,
                        int relevanceScore, Date startDate, Date endDate, List<String> upcs) {
        this.itemId = itemId;
        this.divisionNumber = divisionNumber;
        this.storeNumber = storeNumber;
        this.circularId = circularId;
        this.categoryName = categoryName;
        this.title  = title ;
        this.itemDescription = itemDescription ;
        this.categoryId = categoryId;
        this.imageUrl = imageUrl;
        this.thumbnailUrl = thumbnailUrl;
        this.price = price;
        this.priceDescription = priceDescription;
        this.canBeAddedToList = canBeAddedToList;
        this.featuredItem = featuredItem;
        this.relevanceScore = relevanceScore;
        this.startDate = startDate;
        this.endDate = endDate;
        this.upcs = upcs;
    }

    public String getDivisionNumber() {
        return divisionNumber;
    }

    public String getStoreNumber() {
        return storeNumber;
    }

    public long getCircularId() {
        return circularId;
    }

    public long getItemId() {
        return itemId;
    }

    public String getTitle() {
        return title;
    }

    public String getItemDescription() {
        return itemDescription;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        // Null or empty falls back to "Other"; a name of only spaces is returned as is.
        if(categoryName == null || categoryName.isEmpty()) {
            return DEFAULT_CATEGORY_NAME;
        }
        // Every ", " becomes one space, e.g. "Meat, Seafood" becomes "Meat Seafood".
        return categoryName.replace(", ", " ");
    }

    public String getImageUrl() {
        // Blank or whitespace-only URLs become null so callers only need a null check; use
        // getRawImageUrl for the stored value.
        if(imageUrl == null || StringUtils.isEmpty(imageUrl.trim())) {
            return null;
        }
        return imageUrl;
    }

    public String getRawImageUrl() {
        return imageUrl;
    }

    public String getThumbnailUrl() {
        // Same blank-to-null rule as getImageUrl; getRawThumbnailUrl returns the unmodified value.
        if(thumbnailUrl == null || StringUtils.isEmpty(thumbnailUrl.trim()) ){
            return null;
        }
        return thumbnailUrl;
    }

    public String getRawThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceDescription() {
        return priceDescription;
    }

    public boolean isCanBeAddedToList() {
        return canBeAddedToList;
    }

    public boolean isFeaturedItem() {
        return featuredItem;
    }

    public int getRelevanceScore() {
        return relevanceScore;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public List<String> getUpcs() {
        return upcs;
    }

    /**
     * Returns the first UPC, or null when the list is null, empty, or its first entry is null or
     * empty; later entries are never tried.
     */
    public String getPrimaryUpc() {
        return upcs == null
                || upcs.size() == 0
                || StringUtils.isEmpty(upcs.get(0)) ? null : upcs.get(0);
    }

    public void setPriceDescription(final String priceDescription) {
        this.priceDescription = priceDescription;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final WeeklyAdItem that = (WeeklyAdItem) o;

        if (circularId != that.circularId) {
            return false;
        }
        if (itemId != that.itemId) {
            return false;
        }
        if (categoryId != that.categoryId) {
            return false;
        }
        // divisionNumber and storeNumber are dereferenced without a null check, so a null value
        // here throws NullPointerException.
        if (!divisionNumber.equals(that.divisionNumber)) {
            return false;
        }
        if (!storeNumber.equals(that.storeNumber)) {
            return false;
        }
        if (categoryName != null ? !categoryName.equals(that.categoryName)
                : that.categoryName != null) {
            return false;
        }
        if (title != null ? !title.equals(that.title) : that.title != null) {
            return false;
        }
        if (itemDescription != null ? !itemDescription.equals(that.itemDescription)
                : that.itemDescription != null) {
            return false;
        }
        if (startDate != null ? !startDate.equals(that.startDate) : that.startDate != null) {
            return false;
        }
        return !(endDate != null ? !endDate.equals(that.endDate) : that.endDate != null);

    }

    @Override
    public int hashCode() {
        // Throws NullPointerException when divisionNumber or storeNumber is null, matching the
        // assumption in equals.
        int result = divisionNumber.hashCode();
        result = 31 * result + storeNumber.hashCode();
        // Folds the 64-bit id into 32 bits, as Long.hashCode does.
        result = 31 * result + (int) (circularId ^ (circularId >>> 32));
        result = 31 * result + (int) (itemId ^ (itemId >>> 32));
        result = 31 * result + (categoryName != null ? categoryName.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (itemDescription != null ? itemDescription.hashCode() : 0);
        result = 31 * result + (int) (categoryId ^ (categoryId >>> 32));
        result = 31 * result + (startDate != null ? startDate.hashCode() : 0);
        result = 31 * result + (endDate != null ? endDate.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Write order must match the Parcel constructor field for field; subclasses append their
        // own fields after these.
        dest.writeString(priceDescription);
        dest.writeLong(circularId);
        dest.writeLong(itemId);
        dest.writeString(divisionNumber);
        dest.writeString(storeNumber);
        dest.writeString(title);
        dest.writeString(itemDescription);
        dest.writeLong(categoryId);
        dest.writeString(categoryName);
        dest.writeString(imageUrl);
        dest.writeString(thumbnailUrl);
        dest.writeString(price);
        dest.writeByte((byte) (canBeAddedToList ? 1 : 0));
        dest.writeByte((byte) (featuredItem ? 1 : 0));
        dest.writeInt(relevanceScore);
        dest.writeStringList(upcs);

        // Dates have to be manually written:
        dest.writeLong(startDate != null ? startDate.getTime() : -1);
        dest.writeLong(endDate != null ? endDate.getTime() : -1);
    }

    public static final Creator<WeeklyAdItem> CREATOR = new Creator<WeeklyAdItem>() {
        public WeeklyAdItem createFromParcel(final Parcel source) {
            return new WeeklyAdItem(source);
        }

        public WeeklyAdItem[] newArray(final int size) {
            return new WeeklyAdItem[size];
        }
    };

    protected WeeklyAdItem(final Parcel in) {
        // Reads in exactly the order writeToParcel writes; any reorder corrupts every later field.
        priceDescription = in.readString();
        circularId = in.readLong();
        itemId = in.readLong();
        divisionNumber = in.readString();
        storeNumber = in.readString();
        title = in.readString();
        itemDescription = in.readString();
        categoryId = in.readLong();
        categoryName = in.readString();
        imageUrl = in.readString();
        thumbnailUrl = in.readString();
        price = in.readString();
        canBeAddedToList = in.readByte() != 0;
        featuredItem = in.readByte() != 0;
        relevanceScore = in.readInt();
        // Yields a new list, so the unparceled object does not share upcs with the original.
        upcs = in.createStringArrayList();

        // Dates have to be manually read:
        final long startDateLong = in.readLong();
        startDate = startDateLong == -1 ? null : new Date(startDateLong);
        final long endDateLong = in.readLong();
        endDate = endDateLong == -1 ? null : new Date(endDateLong);
    }


}
