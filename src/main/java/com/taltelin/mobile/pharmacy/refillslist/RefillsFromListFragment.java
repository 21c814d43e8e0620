package com.taltelin.mobile.pharmacy.refillslist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dynatrace.android.callback.Callback;
import com.google.android.material.snackbar.Snackbar;
import com.taltelin.fragments.common.AbstractFragment;
import com.taltelin.mobile.R;
import com.taltelin.mobile.pharmacy.BasePharmacyFragmentActivity;
import com.taltelin.mobile.pharmacy.domain.patient.PatientProfile;
import com.taltelin.mobile.pharmacy.domain.patient.UserRelationship;
import com.taltelin.mobile.pharmacy.domain.refills.PrescriptionRefill;
import com.taltelin.mobile.pharmacy.domain.refills.RefillVisibilityRequest;
import com.taltelin.mobile.pharmacy.domain.refills.RefillsFromListGroup;
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserRepo;
import com.taltelin.mobile.pharmacy.patientselector.PatientSelectorActivity;
import com.taltelin.mobile.pharmacy.preferences.PharmacyPreferences;
import com.taltelin.mobile.util.log.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * Fragment embedding functionality used when supporting the flow for
 * retrieving refills from a list.
 *
 */

public class RefillsFromListFragment extends AbstractFragment implements RefillsFromListView {
    /**
     * Implemented by the activity the fragment is attached to; onAttach casts the context and
     * fails if the activity does not implement it.
     */
    interface Host {
        //Called to show or hide the loading spinner
        void showLoading(boolean showLoading);
        //Called to launch login
        void handleUnauthenticated();
    }
    private static final String LOG_TAG = "RefillsFromListFragment";

    @Inject RefillsFromListPresenter refillsFromListPresenter;
    public static RefillsFromListFragment buildFragment() {
        return new RefillsFromListFragment();
    }
    public RefillsFromListAdapter refillsFromListAdapter;
    public RecyclerView allItems;
    public LinearLayout noItems;
    private RelativeLayout patientSelectorId;
    public LinearLayout refillsFromListcontainer;
    private Host host;
    private PharmacyUserRepo pharmacyUserRepo;
    /**
     * Starts as an immutable empty list, so updateRefills has something to pass before the service
     * responds.
     */
    private List<RefillsFromListGroup> refillGroups = Collections.<RefillsFromListGroup>emptyList();
    private PatientProfile patientProfile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.v(LOG_TAG, "onCreate invoked");
        super.onCreate(savedInstanceState);
        // Requires the host activity to be a BasePharmacyFragmentActivity, otherwise the cast
        // throws.
        pharmacyUserRepo = ((BasePharmacyFragmentActivity) getActivity()).getPharmacyUserRepo();
        // Registered before restoreState so that any callbacks triggered during restore reach this
        // instance.
        RefillsFromListPresenterImpl.setFragment(this);
        refillsFromListPresenter.restoreState(savedInstanceState);
        patientProfile = pharmacyUserRepo.getPatientProfileCacheBeingUsed();
        refillsFromListAdapter = new RefillsFromListAdapter(getTaltelinContext(), getActivity(), this, pharmacyUserRepo, pharmacyUserRepo.getPatientProfileCacheBeingUsed(), null);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.host = (Host)context;
    }

    @Override
    public void onDetach() {
        host = null;
        super.onDetach();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Copied into an ArrayList because Bundle requires that concrete type. The show-hidden
        // flag is saved here, but onCreateView reads only the transactions key.
        outState.putParcelableArrayList("EXTRA_REFILLS_FROM_LIST_TRANSACTIONS", new ArrayList<RefillsFromListGroup>(refillGroups));
        outState.putBoolean("EXTRA_REFILLS_FROM_LIST_SHOW_HIDDEN_REFILLS", PharmacyPreferences.getPharmacyHiddenChecked(getTaltelinContext()));
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.v(LOG_TAG, "onCreateView invoked");
        View view = inflater.inflate(R.layout.pharmacy_refills_from_list_items, container, false);
        patientSelectorId = (RelativeLayout)view.findViewById(R.id.patientSelectorId);

        allItems = (RecyclerView)view.findViewById(R.id.allItemsId);
        noItems = (LinearLayout)view.findViewById(R.id.noItemsId);
        refillsFromListcontainer = (LinearLayout)view.findViewById(R.id.refillsFromListContainer);

        patientSelectorId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_ENTER(v);
                Intent intent = RefillsFromListActivity.buildIntent(getContext());
                Intent patientSelectorIntent = PatientSelectorActivity.buildIntent(getContext(), intent);
                getActivity().startActivity(patientSelectorIntent);
                Callback.onClick_EXIT();
            }
        });

        if (savedInstanceState != null) {
            // May set refillGroups to null if the key is absent, which updateRefills would then
            // pass to the presenter.
            refillGroups = savedInstanceState.getParcelableArrayList("EXTRA_REFILLS_FROM_LIST_TRANSACTIONS");
        }


        // Replaces the adapter built in onCreate, so the adapter attached to this view always gets
        // the current profile cache.
        refillsFromListAdapter = new RefillsFromListAdapter(getTaltelinContext(), getActivity(), this, pharmacyUserRepo, pharmacyUserRepo.getPatientProfileCacheBeingUsed(), null);
        allItems.setLayoutManager(new LinearLayoutManager(getActivity()));
        allItems.setAdapter(refillsFromListAdapter);
        return view;
    }

    /**
     * The groups are saved first so onViewCreated can apply them later if the view does not exist
     * yet. Without a view, nothing is flattened or shown.
     */
    public void updateRefills(List<RefillsFromListGroup> refillGroups) {
        this.refillGroups = refillGroups;

        if (getView() == null) {
            return;
        }

        //First flatten the groups to have the group names as a property of the single prescription
        List<PrescriptionRefill> flattenedPrescriptionRefills = refillsFromListPresenter.flattenGroupsToPrescriptionsWithGroupNames(refillGroups);

        Log.v(LOG_TAG, "onViewCreated flattenedPrescriptionRefills List size:" + flattenedPrescriptionRefills.size());

        //Next set the added to cart status for prescriptions currently in the cart
        flattenedPrescriptionRefills = PrescriptionRefill.updateAddedToCartStatus(flattenedPrescriptionRefills, pharmacyUserRepo.getRefillCartItems());

        // Visibility is set before the adapter data, and uses the unfiltered list. A patient whose
        // refills are all hidden therefore still sees the list, containing only the header.
        showList(getView(), flattenedPrescriptionRefills);

        refillsFromListAdapter.updateRefills(flattenedPrescriptionRefills);
    }

    @Override
    public void initAdapter() {
        // Builds a fresh adapter that is not attached to the RecyclerView; the view keeps showing
        // the one set in onCreateView.
        refillsFromListAdapter = new RefillsFromListAdapter(getTaltelinContext(), getActivity(), this, pharmacyUserRepo, pharmacyUserRepo.getPatientProfileCacheBeingUsed(), null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        updateRefills(refillGroups);
    }

    @Override
    public void showList(View view, List<PrescriptionRefill> prescriptions) {
        Log.v(LOG_TAG, "showList invoked with List size:" + prescriptions.size());

        Log.v(LOG_TAG, "showlist data: viewType/addedToCart/groupName/drugName/refillStatus/refillable/retail");
        for (PrescriptionRefill prescription : prescriptions) {
            Log.v(LOG_TAG, "showlist data:/" + prescription.getViewType() + "/" + prescription.isAddedToCart() + "/" + prescription.getGroupName() + "/" + prescription.getDrugName() + "/" + prescription.getRefillStatus() + "/" + prescription.getRefillable() + "/" + prescription.isRetail() + "/");
        }

        // A single entry is only the patient header, so there are no refills
        if (prescriptions.size() == 1) {
            Log.v(LOG_TAG, "showList processing data as no refills returned by service");
            //show the no prescriptions message
            noItems.setVisibility(View.VISIBLE);
            allItems.setVisibility(View.GONE);
            TextView patientName = (TextView) view.findViewById(R.id.patientNameId);
            TextView gender = (TextView)view.findViewById(R.id.genderId);
            TextView dob = (TextView)view.findViewById(R.id.dobId);

            // Unlike the adapter, there is no null check here, so a null patientProfile throws
            // when the list holds only the header.
            String firstName = PatientProfile.capitalizeFirstCharacterOfName(patientProfile.getFirstName());
            String lastName = PatientProfile.capitalizeFirstCharacterOfName(patientProfile.getLastName());
            String retailMailOrder = "";

            if (patientProfile.getMailOrder()) {
                if (!pharmacyUserRepo.getPatientSelectorCustomerIsRetail()) {
                    retailMailOrder = " (" + view.getContext().getResources().getString(R.string.pharmacy_common_mail_order_text) + ")";
                } else {
                    retailMailOrder = " (" + view.getContext().getResources().getString(R.string.pharmacy_common_in_store_text) + ")";
                }
            }

            patientName.setText(firstName + " " + lastName + retailMailOrder);
            gender.setText(UserRelationship.getTypeTranslation(patientProfile));
            dob.setText(patientProfile.getDateOfBirth());

        } else {
            noItems.setVisibility(View.GONE);
            allItems.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateVisibleRefills(List<PrescriptionRefill> prescriptions) {
        if(prescriptions != null && refillsFromListAdapter != null) {
            // The prescriptions argument only gates the call; the list is rebuilt from the stored
            // groups, which reapplies cart status and the hidden filter.
            updateRefills(refillGroups);
        }
    }

    @Override
    public void updateShowHidden(boolean showHidden) {
        refillsFromListAdapter.setShowHidden(showHidden);
    }

    @Override
    public void updateActionBar() {
        //nothing to do
    }

    @Override
    public void handleUnauthenticated() {
        // Null-checked like showLoading, since this can be called after onDetach.
        if (host != null) {
            host.handleUnauthenticated();
        }
    }

    @Override
    public void showLoading(boolean show) {
        if (host != null) {
            host.showLoading(show);
        }
    }

    @Override
    public int getAnalyticsSuite() {
        return 1;
    }

    @Override
    public String getAnalyticsFeatureName() {
        return "refills";
    }

    @Override
    public String getAnalyticsPageName() {
        return "refills submit";
    }

    @Override
    public void showHiddenSnackbar(final RefillVisibilityRequest refillVisibilityRequest) {
        // The snackbar is anchored to the container, so this must only run while the view exists.
        Snackbar snackbar = Snackbar
                .make(refillsFromListcontainer, "Prescription Hidden", Snackbar.LENGTH_SHORT);
        snackbar.setAction("Undo", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Callback.onClick_ENTER(view);
                refillsFromListPresenter.undoHide(getActivity(), refillVisibilityRequest);
                Callback.onClick_EXIT();
            }
        });
        snackbar.show();
    }
}
