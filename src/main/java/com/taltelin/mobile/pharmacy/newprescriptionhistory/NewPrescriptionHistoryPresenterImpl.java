/*
 * Handles a tap on a history fill. It checks that there is a patient and a prescription number,
 * records on the shared repo whether the fill is retail, then starts PrescriptionDetailActivity
 * with the patient number and the prescription number.
 */
package com.taltelin.mobile.pharmacy.newprescriptionhistory;

import android.app.Activity;
import android.content.Intent;

import com.taltelin.mobile.pharmacy.domain.patient.PatientProfile;
import com.taltelin.mobile.pharmacy.domain.prescriptionhistory.PrescriptionHistory;
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserRepo;
import com.taltelin.mobile.pharmacy.prescriptiondetail.PrescriptionDetailActivity;
import com.taltelin.mobile.util.log.Log;

/**
 * Opens the details of the prescription of a tapped history fill.
 */
public class NewPrescriptionHistoryPresenterImpl implements NewPrescriptionHistoryPresenter {

    /**
     * Tag for the verbose log written when a tap is ignored.
     */
    private static final String LOG_TAG = "NewPrescriptionHistoryPresenterImpl";

    @Override
    public void prescriptionHasBeenSelected(Activity activity, PharmacyUserRepo pharmacyUserRepo,
            PatientProfile patientProfile, PrescriptionHistory prescriptionHistory) {
        // prescriptionHistory must be non-null; its number is read before the checks below.
        String prescriptionNumber = prescriptionHistory.getPrescriptionNumber();
        // A fill without a prescription number or patient has no details to look up.
        if (patientProfile == null || prescriptionNumber == null) {
            Log.v(LOG_TAG, "prescriptionHasBeenSelected without a patient or prescription number");
            return;
        }
        // The retail flag goes on the repo before startActivity, so it is already in place when
        // the details screen opens.
        pharmacyUserRepo.setCurrentPrescriptionIsRetail(prescriptionHistory.isRetail());
        Intent intent = PrescriptionDetailActivity.buildIntentForHistory(activity,
                patientProfile.getPatientNumber(), prescriptionNumber);
        activity.startActivity(intent);
    }
}
