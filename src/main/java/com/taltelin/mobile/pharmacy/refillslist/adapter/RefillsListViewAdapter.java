package com.taltelin.mobile.pharmacy.refillslist.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.taltelin.mobile.R;
import com.taltelin.mobile.pharmacy.domain.refills.PrescriptionRefill;

import java.util.List;

public class RefillsListViewAdapter extends BaseRefillsListViewAdpater {

    public interface OnRefillAddRemoveClickListener {
        void onRefillAddRemoveClick(View view, PrescriptionRefill refill);
    }

    private OnRefillAddRemoveClickListener refillAddRemoveClickListener;

    public void setRefillAddRemoveClickListener(OnRefillAddRemoveClickListener refillAddRemoveClickListener) {
        this.refillAddRemoveClickListener = refillAddRemoveClickListener;
    }

    public RefillsListViewAdapter(Context context, int resource, List<PrescriptionRefill> refillsList) {
        super(context, resource, refillsList);
    }

    /**
     * Makes rows clickable, reversing the base class setting.
     */
    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View currentCellView = super.getView(position, convertView, parent);

        final PrescriptionRefill refill = getItem(position);

        // Header, dividers and cell data are decided per position because recycled rows keep their
        // state from earlier items.
        boolean willDisplaySectionHeader = willDisplaySectionHeader(position, refill);
        setDividers(refill, position);
        setCellData(refill, willDisplaySectionHeader);

        // A new listener is set on every bind so the click reports the refill now in this row, not
        // the one it was first inflated for.
        addToCartImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Throws if no listener was registered through setRefillAddRemoveClickListener.
                refillAddRemoveClickListener.onRefillAddRemoveClick(view, refill);
            }
        });

        return currentCellView;
    }

    /**
     * Rows sharing one displayable status form a section; the header shows on the first row and
     * wherever the status differs from the row above, so the list should be sorted by status.
     */
    private boolean willDisplaySectionHeader(int position, PrescriptionRefill refill) {
        boolean willDisplaySectionHeader = false;
        if (position > 0) {
             PrescriptionRefill previous = getItem(position - 1);

            if (!refill.getDisplayableRefillStatus().equals(previous.getDisplayableRefillStatus())) {
                willDisplaySectionHeader = true;
            }
        } else {
            willDisplaySectionHeader = true;
        }

        return willDisplaySectionHeader;
    }

    /**
     * The section divider is hidden on row 0; the item divider appears only between two rows of
     * the same section.
     */
    private void setDividers(PrescriptionRefill refill, int position) {
        if (position == 0) {
            sectionDivider.setVisibility(View.GONE);
        } else {
            sectionDivider.setVisibility(View.VISIBLE);
        }

        // With one item, row 0 is both first and last, so both dividers are hidden.
        boolean isLastRowInSection = (position == getCount() - 1);

        //check if next refill objects refillstatus is diff, or if this is the last refill
        PrescriptionRefill nextRefill = isLastRowInSection ? null : getItem(position + 1);

        if ((nextRefill == null
                || !refill.getDisplayableRefillStatus().equals(nextRefill.getDisplayableRefillStatus()))
                || isLastRowInSection) {
            itemDivider.setVisibility(View.GONE);
        } else {
            itemDivider.setVisibility(View.VISIBLE);
        }
    }

    private void setCellData(PrescriptionRefill refill, boolean willDisplaySectionHeader) {
        // Price shows only for refills ready for pickup; this must come before setDataSection,
        // which checks this visibility.
        refillPrice.setVisibility(refill.isReadyForPickup() ? View.VISIBLE : View.GONE);

        setStatusImageVisibility(refill);
        setSectionHeader(refill, willDisplaySectionHeader);

        super.setDataSection(refill);
        // Appends the button hint to the description setDataSection has just written.
        refillData.setContentDescription(refillData.getContentDescription()
                + getContext().getString(R.string.ada_pharmacy_refill_list_button));


        // Always hidden in this list, even if a recycled row had shown it.
        layoutPrescriptionMessages.setVisibility(View.GONE);
    }

    private void setSectionHeader(PrescriptionRefill refill, boolean willDisplaySectionHeader) {
        if (willDisplaySectionHeader) {
            prescriptionSectionHeaderTextView.setText(refill.getDisplayableRefillStatus());
            prescriptionSectionHeaderLayout.setVisibility(View.VISIBLE);
        } else {
            prescriptionSectionHeaderLayout.setVisibility(View.GONE);
        }
    }

    private void setStatusImageVisibility(PrescriptionRefill refill) {
        String imageStatus = refill.getDisplayableRefillStatus();
        // Every icon is reset first because a recycled row may still show the icon of the previous
        // refill; inReviewImage is not reset here.
        addToCartImage.setVisibility(View.GONE);
        readyImage.setVisibility(View.GONE);
        inProgressImage.setVisibility(View.GONE);
        tooSoonImage.setVisibility(View.GONE);
        expiredImage.setVisibility(View.GONE);

        // Add/remove takes priority over the status icons; the other statuses are matched by their
        // exact displayed text.
        if (refill.canAddToCart()) {
            addToCartImage.setVisibility(View.VISIBLE);
            if (refill.isAddedToCart()) {
                addToCartImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.minus_selector_red));
                addToCartImage.setContentDescription(String.format(getContext().getString(R.string.ada_pharmacy_refill_remove),
                        refill.getDrugName().toLowerCase()));
            } else {
                addToCartImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.plus_selector_blue));
                addToCartImage.setContentDescription(String.format(getContext().getString(R.string.ada_pharmacy_refill_add),
                        refill.getDrugName().toLowerCase()));
            }
        } else if (imageStatus.equals("In Progress")) {
            inProgressImage.setVisibility(View.VISIBLE);
        } else if (imageStatus.equals("Ready for Pickup")) {
            readyImage.setVisibility(View.VISIBLE);
        } else if (imageStatus.equals("Too Soon to Refill")) {
            tooSoonImage.setVisibility(View.VISIBLE);
        } else if (imageStatus.equals("Expired")) {
            expiredImage.setVisibility(View.VISIBLE);
        }
    }
}
