package com.taltelin.mobile.pharmacy.addprescription;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltelin.mobile.R;

public class PickUpLocationSearchFragment_ViewBinding implements Unbinder {
  private PickUpLocationSearchFragment target;

  @UiThread
  public PickUpLocationSearchFragment_ViewBinding(PickUpLocationSearchFragment target, View source) {
    this.target = target;

    target.pharmacyStoresList = Utils.findRequiredViewAsType(source, R.id.add_prescription_store_locations_list_items, "field 'pharmacyStoresList'", RecyclerView.class);
    target.searchPharmaciesButton = Utils.findRequiredViewAsType(source, R.id.pharmacy_add_transfer_search_pharmacies, "field 'searchPharmaciesButton'", Button.class);
    target.pharmacySearchLocation = Utils.findRequiredViewAsType(source, R.id.pharmacy_add_transfer_search_location_text, "field 'pharmacySearchLocation'", EditText.class);
    target.pharmacyStoresEmptyView = Utils.findRequiredView(source, R.id.pharmacy_stores_empty_view, "field 'pharmacyStoresEmptyView'");
    target.pharmacyLocationDeniedTxt = Utils.findRequiredViewAsType(source, R.id.pharmacy_add_transfer_location_denied, "field 'pharmacyLocationDeniedTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PickUpLocationSearchFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The view fields are nulled so the fragment holds no views after unbind; code that runs later
    // must not use them.
    target.pharmacyStoresList = null;
    target.searchPharmaciesButton = null;
    target.pharmacySearchLocation = null;
    target.pharmacyStoresEmptyView = null;
    target.pharmacyLocationDeniedTxt = null;
  }
}
