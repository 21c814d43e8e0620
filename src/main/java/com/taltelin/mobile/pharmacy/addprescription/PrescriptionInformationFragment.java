package com.taltelin.mobile.pharmacy.addprescription;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.taltelin.fragments.common.AlertDialogFragment;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.events.pharmacy.addprescription.PharmacyAddScriptAnalytics;
import com.taltelin.mobile.analytics.events.pharmacy.addprescription.PharmacyAddScriptContinueEvent;
import com.taltelin.mobile.analytics.events.pharmacy.addprescription.PharmacyAddScriptErrorEvent;
import com.taltelin.mobile.analyticsmanager.AnalyticsManager;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName;
import com.taltelin.mobile.components.ButterKnifeFragment;
import com.taltelin.mobile.pharmacy.addprescription.adapter.PrescriptionInformationOptionsAdapter;
import com.taltelin.mobile.pharmacy.domain.addprescription.AddPrescriptionDetail;
import com.taltelin.mobile.pharmacy.domain.addprescription.AddPrescriptionModel;
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserRepo;
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserUtil;
import com.taltelin.mobile.pharmacy.domain.storepharmacy.RecentStores;
import com.taltelin.mobile.pharmacy.preferences.PharmacyPreferences;
import com.taltelin.mobile.pharmacy.service.is.PatientRecentPharmaciesIntentService;
import com.taltelin.mobile.service.DetachableResultsReceiver;
import com.taltelin.mobile.util.app.GUIUtil;

import java.util.List;

import javax.inject.Inject;

public class PrescriptionInformationFragment extends ButterKnifeFragment implements DetachableResultsReceiver.Receiver {

    public static final String SHOW_ERROR_ON_ROTATE = "showError";
    public static final String ADD_ANOTHER_RX = "addAnotherRx";

    @BindView(R.id.pharmacy_add_or_transfer_prescription_list)
    @Nullable
    ListView pharmacyAddTransferPrescriptionListView;

    Button pharmacyAddTransferAddAnotherPrescription;

    Button pharmacyAddTransferNextButton;

    // Member Variables
    AddPrescriptionModel model;

    /**
     * Holds the number of prescription rows seen at the last button press; it is reassigned before
     * every use.
     */
    private int count = 1;

    /**
     * Never returns null: a missing model is replaced by an empty one, so callers may chain on the
     * result.
     */
    public AddPrescriptionModel getModel() {
        if (model == null) {
            model = new AddPrescriptionModel();
        }
        return model;
    }

    public AddPrescriptionModel setModel(AddPrescriptionModel model) {
        this.model = model;

        return this.model;
    }

    private List<AddPrescriptionDetail> getPrescriptions() {
        return getModel().getPrescriptions();
    }

    PrescriptionInformationOptionsAdapter adapter;

    private DetachableResultsReceiver resultsReceiver;
    @Inject
    AnalyticsManager analyticsManager;
    boolean showError = false;
    boolean addAnotherPres = true;

    private class MyScrollListener implements AbsListView.OnScrollListener {

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount){

        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

            //if the user starts scrolling by touch, clear focus (which will hide keyboard)
            if(SCROLL_STATE_TOUCH_SCROLL == scrollState){
                // getActivity is used without a check, so this assumes scrolling only happens
                // while the fragment is attached.
                View v = getActivity().getCurrentFocus();
                 if(v != null){
                     v.clearFocus();
                 }
            }
        }
    }

    public static PrescriptionInformationFragment buildFragment(AddPrescriptionModel model) {
        PrescriptionInformationFragment fragment = new PrescriptionInformationFragment();

        Bundle arg = new Bundle();
        arg.putParcelable("rx.add.prescription.model", model);

        fragment.setArguments(arg);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Restored state is recognised by the model key; a bundle without it is treated as a first
        // start and a fresh blank row is added.
        if (savedInstanceState != null && savedInstanceState.containsKey("rx.add.prescription.model")) {
            showError = savedInstanceState.getBoolean(SHOW_ERROR_ON_ROTATE);
            addAnotherPres = savedInstanceState.getBoolean(ADD_ANOTHER_RX);
            model = savedInstanceState.getParcelable("rx.add.prescription.model");

        } else {
            showError = false;
            model = getArguments().getParcelable("rx.add.prescription.model");
            this.setModel(model);
            // Adds one blank prescription row so the list is never empty on first display.
            getModel().getPrescriptions().add(new AddPrescriptionDetail());
        }
        resultsReceiver = new DetachableResultsReceiver(new Handler());

        // fetch recent stores for a signed-in, non-guest patient on retail orders
        if (getPharmacyUserRepo().isUserPharmacySignedIn() && getModel().getOrderType().equalsIgnoreCase("RETAIL")) {
            if (!PharmacyPreferences.getPharmacyIsGuestPatient(getTaltelinContext())) {
                getRecentStoreForCurrentPatient();
            }
        }

        // super.onCreate runs last, after model and receiver are ready.
        super.onCreate(savedInstanceState);

    }


    private void getRecentStoreForCurrentPatient() {

        if (getPharmacyUserRepo() != null) {
            String patientNumber = getPharmacyUserRepo().getPatientProfileCacheBeingUsed().getPatientNumber();

            Intent intent = PatientRecentPharmaciesIntentService.buildRecentPharmacyIntent(getContext(), resultsReceiver,
                    patientNumber);

            // The result comes back through resultsReceiver, which only forwards to this fragment
            // between onResume and onPause.
            getActivity().startService(intent);
        }

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putParcelable("rx.add.prescription.model", getModel());
        // showError is recomputed from the rows instead of kept, so the error view after rotation
        // reflects any row still invalid.
        showError = false;


        for (int i = 0; i < getModel().getPrescriptions().size(); i++) {
            if (!getModel().getPrescriptions().get(i).isValid()) {
                showError = true;
            }
        }
        outState.putBoolean(SHOW_ERROR_ON_ROTATE, showError);
        outState.putBoolean(ADD_ANOTHER_RX, addAnotherPres);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        // The footer is inflated even when the list view is absent, so the two buttons below still
        // resolve from it.
        ViewGroup pharmacyFooterView = (ViewGroup) getActivity().getLayoutInflater().inflate(
                R.layout.pharmacy_add_prescription_step_two_footer, pharmacyAddTransferPrescriptionListView, false);

        if (pharmacyAddTransferPrescriptionListView != null) {
            // Passing false makes the footer unselectable as a list item; its buttons still take
            // clicks.
            pharmacyAddTransferPrescriptionListView.addFooterView(pharmacyFooterView, null, false);

            pharmacyAddTransferPrescriptionListView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);

            //add a listener to the scrolling of the list view. If the user initiates a manual scroll, we will clear focus
            //(which should, in turn, minimize the keyboard)
            pharmacyAddTransferPrescriptionListView.setOnScrollListener(new MyScrollListener());

        }

        pharmacyAddTransferAddAnotherPrescription = (Button) pharmacyFooterView
                .findViewById(R.id.pharmacy_add_or_transfer_add_another_prescription);

        pharmacyAddTransferNextButton = (Button) pharmacyFooterView
                .findViewById(R.id.pharmacy_add_prescription_next_button_two);

        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onStart() {

        if (pharmacyAddTransferAddAnotherPrescription != null) {
            pharmacyAddTransferAddAnotherPrescription.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    adapter.notifyDataSetChanged();

                    List<AddPrescriptionDetail> tempPres = getPrescriptions();
                    count = tempPres.size();
                    addAnotherPres = true;
                    showError = false;
                    String limitReachedMessage;
                    // The limit is ten rows: with ten or more, validation is skipped and the limit
                    // dialog shows instead of adding a row.
                    if (count < 10) {

                        for (int i = 0; i < count; i++) {
                            if (!tempPres.get(i).isValid()) {
                                if (tempPres.get(i).getSpinnerSelectPos() == 0) {
                                    // For an invalid row whose spinner is still at position 0,
                                    // field 7 is marked edited so its error shows.
                                    tempPres.get(i).setEditedField(true, AddPrescriptionDetail.FIELD_ACTION);
                                }

                                addAnotherPres = false;
                                showError = true;
                            }
                        }
                        // Redraws with errors shown; if any row failed, addAnotherPres is false
                        // and no row is added below.
                        setAdapter(tempPres.size(), tempPres, showError, addAnotherPres);

                    } else {
                        addAnotherPres = false;
                        //show the limit reached fragment
                        limitReachedMessage = getActivity().getString(R.string.pharmacy_add_prescription_limit_reached);
                        AlertDialogFragment.alertDialogFragment(getActivity().getString(R.string.common_ok_got_it), limitReachedMessage)
                                .withCancelable(false).build().show(getActivity().getSupportFragmentManager(), "AlertDialogWithListener");
                    }


                    if (addAnotherPres) {
                        showError = false;
                        // A new blank row is appended only when every existing row is valid and
                        // the limit was not reached.
                        tempPres.add(new AddPrescriptionDetail());
                        setAdapter(tempPres.size(), tempPres, false, addAnotherPres);
                    }


                }
            });
        }

        // Not null-checked, unlike the add button, so the footer must contain this button.
        pharmacyAddTransferNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The model's own validity decides navigation; the per-row loop only marks fields
                // for display.
                boolean isValid = getModel().isValid();

                List<AddPrescriptionDetail> tempPres = getPrescriptions();

                count = tempPres.size();
                for (int i = 0; i < count; i++) {
                    if (!tempPres.get(i).isValid()) {
                        if (tempPres.get(i).getSpinnerSelectPos() == 0) {
                            tempPres.get(i).setEditedField(true, AddPrescriptionDetail.FIELD_ACTION);
                        }
                        addAnotherPres = false;
                    }
                }


                // Errors are shown exactly when the model is invalid.
                setAdapter(getPrescriptions().size(), getPrescriptions(), !isValid, addAnotherPres);

                if (isValid) {
                    //model is valid, move to next screen

                    new PharmacyAddScriptContinueEvent(analyticsManager, ComponentName.PrescriptionInformation.INSTANCE, new PharmacyAddScriptAnalytics(model)).send();
                    Intent intent = PickUpInformationActivity.buildIntent(getContext(), getModel());
                    startActivity(intent);
                } 
            }


        });

        // Rebuilds the adapter on every start with the current rows and flags, which also covers
        // state restored after rotation.
        setAdapter(getPrescriptions().size(), getPrescriptions(), showError, addAnotherPres);

        super.onStart();
    }

    private void setAdapter(int size, List<AddPrescriptionDetail> tempPres, boolean showError, boolean addAnotherPrescription) {
        adapter = new PrescriptionInformationOptionsAdapter(size, tempPres, showError, addAnotherPrescription);
        if (pharmacyAddTransferPrescriptionListView != null) {
            pharmacyAddTransferPrescriptionListView.setAdapter(adapter);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Detaching here stops results arriving while paused; results during that time are not
        // delivered to this fragment.
        resultsReceiver.clearReceiver();
    }

    @Override
    public void onResume() {
        super.onResume();
        GUIUtil.hideSoftKeyboard(getView());
        resultsReceiver.setReceiver(this);
    }


    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        // 100 carries recent stores; 101 means none were found and clears any earlier list.
        if (resultCode == PatientRecentPharmaciesIntentService.RESULT_CODE_RECENT_STORES) {

            if (resultData.containsKey("recentStores")) {
                getModel().setRecentStores((RecentStores) resultData.getParcelable("recentStores"));
            }
        } else if (resultCode == PatientRecentPharmaciesIntentService.RESULT_CODE_NO_RECENT_STORES) {
            new PharmacyAddScriptErrorEvent(getTaltelinContext(), "addascript-continue", "my prescription",
                    "No Recent Stores available").post();
            getModel().setRecentStores(null);
        }
    }

    /**
     * Returns the pharmacy user repository for the current context
     */
    public PharmacyUserRepo getPharmacyUserRepo() {
        return PharmacyUserUtil.getPharmacyUserRepo(getTaltelinContext());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pharmacy_add_prescription_step_two_add_and_transfer;
    }
}
