package com.taltelin.mobile.productcatalog.service;

import androidx.annotation.IntDef;

import com.taltelin.mobile.service.ServiceEvent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Search result event; T is whatever result type the publisher sends.
 */
public class ProductSearchEvent<T> extends ServiceEvent {

   /**
    * There is no value 4; only the listed constants are valid under SearchType.
    */
   public final static int DEEP_SEARCH = 1;
   public final static int PREVIOUS_SEARCH = 2;
   public final static int FILTER_SEARCH = 3;
   public final static int PREDICTIVE_SEARCH = 5;
   public final static int COUPON_SEARCH = 6;
   public final static int SCAN_SEARCH = 7;
   public final static int CATEGORY_SEARCH = 8;
   public final static int ESPOT_SEARCH = 9;

   /**
    * Checked only at compile time by lint; at runtime any int is accepted.
    */
   @Retention(RetentionPolicy.SOURCE)
   @IntDef({DEEP_SEARCH, PREVIOUS_SEARCH, FILTER_SEARCH, PREDICTIVE_SEARCH, COUPON_SEARCH, SCAN_SEARCH, CATEGORY_SEARCH, ESPOT_SEARCH})
   public @interface SearchType {}

   /**
    * Package-private and not final, so code in the same package can set results after
    * construction.
    */
   T results;
   private final String searchTerm;
   private final int searchType;


   /**
    * Constructs a new event of this type without results.
    *
    * @param serviceResponseType The type of response for this event.
    * @param searchTerm term used to search
    * @param searchType the type of search that was performed. @see SearchType
    */
   public ProductSearchEvent(ServiceResponseType serviceResponseType, String searchTerm, @SearchType int searchType) {
      // The result stays null, so getSearchResults returns null for events built this way.
      this(serviceResponseType, searchTerm, searchType, null);
   }


   public ProductSearchEvent(ServiceResponseType serviceResponseType, String searchTerm, @SearchType int searchType, T results) {
      super(serviceResponseType);
      this.searchTerm = searchTerm;
      this.searchType = searchType;
      this.results = results;
   }

   public T getSearchResults(){
      return results;
   }

   public String getSearchTerm() {
      return searchTerm;
   }

   public int getSearchType() {
      return searchType;
   }
}
