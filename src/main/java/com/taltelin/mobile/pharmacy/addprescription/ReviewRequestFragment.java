package com.taltelin.mobile.pharmacy.addprescription;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneNumberUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.taltelin.fragments.common.AlertDialogFragment;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.events.pharmacy.addprescription.PharmacyAddScriptAnalytics;
import com.taltelin.mobile.analytics.events.pharmacy.addprescription.PharmacyAddScriptErrorEvent;
import com.taltelin.mobile.analytics.events.pharmacy.addprescription.PharmacyAddScriptSubmitEvent;
import com.taltelin.mobile.components.ButterKnifeFragment;
import com.taltelin.mobile.pharmacy.addprescription.adapter.AddPrescriptionDetailAdapter;
import com.taltelin.mobile.pharmacy.addprescription.contract.AddPrescriptionRequest;
import com.taltelin.mobile.pharmacy.domain.addprescription.AddPrescriptionDetail;
import com.taltelin.mobile.pharmacy.domain.addprescription.AddPrescriptionModel;
import com.taltelin.mobile.pharmacy.domain.addprescription.AddRxResponse;
import com.taltelin.mobile.pharmacy.domain.patient.BillingInfo;
import com.taltelin.mobile.pharmacy.domain.patient.PPSRXAddress;
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserRepo;
import com.taltelin.mobile.pharmacy.domain.storepharmacy.StorePromiseTime;
import com.taltelin.mobile.pharmacy.preferences.PharmacyPreferences;
import com.taltelin.mobile.pharmacy.service.AddPrescriptionIntentService;
import com.taltelin.mobile.service.DetachableResultsReceiver;
import com.taltelin.mobile.store.model.Address;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.util.StringUtil;
import com.taltelin.mobile.util.app.GUIUtil;

import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

/**
 * This class will allow the user to review all the information that has been of AddRx flow
 * and confirm it for further process.
 */

public class ReviewRequestFragment extends ButterKnifeFragment implements DetachableResultsReceiver.Receiver {

    /**
     * Set in onAttach and used to start the service and to build the progress dialog, so submit
     * and showProgress need the fragment to be attached first.
     */
    private Context mContext;
    public static final String ADDRESS_SELECTED = "selectedAddress";
    public static final String CARD_SELECTED = "selectedCard";

    @BindView (R.id.pharmacy_add_prescription_requires_no_refill) @Nullable
    TextView pharmacyRequiresNoRefill;

    @BindView (R.id.pharmacy_add_prescription_step_four_promise_time_details_item) @Nullable LinearLayout promiseTimeDetailsContainer;

    @BindView(R.id.add_prescription_pharmacy_promised_date) @Nullable TextView pharmacyPromiseDate;

    @BindView(R.id.add_prescription_pharmacy_promise_time) @Nullable TextView pharmacyPromiseTime;

    @BindView(R.id.add_prescription_prescription_store) @Nullable TextView selectedStoreName;
    @BindView(R.id.add_prescription_address_line_one) @Nullable TextView selectedStoreAddressLine;
    @BindView(R.id.add_prescription_store_city_state_zip) @Nullable TextView selectedStoreStateCityZip;
    @BindView(R.id.add_prescription_pharmacy_phone_number) @Nullable TextView selectedStorePhoneNum;

    @BindView(R.id.pharmacy_add_prescription_no_refills_exist_pickup_container) @Nullable LinearLayout noRefillsShippingAndBillingContainer;

    @BindView(R.id.pharmacy_add_prescription_refills_exist_pickup_container) @Nullable LinearLayout refillsExistShippingAndBillingContainer;

    @BindView(R.id.add_prescription_pharmacy_promise_time_head) @Nullable TextView promiseTimeHeading;

    @BindView(R.id.add_prescription_card_info_line_two) @Nullable TextView selectedCardEnding;
    @BindView(R.id.add_prescription_card_info_line_three) @Nullable TextView selectedCardExpiry;

    @BindView(R.id.add_prescription_patient_address_line_one) @Nullable TextView selectedAddressLineOne;
    @BindView(R.id.add_prescription_patient_address_line_two) @Nullable TextView selectedAddressLineTwo;
    @BindView(R.id.add_prescription_patient_city_state_zip) @Nullable TextView selectedAddressStateCityZip;

    @BindView(R.id.pharmacy_add_prescription_edit_text_order_type) @Nullable EditText orderTypeOfPatient;
    @BindView(R.id.pharmacy_add_prescription_edit_text_patient_name) @Nullable EditText signedUserPatientName;

    @BindView(R.id.pharmacy_add_prescription_submit_request_button) @Nullable Button addPrescriptionSubmitRequestButton;
    @BindView(R.id.pharmacy_add_prescription_submit_button) @Nullable Button addPrescriptionMailOrderSubmit;

    @BindView(R.id.new_and_transfer_prescriptions_list) @Nullable RecyclerView signedPatientPrescriptionsList;

    @BindView(R.id.new_and_transfer_mail_order_prescriptions_list) @Nullable RecyclerView signedPatientMailOrderPrescriptionsList;

    @Inject PharmacyUserRepo pharmacyUserRepo;

    AddPrescriptionModel model;

    private BillingInfo selectedCardInfo;

    private PPSRXAddress ppsrxAddress;

    AddPrescriptionDetailAdapter prescriptionsAdapter;

    private LinearLayoutManager layoutManagerForRetailPrescriptions;
    private LinearLayoutManager layoutManagerForMailOrderPrescriptions;

    private DetachableResultsReceiver resultsReceiver;

    private ProgressDialog progressDialog;

    /**
     * Builds the fragment with its arguments. The model, card and address go under separate keys,
     * and onCreateView reads them back every time the view is created.
     */
    public static ReviewRequestFragment buildFragment(AddPrescriptionModel addPrescriptionModel,
                                                      BillingInfo selectedCardInfo,PPSRXAddress ppsrxAddress) {
        ReviewRequestFragment reviewRequestFragment = new ReviewRequestFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable("rx.add.prescription.model", addPrescriptionModel);
        bundle.putParcelable(CARD_SELECTED,selectedCardInfo);
        bundle.putParcelable(ADDRESS_SELECTED,ppsrxAddress);

        reviewRequestFragment.setArguments(bundle);

        return reviewRequestFragment;
    }

    public AddPrescriptionModel getModel() {
        if (model == null) {
            model = new AddPrescriptionModel();
        }
        return model;
    }

    public AddPrescriptionModel setModel(AddPrescriptionModel model) {
        this.model = model;
        return model;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resultsReceiver = new DetachableResultsReceiver(new Handler());
        // On recreation, the model saved in onSaveInstanceState is used. Otherwise it comes from
        // the arguments, and getArguments() must not be null on this path.
        if (savedInstanceState != null) {
            model = savedInstanceState.getParcelable("rx.add.prescription.model");
        } else {
            model = getArguments().getParcelable("rx.add.prescription.model");
            setModel(model);
        }
        layoutManagerForRetailPrescriptions = new LinearLayoutManager(getContext());
        layoutManagerForMailOrderPrescriptions = new LinearLayoutManager(getContext());
        // Keeps the keyboard hidden on this screen and resizes the window when it does show, so
        // the review content stays visible.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

       // Reloads the model from the arguments on every view creation. This replaces any model
       // restored from saved state in onCreate.
       if(getArguments() !=null ){
           model = getArguments().getParcelable("rx.add.prescription.model");
           selectedCardInfo = getArguments().getParcelable(CARD_SELECTED);
           ppsrxAddress = getArguments().getParcelable(ADDRESS_SELECTED);
       }

        // The adapter holds the model's prescription list as it is at view creation. Both the
        // retail and mail-order lists use this one adapter.
        prescriptionsAdapter = new AddPrescriptionDetailAdapter(getModel().getPrescriptions());

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * The layout inflated here is chosen in getLayoutId from the saved preference, but the fill
     * method is chosen from the model's order type. Both must agree, or the views bound for the
     * other layout are null. A null order type throws here.
     */
    @Override
    public void onStart() {
        //checking if order type = mail order and calling the methods for filling right details
        if (!model.getOrderType().equalsIgnoreCase("MAIL_ORDER")) {
            fillRetailFlowDetails();
        } else {
            fillMailOrderFlowDetails();
        }
        super.onStart();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Only the model is saved. The card and address are read from the arguments again.
        outState.putParcelable("rx.add.prescription.model", getModel());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Results are delivered from onResume until onDestroy, so a result that arrives while
        // paused still ends the progress and goes on.
        resultsReceiver.setReceiver(this);
    }

    @Override
    public void onAttach(Context context) {
        mContext = context;
        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        resultsReceiver.clearReceiver();
    }

    //this method fills details for mailOrderPrescriptions
    private void fillMailOrderFlowDetails() {
        // orderTypeOfPatient is dereferenced without a null check, so the mail-order layout must
        // contain this view.
        orderTypeOfPatient.setText(R.string.pharmacy_add_prescription_mail_order_text);
        fillPatientSpecificDetails();
        if (signedPatientMailOrderPrescriptionsList != null) {
            signedPatientMailOrderPrescriptionsList.setAdapter(prescriptionsAdapter);
            signedPatientMailOrderPrescriptionsList.setHasFixedSize(true);
            layoutManagerForMailOrderPrescriptions.isAutoMeasureEnabled();
            signedPatientMailOrderPrescriptionsList.setLayoutManager(layoutManagerForMailOrderPrescriptions);
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), RecyclerView.VERTICAL);
            signedPatientMailOrderPrescriptionsList.addItemDecoration(dividerItemDecoration);
            signedPatientMailOrderPrescriptionsList.setNestedScrollingEnabled(false);
        }
        // A shipping address id picks the container that shows the saved address. Without one, the
        // other container is shown. Both containers must exist in the layout.
        if (getModel().getShippingAddressId() != null) {
            refillsExistShippingAndBillingContainer.setVisibility(View.VISIBLE);
           fillAddressDetailsInView();
            noRefillsShippingAndBillingContainer.setVisibility(View.GONE);
        } else {
            noRefillsShippingAndBillingContainer.setVisibility(View.VISIBLE);
            refillsExistShippingAndBillingContainer.setVisibility(View.GONE);
        }
        // Card lines are filled only when the model has a card id and a card was passed in the
        // arguments.
        if (getModel().getCardId() != null) {
         fillCardSpecificDetails();
        }
        if (addPrescriptionMailOrderSubmit != null) {
            addPrescriptionMailOrderSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //Reformat the phone numbers for the back-end
                    toPhoneNumbersForBackEnd();
                    AddPrescriptionRequest addPrescriptionRequest = getModel().toAddPrescriptionRequest();
                    submitPrescriptionRequest(addPrescriptionRequest);
                }
            });
        }
    }

    /**
     * Example: last four digits 1234, month 7 and year 2025 give "Card ending in 1234" and "Exp.
     * 7/2025".
     */
    private void fillCardSpecificDetails() {
        if(selectedCardInfo !=null) {
            selectedCardEnding.setText("Card ending in " + selectedCardInfo.getLastFourDigits());
            selectedCardExpiry.setText("Exp. " +selectedCardInfo.getExpirationMonth() +"/" + selectedCardInfo.getExpirationYear());
        }
    }

    /**
     * Gives "City, ST ZIP". Only the city is recased, while the state and zip are shown as they
     * are stored.
     */
    private void fillAddressDetailsInView() {
        if(ppsrxAddress !=null){
            selectedAddressLineOne.setText(StringUtil.formatFirstLetterUpperCase(ppsrxAddress.getAddressDetails().getAddressLine1()));
            selectedAddressLineTwo.setText((StringUtil.formatFirstLetterUpperCase(ppsrxAddress.getAddressDetails().getAddressLine2())));
            selectedAddressStateCityZip.setText((StringUtil.formatFirstLetterUpperCase(ppsrxAddress.getAddressDetails().getCity()))
                    + ", "+ (ppsrxAddress.getAddressDetails().getState())+ " "+
                    (ppsrxAddress.getAddressDetails().getZipCode())
            );
        }
    }

    /**
     * The name field is always locked. A signed-in, non-guest user gets the cached profile name,
     * and every other user gets the name typed into the model.
     */
    private void fillPatientSpecificDetails() {
        if (orderTypeOfPatient != null) {
            orderTypeOfPatient.setEnabled(false);
        }
        if (signedUserPatientName != null) {
            if (pharmacyUserRepo.isUserPharmacySignedIn()) {
                if (!PharmacyPreferences.getPharmacyIsGuestPatient(getTaltelinContext())) {
                    // Each name part is lowercased and then capitalised, so "JANE" becomes "Jane".
                    // A null part becomes "". The first name already carries a trailing space, so
                    // two spaces end up between the first and last names.
                    String firstName = (pharmacyUserRepo.getPatientProfileCacheBeingUsed().getFirstName() == null) ? "" :
                            StringUtils.capitalize(pharmacyUserRepo.getPatientProfileCacheBeingUsed().getFirstName()
                      .toLowerCase())+ " ";
                    String lastName = (pharmacyUserRepo.getPatientProfileCacheBeingUsed().getLastName() == null) ? ""
                            : StringUtils.capitalize(pharmacyUserRepo.getPatientProfileCacheBeingUsed().getLastName().toLowerCase());
                    signedUserPatientName.setText(firstName + " " + lastName);
                    signedUserPatientName.setEnabled(false);
                } else {
                    signedUserPatientName.setText(getModel().getFirstName() + " " + getModel().getLastName());
                    signedUserPatientName.setEnabled(false);
                }
            } else {
                signedUserPatientName.setText(getModel().getFirstName() + " " + getModel().getLastName());
                signedUserPatientName.setEnabled(false);
            }
        }
    }

    //this method fills details for retailPrescriptions
    private void fillRetailFlowDetails() {
        // This view, the promise-time views and the submit button are dereferenced without null
        // checks, so the retail layout must contain all of them.
        orderTypeOfPatient.setText(R.string.pharmacy_add_prescription_retail_order_text);
        fillPatientSpecificDetails();
        if (signedPatientPrescriptionsList != null) {
            signedPatientPrescriptionsList.setAdapter(prescriptionsAdapter);
            signedPatientPrescriptionsList.setHasFixedSize(true);
            layoutManagerForRetailPrescriptions.isAutoMeasureEnabled();
            signedPatientPrescriptionsList.setLayoutManager(layoutManagerForRetailPrescriptions);
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), RecyclerView.VERTICAL);
            signedPatientPrescriptionsList.addItemDecoration(dividerItemDecoration);
            signedPatientPrescriptionsList.setNestedScrollingEnabled(false);
        }
        // Store details are shown only when both a facility id and a store object are present.
        if (getModel().getFacilityId() != null && getModel().getStore() != null) {
            fillStoreDetailsInView(getModel().getStore());
        }
        // The promise time is shown only for prescriptions that need a refill. Otherwise the "no
        // refill" notice takes its place.
        if (getModel().requiresRefill()) {
            promiseTimeDetailsContainer.setVisibility(View.VISIBLE);
            promiseTimeHeading.setOnClickListener(view -> {
                String promiseTimeText = getActivity().getResources().getString(R.string.pharmacy_add_prescription_promise_time_dialog_text);
                AlertDialogFragment.alertDialogFragment(getActivity().getString(R.string.common_ok_got_it), promiseTimeText)
                        .withCancelable(false)
                        .withTitle(getActivity().getResources().getString(R.string.pharmacy_promise_time))
                        .build()
                        .show(getActivity().getSupportFragmentManager(), "AlertDialogWithListener");
            });
            pharmacyRequiresNoRefill.setVisibility(View.GONE);
            // The date comes from the formatted date-time string, but the time comes from the raw
            // pickup time.
            String promiseTime =StorePromiseTime.getFormattedPromiseDateTime(getModel().getPickupTime());
            pharmacyPromiseDate.setText(StorePromiseTime.getFormattedPromiseDate(promiseTime));
            pharmacyPromiseTime.setText(StorePromiseTime.getFormattedPromiseTime(getModel().getPickupTime()));
        } else {
            promiseTimeDetailsContainer.setVisibility(View.GONE);
            pharmacyRequiresNoRefill.setVisibility(View.VISIBLE);
        }

        addPrescriptionSubmitRequestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            //Reformat the phone numbers for the backend
                toPhoneNumbersForBackEnd();
                AddPrescriptionRequest addPrescriptionRequest = getModel().toAddPrescriptionRequest();
                submitPrescriptionRequest(addPrescriptionRequest);
            }
        });
    }

    //Reformat the phone numbers for the backend
    private void toPhoneNumbersForBackEnd() {
        List<AddPrescriptionDetail> prescriptionDetails = getModel().getPrescriptions();
        for(int i = 0; i < prescriptionDetails.size(); i++) {
            if (prescriptionDetails.get(i).getAction().equalsIgnoreCase("Transfer from Another Pharmacy (Existing)")){
                // stripSeparators keeps the dialable characters, so "(555) 123-4567" becomes
                // "5551234567".
                prescriptionDetails.get(i).setTransferPharmacyPhoneNum(PhoneNumberUtils.stripSeparators(prescriptionDetails.get(i).getTransferPharmacyPhoneNum()));
            } else {
                prescriptionDetails.get(i).setPrescriberPhoneNum(PhoneNumberUtils.stripSeparators(prescriptionDetails.get(i).getPrescriberPhoneNum()));
            }
        }
    }

    /**
     * The progress dialog opens after the service is started. The result comes back through
     * resultsReceiver.
     */
    private void submitPrescriptionRequest(AddPrescriptionRequest request) {

        Intent addPrescriptionIntent = AddPrescriptionIntentService.buildAnonymousAddPrescriptionIntent(mContext, resultsReceiver, request);
        mContext.startService(addPrescriptionIntent);
        showProgress(R.string.pharmacy_add_prescription_loading_message);
    }

    public void fillStoreDetailsInView(TaltelinStore store) {
        Address storeAddress = store.getAddress();
        if (selectedStoreName != null) {
            selectedStoreName.setText(store.getLocalName());
        }
        if (selectedStoreAddressLine != null) {
            selectedStoreAddressLine.setText(store.getStoreAddress());
        }
        if (selectedStoreStateCityZip != null) {
            selectedStoreStateCityZip.setText(storeAddress.getCity() + ", " + storeAddress.getState() + " " + storeAddress.getPostalCode());
        }
        if (selectedStorePhoneNum != null) {
            selectedStorePhoneNum.setText(store.getPharmacyPhoneNumber());
        }
    }

    @Override
    protected int getLayoutId() {
        // The layout is chosen from the stored preference, not from the model.
        int patientOrderTypeSelected = PharmacyPreferences.getPharmacyPatientOrderTypeSelected(getTaltelinContext());
            // order type 2 is mail order
            if (patientOrderTypeSelected == PharmacyPreferences.PREFERENCE_PHARMACY_MAIL_ORDER_POS) {
                return R.layout.pharmacy_add_prescription_step_four_mail_order_review_request;
            } else {
                return R.layout.pharmacy_add_prescription_step_four_review_request;
            }
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle data) {
        // 114 is handled as the success code. An unsuccessful response hides progress and shows
        // the error.
        if (resultCode == AddPrescriptionIntentService.RESULT_CODE_SUCCESS) {
            if (data.containsKey("ADD_PRESCRIPTION_RESPONSE")){
                AddRxResponse addRxResponse = (AddRxResponse) data.getParcelable("ADD_PRESCRIPTION_RESPONSE");
                if (addRxResponse.isSuccessful()) {
                    hideProgress();
                    new PharmacyAddScriptSubmitEvent(getTaltelinContext(),
                            "review request", new PharmacyAddScriptAnalytics(model)).post();
                    startActivity(OrderConfirmationActivity.buildIntent(getContext(),getModel(), selectedCardInfo,ppsrxAddress));
                } else {
                    hideProgress();
                    new PharmacyAddScriptErrorEvent(getTaltelinContext(), "addascript-submit", "my prescription", "Submission failed")
                            .post();
                    displayToast(addRxResponse.getMessage());
                }
            }
        } else if (resultCode == AddPrescriptionIntentService.RESULT_CODE_ERROR) {

            AddRxResponse addRxResponse = (AddRxResponse) data.getParcelable("ADD_PRESCRIPTION_RESPONSE");
            if (addRxResponse == null) {
                hideProgress();
                String error = data.getString("ERROR");
                new PharmacyAddScriptErrorEvent(getTaltelinContext(), "addascript-submit", "my prescription", "Submission failed")
                        .post();
                displayToast(error);
            } else {
                hideProgress();
                new PharmacyAddScriptErrorEvent(getTaltelinContext(), "addascript-submit", "my prescription", "Submission failed")
                        .post();
                displayToast(data.getString("ERROR"));
            }
        }
    }

    public void showProgress(int messageResID) {
        // Cancelling the dialog only hides it. The service request keeps running.
        DialogInterface.OnCancelListener listener = (dialog) -> hideProgress();
        // The dialog is created once and reused. Later calls update its message and listener only
        // when it is not showing, so a call made while it is visible keeps the old message.
        if (progressDialog == null) {
            // mContext must be an Activity, because the dialog is attached to it.
            progressDialog = GUIUtil.createAndStartIndeterminateProgressDialog((Activity)mContext, messageResID, listener);
        } else if (!progressDialog.isShowing()) {
            String message = getResources().getString(messageResID);
            progressDialog.setMessage(message);
            progressDialog.setCancelable(true);
            progressDialog.setOnCancelListener(listener);
            progressDialog.show();
        }
    }

    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private void displayToast(String error) {
        GUIUtil.displayMessage(getContext(), error);
    }
}
