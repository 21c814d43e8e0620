package com.taltelin.mobile.pharmacy.refillslist;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.R;

/**
 * Holds views for both header and prescription rows. findViewById returns null for ids missing
 * from the inflated layout, so fields can be null depending on the row type.
 */
public class RefillsFromListViewHolder extends RecyclerView.ViewHolder {

    public LinearLayout prescriptionGroupLayout;
    public TextView prescriptionGroupName;
    public TextView prescriptionName;
    public TextView prescriptionNumber;
    public TextView prescriptionDate;
    public TextView prescriptionCost;
    public LinearLayout prescriptionRefillImageLayout;
    public ImageView prescriptionImage;
    public TextView prescriptionImageText1;
    public TextView prescriptionImageText2;
    public Button showInList;
    public Button hideFromList;

    public RefillsFromListViewHolder(View view) {
        super(view);

        prescriptionGroupLayout = (LinearLayout) view.findViewById(R.id.pharmacyRefillGroupHeaderId);
        prescriptionGroupName = (TextView) view.findViewById(R.id.pharmacyRefillGroupHeaderNameId);
        prescriptionName = (TextView) view.findViewById(R.id.pharmacyRefillPrescriptionNameId);
        prescriptionNumber = (TextView) view.findViewById(R.id.pharmacyRefillPrescriptionNumberId);
        prescriptionDate = (TextView) view.findViewById(R.id.pharmacyRefillPrescriptionLastFilledDateId);
        prescriptionCost = (TextView) view.findViewById(R.id.pharmacyRefillPrescriptionCostId);
        prescriptionRefillImageLayout = (LinearLayout) view.findViewById(R.id.pharmacyRefillImageLayoutId);
        prescriptionImage = (ImageView) view.findViewById(R.id.pharmacyRefillImageId);
        prescriptionImageText1 = (TextView) view.findViewById(R.id.pharmacyRefillAddRemoveText1Id);
        prescriptionImageText2 = (TextView) view.findViewById(R.id.pharmacyRefillAddRemoveText2Id);
        showInList = (Button) view.findViewById(R.id.pharmacyRefillPrescriptionShowInList);
        hideFromList = (Button) view.findViewById(R.id.pharmacyRefillPrescriptionHideFromList);
    }

    /**
     * Toggles the displayed Hide/Show button.
     *
     * @param hidden should the prescription be hidden from the list.
     * @param isEnabled should the hide/show button be displayed.
     */
    public void setHideShowToggle(boolean hidden, boolean isEnabled) {
        // Both buttons are re-enabled here because recycled holders may have been disabled by an
        // earlier bind.
        if (isEnabled) {
            showInList.setEnabled(true);
            hideFromList.setEnabled(true);

            if (hidden) {
                showInList.setVisibility(View.VISIBLE);
                hideFromList.setVisibility(View.GONE);
            } else {
                showInList.setVisibility(View.GONE);
                hideFromList.setVisibility(View.VISIBLE);
            }
        } else {
            showInList.setEnabled(false);
            hideFromList.setEnabled(false);
            showInList.setVisibility(View.GONE);
            hideFromList.setVisibility(View.GONE);
        }
    }
}
