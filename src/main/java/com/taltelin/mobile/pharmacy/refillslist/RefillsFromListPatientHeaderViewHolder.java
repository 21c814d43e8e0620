package com.taltelin.mobile.pharmacy.refillslist;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.components.AdvancedCheckBox;

/**
 *
 * {@link RefillsFromListPatientHeaderViewHolder} will display a header view for one specific patient on the prescription
 * refills list screen.
 *
 */
public class RefillsFromListPatientHeaderViewHolder extends RecyclerView.ViewHolder {
    /**
     * {@link TextView} which displays the patient's name
     */
    public TextView patientName;

    /**
     * {@link TextView} which displays the patient's gender
     */
    public TextView gender;

    /**
     * {@link TextView} which displays the patient's date of birth
     */
    public TextView dob;
    /**
     * {@link AdvancedCheckBox} checkbox to allow user to show hidden prescriptions.
     */
    public AdvancedCheckBox showHiddenCheckbox;
    /**
     * Sets up the header for a list of refills for one specific patient.
     */
    public RefillsFromListPatientHeaderViewHolder(View view) {
        // The view must contain all four ids; any missing one leaves its field null.
        super(view);
        patientName = view.findViewById(R.id.patientNameId);
        gender = view.findViewById(R.id.genderId);
        dob = view.findViewById(R.id.dobId);
        // The user checks this box to show hidden prescriptions for the patient.
        showHiddenCheckbox = view.findViewById(R.id.pharmacyRefillShowAllCheckbox);
    }

}
