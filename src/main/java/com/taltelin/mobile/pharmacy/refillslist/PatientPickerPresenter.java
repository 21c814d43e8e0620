package com.taltelin.mobile.pharmacy.refillslist;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.dynatrace.android.callback.Callback;
import com.taltelin.mobile.R;
import com.taltelin.mobile.pharmacy.domain.patient.UserRelationship;

import java.util.List;

/**
 * Drives the patient filter spinner and tells the hosting activity when a different patient is
 * picked.
 */
public class PatientPickerPresenter implements AdapterView.OnItemSelectedListener {
    public interface OnPatientChangedListener {
        void onPatientChanged(UserRelationship userRelationship);
    }

    private OnPatientChangedListener host;
    private static final String PATIENT_SPINNER_POSITION = "PATIENT_SPINNER_POSITION";
    private Spinner patientPicker;
    private List<UserRelationship> userRelationships;
    /**
     * Kept across saveState and restoreState so the same patient is reselected after the activity
     * is recreated.
     */
    private int patientPickerSelectedIndex = 0;

    public UserRelationship getSeletedPatient() {
        return userRelationships.get(patientPicker.getSelectedItemPosition());
    }

    public void setHost(Activity activity) {
        // The activity must implement OnPatientChangedListener, or this cast throws
        // ClassCastException.
        host = (OnPatientChangedListener)activity;
    }

    public void saveState(Bundle outState) {
        outState.putInt(PATIENT_SPINNER_POSITION, patientPicker.getSelectedItemPosition());
    }

    public void restoreState(Bundle savedInstanceState) {
        patientPickerSelectedIndex = savedInstanceState.getInt(PATIENT_SPINNER_POSITION, 0);
    }

    /**
     * Must run before setupPatientNameFilterSpinner, which uses the spinner found here.
     */
    public void setupViewControls(View parent) {
        patientPicker = parent.findViewById(R.id.spinnerPharmacyPatientFilter);
        patientPicker.setSelection(patientPickerSelectedIndex);
        patientPicker.setOnItemSelectedListener(this);
    }

    public void setupPatientNameFilterSpinner(Context context, List<UserRelationship> userRelationships) {
        this.userRelationships = userRelationships;
        String[] patients = UserRelationship.getRelationshipList(userRelationships);
        ArrayAdapter<String> provider = new ArrayAdapter<>(context, R.layout.pharmacy_refills_patient_spinner_selected_item, patients);
        provider.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        patientPicker.setAdapter(provider);
        // A restored index past the end of a shorter list throws IndexOutOfBoundsException here.
        String selectedItemName = userRelationships.get(patientPickerSelectedIndex).getPatientName();
        patientPicker.setContentDescription(context.getString(R.string.ada_pharmacy_refill_patient_dropdown) + " " + selectedItemName);
        patientPicker.setSelection(patientPickerSelectedIndex);
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, final int index, long id) {
        Callback.onItemSelected_ENTER(view, index);
        // Reselecting the current index, including the spinner's first selection after setup, does
        // not notify the host.
        if (index != patientPickerSelectedIndex) {
            patientPickerSelectedIndex = index;
            try{
                patientPicker.setContentDescription(view.getContext().getString(R.string.ada_pharmacy_refill_patient_dropdown) + " " + adapterView.getItemAtPosition(index));
            } catch (Exception ex) {
                // If the item text cannot be read, only the dropdown label is announced.
                patientPicker.setContentDescription(view.getContext().getString(R.string.ada_pharmacy_refill_patient_dropdown));
            }

            filterData();
        }
        Callback.onItemSelected_EXIT();
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
        //No logic needed
    }

    private void filterData() {
        if (host != null && userRelationships != null) {
            // Reads the spinner's position, which matches the index list only because both come
            // from the same userRelationships list.
            UserRelationship selected = userRelationships.get(patientPicker.getSelectedItemPosition());
            host.onPatientChanged(selected);
        }
    }

}
