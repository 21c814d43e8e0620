/*
 * Binds each store of an ArrayAdapter list to one row: getView reuses the recycled row or inflates
 * the row layout, reads the store and its address, and hands each value to GUIUtil, which writes
 * it only into fields the row layout has. The analytics info passed to the constructor is only
 * kept and returned by its getter; getView does not use it.
 */
package com.taltelin.mobile.storelocator.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.AnalyticsEventInfo;
import com.taltelin.mobile.store.model.Address;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.util.app.GUIUtil;
import com.taltelin.mobile.util.app.StringUtil;

import android.widget.ArrayAdapter;

import java.util.List;

/**
 * The rows of the store locator layout's list of stores: each row, inflated from the layout's row
 * layout, shows the store's name, address, phone number and distance, in whichever of those
 * fields the row layout has.
 */
public class StoreLocatorListAdapter extends ArrayAdapter<TaltelinStore> {

    /**
     * Kept so that getView can inflate the same layout that was passed to the superclass.
     */
    private final int rowLayoutId;
    private final AnalyticsEventInfo analyticsEventInfo;

    public StoreLocatorListAdapter(Context context, int rowLayoutId, List<TaltelinStore> stores,
                                   AnalyticsEventInfo analyticsEventInfo) {
        super(context, rowLayoutId, stores);
        this.rowLayoutId = rowLayoutId;
        this.analyticsEventInfo = analyticsEventInfo;
    }

    /**
     * @return the analytics the rows' actions report with
     */
    public AnalyticsEventInfo getAnalyticsEventInfo() {
        return analyticsEventInfo;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // Inflating with attachToRoot false leaves adding the row to the list itself; a recycled
        // row is rebound in place.
        View row = convertView != null
                ? convertView
                : LayoutInflater.from(getContext()).inflate(rowLayoutId, parent, false);
        TaltelinStore store = getItem(position);
        // A null item returns the row as it was inflated or recycled, without binding any store.
        if (store == null) {
            return row;
        }
        Address address = store.getAddress();
        String street = address != null ? address.getStreetAddress() : null;
        // For example, city "Springfield", state "IL" and postal code "62701" become "Springfield,
        // IL 62701".
        String cityStateZip = address != null
                ? address.getCity() + ", " + address.getState() + " " + address.getPostalCode()
                : null;

        GUIUtil.setTextInFieldIfExists(row, R.id.store_vanityname, store.localName);
        GUIUtil.setTextInFieldIfExists(row, R.id.store_address1, street);
        GUIUtil.setTextInFieldIfExists(row, R.id.store_address2,
                address != null ? address.getAddressLine2() : null);
        GUIUtil.setTextInFieldIfExists(row, R.id.store_citystatezip, cityStateZip);
        GUIUtil.setTextInFieldIfExists(row, R.id.store_phone, store.getStorePhoneNumber());
        GUIUtil.hideViewsIfFieldEmpty(row, store.getStorePhoneNumber(),
                R.id.store_details_store_phone_area);
        // The distance is formatted to hundredths by StringUtil, followed by a space and the
        // localized miles word.
        GUIUtil.setTextInFieldIfExists(row, R.id.store_distance,
                StringUtil.formatToHundredthsPrecision(store.distance) + " "
                        + getContext().getString(R.string.miles));

        // One description for the whole row, so a screen reader reads the name, street and city
        // line together.
        row.setContentDescription(store.localName + " " + street + " " + cityStateZip);
        return row;
    }
}
