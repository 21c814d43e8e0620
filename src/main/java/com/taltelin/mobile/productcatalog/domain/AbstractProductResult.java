package com.taltelin.mobile.productcatalog.domain;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.taltelin.mobile.productcatalog.service.ProductJsonWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of products returned by a product search, with its counts and paging metadata.
 *
 * @param <T> the product type
 */
public abstract class AbstractProductResult<T extends Product> implements Parcelable {

    protected final int foundCount;
    protected final int returnedCount;
    protected final int offsetCount;
    protected final int limitCount;
    protected final String searchString;
    protected final ArrayList<T> items;
    protected final ProductJsonWrapper.MetaData metaData;
    protected final int searchType;

    public AbstractProductResult(final int foundCount,
                                 final int returnedCount,
                                 final int offsetCount,
                                 final int limitCount,
                                 final String searchString,
                                 final ArrayList<T> items,
                                 final ProductJsonWrapper.MetaData metaData,
                                 final int searchType) {
        this.foundCount = foundCount;
        this.returnedCount = returnedCount;
        this.offsetCount = offsetCount;
        this.limitCount = limitCount;
        this.searchString = searchString;
        this.items = items != null ? items : new ArrayList<T>();
        this.metaData = metaData;
        this.searchType = searchType;
    }

    public AbstractProductResult(final int foundCount,
                                 final int returnedCount,
                                 final int offsetCount,
                                 final int limitCount,
                                 final String searchString,
                                 final ArrayList<T> items,
                                 final ProductJsonWrapper.MetaData metaData) {
        this(foundCount, returnedCount, offsetCount, limitCount, searchString, items, metaData, 0);
    }

    /**
     * Reads what the subclasses' writeToParcel writes: the four counts, the search string and the
     * items; metaData and searchType are not parcelled.
     */
    protected AbstractProductResult(Parcel in) {
        foundCount = in.readInt();
        returnedCount = in.readInt();
        offsetCount = in.readInt();
        limitCount = in.readInt();
        searchString = in.readString();
        items = new ArrayList<>();
        in.readTypedList(items, getCreator());
        metaData = null;
        searchType = 0;
    }

    public int getFoundCount() {
        return foundCount;
    }

    public int getReturnedCount() {
        return returnedCount;
    }

    public int getOffsetCount() {
        return offsetCount;
    }

    /**
     * The offset of the next page: this page's offset plus the products it returned.
     */
    public int getStartingPointForNextBatch() {
        return offsetCount + returnedCount;
    }

    public int getLimitCount() {
        return limitCount;
    }

    public String getSearchString() {
        return searchString;
    }

    public List<T> getItems() {
        return items;
    }

    public ArrayList<T> getArrayListOfItems() {
        return items;
    }

    public ProductJsonWrapper.MetaData getMetadata() {
        return metaData;
    }

    public int getSearchType() {
        return searchType;
    }

    /**
     * This page with the items of the other one put in front of its own.
     */
    @NonNull
    public abstract AbstractProductResult<T> combine(@NonNull AbstractProductResult<T> other);

    @NonNull
    protected abstract Parcelable.Creator<T> getCreator();
}
