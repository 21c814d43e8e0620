package com.taltelin.mobile.pharmacy.refillslist;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.pharmacy.domain.patient.UserRelationship;

import java.util.List;

public class PatientFilterViewPresenter {

    /**
     * Host activity must implement this interface so that when UI state changes occur in this controller those events
     * can be passed to the host.
     */
    public interface RefillsFilterChooser {
        public void onRefillsFilterPickersChanged(UserRelationship changedUserRelationship, int refillDateRange);
    }

    /**
     * Set via setHost; submit does nothing while it is null.
     */
    RefillsFilterChooser host;
    FrameLayout framePatientFilters;
    Spinner patientPicker;
    Spinner refillDatePicker;

    /**
     * Indexed by the date spinner position, so it must line up one-to-one with the display strings
     * given in setupDateFilterSpinner.
     */
    String[] dayRangeValues;

    List<UserRelationship> userRelationships;

    private Button showFiltersButton;
    private Button buttonPharmacyRefillsSubmit;
    private TextView patientNameTextView;

    private int filterVisibilityState = View.GONE;
    private int patientPickerSelectedIndex = 0;
    /**
     * The default date selection is the third entry, so the date filter array needs at least three
     * items.
     */
    private int datePickerSelectedIndex = 2;

    public void setPatientName(String patientName) {
        patientNameTextView.setText(patientName);
    }

    public void setHost(Activity hostActivity) {
        this.host = (RefillsFilterChooser) hostActivity;
    }

    /*
     * Returns the currently selected filter simply as an int, 90 when nothing is selected.
     */
    public int getDateFilterValue() {
        // Looks up the value at the selected position in dayRangeValues, since the display strings
        // may be labels rather than integers.
        String selectedValue = refillDatePicker.getSelectedItem() != null
                ? dayRangeValues[refillDatePicker.getSelectedItemPosition()] : null;
        int dateValue = 90;
        if (selectedValue != null) {
            dateValue = Integer.valueOf(selectedValue);
        }
        return dateValue;
    }

    /**
     * Hides the filter view.
     */
    public final void closeFilterView() {
        animateFiltersUp();
    }

    /**
     * Save UI state to bundle, using class internal variables for it.
     */
    public final void saveState(Bundle outState) {
        // The key spellings must match restoreState exactly or the saved values are lost.
        outState.putInt("FILTER_VISABLITY_STATE", framePatientFilters.getVisibility());
        outState.putInt("PATIENT_SPINNER_POSITION", patientPicker.getSelectedItemPosition());
        outState.putInt("DATE_SPINNER_POSITION", refillDatePicker.getSelectedItemPosition());
    }

    /**
     * Restore UI state from bundle, using class internal variables for defaults.
     */
    public final void restoreState(Bundle savedInstanceState) {
        // Must run before setupViewControls and the spinner setups, because those methods apply
        // these fields.
        filterVisibilityState = savedInstanceState.getInt("FILTER_VISABLITY_STATE", View.GONE);
        patientPickerSelectedIndex = savedInstanceState.getInt("PATIENT_SPINNER_POSITION", 0);
        datePickerSelectedIndex = savedInstanceState.getInt("DATE_SPINNER_POSITION", 2);
    }

    /***************************************************************************
     * UI Initialization & Manipulations
     ***************************************************************************/
    /**
     * Set up the bind variables to the ui elements, initializes listeners, etc...
     */
    public void setupViewControls(View view) {
        patientNameTextView = (TextView) view.findViewById(R.id.textViewPharmacyPatientName);
        showFiltersButton = (Button) view.findViewById(R.id.buttonPharmacyViewFilters);
        framePatientFilters = (FrameLayout) view.findViewById(R.id.framePatientFilters);
        patientPicker = (Spinner) view.findViewById(R.id.spinnerPharmacyPatientFilter);
        refillDatePicker = (Spinner) view.findViewById(R.id.spinnerPharmacyRefillDateFilter);
        buttonPharmacyRefillsSubmit = (Button) view.findViewById(R.id.buttonPharmacyRefillsSubmit);

        // Reapplies the saved state with no animation, so a restored open panel appears already
        // open.
        framePatientFilters.setVisibility(filterVisibilityState);

        // Has no effect before an adapter is set; setupPatientNameFilterSpinner applies the same
        // index again after setting one.
        patientPicker.setSelection(patientPickerSelectedIndex);

        showFiltersButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Grows the panel vertically from zero height to full height over 200 ms.
                ScaleAnimation anim = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f);
                anim.setDuration(200);
                framePatientFilters.setAnimation(anim);
                framePatientFilters.startLayoutAnimation();
                framePatientFilters.setVisibility(View.VISIBLE);
            }
        });

        buttonPharmacyRefillsSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (host != null) {
                    if (host != null && userRelationships != null) {
                        // The patient spinner position indexes userRelationships directly, so the
                        // relationship list must be in the same order as the names built from it.
                        UserRelationship selectedRelationship = userRelationships.get(patientPicker.getSelectedItemPosition());
                        // Uses dayRangeValues rather than the display strings, unlike
                        // getDateFilterValue; a null array throws NullPointerException.
                        String dateValueString = dayRangeValues[refillDatePicker.getSelectedItemPosition()]
                                .toString();
                        int dateValueInt = 90;
                        if (dateValueString != null) {
                            dateValueInt = Integer.valueOf(dateValueString);
                        }
                        host.onRefillsFilterPickersChanged(selectedRelationship, dateValueInt);
                        // The panel closes only after the host has been told of the new filters.
                        closeFilterView();
                    }
                }
            }

        });
    }

    /*
     * Pass in the available options for the spinner filter list.
     */
    public final void setupDateFilterSpinner(Context context,
            String[] dayRangesForDisplay, String[] dayRangeValues) {
        this.dayRangeValues = dayRangeValues;
        ArrayAdapter<String> adapter =
                new ArrayAdapter<String>(context,
                        R.layout.pharmacy_refills_patient_spinner_selected_item,
                        dayRangesForDisplay);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        refillDatePicker.setAdapter(adapter);
        // A saved index at or past the array length is passed to the spinner unchanged.
        refillDatePicker.setSelection(datePickerSelectedIndex);
    }

    /*
     * Pass in the available options for the spinner filter picker.
     */
    public final void setupPatientNameFilterSpinner(Context context,
                                                    List<UserRelationship> userRelationships) {
        this.userRelationships = userRelationships;
        String[] relationships = UserRelationship.getRelationshipList(userRelationships);
        ArrayAdapter<String> adapter =
                new ArrayAdapter<String>(context,
                        R.layout.pharmacy_refills_patient_spinner_selected_item,
                        relationships);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        patientPicker.setAdapter(adapter);
        // An empty list, or a restored index past its end, throws IndexOutOfBoundsException here.
        String currentPatientName = userRelationships.get(patientPickerSelectedIndex).getPatientName();
        patientPicker.setSelection(patientPickerSelectedIndex);
        this.setPatientName(currentPatientName);
    }

    final void animateFiltersUp() {
        // Shrinks the panel's height to zero over 200 ms before it is set to GONE.
        ScaleAnimation anim = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.0f);
        anim.setDuration(200);
        framePatientFilters.setAnimation(anim);
        framePatientFilters.startLayoutAnimation();
        framePatientFilters.setVisibility(View.GONE);
    }
}
