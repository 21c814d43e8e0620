package com.taltelin.mobile.checkout.ui.ordermethod.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.cart.utils.CartUtils;
import com.taltelin.mobile.checkout.domain.FulfillmentOption;

import org.apache.commons.lang3.StringUtils;

/**
 * Display only row for the alternate layout; it has no click listener, so taps do not change the
 * selection.
 */
public class InstaCartTimeSlotViewHolder extends RecyclerView.ViewHolder {

    private TextView instaCartTimeSlot;

    public InstaCartTimeSlotViewHolder(View itemView) {
        super(itemView);
        instaCartTimeSlot = itemView.findViewById(R.id.instacart_timeslot);
    }

    public void bind(FulfillmentOption.TimeSlot timeSlot) {
        // A null slot leaves the row's earlier text unchanged.
        final String displayText = timeSlot != null ? timeSlot.getDisplayText() : null;
        // Populate row
        if(timeSlot != null) {
            // An empty display text is treated like a missing one here, unlike the standard
            // holder, which checks only for null.
            if (!StringUtils.isEmpty(displayText)) {
                instaCartTimeSlot.setText(displayText);
            } else {
                instaCartTimeSlot.setText(
                        CartUtils.formatFulfillmentTime(timeSlot.getPickupBeginTime(), timeSlot.getPickupEndTime()));
                // The content description is set only on this branch; with display text the row
                // keeps whatever description it had before.
                instaCartTimeSlot.setContentDescription(
                        CartUtils.formatFulfillmentTime(timeSlot.getPickupBeginTime(), timeSlot.getPickupEndTime()));
            }
        }
    }
}
