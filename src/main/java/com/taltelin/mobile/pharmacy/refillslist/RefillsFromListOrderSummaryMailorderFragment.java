package com.taltelin.mobile.pharmacy.refillslist;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltelin.design.extensions.ButtonKt;
import com.taltelin.fragments.common.AbstractFragment;
import com.taltelin.mobile.R;
import com.taltelin.mobile.pharmacy.BasePharmacyFragmentActivity;
import com.taltelin.mobile.pharmacy.domain.patient.BillingInfo;
import com.taltelin.mobile.pharmacy.domain.patient.PPSRXAddress;
import com.taltelin.mobile.pharmacy.domain.refills.PrescriptionRefill;
import com.taltelin.mobile.pharmacy.domain.refills.RefillCartItem;
import com.taltelin.mobile.pharmacy.domain.refills.RefillsFromListMailOrderSubmitBillingCard;
import com.taltelin.mobile.pharmacy.domain.refills.RefillsFromListMailOrderSubmitPrescription;
import com.taltelin.mobile.pharmacy.domain.refills.RefillsFromListMailOrderSubmitRequest;
import com.taltelin.mobile.pharmacy.domain.refills.RefillsFromListMailOrderSubmitShippingAddress;
import com.taltelin.mobile.pharmacy.domain.refills.RefillsFromListMailOrderSubmitShippingMethod;
import com.taltelin.mobile.pharmacy.domain.refills.ShippingMethod;
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserRepo;
import com.taltelin.mobile.pharmacy.util.CommonUtil;
import com.taltelin.mobile.util.log.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class RefillsFromListOrderSummaryMailorderFragment extends AbstractFragment implements RefillsFromListOrderSummaryMailorderView {
	/** Log tag */
	private static final String LOG_TAG = "RefillsFromListOrderSummaryMailorderFragment";

	// Keys for saveInstanceState
    private static final String EXTRA_SHIPPINGMETHOD_SELECTION_TO_SET_TO_CHECKED = "EXTRA_SHIPPINGMETHOD_SELECTION_TO_SET_TO_CHECKED";
    private static final String EXTRA_ADDRESS_SELECTION_TO_SET_TO_CHECKED = "EXTRA_ADDRESS_SELECTION_TO_SET_TO_CHECKED";
    private static final String EXTRA_BILLING_SELECTION_TO_SET_TO_CHECKED = "EXTRA_BILLING_SELECTION_TO_SET_TO_CHECKED";

	/** Interface for host activities */
    public interface RefillsFromListOrderSummaryMailorderHost {
        /**
         * Display next position on review/submit screen flow.
         * @param refillsFromListMailOrderSubmitRequest
         */
        void processSubmitRequest(RefillsFromListMailOrderSubmitRequest refillsFromListMailOrderSubmitRequest);
    }

    private static final int INITIAL_DISPLAY_NO_ENTRIES_CHECKED = -1;
    private RefillsFromListOrderSummaryMailorderHost host;
    private LayoutInflater dynamicRowInflater;
    LinearLayout dynamicShippingMethodsLayoutToAddTo;
    LinearLayout dynamicAddressesLayoutToAddTo;
    LinearLayout dynamicBillingLayoutToAddTo;
    LinearLayout dynamicCartItemsLayoutToAddTo;
    Button submitButton;
    private int shippingmethodSelectionToSetToChecked;
    private int addressSelectionToSetToChecked;
    private int billingSelectionToSetToChecked;
    private RefillsFromListMailOrderSubmitRequest refillsFromListMailOrderSubmitRequest;
	private List<ShippingMethod> shippingItems = new ArrayList<>();
	private List<BillingInfo> billingItems = new ArrayList<>();
	private List<PPSRXAddress> addressItems = new ArrayList<>();
	private BasePharmacyFragmentActivity activity;
	private RefillsFromListOrderSummaryMailorderPresenter refillsFromListOrderSummaryMailorderPresenter;
	private PharmacyUserRepo pharmacyUserRepo;
    private int					patientProfileIndexOfFirstCartItem;
    private String 				accessibilityCheckedMsg;

	/** Instantiates a new RefillsFromListOrderSummaryMailorderFragment instance */
	public RefillsFromListOrderSummaryMailorderFragment() { /* Add fragments via builder */ }

	/**
	 * Builds and returns a new RefillsFromListOrderSummaryMailorderFragment instance
	 * @return the RefillsFromListOrderSummaryMailorderFragment that was built
	 */
    		public static RefillsFromListOrderSummaryMailorderFragment buildFragment() {
		return new RefillsFromListOrderSummaryMailorderFragment();
	}

	@Override
	public void onAttach(Activity fragActivity) {
		super.onAttach(fragActivity);
        
        // Verify that the host activity has implemented the callback interface
        try {
            // Keep the host so we can send events to it.
            host = (RefillsFromListOrderSummaryMailorderHost) fragActivity;
            Log.v(LOG_TAG, "onAttach successful");
        } catch (ClassCastException e) {
            // The activity doesn't implement the interface, throw exception.
            Log.e(LOG_TAG, fragActivity.toString() + " must implement RefillsFromListOrderSummaryMailorderHost");
            throw new ClassCastException(fragActivity.toString() + " must implement RefillsFromListOrderSummaryMailorderHost");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.v(LOG_TAG, "onCreate invoked");
    	super.onCreate(savedInstanceState);
    	refillsFromListOrderSummaryMailorderPresenter = new RefillsFromListOrderSummaryMailorderPresenterImpl();
    	activity = (BasePharmacyFragmentActivity) getActivity();
		pharmacyUserRepo = activity.getPharmacyUserRepo();
    	// Get index of first cart item to use for obtaining the patient profile info used by all cart items
        patientProfileIndexOfFirstCartItem = (pharmacyUserRepo.getRefillCartItems().get(0)).getPatientProfileListIndex();
        Log.v(LOG_TAG, "onCreate patientProfile index entry of 1st cart item:" + patientProfileIndexOfFirstCartItem);
        // Get shipping methods to display
        shippingItems = pharmacyUserRepo.getShippingMethods();
        Log.v(LOG_TAG, "onCreate getting shipping methods:" + shippingItems.size());
        // Get billing cards to display
        billingItems = (pharmacyUserRepo.getPatientProfiles().get(patientProfileIndexOfFirstCartItem)).getBillingInfos();
        Log.v(LOG_TAG, "onCreate getting billing cards:" + billingItems.size());
        
        // Initialize saved item data
		if (savedInstanceState == null){
	            shippingmethodSelectionToSetToChecked = INITIAL_DISPLAY_NO_ENTRIES_CHECKED;
	            addressSelectionToSetToChecked = INITIAL_DISPLAY_NO_ENTRIES_CHECKED;
	            billingSelectionToSetToChecked = INITIAL_DISPLAY_NO_ENTRIES_CHECKED;
	            Log.v(LOG_TAG, "onCreate with null savedInstanceState setting shippingmethod/address/billing selections to start as checked:"
	            				+ shippingmethodSelectionToSetToChecked + "/" + addressSelectionToSetToChecked + "/" + billingSelectionToSetToChecked);
	    } else {
	            // Restored values are row positions in each dynamic layout, applied while the rows
	            // are rebuilt in onViewCreated.
	            shippingmethodSelectionToSetToChecked = savedInstanceState.getInt(EXTRA_SHIPPINGMETHOD_SELECTION_TO_SET_TO_CHECKED);
	            addressSelectionToSetToChecked = savedInstanceState.getInt(EXTRA_ADDRESS_SELECTION_TO_SET_TO_CHECKED);
	            billingSelectionToSetToChecked = savedInstanceState.getInt(EXTRA_BILLING_SELECTION_TO_SET_TO_CHECKED);
	            Log.v(LOG_TAG, "onCreate with non-null savedInstanceState setting shippingmethod/address/billing selections to start as checked:" 
						+ shippingmethodSelectionToSetToChecked + "/" + addressSelectionToSetToChecked + "/" + billingSelectionToSetToChecked);
	    }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.v(LOG_TAG, "onCreateView invoked");
        return inflater.inflate(R.layout.pharmacy_refills_from_list_order_summary_mailorder_items, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Log.v(LOG_TAG, "onViewCreated invoked");
    	super.onViewCreated(view, savedInstanceState);
        // Get references to the dynamic layouts to add entries to
    	dynamicShippingMethodsLayoutToAddTo = (LinearLayout) view.findViewById(R.id.parentListOfShippingMethodsId);
        dynamicAddressesLayoutToAddTo = (LinearLayout) view.findViewById(R.id.parentListOfAddressesId);
        dynamicBillingLayoutToAddTo = (LinearLayout) view.findViewById(R.id.parentListOfBillingCardsId);
        dynamicCartItemsLayoutToAddTo = (LinearLayout) view.findViewById(R.id.parentListOfCartItemsId);
        // Get reference to submit button to add onClick event to it
        submitButton = (Button) view.findViewById(R.id.submitRefillsButton);

		// Process dynamic elements onto page
        Log.v(LOG_TAG, "onViewCreated calling method to add shipping methods to display:" + shippingItems.size());
        // Must run after onCreate has set the selection indexes, because row building reads them
        // to decide which checkbox starts checked.
        addShippingMethodsInfoToView(shippingItems);
        // Get the unique shipping addresses across the patients of the cart items
        List<PPSRXAddress> uniqueAddresses = refillsFromListOrderSummaryMailorderPresenter.getUniqueAddressesOfItemsInCart(pharmacyUserRepo.getPatientProfiles(), pharmacyUserRepo.getRefillCartItems());
        Log.v(LOG_TAG, "onViewCreated calling method to add shipping addresses to display:" + uniqueAddresses.size());
        addAddressesToView(uniqueAddresses);
        Log.v(LOG_TAG, "onViewCreated calling method to add billing info to display:" + billingItems.size());
        addBillingInfoToView(billingItems);
        List<RefillCartItem> cartItems = pharmacyUserRepo.getRefillCartItems();
        Log.v(LOG_TAG, "onViewCreated calling method to add cart items to display:" + cartItems.size());
        addCartItemsToView(cartItems);
        // Add onClick listeners for press of submitButton
        submitButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick (View v) {

        			if ( (shippingmethodSelectionToSetToChecked == -1) ||
        				 (addressSelectionToSetToChecked == -1) ||
        				 (billingSelectionToSetToChecked == -1)) {
        				// Not all items have been selected, show modal dialogue to that effect
        				String notCheckedMsg = formatSectionsNotCheckedText();
        				// Reached when any of the three selection indexes is still -1; the dialog
        				// lists exactly the sections left unselected and nothing is submitted.
        				dialogueWithOkNothingOnclick(notCheckedMsg);
        			} else {
        				// All items have been selected, so proceed with request formatting & issuing
        				refillsFromListMailOrderSubmitRequest = generateSubmitOrderRequest();
        				Log.v(LOG_TAG, "onViewCreated.submitButton.onClick: host.processSubmitRequest() invoked");
        				host.processSubmitRequest(refillsFromListMailOrderSubmitRequest);
        			}
        		}
		});
    }
    
    /**
     * Generates and returns the RefillsFromListMailOrderSubmitRequest domain object.
     * @return the RefillsFromListMailOrderSubmitRequest domain object constructed
     */
    private RefillsFromListMailOrderSubmitRequest generateSubmitOrderRequest() {
        Log.v(LOG_TAG, "generateSubmitOrderRequest invoked");
    	// Set up eprnAccountNumber
    	String eprnAccountNumber = "";
    	// The account number comes from the first cart item only, so every item in the cart is
    	// submitted under that one account.
    	eprnAccountNumber = (pharmacyUserRepo.getRefillCartItems().get(0)).getEprnAccountNumber();
        Log.v(LOG_TAG, "generateSubmitOrderRequest.eprnAccountNumber from 1st RefillCart entry:" + eprnAccountNumber);
    	// Set up shipping method
    	ShippingMethod selectedShippingMethod = shippingItems.get(shippingmethodSelectionToSetToChecked);
    	//---- Refills from List Request - Mail Order Submit - Shipping Method
        RefillsFromListMailOrderSubmitShippingMethod refillsFromListMailOrderSubmitShippingMethod = new RefillsFromListMailOrderSubmitShippingMethod(
                selectedShippingMethod.getShippingMethodId(), 
                selectedShippingMethod.getShippingCharge(), 
                selectedShippingMethod.getCode(), 
                selectedShippingMethod.getDescription());
    	// Set up address
    	PPSRXAddress selectedShippingAddress = addressItems.get(addressSelectionToSetToChecked);
    	//---- Refills from List Request - Mail Order Submit - Shipping Address
        RefillsFromListMailOrderSubmitShippingAddress refillsFromListMailOrderSubmitShippingAddress = new RefillsFromListMailOrderSubmitShippingAddress(
                selectedShippingAddress.getLabel(), 
                selectedShippingAddress.getAddressDetails().getAddressLine1(),
				selectedShippingAddress.getAddressDetails().getAddressLine2(),
                selectedShippingAddress.getAddressDetails().getCity(),
                selectedShippingAddress.getAddressDetails().getState(),
				selectedShippingAddress.getAddressDetails().getZipCode(),
                selectedShippingAddress.getLabel(),
                selectedShippingAddress.getSharedAddress());
        // The address id is set after construction because the constructor takes no id argument.
        refillsFromListMailOrderSubmitShippingAddress.setAddressId(selectedShippingAddress.getShippingAddressId());
    	// Set up card
    	BillingInfo selectedBillingCard = billingItems.get(billingSelectionToSetToChecked);
    	//---- Refills from List Request - Mail Order Submit - Billing Card (built from the selected BillingInfo)
        RefillsFromListMailOrderSubmitBillingCard refillsFromListMailOrderSubmitBillingCard = new RefillsFromListMailOrderSubmitBillingCard(
                selectedBillingCard.getCardTypeDescription(),
                selectedBillingCard.getExpirationMonth(), 
                selectedBillingCard.getExpirationYear(), 
                selectedBillingCard.getLastFourDigits(),
                selectedBillingCard.getNickname(),
                selectedBillingCard.getCardholderFirstName(),
                selectedBillingCard.getCardholderLastName(),
                selectedBillingCard.getCardholderMiddleInitial(),
                selectedBillingCard.getPrimaryAccountNumber(),
                selectedBillingCard.getCardId(),
                selectedBillingCard.isExpired());
        // An empty nickname falls back to the card type description, the same text the billing row
        // shows for a blank nickname.
        if (StringUtils.isEmpty(refillsFromListMailOrderSubmitBillingCard.getNickname())) {
        	refillsFromListMailOrderSubmitBillingCard.setNickname(refillsFromListMailOrderSubmitBillingCard.getCardTypeDescription());
        }
    	// Set up prescriptions
        List<RefillCartItem> cartItems = pharmacyUserRepo.getRefillCartItems();
    	List<RefillsFromListMailOrderSubmitPrescription> prescriptions = new ArrayList<>();
    	// Each prescription takes its phone number from its own patient profile, so a cart
    	// spanning several patients keeps each patient's number.
    	for (RefillCartItem rcItem : cartItems) {
    		int patientProfileIndex = rcItem.getPatientProfileListIndex();
    		//---- Refills from List Request - Mail Order Submit - Prescriptions
    		RefillsFromListMailOrderSubmitPrescription refillsFromListMailOrderSubmitPrescription = new RefillsFromListMailOrderSubmitPrescription();
    		refillsFromListMailOrderSubmitPrescription.setPatientNum(rcItem.getPatientNumber());
    		refillsFromListMailOrderSubmitPrescription.setRxRecordNum(rcItem.getRxRecordNumber());
    		refillsFromListMailOrderSubmitPrescription.setRxNumber(rcItem.getPrescriptionNumber());
            refillsFromListMailOrderSubmitPrescription.setPatientPhoneNumber((pharmacyUserRepo.getPatientProfiles().get(patientProfileIndex)).getHomePhone());
    		refillsFromListMailOrderSubmitPrescription.setLastPickedUpFacilityNum(rcItem.getFillLocation().getFacilityNum());
    		refillsFromListMailOrderSubmitPrescription.setCallDoctor(RefillsFromListMailOrderSubmitPrescription.determineCallDoctor(rcItem.getRefillStatusType()));
    		prescriptions.add(refillsFromListMailOrderSubmitPrescription);
    	}
    	//---- Refills from List Request - Mail Order Submit
    	RefillsFromListMailOrderSubmitRequest refillsFromListMailOrderSubmitRequest = new RefillsFromListMailOrderSubmitRequest(
    			eprnAccountNumber,
    			refillsFromListMailOrderSubmitShippingMethod,
    			refillsFromListMailOrderSubmitShippingAddress,
    			refillsFromListMailOrderSubmitBillingCard,
    			prescriptions);
    	
    	return refillsFromListMailOrderSubmitRequest;
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        Log.v(LOG_TAG, "onSaveInstanceState invoked with shippingmethods/address/billing selections to start as checked:" 
				+ shippingmethodSelectionToSetToChecked + "/" + addressSelectionToSetToChecked + "/" + billingSelectionToSetToChecked);
        state.putInt(EXTRA_SHIPPINGMETHOD_SELECTION_TO_SET_TO_CHECKED, shippingmethodSelectionToSetToChecked);
        state.putInt(EXTRA_ADDRESS_SELECTION_TO_SET_TO_CHECKED, addressSelectionToSetToChecked);
        state.putInt(EXTRA_BILLING_SELECTION_TO_SET_TO_CHECKED, billingSelectionToSetToChecked);
    }

	@Override
	public void addShippingMethodsInfoToView(final List<ShippingMethod> shippingItems) {
    	Log.v(LOG_TAG, "addShippingMethodsInfoToView invoked with shippingmethodSelectionToSetToChecked:" + shippingmethodSelectionToSetToChecked);
	    if (shippingItems != null) {
	    	int numShippingMethodsToProcess = shippingItems.size();
	        if (numShippingMethodsToProcess > 0) {
		    	Log.v(LOG_TAG, "addShippingMethodsInfoToView processing entries:" + numShippingMethodsToProcess);
		    	dynamicRowInflater = LayoutInflater.from(activity);
		    	for (int shippingMethodEntry = 0; shippingMethodEntry < numShippingMethodsToProcess; shippingMethodEntry++) {
		    		//---- pull out contents of entries
					final ShippingMethod shippingMethod = shippingItems.get(shippingMethodEntry);
					// Inflate a new row for this entry
					final View layoutBeingAdded = dynamicRowInflater.inflate(R.layout.pharmacy_refills_from_list_order_summary_shippingmethod_row, null);

					// Set up shipping methods row data
					final CheckBox shippingmethodSelection = (CheckBox) layoutBeingAdded.findViewById(R.id.shippingMethodSelectionId);
					TextView shippingMethodData = (TextView) layoutBeingAdded.findViewById(R.id.shippingMethodDataId);
					// Check for default shipping method, set it selected if none were already set to be
					if ( shippingMethod.isDefaultShippingMethod() && (shippingmethodSelectionToSetToChecked == -1)) {
	    	        	Log.v(LOG_TAG, "addShippingMethodsInfoToView setting selection to be checked per default shipping method:" + shippingmethodSelectionToSetToChecked);
						shippingmethodSelectionToSetToChecked = shippingMethodEntry;
					}
					// Uses the same index that may have just been set from the default, so the
					// default row is checked in the same pass.
					if (shippingMethodEntry == shippingmethodSelectionToSetToChecked) {
    	        		Log.v(LOG_TAG, "addShippingMethodsInfoToView setting selection to checked:" + shippingmethodSelectionToSetToChecked);
						shippingmethodSelection.setChecked(true);
					}
					shippingmethodSelection.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick (View v) {
							// A checkbox just tapped on becomes the only checked one; tapping it
							// off leaves the section with no selection (-1).
							if (shippingmethodSelection.isChecked()) {
								// Set all other buttons to be false in dynamic layout
								// and set shippingmethodSelectionToSetToChecked to this selection for later retrieval
								shippingmethodSelectionToSetToChecked = uncheckAlLOtherEntriesInDynamicLayout(layoutBeingAdded, dynamicShippingMethodsLayoutToAddTo, R.id.shippingMethodSelectionId);
							} else {
								shippingmethodSelectionToSetToChecked = INITIAL_DISPLAY_NO_ENTRIES_CHECKED;
							}
							setAccessibilityForShippingMethodCheckBoxes();
						}
					});
					String formattedShippingCharge = shippingMethod.formatShippingCharge();
					shippingMethodData.setText(shippingMethod.getDescription() + " - " + formattedShippingCharge);

					// Add the new row to main page to be displayed
		    		dynamicShippingMethodsLayoutToAddTo.addView(layoutBeingAdded);
		    	}
		        // Runs once after all rows exist so each checkbox's content description reflects
		        // its initial checked state.
		        setAccessibilityForShippingMethodCheckBoxes();
	        }  // if numShippingMethodsToProcess > 0
	    }  // if List<ShippingMethod> not null
	}

	@Override
	public void addAddressesToView(List<PPSRXAddress> addressItems) {
    	Log.v(LOG_TAG, "addAddressesToView invoked with addressSelectionToSetToChecked:" + addressSelectionToSetToChecked);
		// Start clean to load data
	    if ( (dynamicAddressesLayoutToAddTo != null) && (dynamicAddressesLayoutToAddTo.getChildCount() > 0) ) {
	    	dynamicAddressesLayoutToAddTo.removeAllViewsInLayout();
	    }
	    if (addressItems != null) {
	    	int numAddressesToProcess = addressItems.size();
	        if (numAddressesToProcess > 0) {
		    	Log.v(LOG_TAG, "addAddressesToView processing entries:" + numAddressesToProcess);
		    	// Save globally so can access selected address, etc
		        this.addressItems = addressItems;
		    	dynamicRowInflater = LayoutInflater.from(activity);
		    	for (int addressEntry = 0; addressEntry < numAddressesToProcess; addressEntry++) {
		    		//---- pull out contents of entries
					final PPSRXAddress address = addressItems.get(addressEntry);
					// Inflate a new row for this entry
					final View layoutBeingAdded = dynamicRowInflater.inflate(R.layout.pharmacy_refills_from_list_order_summary_address_row, null);

					// Set up address row data
					final CheckBox addressSelection = (CheckBox) layoutBeingAdded.findViewById(R.id.addressSelectionId);
					TextView addressStreet = (TextView) layoutBeingAdded.findViewById(R.id.addressStreetId);
					TextView addressCityStateZip = (TextView) layoutBeingAdded.findViewById(R.id.addressCityStateZipId);
					// Restore the previously selected address, if any
					if (addressEntry == addressSelectionToSetToChecked) {
    	        		Log.v(LOG_TAG, "addAddressesToView setting selection to checked:" + addressSelectionToSetToChecked);
						addressSelection.setChecked(true);
					}
					addressSelection.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick (View v) {
							if (addressSelection.isChecked()) {
								// Set all other buttons to be false in dynamic layout
								// and set addressSelectionToSetToChecked to this selection for later retrieval
								addressSelectionToSetToChecked = uncheckAlLOtherEntriesInDynamicLayout(layoutBeingAdded, dynamicAddressesLayoutToAddTo, R.id.addressSelectionId);
							} else {
								addressSelectionToSetToChecked = INITIAL_DISPLAY_NO_ENTRIES_CHECKED;
							}
							setAccessibilityForAddressCheckBoxes();
						}
					});
					addressStreet.setText(address.getAddressDetails().formatAddress());
					addressCityStateZip.setText(address.getAddressDetails().formatCityStateZip());
                    // Disable shipping address selection for any non-US country
                    boolean isTheCountryUnitedStates = address.getAddressDetails().isTheCountryUnitedStates();
                    // Non-US addresses are shown but their checkbox is disabled, so they cannot be
                    // chosen for shipping.
                    if (isTheCountryUnitedStates) {
                        ButtonKt.enable(addressSelection);
                    } else {
                        ButtonKt.disable(addressSelection);
                    }

					// Add the new row to main page to be displayed
		    		dynamicAddressesLayoutToAddTo.addView(layoutBeingAdded);
		    	}
		        setAccessibilityForAddressCheckBoxes();
	        }  // if numAddressesToProcess > 0
	    }  // if List<PPSRXAddress> addressItems not null
	}

	@Override
	public void addBillingInfoToView(List<BillingInfo> billingItems) {
    	Log.v(LOG_TAG, "addBillingInfoToView invoked with billingSelectionToSetToChecked:" + billingSelectionToSetToChecked);
	    if (billingItems != null) {
	    	int numBillingEntriesToProcess = billingItems.size();
	        if (numBillingEntriesToProcess > 0) {
		    	Log.v(LOG_TAG, "addBillingInfoToView processing entries:" + numBillingEntriesToProcess);
		    	dynamicRowInflater = LayoutInflater.from(activity);
		    	for (int billingEntry = 0; billingEntry < numBillingEntriesToProcess; billingEntry++) {
		    		//---- pull out contents of entries
					final BillingInfo billingInfo = billingItems.get(billingEntry);
					// Inflate a new row for this entry
					final View layoutBeingAdded = dynamicRowInflater.inflate(R.layout.pharmacy_refills_from_list_order_summary_billing_row, null);

					// Set up billing methods row data
					final CheckBox billingSelection = (CheckBox) layoutBeingAdded.findViewById(R.id.billingSelectionId);
					ImageView billingCardImage = (ImageView) layoutBeingAdded.findViewById(R.id.billingCardImageId);
					TextView billingCardNickname = (TextView) layoutBeingAdded.findViewById(R.id.billingCardNicknameId);
					TextView billingEndingCharacters = (TextView) layoutBeingAdded.findViewById(R.id.billingEndingCharactersId);
					TextView billingExpirationDate = (TextView) layoutBeingAdded.findViewById(R.id.billingExpirationDateId);
					if (billingEntry == billingSelectionToSetToChecked) {
    	        		Log.v(LOG_TAG, "addBillingInfo setting selection to checked:" + billingSelectionToSetToChecked);
						billingSelection.setChecked(true);
					}
					billingSelection.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick (View v) {
							if (billingSelection.isChecked()) {
								// Set all other buttons to be false in dynamic layout
								// and set billingSelectionToSetToChecked to this selection for later retrieval
								billingSelectionToSetToChecked = uncheckAlLOtherEntriesInDynamicLayout(layoutBeingAdded, dynamicBillingLayoutToAddTo, R.id.billingSelectionId);
							} else {
								billingSelectionToSetToChecked = INITIAL_DISPLAY_NO_ENTRIES_CHECKED;
							}
							setAccessibilityForBillingCheckBoxes();
						}
					});
					billingCardImage.setImageResource(billingInfo.getCardResourceId());
					// initialize card type nickname used to display, based on user's saved value, or default value if none was saved
					String cardNickName = "";
					if (!StringUtils.isBlank(billingInfo.getNickname())) {
						cardNickName = billingInfo.getNickname();
					} else {
						cardNickName = billingInfo.getCardTypeDescription();
					}
					billingCardNickname.setText(cardNickName);
					String endingIn = activity.getResources().getString(R.string.common_ending_in);
					billingEndingCharacters.setText(endingIn + " " + billingInfo.getLastFourDigits());
					// Expiry is checked against the current date; expired cards are shown but
					// disabled and marked in red.
					if (!CommonUtil.isCardExpired(billingInfo.getExpirationMonth() , billingInfo.getExpirationYear(), Calendar.getInstance())) {
						ButtonKt.enable(billingSelection);
						String expString = activity.getResources().getString(R.string.common_expiration_abbreviated);
						billingExpirationDate.setText(expString + " " + billingInfo.getExpirationDate());
					} else {
						ButtonKt.disable(billingSelection);
						String expString = activity.getResources().getString(R.string.pharmacy_common_expired_text);
                        billingExpirationDate.setText(expString + " " + billingInfo.getExpirationDate());
						billingExpirationDate.setTextColor(activity.getResources().getColor(R.color.material_red_500));
					}

					// Add the new row to main page to be displayed
		    		dynamicBillingLayoutToAddTo.addView(layoutBeingAdded);
		    	}
		        setAccessibilityForBillingCheckBoxes();
	        }  // if numBillingEntries > 0
	    }  // if List<BillingInfo> not null
	}

	@Override
	public void addCartItemsToView(List<RefillCartItem> cartItems) {
    	Log.v(LOG_TAG, "addCartItemsToView invoked with List size:" + cartItems.size());
		// Format the cart items for display
		cartItems = refillsFromListOrderSummaryMailorderPresenter.formatCartItemsToDisplay(cartItems);

		// Start clean to load data
	    if ( (dynamicCartItemsLayoutToAddTo != null) && (dynamicCartItemsLayoutToAddTo.getChildCount() > 0) ) {
	    	dynamicCartItemsLayoutToAddTo.removeAllViewsInLayout();
	    }
	    if (cartItems != null) {
	    	int numCartEntriesToProcess = cartItems.size();
	    	if (numCartEntriesToProcess > 0) {
	    		Log.v(LOG_TAG, "addCartItemsToView processing entries:" + numCartEntriesToProcess);
	    		dynamicRowInflater = LayoutInflater.from(activity);
		    	String priorPatientName = "";
		    	for (int cartEntry = 0; cartEntry < numCartEntriesToProcess; cartEntry++) {
		    		//---- pull out contents of entries
					final RefillCartItem cartItem = cartItems.get(cartEntry);
					// Inflate a new row for this entry
					final View layoutBeingAdded = dynamicRowInflater.inflate(R.layout.pharmacy_refills_from_list_order_summary_mailorder_refill_row, null);
					// Get the row elements to fill in
					LinearLayout patientNameLayout = (LinearLayout) layoutBeingAdded.findViewById(R.id.pharmacyRefillPatientLayoutId);
					TextView patientNameTextView = (TextView) layoutBeingAdded.findViewById(R.id.pharmacyRefillPatientNameId);
					TextView drugNameTextView = (TextView) layoutBeingAdded.findViewById(R.id.pharmacyRefillPrescriptionNameId);
					TextView rxNumberTextView = (TextView) layoutBeingAdded.findViewById(R.id.pharmacyRefillPrescriptionNumberId);
					TextView lastFilledTextView = (TextView) layoutBeingAdded.findViewById(R.id.pharmacyRefillPrescriptionLastFilledId);
					LinearLayout  drugImageLayout = (LinearLayout) layoutBeingAdded.findViewById(R.id.pharmacyRefillImageLayoutId);

					// element 0 = Pharmacy Refills Patient Name
					if (cartItem.getPatientName().equals(priorPatientName)) {
					    // Patient name is same as for the prior item, don't display it again
					    patientNameLayout.setVisibility(View.GONE);
					} else {
					    // Set patient name into layout and then make it visible, and remember the new patient name to check against next time
					    patientNameLayout.setVisibility(View.VISIBLE);
					    patientNameTextView.setText(cartItem.getPatientName());
					    priorPatientName = cartItem.getPatientName();
					}
					// element 1 = Pharmacy Refills Prescription Name
					drugNameTextView.setText(cartItem.getDrugName());
					// Element 2 = Pharmacy Refills Prescription Number
					String rxNumberPrefix = activity.getResources().getString(R.string.pharmacy_refills_prescription_number_prefix);
					rxNumberTextView.setText(rxNumberPrefix + ": " + cartItem.getPrescriptionNumber());
					// element 3 = Pharmacy Last Filled Date
					String lastFilledPrefix = activity.getResources().getString(R.string.pharmacy_refills_filled_date_prefix);
					String formattedRefillDate = PrescriptionRefill.formatLastFilledDateSortValue(cartItem.getLastRefillDate(), activity.getResources().getString(R.string.pharmacy_common_not_available_dashes));
					lastFilledTextView.setText(lastFilledPrefix + ": " + formattedRefillDate);

                    // Add onclick handler to drug image to remove cart item if so desired
                    drugImageLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick (View v) {
                            // Removal is immediate while more than one item remains; the last item
                            // goes through a confirmation dialog instead.
                            if (pharmacyUserRepo.getRefillCartItems().size() > 1) {
                                // Remove this cart entry per user's request, and rebuild page contents to reflect change
                                Log.v(LOG_TAG, "addCartItemsToView removing from cart:" + cartItem.getDrugName());
                                RefillCartItem.removeItemFromCart(pharmacyUserRepo, cartItem);
                                // Possibly need to rebuild Address collection and selected values
                                rebuildAddressValuesDisplayed(cartItem);
                                // Remove entry from display
                                rebuildCartEntriesDisplayed(pharmacyUserRepo.getRefillCartItems());
                                // Make sure at least one address is selected
								if (!checkIfAnyEntriesAreSelectedInDynamicLayout(dynamicAddressesLayoutToAddTo, R.id.addressSelectionId)) {
									String addressNotSelectedMsg = activity.getResources().getString(R.string.pharmacy_refills_order_summary_no_address_selected_text);
									dialogueWithOkNothingOnclick(addressNotSelectedMsg);
								}
                            } else {
								Log.v(LOG_TAG, "addCartItemsToView requested to remove last cart item");
								removeLastItemFromCartRequested();
							}
                        }
                    });

					// Add the new row to main page to be displayed
		    		dynamicCartItemsLayoutToAddTo.addView(layoutBeingAdded);
		    	}
	    	}
	    }
	}

    /**
     * Sets all entries except the one passed within the passed in dynamic layout to be not checked.
     * @param	rowViewToKeepChecked:	the view entry in the layout to retain selection for.
     * @param	layout	The LinearLayout with the selection option
     * @param	checkboxId	The id used in the layout for the option
     * @return	entry number of the entry that was not unchecked (0 if it was not found)
     */
	private int uncheckAlLOtherEntriesInDynamicLayout(View rowViewToKeepChecked, LinearLayout layout, int checkboxId) {
		// Defaults to 0 when the row is not found, which would select the first entry.
		int entryNumberToRemainChecked = 0;
		for (int i=0;  i<layout.getChildCount(); i++) {
			if (layout.getChildAt(i) != rowViewToKeepChecked) {
				((CheckBox) layout.getChildAt(i).findViewById(checkboxId)).setChecked(false);
			} else {
				entryNumberToRemainChecked= i;
			}
		}
    	Log.v(LOG_TAG, "uncheckAlLOtherEntriesInDynamicLayout returned:" + entryNumberToRemainChecked);
		return entryNumberToRemainChecked;
	}	
	
    /**
     * Checks whether any entry of the address layout is selected.
     * @param	layout	The LinearLayout with the selection option
     * @param	checkboxId	The id used in the layout for the option
     * @return	true if at least one entry is checked
     */
	private boolean checkIfAnyEntriesAreSelectedInDynamicLayout(LinearLayout layout, int checkboxId) {
		boolean atLeastOneEntryIsSelected = false;
		for (int i=0;  i<layout.getChildCount(); i++) {
			// Reads children from the address layout regardless of the layout passed in; only the
			// count comes from the parameter.
			CheckBox selectionCheckBox = (CheckBox) dynamicAddressesLayoutToAddTo.getChildAt(i).findViewById(checkboxId);
			if (selectionCheckBox.isChecked()) {
				atLeastOneEntryIsSelected = true;
				break;
			}
		}
    	Log.v(LOG_TAG, "checkIfAnyEntriesAreSelectedInDynamicLayout returned:" + atLeastOneEntryIsSelected);
		return atLeastOneEntryIsSelected;
	}	

    /**
     * Asks the user to confirm removing the last cart item; on OK, clears the cart and returns to the previous screen.
     * Called from cart item remove when only one cart item is left.
     */
    private void removeLastItemFromCartRequested() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setMessage(R.string.pharmacy_refills_order_summary_remove_last_item_from_cart_text);
        builder.setNegativeButton(R.string.common_ok_caps, new DialogInterface.OnClickListener() {
            public void onClick (DialogInterface dialog, int which) {
            	Log.v(LOG_TAG, "removeLastItemFromCartRequested invoked and OK selected: return to previous screen");
    			// OK clears the whole cart before leaving the screen; the labels sit on the
    			// negative button for OK and positive for Cancel.
    			pharmacyUserRepo.initializeRefillCart();
            	// Remove last cart item was selected, so go back to prior screen
                activity.onBackPressed();
            }
        });
        builder.setPositiveButton(R.string.common_cancel, new DialogInterface.OnClickListener() {
            public void onClick (DialogInterface dialog, int which) {
            	Log.v(LOG_TAG, "removeLastItemFromCartRequested invoked and cancel selected: dismiss dialog");
            	// Cart item is kept, dialog closes and user stays on this screen
            }
        });
        final AlertDialog dialog = builder.create();
		// Not cancelable, so the dialog closes only through one of its buttons.
		dialog.setCancelable(false);
		dialog.show();
    }

	
    /**
     * Pops up a dialog with the given message and an OK button that just closes it
     * @param	msgToDisplay
     */
    private void dialogueWithOkNothingOnclick(String msgToDisplay) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setMessage(msgToDisplay);
    	// Set up OK button in dialog to dismiss dialog
        builder.setNegativeButton(R.string.common_ok_caps, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            	// Nothing to do but allow user to close dialogue
            }
        });
        final AlertDialog dialog = builder.create();
		// Not cancelable; the OK button is the only way to close it.
		dialog.setCancelable(false);
		dialog.show();
    }

    /**
     * Rebuilds the contents of the address text based on potential removal of a cart item from 
	 * list and addition of a possible new address header.
     * @param cartItemJustRemovedForRebuildingRemainingCartItems
     */
    private void rebuildAddressValuesDisplayed(RefillCartItem cartItemJustRemovedForRebuildingRemainingCartItems) {
    	// If there are still prescriptions for this patient, don't worry about updating header
    	boolean patientOfPrescriptionBeingRemovedStillHasEntryInList = 
    			areThereStillItemsInCartForPatientForCartEntryBeingRemoved(pharmacyUserRepo.getRefillCartItems(), cartItemJustRemovedForRebuildingRemainingCartItems);
    	// Addresses are only rebuilt when the removed item's patient has no other items left,
    	// since only then can the unique address set shrink.
    	if (!patientOfPrescriptionBeingRemovedStillHasEntryInList) {
    		// Patient just deleted the entry with the last RX for this patient, must clobber the List of addresses and re-add w/ updated list
    		String addressSelectedBeforeRemovingPrescription = "";
    		if (addressSelectionToSetToChecked != -1) {
    			// The selection is remembered by its displayed street text because row positions
    			// change after the rebuild.
    			addressSelectedBeforeRemovingPrescription = 
	    			((TextView) (dynamicAddressesLayoutToAddTo.getChildAt(addressSelectionToSetToChecked).findViewById(R.id.addressStreetId))).getText().toString();
   	        	Log.v(LOG_TAG, "rebuildAddressValuesDisplayed.addressSelectedBeforeRemovingPrescription <" + addressSelectedBeforeRemovingPrescription + ">");
    		}
	    	List<PPSRXAddress> addressItemsToAdd = refillsFromListOrderSummaryMailorderPresenter.getUniqueAddressesOfItemsInCart(pharmacyUserRepo.getPatientProfiles(), pharmacyUserRepo.getRefillCartItems());
	    	// Clears and re-adds all address rows, with every checkbox unchecked.
	    	addAddressesToView(addressItemsToAdd);
	    	// clear checked value since adding addresses will clobber any existing values
	    	if (this.addressSelectionToSetToChecked != -1) {
	    		// Must now update the check box, which might have been adjusted if there was an entry for the patient whose last prescription was just deleted
		    	this.addressSelectionToSetToChecked = -1;
				String addressStreetMatch;
				CheckBox addressSelectionMatch;
				// Matches by street text, so the first-found match is not kept; if several rows
				// share that text, the last matching row ends up selected.
				for (int i=0;  i<dynamicAddressesLayoutToAddTo.getChildCount(); i++) {
					addressSelectionMatch = ((CheckBox) (dynamicAddressesLayoutToAddTo.getChildAt(i).findViewById(R.id.addressSelectionId)));
					addressStreetMatch = ((TextView) (dynamicAddressesLayoutToAddTo.getChildAt(i).findViewById(R.id.addressStreetId))).getText().toString();
					if (addressSelectedBeforeRemovingPrescription.equals(addressStreetMatch)) {
				        	Log.v(LOG_TAG, "rebuildAddressValuesDisplayed found matching address at entry:" + i);
			    			addressSelectionMatch.setChecked(true);
							// Stays -1 when the previous address no longer exists, which triggers
							// the no-address warning in the removal handler.
							this.addressSelectionToSetToChecked = i;
					} else {
						addressSelectionMatch.setChecked(false);
					}
				}
	    	}
            setAccessibilityForAddressCheckBoxes();
    	}
    }  // rebuildAddressValuesDisplayed

    /**
     * Rebuilds the contents of the cart based on potential removal of a cart item from list
     * @param modifiedCartEntriesToRebuild
     */
    private void rebuildCartEntriesDisplayed(List<RefillCartItem> modifiedCartEntriesToRebuild) {
    	addCartItemsToView(modifiedCartEntriesToRebuild);
    } // rebuildCartEntriesDisplayed

    /**
     *  Determines if the patient still has entries in the list
     *  Returns true if the patient name associated with the cart item being removed is still associated with any of the other remaining items in the list
     * @param cartEntriesToSearchForMatchingPatient
     * @param cartItemBeingRemoved
     * @return boolean:  true = the patient still has other items in the cart
     */
    private boolean areThereStillItemsInCartForPatientForCartEntryBeingRemoved(List<RefillCartItem> cartEntriesToSearchForMatchingPatient, RefillCartItem cartItemBeingRemoved) {
    	boolean doesPatientOfCartEntryBeingRemovedStillHaveEntriesInCart = false;
    	String patientNameOfCartItemBeingRemoved = cartItemBeingRemoved.getPatientName();
    	for (RefillCartItem cartItem : cartEntriesToSearchForMatchingPatient) {
    		// Patients are matched by name, not by profile index, so two patients sharing a name
    		// count as one.
    		if (cartItem.getPatientName().equals(patientNameOfCartItemBeingRemoved)) {
    			doesPatientOfCartEntryBeingRemovedStillHaveEntriesInCart = true;
    			break;
    		}
    	}
    	Log.v(LOG_TAG, "areThereStillItemsInCartForPatientForCartEntryBeingRemoved returned:" + doesPatientOfCartEntryBeingRemovedStillHaveEntriesInCart);
    	return doesPatientOfCartEntryBeingRemovedStillHaveEntriesInCart;
    }

    /**
     * Formats the modal dialog box for display based on which option(s) were not selected.
     * @return a formatted String displaying which options were not selected.
     */
	private String formatSectionsNotCheckedText() {
		String resultString = activity.getResources().getString(R.string.pharmacy_refills_submit_refills_order_all_options_not_checked_prefix);
		boolean anUncheckedValueFound = false;
		// Sections are listed in shipping, address, billing order, joined with ", " and ended with
		// a period; e.g. shipping and billing missing gives prefix + shipping + ", " + billing +
		// ".".
		if (shippingmethodSelectionToSetToChecked == INITIAL_DISPLAY_NO_ENTRIES_CHECKED) {
			resultString += activity.getResources().getString(R.string.pharmacy_refills_submit_refills_order_all_options_not_checked_shipping_text);
			anUncheckedValueFound = true;
		}
		if (addressSelectionToSetToChecked == INITIAL_DISPLAY_NO_ENTRIES_CHECKED) {
			if (anUncheckedValueFound) {
				resultString += ", ";
			} else {
				anUncheckedValueFound = true;
			}
			resultString += activity.getResources().getString(R.string.pharmacy_refills_submit_refills_order_all_options_not_checked_address_text);
		}
		if (billingSelectionToSetToChecked == INITIAL_DISPLAY_NO_ENTRIES_CHECKED) {
			if (anUncheckedValueFound) {
				resultString += ", ";
			}
			resultString += activity.getResources().getString(R.string.pharmacy_refills_submit_refills_order_all_options_not_checked_billing_text);
		}
		// End the sentence
		resultString += ".";
		return resultString;
	}

    /**
     * Formats and returns a String used for accessibility for use with the selection checkboxes
     * @param context
     * @param accessibilityOptionMsg
     * @param dataText
     * @param isChecked
     * @return the String formatted
     */
	private static String constructSelectionMsg(Context context, int accessibilityOptionMsg, String dataText, boolean isChecked) {
		// Builds "option. data. state", where the state text says selected or tap to select
		// depending on isChecked.
		String selectionMsg = context.getResources().getString(accessibilityOptionMsg);
		selectionMsg += ". " + dataText;
		if (isChecked) {
			selectionMsg += ". " + context.getResources().getString(R.string.ada_pharmacy_refill_selected_text);
		} else {
			selectionMsg += ". " + context.getResources().getString(R.string.ada_pharmacy_refill_tap_to_select_text);
		}

		return selectionMsg;
	}

    /**
     * Sets accessibility for shipping method to all entries based on value of isChecked for each entry
     */
    private void setAccessibilityForShippingMethodCheckBoxes() {

        if (dynamicShippingMethodsLayoutToAddTo != null) {
			CheckBox shippingSelection;
			TextView shippingDataText;
			for (int entry=0;  entry<dynamicShippingMethodsLayoutToAddTo.getChildCount(); entry++) {
				shippingSelection = (CheckBox) dynamicShippingMethodsLayoutToAddTo.getChildAt(entry).findViewById(R.id.shippingMethodSelectionId);
				shippingDataText  = (TextView) dynamicShippingMethodsLayoutToAddTo.getChildAt(entry).findViewById(R.id.shippingMethodDataId);
				if (shippingSelection.isChecked()){
					accessibilityCheckedMsg = constructSelectionMsg(activity, R.string.ada_pharmacy_refill_shipping_method_option_text, shippingDataText.getText().toString(), true);
					shippingSelection.setContentDescription(accessibilityCheckedMsg);
				} else {
					accessibilityCheckedMsg = constructSelectionMsg(activity, R.string.ada_pharmacy_refill_shipping_method_option_text, shippingDataText.getText().toString(), false);
					shippingSelection.setContentDescription(accessibilityCheckedMsg);
				}
			}
        }
	}

    /**
     * Sets accessibility for addresses to all entries based on value of isChecked for each entry
     */
    private void setAccessibilityForAddressCheckBoxes() {

        if (dynamicAddressesLayoutToAddTo != null) {
			CheckBox	shippingSelection;
			TextView	addressStreet;
			TextView	addressCityStateZip;
			// The spoken text joins street and city/state/zip with ". " so the full address is
			// announced for each row.
			for (int entry=0;  entry<dynamicAddressesLayoutToAddTo.getChildCount(); entry++) {
				shippingSelection	 = (CheckBox) dynamicAddressesLayoutToAddTo.getChildAt(entry).findViewById(R.id.addressSelectionId);
				addressStreet 		 = (TextView) dynamicAddressesLayoutToAddTo.getChildAt(entry).findViewById(R.id.addressStreetId);
				addressCityStateZip  = (TextView) dynamicAddressesLayoutToAddTo.getChildAt(entry).findViewById(R.id.addressCityStateZipId);
				if (shippingSelection.isChecked()){
					accessibilityCheckedMsg = constructSelectionMsg(activity, R.string.ada_pharmacy_refill_shipping_information_option_text, 
																	addressStreet.getText().toString() + ". " + addressCityStateZip.getText().toString(), true);
					shippingSelection.setContentDescription(accessibilityCheckedMsg);
				} else {
					accessibilityCheckedMsg = constructSelectionMsg(activity, R.string.ada_pharmacy_refill_shipping_information_option_text, 
																	addressStreet.getText().toString() + ". " + addressCityStateZip.getText().toString(), false);
					shippingSelection.setContentDescription(accessibilityCheckedMsg);
				}
			}
        }
	}

    /**
     * Sets accessibility for billing to all entries based on value of isChecked for each entry
     */
    private void setAccessibilityForBillingCheckBoxes() {

        if (dynamicBillingLayoutToAddTo != null) {
			CheckBox shippingSelection;
			TextView billingCardNickname;
			TextView billingEndingCharacters;
			TextView billingExpirationDate;
			for (int entry=0;  entry<dynamicBillingLayoutToAddTo.getChildCount(); entry++) {
				shippingSelection	 = (CheckBox) dynamicBillingLayoutToAddTo.getChildAt(entry).findViewById(R.id.billingSelectionId);
				billingCardNickname  = (TextView) dynamicBillingLayoutToAddTo.getChildAt(entry).findViewById(R.id.billingCardNicknameId);
				billingEndingCharacters  = (TextView) dynamicBillingLayoutToAddTo.getChildAt(entry).findViewById(R.id.billingEndingCharactersId);
				billingExpirationDate  = (TextView) dynamicBillingLayoutToAddTo.getChildAt(entry).findViewById(R.id.billingExpirationDateId);
				if (shippingSelection.isChecked()){
					accessibilityCheckedMsg = constructSelectionMsg(activity, R.string.ada_pharmacy_refill_billing_information_option_text, 
																	billingCardNickname.getText().toString() + ". " + billingEndingCharacters.getText().toString() + ". " + billingExpirationDate.getText().toString(), true);
					shippingSelection.setContentDescription(accessibilityCheckedMsg);
				} else {
					accessibilityCheckedMsg = constructSelectionMsg(activity, R.string.ada_pharmacy_refill_billing_information_option_text, 
																	billingCardNickname.getText().toString() + ". " + billingEndingCharacters.getText().toString() + ". " + billingExpirationDate.getText().toString(), false);
					shippingSelection.setContentDescription(accessibilityCheckedMsg);
				}
			}
        }
	}

    // Updates the sub-page information for tracking
	@Override
	public void updateActionBar() {}

    // Abstract Fragment methods, must be implemented
	@Override
	public int getAnalyticsSuite() {
		// Fixed analytics values required by AbstractFragment for this page.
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
}
