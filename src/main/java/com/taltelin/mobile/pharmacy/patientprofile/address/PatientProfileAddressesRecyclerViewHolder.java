package com.taltelin.mobile.pharmacy.patientprofile.address;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.R;

/**
 * One address row of the patient profile: its label, street and city, state and zip; the whole
 * row is tappable.
 */
public class PatientProfileAddressesRecyclerViewHolder extends RecyclerView.ViewHolder {

    public final View entireLayoutView;
    public final TextView addressLabelTextView;
    public final TextView addressLine1TextView;
    public final TextView cityStateZipTextView;

    public PatientProfileAddressesRecyclerViewHolder(View view) {
        super(view);
        entireLayoutView = view;
        addressLabelTextView = view.findViewById(R.id.pharmacy_profile_address_label);
        addressLine1TextView = view.findViewById(R.id.pharmacy_profile_address_line1);
        cityStateZipTextView = view.findViewById(R.id.pharmacy_profile_address_city_state_zip);
    }
}
