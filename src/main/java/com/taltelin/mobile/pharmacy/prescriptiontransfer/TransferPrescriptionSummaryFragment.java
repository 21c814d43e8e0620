package com.taltelin.mobile.pharmacy.prescriptiontransfer;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dynatrace.android.callback.Callback;
import com.taltelin.fragments.common.AbstractFragment;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.events.pharmacy.transfer.PharmacyTransferReviewEvent;
import com.taltelin.mobile.pharmacy.domain.patient.PatientProfile;
import com.taltelin.mobile.pharmacy.domain.prescription.Medication;
import com.taltelin.mobile.pharmacy.domain.prescription.TransferPrescriptionData;
import com.taltelin.mobile.pharmacy.domain.storepharmacy.PharmacyDTO;
import com.taltelin.mobile.pharmacy.domain.storepharmacy.PharmacyInfo;
import com.taltelin.mobile.pharmacy.preferences.PharmacyPreferences;
import com.taltelin.mobile.store.StoreDetailsHost;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.store.utils.AddressUtils;
import com.taltelin.mobile.util.app.AccessibilityUtil;
import com.taltelin.mobile.util.log.Log;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * This class contains the logic to display transfer prescription summary screen.
 *
 */

public class TransferPrescriptionSummaryFragment extends AbstractFragment {

    /**
     * Loaded once in onCreate from stored preferences; onCreateView and handlePharmacyTap depend
     * on it.
     */
    private TransferPrescriptionData currentTransferData;

    private static final String LOG_TAG = 
            TransferPrescriptionSummaryFragment.class.getSimpleName();

    private PrescriptionTransferFragmentHost host;
    private StoreDetailsHost storeDetailsHost;
    
    /**
     * Host interface that submits the prescription transfer.
     */
    public interface PrescriptionTransferFragmentHost {

        /**
         * Submit transfer prescription request.
         * 
         * @pre. Invoked when the review page is submitted.
         */
        void submit();
        

    }
    
    /*
     * Creates a new instance of the fragment.
     */
    public static TransferPrescriptionSummaryFragment buildFragment() {
        return new TransferPrescriptionSummaryFragment();
    }

    /**
     * The host activity must implement both PrescriptionTransferFragmentHost and StoreDetailsHost;
     * otherwise attaching fails with a ClassCastException naming the missing interface.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            host = (PrescriptionTransferFragmentHost) activity;
        } catch (ClassCastException e) {
            Log.e(LOG_TAG, activity.toString() + " must implement "
                    + PrescriptionTransferFragmentHost.class.getSimpleName());
            throw new ClassCastException(activity.toString()
                    + " must implement PrescriptionTransferFragmentHost");
        }

        try{
        storeDetailsHost = (StoreDetailsHost) activity;
        }
        catch (ClassCastException e) {
            Log.e(LOG_TAG, activity.toString() + " must implement "
                    + StoreDetailsHost.class.getSimpleName());
            throw new ClassCastException(activity.toString()
                    + " must implement StoreDetailsHost");
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentTransferData =
                PharmacyPreferences.getTransferPrescriptionData(getTaltelinContext());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view =
                inflater.inflate(R.layout.pharmacy_prescription_transfer_summary, container, false);
        
        TextView transferToPharmacyName = (TextView)view.findViewById(R.id.pharmacyToNameId); 
        TextView transferToAddressLine1 = (TextView)view.findViewById(R.id.pharmacyToAddressLine1Id);
        TextView transferToAddressLine2 = (TextView)view.findViewById(R.id.pharmacyToAddressLine2Id);
        TextView transferToCityStateZip = (TextView)view.findViewById(R.id.pharmacyToCityStateZipId);
        TextView transferToPhoneNumber = (TextView)view.findViewById(R.id.pharmacyToPhoneNumberId);
        TextView transferFromPharmacyName = (TextView)view.findViewById(R.id.pharmacyFromNameId); 
        TextView transferFromCityState = (TextView)view.findViewById(R.id.pharmacyFromCityStateId);
        TextView transferFromPhoneNumber = (TextView)view.findViewById(R.id.pharmacyFromPhoneNumberId);
        TextView patientName = (TextView)view.findViewById(R.id.patientNameId);
        TextView patientBirthday = (TextView)view.findViewById(R.id.patientBirthdayId); 
        TextView patientAddressLine1 = (TextView)view.findViewById(R.id.patientAddressLine1Id);
        TextView patientAddressLine2 = (TextView)view.findViewById(R.id.patientAddressLine2Id);
        TextView patientHomePhoneNumber = (TextView)view.findViewById(R.id.patientHomePhoneNumberId);
        View patientHomePhoneNumberLayout = view.findViewById(R.id.patient_home_layout);
        TextView patientMobilePhoneNumber = (TextView)view.findViewById(R.id.patientMobilePhoneNumberId);
        View patientMobilePhoneNumberLayout =  view.findViewById(R.id.patient_mobile_layout);
        View patientEmailLayout =  view.findViewById(R.id.patientEmailLayoutId);
        TextView patientEmail = (TextView)view.findViewById(R.id.patientEmailId);
        TextView patientCityStateZip = (TextView)view.findViewById(R.id.patientCityStateZipId);
        LinearLayout prescriptionsParentList = (LinearLayout) view.findViewById(R.id.prescriptionsParentListOfPrescriptionsId);
        LayoutInflater prescriptionLayoutInflater = LayoutInflater.from(getActivity());
        Button summaryButton = (Button) view.findViewById(R.id.summaryButtonId);
        summaryButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Callback.onClick_ENTER(v);
                handleSubmitButtonTap();
                Callback.onClick_EXIT();
            }
        });


        // Each section is filled only when its data is present; if it is missing, the layout's
        // default content stays as it is.
        PharmacyDTO transferToPharmacy =
                currentTransferData.getTransferPrescriptionTransaction().getNewPharmacy();
        if(null != transferToPharmacy) {
            transferToPharmacyName.setText(transferToPharmacy.getPharmacyLegalName());
            transferToAddressLine1.setText(transferToPharmacy.getAddress().getStreetAddress());
            // Hides the second address line when it is empty, so no blank row is shown.
            if (!StringUtils.isEmpty(transferToPharmacy.getAddress().getAddressLine2()))
            {
                transferToAddressLine2.setVisibility(View.VISIBLE);
                transferToAddressLine2.setText(transferToPharmacy.getAddress()
                        .getAddressLine2());
            } 
            else {
                transferToAddressLine2.setVisibility(View.GONE);
            }
            transferToCityStateZip.setText(AddressUtils.formatCityStateZip(transferToPharmacy
                    .getAddress()));
            transferToPhoneNumber.setText(transferToPharmacy.getPhoneNumber()
                    .getFormattedPhoneNumber());
            // Screen readers read the heading, name, address and phone as one item that ends in
            // "Button", because the name is tappable.
            transferToPharmacyName.setContentDescription(
                    getResources().getString(R.string.pharmacy_summary_transfer_to_subheading_text) 
                    + ". " + transferToPharmacyName.getText() + ". " + AccessibilityUtil.formatAddress(transferToPharmacy.getAddress()) + ". "
                    + transferToPharmacy.getPhoneNumber().getFormattedPhoneNumber() + ". " + "Button");
            // The click handler is attached only when a destination pharmacy exists.
            transferToPharmacyName.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    Callback.onClick_ENTER(v);
                    handlePharmacyTap();
                    Callback.onClick_EXIT();
                }
            });
            
        }
        
        PharmacyInfo transferFromPharmacy =
                currentTransferData.getTransferPrescriptionTransaction().getCurrentPharmacy();
        if(null != transferFromPharmacy)
        {
            transferFromPharmacyName.setText(transferFromPharmacy.getName());
            transferFromCityState.setText(transferFromPharmacy.formatCityState(transferFromPharmacy.getState()));
            transferFromPhoneNumber.setText(transferFromPharmacy.getPhoneNumber().getFormattedPhoneNumber());
            
            // The description is built from the texts just set, so it matches what is shown on
            // screen.
            transferFromPharmacyName.setContentDescription(
                    getResources().getString(R.string.pharmacy_summary_transfer_from_subheading_text) 
                    + ". " + transferFromPharmacyName.getText() + ". "  + transferFromCityState.getText() + ". " + transferFromPhoneNumber.getText());
        }
        
             
        PatientProfile transferPatientProfile = 
                currentTransferData.getTransferPrescriptionTransaction().getPatientProfile();
        
        if(null != transferPatientProfile){
            patientName.setText(transferPatientProfile.getFirstName() + 
                    " " + transferPatientProfile.getLastName());
            patientName.setContentDescription(getResources().getString(R.string.pharmacy_summary_patient_name_text) + ". " + patientName.getText());
            patientBirthday.setText(transferPatientProfile.getDateOfBirth());
            patientBirthday.setContentDescription(getResources().getString(R.string.pharmacy_summary_birthday_text) + ". " + patientBirthday.getText());
            // Collects the whole patient address into one spoken description, attached to the
            // first address line.
            StringBuilder patientAddress = new StringBuilder();
            patientAddressLine1.setText(transferPatientProfile.getAddressLineOne());
            patientAddress.append(getResources().getString(R.string.pharmacy_summary_address_text) + ". " + patientAddressLine1.getText());
            if(!StringUtils.isEmpty(transferPatientProfile.getAddressLineTwo())) {
                patientAddressLine2.setVisibility(View.VISIBLE); 
                patientAddressLine2.setText(transferPatientProfile.getAddressLineTwo());
               // The second line is added to the spoken address only when it is shown on screen.
               patientAddress.append(". " + patientAddressLine2.getText());
            }
            else {
                patientAddressLine2.setVisibility(View.GONE); 
            }
            patientCityStateZip.setText(transferPatientProfile.getCity() + ", " +
                    AddressUtils.getStateName(transferPatientProfile
                            .getState()) + " " +  transferPatientProfile.getZip());
            patientAddress.append(". ").append(patientCityStateZip.getText());
            patientAddressLine1.setContentDescription(patientAddress.toString());
            // Each phone and email row is hidden when its value is empty; only the phone objects
            // themselves are assumed non-null.
            if(!StringUtils.isEmpty(transferPatientProfile.getHomePhone().getFormattedPhoneNumber()))
            {
                patientHomePhoneNumber.setText(transferPatientProfile.getHomePhone().getFormattedPhoneNumber());
                patientHomePhoneNumber.setContentDescription(getResources().getString(R.string.pharmacy_summary_home_phone_text) + ". " + patientHomePhoneNumber.getText());
                patientHomePhoneNumberLayout.setVisibility(View.VISIBLE);
            }
            else {
                patientHomePhoneNumberLayout.setVisibility(View.GONE);
            }
            if(!StringUtils.isEmpty(transferPatientProfile.getMobile().getFormattedPhoneNumber()))
            {
                patientMobilePhoneNumber.setText(transferPatientProfile.getMobile().getFormattedPhoneNumber());
                patientMobilePhoneNumber.setContentDescription(getResources().getString(R.string.pharmacy_summary_mobile_phone_text) + ". " + patientMobilePhoneNumber.getText());
                patientMobilePhoneNumberLayout.setVisibility(View.VISIBLE);
            }
            else {
                patientMobilePhoneNumberLayout.setVisibility(View.GONE);
            }
            if(!StringUtils.isEmpty(transferPatientProfile.getEmail()))
            {
                patientEmailLayout.setVisibility(View.VISIBLE);
                patientEmail.setText(transferPatientProfile.getEmail());
                patientEmail.setContentDescription(getResources().getString(R.string.pharmacy_summary_email_text) + ". " + patientEmail.getText());
            }
            else {
                patientEmailLayout.setVisibility(View.GONE);
            }

        }
        

            // Numbering starts at 1. With three medications the headers are built from the format
            // string with 1, 2 and 3.
            int prescriptionCount = 0;
            List<Medication> prescriptions =
                    currentTransferData.getTransferPrescriptionTransaction().getMedications();
            if (null != prescriptions)
            {
                for (Medication prescription : prescriptions)
                {
                    prescriptionCount++;
                    // Inflated without a parent, then added to the list at the end of each loop
                    // pass.
                    LinearLayout prescriptionLayout =
                            (LinearLayout) prescriptionLayoutInflater.inflate(
                                    R.layout.pharmacy_prescription_transfer_summary_prescription_layout,
                                    null);
                    TextView prescriptionNumberText =
                            (TextView) prescriptionLayout
                                    .findViewById(R.id.prescriptionNumberOfPrescriptions);
                    prescriptionNumberText.setText(
                            String.format(
                                    getResources().getString(
                                            R.string.pharmacy_summary_prescription_header_text),
                                    prescriptionCount));

                    View medicationNameLayout =
                            prescriptionLayout.findViewById(R.id.medicationNameLayoutId);
                    TextView medicationName =
                            (TextView) prescriptionLayout.findViewById(R.id.medicationNameId);
                    View prescriptionNumberLayout =
                            prescriptionLayout.findViewById(R.id.prescriptionNumberLayoutId);
                    TextView prescriptionNumber =
                            (TextView) prescriptionLayout.findViewById(R.id.prescriptionNumberId);
                    View refillNowLayout =
                            prescriptionLayout.findViewById(R.id.refillNowLayoutId);
                    // Missing name or number hides only that row, not the whole prescription card.
                    if (StringUtils.isEmpty(prescription.getMedicationName()))
                    {
                        medicationNameLayout.setVisibility(View.GONE);
                    }
                    else
                    {
                        medicationNameLayout.setVisibility(View.VISIBLE);
                        medicationName.setText(prescription.getMedicationName());
                        medicationName.setContentDescription(getString(R.string.pharmacy_summary_medication_name_text) + ". " + prescription.getMedicationName());
                    }
                    if (StringUtils.isEmpty(prescription.getRxNumber()))
                    {
                        prescriptionNumberLayout.setVisibility(View.GONE);
                    }
                    else
                    {
                        prescriptionNumberLayout.setVisibility(View.VISIBLE);
                        prescriptionNumber.setText(prescription.getRxNumber());
                        prescriptionNumber.setContentDescription(getString(R.string.pharmacy_summary_prescription_number_text) + ". " + prescription.getRxNumber());
                    }
                    if (prescription.isRefillNow())
                    {
                        refillNowLayout.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        refillNowLayout.setVisibility(View.GONE);
                    }
                    prescriptionsParentList.addView(prescriptionLayout);
                }
            }

        // The review event is posted only on the first creation, not when the view is rebuilt from
        // saved state.
        if (null == savedInstanceState)
        {
            new PharmacyTransferReviewEvent().post();
        }

        return view;
    }

    private void handleSubmitButtonTap() {
        host.submit();
        
    }

    /**
     * @pre User has tapped the pharmacy name to see Pharmacy details
     * @post Pharmacy details are displayed.
     */
    private void handlePharmacyTap() {
        // The store is rebuilt from the stored string each time, rather than from the destination
        // pharmacy shown on screen.
        TaltelinStore selectedTaltelinStore = 
                TaltelinStore.readFromString(currentTransferData.getTaltelinStoreData());
        Log.v(LOG_TAG, "handlePharmacyTap processing store " + selectedTaltelinStore.getLocalName());
        storeDetailsHost.displayStoreDetails(selectedTaltelinStore);
    }
    
    @Override
    public int getAnalyticsSuite() {
        return 1;
    }

    @Override
    public String getAnalyticsFeatureName() {
        return "transfer prescription";
    }

    @Override
    public String getAnalyticsPageName() {
        return "transfer prescriptions pharmacy review transfer";
    }
}
