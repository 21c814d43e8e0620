/*
 * Fills an edit form from one address of the patient profile passed in the launch intent, checks
 * the entry when Save is tapped, writes it into that address and sends it to the pharmacy through
 * an intent service. The result comes back through a static listener. On success it calls
 * onAddressSaved, which puts the address into the in-use cached profile at the same index and
 * closes the screen; on error it hides the progress dialog and shows a message. An invalid index
 * closes the screen in onCreate, before save or onAddressSaved can run.
 */
package com.taltelin.mobile.pharmacy.patientprofile.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.taltelin.mobile.R;
import com.taltelin.mobile.pharmacy.BasePharmacyFragmentActivity;
import com.taltelin.mobile.pharmacy.domain.patient.PPSRXAddress;
import com.taltelin.mobile.pharmacy.domain.patient.PPSRXAddressDetails;
import com.taltelin.mobile.pharmacy.domain.patient.PatientProfile;
import com.taltelin.mobile.pharmacy.service.is.PatientProfilesIntentService;
import com.taltelin.mobile.service.ServiceHandlerListener;
import com.taltelin.mobile.service.ServiceHandlerManager;
import com.taltelin.mobile.util.app.GUIUtil;
import com.taltelin.mobile.util.app.StateSpinnerUtil;

import java.util.List;

/**
 * Edits one of the patient's addresses: the street lines, city, state and zip code. Save sends the
 * changed address to the pharmacy and, once saved, keeps it in the cached profile and closes.
 */
public class PatientProfileEditAddressActivity extends BasePharmacyFragmentActivity {

    private static final String EXTRA_ADDRESS_INDEX = "EXTRA_ADDRESS_INDEX";

    private static final String EXTRA_PATIENT_PROFILE = "EXTRA_PATIENT_PROFILE";

    private static final String SAVE_ADDRESS_HANDLER_TAG = "PHARMACY_SAVE_PATIENT_ADDRESS_HANDLER_TAG";

    /**
     * Matched as a whole string by String.matches: five digits, optionally followed by a hyphen
     * and four more, so 12345 and 12345-6789 pass while 1234 or 12345-67 fail.
     */
    private static final String ZIP_CODE_PATTERN = "\\d{5}(-\\d{4})?";

    /**
     * Read from the launch intent; it supplies the address list and the patient number sent with
     * the save.
     */
    private PatientProfile patientProfile;
    private int addressIndex;
    /**
     * The element of patientProfile's address list being edited; save writes the entry into it,
     * and it is what the service and the cache receive.
     */
    private PPSRXAddress address;

    private EditText addressLine1;
    private EditText addressLine2;
    private EditText city;
    private Spinner state;
    private EditText zipCode;

    /**
     * Edits the address at the index of the profile's addresses.
     */
    public static Intent buildIntent(Context context, int addressIndex, PatientProfile patientProfile) {
        Intent intent = new Intent(context, PatientProfileEditAddressActivity.class);
        intent.putExtra(EXTRA_ADDRESS_INDEX, addressIndex);
        intent.putExtra(EXTRA_PATIENT_PROFILE, patientProfile);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.pharmacy_profile_edit_address_title);
        getLayoutInflater().inflate(R.layout.pharmacy_patient_profile_edit_address,
                (ViewGroup) findViewById(R.id.fragment_container), true);
        patientProfile = getIntent().getParcelableExtra(EXTRA_PATIENT_PROFILE);
        // A missing extra falls back to index 0.
        addressIndex = getIntent().getIntExtra(EXTRA_ADDRESS_INDEX, 0);
        List<PPSRXAddress> addresses = patientProfile == null ? null : patientProfile.getAddresses();
        // A null profile, a missing address list or an index outside 0..size-1 closes the screen
        // before any view is bound, so save and onAddressSaved never run with an invalid address.
        if (addresses == null || addressIndex < 0 || addressIndex >= addresses.size()) {
            finish();
            return;
        }
        address = addresses.get(addressIndex);

        addressLine1 = findViewById(R.id.pharmacy_profile_edit_address_line1);
        addressLine2 = findViewById(R.id.pharmacy_profile_edit_address_line2);
        city = findViewById(R.id.pharmacy_profile_edit_address_city);
        state = findViewById(R.id.pharmacy_profile_edit_address_state);
        zipCode = findViewById(R.id.pharmacy_profile_edit_address_zip);
        // The state choices come from a string array resource; the selected position is later
        // turned into a state abbreviation and a country by StateSpinnerUtil.
        ArrayAdapter<CharSequence> stateAdapter = ArrayAdapter.createFromResource(this,
                R.array.state_spinner_array_required, android.R.layout.simple_spinner_item);
        stateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        state.setAdapter(stateAdapter);

        // Fields are filled from the stored address only on first creation, and a recreated screen
        // leaves them to what the views restore; with no details the form starts blank.
        if (savedInstanceState == null && address.getAddressDetails() != null) {
            PPSRXAddressDetails details = address.getAddressDetails();
            addressLine1.setText(details.getAddressLine1());
            addressLine2.setText(details.getAddressLine2());
            city.setText(details.getCity());
            state.setSelection(StateSpinnerUtil.getStateIndexByAbbreviation(this, details.getState()));
            zipCode.setText(details.getZipCode());
        }
        findViewById(R.id.pharmacy_profile_edit_address_save).setOnClickListener(v -> save());
    }

    private void save() {
        String line1 = addressLine1.getText().toString().trim();
        String cityText = city.getText().toString().trim();
        String stateText = StateSpinnerUtil.getSelectedStateOrProvinceAbbreviation(this, state.getSelectedItemPosition());
        String zip = zipCode.getText().toString().trim();
        // Each field's error is set or cleared on every tap, so an old error disappears once its
        // field is fixed; a missing state shows on the zip field, since state and zip share one
        // message.
        addressLine1.setError(line1.isEmpty() ? getString(R.string.pharmacy_add_prescription_address_error) : null);
        city.setError(cityText.isEmpty() ? getString(R.string.pharmacy_add_prescription_select_patient_city_error) : null);
        zipCode.setError(zip.matches(ZIP_CODE_PATTERN) && !stateText.isEmpty()
                ? null : getString(R.string.pharmacy_add_prescription_select_patient_state_zip_error));
        // Any failed check stops here, before the address is changed or anything is sent.
        if (line1.isEmpty() || cityText.isEmpty() || stateText.isEmpty() || !zip.matches(ZIP_CODE_PATTERN)) {
            return;
        }
        PPSRXAddressDetails details = address.getAddressDetails() != null
                ? address.getAddressDetails() : new PPSRXAddressDetails();
        details.setAddressLine1(line1);
        details.setAddressLine2(addressLine2.getText().toString().trim());
        details.setCity(cityText);
        details.setState(stateText);
        details.setZipCode(zip);
        // Country is taken from the same spinner position as the state.
        details.setCountry(StateSpinnerUtil.getCountryFromIndex(this, state.getSelectedItemPosition()));
        address.setAddressDetails(details);

        // The progress dialog stays up until the listener's onSuccess or onError hides it.
        showProgressDialog(R.string.pharmacy_profile_edit_address_saving);
        // The service reports back through a handler obtained by tag from this activity's handler
        // manager, which routes the result to SaveAddressListener.
        ServiceHandlerManager handlerManager = getHandlerManager(PatientProfileEditAddressActivity.class);
        ServiceHandlerListener<PatientProfileEditAddressActivity> listener = new SaveAddressListener();
        startService(PatientProfilesIntentService.buildSavePatientProfileAddressIntent(this,
                handlerManager.getServiceHandler(SAVE_ADDRESS_HANDLER_TAG, listener), address,
                patientProfile.getPatientNumber()));
    }

    /**
     * The saved address replaces the old one in the cached profile in use.
     */
    void onAddressSaved() {
        hideProgressDialog();
        PatientProfile cached = getPharmacyUserRepo().getPatientProfileCacheBeingUsed();
        // The index is checked again against the cached list, because onCreate validated it only
        // against the profile from the intent; with no cached profile or list, only the message
        // and the close happen.
        if (cached != null && cached.getAddresses() != null && addressIndex < cached.getAddresses().size()) {
            cached.getAddresses().set(addressIndex, address);
        }
        GUIUtil.displayMessage(this, R.string.pharmacy_profile_edit_address_saved);
        finish();
    }

    @Override
    public String getFragmentAnalyticsFeatureName() {
        return "patient profile";
    }

    /**
     * Static so it holds no activity; the current activity is passed into each callback.
     */
    static class SaveAddressListener implements ServiceHandlerListener<PatientProfileEditAddressActivity> {

        @Override
        public void onSuccess(PatientProfileEditAddressActivity activity, Bundle bundle) {
            // The bundle is not read; the address saved is the one the activity already holds.
            activity.onAddressSaved();
        }

        @Override
        public void onError(PatientProfileEditAddressActivity activity, String errorMessage) {
            // The screen stays open with the entered values, so the user can tap Save again.
            activity.hideProgressDialog();
            GUIUtil.displayMessage(activity, R.string.http_response_error);
        }
    }
}
