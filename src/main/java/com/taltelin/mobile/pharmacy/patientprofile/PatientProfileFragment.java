package com.taltelin.mobile.pharmacy.patientprofile;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;
import com.taltelin.fragments.common.AbstractFragment;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.events.pharmacy.profile.PharmacyProfileSaveEvent;
import com.taltelin.mobile.banner.BannerizeHelper;
import com.taltelin.mobile.pharmacy.BasePharmacyFragmentActivity;
import com.taltelin.mobile.pharmacy.domain.patient.PatientProfile;
import com.taltelin.mobile.pharmacy.domain.patient.PatientProfileChangeTracker;
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserRepo;
import com.taltelin.mobile.pharmacy.patientselector.PatientSelectorActivity;
import com.taltelin.mobile.util.app.DeviceUtil;
import com.taltelin.mobile.util.app.GUIUtil;
import com.taltelin.mobile.util.log.Log;
import com.taltelin.mobile.util.permission.PermissionUtil;
import com.taltelin.mobile.validation.EprnLoyaltyCardValidator;
import com.taltelin.mobile.validation.ValidatorCallback;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * This fragment wraps the activity for pharmacy patient profile
 */
public class PatientProfileFragment extends AbstractFragment implements ValidatorCallback {
    /**
     * Hosted by an activity implementing PatientProfileFragmentHost. Edits the shopper card number
     * of the profile the repo has in use and sends the changed profile to the host to save.
     */
    private final static String LOG_TAG = "PatientProfileFragment";
    /**
     * Used only for the camera permission request made in tryToReadCard.
     */
    private final static int REQUEST_CAMERA_CODE = 1;

    private EditText loyaltyCardField;
    private TextView loyaltyCardFieldErrorText;

    private ImageView loyaltyCardScanButton;

    private EprnLoyaltyCardValidator loyaltyCardValidator;

    /**
     * Original profile; edits are made on copies, and change detection compares against this.
     */
    private PatientProfile patientProfile; // this is the entry patient Profile from the patient list
    private List<PatientProfile> patientProfileList;

    private PatientProfileFragmentHost host;
    private PharmacyUserRepo pharmacyUserRepo;

    private PersonalDetailsPresenter personalDetailsPresenter = null;
    
    @BindView(R.id.patientSelectorId)
    protected RelativeLayout patientSelector;

    @BindView(R.id.address_section)
    protected View addressSection;
    
    @BindView(R.id.billing_section)
    protected View billingSection;

    @BindView(R.id.contacts_section)
    protected View contactsSection;

    @BindView(R.id.pharmacy_profile_save_button)
    protected Button saveButton;

    /**
     * This callback interface defines the events called back to the host from here.
     */
    public interface PatientProfileFragmentHost {
        void onTapShoppingCardIcon();

        void onPatientSaveClicked(PatientProfile patientProfile, PatientProfileChangeTracker changeTracker);

        void onBillingSectionClicked();

        void onAddressSectionClicked();

        void onContactsSectionClicked();
    }

    /**
     * This is used to as the factory method to build this class.
     *
     * @return a new fragment
     */
    public static PatientProfileFragment buildFragment() {
        return new PatientProfileFragment();
    }

    /**
     * Replaces the patient list and refills the view with the updated profile.
     *
     * @param newPatients
     * @param updatedProfile
     */
    public void updatePatientList(List<PatientProfile> newPatients, PatientProfile updatedProfile) {
        patientProfileList = newPatients;
        patientProfile = updatedProfile;
        // rebuild view based on changes
        fillPatientProfileData(updatedProfile);
    }

    /**
     * Allow an external view to access the patient list.
     * @return a list of patients.
     */
    public List<PatientProfile> getPatientList() {
        return patientProfileList;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // Fails at attach time if the activity is not a host, rather than later on the first
            // click.
            host = (PatientProfileFragmentHost) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement PatientProfileFragmentHost");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // need this type to be able to access the user repo for updating patient arrays
        pharmacyUserRepo = ((BasePharmacyFragmentActivity) getActivity()).getPharmacyUserRepo();
        // patientProfile is dereferenced right away, so the repo must have a profile in use before
        // this fragment is created.
        patientProfile = pharmacyUserRepo.getPatientProfileCacheBeingUsed();
        Log.v(LOG_TAG, "onCreate patientProfile being processed:" + patientProfile.getFirstName() + "/"
            + patientProfile.getLastName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        super.onCreateView(inflater, parent, savedInstanceState);
        View rootView = inflater.inflate(R.layout.pharmacy_patient_profile, parent, false);

        // Binding must come first: setupViewControls uses billingSection, and validateAllFields
        // returns early while saveButton is null.
        ButterKnife.bind(this, rootView);
        setupViewControls(rootView);

        // Needs loyaltyCardField and loyaltyCardFieldErrorText, which setupViewControls sets.
        setupValidators();

        // get the prefs and load default data if we need to.
        setFragmentViewState(savedInstanceState);

        return rootView;
    }

    @Override
    public void updateActionBar() {
        // set up ActionBar
        updateSupportActionBar(getResources().getString(R.string.action_bar_pharmacy_profile));
    }

    /**
     * Spoken description of the form errors; it currently covers only the loyalty card.
     */
    private String buildADAText() {
        StringBuilder builder = new StringBuilder();
        builder.append(getString(R.string.ada_form_errors));

        if (!loyaltyCardValidator.isValid()) {
            builder.append(getString(R.string.ada_pharmacy_auto_refill_loyalty_error));
        }

        return builder.toString();
    }

    /**
     * Validator callback; it can run before the views are bound, hence the null check.
     */
    @Override
    public void validateAllFields() {
        if (null == saveButton) {
            // saveButton is not yet initialized return for now
            return;
        }

        final String adaSaveText = getString(R.string.ada_save_button);

        saveButton.setEnabled(false);

        if (isFormValid()) {
            // current form is valid, check to see if there are any changes
            if (hasPatientChange()) {
                saveButton.setEnabled(true);
                saveButton.setContentDescription(adaSaveText);
            } else {
                saveButton.setContentDescription(adaSaveText);
            }
        } else {
            // not valid so let's get all the content description for what's wrong and the enabled state
            String adaContentDescription = buildADAText() + adaSaveText;
            saveButton.setContentDescription(adaContentDescription);
        }

        // After this check the button is enabled whenever the form is valid, even with no change;
        // handleSaveButtonTap checks again for changes and shows a message when none were made.
        if (isFormValid()) {
            saveButton.setEnabled(true);
        }
    }

    /**
     * Checks the single item to see if it is true or false and fills in error string if need be
     * @return
     */
    private boolean isFormValid() {
        // Also shows or hides the error text as a side effect, so each call updates the UI.
        boolean isFormValid = loyaltyCardValidator.isValid();
        if (isFormValid) {
            loyaltyCardFieldErrorText.setVisibility(View.GONE);
        } else {
            loyaltyCardFieldErrorText.setVisibility(View.VISIBLE);
        }

        return isFormValid;
    }

    private boolean hasPatientChange() {
        // Builds a fresh tracker from the original profile and compares it with the current edits.
        return new PatientProfileChangeTracker(patientProfile).isProfileChanged(getModifiedProfile());
    }

    /**
     * Sets up all the view controls on this fragment.
     * @param rootView
     */
    private void setupViewControls(View rootView) {
        // Billing is only shown for mail order patients.
        if(!patientProfile.getMailOrder()) {
            billingSection.setVisibility(View.GONE);
        }

        setupPersonalInfoFields(rootView);
        setupLoyaltyCardFields(rootView);
    }
    
    /**
     * This click event opens up the addresses screen.
     */
    @OnClick(R.id.address_section)
    protected void addressSectionClicked() {
        if (null != host) {
            host.onAddressSectionClicked();
        }
    }

    /**
     * Open up a Patient List with the current activity as the destination of the selection
     * action from it.
     */
    @OnClick(R.id.patientSelectorId)
    protected void patientSelectorClicked() {
        // The selector is given an intent back to this screen to open once a patient is chosen.
        Intent patientIntent = PatientProfileActivity.buildPatientProfileIntent(getContext());
        Intent patientSelectorIntent = PatientSelectorActivity.buildIntent(getContext(), patientIntent);
        getActivity().startActivity(patientSelectorIntent);
    }
    
    /**
     * This click event opens up the billing info screen.
     */
    @OnClick(R.id.billing_section)
    protected void billingSectionClicked() {
        if (null != host) {
            host.onBillingSectionClicked();
        }
    }

    /**
     * This click event opens up the contacts info screen for showing all contacts info.
     */
    @OnClick(R.id.contacts_section)
    protected void contactsSectionClicked() {
        if (null != host) {
            host.onContactsSectionClicked();
        }
    }

    private void setupPersonalInfoFields(View rootView) {
        personalDetailsPresenter = new PersonalDetailsPresenter(rootView); // this presenter handles the personal info section
    }

    private void setupLoyaltyCardFields(View rootView) {
        // get pointers to our fields
        TextView loyaltyCardHeader = (TextView) rootView.findViewById(R.id.pharmacy_profile_shopper_card_header_id);
        TextView loyaltyCardSubheader = (TextView) rootView.findViewById(R.id.pharmacy_profile_shopper_card_subheader_id);
        loyaltyCardField = (EditText) rootView.findViewById(R.id.pharmacy_profile_shopper_card_id);
        TextInputLayout inputWrapper = (TextInputLayout) rootView.findViewById(R.id.pharmacy_profile_shopper_card_id_wrapper);
        loyaltyCardFieldErrorText = (TextView) rootView.findViewById(R.id.pharmacy_profile_shopper_card_error_id);
        loyaltyCardScanButton = (ImageView) rootView.findViewById(R.id.pharmacy_profile_shopper_card_scanner_id);

        // The return value is not used.
        getTaltelinContext().getBanner();

        // use the bannerize helper to set the correct content strings for what we set in res and populate the view
        String loyaltyHeader = BannerizeHelper.bannerize(rootView.getContext(), R.string.pharmacy_profile_shopper_card_header,
                getTaltelinContext());
        loyaltyCardHeader.setText(loyaltyHeader);
        
        String loyaltySubheader = BannerizeHelper.bannerize(rootView.getContext(), R.string.pharmacy_profile_shopper_card_subheader,
                getTaltelinContext());
        loyaltyCardSubheader.setText(loyaltySubheader);

        String loyaltyHint = BannerizeHelper.bannerize(rootView.getContext(), R.string.pharmacy_profile_shopper_card_hint,
                getTaltelinContext());
        inputWrapper.setHint(loyaltyHint);

        String loyaltyError = BannerizeHelper.bannerize(rootView.getContext(), R.string.pharmacy_profile_shopper_card_error,
                getTaltelinContext());
        loyaltyCardFieldErrorText.setText(loyaltyError);

        // Reacting accordingly to state changes with the shopper card number
        String shopperCard = patientProfile.getLoyaltyCardNumber();

        // only fill the field when there is a card number
        if (!StringUtils.isEmpty(shopperCard)) {
            loyaltyCardField.setText(shopperCard);
        }

        // Hide the scan button when the device has no rear camera
        if (!DeviceUtil.hasRearCamera(getTaltelinContext())) {
            loyaltyCardScanButton.setVisibility(View.GONE);
        } else {
            loyaltyCardScanButton.setVisibility(View.VISIBLE);
        }

        // add click listener for the loyalty card camera button to handle the camera button tap
        // then the button will kick off the parent activities camera scan function.
        loyaltyCardScanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tryToReadCard();
            }
        });
    }

    /**
     * Kick off scan intent. Note this is permission aware.
     */
    private void tryToReadCard() {
        // With the permission already granted the scan starts at once; otherwise the result
        // arrives in onRequestPermissionsResult.
        if (PermissionUtil.checkPermissionsGranted(getActivity(), Manifest.permission.CAMERA)) {
            host.onTapShoppingCardIcon();
        } else {
            requestPermissions(new String[] {Manifest.permission.CAMERA}, REQUEST_CAMERA_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CAMERA_CODE) {
            // An empty grantResults counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                host.onTapShoppingCardIcon();
            } else {
                PermissionUtil.showSnackForCamera(getContext(), getActivity(), getActivity().findViewById(android.R.id.content), R.color.colorAccent);
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * This is a callback from a loyalty card scan. Fill in the field for the shopper card.
     *
     * @param shopperCard
     */
    public void setShoppingCardValue(String shopperCard) {
        loyaltyCardField.setText(shopperCard);
    }

    /**
     * Loads the patient list from the repository and, if present, fills the view with the
     * current profile.
     *
     * @param savedInstanceState
     */
    private void setFragmentViewState(Bundle savedInstanceState) {
        // When the repo has no list, neither the personal details nor the loyalty card editing
        // state are filled.
        patientProfileList = pharmacyUserRepo.getPatientProfiles();
        if (null != patientProfileList) {  // only do this if patient list not null
            personalDetailsPresenter.fillPersonalDetailData(patientProfile);

            setLoyaltyCardFieldItemsPerProfile(patientProfile);
        }
    }

    /*
     * BELOW HERE ARE ALL THE DISPLAY SETUP ITEMS FOR FILLING UP THE UI BASED ON THE INCOMING PROFILE.
     */

    /**
     * Take profile data, popup its contents into components
     *
     * @param patientProfile
     */
    private void fillPatientProfileData(PatientProfile patientProfile) {
        personalDetailsPresenter.fillPersonalDetailData(patientProfile);

        fillLoyaltyCardData(patientProfile);
    }

    private void fillLoyaltyCardData(PatientProfile patientProfile) {
        // Unlike setupLoyaltyCardFields, this sets the field even when the number is null or
        // empty.
        loyaltyCardField.setText(patientProfile.getLoyaltyCardNumber());

        setLoyaltyCardFieldItemsPerProfile(patientProfile);
    }

    private void setLoyaltyCardFieldItemsPerProfile(PatientProfile patientProfile) {
        // other adults may not edit the loyalty card
        if (patientProfile.getRelationshipType().equals("OTHER_ADULT")) {
            loyaltyCardField.setEnabled(false);
            loyaltyCardScanButton.setVisibility(View.GONE);
        } else {
            loyaltyCardField.setEnabled(true);
            loyaltyCardScanButton.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Set up the validator for the loyalty card field.
     */
    private void setupValidators() {
        loyaltyCardValidator = new EprnLoyaltyCardValidator(loyaltyCardField, loyaltyCardFieldErrorText, false, this);
    }

    /**
     * This handles the save of this profile to the server. To do this we take the existing
     * PatientProfile and create a new one with all the previously edited items updated from what's
     * in this view.
     *
     * @param pharmacySaveChangesButton
     */
    @OnClick(R.id.pharmacy_profile_save_button)
    protected void handleSaveButtonTap(Button pharmacySaveChangesButton) {
        if (null != host) {
            // Only acts while the button is enabled, which validateAllFields decides.
            if (pharmacySaveChangesButton.isEnabled()) {
                PatientProfile updatedProfile = getModifiedProfile();
                // The tracker is passed along so the request can be built from what changed.
                PatientProfileChangeTracker changeTracker = new PatientProfileChangeTracker(patientProfile);
                if (changeTracker.isProfileChanged(updatedProfile)) {
                    host.onPatientSaveClicked(updatedProfile, changeTracker);
                } else {
                    // change tracker said no updates happened so bring up an error message
                    GUIUtil.displayMessage(getActivity(), R.string.pharmacy_profile_no_changes_made_text);
                }
                // The save event is posted whether or not there were changes.
                new PharmacyProfileSaveEvent().post();
            }
        }
    }

    /**
     * Build PatientProfile with modification in place of what we had before
     *
     * @return the modified profile
     */
    private PatientProfile getModifiedProfile() {
        // Works on a copy, so patientProfile stays the baseline for change detection.
        PatientProfile updatedProfile = new PatientProfile(patientProfile);
        // get loyaltycard
        getModifiedLoyatlyCard(updatedProfile);

        return updatedProfile;
    }

    /**
     * This fills in the Updated Profile with the shopper card information
     * @param updatedProfile
     */
    private void getModifiedLoyatlyCard(PatientProfile updatedProfile) {
        // Surrounding spaces are trimmed, so a field holding only spaces gives "".
        String loyaltyCard = loyaltyCardField.getText().toString().trim();
        if (!StringUtils.isEmpty(loyaltyCard)) {
            updatedProfile.setLoyaltyCardNumber(loyaltyCard);
        } else { // no null fields, an empty card is sent as an empty string
            updatedProfile.setLoyaltyCardNumber("");
        }
    }

    @Override
    public String getAnalyticsFeatureName() {
        return "patient profile";
    }

    @Override
    public String getAnalyticsPageName() {
        return "patient profile";
    }

    @Override
    public int getAnalyticsSuite() {
        return 1;
    }
}
