package com.taltelin.mobile.productcatalog.service;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class BaseInclusionsAdapter {
     @Inject public BaseInclusionsAdapter() {
     }



   /**
    * Returns a new list each call, so the caller's list is never changed; a null argument yields
    * only the defaults. Duplicates are not removed, e.g. passing ["price"] gives info, price,
    * locations, price.
    */
   public List<String> getAppendedInclusions(List<String> inclusions) {
      final List<String> result = getDefaultInclusions();
      if (inclusions != null){
         result.addAll(inclusions);
      }
      return result;
   }

   @NonNull
   public List<String> getDefaultInclusions() {
      // Built fresh on each call so callers may add to the returned list without changing later
      // results.
      final List<String> DEFAULT_INCLUSIONS =
            new ArrayList<>(Arrays.asList("info", "price", "locations"));
      return DEFAULT_INCLUSIONS;
   }

}
