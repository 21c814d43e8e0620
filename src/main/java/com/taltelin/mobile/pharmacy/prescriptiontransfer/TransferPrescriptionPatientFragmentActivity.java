package com.taltelin.mobile.pharmacy.prescriptiontransfer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.dynatrace.android.callback.Callback;
import com.taltelin.fragments.common.AbstractMenuFragmentActivity;
import com.taltelin.fragments.common.FragmentHelper;
import com.taltelin.fragments.common.menu.ApplicationNavigationFactory;
import com.taltelin.fragments.common.menu.ApplicationNavigationItem;
import com.taltelin.mobile.R;
import com.taltelin.mobile.pharmacy.BasePharmacyFragmentActivity;
import com.taltelin.mobile.pharmacy.common.PatientFragment;
import com.taltelin.mobile.pharmacy.common.PharmacyDateSelectionDialogFragment;
import com.taltelin.mobile.pharmacy.domain.patient.PatientProfile;
import com.taltelin.mobile.pharmacy.domain.prescription.TransferPrescriptionData;
import com.taltelin.mobile.pharmacy.preferences.PharmacyPreferences;
import com.taltelin.mobile.util.log.Log;

import java.util.Date;

/**
 * This activity is launched in response to the user wanting to move a prescription between two
 * different pharmacies. This first step is for the patient name and DOB validation.
 */
public class TransferPrescriptionPatientFragmentActivity extends AbstractMenuFragmentActivity
                                                         implements PatientFragment.PatientFragmentHost,
                                                                    PharmacyDateSelectionDialogFragment.PharmacyDateSelectionDialogFragmentHost {

    /**
     * LOG_TAG Identifier for log statements
     */
    private static final String LOG_TAG = "TransferPrescriptionPatientFragmentActivity";

    /**
     * FRAGMENT_TAG Identifier for this fragment
     */
    private static final String FRAGMENT_TAG = "PrescriptionTransferPatientFragment";

    private PatientFragment patientFragment = null;

    /**
     * Builds the intent for this fragment.
     * @param context The parent context.
     * @return the built intent
     */
    public static Intent buildIntent(final Context context) {
        return new Intent(context, TransferPrescriptionPatientFragmentActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The Dynatrace callback runs before super so the whole creation is covered by
        // instrumentation.
        Callback.onCreate(this);
        super.onCreate(savedInstanceState);

        hideBottomNavigation();
        setTitle(R.string.prescription_transfer_text);

        if (savedInstanceState == null) {
            // A fresh start adds a new fragment; the argument 2 is passed through to
            // PatientFragment as it stands.
            patientFragment = PatientFragment.buildFragment(BasePharmacyFragmentActivity.SOURCE_TRANSFER_PRESCRIPTION);
            FragmentHelper.addFragmentToActivity(this, patientFragment, FRAGMENT_TAG);
        } else {
            // After recreation the framework has already restored the fragment, so it is looked up
            // by tag rather than added again, which would stack a second copy.
            patientFragment = (PatientFragment) FragmentHelper.getFragmentByTag(this, FRAGMENT_TAG);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        Log.v(LOG_TAG, "onSaveInstanceState has been invoked");
        super.onSaveInstanceState(bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.menu_fragment_container_toolbar;
    }

    @Override
    public void onDateFormFieldTappedInFragment(Date date) {
        Log.v(LOG_TAG, "onDateFormFieldTappedInFragment invoked");
        PharmacyDateSelectionDialogFragment newFragment = PharmacyDateSelectionDialogFragment.buildDialogFragment(date);
        newFragment.show(getSupportFragmentManager(), "datePicker");
    }

    @Override
    public void onDateSelectedViaDatePickerDialog(final Date date) {
        Log.v(LOG_TAG, "onDateSelectedViaDatePickerDialog invoked");
        // The lookup after recreation can yield null, so the date is dropped rather than risking a
        // crash.
        if (null != patientFragment) {
            patientFragment.setSelectedBirthday(date);
            // Setting the birthday does not re-check the form by itself, so validation is run here
            // to refresh the continue button.
            patientFragment.validateAllFields();
        }
    }

    @Override
    @NonNull
    public ApplicationNavigationItem getNavigationMenuSelection() {
        ApplicationNavigationItem menuItem = ApplicationNavigationFactory
                .getApplicationNavigationItemById(ApplicationNavigationItem.PHARMACY);
        return menuItem;
    }

    @Override
    public void moveToNextScreen(final PatientProfile patientProfile) {
        // push the patient profile in to the persisted version of this transaction
        // and persist it
        TransferPrescriptionData data = PharmacyPreferences.getTransferPrescriptionData(getTaltelinContext());
        // The stored transaction is read, changed and written back, so fields set by other steps
        // are kept.
        data.getTransferPrescriptionTransaction().setPatientProfile(patientProfile);
        PharmacyPreferences.setTransferPrescriptionData(getTaltelinContext(), data);

        // move to the step where the user is asked about pharmacies
        Intent intent = TransferPrescriptionPharmaciesFragmentActivity.buildIntent(this);
        // This activity stays on the back stack, so going back returns to the patient step.
        startActivity(intent);
    }

    /**
     * Method for Dynatrace instrumentation
     */
    @Override
    public void onStop() {
        Callback.onStop(this);
        super.onStop();
    }

    /**
     * Method for Dynatrace instrumentation
     */
    @Override
    public void onStart() {
        Callback.onStart(this);
        super.onStart();
    }

    /**
     * Method for Dynatrace instrumentation
     */
    @Override
    public void onResume() {
        Callback.onResume(this);
        super.onResume();
    }

    /**
     * Method for Dynatrace instrumentation
     */
    @Override
    public void onRestart() {
        Callback.onRestart(this);
        super.onRestart();
    }

    /**
     * Method for Dynatrace instrumentation
     */
    @Override
    public void onPostResume() {
        Callback.onPostResume(this);
        super.onPostResume();
    }

    /**
     * Method for Dynatrace instrumentation
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        Callback.onPostCreate(this);
        super.onPostCreate(savedInstanceState);
    }

    /**
     * Method for Dynatrace instrumentation
     */
    @Override
    public void onPause() {
        Callback.onPause(this);
        super.onPause();
    }

    /**
     * Method for Dynatrace instrumentation
     */
    @Override
    public void onDestroy() {
        Callback.onDestroy(this);
        super.onDestroy();
    }

}
