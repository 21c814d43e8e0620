package com.taltelin.mobile.productcatalog.service;

import android.os.Parcelable;

/**
 * A filter facet that can be passed in a Parcel and shown with a name and count; implementations
 * define equality so facets can be matched.
 */
public interface FilterFacet extends Parcelable{

   String getName();

   String getDisplayCount();

   @Override
   boolean equals(Object obj);
}
