/*
 * Binds each AddPrescriptionDetail in a list given at construction to one RecyclerView row showing
 * the medication name, where the prescription comes from, and whether to fill it now. Each holder
 * looks up the row layout's three text views once, and every later bind reuses them.
 */
package com.taltelin.mobile.pharmacy.addprescription.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.pharmacy.domain.addprescription.AddPrescriptionDetail;

import java.util.List;

/**
 * Lists the prescriptions of the add-a-prescription flow as read-only rows: the medication, whether
 * it is new (with its prescriber) or a transfer (with the other pharmacy), and whether it is to be
 * filled now.
 */
public class AddPrescriptionDetailAdapter extends RecyclerView.Adapter<AddPrescriptionDetailAdapter.ViewHolder> {

    /**
     * The list is stored as passed in. Changes made to it elsewhere appear once the adapter is
     * told to refresh.
     */
    private final List<AddPrescriptionDetail> prescriptions;

    public AddPrescriptionDetailAdapter(List<AddPrescriptionDetail> prescriptions) {
        this.prescriptions = prescriptions;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pharmacy_add_prescription_detail_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AddPrescriptionDetail prescription = prescriptions.get(position);
        holder.medicationName.setText(prescription.getMedicationName());
        if (prescription.isTransfer()) {
            // A transfer names the pharmacy it comes from. Any other detail, including one with no
            // action chosen yet, is shown as new with its prescriber.
            holder.source.setText(holder.itemView.getContext().getString(
                    R.string.pharmacy_add_prescription_detail_transfer_from, prescription.getTransferPharmacyName()));
        } else {
            holder.source.setText(holder.itemView.getContext().getString(
                    R.string.pharmacy_add_prescription_detail_new_from, prescription.getPrescriberName()));
        }
        // setText with a resource id looks up the string itself, so no context is needed here.
        holder.refill.setText(prescription.requiresRefill()
                ? R.string.pharmacy_add_prescription_detail_fill_now
                : R.string.pharmacy_add_prescription_detail_keep_on_file);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing on size().
        return prescriptions == null ? 0 : prescriptions.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView medicationName;
        final TextView source;
        final TextView refill;

        ViewHolder(View itemView) {
            super(itemView);
            medicationName = itemView.findViewById(R.id.pharmacy_add_prescription_detail_medication);
            source = itemView.findViewById(R.id.pharmacy_add_prescription_detail_source);
            refill = itemView.findViewById(R.id.pharmacy_add_prescription_detail_refill);
        }
    }
}
