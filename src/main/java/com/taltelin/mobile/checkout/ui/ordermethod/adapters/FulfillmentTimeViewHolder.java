package com.taltelin.mobile.checkout.ui.ordermethod.adapters;

import android.content.res.Resources;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.cart.utils.CartUtils;
import com.taltelin.mobile.checkout.domain.FulfillmentOption;

/**
 * @see RecyclerView.ViewHolder
 * @see FulfillmentTimeAdapter
 */
public class FulfillmentTimeViewHolder extends RecyclerView.ViewHolder {
    /**
     * Spots left are shown only at or below this count, e.g. a capacity of 3 shows the text and 4
     * shows nothing.
     */
    private static final int CAPACITY_DISPLAY_THRESHOLD = 3;

    private RadioButton mRadioButton;

    /**
     * Interface for when a time is selected
     */
    public interface FulfillmentTimeSlotSelectedListener {

        void onTimeSlotSelected(int position, String description);

    }

    private TextView mSpotsLeft;

    /**
     * Initializes the {@link FulfillmentTimeViewHolder}
     *
     * @param itemView item view
     * @param listener {@link FulfillmentTimeSlotSelectedListener}
     */
    public FulfillmentTimeViewHolder(@NonNull View itemView,
                                     @NonNull final FulfillmentTimeSlotSelectedListener listener) {
        super(itemView);
        mRadioButton = itemView.findViewById(R.id.order_method_timeslot_radio_button);
        mSpotsLeft = itemView.findViewById(R.id.order_method_timeslot_spots_left);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reuses the content description set in bind, so bind must run before a click.
                final String description =
                        "Selected, " + mRadioButton.getContentDescription().toString();
                // The position may be NO_POSITION (-1) during layout changes; such clicks are
                // ignored.
                final int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                listener.onTimeSlotSelected(position, description);
            }
        });
    }

    /**
     * Binds Data {@link RecyclerView.ViewHolder}
     */
    public void bind(final FulfillmentOption.TimeSlot timeSlot) {
        final String displayText = timeSlot.getDisplayText();
        // Reserved text takes precedence over the spots left count.
        mSpotsLeft.setText(capacityDisplayText(timeSlot));

        // Populate row
        if (displayText != null) {
            mRadioButton.setText(displayText);
            mRadioButton.setContentDescription(displayText);
        } else {
            // With no display text, the visible and spoken text are formatted separately from the
            // begin and end times.
            mRadioButton.setText(
                    CartUtils.formatFulfillmentTime(timeSlot.getPickupBeginTime(), timeSlot.getPickupEndTime()));
            mRadioButton.setContentDescription(
                    CartUtils.formatFulfillmentTimeForAda(timeSlot.getPickupBeginTime(), timeSlot.getPickupEndTime()));
        }

        // Reflect the reservation state
        if (timeSlot.isReserved()) {
            // Both the row and the radio button are set on every bind, because recycled holders
            // keep their previous state.
            itemView.setSelected(true);
            mRadioButton.setChecked(true);
        } else {
            itemView.setSelected(false);
            mRadioButton.setChecked(false);
        }

    }

    private String capacityDisplayText(final FulfillmentOption.TimeSlot timeSlot) {
        // A slot with a reservation id shows the reserved label whatever its capacity.
        if(timeSlot.getReservationId() != null){
            final Resources resources = itemView.getResources();
            return resources.getString(R.string.checkout_reserved_timeslot);
        }
        final Integer avaliableCapacity = timeSlot.getAvailableCapacity();
        // A null capacity is unknown and shows nothing; the quantity picks the plural form, e.g. 1
        // spot or 2 spots.
        if (avaliableCapacity != null && avaliableCapacity <= CAPACITY_DISPLAY_THRESHOLD) {
            final Resources resources = itemView.getResources();
            return resources.getQuantityString(R.plurals.checkout_reservation_spots_left,
                    avaliableCapacity, avaliableCapacity);
        }
        return "";
    }

}
