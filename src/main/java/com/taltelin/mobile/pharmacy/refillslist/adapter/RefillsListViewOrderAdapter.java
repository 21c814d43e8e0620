package com.taltelin.mobile.pharmacy.refillslist.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.taltelin.mobile.pharmacy.domain.refills.PrescriptionRefill;

import java.util.List;

/**
 * The rows of a refill order summary: each refill of the order with its price, without the
 * section headers, the add-to-cart control or the status images of the refill list.
 */
public class RefillsListViewOrderAdapter extends BaseRefillsListViewAdpater {

    public RefillsListViewOrderAdapter(Context context, int resource, List<PrescriptionRefill> refillsList) {
        super(context, resource, refillsList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View currentCellView = super.getView(position, convertView, parent);
        PrescriptionRefill refill = getItem(position);

        prescriptionSectionHeaderLayout.setVisibility(View.GONE);
        addToCartImage.setVisibility(View.GONE);
        readyImage.setVisibility(View.GONE);
        inProgressImage.setVisibility(View.GONE);
        tooSoonImage.setVisibility(View.GONE);
        inReviewImage.setVisibility(View.GONE);
        expiredImage.setVisibility(View.GONE);
        layoutPrescriptionMessages.setVisibility(View.GONE);
        refillPrice.setVisibility(View.VISIBLE);
        sectionDivider.setVisibility(View.GONE);
        // No divider under the last refill of the order.
        itemDivider.setVisibility(position < getCount() - 1 ? View.VISIBLE : View.GONE);

        setDataSection(refill);
        return currentCellView;
    }
}
