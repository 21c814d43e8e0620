package com.taltelin.mobile.pharmacy.newprescriptionhistory;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltelin.fragments.common.FragmentHelper;
import com.taltelin.fragments.common.PharmacyLauncher;
import com.taltelin.mobile.R;
import com.taltelin.mobile.pharmacy.BasePharmacyFragmentActivity;
import com.taltelin.mobile.pharmacy.domain.patient.PatientProfile;
import com.taltelin.mobile.pharmacy.domain.prescriptionhistory.PrescriptionHistory;
import com.taltelin.mobile.pharmacy.service.is.PrescriptionHistoryIntentService;
import com.taltelin.mobile.service.ServiceHandler;
import com.taltelin.mobile.service.ServiceHandlerListener;
import com.taltelin.mobile.service.ServiceHandlerManager;
import com.taltelin.mobile.util.app.GUIUtil;
import com.taltelin.mobile.util.log.Log;

import java.util.ArrayList;

/**
 * This class is responsible for the pharmacy prescription history for a patient.
 */
public class NewPrescriptionHistoryActivity extends BasePharmacyFragmentActivity {

    public static final String LOG_TAG = "NewPrescriptionHistoryActivity";
    private ServiceHandlerManager<NewPrescriptionHistoryActivity> mServiceHandlerManager;

    private ArrayList<PrescriptionHistory> mHistoryTransactions;
    public static final String PRESCRIPTION_HISTORY_HANDLER_TAG = "PRESCRIPTION_HISTORY_HANDLER_TAG";
    public static final String EXTRA_HISTORY_TRANSACTIONS = "EXTRA_HISTORY_TRANSACTIONS";


    /**
     * Builds request Intent for launch action
     * @param context
     *              Android Context (non-null)
     * @return  intent
     */
    public static Intent buildIntent(Context context) {
        return new Intent(context, NewPrescriptionHistoryActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.action_bar_pharmacy_prescription_history);

        // May be null; the log below guards against that, but startGetHistoryService does not.
        PatientProfile selectedPatientProfile = getPharmacyUserRepo().getPatientProfileCacheBeingUsed();

        if(selectedPatientProfile != null) {
            Log.v(LOG_TAG, "onCreate invoked for:" + selectedPatientProfile.getFirstName() + " " + selectedPatientProfile.getLastName());
        }

        // The manager must be set before starting the service, because startGetHistoryService
        // fetches its handler by tag.
        mServiceHandlerManager = getHandlerManager();
        // Started only when a patient profile is cached, because the patient
        // number is read from it.
        if (selectedPatientProfile != null) {
            startGetHistoryService(selectedPatientProfile);
        }
    }

    /**
     * Handles the back key
     */
    public void onBackPressed() {
        // Super runs first, then the pharmacy launcher opens and this activity finishes, so back
        // returns to pharmacy instead of the previous screen.
        super.onBackPressed();
        PharmacyLauncher pharmacyLauncher = new PharmacyLauncher();
        pharmacyLauncher.launch(NewPrescriptionHistoryActivity.this, getTaltelinContext(), null, Bundle.EMPTY);
        finish();
    }

    private void startGetHistoryService(PatientProfile selectedPatientProfile) {
        // The dialog stays up until the listener's onSuccess or onError hides it.
        super.showProgressDialog(R.string.pharmacy_prescription_history_loading);

        PrescriptionHistoryListener listener = new PrescriptionHistoryListener();
        ServiceHandler serviceHandler = mServiceHandlerManager.getServiceHandler(
                        PRESCRIPTION_HISTORY_HANDLER_TAG, listener);

        Log.v(LOG_TAG, "startGetHistoryService invoked for patientNumber:" + selectedPatientProfile.getPatientNumber());
        startService(PrescriptionHistoryIntentService.buildPrescriptionHistoryIntent(
                this, serviceHandler, selectedPatientProfile.getPatientNumber()));
    }

    /**
     * Static and given the activity on each callback, so it keeps no reference to an old activity
     * instance.
     */
    private static class PrescriptionHistoryListener
            implements ServiceHandlerListener<NewPrescriptionHistoryActivity> {

        public void onSuccess(NewPrescriptionHistoryActivity activity, Bundle data) {
            // Read under a key string separate from EXTRA_HISTORY_TRANSACTIONS; a missing list
            // makes the size log throw.
            ArrayList<PrescriptionHistory> transactions =
                    data.getParcelableArrayList("EXTRA_PRESCRIPTION_HISTORY_LIST");
            Log.v(LOG_TAG, "PrescriptionHistoryListener.onSuccess returned list size:" + transactions.size());
            activity.hideProgressDialog();
            activity.handleSuccessfulHistoryResponse(transactions);

        }

        public void onAfterHandleMessage(NewPrescriptionHistoryActivity activity, Bundle data) {
        }

        public void onError(NewPrescriptionHistoryActivity activity, String errorEventName) {
            activity.hideProgressDialog();
            GUIUtil.displayMessage(activity, R.string.http_response_error);
        }
    }


    private void handleSuccessfulHistoryResponse(ArrayList<PrescriptionHistory> transactions) {
        // Kept so loadFragment can hand the list to a new fragment.
        mHistoryTransactions = transactions;
        loadFragment();
    }

    private void loadFragment(){
        NewPrescriptionHistoryFragment fragment = (NewPrescriptionHistoryFragment) FragmentHelper.getFragmentByTag(this,
                "Primary");
        // A repeated success response leaves an existing "Primary" fragment in place, so its list
        // is not refreshed.
        if(fragment == null){
            FragmentHelper.addFragmentToActivity(this, NewPrescriptionHistoryFragment.buildFragment(mHistoryTransactions),
                    "Primary");
        }
    }
    
    /* Analytics page override */
    @Override
    public String getFragmentAnalyticsFeatureName() {
        return "prescription history";
    }

  }
