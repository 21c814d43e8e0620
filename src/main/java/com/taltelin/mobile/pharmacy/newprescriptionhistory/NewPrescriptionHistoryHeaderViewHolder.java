/*
 * Holds the views of one heading row of the prescription history, each looked up once by id in the
 * constructor so binding the row needs no further search of the view tree. findViewById gives null
 * for any id the inflated layout lacks.
 */
package com.taltelin.mobile.pharmacy.newprescriptionhistory;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.R;

/**
 * A section heading of the prescription history (recent or past fills), with the note shown when the section is empty.
 */
public class NewPrescriptionHistoryHeaderViewHolder extends RecyclerView.ViewHolder {

    /**
     * Public and final: set once in the constructor and read directly by whatever binds the row.
     */
    public final View pharmacyHeader1;
    public final TextView pharmacyHeader1Text;
    public final TextView pharmacyHeader1SubText;
    public final View pharmacySubHeaderPastDataExists;
    public final View pharmacyHeader2;
    public final TextView pharmacyHeader2Text;

    public NewPrescriptionHistoryHeaderViewHolder(View view) {
        super(view);
        pharmacyHeader1 = view.findViewById(R.id.pharmacy_prescription_history_header1);
        pharmacyHeader1Text = view.findViewById(R.id.pharmacy_prescription_history_header1_text);
        pharmacyHeader1SubText = view.findViewById(R.id.pharmacy_prescription_history_header1_sub_text);
        pharmacySubHeaderPastDataExists = view.findViewById(R.id.pharmacy_prescription_history_sub_header_past_data_exists);
        pharmacyHeader2 = view.findViewById(R.id.pharmacy_prescription_history_header2);
        pharmacyHeader2Text = view.findViewById(R.id.pharmacy_prescription_history_header2_text);
    }
}
