package com.taltelin.mobile.pharmacy.newprescriptionhistory;

import android.app.Activity;

import com.taltelin.mobile.pharmacy.domain.patient.PatientProfile;
import com.taltelin.mobile.pharmacy.domain.prescriptionhistory.PrescriptionHistory;
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserRepo;

/**
 * What the prescription history list asks of its presenter.
 */
public interface NewPrescriptionHistoryPresenter {

    /**
     * The user tapped a fill of the patient's history: its prescription's details are shown.
     */
    void prescriptionHasBeenSelected(Activity activity, PharmacyUserRepo pharmacyUserRepo,
            PatientProfile patientProfile, PrescriptionHistory prescriptionHistory);
}
