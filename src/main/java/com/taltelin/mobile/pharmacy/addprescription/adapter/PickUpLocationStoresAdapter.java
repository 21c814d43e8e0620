/*
 * Shows the pharmacies found for pickup as RecyclerView rows with name, address and distance. A
 * tap on a row passes that row's store to the listener.
 */
package com.taltelin.mobile.pharmacy.addprescription.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.store.model.Address;
import com.taltelin.mobile.store.model.TaltelinStore;

import java.util.List;
import java.util.Locale;

/**
 * Lists the pharmacies found for picking prescriptions up; a tap on a row hands its store to the
 * listener.
 */
public class PickUpLocationStoresAdapter extends RecyclerView.Adapter<PickUpLocationStoresAdapter.ViewHolder> {

    /**
     * Told which store the user tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(TaltelinStore store);
    }

    private final List<TaltelinStore> stores;
    private final OnItemClickListener listener;

    public PickUpLocationStoresAdapter(List<TaltelinStore> stores, OnItemClickListener listener) {
        this.stores = stores;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pharmacy_add_prescription_store_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TaltelinStore store = stores.get(position);
        holder.name.setText(store.getLocalName());
        Address address = store.getAddress();
        // Without an Address object, only the store address line is shown. With one, a second line
        // follows: city, a comma, state, a space, then postal code.
        holder.address.setText(address == null ? store.getStoreAddress()
                : store.getStoreAddress() + "\n" + address.getCity() + ", " + address.getState() + " "
                        + address.getPostalCode());
        // Locale.US keeps a period as the decimal separator whatever the device language. %.1f
        // keeps one decimal, so a distance of 2.36 is inserted into the distance string as "2.4".
        holder.distance.setText(holder.itemView.getContext().getString(
                R.string.pharmacy_add_prescription_store_distance, String.format(Locale.US, "%.1f", store.getDistance())));
        // The click listener is replaced on each bind, so it always captures the store now shown
        // in this holder. A null listener makes taps do nothing.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(store);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return stores == null ? 0 : stores.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView address;
        final TextView distance;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.pharmacy_add_prescription_store_name);
            address = itemView.findViewById(R.id.pharmacy_add_prescription_store_address);
            distance = itemView.findViewById(R.id.pharmacy_add_prescription_store_distance);
        }
    }
}
