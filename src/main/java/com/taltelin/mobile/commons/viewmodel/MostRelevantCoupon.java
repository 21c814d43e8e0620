package com.taltelin.mobile.commons.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This is the view model class representing the data required for the
 * most relevant coupon layout.
 */

public class MostRelevantCoupon implements Parcelable {
    /**
     * Fields marked with Expose are included in Gson serialization; isLoading is left unmarked, so
     * Gson neither writes nor reads it.
     */
    @Expose String id;
    @Expose String shortDescription;
    @Expose boolean addedToCard;
    @Expose boolean isSpecialCoupon;
    @Expose String filterTagDescription;
    @Expose String requirementDescription;
    @Expose String expirationDateWithoutTimestamp;

    boolean isLoading;
    @Expose String imageUrl;
    @Expose boolean isClickListCoupon;
    @Expose String brandName;
    @Expose List<String> categories;
    @Expose Double savings;
    @Expose Integer requirementQuantity;
    @Expose String redemptionsAllowed;
    @Expose String title;

    /**
     * Rebuilds instances from a Parcel through the Parcel constructor, so that constructor's read
     * order must match writeToParcel.
     */
    public static final Creator<MostRelevantCoupon> CREATOR = new Creator<MostRelevantCoupon>() {
        @Override
        public MostRelevantCoupon createFromParcel(Parcel in) {
            return new MostRelevantCoupon(in);
        }

        @Override
        public MostRelevantCoupon[] newArray(int size) {
            return new MostRelevantCoupon[size];
        }
    };

    /** Constructor for main coupon details */
    public MostRelevantCoupon(
            String id,
            String shortDescription,
            boolean addedToCard,
            boolean isSpecialCoupon,
            String filterTagDescription,
            String title,
            String requirementDescription,
            String expirationDateWithoutTimestamp,
            boolean isClickListCoupon,
            String imageUrl,
            String brandName,
            String category,
            Double savings,
            Integer requirementQuantity,
            String redemptionsAllowed) {
        // Stores the given category as a one-element immutable list, so setCategories is the only
        // way to hold more than one category.
        this.id = id;
        this.shortDescription = shortDescription;
        this.addedToCard = addedToCard;
        this.isSpecialCoupon = isSpecialCoupon;
        this.filterTagDescription = filterTagDescription;
        this.title = title;
        this.requirementDescription = requirementDescription;
        this.expirationDateWithoutTimestamp = expirationDateWithoutTimestamp;
        this.isClickListCoupon = isClickListCoupon;
        this.imageUrl = imageUrl;
        this.brandName = brandName;
        // A null category still yields a list of size one holding null, and getCategory would then
        // render it as "null ".
        this.categories = Collections.singletonList(category);
        this.requirementQuantity = requirementQuantity;
        this.savings = savings;
        this.redemptionsAllowed = redemptionsAllowed;
    }

    /** Constructor for main coupon details */
    public MostRelevantCoupon(
            String id,
            String shortDescription,
            boolean addedToCard,
            boolean isSpecialCoupon,
            String filterTagDescription,
            String title,
            String requirementDescription,
            String expirationDateWithoutTimestamp,
            String brandName,
            String category,
            Double savings,
            Integer requirementQuantity,
            String redemptionsAllowed) {
        this.id = id;
        this.shortDescription = shortDescription;
        this.addedToCard = addedToCard;
        this.isSpecialCoupon = isSpecialCoupon;
        this.filterTagDescription = filterTagDescription;
        this.title = title;
        this.requirementDescription = requirementDescription;
        this.expirationDateWithoutTimestamp = expirationDateWithoutTimestamp;
        // This variant fixes isLoading, imageUrl and isClickListCoupon to their defaults.
        this.isLoading = false;
        this.imageUrl = null;
        this.isClickListCoupon = false;
        this.brandName = brandName;
        this.categories = Collections.singletonList(category);
        this.savings = savings;
        this.requirementQuantity = requirementQuantity;
        this.redemptionsAllowed = redemptionsAllowed;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
     * a field in one method without the other shifts every later value.
     */
    protected MostRelevantCoupon(Parcel in) {
        // title and expirationDateWithoutTimestamp are read last, after redemptionsAllowed.
        id = in.readString();
        shortDescription = in.readString();
        // Booleans travel as single bytes, where any nonzero value reads back as true.
        addedToCard = in.readByte() != 0;
        isSpecialCoupon = in.readByte() != 0;
        filterTagDescription = in.readString();
        requirementDescription = in.readString();
        isLoading = in.readByte() != 0;
        imageUrl = in.readString();
        isClickListCoupon = in.readByte() != 0;
        brandName = in.readString();
        // The list must exist before readStringList fills it in place.
        categories = new ArrayList<>();
        in.readStringList(categories);
        // readValue keeps the boxed types nullable, so a null savings or requirementQuantity
        // survives the round trip.
        savings = (Double) in.readValue(Double.class.getClassLoader());
        requirementQuantity = (Integer) in.readValue(Integer.class.getClassLoader());
        redemptionsAllowed = in.readString();
        title = in.readString();
        expirationDateWithoutTimestamp = in.readString();
    }

    public String getId() {
        return id;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public String getTitle() {
        return title;
    }

    public String getRequirementDescription() {
        return requirementDescription;
    }

    public String getExpirationDateWithoutTimestamp() {
        return expirationDateWithoutTimestamp;
    }

    public boolean isAddedToCard() {
        return addedToCard;
    }

    public boolean isSpecialCoupon() {
        return isSpecialCoupon;
    }

    public String getFilterTagDescription() {
        return filterTagDescription;
    }

    public void setAddedToCard(boolean addedToCard) {
        this.addedToCard = addedToCard;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean loading) {
        this.isLoading = loading;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public List<String> getCategories() {
        return categories;
    }

    public void setCategories(List<String> category) {
        this.categories = category;
    }

    public Integer getRequirementQuantity() {
        return requirementQuantity;
    }

    public void setRequirementQuantity(Integer requirementQuantity) {
        this.requirementQuantity = requirementQuantity;
    }

    public Double getSavings() {
        return savings;
    }

    public void setSavings(Double savings) {
        this.savings = savings;
    }

    public String getRedemptionsAllowed() {
        return redemptionsAllowed;
    }

    public void setRedemptionsAllowed(String redemptionsAllowed) {
        this.redemptionsAllowed = redemptionsAllowed;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isClickListCoupon() {
        return isClickListCoupon;
    }

    public void setClickListCoupon(boolean clickListCoupon) {
        isClickListCoupon = clickListCoupon;
    }

    /**
     * Joins every category with a trailing space after each, so ["a", "b"] gives "a b " and an
     * empty list gives "". A null categories list throws here.
     */
    public String getCategory() {
        String category = "";
        for (String cat : categories) {
            category += cat + " ";
        }
        return category;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Write order defines the parcel layout and must stay in step with the Parcel constructor.
        parcel.writeString(id);
        parcel.writeString(shortDescription);
        parcel.writeByte((byte) (addedToCard ? 1 : 0));
        parcel.writeByte((byte) (isSpecialCoupon ? 1 : 0));
        parcel.writeString(filterTagDescription);
        parcel.writeString(requirementDescription);
        parcel.writeByte((byte) (isLoading ? 1 : 0));
        parcel.writeString(imageUrl);
        parcel.writeByte((byte) (isClickListCoupon ? 1 : 0));
        parcel.writeString(brandName);
        parcel.writeStringList(categories);
        parcel.writeValue(savings);
        parcel.writeValue(requirementQuantity);
        parcel.writeString(redemptionsAllowed);
        parcel.writeString(title);
        parcel.writeString(expirationDateWithoutTimestamp);
    }
}
