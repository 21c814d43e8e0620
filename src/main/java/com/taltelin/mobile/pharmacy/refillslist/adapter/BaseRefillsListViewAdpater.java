package com.taltelin.mobile.pharmacy.refillslist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.taltelin.mobile.R;
import com.taltelin.mobile.pharmacy.domain.refills.PrescriptionRefill;
import com.taltelin.mobile.util.app.AccessibilityUtil;

import java.text.NumberFormat;
import java.util.List;

/*
 * Contains shared row functionality for the refills list adapters.
 */
public class BaseRefillsListViewAdpater extends ArrayAdapter<PrescriptionRefill> {

    /**
     * These row view references are overwritten on every getView call, so they always point at the
     * row most recently bound; subclasses must use them only during that same getView pass.
     */
    protected ImageView addToCartImage;
    protected ImageView readyImage;
    protected ImageView inProgressImage;
    protected ImageView tooSoonImage;
    protected ImageView inReviewImage;
    protected ImageView expiredImage;
    protected TextView prescriptionName;
    protected TextView prescriptionNumber;
    protected TextView lastRefillDate;
    protected TextView refillPrice;
    protected LinearLayout layoutPrescriptionMessages;
    protected TextView prescriptionSectionHeaderTextView;
    protected LinearLayout prescriptionSectionHeaderLayout;
    protected View itemDivider;
    protected View sectionDivider;
    protected ViewGroup refillData;

    /**
     * Same list object the ArrayAdapter was built with; getCount and getItem read it directly.
     */
    List<PrescriptionRefill> refillsList;

    public BaseRefillsListViewAdpater(Context context, int resource, List<PrescriptionRefill> refillsList) {
        super(context, resource, refillsList);
        this.refillsList = refillsList;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    /**
     * Rows here are not clickable; RefillsListViewAdapter overrides this to make them clickable.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public int getCount() {
        return refillsList.size();
    }

    @Override
    public PrescriptionRefill getItem(int position) {
        return refillsList.get(position);
    }

    @Override
    @NonNull
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as-is; every visibility and text set later must be set on every
        // bind, or values from the previous item remain.
        View currentCellView = convertView;
        if (currentCellView == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            currentCellView = layoutInflater.inflate(R.layout.pharmacy_refills_listview_row, parent, false);
        }
        // Refreshes the shared view fields so they refer to this row before any subclass binds
        // data.
        getCellControls(currentCellView);
        return currentCellView;
    }


    private void getCellControls(View convertView) {
        refillData = convertView.findViewById(R.id.layout_pharmacy_refill_data);
        prescriptionSectionHeaderLayout = convertView.findViewById(R.id.textview_pharmacy_refills_section_header_layout);
        prescriptionSectionHeaderTextView = convertView.findViewById(R.id.textview_pharmacy_refills_section_header);
        addToCartImage = convertView.findViewById(R.id.imageview_pharmacy_add_prescription);
        readyImage = convertView.findViewById(R.id.imageview_pharmacy_ready);
        inProgressImage = convertView.findViewById(R.id.imageview_pharmacy_in_progress);
        tooSoonImage = convertView.findViewById(R.id.imageview_pharmacy_too_soon);
        inReviewImage = convertView.findViewById(R.id.imageview_pharmacy_review);
        expiredImage = convertView.findViewById(R.id.imageview_pharmacy_expired);
        prescriptionName = convertView.findViewById(R.id.textview_pharmacy_prescription_name);
        prescriptionNumber = convertView.findViewById(R.id.textview_pharmacy_prescription_number);
        lastRefillDate = convertView.findViewById(R.id.textview_pharmacy_last_refilled_date);
        refillPrice = convertView.findViewById(R.id.textview_pharmacy_refill_price);
        layoutPrescriptionMessages = convertView.findViewById(R.id.prescriptionsMessagesParentLayoutId);
        itemDivider = convertView.findViewById(R.id.pharmacy_item_divider);
        sectionDivider = convertView.findViewById(R.id.pharmacy_section_divider);
    }

    /**
     * Must run after refillPrice visibility is set for this refill, since the spoken cost is
     * included only when the price is visible.
     */
    protected void setDataSection(PrescriptionRefill refill) {
        // Uses the default locale's currency, so the same patientPay can print with a different
        // symbol and separators on different devices.
        NumberFormat currencyFormat = NumberFormat.getCurrencyInstance();

        StringBuilder contentDescriptionBuilder = new StringBuilder();
        contentDescriptionBuilder.append(refill.getDrugName() + " " + refill.getDisplayableRefillStatus() + ". ");
        contentDescriptionBuilder.append("Prescription number " + AccessibilityUtil.formatNumber(refill.getPrescriptionNumber()) + ". ");
        contentDescriptionBuilder.append("Last filled " + refill.getLastFilledAccessibleDateString() + ". ");
        if (refillPrice.getVisibility() == View.VISIBLE) {
            contentDescriptionBuilder.append("Cost is " + currencyFormat.format(refill.getPatientPay()));
        }

        // The spoken description is built separately from the visible text so the prescription
        // number can go through AccessibilityUtil.formatNumber first.
        refillData.setContentDescription(contentDescriptionBuilder.toString());

        prescriptionName.setText(refill.getDrugName());
        prescriptionNumber.setText("Rx: " + refill.getPrescriptionNumber());
        lastRefillDate.setText("Last Filled: " + refill.getLastFilledDateString());
        refillPrice.setText(currencyFormat.format(refill.getPatientPay()));
    }
}
