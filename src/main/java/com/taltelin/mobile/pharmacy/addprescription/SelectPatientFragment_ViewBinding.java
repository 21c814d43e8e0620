package com.taltelin.mobile.pharmacy.addprescription;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltelin.mobile.R;
import com.taltelin.mobile.components.AdvancedCheckBox;
import com.taltelin.mobile.components.MultiLineEditTextWithErrorSign;

/**
 * This class used to bind the views
 */
public class SelectPatientFragment_ViewBinding implements Unbinder {
	/**
	 * Cleared to null by unbind(). A non-null value means the bindings are still live.
	 */
	private SelectPatientFragment target;

	/**
	 * Must run on the UI thread, since it reads the view hierarchy passed in as source.
	 */
	@UiThread
	public SelectPatientFragment_ViewBinding(SelectPatientFragment target, View source) {
		this.target = target;

		// Optional lookups leave a field null when the current layout lacks that id. The guest
		// entry fields and the signed-in fields below are not all present together.
		target.addPrescriptionFirstName = Utils.findOptionalViewAsType(source, R.id.pharmacy_edit_text_add_prescription_first_name, "field 'addPrescriptionFirstName'", EditText.class);
		target.firstNameErrorLayout = Utils.findOptionalViewAsType(source, R.id.pharmacy_first_name_error_layout, "field 'firstNameErrorLayout'", LinearLayout.class);
		target.addPrescriptionLastName = Utils.findOptionalViewAsType(source, R.id.pharmacy_edit_text_add_prescription_last_name, "field 'addPrescriptionLastName'", EditText.class);
		target.lastNameErrorLayout = Utils.findOptionalViewAsType(source, R.id.pharmacy_last_name_error_layout, "field 'lastNameErrorLayout'", LinearLayout.class);
		target.birthDateField = Utils.findOptionalViewAsType(source, R.id.pharmacy_edit_text_add_prescription_birth_date_id, "field 'birthDateField'", EditText.class);
		target.birthDateErrorLayout = Utils.findOptionalViewAsType(source, R.id.pharmacy_date_of_birth_error_layout, "field 'birthDateErrorLayout'", LinearLayout.class);
		target.addPrescriptionAddress = Utils.findOptionalViewAsType(source, R.id.pharmacy_edit_text_add_prescription_address_line1, "field 'addPrescriptionAddress'", EditText.class);
		// Despite its name, this field is bound to the address line 2 view, typed as
		// MultiLineEditTextWithErrorSign.
		target.addressError = Utils.findOptionalViewAsType(source, R.id.pharmacy_edit_text_add_prescription_address_line2, "field 'addressError'", MultiLineEditTextWithErrorSign.class);
		target.addPrescriptionCity = Utils.findOptionalViewAsType(source, R.id.pharmacy_edit_text_add_prescription_city, "field 'addPrescriptionCity'", EditText.class);
		target.cityErrorLayout = Utils.findOptionalViewAsType(source, R.id.pharmacy_city_error_layout, "field 'cityErrorLayout'", LinearLayout.class);
		target.addPrescriptionStateOrProvinceId = Utils.findOptionalViewAsType(source, R.id.pharmacy_spinner_add_prescription_state_or_province_id, "field 'addPrescriptionStateOrProvinceId'", Spinner.class);
		// Looked up with plain findViewById, so there is no type check and no descriptive error.
		// The field is simply null if the view is absent.
		target.addPrescriptionStateOrProvinceDivider = source.findViewById(R.id.pharmacy_add_prescription_state_or_province_divider_id);
		target.addPrescriptionZipCode = Utils.findOptionalViewAsType(source, R.id.pharmacy_edit_text_add_prescription_zipcode, "field 'addPrescriptionZipCode'", EditText.class);
		target.stateZipCodeErrorLayout = Utils.findOptionalViewAsType(source, R.id.pharmacy_state_error_layout, "field 'stateZipCodeErrorLayout'", LinearLayout.class);
		target.addPrescriptionMobileNumber = Utils.findOptionalViewAsType(source, R.id.pharmacy_edit_text_add_prescription_mobile_number, "field 'addPrescriptionMobileNumber'", EditText.class);
		target.addPrescriptionHomeNumber = Utils.findOptionalViewAsType(source, R.id.pharmacy_edit_text_add_prescription_home_number, "field 'addPrescriptionHomeNumber'", EditText.class);
		target.phoneNumberErrorLayout = Utils.findOptionalViewAsType(source, R.id.pharmacy_phone_number_error_layout, "field 'phoneNumberErrorLayout'", LinearLayout.class);
		target.addPrescriptionEmailId = Utils.findOptionalViewAsType(source, R.id.pharmacy_editText_add_prescription_email_id, "field 'addPrescriptionEmailId'", EditText.class);
		target.addPrescriptionNextButton = Utils.findOptionalViewAsType(source, R.id.pharmacy_add_prescription_next_button, "field 'addPrescriptionNextButton'", Button.class);
		target.addPrescriptionEnterPatientDetails = Utils.findOptionalViewAsType(source, R.id.pharmacy_text_view_add_prescription_enter_patient_message_not_logged, "field 'addPrescriptionEnterPatientDetails'", TextView.class);
		target.addPrescriptionPatientOrderTypeSpinner = Utils.findOptionalViewAsType(source, R.id.pharmacy_add_prescription_patient_order_type_filter, "field 'addPrescriptionPatientOrderTypeSpinner'", Spinner.class);
		target.addPrescriptionPatientOrderTypeFrameLayout = Utils.findOptionalViewAsType(source, R.id.pharmacy_add_prescription_patient_order_type_filter_frame_Layout, "field 'addPrescriptionPatientOrderTypeFrameLayout'", FrameLayout.class);
		target.addPrescriptionPatientOrderTypeLayout = Utils.findOptionalViewAsType(source, R.id.refill_programs_patient_order_type_select_container, "field 'addPrescriptionPatientOrderTypeLayout'", LinearLayout.class);
		target.addPrescriptionPatientSpinner = Utils.findOptionalViewAsType(source, R.id.pharmacy_add_prescription_patient_filter, "field 'addPrescriptionPatientSpinner'", Spinner.class);
		target.addPrescriptionPatientFrameLayout = Utils.findOptionalViewAsType(source, R.id.pharmacy_add_prescription_patient_filter_frame_Layout, "field 'addPrescriptionPatientFrameLayout'", FrameLayout.class);
		// Like the divider above, this is bound untyped and may be null.
		target.patientDetailsLayout = source.findViewById(R.id.pharmacy_add_prescription_patient_info_layout_id);
		target.addPrescriptionSignedInPatientName = Utils.findOptionalViewAsType(source, R.id.pharmacy_edit_text_add_prescription_signedin_name, "field 'addPrescriptionSignedInPatientName'", EditText.class);
		target.addPrescriptionSignedInBirthDate = Utils.findOptionalViewAsType(source, R.id.pharmacy_edit_text_add_prescription_signedin_birthdate, "field 'addPrescriptionSignedInBirthDate'", EditText.class);
		target.addPrescriptionSignedInMobileNum = Utils.findOptionalViewAsType(source, R.id.pharmacy_edit_text_add_prescription_signedin_mobile_number, "field 'addPrescriptionSignedInMobileNum'", EditText.class);
		target.addPrescriptionSignedInHomeNumber = Utils.findOptionalViewAsType(source, R.id.pharmacy_edit_text_add_prescription_signedin_home_number, "field 'addPrescriptionSignedInHomeNumber'", EditText.class);
		target.addPrescriptionSignedInEmailId = Utils.findOptionalViewAsType(source, R.id.pharmacy_edit_text_add_prescription_signedin_email_id, "field 'addPrescriptionSignedInEmailId'", EditText.class);
		target.easyOpenCheckBox = Utils.findOptionalViewAsType(source, R.id.add_or_transfer_prescription_step_two_easy_open_check_box, "field 'easyOpenCheckBox'", AdvancedCheckBox.class);
		target.addPrescriptionSignedNextButton = Utils.findOptionalViewAsType(source, R.id.pharmacy_add_prescription_signed_in_next_button, "field 'addPrescriptionSignedNextButton'", Button.class);
	}

	/**
	 * Must be called once, when the fragment's view is torn down. A second call throws.
	 */
	@Override
	@CallSuper
	public void unbind() {
		// Copied to a local first so that this.target can be cleared before the fields are nulled.
		SelectPatientFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Every field bound in the constructor is cleared here, so the fragment holds no views
		// after its view is destroyed. Keep this list in step with the constructor.
		target.addPrescriptionFirstName = null;
		target.firstNameErrorLayout = null;
		target.addPrescriptionLastName = null;
		target.lastNameErrorLayout = null;
		target.birthDateField = null;
		target.birthDateErrorLayout = null;
		target.addPrescriptionAddress = null;
		target.addressError = null;
		target.addPrescriptionCity = null;
		target.cityErrorLayout = null;
		target.addPrescriptionStateOrProvinceId = null;
		target.addPrescriptionStateOrProvinceDivider = null;
		target.addPrescriptionZipCode = null;
		target.stateZipCodeErrorLayout = null;
		target.addPrescriptionMobileNumber = null;
		target.addPrescriptionHomeNumber = null;
		target.phoneNumberErrorLayout = null;
		target.addPrescriptionEmailId = null;
		target.addPrescriptionNextButton = null;
		target.addPrescriptionEnterPatientDetails = null;
		target.addPrescriptionPatientOrderTypeSpinner = null;
		target.addPrescriptionPatientOrderTypeFrameLayout = null;
		target.addPrescriptionPatientOrderTypeLayout = null;
		target.addPrescriptionPatientSpinner = null;
		target.addPrescriptionPatientFrameLayout = null;
		target.patientDetailsLayout = null;
		target.addPrescriptionSignedInPatientName = null;
		target.addPrescriptionSignedInBirthDate = null;
		target.addPrescriptionSignedInMobileNum = null;
		target.addPrescriptionSignedInHomeNumber = null;
		target.addPrescriptionSignedInEmailId = null;
		target.easyOpenCheckBox = null;
		target.addPrescriptionSignedNextButton = null;
	}
}
