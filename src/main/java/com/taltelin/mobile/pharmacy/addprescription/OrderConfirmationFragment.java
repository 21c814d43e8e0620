package com.taltelin.mobile.pharmacy.addprescription;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dynatrace.android.callback.Callback;
import com.taltelin.fragments.common.AlertDialogFragment;
import com.taltelin.mobile.R;
import com.taltelin.mobile.components.ButterKnifeFragment;
import com.taltelin.mobile.feedbackfooter.AppFeedbackFooterListener;
import com.taltelin.mobile.feedbackfooter.CustomerServiceFooterListener;
import com.taltelin.mobile.feedbackfooter.FAQFooterListener;
import com.taltelin.mobile.feedbackfooter.FeedbackFooterLayout;
import com.taltelin.mobile.pharmacy.addprescription.adapter.AddPrescriptionDetailAdapter;
import com.taltelin.mobile.pharmacy.domain.addprescription.AddPrescriptionModel;
import com.taltelin.mobile.pharmacy.domain.patient.BillingInfo;
import com.taltelin.mobile.pharmacy.domain.patient.PPSRXAddress;
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserRepo;
import com.taltelin.mobile.pharmacy.domain.storepharmacy.StorePromiseTime;
import com.taltelin.mobile.pharmacy.home.PharmacyHomeActivity;
import com.taltelin.mobile.pharmacy.preferences.PharmacyPreferences;
import com.taltelin.mobile.store.model.Address;
import com.taltelin.mobile.store.model.Hours;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.util.LayoutTypeSpecifications;
import com.taltelin.mobile.util.StringUtil;

import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

/**
 * Fragment that displays Order Confirmation screen in Add Prescription flow.
 */
public class OrderConfirmationFragment extends ButterKnifeFragment {

    @Inject
    PharmacyUserRepo pharmacyUserRepo;

    @BindView(R.id.add_prescription_pharmacy_promise_time_head)
    @Nullable
    TextView promiseTimeHeading;

    @BindView(R.id.add_prescription_prescription_store)
    @Nullable
    TextView selectedStoreName;

    @BindView(R.id.add_prescription_address_line_one)
    @Nullable
    TextView selectedStoreAddressLine;

    @BindView(R.id.add_prescription_store_city_state_zip)
    @Nullable
    TextView selectedStoreStateCityZip;

    @BindView(R.id.add_prescription_pharmacy_phone_number)
    @Nullable
    TextView selectedStorePhoneNum;

    @BindView(R.id.add_prescription_pharmacy_hours_mon_to_fri)
    @Nullable
    TextView pharmacyHoursMonFri;

    @BindView(R.id.add_prescription_pharmacy_hours_sat)
    @Nullable
    TextView pharmacyHoursSat;

    @BindView(R.id.add_prescription_pharmacy_hours_sunday)
    @Nullable
    TextView pharmacyHoursSunday;

    @BindView(R.id.add_prescription_pharmacy_promised_date)
    @Nullable
    TextView pharmacyPromiseDate;

    @BindView(R.id.add_prescription_pharmacy_promise_time)
    @Nullable
    TextView pharmacyPromiseTime;

    @BindView(R.id.add_prescription_patient_address_line_one)
    @Nullable
    TextView selectedAddressLineOne;

    @BindView(R.id.add_prescription_patient_address_line_two)
    @Nullable
    TextView selectedAddressLineTwo;

    @BindView(R.id.add_prescription_patient_city_state_zip)
    @Nullable
    TextView selectedAddressStateCityZip;

    @BindView(R.id.add_prescription_card_info_line_two)
    @Nullable
    TextView selectedCardEnding;

    @BindView(R.id.add_prescription_card_info_line_three)
    @Nullable
    TextView selectedCardExpiry;

    @BindView(R.id.pharmacy_add_prescription_refills_exist_pickup_container)
    @Nullable
    LinearLayout refillsExistShippingAndBillingContainer;

    @BindView(R.id.pharmacy_add_prescription_no_refills_exist_pickup_container)
    @Nullable
    LinearLayout noRefillsShippingAndBillingContainer;

    @BindView(R.id.pharmacy_add_prescription_requires_no_refill)
    @Nullable
    TextView pharmacyRequiresNoRefill;

    @BindView(R.id.pharmacy_add_prescription_step_four_promise_time_details_item)
    @Nullable
    LinearLayout promiseTimeDetailsContainer;

    @BindView(R.id.pharmacy_add_prescription_order_type_name)
    @Nullable
    TextView orderTypeOfPatient;

    @BindView(R.id.pharmacy_add_prescription_back_to_prescriptions_button)
    @Nullable
    Button addPrescriptionsBackButton;

    @BindView(R.id.footer_confirmation_id)
    @Nullable
    FeedbackFooterLayout feedbackFooter;

    @BindView(R.id.faq_topic)
    @Nullable
    TextView faqText;

    @BindView(R.id.pharmacy_faq)
    @Nullable
    TextView customerService;

    @BindView(R.id.leave_app_feedback)
    @Nullable
    TextView leaveAppFeedback;

    @BindView(R.id.add_rx_footer_confirmation)
    @Nullable
    LinearLayout addRxFeedbackFooter;

    @BindView(R.id.new_and_transfer_mail_order_prescriptions_list)
    @Nullable
    RecyclerView signedPatientMailOrderPrescriptionsList;

    @BindView(R.id.pharmacy_add_prescription_submit_order_patient_name)
    @Nullable
    TextView signedUserPatientName;

    private String faqTopic;

    private String referrer;

    private int popoverHeight;

    private int popoverWidth;

    AddPrescriptionModel model;

    private BillingInfo selectedCardInfo;

    private PPSRXAddress ppsrxAddress;

    public static final String ADDRESS_SELECTED = "selectedAddress";

    public static final String CARD_SELECTED = "selectedCard";

    AddPrescriptionDetailAdapter prescriptionsAdapter;

    private LinearLayoutManager layoutManagerForMailOrderPrescriptions;

    public AddPrescriptionModel getModel(){
        if(model==null){
            model = new AddPrescriptionModel();
        }
        return model;
    }

    public AddPrescriptionModel setModel(AddPrescriptionModel model) {
        return this.model = model;
    }

    public static OrderConfirmationFragment buildFragment(AddPrescriptionModel model, BillingInfo selectedCard, PPSRXAddress selectedAddress) {
        OrderConfirmationFragment fragment =
                new OrderConfirmationFragment();

        Bundle arguments = new Bundle();
        arguments.putParcelable("rx.add.prescription.model", model);
        arguments.putParcelable(CARD_SELECTED,selectedCard);
        arguments.putParcelable(ADDRESS_SELECTED,selectedAddress);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved state takes precedence over the arguments, so after recreation the model comes
        // from the bundle. The model is never written into the bundle in this class, so that value
        // depends on state saved elsewhere.
        if (savedInstanceState != null) {
            model = savedInstanceState.getParcelable("rx.add.prescription.model");
        } else {
            model = getArguments().getParcelable("rx.add.prescription.model");
            setModel(model);
        }

        // The attribute indices 7, 8 and 9 have to match the order of attributes in the
        // ListViewWithFooter styleable. If that order changes, these reads pick up other
        // attributes.
        TypedArray typedArray = getActivity().obtainStyledAttributes(R.styleable.ListViewWithFooter);
        faqTopic = getActivity().getResources().getString(R.string.faq_topic_pharmacy);
        referrer = typedArray.getString(9);
        popoverHeight = typedArray.getInt(7, WindowManager.LayoutParams.WRAP_CONTENT);
        popoverWidth = typedArray.getInt(8, WindowManager.LayoutParams.WRAP_CONTENT);
        layoutManagerForMailOrderPrescriptions = new LinearLayoutManager(getContext());
        // This hides the soft keyboard and makes the window resize for it. The change applies to
        // the whole host activity's window, not just this fragment.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // This re-reads the arguments each time the view is created, so the model from the
        // arguments replaces the one restored in onCreate. The card and address exist only in the
        // arguments.
        if (getArguments()!= null) {
            model = getArguments().getParcelable("rx.add.prescription.model");
            selectedCardInfo = getArguments().getParcelable(CARD_SELECTED);
            ppsrxAddress = getArguments().getParcelable(ADDRESS_SELECTED);
        }

        // The adapter has to be built before onStart, because the mail-order flow attaches it
        // there.
        prescriptionsAdapter =
                new AddPrescriptionDetailAdapter(getModel().getPrescriptions());
        // The superclass inflates whichever layout getLayoutId picks, so views present only in the
        // other layout are left null.
        return super.onCreateView(inflater,container,savedInstanceState);
    }

    @Override
    public void onStart() {

        // Any order type other than "MAIL_ORDER", compared case-insensitively, takes the retail
        // path. A null order type throws here.
        if (!model.getOrderType().equalsIgnoreCase("MAIL_ORDER")) {
            fillRetailFlowDetails();
        } else {
            fillMailOrderFlowDetails();
        }
        // On small devices the full feedback footer is hidden. On larger ones the compact add-Rx
        // footer is hidden instead. These footer views are dereferenced without null checks, so
        // both layouts must contain them.
        if (LayoutTypeSpecifications.isThisDeviceSmall(getTaltelinContext().getApplicationContext())) {
            feedbackFooter.setVisibility(View.GONE);
        } else {
            feedbackFooter.setVisibility(View.VISIBLE);
            addRxFeedbackFooter.setVisibility(View.GONE);
        }
        faqText.setOnClickListener(new FAQFooterListener(getTaltelinContext(), faqTopic, referrer, popoverWidth, popoverHeight));
        customerService.setOnClickListener(new CustomerServiceFooterListener(referrer));
        leaveAppFeedback.setOnClickListener(new AppFeedbackFooterListener(referrer));
        addPrescriptionsBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                Callback.onClick_ENTER(view);
                //Navigating back to Pharmacy Home Screen
                handleButtonTap();
                Callback.onClick_EXIT();
            }
        });
        // The superclass onStart runs only after listeners and views are populated.
        super.onStart();
    }

    private void handleButtonTap() {
        Intent intent = PharmacyHomeActivity.buildPharmacyHomeActivity(getActivity());
        // CLEAR_TOP together with SINGLE_TOP reuses an existing pharmacy home instance and pops
        // the add-prescription screens above it off the back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    private void fillRetailFlowDetails() {

        if (orderTypeOfPatient != null) {
            orderTypeOfPatient.setText(R.string.pharmacy_add_prescription_retail_order_text);
        }
        fillPatientDetails();
        // Store details are filled only when both the facility id and the store are present.
        if (getModel().getFacilityId() != null && getModel().getStore() != null) {
            fillStoreDetailsInView(getModel().getStore());
        }

        // Promise-time views are used without null checks, so the retail layout must provide them
        // whenever a refill is required.
        if (getModel().requiresRefill()) {
            promiseTimeDetailsContainer.setVisibility(View.VISIBLE);
            promiseTimeHeading.setOnClickListener(view -> {
                String promiseTimeDescription = getActivity().getResources()
                        .getString(R.string.pharmacy_add_prescription_promise_time_dialog_text);
                AlertDialogFragment
                        .alertDialogFragment(getActivity().getString(R.string.common_ok_got_it),
                                promiseTimeDescription)
                        .withCancelable(false)
                        .withTitle(getActivity().getResources().getString(R.string.pharmacy_promise_time))
                        .build().show(getActivity().getSupportFragmentManager(), "AlertDialogWithListener");
            });
            pharmacyRequiresNoRefill.setVisibility(View.GONE);
            // The pickup time is formatted in two steps: first into a date-time string, then into
            // the date part for display. The time line formats the raw pickup time directly.
            String date = StorePromiseTime.getFormattedPromiseDateTime(getModel().getPickupTime());
            pharmacyPromiseDate.setText(StorePromiseTime.getFormattedPromiseDate(date));
            pharmacyPromiseTime.setText(StorePromiseTime.getFormattedPromiseTime(getModel().getPickupTime()));
        } else {
            promiseTimeDetailsContainer.setVisibility(View.GONE);
            pharmacyRequiresNoRefill.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This shows the store's name, address and phone number, plus pharmacy hours mapped from one
     * of three list shapes. Three entries means Mon-Fri, Sat, Sun. Two entries means Mon-Fri and a
     * shared Sat-Sun. Any other count reads a single Mon-Sun entry. An empty hours list fills no
     * hours.
     */
    public void fillStoreDetailsInView(TaltelinStore taltelinStore) {
        Address selectedStoreAddress = taltelinStore.getAddress();
        if (selectedStoreName != null) {
            selectedStoreName.setText(taltelinStore.getLocalName());
        }
        if (selectedStoreAddressLine != null) {
            selectedStoreAddressLine.setText(taltelinStore.getStoreAddress());
        }
        if (selectedStoreStateCityZip != null) {
            selectedStoreStateCityZip.setText(selectedStoreAddress.getCity() + ", " + selectedStoreAddress.getState() + " " + selectedStoreAddress.getPostalCode());
        }
        if (selectedStorePhoneNum != null) {
            selectedStorePhoneNum.setText(taltelinStore.getPharmacyPhoneNumber());
        }
        List<Hours> hoursList = taltelinStore.getPharmacyHours();
        if (hoursList.size() == 3) {
            fillMonToFridayHours(hoursList);
            String dayRange = hoursList.get(1).getDayRange();
            // A row is shown only if its day-range label matches case-insensitively. Otherwise the
            // view keeps its layout text, and a null label throws.
            if (!dayRange.isEmpty() && dayRange.equalsIgnoreCase("Sat")) {
                String openHours = hoursList.get(1).getOpenHours();
                if (pharmacyHoursSat != null) {
                    pharmacyHoursSat.setText(openHours);
                }
            }
            dayRange = hoursList.get(2).getDayRange();
            if (!dayRange.isEmpty() && dayRange.equalsIgnoreCase("Sun")) {
                String openHours = hoursList.get(2).getOpenHours();
                if (pharmacyHoursSunday != null) {
                    pharmacyHoursSunday.setText(openHours);
                }
            }
        } else if (hoursList.size() == 2) {
            fillMonToFridayHours(hoursList);
            String dayRange = hoursList.get(1).getDayRange();
            // Both weekend views get the same hours when a combined Sat-Sun entry is present.
            if (!dayRange.isEmpty() && dayRange.equalsIgnoreCase("Sat-Sun")) {
                String openHours = hoursList.get(1).getOpenHours();
                if (pharmacyHoursSat != null) {
                    pharmacyHoursSat.setText(openHours);
                }
                if (pharmacyHoursSunday != null) {
                    pharmacyHoursSunday.setText(openHours);
                }
            }
        } else if (!hoursList.isEmpty()) {
            String dayRange = hoursList.get(0).getDayRange();
            if (!dayRange.isEmpty() && dayRange.equalsIgnoreCase("Mon-Sun")) {
                String openHours = hoursList.get(0).getOpenHours();
                if (pharmacyHoursMonFri != null) {
                    pharmacyHoursMonFri.setText(openHours);
                }
                if (pharmacyHoursSat != null) {
                    pharmacyHoursSat.setText(openHours);
                }
                if (pharmacyHoursSunday != null) {
                    pharmacyHoursSunday.setText(openHours);
                }
            }
        }
    }

    /**
     * This fills the Mon-Fri view only when the first entry is labelled "Mon-Fri". Callers must
     * pass a non-empty list.
     */
    public void fillMonToFridayHours(List<Hours> hoursList) {
        String dayRange = hoursList.get(0).getDayRange();
        if (!dayRange.isEmpty() && dayRange.equalsIgnoreCase("Mon-Fri")) {
            String openHours = hoursList.get(0).getOpenHours();
            if (pharmacyHoursMonFri != null) {
                pharmacyHoursMonFri.setText(openHours);
            }
        }
    }

    /**
     * Signed-in non-guest patients show their cached profile name. Guests and signed-out users
     * show the name entered in the model.
     */
    private void fillPatientDetails() {
        if(signedUserPatientName!=null){
            if(pharmacyUserRepo.isUserPharmacySignedIn()){
                if(!PharmacyPreferences.getPharmacyIsGuestPatient(getTaltelinContext())){
                    // Each name part is lowercased and then capitalized. A null part becomes
                    // empty. Because the first name already ends in a space, joining it with
                    // another space yields two spaces. For example, "JANE" and "DOE" display as
                    // "Jane  Doe".
                    String patientFirstName = (pharmacyUserRepo.getPatientProfileCacheBeingUsed().getFirstName()==null ? "":
                            StringUtils.capitalize(pharmacyUserRepo.getPatientProfileCacheBeingUsed().getFirstName().toLowerCase())+" ");
                    String patientLastName =  pharmacyUserRepo.getPatientProfileCacheBeingUsed().getLastName()==null ? "":
                            StringUtils.capitalize(pharmacyUserRepo.getPatientProfileCacheBeingUsed().getLastName().toLowerCase());
                    String patientFullName = patientFirstName + " " + patientLastName;
                    signedUserPatientName.setText(patientFullName);
            }else{
                // Model names are shown as-is, so a null name prints as "null".
                signedUserPatientName.setText(getModel().getFirstName() + " " + getModel().getLastName());
                }
            } else{
                signedUserPatientName.setText(getModel().getFirstName() + " " + getModel().getLastName());
            }
        }
    }

    private void fillMailOrderFlowDetails() {

        if(orderTypeOfPatient!=null){
            orderTypeOfPatient.setText(R.string.pharmacy_add_prescription_mail_order_text);
        }

        fillPatientDetails();

        if(signedPatientMailOrderPrescriptionsList!=null){
            signedPatientMailOrderPrescriptionsList.setAdapter(prescriptionsAdapter);
            // Fixed size lets the list skip re-measuring itself when its items change. Disabling
            // nested scrolling lets an enclosing scroll view do the scrolling.
            signedPatientMailOrderPrescriptionsList.setHasFixedSize(true);
            // The returned value is not used, so this call has no effect on the layout.
            layoutManagerForMailOrderPrescriptions.isAutoMeasureEnabled();
            signedPatientMailOrderPrescriptionsList.setLayoutManager(layoutManagerForMailOrderPrescriptions);
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL);
            signedPatientMailOrderPrescriptionsList.addItemDecoration(dividerItemDecoration);
            signedPatientMailOrderPrescriptionsList.setNestedScrollingEnabled(false);
        }

        // A shipping address id selects the container that shows the address. Otherwise the
        // alternative container is shown. Both containers are used without null checks.
        if(getModel().getShippingAddressId()!=null){
            refillsExistShippingAndBillingContainer.setVisibility(View.VISIBLE);
            fillAddressDetailsInView();
            noRefillsShippingAndBillingContainer.setVisibility(View.GONE);
        } else {
            noRefillsShippingAndBillingContainer.setVisibility(View.VISIBLE);
            refillsExistShippingAndBillingContainer.setVisibility(View.GONE);
        }

        // A card id in the model only triggers filling. The card text appears only if card info
        // was also passed in the arguments.
        if (getModel().getCardId() != null) {
            fillCardSpecificDetails();
        }
    }

    private void fillCardSpecificDetails() {
        if (selectedCardInfo != null) {
            selectedCardEnding.setText("Card ending in "+ selectedCardInfo.getLastFourDigits());
            selectedCardExpiry.setText("Exp. " + selectedCardInfo.getExpirationMonth() + "/" + selectedCardInfo.getExpirationYear());
        }
    }

    private void fillAddressDetailsInView() {
        if (ppsrxAddress != null) {
            selectedAddressLineOne.setText(StringUtil.formatFirstLetterUpperCase(ppsrxAddress.getAddressDetails().getAddressLine1()));
            selectedAddressLineTwo.setText(StringUtil.formatFirstLetterUpperCase(ppsrxAddress.getAddressDetails().getAddressLine2()));
            selectedAddressStateCityZip.setText(StringUtil.formatFirstLetterUpperCase(ppsrxAddress.getAddressDetails().getCity()) + ", " + ppsrxAddress.getAddressDetails().getState() + " " + ppsrxAddress.getAddressDetails().getZipCode());
        }
    }

    @Override
    protected int getLayoutId() {
        // The layout is chosen from the stored preference, not from the model's order type. Value
        // 2 selects mail order, and any other value selects retail.
        final int PATIENT_ORDERTYPE_MAIL_ORDER = 2;
        if(PharmacyPreferences.getPharmacyPatientOrderTypeSelected(getTaltelinContext()) == PATIENT_ORDERTYPE_MAIL_ORDER){
            return R.layout.pharmacy_add_prescription_mail_order_flow_confirmation;
        } else {
            return R.layout.pharmacy_add_prescription_retail_flow_confirmation;
        }
    }
}
