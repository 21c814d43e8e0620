/*
 * Builds the auto refill enrollment screen for a patient profile passed in the arguments. Three
 * fields hold the state: pickupPharmacy, homePharmacy and facilityId, set in onCreate from the
 * profile or from saved state, replaced by the setPickupLocation and setHomePharmacy calls, and
 * drawn by showPickupPharmacy. The enroll button is enabled only while a facility id is set and
 * the terms box is checked. The host must be given through setHost; every host call is skipped
 * while it is null.
 */
package com.taltelin.mobile.pharmacy.patientprofile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.taltelin.fragments.common.AbstractFragment;
import com.taltelin.mobile.R;
import com.taltelin.mobile.pharmacy.domain.patient.PatientProfile;
import com.taltelin.mobile.pharmacy.domain.patient.PatientProfileChangeTracker;
import com.taltelin.mobile.pharmacy.domain.storepharmacy.PharmacyDTO;
import com.taltelin.mobile.store.model.Address;

/**
 * Enrolls a patient in the auto refill program: the pharmacy the refills are picked up at (the
 * suggested one, which the user can change) and agreement to the program's terms. Enroll hands the
 * patient and the chosen pharmacy to the host.
 */
public class PatientAutoRefillEnrollFragment extends AbstractFragment {

    /**
     * Arguments key for the profile; the three keys below are for saved state.
     */
    private static final String EXTRA_PATIENT_PROFILE = "EXTRA_PATIENT_PROFILE";

    private static final String STATE_PICKUP_PHARMACY = "pickupPharmacy";

    private static final String STATE_HOME_PHARMACY = "homePharmacy";

    private static final String STATE_FACILITY_ID = "facilityId";

    /**
     * What the activity hosting this fragment does for it.
     */
    public interface PatientAutoRefillEnrollFragmentHost {

        /**
         * Enrolls the patient with refills picked up at the facility; the home facility is the
         * patient's home pharmacy, null when unknown.
         */
        void onPatientEnrollClick(PatientProfile updatedPatientProfile,
                PatientProfileChangeTracker patientProfileUpdatesTracker, String facilityId, String homeFacilityId);

        void onDisplayTermsAndConditionsClick();

        /**
         * The user wants to pick another pickup pharmacy.
         */
        void onLocationClicked(View v);

        void onPharmacyPhoneNumberTap(String number);

        void reloadPatientProfile();
    }

    /**
     * Not saved with the fragment: after recreation it stays null until setHost is called again,
     * and taps do nothing until then.
     */
    private PatientAutoRefillEnrollFragmentHost host;
    private PatientProfile patientProfile;
    private PharmacyDTO pickupPharmacy;
    private PharmacyDTO homePharmacy;
    /**
     * Kept apart from pickupPharmacy because setPickupLocation takes both as arguments, so they
     * can differ. Enrollment rests on this id, not on the pharmacy object.
     */
    private String facilityId;

    private TextView pharmacyName;
    private TextView pharmacyAddress;
    private TextView pharmacyPhone;
    private CheckBox agreeToTerms;
    private Button enrollButton;

    public static PatientAutoRefillEnrollFragment buildFragment(PatientProfile patientProfile) {
        PatientAutoRefillEnrollFragment fragment = new PatientAutoRefillEnrollFragment();
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_PATIENT_PROFILE, patientProfile);
        fragment.setArguments(args);
        return fragment;
    }

    public void setHost(PatientAutoRefillEnrollFragmentHost host) {
        this.host = host;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The profile always comes from the arguments, which survive recreation, so it is not in
        // saved state.
        patientProfile = getArguments().getParcelable(EXTRA_PATIENT_PROFILE);
        // Saved state wins over the profile's defaults, so a pharmacy picked before recreation is
        // kept.
        if (savedInstanceState != null) {
            pickupPharmacy = savedInstanceState.getParcelable(STATE_PICKUP_PHARMACY);
            homePharmacy = savedInstanceState.getParcelable(STATE_HOME_PHARMACY);
            facilityId = savedInstanceState.getString(STATE_FACILITY_ID);
        } else if (patientProfile != null) {
            // Until the program info or the user picks one, the pickup pharmacy is the patient's
            // auto refill pharmacy, else the home pharmacy.
            homePharmacy = patientProfile.getHomePharmacy();
            pickupPharmacy = patientProfile.getAutoRefillPharmacy() != null
                    ? patientProfile.getAutoRefillPharmacy() : homePharmacy;
            // Example: no auto refill pharmacy and a home pharmacy whose facility id is X give a
            // pickup pharmacy equal to the home one and facilityId X. With neither, both stay null
            // and the enroll button stays disabled.
            facilityId = pickupPharmacy != null ? pickupPharmacy.getFacilityId() : null;
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(STATE_PICKUP_PHARMACY, pickupPharmacy);
        outState.putParcelable(STATE_HOME_PHARMACY, homePharmacy);
        outState.putString(STATE_FACILITY_ID, facilityId);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pharmacy_patient_auto_refill_enroll, container, false);
        TextView patientName = view.findViewById(R.id.pharmacy_auto_enroll_patient_name);
        pharmacyName = view.findViewById(R.id.pharmacy_auto_enroll_pharmacy_name);
        pharmacyAddress = view.findViewById(R.id.pharmacy_auto_enroll_pharmacy_address);
        pharmacyPhone = view.findViewById(R.id.pharmacy_auto_enroll_pharmacy_phone);
        agreeToTerms = view.findViewById(R.id.pharmacy_auto_enroll_agree_terms);
        enrollButton = view.findViewById(R.id.pharmacy_auto_enroll_button);

        if (patientProfile != null) {
            // Null-safe join then trim: a first name "Ann" with a null last name gives "Ann"; both
            // null give an empty name.
            patientName.setText(((patientProfile.getFirstName() == null ? "" : patientProfile.getFirstName()) + " "
                    + (patientProfile.getLastName() == null ? "" : patientProfile.getLastName())).trim());
        }
        view.findViewById(R.id.pharmacy_auto_enroll_change_pharmacy).setOnClickListener(v -> {
            if (host != null) {
                host.onLocationClicked(v);
            }
        });
        view.findViewById(R.id.pharmacy_auto_enroll_terms).setOnClickListener(v -> {
            if (host != null) {
                host.onDisplayTermsAndConditionsClick();
            }
        });
        pharmacyPhone.setOnClickListener(v -> {
            // The tap passes the number's digits, while the label shows its formatted form.
            if (host != null && pickupPharmacy != null && pickupPharmacy.getPhoneNumber() != null) {
                host.onPharmacyPhoneNumberTap(pickupPharmacy.getPhoneNumber().getDigits());
            }
        });
        // Re-checks the enroll rule each time the box is toggled.
        agreeToTerms.setOnCheckedChangeListener((buttonView, isChecked) -> updateEnrollButton());
        enrollButton.setOnClickListener(v -> enroll());
        // Runs after every view field is set, and through updateEnrollButton also sets the
        // button's starting state.
        showPickupPharmacy();
        return view;
    }

    /**
     * The pharmacy the user picked.
     */
    public void setPickupLocation(PharmacyDTO pharmacy, String facilityId) {
        // May be called before the view exists; showPickupPharmacy then returns early and
        // onCreateView shows these values later.
        this.pickupPharmacy = pharmacy;
        this.facilityId = facilityId;
        showPickupPharmacy();
    }

    /**
     * The pharmacy the program suggests, with the patient's home pharmacy.
     */
    public void setPickupLocation(PharmacyDTO homePharmacy, PharmacyDTO pharmacy, String facilityId) {
        // Sets the home pharmacy first, then delegates to the two-argument overload.
        this.homePharmacy = homePharmacy;
        setPickupLocation(pharmacy, facilityId);
    }

    /**
     * The patient's home pharmacy, also the pickup pharmacy until another is picked.
     */
    public void setHomePharmacy(PharmacyDTO homePharmacy) {
        this.homePharmacy = homePharmacy;
        // Also replaces the pickup pharmacy and facility id, dropping any earlier pick; a null
        // home pharmacy clears both and disables enroll.
        setPickupLocation(homePharmacy, homePharmacy == null ? null : homePharmacy.getFacilityId());
    }

    private void showPickupPharmacy() {
        // pharmacyName is null before onCreateView has run, so nothing is drawn yet.
        if (pharmacyName == null) {
            return;
        }
        if (pickupPharmacy == null) {
            pharmacyName.setText(R.string.pharmacy_auto_enroll_no_pharmacy);
            pharmacyAddress.setText("");
            pharmacyPhone.setText("");
        } else {
            pharmacyName.setText(pickupPharmacy.getPharmacyLegalName());
            Address address = pickupPharmacy.getAddress();
            // The address is laid out as street, a line break, then "city, state zip"; a missing
            // address shows as empty.
            pharmacyAddress.setText(address == null ? "" : address.getStreetAddress() + "\n" + address.getCity()
                    + ", " + address.getState() + " " + address.getPostalCode());
            pharmacyPhone.setText(pickupPharmacy.getPhoneNumber() == null ? ""
                    : pickupPharmacy.getPhoneNumber().getFormattedPhoneNumber());
        }
        updateEnrollButton();
    }

    private void updateEnrollButton() {
        if (enrollButton != null) {
            // agreeToTerms is set together with enrollButton in onCreateView, so it is non-null
            // here.
            enrollButton.setEnabled(facilityId != null && agreeToTerms.isChecked());
        }
    }

    private void enroll() {
        // Rechecked on click: the button rule covers only the facility id, not a missing host or
        // profile.
        if (host == null || patientProfile == null || facilityId == null) {
            return;
        }
        // No profile field is edited here, so the tracker reports no changes and the host enrolls
        // at once.
        host.onPatientEnrollClick(patientProfile, new PatientProfileChangeTracker(patientProfile), facilityId,
                homePharmacy == null ? null : homePharmacy.getFacilityId());
    }

    /**
     * Both analytics names are fixed strings.
     */
    @Override
    public String getAnalyticsFeatureName() {
        return "patient profile";
    }

    @Override
    public String getAnalyticsPageName() {
        return "auto refill enroll";
    }
}
