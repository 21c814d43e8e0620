package com.taltelin.mobile.pharmacy.patientselector;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dynatrace.android.callback.Callback;
import com.taltelin.mobile.R;
import com.taltelin.mobile.pharmacy.domain.patient.PatientProfile;
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserRepo;
import com.taltelin.mobile.util.log.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds one row per entry of the presenter-generated list. In customer-type mode a mail-order
 * patient fills two rows that share one cached index.
 */
public class PatientSelectorAdapter extends RecyclerView.Adapter<PatientSelectorViewHolder> {

    // /////////////////////////////////////////////////////////////////////////////
    // ///////////////////////////// Local Data //////////////////////////////////
    // /////////////////////////////////////////////////////////////////////////////

    private static final String LOG_TAG = "PatientSelectorAdapter";

    /**
     * The constructor replaces this list with the caller's list without copying it, and
     * getItemCount treats a null list as zero rows.
     */
    private List<PatientProfile> profilesToDisplay = new ArrayList<PatientProfile>();
    private Intent destinationIntent;
    private PatientSelectorPresenter myPatientSelectorPresenter;
    private PharmacyUserRepo pharmacyUserRepo;

    private Context activity;

    // /////////////////////////////////////////////////////////////////////////////
    // ///////////////////////////// Constructor //////////////////////////////////
    // /////////////////////////////////////////////////////////////////////////////

    /******************************************************************
     * Constructor.
     * 
     * @param activity The activity from which the adapter is created
     * @param profilesToDisplay Profiles that will be included in the rows being created
     * @param destinationIntent Destination intent after the patient has been selected
     * @param pharmacyUserRepo Respository managing information of the kind
     *                         represented by the PharmacyUser object,
     *                         representing the user for which the adapter shall
     *                         use in the lifetime of the adapter.
     *  ******************************************************************/
    public PatientSelectorAdapter(Context activity, List<PatientProfile> profilesToDisplay , Intent destinationIntent, PharmacyUserRepo pharmacyUserRepo) {

        Log.v(LOG_TAG, "constructor invoked");
        this.profilesToDisplay = profilesToDisplay;
        this.destinationIntent = destinationIntent;
        this.pharmacyUserRepo = pharmacyUserRepo;
        this.activity = activity;
    }

    // /////////////////////////////////////////////////////////////////////////////
    // //////////////////////// Getters Local Data/////////////////////////////////
    // /////////////////////////////////////////////////////////////////////////////

    public PharmacyUserRepo getPharmacyUserRepo() {
        return this.pharmacyUserRepo;
    }

    // /////////////////////////////////////////////////////////////////////////////
    // ///////////////////////////// Internal Methods/////////////////////////////////
    // /////////////////////////////////////////////////////////////////////////////

    /******************************************************************
     * {@inheritDoc}
     ******************************************************************/
    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so RecyclerView never calls onBindViewHolder for it.
        return (profilesToDisplay == null) ? 0 : profilesToDisplay.size();
    }

    /******************************************************************
     * {@inheritDoc}
     ******************************************************************/
    @Override
    public PatientSelectorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        PatientSelectorViewHolder vh;

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.pharmacy_patient_selector_row, parent, false);

        vh = new PatientSelectorViewHolder(v);

        // A presenter is built each time a view holder is created. The last one built handles
        // clicks from every row, and all of them use the same context and repo.
        myPatientSelectorPresenter = new PatientSelectorPresenterImpl(activity, this.getPharmacyUserRepo());

        return vh;

    }

    /******************************************************************
     * {@inheritDoc}
     ******************************************************************/
    @Override
    public void onBindViewHolder(PatientSelectorViewHolder holder, final int position) {

        // This is the generated profile, not the cached one. Its getActualCachedProfilesIndex
        // points back into pharmacyUserRepo.getPatientProfiles().
        final PatientProfile patientProfileSelected = profilesToDisplay.get(position);

        final String firstName = patientProfileSelected.capitalizeFirstCharacterOfName(patientProfileSelected.getFirstName());

        final String lastName = patientProfileSelected.capitalizeFirstCharacterOfName(patientProfileSelected.getLastName());

        // The suffix appears only on rows the presenter split by customer type. For example, "Ann
        // Lee (Mail Order)" and "Ann Lee (In Store)" are two rows for the same patient.
        String customerTypeDisplay = "";
        if(patientProfileSelected.isShowInPatientSelectorWithCustomerType()){

            if(patientProfileSelected.getMailOrder()){
                customerTypeDisplay = " ("+activity.getResources().getString(R.string.pharmacy_common_mail_order_text)+ ")";
            }else{
                customerTypeDisplay = " ("+activity.getResources().getString(R.string.pharmacy_common_in_store_text)+ ")";
            }
        }

        holder.name.setText(firstName + " " + lastName + customerTypeDisplay);

        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Callback.onClick_ENTER(v);

                /*
                 * The profile being used is mapped to the the original cached profile list.
                 * Grab the actual index being used, as this index is used to refer to the current patient profile
                 * throughout the app.
                 */
                int actualCachedProfileIndex = patientProfileSelected.getActualCachedProfilesIndex();

                // The index is stored, not the row position. With split rows, position 3 might map
                // to cached index 2.
                pharmacyUserRepo.setPatientProfileIndexBeingUsed(actualCachedProfileIndex);
                
                // Retail is stored as the opposite of the chosen row's mail-order flag, so picking
                // the in-store copy of a mail-order patient records a retail customer.
                pharmacyUserRepo.setPatientSelectorCustomerIsRetail(!patientProfileSelected.getMailOrder());

                Log.v(LOG_TAG,"onBindViewHolder.itemView.onClick invoked for position/name/actualCachedProfileIndex/retailCustomer/selectorInCustomerTypeMode:"+
                               position+"/"+firstName + " " + lastName+"/"+
                             pharmacyUserRepo.getPatientProfileIndexBeingUsed()+"/"+
                             pharmacyUserRepo.getPatientSelectorCustomerIsRetail()+"/"+
                             pharmacyUserRepo.getPatientSelectorInCustomerTypeMode());

                // The repo must be updated before this call, because the conflict check and the
                // next screen read the selection from the repo.
                myPatientSelectorPresenter.patientHasBeenSelected(patientProfileSelected, destinationIntent);

                Callback.onClick_EXIT();
            }
        });

    }

}
