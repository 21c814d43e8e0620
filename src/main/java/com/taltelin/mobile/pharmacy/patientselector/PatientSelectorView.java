package com.taltelin.mobile.pharmacy.patientselector;

import com.taltelin.mobile.pharmacy.domain.patient.PatientProfile;

import java.util.List;

/**
 * The patient selector screen as its presenter sees it.
 */
public interface PatientSelectorView {

    void showPatients(List<PatientProfile> patientsToShow);
}
