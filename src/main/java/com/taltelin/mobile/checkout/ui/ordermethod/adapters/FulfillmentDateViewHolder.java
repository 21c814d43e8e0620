package com.taltelin.mobile.checkout.ui.ordermethod.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.cart.utils.CartUtils;
import com.taltelin.mobile.checkout.domain.FulfillmentOption;

/**
 * @see RecyclerView.ViewHolder
 * @see FulfillmentDateAdapter
 */
public class FulfillmentDateViewHolder extends RecyclerView.ViewHolder {

    private final TextView mTitle;

    private final TextView mDateRow;

    /**
     * Interface for when a date is selected
     */
    public interface FulfillmentDateSelectedListener {

        void onDateSelected(int adapterPosition, boolean isToday, String description, boolean isInitialSelection);

    }

    /**
     * Initializes the {@link FulfillmentDateViewHolder}
     *
     * @param itemView item view
     * @param listener {@link FulfillmentDateSelectedListener}
     */
    public FulfillmentDateViewHolder(@NonNull final View itemView, @NonNull final FulfillmentDateSelectedListener listener) {
        super(itemView);
        mTitle = itemView.findViewById(R.id.order_method_title);
        mDateRow = itemView.findViewById(R.id.order_method_date);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Spoken description for accessibility, e.g. "Selected, Today Mon 5/3".
                final String description = "Selected, " + mTitle.getText() + " " + mDateRow.getText();
                // Today is detected by comparing the shown title with the localized checkout_today
                // string. A row whose display text differs from that string is never reported as
                // today. Clicks at NO_POSITION (-1), during layout changes, are ignored.
                final int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                listener.onDateSelected(position,
                        mTitle.getText().equals(itemView.getContext().getString(R.string.checkout_today)), description, false);
            }
        });
    }

    /**
     * Binds Data {@link RecyclerView.ViewHolder}
     */
    public void bind(FulfillmentOption option) {

        // Server supplied display text wins; otherwise both lines are derived from the pickup
        // date, as title and subtitle.
        if (option.getDisplayText() != null) {
            mTitle.setText(option.getDisplayText());
            mDateRow.setText(option.getDisplaySubtext());
        } else {
            String[] intervals = CartUtils.formatFulfillmentDate(option.getPickupDate());
            mTitle.setText(intervals[0]);
            mDateRow.setText(intervals[1]);
        }

        // Set borders and text color
        if (option.isTimeSlotReserved()) {
            // The selected state drives the row's border drawable, and the inverse styles keep the
            // text readable on it.
            itemView.setSelected(true);
            TextViewCompat.setTextAppearance(mTitle, R.style.Buckyball_TextAppearance_Title_Inverse);
            TextViewCompat.setTextAppearance(mDateRow, R.style.Buckyball_Cart_Time_Inverse);
        } else {
            itemView.setSelected(false);
            TextViewCompat.setTextAppearance(mTitle, R.style.Buckyball_TextAppearance_Title);
            TextViewCompat.setTextAppearance(mDateRow, R.style.Buckyball_Cart_Time);
        }
    }
}
