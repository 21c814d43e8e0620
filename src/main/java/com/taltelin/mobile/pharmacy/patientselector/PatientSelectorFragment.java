package com.taltelin.mobile.pharmacy.patientselector;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.fragments.common.AbstractFragment;
import com.taltelin.mobile.R;
import com.taltelin.mobile.pharmacy.domain.patient.PatientProfile;
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserRepo;
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserUtil;
import com.taltelin.mobile.util.log.Log;

import java.util.List;

/**
 * Shows either the patient list or the empty view, never both. Rows are rebuilt from the presenter
 * each time the view is created.
 */
public class PatientSelectorFragment extends AbstractFragment implements PatientSelectorView {

    private static final String LOG_TAG = "PatientSelectorFragment";
    private PatientSelectorPresenter myPatientSelectorPresenter;

    public PatientSelectorAdapter patientSelectorRecyclerAdapter;
    public RecyclerView allItems;
    public LinearLayout noItems;

    private Intent destinationIntent;
    /**
     * Same key string as the activity's extra, but it is used here in the fragment arguments
     * bundle.
     */
    public static final String EXTRA_DESTINATION_INTENT = "EXTRA_DESTINATION_INTENT";

    // /////////////////////////////////////////////////////////////////////////////
    // //////////////////////////STATIC METHOD(S)//////////////////////////////
    // /////////////////////////////////////////////////////////////////////////////

    /******************************************************************
     * Build fragment and pass invoking intent as argument.
     * 
     * @return PatientSelectorFragment
     ******************************************************************/
    public static PatientSelectorFragment buildFragment(Intent destinationIntent) {

        Bundle argumentsBundle = new Bundle();
        // Arguments survive fragment recreation, so the destination is still available after the
        // FragmentManager restores the fragment.
        argumentsBundle.putParcelable(EXTRA_DESTINATION_INTENT, destinationIntent);
        PatientSelectorFragment patientSelectorRecyclerFragment = new PatientSelectorFragment();
        patientSelectorRecyclerFragment.setArguments(argumentsBundle);

        return patientSelectorRecyclerFragment;

    }

    // /////////////////////////////////////////////////////////////////////////////
    // ///////////////////LIFE CYCLE RELATED METHOD(S)///////////////////////////
    // /////////////////////////////////////////////////////////////////////////////

    /******************************************************************
     * {@inheritDoc}
     ******************************************************************/
    @Override
    public void onCreate(Bundle savedInstanceState) {

        Log.v(LOG_TAG, "onCreate invoked");

        super.onCreate(savedInstanceState);

        // The presenter needs the host activity as its Context to start the destination and show
        // dialogs, so it is created in onCreate once the fragment is attached.
        myPatientSelectorPresenter = new PatientSelectorPresenterImpl(this.getActivity(), this.getPharmacyUserRepo());

        // Reads the Parcelable stored by buildFragment, so the fragment must be created through
        // buildFragment, or getArguments() will be null.
        destinationIntent = (Intent) this.getArguments().getParcelable(EXTRA_DESTINATION_INTENT);

        Log.v(LOG_TAG, "onCreate invoked with destinationIntent:" + destinationIntent.toString());

    }

    /******************************************************************
     * {@inheritDoc}
     ******************************************************************/
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Log.v(LOG_TAG, "onCreateView invoked");

        // The layout must contain both allItemsId and noItemsId, because showPatients switches
        // visibility between the two.
        View androidView = inflater.inflate(R.layout.pharmacy_patient_selector_items, container, false);

        allItems = (RecyclerView) androidView.findViewById(R.id.allItemsId);
        noItems = (LinearLayout) androidView.findViewById(R.id.noItemsId);

        return androidView;

    }

    /******************************************************************
     * {@inheritDoc}
     ******************************************************************/
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        Log.v(LOG_TAG, "onViewCreated invoked");

        super.onViewCreated(view, savedInstanceState);

        // Runs after onCreateView has assigned allItems and noItems, which showPatients uses. The
        // list is regenerated from the repo every time the view is created.
        showPatients(myPatientSelectorPresenter.getPatientProfileData());

    }

    /*******************************
     * {@inheritDoc}
     *******************************/
    @Override
    public void updateActionBar() {

    }

    /******************************************************************
     * {@inheritDoc}
     ******************************************************************/
    @Override
    public void showPatients(List<PatientProfile> patientsToShow) {

        Log.v(LOG_TAG, "showPatients invoked with List size:" + (patientsToShow == null ? "null" : patientsToShow.size()));

        // An empty list or a null list shows the empty view and hides the recycler.
        if ((patientsToShow == null) || (patientsToShow.size() == 0)) {
            noItems.setVisibility(View.VISIBLE);
            allItems.setVisibility(View.GONE);
        } else {
            noItems.setVisibility(View.GONE);
            /*
             * Attach an adapter with the data set to the recycler.
             * Since the Activity is recreated during orientation change,
             * the adapter along with the data set associated with it
             * will always be re-initialized. As per the current approach,
             * there will always be an adapter to make this call on show. If any changes in the
             * approach, then make the call on update instead.
             */
            allItems.setVisibility(View.VISIBLE);
            // A new layout manager and a new adapter are attached on each call, so the previous
            // adapter's state is discarded.
            allItems.setLayoutManager(new LinearLayoutManager(this.getActivity()));
            patientSelectorRecyclerAdapter = new PatientSelectorAdapter(this.getActivity(), patientsToShow, destinationIntent, this.getPharmacyUserRepo());
            allItems.setAdapter(patientSelectorRecyclerAdapter);

        }

    }

    /******************************************************************
     * Instantiate the PharmacyUserRepo class representing the user's data.
     * 
     * @return PharmacyUserRepo the pharmacy user repository object which
     * holds information for the user
     ******************************************************************/
    public PharmacyUserRepo getPharmacyUserRepo() {
        // Fetched from the Taltelin context on every call rather than cached, so each caller gets
        // whatever PharmacyUserUtil currently returns.
        return PharmacyUserUtil.getPharmacyUserRepo(this.getTaltelinContext());
    }

    /****************************************************************
     * Returns the Feature Name for analytics purposes
     * @return String The Analytics Feature Name
     ****************************************************************/
    @Override
    public String getAnalyticsFeatureName() {
        return "patient profile";
    }

    /****************************************************************
     * Returns the Page Name for analytics purposes
     * @return String The Analytics Page Name
     ****************************************************************/
    @Override
    public String getAnalyticsPageName() {
        return "patient profile";
    }

    /****************************************************************
     * Returns the Analytics Suite that this fragment component is in.
     * @return int The Analytics Suite ID
     ****************************************************************/
    @Override
    public int getAnalyticsSuite() {
        // The suite id is returned as a bare constant for the analytics framework.
        return 1;
    }

}
