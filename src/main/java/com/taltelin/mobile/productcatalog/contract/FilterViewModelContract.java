package com.taltelin.mobile.productcatalog.contract;

import android.os.Parcelable;

import com.taltelin.mobile.productcatalog.service.Commodity;

import java.util.List;

/**
 * Parcelable so filter entries can be passed in bundles between screens.
 */
public interface FilterViewModelContract extends Parcelable {

    String getName();

    String getId();

    int getCount();

    List<Commodity> getSubCategories();
}
