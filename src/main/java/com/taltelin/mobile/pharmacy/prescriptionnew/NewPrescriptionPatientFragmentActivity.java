/*
 * Hosts PatientFragment for the patient entry of a new prescription and handles its date picker
 * and next-step calls. moveToNextScreen stores the patient on the new prescription transaction in
 * PharmacyPreferences and opens the store locator for a result. The picked store is kept in
 * selectedStore, turned into the transaction's pharmacy, stored again and sent through
 * NewPrescriptionIntentService. The static listener passes the response to onNewPrescriptionSent,
 * which records the confirmation number and opens the confirmation screen. The stored new
 * prescription data is the state shared between these steps, read and written again at each one.
 */
package com.taltelin.mobile.pharmacy.prescriptionnew;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltelin.fragments.common.FragmentHelper;
import com.taltelin.mobile.R;
import com.taltelin.mobile.pharmacy.BasePharmacyFragmentActivity;
import com.taltelin.mobile.pharmacy.common.PatientFragment;
import com.taltelin.mobile.pharmacy.common.PharmacyConfirmationFragmentActivity;
import com.taltelin.mobile.pharmacy.common.PharmacyDateSelectionDialogFragment;
import com.taltelin.mobile.pharmacy.domain.patient.PatientProfile;
import com.taltelin.mobile.pharmacy.domain.prescription.NewOrTransferPrescriptionResponse;
import com.taltelin.mobile.pharmacy.domain.prescription.NewPrescriptionData;
import com.taltelin.mobile.pharmacy.domain.prescription.NewPrescriptionTransaction;
import com.taltelin.mobile.pharmacy.domain.storepharmacy.PharmacyDTO;
import com.taltelin.mobile.pharmacy.pharmlocator.PharmacyStoreLocatorFragmentActivity;
import com.taltelin.mobile.pharmacy.preferences.PharmacyPreferences;
import com.taltelin.mobile.pharmacy.service.NewPrescriptionIntentService;
import com.taltelin.mobile.service.ServiceHandlerListener;
import com.taltelin.mobile.service.ServiceHandlerManager;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.util.app.GUIUtil;
import com.taltelin.mobile.util.log.Log;

import java.util.Date;

/**
 * A new prescription that a prescriber sends to the pharmacy: the patient is entered first (name,
 * birth date and contact details), then the pharmacy to fill it at is picked in the store locator,
 * and the request is sent; the confirmation screen follows.
 */
public class NewPrescriptionPatientFragmentActivity extends BasePharmacyFragmentActivity implements
        PatientFragment.PatientFragmentHost,
        PharmacyDateSelectionDialogFragment.PharmacyDateSelectionDialogFragmentHost {

    private static final String LOG_TAG = "NewPrescriptionPatientFragmentActivity";

    /**
     * The tag used to find the patient fragment again after recreation.
     */
    private static final String FRAGMENT_TAG = "PrescriptionNewPatientFragment";

    private static final String NEW_PRESCRIPTION_HANDLER_TAG = "NEW_PRESCRIPTION_HANDLER_TAG";

    private static final String EXTRA_SELECTED_STORE = "EXTRA_SELECTED_STORE";

    /**
     * The request code of the store locator, whose result is the pharmacy picked.
     */
    private static final int REQUEST_CODE_STORE_LOCATOR = 2;

    private PatientFragment patientFragment;

    /**
     * The pharmacy picked in the store locator; saved across recreation because the confirmation
     * screen needs it after the send completes.
     */
    private TaltelinStore selectedStore;

    public static Intent buildIntent(final Context context) {
        return new Intent(context, NewPrescriptionPatientFragmentActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.pharmacy_new_prescription_title);
        // Only a fresh start adds a new fragment; after recreation the fragment manager has
        // already restored it, so it is looked up by tag instead of being added twice.
        if (savedInstanceState == null) {
            patientFragment = PatientFragment.buildFragment(SOURCE_NEW_PRESCRIPTION);
            FragmentHelper.addFragmentToActivity(this, patientFragment, FRAGMENT_TAG);
        } else {
            patientFragment = (PatientFragment) FragmentHelper.getFragmentByTag(this, FRAGMENT_TAG);
            selectedStore = savedInstanceState.getParcelable(EXTRA_SELECTED_STORE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(EXTRA_SELECTED_STORE, selectedStore);
    }

    @Override
    public void onDateFormFieldTappedInFragment(Date date) {
        // The picker opens on the date the fragment passed, and its result comes back through
        // onDateSelectedViaDatePickerDialog.
        PharmacyDateSelectionDialogFragment newFragment = PharmacyDateSelectionDialogFragment.buildDialogFragment(date);
        newFragment.show(getSupportFragmentManager(), "datePicker");
    }

    @Override
    public void onDateSelectedViaDatePickerDialog(final Date date) {
        // The fragment is null if the lookup by tag found nothing; otherwise the birthday is set
        // and all fields are checked again, so the form reflects the new date.
        if (null != patientFragment) {
            patientFragment.setSelectedBirthday(date);
            patientFragment.validateAllFields();
        }
    }

    /**
     * The patient is kept with the stored new prescription, then the pharmacy is picked.
     */
    @Override
    public void moveToNextScreen(final PatientProfile patientProfile) {
        NewPrescriptionData data = PharmacyPreferences.getNewPrescriptionData(getTaltelinContext());
        // Stored data that is missing, or has no transaction, is cleared and read again before the
        // patient is set on its transaction.
        if (data == null || data.getNewPrescriptionTransaction() == null) {
            PharmacyPreferences.clearNewPrescriptionData(getTaltelinContext());
            data = PharmacyPreferences.getNewPrescriptionData(getTaltelinContext());
        }
        data.getNewPrescriptionTransaction().setPatientProfile(patientProfile);
        PharmacyPreferences.setNewPrescriptionData(getTaltelinContext(), data);

        Intent intent = PharmacyStoreLocatorFragmentActivity.buildPharmacyStoreLocatorFragmentActivityIntent(
                this, SOURCE_NEW_PRESCRIPTION);
        // The result arrives in onActivityResult under request code 2.
        startActivityForResult(intent, REQUEST_CODE_STORE_LOCATOR);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled locator, another request code or a result without data leaves the user on
        // the patient screen with nothing sent.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_STORE_LOCATOR && data != null) {
            submitNewPrescription(TaltelinStore.readFromIntent(data));
        }
    }

    private void submitNewPrescription(TaltelinStore store) {
        selectedStore = store;
        // Reads the data stored by moveToNextScreen, so that step must have run first; the
        // pharmacy is written back before the send.
        NewPrescriptionData data = PharmacyPreferences.getNewPrescriptionData(getTaltelinContext());
        NewPrescriptionTransaction transaction = data.getNewPrescriptionTransaction();
        PharmacyDTO pharmacy = PharmacyDTO.createPharmacyFromTaltelinStore(store);
        transaction.setPharmacy(pharmacy);
        PharmacyPreferences.setNewPrescriptionData(getTaltelinContext(), data);

        // The progress dialog is hidden by onNewPrescriptionSent or by the listener's onError.
        showProgressDialog(R.string.pharmacy_new_prescription_sending);
        ServiceHandlerManager handlerManager = getHandlerManager(NewPrescriptionPatientFragmentActivity.class);
        ServiceHandlerListener<NewPrescriptionPatientFragmentActivity> listener = new NewPrescriptionListener();
        startService(NewPrescriptionIntentService.buildAnonymousNewPrescriptionIntent(this,
                handlerManager.getServiceHandler(NEW_PRESCRIPTION_HANDLER_TAG, listener), transaction));
    }

    void onNewPrescriptionSent(NewOrTransferPrescriptionResponse response) {
        hideProgressDialog();
        // A missing response, one not marked successful, or no kept store shows the error and
        // stays on this screen.
        if (response == null || !response.isSuccessful() || selectedStore == null) {
            GUIUtil.displayMessage(this, R.string.http_response_error);
            return;
        }
        NewPrescriptionData data = PharmacyPreferences.getNewPrescriptionData(getTaltelinContext());
        // The confirmation number is written into the stored data before the confirmation screen
        // opens.
        data.setConfirmationNumber(response.getConfirmationNumber());
        PharmacyPreferences.setNewPrescriptionData(getTaltelinContext(), data);
        startActivity(PharmacyConfirmationFragmentActivity.buildIntentNewTransfer(this,
                getString(R.string.pharmacy_new_prescription_sent, response.getConfirmationNumber()),
                null, selectedStore, SOURCE_NEW_PRESCRIPTION));
        // This screen closes, so Back from the confirmation does not return to the patient form.
        finish();
    }

    @Override
    public String getFragmentAnalyticsFeatureName() {
        return "new prescription";
    }

    /**
     * Static so it holds no activity; the current activity is passed into each callback.
     */
    static class NewPrescriptionListener implements ServiceHandlerListener<NewPrescriptionPatientFragmentActivity> {

        @Override
        public void onSuccess(NewPrescriptionPatientFragmentActivity activity, Bundle bundle) {
            // The response is read under the service's result key; a missing one is handled as a
            // failure in onNewPrescriptionSent.
            activity.onNewPrescriptionSent(bundle.getParcelable("NEW_PRESCRIPTION_RESPONSE"));
        }

        @Override
        public void onError(NewPrescriptionPatientFragmentActivity activity, String errorMessage) {
            Log.v(LOG_TAG, "NewPrescriptionListener.onError: " + errorMessage);
            activity.hideProgressDialog();
            // The user stays on the patient screen and can move on to the store locator again from
            // there.
            GUIUtil.displayMessage(activity, R.string.http_response_error);
        }
    }
}
