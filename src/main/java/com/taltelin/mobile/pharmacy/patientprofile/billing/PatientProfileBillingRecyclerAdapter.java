/*
 * Binds one row per BillingInfo in the given list, reusing the profile address row layout. The
 * label view shows the card nickname, or the card type when there is no nickname. The first
 * address line shows the card type with the last four digits, and the city/state/zip view shows
 * the expiry text.
 */
package com.taltelin.mobile.pharmacy.patientprofile.billing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.pharmacy.domain.patient.BillingInfo;

import java.util.List;

/**
 * Lists the patient's payment cards on the profile: the card type and last four digits, and when
 * it expires (or that it has).
 */
public class PatientProfileBillingRecyclerAdapter
        extends RecyclerView.Adapter<PatientProfileBillingRecyclerAdapter.ViewHolder> {

    /**
     * Used only to look up and format the row strings.
     */
    private final Context context;
    /**
     * Kept as the reference passed in; a null list shows no rows, and changes to it appear only
     * after the owner notifies the adapter.
     */
    private final List<BillingInfo> billingInfos;

    public PatientProfileBillingRecyclerAdapter(Context context, List<BillingInfo> billingInfos) {
        this.context = context;
        this.billingInfos = billingInfos;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pharmacy_patient_profile_address_row, parent, false);
        return new ViewHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BillingInfo billingInfo = billingInfos.get(position);
        holder.label.setText(billingInfo.getNickname() != null ? billingInfo.getNickname()
                : billingInfo.getCardTypeDescription());
        holder.card.setText(context.getString(R.string.pharmacy_add_prescription_card_title,
                billingInfo.getCardTypeDescription(), billingInfo.getLastFourDigits()));
        // An expired card shows only the expired text; otherwise the expiration date is formatted
        // into the expires string.
        holder.expiration.setText(billingInfo.isExpired()
                ? context.getString(R.string.pharmacy_add_prescription_card_expired)
                : context.getString(R.string.pharmacy_add_prescription_card_expires, billingInfo.getExpirationDate()));
    }

    @Override
    public int getItemCount() {
        return billingInfos == null ? 0 : billingInfos.size();
    }

    /**
     * Holds the three text views, found once per inflated row, so binding does not search the
     * layout again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView label;
        final TextView card;
        final TextView expiration;

        ViewHolder(View view) {
            super(view);
            label = view.findViewById(R.id.pharmacy_profile_address_label);
            card = view.findViewById(R.id.pharmacy_profile_address_line1);
            expiration = view.findViewById(R.id.pharmacy_profile_address_city_state_zip);
        }
    }
}
