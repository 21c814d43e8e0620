package com.taltelin.mobile.pharmacy.patientselector;

import android.content.Intent;

import com.taltelin.mobile.pharmacy.domain.patient.PatientProfile;

import java.util.List;

/**
 * What the patient selector screen asks of its presenter.
 */
public interface PatientSelectorPresenter {

    /**
     * @return the patient profiles to choose from
     */
    List<PatientProfile> getPatientProfileData();

    /**
     * The user picked a patient; the presenter makes it the profile in use and starts the
     * destination.
     */
    void patientHasBeenSelected(PatientProfile patientProfileSelected, Intent destinationIntent);
}
