package com.taltelin.mobile.storelocator.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltelin.mobile.R;

/**
 * Fills in the view fields of a store row holder from its item view and clears them in unbind.
 */
public class StoreListAdapter$StoreViewHolder_ViewBinding implements Unbinder {
  private StoreListAdapter.StoreViewHolder target;

  @UiThread
  public StoreListAdapter$StoreViewHolder_ViewBinding(StoreListAdapter.StoreViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has a different type, so
    // the layout must define all of them.
    target.storeName = Utils.findRequiredViewAsType(source, R.id.store_name, "field 'storeName'", TextView.class);
    target.storePhone = Utils.findRequiredViewAsType(source, R.id.store_phone, "field 'storePhone'", TextView.class);
    target.storeStatus = Utils.findRequiredViewAsType(source, R.id.store_open_closed, "field 'storeStatus'", TextView.class);
    target.storeAddress = Utils.findRequiredViewAsType(source, R.id.store_address_line, "field 'storeAddress'", TextView.class);
    target.storeAddressLine2 = Utils.findRequiredViewAsType(source, R.id.store_address_line2, "field 'storeAddressLine2'", TextView.class);
    target.storeDistance = Utils.findRequiredViewAsType(source, R.id.store_distance, "field 'storeDistance'", TextView.class);
    target.pickupCallout = Utils.findRequiredViewAsType(source, R.id.pickup_icon_callout, "field 'pickupCallout'", RelativeLayout.class);
    target.pickupType = Utils.findRequiredViewAsType(source, R.id.pick_up_text, "field 'pickupType'", TextView.class);
    target.storeTypeIcon = Utils.findRequiredViewAsType(source, R.id.storeTypeIcon, "field 'storeTypeIcon'", ImageView.class);
    target.deliveryCallout = Utils.findRequiredViewAsType(source, R.id.delivery_icon_callout, "field 'deliveryCallout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreListAdapter.StoreViewHolder target = this.target;
    // A second unbind throws, so a holder can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a retried unbind fails the same way.
    this.target = null;

    target.storeName = null;
    target.storePhone = null;
    target.storeStatus = null;
    target.storeAddress = null;
    target.storeAddressLine2 = null;
    target.storeDistance = null;
    target.pickupCallout = null;
    target.pickupType = null;
    target.storeTypeIcon = null;
    target.deliveryCallout = null;
  }
}
