package com.taltelin.mobile.storelocator.details;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltelin.mobile.R;

/**
 * Binds the fragment's view fields to views found in the given source view, and clears them again
 * on unbind.
 */
public class ShowStoreDetailsFragment_ViewBinding implements Unbinder {
  private ShowStoreDetailsFragment target;

  /**
   * Must run on the UI thread. Every lookup is required, so a layout lacking any of these ids, or
   * holding a view of another type, fails here before the fragment can use a half-bound view.
   */
  @UiThread
  public ShowStoreDetailsFragment_ViewBinding(ShowStoreDetailsFragment target, View source) {
    this.target = target;

    target.setAsMyStoreIcon = Utils.findRequiredViewAsType(source, R.id.set_my_store, "field 'setAsMyStoreIcon'", ImageView.class);
    target.storeTypeIcon = Utils.findRequiredViewAsType(source, R.id.storeTypeIcon, "field 'storeTypeIcon'", ImageView.class);
    target.viewWeeklyAd = Utils.findRequiredViewAsType(source, R.id.quick_view_weeklyad_button, "field 'viewWeeklyAd'", LinearLayout.class);
    target.setAsMyStore = Utils.findRequiredViewAsType(source, R.id.quick_view_preferred_store_button, "field 'setAsMyStore'", LinearLayout.class);
    target.viewSaleItems = Utils.findRequiredViewAsType(source, R.id.quick_view_sale_items_button, "field 'viewSaleItems'", LinearLayout.class);
    target.storeServicesRowRoot = Utils.findRequiredViewAsType(source, R.id.store_details_store_services_information, "field 'storeServicesRowRoot'", LinearLayout.class);
    target.storeHoursLayoutRoot = Utils.findRequiredViewAsType(source, R.id.store_details_store_hours_area, "field 'storeHoursLayoutRoot'", LinearLayout.class);
    target.directionsButton = Utils.findRequiredViewAsType(source, R.id.quick_view_directions_button, "field 'directionsButton'", LinearLayout.class);
    target.deliveryCallout = Utils.findRequiredViewAsType(source, R.id.delivery_callout, "field 'deliveryCallout'", RelativeLayout.class);
    target.pickupCallout = Utils.findRequiredViewAsType(source, R.id.pickup_icon_callout, "field 'pickupCallout'", RelativeLayout.class);
    target.quickViewStoreName = Utils.findRequiredViewAsType(source, R.id.quick_view_store_name, "field 'quickViewStoreName'", TextView.class);
    target.quickViewStorePhone = Utils.findRequiredViewAsType(source, R.id.quick_view_store_phone, "field 'quickViewStorePhone'", TextView.class);
    target.quickViewStreetAddress = Utils.findRequiredViewAsType(source, R.id.quick_view_store_address_line, "field 'quickViewStreetAddress'", TextView.class);
    target.quickViewAddress2 = Utils.findRequiredViewAsType(source, R.id.quick_view_store_address_line2, "field 'quickViewAddress2'", TextView.class);
    target.pickupType = Utils.findRequiredViewAsType(source, R.id.pick_up_text, "field 'pickupType'", TextView.class);
    target.setAsMyStoreText = Utils.findRequiredViewAsType(source, R.id.quick_view_preferred_store_text, "field 'setAsMyStoreText'", TextView.class);
    // These three are bound as plain View, so any view type under these ids is accepted.
    target.getDirections = Utils.findRequiredView(source, R.id.store_details_get_directions, "field 'getDirections'");
    target.storePhoneArea = Utils.findRequiredView(source, R.id.store_details_store_phone_area, "field 'storePhoneArea'");
    target.storeNumber = Utils.findRequiredViewAsType(source, R.id.store_number, "field 'storeNumber'", TextView.class);
    target.pharmacyPhoneArea = Utils.findRequiredView(source, R.id.store_details_pharmacy_phone_area, "field 'pharmacyPhoneArea'");
    target.pharmacyHoursArea = Utils.findRequiredViewAsType(source, R.id.store_details_pharmacy_hours_area, "field 'pharmacyHoursArea'", LinearLayout.class);
  }

  /**
   * Subclasses that override this must call through, or these fields keep their views.
   */
  @Override
  @CallSuper
  public void unbind() {
    ShowStoreDetailsFragment target = this.target;
    // A second unbind throws rather than passing silently, because target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes any later unbind hit the check above.
    this.target = null;

    // Nulling each field lets the fragment outlive its view without holding the old view tree.
    target.setAsMyStoreIcon = null;
    target.storeTypeIcon = null;
    target.viewWeeklyAd = null;
    target.setAsMyStore = null;
    target.viewSaleItems = null;
    target.storeServicesRowRoot = null;
    target.storeHoursLayoutRoot = null;
    target.directionsButton = null;
    target.deliveryCallout = null;
    target.pickupCallout = null;
    target.quickViewStoreName = null;
    target.quickViewStorePhone = null;
    target.quickViewStreetAddress = null;
    target.quickViewAddress2 = null;
    target.pickupType = null;
    target.setAsMyStoreText = null;
    target.getDirections = null;
    target.storePhoneArea = null;
    target.storeNumber = null;
    target.pharmacyPhoneArea = null;
    target.pharmacyHoursArea = null;
  }
}
