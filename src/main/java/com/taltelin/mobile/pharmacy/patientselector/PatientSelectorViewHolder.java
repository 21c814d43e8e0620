package com.taltelin.mobile.pharmacy.patientselector;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.R;

/**
 * Holds one row's name view, which the adapter fills with the name and an optional customer-type
 * suffix.
 */
public class PatientSelectorViewHolder extends RecyclerView.ViewHolder {

    public TextView name;

    /** ****************************************************************
     * Constructor.
     * 
     * @param view The view passed in.
     ****************************************************************/
    public PatientSelectorViewHolder(View view) {

        super(view);

        /*
         * Make note of views for later reference.
         */
        name = (TextView) view.findViewById(R.id.patientNameId);

    }

}
