package com.taltelin.mobile.productcatalog.domain;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.taltelin.mobile.productcatalog.service.ProductJsonWrapper;

import java.util.ArrayList;

/**
 * Parcelable data structure to hold information about the results of a product query.
 * 
 */
public class ProductResults extends AbstractProductResult<Product> {

    /**
     * Rebuilds from a parcel through the superclass Parcel constructor, which must read what
     * writeToParcel below writes.
     */
    public static final Creator<ProductResults> CREATOR = new Creator<ProductResults>() {
        //CHECKSTYLE:OFF
        @Override
        public ProductResults createFromParcel(final Parcel source) {
            //CHECKSTYLE:ON
            return new ProductResults(source);
        }

        //CHECKSTYLE:OFF
        @Override
        public ProductResults[] newArray(final int size) {
            //CHECKSTYLE:ON
            return new ProductResults[size];
        }
    };

    /**
     * Constructor.
     * 
     * @param foundCount The total number of items found for a query.
     * @param returnedCount The number that have actually been returned.
     * @param offsetCount The position from which these items were returned.
     * @param limitCount The max number of items to display per page.
     * @param searchString the term that was used to search.
     * @param items The items from the search results that have been provided.
     * @param metaData The metadata providing guidance on how to interpret and organize this.
     * @param searchType the type of search that was performed.
     */
    public ProductResults(final int foundCount,
                          final int returnedCount,
                          final int offsetCount,
                          final int limitCount,
                          final String searchString,
                          final ArrayList<Product> items,
                          final ProductJsonWrapper.MetaData metaData,
                          final int searchType) {
        super(foundCount, returnedCount, offsetCount, limitCount, searchString, items, metaData,
                searchType);
    }

    /**
     * Constructor.
     * 
     * @param foundCount The total number of items found for a query.
     * @param returnedCount The number that have actually been returned.
     * @param offsetCount The position from which these items were returned.
     * @param limitCount The max number of items to display per page.
     * @param searchString the term that was used to search.
     * @param items The items from the search results that have been provided.
     * @param metaData The metadata providing guidance on how to interpret and organize this.
     */
    public ProductResults(final int foundCount,
                          final int returnedCount,
                          final int offsetCount,
                          final int limitCount,
                          final String searchString,
                          final ArrayList<Product> items,
                          final ProductJsonWrapper.MetaData metaData) {
        super(foundCount, returnedCount, offsetCount, limitCount, searchString, items, metaData);
    }

    public ProductResults(Parcel in) {
        super(in);
    }

    /**
     * Copy constructor. It copies the item list into a new ArrayList, so adding to or removing
     * from either list does not change the other. The items themselves are shared, and searchType
     * is not passed on.
     */
    public ProductResults(@NonNull final AbstractProductResult<Product> other) {
        super(other.foundCount,
                other.returnedCount,
                other.offsetCount,
                other.limitCount,
                other.searchString,
                new ArrayList<>(other.getItems()),
                other.metaData);
    }

    /**
     * The other result's items come first, followed by this result's items. The counts, offset,
     * limit, search string, metadata and search type all come from this result, so foundCount and
     * returnedCount do not reflect the merged list. For example, combining 2 items into a result
     * of 3 gives 5 items but keeps this result's counts.
     */
    @NonNull
    @Override
    public ProductResults combine(@NonNull final AbstractProductResult<Product> other) {
        ArrayList<Product> flyweightList = new ArrayList<>(other.getItems());
        flyweightList.addAll(this.getItems());

        return new ProductResults(this.foundCount,
                this.returnedCount,
                this.offsetCount,
                this.limitCount,
                this.searchString,
                flyweightList,
                this.metaData,
                this.searchType);
    }

    /**
     * Supplies the creator the superclass uses to read back the Product list written by
     * writeTypedList.
     */
    @NonNull
    @Override
    protected Parcelable.Creator<Product> getCreator() {
        return Product.CREATOR;
    }

    @Override
    //CHECKSTYLE:OFF
    public int describeContents() {
    //CHECKSTYLE:ON
        return 0;
    }

    /**
     * Only the four counts, the search string and the items are written. metaData and searchType
     * are not in the parcel, so whatever the superclass Parcel constructor reads must follow this
     * same order.
     */
    @Override
    //CHECKSTYLE:OFF
    public void writeToParcel(final Parcel dest, final int flags) {
    //CHECKSTYLE:ON
        dest.writeInt(this.getFoundCount());
        dest.writeInt(this.getReturnedCount());
        dest.writeInt(this.getOffsetCount());
        dest.writeInt(this.getLimitCount());
        dest.writeString(this.getSearchString());
        dest.writeTypedList(items);
    }
}
