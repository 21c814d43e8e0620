package com.taltelin.mobile.pharmacy.addprescription;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltelin.mobile.R;

/**
 * Binds the views of one ReviewRequestFragment layout to the fragment's fields and clears them
 * again. One instance serves one target, and unbind() may be called only once.
 */
public class ReviewRequestFragment_ViewBinding implements Unbinder {
	private ReviewRequestFragment target;

	/**
	 * Must run on the UI thread, since it reads the view hierarchy passed in as source.
	 */
	@UiThread
	public ReviewRequestFragment_ViewBinding(ReviewRequestFragment target, View source) {
		this.target = target;

		// Each lookup is optional: when the id is absent from the inflated layout the field is
		// left null instead of failing. Callers must null-check any field whose view only some
		// layouts contain. The quoted string names the field in the error raised if the view has
		// the wrong type.
		target.orderTypeOfPatient = Utils.findOptionalViewAsType(source, R.id.pharmacy_add_prescription_edit_text_order_type, "field 'orderTypeOfPatient'", EditText.class);
		target.signedUserPatientName = Utils.findOptionalViewAsType(source, R.id.pharmacy_add_prescription_edit_text_patient_name, "field 'signedUserPatientName'", EditText.class);
		target.signedPatientPrescriptionsList = Utils.findOptionalViewAsType(source, R.id.new_and_transfer_prescriptions_list, "field 'signedPatientPrescriptionsList'", RecyclerView.class);
		target.selectedStoreName = Utils.findOptionalViewAsType(source, R.id.add_prescription_prescription_store, "field 'selectedStoreName'", TextView.class);
		target.selectedStoreAddressLine = Utils.findOptionalViewAsType(source, R.id.add_prescription_address_line_one, "field 'selectedStoreAddressLine'", TextView.class);
		target.selectedStoreStateCityZip = Utils.findOptionalViewAsType(source, R.id.add_prescription_store_city_state_zip, "field 'selectedStoreStateCityZip'", TextView.class);
		target.selectedStorePhoneNum = Utils.findOptionalViewAsType(source, R.id.add_prescription_pharmacy_phone_number, "field 'selectedStorePhoneNum'", TextView.class);
		target.promiseTimeDetailsContainer = Utils.findOptionalViewAsType(source, R.id.pharmacy_add_prescription_step_four_promise_time_details_item, "field 'promiseTimeDetailsContainer'", LinearLayout.class);
		target.promiseTimeHeading = Utils.findOptionalViewAsType(source, R.id.add_prescription_pharmacy_promise_time_head, "field 'promiseTimeHeading'", TextView.class);
		target.pharmacyPromiseDate = Utils.findOptionalViewAsType(source, R.id.add_prescription_pharmacy_promised_date, "field 'pharmacyPromiseDate'", TextView.class);
		target.pharmacyPromiseTime = Utils.findOptionalViewAsType(source, R.id.add_prescription_pharmacy_promise_time, "field 'pharmacyPromiseTime'", TextView.class);
		target.pharmacyRequiresNoRefill = Utils.findOptionalViewAsType(source, R.id.pharmacy_add_prescription_requires_no_refill, "field 'pharmacyRequiresNoRefill'", TextView.class);
		target.addPrescriptionSubmitRequestButton = Utils.findOptionalViewAsType(source, R.id.pharmacy_add_prescription_submit_request_button, "field 'addPrescriptionSubmitRequestButton'", Button.class);
		// The mail order list and the address and card fields below come from layouts that may not
		// hold them, so for the pickup flow they can stay null.
		target.signedPatientMailOrderPrescriptionsList = Utils.findOptionalViewAsType(source, R.id.new_and_transfer_mail_order_prescriptions_list, "field 'signedPatientMailOrderPrescriptionsList'", RecyclerView.class);
		target.selectedAddressLineOne = Utils.findOptionalViewAsType(source, R.id.add_prescription_patient_address_line_one, "field 'selectedAddressLineOne'", TextView.class);
		target.selectedAddressLineTwo = Utils.findOptionalViewAsType(source, R.id.add_prescription_patient_address_line_two, "field 'selectedAddressLineTwo'", TextView.class);
		target.selectedAddressStateCityZip = Utils.findOptionalViewAsType(source, R.id.add_prescription_patient_city_state_zip, "field 'selectedAddressStateCityZip'", TextView.class);
		target.selectedCardEnding = Utils.findOptionalViewAsType(source, R.id.add_prescription_card_info_line_two, "field 'selectedCardEnding'", TextView.class);
		target.selectedCardExpiry = Utils.findOptionalViewAsType(source, R.id.add_prescription_card_info_line_three, "field 'selectedCardExpiry'", TextView.class);
		// Only one of these two containers is expected to show at a time, which is why both are
		// looked up without being required.
		target.noRefillsShippingAndBillingContainer = Utils.findOptionalViewAsType(source, R.id.pharmacy_add_prescription_no_refills_exist_pickup_container, "field 'noRefillsShippingAndBillingContainer'", LinearLayout.class);
		target.refillsExistShippingAndBillingContainer = Utils.findOptionalViewAsType(source, R.id.pharmacy_add_prescription_refills_exist_pickup_container, "field 'refillsExistShippingAndBillingContainer'", LinearLayout.class);
		target.addPrescriptionMailOrderSubmit = Utils.findOptionalViewAsType(source, R.id.pharmacy_add_prescription_submit_button, "field 'addPrescriptionMailOrderSubmit'", Button.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		// Copied to a local first so that this.target can be cleared before the fields are nulled.
		ReviewRequestFragment target = this.target;
		// A second unbind() fails here instead of silently doing nothing, because the target
		// reference was dropped by the first call.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulling every bound field stops the fragment from holding views after its view is
		// destroyed. Any field added to the constructor must also be cleared here.
		target.orderTypeOfPatient = null;
		target.signedUserPatientName = null;
		target.signedPatientPrescriptionsList = null;
		target.selectedStoreName = null;
		target.selectedStoreAddressLine = null;
		target.selectedStoreStateCityZip = null;
		target.selectedStorePhoneNum = null;
		target.promiseTimeDetailsContainer = null;
		target.promiseTimeHeading = null;
		target.pharmacyPromiseDate = null;
		target.pharmacyPromiseTime = null;
		target.pharmacyRequiresNoRefill = null;
		target.addPrescriptionSubmitRequestButton = null;
		target.signedPatientMailOrderPrescriptionsList = null;
		target.selectedAddressLineOne = null;
		target.selectedAddressLineTwo = null;
		target.selectedAddressStateCityZip = null;
		target.selectedCardEnding = null;
		target.selectedCardExpiry = null;
		target.noRefillsShippingAndBillingContainer = null;
		target.refillsExistShippingAndBillingContainer = null;
		target.addPrescriptionMailOrderSubmit = null;
	}
}
