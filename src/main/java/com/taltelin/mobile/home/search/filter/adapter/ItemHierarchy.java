package com.taltelin.mobile.home.search.filter.adapter;

import android.os.Parcel;
import android.os.Parcelable;

import com.taltelin.mobile.home.search.filter.model.CategoryLevel;

public class ItemHierarchy implements Parcelable {
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // -1 stands for a null level; any other value is the enum ordinal, so reordering
        // CategoryLevel breaks parcels written earlier.
        parcel.writeInt(level == null ? -1 : level.ordinal());
        parcel.writeString(taxNumber);
        parcel.writeString(displayName);
    }

    public static final Parcelable.Creator<ItemHierarchy> CREATOR = new Parcelable.Creator<ItemHierarchy>() {
        @Override
        public ItemHierarchy createFromParcel(Parcel in) {
            return new ItemHierarchy(in);
        }

        @Override
        public ItemHierarchy[] newArray(int size) {
            return new ItemHierarchy[size];
        }
    };

    CategoryLevel level;
    String taxNumber;
    String displayName;

    public ItemHierarchy(CategoryLevel level, String taxNumber, String displayName) {
        this.level = level;
        this.taxNumber = taxNumber;
        this.displayName = displayName;
    }

    /**
     * Reads fields in the same order writeToParcel writes them.
     */
    protected ItemHierarchy(Parcel in) {
        int tmpLevel = in.readInt();
        level = tmpLevel == -1 ? null : CategoryLevel.values()[tmpLevel];
        taxNumber = in.readString();
        displayName = in.readString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class match, so subclasses never equal an ItemHierarchy.
        if (o == null || ItemHierarchy.class != o.getClass()) return false;

        ItemHierarchy hierarchy = (ItemHierarchy)o;

        if (level != hierarchy.level) { return false; }
        if (taxNumber != null ? !taxNumber.equals(hierarchy.taxNumber) : hierarchy.taxNumber != null) {
            return false;
        }
        return displayName != null ? displayName.equals(hierarchy.displayName) : hierarchy.displayName == null;
    }

    @Override
    public int hashCode() {
        // Combines the same three fields equals compares, keeping equal objects at equal hashes.
        int result = level != null ? level.hashCode() : 0;
        result = 31 * result + (taxNumber != null ? taxNumber.hashCode() : 0);
        result = 31 * result + (displayName != null ? displayName.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public CategoryLevel getLevel() {
        return level;
    }

    public String getTaxNumber() {
        return taxNumber;
    }

    public String getDisplayName() {
        return displayName;
    }
}
