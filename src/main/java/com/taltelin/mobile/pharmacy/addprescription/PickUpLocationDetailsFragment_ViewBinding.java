package com.taltelin.mobile.pharmacy.addprescription;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltelin.mobile.R;

/**
 * Binds each view with an optional lookup, so a layout lacking an id leaves that field null
 * instead of failing.
 */
public class PickUpLocationDetailsFragment_ViewBinding implements Unbinder {
  private PickUpLocationDetailsFragment target;

  @UiThread
  public PickUpLocationDetailsFragment_ViewBinding(PickUpLocationDetailsFragment target,
      View source) {
    this.target = target;

    // Every lookup here is optional. That is why the fragment guards most views with null checks,
    // but the container, heading and button are still used without them.
    target.selectedStoreName = Utils.findOptionalViewAsType(source, R.id.add_prescription_prescription_store, "field 'selectedStoreName'", TextView.class);
    target.selectedStoreAddressLine = Utils.findOptionalViewAsType(source, R.id.add_prescription_address_line_one, "field 'selectedStoreAddressLine'", TextView.class);
    target.selectedStoreStateCityZip = Utils.findOptionalViewAsType(source, R.id.add_prescription_store_city_state_zip, "field 'selectedStoreStateCityZip'", TextView.class);
    target.selectedStorePhoneNum = Utils.findOptionalViewAsType(source, R.id.add_prescription_pharmacy_phone_number, "field 'selectedStorePhoneNum'", TextView.class);
    target.pharmacyHoursSunday = Utils.findOptionalViewAsType(source, R.id.add_prescription_pharmacy_hours_sunday, "field 'pharmacyHoursSunday'", TextView.class);
    target.pharmacyHoursMonFri = Utils.findOptionalViewAsType(source, R.id.add_prescription_pharmacy_hours_mon_to_fri, "field 'pharmacyHoursMonFri'", TextView.class);
    target.pharmacyHoursSat = Utils.findOptionalViewAsType(source, R.id.add_prescription_pharmacy_hours_sat, "field 'pharmacyHoursSat'", TextView.class);
    target.promiseTimeDate = Utils.findOptionalViewAsType(source, R.id.add_prescription_pharmacy_promised_date, "field 'promiseTimeDate'", TextView.class);
    target.promiseTimeHeading = Utils.findOptionalViewAsType(source, R.id.add_prescription_pharmacy_promise_time_head, "field 'promiseTimeHeading'", TextView.class);
    target.promiseTime = Utils.findOptionalViewAsType(source, R.id.add_prescription_pharmacy_promise_time, "field 'promiseTime'", TextView.class);
    target.reviewRequestButton = Utils.findOptionalViewAsType(source, R.id.pharmacy_add_prescription_review_request_button, "field 'reviewRequestButton'", Button.class);
    target.promiseTimeDetailsContainer = Utils.findOptionalViewAsType(source, R.id.pharmacy_add_prescription_step_four_promise_time_details_item, "field 'promiseTimeDetailsContainer'", LinearLayout.class);
  }

  /**
   * Unbinding twice throws, because the target is cleared on the first call.
   */
  @Override
  @CallSuper
  public void unbind() {
    PickUpLocationDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so a second call fails fast instead of
    // repeating the work.
    this.target = null;

    // Nulling the view fields releases references to the destroyed view hierarchy; any later use
    // of an unguarded field then throws.
    target.selectedStoreName = null;
    target.selectedStoreAddressLine = null;
    target.selectedStoreStateCityZip = null;
    target.selectedStorePhoneNum = null;
    target.pharmacyHoursSunday = null;
    target.pharmacyHoursMonFri = null;
    target.pharmacyHoursSat = null;
    target.promiseTimeDate = null;
    target.promiseTimeHeading = null;
    target.promiseTime = null;
    target.reviewRequestButton = null;
    target.promiseTimeDetailsContainer = null;
  }
}
