package com.taltelin.mobile.pharmacy.addprescription;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.events.pharmacy.addprescription.PharmacyAddScriptAnalytics;
import com.taltelin.mobile.analytics.events.pharmacy.addprescription.PharmacyAddScriptContinueEvent;
import com.taltelin.mobile.analytics.events.pharmacy.addprescription.PharmacyAddScriptSubmitEvent;
import com.taltelin.mobile.analyticsmanager.AnalyticsManager;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName;
import com.taltelin.mobile.components.ButterKnifeFragment;
import com.taltelin.mobile.pharmacy.addprescription.adapter.AddPrescriptionDetailAdapter;
import com.taltelin.mobile.pharmacy.addprescription.adapter.BillingInformationAdapter;
import com.taltelin.mobile.pharmacy.addprescription.adapter.ShippingAddressAdapter;
import com.taltelin.mobile.pharmacy.domain.addprescription.AddPrescriptionDetail;
import com.taltelin.mobile.pharmacy.domain.addprescription.AddPrescriptionModel;
import com.taltelin.mobile.pharmacy.domain.patient.BillingInfo;
import com.taltelin.mobile.pharmacy.domain.patient.PPSRXAddress;
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserRepo;
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserUtil;
import com.taltelin.mobile.util.app.GUIUtil;

import java.util.List;

import javax.inject.Inject;

/**
 * A fragment for the 'Add a Prescription' flow. When a refill is required, the patient selects
 * billing and shipping information; otherwise the prescriptions to transfer are shown for review.
 *
 */
public class PickUpInformationFragment extends ButterKnifeFragment implements
		BillingInformationAdapter.BillingInfoSelectedListener, ShippingAddressAdapter.ShippingAddressListener {

    /**
     * Bundle keys for the selected card and shipping address, written in onSaveInstanceState and
     * read back in onCreate. Changing either string drops the saved selection on restore.
     */
    public static final String CARD_SELECTED = "selectedCard";
    public static final String ADDRESS_SELECTED = "selectedAddress";

	/**
	 * Every bound view is optional because the refill and review layouts each hold only some of
	 * these views. A view missing from the inflated layout stays null, so each use is guarded.
	 */
	@Nullable
	@BindView(R.id.add_prescription_billing_list)
	RecyclerView billingList;

	@Nullable
	@BindView(R.id.pharmacy_add_prescription_next_button)
	Button reviewRequestNextButton;

	@Nullable
	@BindView(R.id.transfer_prescriptions_list)
	RecyclerView transferPrescriptionsList;
	
	@Nullable
	@BindView(R.id.add_prescription_address_list)
	RecyclerView addressList;
	
	@Nullable
	@BindView(R.id.pharmacy_add_prescription_pickup_info_next_button)
	Button pickUpInfoNextButton;

	@Nullable
	@BindView(R.id.add_prescription_no_card_exists)
	TextView noCardExists;

	@Inject
    AnalyticsManager analyticsManager;

    AddPrescriptionModel model;

    List<BillingInfo> billingInfoList;
	List<PPSRXAddress> addresses;

    ShippingAddressAdapter addressAdapter;
    
    BillingInformationAdapter billingInformationAdapter;
	
		
	AddPrescriptionDetailAdapter prescriptionsAdapter;
    
    private LinearLayoutManager layoutManagerForShipping;
    
    private LinearLayoutManager layoutManagerForBilling;
    
    private LinearLayoutManager layoutManagerForPrescriptions;
    
    PPSRXAddress ppsrxAddress;
    
    BillingInfo selectedCardInfo;
    

    /**
     * Creates an empty model on demand, so callers never get null even when no model was passed in
     * arguments or state.
     */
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

    public List<AddPrescriptionDetail> getPrescriptions() {
        return getModel().getPrescriptions();
    }

    /**
     * @param model the incoming object that has the details about the prescription
     * @return - @PickUpInformationFragment
     */
    public static PickUpInformationFragment buildFragment(AddPrescriptionModel model) {

        // The model travels under the "rx.add.prescription.model" key, which onCreate,
        // onCreateView and onSaveInstanceState also use. All four must use the same string.
        PickUpInformationFragment addPrescriptionStepThreeReview = new PickUpInformationFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable("rx.add.prescription.model", model);

        addPrescriptionStepThreeReview.setArguments(arguments);
        return addPrescriptionStepThreeReview;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Profile lists are read before the model is restored. The adapters are built only when
        // both lists exist, so either adapter can stay null and its list then shows nothing.
        getInfoFromPatientProfile();
        if (addresses != null && billingInfoList != null) {
            addressAdapter = new ShippingAddressAdapter(getTaltelinContext(), addresses, this);
            billingInformationAdapter = new BillingInformationAdapter(getTaltelinContext(), billingInfoList, this);
        }

        // A saved state takes priority over the arguments, so a restored model and the user's card
        // and address choices survive recreation.
        if (savedInstanceState != null) {
            model = savedInstanceState.getParcelable("rx.add.prescription.model");
            selectedCardInfo = savedInstanceState.getParcelable(CARD_SELECTED);
            ppsrxAddress = savedInstanceState.getParcelable(ADDRESS_SELECTED);
        } else {
            model = getArguments().getParcelable("rx.add.prescription.model");
            setModel(model);
        }

        layoutManagerForShipping = new LinearLayoutManager(getContext());
        layoutManagerForBilling = new LinearLayoutManager(getContext());
        layoutManagerForPrescriptions = new LinearLayoutManager(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            // The model is read from the arguments again here, replacing any model restored from
            // saved state in onCreate.
            model = getArguments().getParcelable("rx.add.prescription.model");
        }
		// The adapter is created before super.onCreateView, which inflates the layout chosen by
		// getLayoutId from the same model.
		prescriptionsAdapter = new AddPrescriptionDetailAdapter(getModel().getPrescriptions());
        return super.onCreateView(inflater, container, savedInstanceState);

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putParcelable("rx.add.prescription.model", model);
        outState.putParcelable(CARD_SELECTED, selectedCardInfo);
        outState.putParcelable(ADDRESS_SELECTED, ppsrxAddress);
        // The chosen card and address ids are copied into the model only after the model was
        // written to outState, so the saved model may not hold them.
        if (selectedCardInfo != null) {
            getModel().setCardId(selectedCardInfo.getCardId());
        }

        if (ppsrxAddress != null) {
            getModel().setShippingAddressId(ppsrxAddress.getShippingAddressId());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        
        // requiresRefill picks both the layout in getLayoutId and the branch here, so the views
        // being configured match the inflated layout.
        if (getModel().requiresRefill()) {
            if (addressList != null) {
                addressList.setAdapter(addressAdapter);
                addressList.setHasFixedSize(true);
                // This call only reads a flag; its result is ignored and it changes nothing.
                layoutManagerForShipping.isAutoMeasureEnabled();
                addressList.setLayoutManager(layoutManagerForShipping);
                DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                        getContext(),
                        DividerItemDecoration.VERTICAL);
                // onStart can run many times while the view exists, and each run adds another
                // divider decoration to the same list.
                addressList.addItemDecoration(dividerItemDecoration);
                addressList.setNestedScrollingEnabled(false);
            }

            if (billingList != null) {
                // Throws if the profile had no billing list, because billingInfoList is then null.
                // An empty list shows the no-card message instead of the list.
                if (billingInfoList.size() == 0) {
                    if (noCardExists != null) {
                        noCardExists.setVisibility(View.VISIBLE);
                    }
                    // This line runs outside the null check above, so it throws if the layout has
                    // no no-card view.
                    noCardExists.setText(getResources()
                            .getText(R.string.pharmacy_add_prescription_step_three_no_card_exists));
                } else {
                    if (noCardExists != null) {
                        noCardExists.setVisibility(View.GONE);
                    }
                    billingList.setAdapter(billingInformationAdapter);
                    billingList.setHasFixedSize(true);
                    layoutManagerForBilling.isAutoMeasureEnabled();
                    billingList.setLayoutManager(layoutManagerForBilling);
                    DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                            getContext(),
                            DividerItemDecoration.VERTICAL);
                    billingList.addItemDecoration(dividerItemDecoration);
                    billingList.setNestedScrollingEnabled(false);
                }
            }
            
        } else {
            if (transferPrescriptionsList != null) {
                transferPrescriptionsList.setAdapter(prescriptionsAdapter);
                transferPrescriptionsList.setHasFixedSize(true);
                layoutManagerForPrescriptions.isAutoMeasureEnabled();
                transferPrescriptionsList.setLayoutManager(layoutManagerForPrescriptions);
                DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(),
                        DividerItemDecoration.VERTICAL);
                transferPrescriptionsList.addItemDecoration(dividerItemDecoration);
                transferPrescriptionsList.setNestedScrollingEnabled(false);
            }
            
			if (reviewRequestNextButton != null) {
				reviewRequestNextButton.setOnClickListener(view -> {
					new PharmacyAddScriptSubmitEvent(getTaltelinContext(),
							"review request",
							new PharmacyAddScriptAnalytics(model)).post();
					// Here the review screen opens with no check on card or address. Both may be
					// null.
					startActivity(ReviewRequestActivity
							.buildIntent(getContext(), getModel(), selectedCardInfo, ppsrxAddress));
				});
        }
        }
        if (pickUpInfoNextButton != null) {
        	pickUpInfoNextButton.setOnClickListener(view -> {
				// The continue event is sent before validation, so it is recorded even when an
				// error toast stops navigation.
				new PharmacyAddScriptContinueEvent(
						analyticsManager,
						ComponentName.PickupLocation.INSTANCE,
						new PharmacyAddScriptAnalytics(model)).send();
				// The intent is built before the card and address ids are written to the model.
				// Whether it reflects those ids depends on buildIntent.
				Intent intent = ReviewRequestActivity.
						buildIntent(getContext(), getModel(), selectedCardInfo, ppsrxAddress);

				if (selectedCardInfo != null) {
					getModel().setCardId(selectedCardInfo.getCardId());
				}

				if (ppsrxAddress != null) {
					getModel().setShippingAddressId(ppsrxAddress.getShippingAddressId());
				}

				// Navigation needs both a card and an address. Each missing combination gets its
				// own error message.
				if (selectedCardInfo == null && ppsrxAddress == null) {
					displayErrorToast(
							getResources().getText(R.string.pharmacy_add_prescription_shipping_and_billing_error)
									.toString());
				} else if (selectedCardInfo == null && ppsrxAddress != null) {
					displayErrorToast(getResources().getText(R.string.pharmacy_add_prescription_billing_error)
							.toString());
				} else if (ppsrxAddress == null && selectedCardInfo != null) {
					displayErrorToast(getResources().getText(R.string.pharmacy_add_prescription_shipping_error)
							.toString());
				} else {
					startActivity(intent);
				}
			});
        }
    }

    /**
     * @param error error message
     */
    public void displayErrorToast(String error) {
        GUIUtil.displayMessage(getContext(), error);
    }

    @Override
    protected int getLayoutId() {
        // Decides which layout is inflated. Because the model comes from getModel, this falls back
        // to the review layout when no model is set yet.
        if (getModel().requiresRefill()) {
            return R.layout.pharmacy_add_prescription_step_three_pickup_information;
        }
        return R.layout.pharmacy_add_prescription_step_three_review_request;
    }

    /**
     * Get the billing information and shipping information that the customer has stored in their
     * Pharmacy Profile. Page will error out if this profile info is null.
     */
    public void getInfoFromPatientProfile() {

        // If no profile cache is in use, both lists stay null and the adapters are never created.
        if (getPharmacyUserRepo().getPatientProfileCacheBeingUsed() != null) {
            addresses = getPharmacyUserRepo().getPatientProfileCacheBeingUsed().getAddresses();
            billingInfoList = getPharmacyUserRepo().getPatientProfileCacheBeingUsed().getBillingInfos();
        }
		
    }

    /**
     * Get an instance of pharmacy user repo.
     */
    public PharmacyUserRepo getPharmacyUserRepo() {
        return PharmacyUserUtil.getPharmacyUserRepo(getTaltelinContext());
    }

    /**
     * Whenever an item in the billing info is selected.
     * @param billingInfoItemSelected - the item selected by the user
     */

    @Override
    public void onItemSelected(BillingInfo billingInfoItemSelected) {

        // Null selections are ignored and keep the previous choice. Every item's selected position
        // is reset to -1, including the chosen item's.
        if (billingInfoItemSelected != null) {
            selectedCardInfo = billingInfoItemSelected;
            for (int billingInfoListPosition = 0; billingInfoListPosition < billingInfoList
                    .size(); billingInfoListPosition++) {
                billingInfoList.get(billingInfoListPosition).setSelectedPos(-1);
            }
        }
    }

    /**
     * Whenever someone selects an item in the shipping address listing.
     * @param addressItem the item that was selected from the shipping address listing
     */
    @Override
    public void onItemSelected(PPSRXAddress addressItem) {

        // Null selections are ignored. All addresses get selected position -1, so any highlight
        // must come from the adapter's own state.
        if (addressItem != null) {
            ppsrxAddress = addressItem;

            for (int addressListPositon = 0; addressListPositon < addresses
                    .size(); addressListPositon++) {
                addresses.get(addressListPositon).setSelectedPos(-1);
            }
        }
    }
    
}
