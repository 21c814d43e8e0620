package com.taltelin.mobile.pharmacy.patientprofile.address;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dynatrace.android.callback.Callback;
import com.taltelin.mobile.R;
import com.taltelin.mobile.pharmacy.domain.patient.PPSRXAddress;
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserRepo;
import com.taltelin.mobile.util.app.AccessibilityUtil;
import com.taltelin.mobile.util.app.GUIUtil;
import com.taltelin.mobile.util.log.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * For all of the available pharmacy addresses, this adapter displays them with a format that allows them to be updated.
 */
public class PatientProfileAddressesRecyclerAdapter extends RecyclerView
        .Adapter<PatientProfileAddressesRecyclerViewHolder> {

    private static final String LOG_TAG = PatientProfileAddressesRecyclerAdapter.class.getSimpleName();

    private List<PPSRXAddress> addressesToDisplay = new ArrayList<>();
    private Context myContext;
    private PharmacyUserRepo pharmacyUserRepo;

    /**
     * The list is kept as passed, not copied, so later changes to it show up after
     * notifyDataSetChanged.
     */
    public PatientProfileAddressesRecyclerAdapter(Context context, List<PPSRXAddress> addressesToDisplay,
                                                  PharmacyUserRepo pharmacyUserRepo) {
        Log.v(LOG_TAG, "constructor invoked");
        this.myContext = context;
        this.addressesToDisplay = addressesToDisplay;
        this.pharmacyUserRepo = pharmacyUserRepo;
    }

    @Override
    public int getItemCount() {
        // Treats a null list as empty, so the recycler shows no rows instead of failing.
        return addressesToDisplay == null ? 0 : addressesToDisplay.size();
    }

    @Override
    public PatientProfileAddressesRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.v(LOG_TAG, "onCreateViewHolder invoked");
        View rowLayout = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pharmacy_patient_profile_address_row, parent, false);
        return new PatientProfileAddressesRecyclerViewHolder(rowLayout);
    }

    @Override
    public void onBindViewHolder(PatientProfileAddressesRecyclerViewHolder holder, final int position) {
        Log.v(LOG_TAG, "onBindViewHolder invoked with position:" + position);
        // The position is captured for the click handler and passed to the edit screen as the
        // index of the address in the profile cache.
        final PPSRXAddress address = addressesToDisplay.get(position);
        holder.addressLabelTextView.setText(address.getLabel());
        holder.addressLine1TextView.setText(address.getAddressDetails().formatAddress());
        holder.cityStateZipTextView.setText(address.getAddressDetails().formatCityStateZip());
        String contentDescription = AccessibilityUtil.formatPpsrxAddress(address);
        // Appended so accessibility services read each row as a button that opens the address for
        // editing.
        contentDescription += ". button . Open to edit.";
        holder.entireLayoutView.setContentDescription(contentDescription);
        holder.entireLayoutView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Callback.onClick_ENTER(v);
                Log.v(LOG_TAG, "entireLayoutView.onClick invoked");
                // If the addresses are read-only then do not allow any updates or display details.
                if (address.getReadOnly()) {
                    GUIUtil.displayMessage(v.getContext(), R.string.pharmacy_profile_address_can_not_be_edited_text);
                } else {
                    // The edit screen gets the index and the profile cache in use, so the index
                    // must match the order of the cached addresses.
                    Intent intent = PatientProfileEditAddressActivity.buildIntent(v.getContext(), position,
                        pharmacyUserRepo.getPatientProfileCacheBeingUsed());
                    v.getContext().startActivity(intent);
                }
                Callback.onClick_EXIT();
            }
        });
    }
}
