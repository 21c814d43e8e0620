package com.taltelin.mobile.pharmacy.addprescription;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltelin.mobile.R;

/**
 * Binds the fragment's optional views by id. findOptionalViewAsType leaves a field null when the
 * inflated layout lacks that id, which is why the fragment checks each view.
 */
public class PickUpInformationFragment_ViewBinding implements Unbinder {
  private PickUpInformationFragment target;

  @UiThread
  public PickUpInformationFragment_ViewBinding(PickUpInformationFragment target, View source) {
    this.target = target;

    target.addressList = Utils.findOptionalViewAsType(source, R.id.add_prescription_address_list, "field 'addressList'", RecyclerView.class);
    target.billingList = Utils.findOptionalViewAsType(source, R.id.add_prescription_billing_list, "field 'billingList'", RecyclerView.class);
    target.transferPrescriptionsList = Utils.findOptionalViewAsType(source, R.id.transfer_prescriptions_list, "field 'transferPrescriptionsList'", RecyclerView.class);
    target.noCardExists = Utils.findOptionalViewAsType(source, R.id.add_prescription_no_card_exists, "field 'noCardExists'", TextView.class);
    target.pickUpInfoNextButton = Utils.findOptionalViewAsType(source, R.id.pharmacy_add_prescription_pickup_info_next_button, "field 'pickUpInfoNextButton'", Button.class);
    target.reviewRequestNextButton = Utils.findOptionalViewAsType(source, R.id.pharmacy_add_prescription_next_button, "field 'reviewRequestNextButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PickUpInformationFragment target = this.target;
    // Unbinding twice throws, so each binding must be cleared exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The view fields are nulled so the fragment stops holding views after they are destroyed. Any
    // later use needs the fragment's null checks.
    target.addressList = null;
    target.billingList = null;
    target.transferPrescriptionsList = null;
    target.noCardExists = null;
    target.pickUpInfoNextButton = null;
    target.reviewRequestNextButton = null;
  }
}
