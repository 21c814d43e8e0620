package com.taltelin.mobile.pharmacy.addprescription;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltelin.mobile.R;
import com.taltelin.mobile.feedbackfooter.FeedbackFooterLayout;

/**
 * Binds the views of an OrderConfirmationFragment layout to its fields and clears them again on
 * unbind. Every lookup is optional, so one class serves layouts that lack some of these ids.
 */
public class OrderConfirmationFragment_ViewBinding implements Unbinder {
  private OrderConfirmationFragment target;

  /**
   * Must run on the UI thread because it reads the view hierarchy. Each field is set to the
   * matching view, or to null when the id is absent from source, so the fragment has to null-check
   * before using any of them.
   */
  @UiThread
  public OrderConfirmationFragment_ViewBinding(OrderConfirmationFragment target, View source) {
    this.target = target;

    // The quoted field name only labels the error raised when a view exists but is not of the
    // requested class, for example a Button found where a TextView is expected.
    target.orderTypeOfPatient = Utils.findOptionalViewAsType(source, R.id.pharmacy_add_prescription_order_type_name, "field 'orderTypeOfPatient'", TextView.class);
    target.signedUserPatientName = Utils.findOptionalViewAsType(source, R.id.pharmacy_add_prescription_submit_order_patient_name, "field 'signedUserPatientName'", TextView.class);
    target.promiseTimeDetailsContainer = Utils.findOptionalViewAsType(source, R.id.pharmacy_add_prescription_step_four_promise_time_details_item, "field 'promiseTimeDetailsContainer'", LinearLayout.class);
    target.promiseTimeHeading = Utils.findOptionalViewAsType(source, R.id.add_prescription_pharmacy_promise_time_head, "field 'promiseTimeHeading'", TextView.class);
    target.pharmacyPromiseDate = Utils.findOptionalViewAsType(source, R.id.add_prescription_pharmacy_promised_date, "field 'pharmacyPromiseDate'", TextView.class);
    target.pharmacyPromiseTime = Utils.findOptionalViewAsType(source, R.id.add_prescription_pharmacy_promise_time, "field 'pharmacyPromiseTime'", TextView.class);
    target.pharmacyRequiresNoRefill = Utils.findOptionalViewAsType(source, R.id.pharmacy_add_prescription_requires_no_refill, "field 'pharmacyRequiresNoRefill'", TextView.class);
    target.selectedStoreName = Utils.findOptionalViewAsType(source, R.id.add_prescription_prescription_store, "field 'selectedStoreName'", TextView.class);
    target.selectedStoreAddressLine = Utils.findOptionalViewAsType(source, R.id.add_prescription_address_line_one, "field 'selectedStoreAddressLine'", TextView.class);
    target.selectedStoreStateCityZip = Utils.findOptionalViewAsType(source, R.id.add_prescription_store_city_state_zip, "field 'selectedStoreStateCityZip'", TextView.class);
    target.selectedStorePhoneNum = Utils.findOptionalViewAsType(source, R.id.add_prescription_pharmacy_phone_number, "field 'selectedStorePhoneNum'", TextView.class);
    target.pharmacyHoursSunday = Utils.findOptionalViewAsType(source, R.id.add_prescription_pharmacy_hours_sunday, "field 'pharmacyHoursSunday'", TextView.class);
    target.pharmacyHoursMonFri = Utils.findOptionalViewAsType(source, R.id.add_prescription_pharmacy_hours_mon_to_fri, "field 'pharmacyHoursMonFri'", TextView.class);
    target.pharmacyHoursSat = Utils.findOptionalViewAsType(source, R.id.add_prescription_pharmacy_hours_sat, "field 'pharmacyHoursSat'", TextView.class);
    target.signedPatientMailOrderPrescriptionsList = Utils.findOptionalViewAsType(source, R.id.new_and_transfer_mail_order_prescriptions_list, "field 'signedPatientMailOrderPrescriptionsList'", RecyclerView.class);
    target.selectedAddressLineOne = Utils.findOptionalViewAsType(source, R.id.add_prescription_patient_address_line_one, "field 'selectedAddressLineOne'", TextView.class);
    target.selectedAddressLineTwo = Utils.findOptionalViewAsType(source, R.id.add_prescription_patient_address_line_two, "field 'selectedAddressLineTwo'", TextView.class);
    target.selectedAddressStateCityZip = Utils.findOptionalViewAsType(source, R.id.add_prescription_patient_city_state_zip, "field 'selectedAddressStateCityZip'", TextView.class);
    target.selectedCardEnding = Utils.findOptionalViewAsType(source, R.id.add_prescription_card_info_line_two, "field 'selectedCardEnding'", TextView.class);
    target.selectedCardExpiry = Utils.findOptionalViewAsType(source, R.id.add_prescription_card_info_line_three, "field 'selectedCardExpiry'", TextView.class);
    // Only one of these two containers is expected to be used, chosen by whether refills exist.
    // Either may come back null if the inflated layout omits it.
    target.noRefillsShippingAndBillingContainer = Utils.findOptionalViewAsType(source, R.id.pharmacy_add_prescription_no_refills_exist_pickup_container, "field 'noRefillsShippingAndBillingContainer'", LinearLayout.class);
    target.refillsExistShippingAndBillingContainer = Utils.findOptionalViewAsType(source, R.id.pharmacy_add_prescription_refills_exist_pickup_container, "field 'refillsExistShippingAndBillingContainer'", LinearLayout.class);
    target.faqText = Utils.findOptionalViewAsType(source, R.id.faq_topic, "field 'faqText'", TextView.class);
    target.customerService = Utils.findOptionalViewAsType(source, R.id.customer_service, "field 'customerService'", TextView.class);
    target.leaveAppFeedback = Utils.findOptionalViewAsType(source, R.id.leave_app_feedback, "field 'leaveAppFeedback'", TextView.class);
    target.addPrescriptionsBackButton = Utils.findOptionalViewAsType(source, R.id.pharmacy_add_prescription_back_to_prescriptions_button, "field 'addPrescriptionsBackButton'", Button.class);
    // The two footers differ in type: feedbackFooter is a FeedbackFooterLayout, while
    // addRxFeedbackFooter is bound only as a plain LinearLayout.
    target.feedbackFooter = Utils.findOptionalViewAsType(source, R.id.footer_confirmation_id, "field 'feedbackFooter'", FeedbackFooterLayout.class);
    target.addRxFeedbackFooter = Utils.findOptionalViewAsType(source, R.id.add_rx_footer_confirmation, "field 'addRxFeedbackFooter'", LinearLayout.class);
  }

  /**
   * Call once, when the fragment's view is destroyed, so the fragment stops holding views that
   * would otherwise leak. Subclasses overriding it must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    OrderConfirmationFragment target = this.target;
    // A second call throws instead of passing silently, because target is cleared before the
    // fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first means a failure partway through still leaves this binding
    // marked as used.
    this.target = null;

    target.orderTypeOfPatient = null;
    target.signedUserPatientName = null;
    target.promiseTimeDetailsContainer = null;
    target.promiseTimeHeading = null;
    target.pharmacyPromiseDate = null;
    target.pharmacyPromiseTime = null;
    target.pharmacyRequiresNoRefill = null;
    target.selectedStoreName = null;
    target.selectedStoreAddressLine = null;
    target.selectedStoreStateCityZip = null;
    target.selectedStorePhoneNum = null;
    target.pharmacyHoursSunday = null;
    target.pharmacyHoursMonFri = null;
    target.pharmacyHoursSat = null;
    target.signedPatientMailOrderPrescriptionsList = null;
    target.selectedAddressLineOne = null;
    target.selectedAddressLineTwo = null;
    target.selectedAddressStateCityZip = null;
    target.selectedCardEnding = null;
    target.selectedCardExpiry = null;
    target.noRefillsShippingAndBillingContainer = null;
    target.refillsExistShippingAndBillingContainer = null;
    target.faqText = null;
    target.customerService = null;
    target.leaveAppFeedback = null;
    target.addPrescriptionsBackButton = null;
    target.feedbackFooter = null;
    target.addRxFeedbackFooter = null;
  }
}
