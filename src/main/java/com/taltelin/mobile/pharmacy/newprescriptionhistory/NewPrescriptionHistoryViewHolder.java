/*
 * Holds the views of one fill row of the prescription history, each looked up once by id in the
 * constructor. Binding code then sets text and visibility on these public final fields without
 * searching the view tree again.
 */
package com.taltelin.mobile.pharmacy.newprescriptionhistory;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.R;

/**
 * One fill of the prescription history: the medication, its number, date, price and the prescriber or tracking touchpoint.
 */
public class NewPrescriptionHistoryViewHolder extends RecyclerView.ViewHolder {

    /**
     * The row's detail area, kept as a plain View.
     */
    public final View pharmacyDetail;
    public final TextView prescriptionName;
    public final TextView prescriptionNumber;
    public final TextView prescriptionDate;
    public final TextView prescriptionPrice;
    /**
     * A LinearLayout rather than a TextView, so it is a group of views and not a single text
     * field.
     */
    public final LinearLayout touchpointPrescriptionNumberPrescriptionName;
    public final TextView prescriberName;
    /**
     * A plain View, so only its visibility or layout can be changed, not its text.
     */
    public final View prescriptionEndingDivider;

    public NewPrescriptionHistoryViewHolder(View view) {
        super(view);
        pharmacyDetail = view.findViewById(R.id.pharmacy_prescription_history_detail);
        prescriptionName = view.findViewById(R.id.pharmacy_prescription_history_prescription_name);
        prescriptionNumber = view.findViewById(R.id.pharmacy_prescription_history_prescription_number);
        prescriptionDate = view.findViewById(R.id.pharmacy_prescription_history_prescription_date);
        prescriptionPrice = view.findViewById(R.id.pharmacy_prescription_history_prescription_price);
        touchpointPrescriptionNumberPrescriptionName = view.findViewById(R.id.pharmacy_prescription_history_touchpoint);
        prescriberName = view.findViewById(R.id.pharmacy_prescription_history_prescriber_name);
        prescriptionEndingDivider = view.findViewById(R.id.pharmacy_prescription_history_ending_divider);
    }
}
