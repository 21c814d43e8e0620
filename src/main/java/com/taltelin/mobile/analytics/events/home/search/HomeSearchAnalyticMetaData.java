package com.taltelin.mobile.analytics.events.home.search;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.taltelin.mobile.home.search.SearchType;

/**
 * Wrapper for all the meta data required to build search analytics.
 */
public class HomeSearchAnalyticMetaData implements Parcelable {

    /**
     * Default event source for metadata created without an explicit source.
     */
    private static final String DEFAULT_SEARCH_TYPE = "_search";
    /**
     * Search terms shorter than three characters fail hasMinSearchLength.
     */
    public static final int MINIMUM_SEARCH_QUERY_LENGTH = 3;

    private final SearchType searchType;
    private final String searchTerm;
    private final String eventSource;
    private final int numResults;
    // use to track content item tapped
    private final int selectedPosition;



    public static final Creator<HomeSearchAnalyticMetaData> CREATOR = new Creator<HomeSearchAnalyticMetaData>() {
        @Override
        public HomeSearchAnalyticMetaData createFromParcel(Parcel in) {
            return new HomeSearchAnalyticMetaData(in);
        }

        @Override
        public HomeSearchAnalyticMetaData[] newArray(int size) {
            return new HomeSearchAnalyticMetaData[size];
        }
    };

    /**
     * No position is selected and the default event source is used.
     */
    private HomeSearchAnalyticMetaData(String searchTerm, SearchType searchType, int numResults) {
        this(searchTerm, searchType, numResults, Integer.MIN_VALUE, DEFAULT_SEARCH_TYPE);
    }

    private HomeSearchAnalyticMetaData(String searchTerm, SearchType searchType, int numResults, int selectedPosition, String eventSource) {
        this.searchTerm = searchTerm;
        this.searchType = searchType;
        this.numResults = numResults;
        this.selectedPosition = selectedPosition;
        this.eventSource = eventSource;
    }

    public static HomeSearchAnalyticMetaData create(String searchTerm, SearchType searchType) {
        // A term-only search starts with zero results.
        return create(searchType, searchTerm, 0);
    }

    public static HomeSearchAnalyticMetaData create(SearchType searchType, String searchTerm, int numResults) {
        return new HomeSearchAnalyticMetaData(searchTerm, searchType, numResults);
    }

    public static HomeSearchAnalyticMetaData create(SearchType searchType, String searchTerm, int numResults, String eventSource) {
        return new HomeSearchAnalyticMetaData(searchTerm, searchType, numResults, Integer.MIN_VALUE, eventSource);
    }

    public static HomeSearchAnalyticMetaData create(@NonNull HomeSearchAnalyticMetaData homeSearchAnalyticData, int selectedPosition) {
        // Copies term, type and count but resets the event source to the default and does not keep
        // the original one.
        return new HomeSearchAnalyticMetaData(homeSearchAnalyticData.getSearchTerm(), homeSearchAnalyticData.getSearchType(), homeSearchAnalyticData.getNumResults(), selectedPosition, DEFAULT_SEARCH_TYPE);
    }

    public SearchType getSearchType() {
        return searchType;
    }

    public String getSearchTerm() {
        return searchTerm;
    }

    public String getEventSource() {return eventSource;}

    //helper method to address minimum search length item.
    public boolean hasMinSearchLength() {return  searchTerm.length() >= MINIMUM_SEARCH_QUERY_LENGTH;}

    public int getNumResults() {
        return numResults;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The type is written by ordinal with -1 for null, so reordering SearchType breaks parcels
        // that are already written.
        dest.writeInt(searchType == null ? -1 : searchType.ordinal());
        dest.writeString(searchTerm);
        dest.writeInt(numResults);
        dest.writeInt(selectedPosition);
        dest.writeString(eventSource);
    }

    /**
     * The read order must match writeToParcel exactly: type, term, results, position, source.
     */
    protected HomeSearchAnalyticMetaData (Parcel in){
        int tmpSearchType = in.readInt();
        searchType = tmpSearchType == -1 ? null : SearchType.values()[tmpSearchType];
        searchTerm =  in.readString();
        numResults = in.readInt();
        selectedPosition = in.readInt();
        eventSource = in.readString();
    }
}
