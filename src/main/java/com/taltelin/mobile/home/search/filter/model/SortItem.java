package com.taltelin.mobile.home.search.filter.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A sort order of the product search: its position in the sort menu ({@link #getId()}), the name
 * the menu shows and the value the search service takes for it.
 */
public class SortItem implements Parcelable {

    private static final SortItem RELEVANCE = new SortItem(0, "Relevance", "relevance");

    private static final List<SortItem> ALL = Collections.unmodifiableList(Arrays.asList(
            RELEVANCE,
            new SortItem(1, "Price: Low to High", "price_asc"),
            new SortItem(2, "Price: High to Low", "price_desc"),
            new SortItem(3, "Name: A to Z", "name_asc"),
            new SortItem(4, "Name: Z to A", "name_desc")));

    private final int id;
    private final String displayName;
    private final String searchQuery;

    private SortItem(int id, String displayName, String searchQuery) {
        this.id = id;
        this.displayName = displayName;
        this.searchQuery = searchQuery;
    }

    protected SortItem(Parcel in) {
        id = in.readInt();
        displayName = in.readString();
        searchQuery = in.readString();
    }

    public static SortItem getRelevance() {
        return RELEVANCE;
    }

    /**
     * @return the sort item at the given position of the sort menu; relevance for an unknown one
     */
    public static SortItem getBy(int id) {
        for (SortItem item : ALL) {
            if (item.id == id) {
                return item;
            }
        }
        return RELEVANCE;
    }

    /**
     * @return every sort item, in menu order
     */
    public static List<SortItem> getAll() {
        return ALL;
    }

    public int getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getSearchQuery() {
        return searchQuery;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return id == ((SortItem) o).id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public String toString() {
        return displayName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(displayName);
        dest.writeString(searchQuery);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SortItem> CREATOR = new Creator<SortItem>() {
        @Override
        public SortItem createFromParcel(Parcel in) {
            return new SortItem(in);
        }

        @Override
        public SortItem[] newArray(int size) {
            return new SortItem[size];
        }
    };
}
