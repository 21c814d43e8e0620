package com.taltelin.mobile.pharmacy.refillslist;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dynatrace.android.callback.Callback;
import com.taltelin.mobile.R;
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper;
import com.taltelin.mobile.configuration.ConfigurationClient;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.pharmacy.domain.patient.PatientProfile;
import com.taltelin.mobile.pharmacy.domain.patient.UserRelationship;
import com.taltelin.mobile.pharmacy.domain.refills.PrescriptionRefill;
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserRepo;
import com.taltelin.mobile.pharmacy.preferences.PharmacyPreferences;
import com.taltelin.mobile.util.log.Log;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The adapter supporting the RefillsFromList screen.
 *
 */

public class RefillsFromListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<PrescriptionRefill> refillsToDisplay;
    private Activity activity;
    private RefillsFromListFragment refillsFromListFragment;
    private TaltelinContext taltelinContext;
    private static final String LOG_TAG = "RefillsFromListAdapter";
    RefillsFromListPresenter refillsFromListPresenter;
    private PatientProfile patientProfile;
    private static final NumberFormat currencyFormat = NumberFormat.getCurrencyInstance();
    private boolean showHidden = false;
    private PharmacyUserRepo pharmacyUserRepo;
    private boolean hideShowToggleOn;


    /**
     * Constructor for the adapter supporting the screen.
     *
     * @param taltelinContext the application context
     * @param activity the application activity
     * @param refillsFromListFragment the refills from list fragment
     */
    public RefillsFromListAdapter(TaltelinContext taltelinContext, Activity activity, RefillsFromListFragment refillsFromListFragment, PharmacyUserRepo pharmacyUserRepo, PatientProfile patientProfile, List<PrescriptionRefill> refillsToDisplay) {

        Log.v(LOG_TAG, "constructor invoked");
        this.taltelinContext = taltelinContext;
        this.activity = activity;
        this.refillsFromListFragment = refillsFromListFragment;
        this.patientProfile = patientProfile;
        this.refillsToDisplay = refillsToDisplay;
        this.pharmacyUserRepo = pharmacyUserRepo;
        // Read once at construction, so toggling the bootstrap feature later does not change an
        // existing adapter; a new adapter picks up the new value.
        this.hideShowToggleOn = ConfigurationClient.isBootstrapFeatureEnabled(taltelinContext, BootstrapFeatureWrapper.BootstrapFeature.PHARMACY_HIDE_SHOW);
    }

    /**
     * When hide/show is off, the list passed in is stored as is, so hidden refills stay visible
     * and the caller's list is the one the adapter keeps.
     */
    public void updateRefills(List<PrescriptionRefill> refills) {
        if (hideShowToggleOn) {
            this.refillsToDisplay = removeHiddenPrescriptionRefills(refills);
        } else {
            this.refillsToDisplay = refills;
        }

        notifyDataSetChanged();
    }

    /**
     * Returns the input list itself when hidden refills are shown, or a new filtered list
     * otherwise. The header entry is kept only if its isHidden() is false.
     */
    private List<PrescriptionRefill> removeHiddenPrescriptionRefills(List<PrescriptionRefill> refills) {
        // Refreshes showHidden from preferences on every update, so the stored preference wins
        // over any earlier setShowHidden value in this adapter.
        showHidden = PharmacyPreferences.getPharmacyHiddenChecked(taltelinContext);

        if (showHidden) {
            return refills;
        }

        List<PrescriptionRefill> showRefills = new ArrayList<>();
        for (PrescriptionRefill refill : refills) {
            if (!refill.isHidden()) {
                showRefills.add(refill);
            }
        }

        return showRefills;
    }

    /**
     * Stores the flag and persists it but does not refilter or notify; the list changes only on
     * the next updateRefills call.
     */
    public void setShowHidden(boolean showHidden) {
        this.showHidden = showHidden;
        PharmacyPreferences.setPharmacyHiddenChecked(taltelinContext, showHidden);
    }

    @Override
    public int getItemCount() {
        return refillsToDisplay == null ? 0 : refillsToDisplay.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Assumes the list is non-null whenever position is valid; this holds because getItemCount
        // returns 0 for a null list.
        return refillsToDisplay.get(position).getViewType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A new presenter is built on every view holder creation and the field is replaced, so all
        // bound click listeners use whichever presenter was created last.
        refillsFromListPresenter = new RefillsFromListPresenterImpl(pharmacyUserRepo);
        // The static fragment reference must be set before any presenter callback runs, because
        // the presenter reports back through it.
        RefillsFromListPresenterImpl.setFragment(refillsFromListFragment);

        // Must use the same type rule as onBindViewHolder, which casts the holder by the row's
        // view type; a mismatch there throws ClassCastException.
        if (viewType == PrescriptionRefill.VIEW_TYPE_FOR_HEADER_PATIENT_DATA) {
            Log.v(LOG_TAG, "onCreateViewHolder processing list entry for personal details");
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pharmacy_refills_from_list_patient_header, parent, false);
            return new RefillsFromListPatientHeaderViewHolder(view);
        }

        Log.v(LOG_TAG, "onCreateViewHolder processing list entry for a prescription refill");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pharmacy_refills_from_list_row, parent, false);
        return new RefillsFromListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PrescriptionRefill prescriptionRefill = this.refillsToDisplay.get(position);

        if (prescriptionRefill.getViewType() == PrescriptionRefill.VIEW_TYPE_FOR_HEADER_PATIENT_DATA) {
            processViewTypePatientHeader((RefillsFromListPatientHeaderViewHolder)holder, prescriptionRefill, position);
        } else {
            processViewTypePrescriptionDetail((RefillsFromListViewHolder)holder, prescriptionRefill, position);
        }
    }

    /**
     * With a null profile, the header keeps whatever text its views already hold, and the content
     * description is built from that text.
     */
    private void processViewTypePatientHeader(RefillsFromListPatientHeaderViewHolder holder, PrescriptionRefill prescriptionRefill, int currentIndex) {
        if (patientProfile != null) {
            String patientFirstName = PatientProfile.capitalizeFirstCharacterOfName(patientProfile.getFirstName());
            String patientLastName = PatientProfile.capitalizeFirstCharacterOfName(patientProfile.getLastName());
            String retailMailOrder = "";

            // The suffix is added only for mail-order profiles. Its wording depends on whether the
            // selector customer is retail, giving for example "Ann Lee (In Store)".
            if (patientProfile.getMailOrder()) {
                if (!pharmacyUserRepo.getPatientSelectorCustomerIsRetail()) {
                    retailMailOrder = " (" + activity.getResources().getString(R.string.pharmacy_common_mail_order_text) + ")";
                } else {
                    retailMailOrder = " (" + activity.getResources().getString(R.string.pharmacy_common_in_store_text) + ")";
                }
            }

            holder.patientName.setText(patientFirstName + " " + patientLastName + retailMailOrder);
            String gender = UserRelationship.getTypeTranslation(patientProfile);
            holder.gender.setText(gender);
            String dateOfBirth = patientProfile.getDateOfBirth();
            holder.dob.setText(dateOfBirth);
        }

        // Joins the label strings directly with the field text, so any spacing has to come from
        // the resource strings themselves.
        String contentDescription = activity.getResources().getString(R.string.ada_pharmacy_refill_patient_name_text)
                + holder.patientName.getText().toString()
                + activity.getResources().getString(R.string.ada_pharmacy_refill_patient_information_text)
                + holder.gender.getText().toString()
                + activity.getResources().getString(R.string.ada_pharmacy_refill_patient_birthdate_text)
                + holder.dob.getText().toString();

        holder.patientName.setContentDescription(contentDescription);

        if (hideShowToggleOn) {
            holder.showHiddenCheckbox.setVisibility(View.VISIBLE);
            // The state is set before the listener is attached. On a recycled holder the old
            // listener is still attached when the state is set, so it may fire showHiddenChecked
            // with the preference value.
            holder.showHiddenCheckbox.setCheckedState(PharmacyPreferences.getPharmacyHiddenChecked(taltelinContext));
            holder.showHiddenCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    refillsFromListPresenter.showHiddenChecked(isChecked);
                }
            });
        } else {
            holder.showHiddenCheckbox.setVisibility(View.GONE);
        }
    }

    /**
     * Every branch sets both visibility and listeners, because recycled holders otherwise keep the
     * state of the previous row.
     */
    private void processViewTypePrescriptionDetail(RefillsFromListViewHolder holder, final PrescriptionRefill prescriptionRefill, int currentIndex) {
        //show the group name if applicable
        if (!prescriptionRefill.getGroupName().equals("")) {
            holder.prescriptionGroupLayout.setVisibility(View.VISIBLE);
            holder.prescriptionGroupName.setText(prescriptionRefill.getGroupName());
        } else {
            holder.prescriptionGroupLayout.setVisibility(View.GONE);
        }

        //display info if prescription is refillable
        if (prescriptionRefill.getRefillable()) {
            holder.prescriptionRefillImageLayout.setVisibility(View.VISIBLE);

            if (prescriptionRefill.isAddedToCart()) {
                holder.prescriptionImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_pharmacy_refillsfromlist_remove));
                holder.prescriptionImage.setContentDescription(activity.getResources().getString(R.string.ada_pharmacy_refill_item_in_cart_text));
                holder.prescriptionImageText1.setText(activity.getResources().getString(R.string.pharmacy_refills_from_list_remove_from_cart_line_1_text));
                holder.prescriptionImageText2.setText(activity.getResources().getString(R.string.pharmacy_refills_from_list_remove_from_cart_line_2_text));
            } else {
                holder.prescriptionImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_pharmacy_refillsfromlist_add));
                holder.prescriptionImage.setContentDescription(activity.getResources().getString(R.string.ada_pharmacy_refill_item_not_in_cart_text));
                holder.prescriptionImageText1.setText(activity.getResources().getString(R.string.pharmacy_refills_from_list_add_to_cart_line_1_text));
                holder.prescriptionImageText2.setText(activity.getResources().getString(R.string.pharmacy_refills_from_list_add_to_cart_line_2_text));
            }

            holder.prescriptionRefillImageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Callback.onClick_ENTER(v);
                    Log.v(LOG_TAG, "onBindViewHolder processing add/remove icon clicked");

                    refillsFromListPresenter.addRemoveIconHasBeenSelected(activity, pharmacyUserRepo, prescriptionRefill, v);
                    Log.v(LOG_TAG, "onBindViewHolder rebuilding screen");
                    // Rebinds all rows so the add/remove icon and text reflect the cart state the
                    // presenter just changed.
                    notifyDataSetChanged();
                    Callback.onClick_EXIT();
                }
            });

        } else {
            holder.prescriptionRefillImageLayout.setVisibility(View.GONE);
            // Replaces any listener left from a refillable row this holder showed before
            // recycling.
            holder.prescriptionRefillImageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //Nothing to do as prescription is not refillable
                }
            });
        }

        holder.prescriptionName.setText(prescriptionRefill.getDrugName());
        holder.prescriptionNumber.setText(activity.getResources().getString(R.string.pharmacy_refills_prescription_number_prefix) + ": " + prescriptionRefill.getPrescriptionNumber());

        //fill in lastfilled date as applicable
        String[] lastFilled = prescriptionRefill.getLastFilled();

        if (lastFilled == null) {
            holder.prescriptionDate.setText(activity.getResources().getString(R.string.pharmacy_refills_no_last_filled_date_text));
        } else {
            // lastFilled is read as [year, month, day] and shown as month/day/year, for example
            // {"2020","03","07"} becomes 03/07/2020. It needs at least three elements.
            String prescriptionDateText = activity.getResources().getString(R.string.pharmacy_refills_filled_date_prefix) + ": " + lastFilled[1] + "/" + lastFilled[2] + "/" + lastFilled[0];
            holder.prescriptionDate.setText(prescriptionDateText);
        }

        if (prescriptionRefill.isReadyForPickup()) {
            holder.prescriptionCost.setVisibility(View.VISIBLE);
            // Uses the default-locale currency format, created once for the class.
            holder.prescriptionCost.setText(currencyFormat.format(prescriptionRefill.getPatientPay()));
        } else {
            holder.prescriptionCost.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_ENTER(v);
                refillsFromListPresenter.prescriptionHasBeenSelected(activity, pharmacyUserRepo, patientProfile, prescriptionRefill);
                Callback.onClick_EXIT();
            }
        });

        holder.setHideShowToggle(prescriptionRefill.isHidden(), hideShowToggleOn);

        holder.hideFromList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_ENTER(v);
                // The presenter is assigned in onCreateViewHolder, which runs before any bind, so
                // this null check is defensive.
                if(refillsFromListPresenter != null) {
                    refillsFromListPresenter.hidePrescription(activity, prescriptionRefill);
                }
                Callback.onClick_EXIT();
            }
        });

        holder.showInList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_ENTER(v);
                if(refillsFromListPresenter != null) {
                    refillsFromListPresenter.showPrescription(activity, prescriptionRefill);
                }
                Callback.onClick_EXIT();
            }
        });
    }

}
