/*
 * Shows the patient's shipping addresses as RecyclerView rows with radio buttons and tracks one
 * selected position across them. Tapping a row or its radio button stores the tapped position and
 * re-binds both the previously selected row and the new one, so only the new one is checked. It
 * then reports the tapped address to the listener. Text is resolved through the application
 * context taken at construction.
 */
package com.taltelin.mobile.pharmacy.addprescription.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.pharmacy.domain.patient.PPSRXAddress;

import java.util.List;

/**
 * Lists the patient's shipping addresses for a mail order. One row at a time is selected; the listener is told of each selection.
 */
public class ShippingAddressAdapter extends RecyclerView.Adapter<ShippingAddressAdapter.ViewHolder> {

    /**
     * Told which shipping address the user picked.
     */
    public interface ShippingAddressListener {
        void onItemSelected(PPSRXAddress address);
    }

    private final Context context;
    private final List<PPSRXAddress> items;
    private final ShippingAddressListener listener;

    /**
     * The position of the selected row, -1 for none.
     */
    private int selectedPosition = -1;

    public ShippingAddressAdapter(TaltelinContext taltelinContext, List<PPSRXAddress> items, ShippingAddressListener listener) {
        // The application context is kept here, though no string in this adapter's binding reads
        // it.
        this.context = taltelinContext.getApplicationContext();
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pharmacy_add_prescription_selectable_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PPSRXAddress address = items.get(position);
        // A label, when present, is the row's title. Without one, the formatted street address
        // becomes the title and so also appears in the detail below it.
        holder.title.setText(address.getLabel() != null ? address.getLabel()
                : address.getAddressDetails().formatAddress());
        // The detail has two lines: the formatted address, then city, state and zip as the address
        // details format them.
        holder.detail.setText(address.getAddressDetails().formatAddress() + "\n"
                + address.getAddressDetails().formatCityStateZip());
        // Set on every bind, because a reused holder may still carry the check of the row it
        // showed before.
        holder.selected.setChecked(position == selectedPosition);
        View.OnClickListener select = v -> {
            // Example: nothing is selected yet and row 0 is tapped. previous is -1, so only row 0
            // is re-bound, now checked. Tapping row 1 next re-binds rows 0 and 1.
            int previous = selectedPosition;
            selectedPosition = holder.getAdapterPosition();
            if (previous >= 0) {
                notifyItemChanged(previous);
            }
            notifyItemChanged(selectedPosition);
            if (listener != null) {
                listener.onItemSelected(address);
            }
        };
        // The row and its radio button share one listener, so either tap selects the row the same
        // way.
        holder.itemView.setOnClickListener(select);
        holder.selected.setOnClickListener(select);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return items == null ? 0 : items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final RadioButton selected;
        final TextView title;
        final TextView detail;

        ViewHolder(View itemView) {
            super(itemView);
            selected = itemView.findViewById(R.id.pharmacy_add_prescription_selectable_radio);
            title = itemView.findViewById(R.id.pharmacy_add_prescription_selectable_title);
            detail = itemView.findViewById(R.id.pharmacy_add_prescription_selectable_detail);
        }
    }
}
