package com.taltelin.mobile.checkout.ui.pickupstoreselection;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltelin.mobile.R;

/**
 * Fills every item field from the inflated row; findRequiredView throws if the layout lacks an id.
 */
public class ClickListStoreRecyclerViewAdapter$ClickListStoreViewHolderItem_ViewBinding implements Unbinder {
  private ClickListStoreRecyclerViewAdapter.ClickListStoreViewHolderItem target;

  @UiThread
  public ClickListStoreRecyclerViewAdapter$ClickListStoreViewHolderItem_ViewBinding(ClickListStoreRecyclerViewAdapter.ClickListStoreViewHolderItem target,
      View source) {
    this.target = target;

    target.storeName = Utils.findRequiredViewAsType(source, R.id.store_name, "field 'storeName'", TextView.class);
    target.storeAddress = Utils.findRequiredViewAsType(source, R.id.store_address_line, "field 'storeAddress'", TextView.class);
    target.storeAddressLine2 = Utils.findRequiredViewAsType(source, R.id.store_address_line2, "field 'storeAddressLine2'", TextView.class);
    target.storeDistance = Utils.findRequiredViewAsType(source, R.id.store_distance, "field 'storeDistance'", TextView.class);
    target.pickupType = Utils.findRequiredViewAsType(source, R.id.pick_up_text, "field 'pickupType'", TextView.class);
    target.pickupCallout = Utils.findRequiredViewAsType(source, R.id.pickup_icon_callout, "field 'pickupCallout'", RelativeLayout.class);
    target.deliveryCallout = Utils.findRequiredViewAsType(source, R.id.delivery_icon_callout, "field 'deliveryCallout'", RelativeLayout.class);
    // Only the divider is untyped; all other fields are checked against their declared class.
    target.viewDivider = Utils.findRequiredView(source, R.id.viewDivider, "field 'viewDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ClickListStoreRecyclerViewAdapter.ClickListStoreViewHolderItem target = this.target;
    // A second unbind throws because the target reference is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field so the holder stops pointing at the released views.
    target.storeName = null;
    target.storeAddress = null;
    target.storeAddressLine2 = null;
    target.storeDistance = null;
    target.pickupType = null;
    target.pickupCallout = null;
    target.deliveryCallout = null;
    target.viewDivider = null;
  }
}
