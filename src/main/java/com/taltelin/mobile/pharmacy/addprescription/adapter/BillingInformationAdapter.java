/*
 * Shows the patient's payment cards as RecyclerView rows, each with a radio button, and keeps one
 * selection across all rows. Tapping a row or its radio button records that row's position. It
 * then re-binds the old and new rows so only the new one is checked, and passes the tapped card to
 * the listener. Strings are resolved through the application context taken at construction.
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
import com.taltelin.mobile.pharmacy.domain.patient.BillingInfo;

import java.util.List;

/**
 * Lists the patient's payment cards for a mail order. One row at a time is selected; the listener is told of each selection.
 */
public class BillingInformationAdapter extends RecyclerView.Adapter<BillingInformationAdapter.ViewHolder> {

    /**
     * Told which card the user picked.
     */
    public interface BillingInfoSelectedListener {
        void onItemSelected(BillingInfo billingInfo);
    }

    private final Context context;
    private final List<BillingInfo> items;
    private final BillingInfoSelectedListener listener;

    /**
     * The position of the selected row, -1 for none.
     */
    private int selectedPosition = -1;

    public BillingInformationAdapter(TaltelinContext taltelinContext, List<BillingInfo> items, BillingInfoSelectedListener listener) {
        // Strings for every row are resolved through this application context rather than the
        // parent view's context.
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
        BillingInfo billingInfo = items.get(position);
        holder.title.setText(context.getString(R.string.pharmacy_add_prescription_card_title,
                billingInfo.getCardTypeDescription(), billingInfo.getLastFourDigits()));
        // An expired card shows only the expired text. Otherwise the card's expiration date is
        // filled into the expires string.
        holder.detail.setText(billingInfo.isExpired()
                ? context.getString(R.string.pharmacy_add_prescription_card_expired)
                : context.getString(R.string.pharmacy_add_prescription_card_expires, billingInfo.getExpirationDate()));
        // The check state is set on every bind because a recycled holder may still show another
        // row's check.
        holder.selected.setChecked(position == selectedPosition);
        // Example: row 2 is selected and row 4 is tapped. previous is 2 and selectedPosition
        // becomes 4; rows 2 and 4 are re-bound, so 2 unchecks and 4 checks. The listener then gets
        // the card bound to this holder. The position is read from the holder at click time, not
        // from the bind-time position.
        View.OnClickListener select = v -> {
            int previous = selectedPosition;
            selectedPosition = holder.getAdapterPosition();
            if (previous >= 0) {
                notifyItemChanged(previous);
            }
            notifyItemChanged(selectedPosition);
            if (listener != null) {
                listener.onItemSelected(billingInfo);
            }
        };
        // The row and its radio button share one listener, so a tap on either makes the same
        // selection.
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
