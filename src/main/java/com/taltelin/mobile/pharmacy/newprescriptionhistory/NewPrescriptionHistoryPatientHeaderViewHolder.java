/*
 * Holds the three text views of the patient heading row, found once by id when the holder is built
 * so each bind reads the fields directly.
 */
package com.taltelin.mobile.pharmacy.newprescriptionhistory;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.R;

/**
 * The patient heading of the prescription history: name, gender and date of birth.
 */
public class NewPrescriptionHistoryPatientHeaderViewHolder extends RecyclerView.ViewHolder {

    /**
     * Any of these is null if the inflated layout lacks its id.
     */
    public final TextView patientName;
    public final TextView gender;
    public final TextView dob;

    public NewPrescriptionHistoryPatientHeaderViewHolder(View view) {
        super(view);
        patientName = view.findViewById(R.id.pharmacy_prescription_history_patient_name);
        gender = view.findViewById(R.id.pharmacy_prescription_history_patient_gender);
        dob = view.findViewById(R.id.pharmacy_prescription_history_patient_dob);
    }
}
