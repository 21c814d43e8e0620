/*
 * Collects who a prescription is for and builds the AddPrescriptionModel for the next step. On
 * view creation the guest flag comes from saved state, or else from being signed out or from the
 * stored guest preference. The guest fields are set up, and for a pharmacy-signed-in user so are
 * the patient and order type spinners; showPatientMode then switches between the guest form and
 * the read-only profile. The profile Next copies the cached profile in use, while the guest Next
 * validates every field first. Both store the guest choice and order type position in
 * PharmacyPreferences, send an analytics event and start PrescriptionInformationActivity.
 */
package com.taltelin.mobile.pharmacy.addprescription;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.events.pharmacy.addprescription.PharmacyAddScriptAnalytics;
import com.taltelin.mobile.analytics.events.pharmacy.addprescription.PharmacyAddScriptContinueEvent;
import com.taltelin.mobile.analyticsmanager.AnalyticsManager;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName;
import com.taltelin.mobile.components.AdvancedCheckBox;
import com.taltelin.mobile.components.ButterKnifeFragment;
import com.taltelin.mobile.components.MultiLineEditTextWithErrorSign;
import com.taltelin.mobile.pharmacy.addprescription.contract.AddPrescriptionRequest;
import com.taltelin.mobile.pharmacy.domain.PhoneNumber;
import com.taltelin.mobile.pharmacy.domain.addprescription.AddPrescriptionModel;
import com.taltelin.mobile.pharmacy.domain.patient.PatientProfile;
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserRepo;
import com.taltelin.mobile.pharmacy.preferences.PharmacyPreferences;
import com.taltelin.mobile.util.app.StateSpinnerUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * First step of adding a prescription: who it is for. A pharmacy-signed-in user picks one of their
 * patient profiles (or "someone else") and whether the order is picked up or mailed; anyone else,
 * or "someone else", enters the patient's details as a guest. Next carries the patient on to the
 * prescription information step in an {@link AddPrescriptionModel}.
 */
public class SelectPatientFragment extends ButterKnifeFragment {

    /**
     * Letters first, then letters, spaces, apostrophes, hyphens and periods.
     */
    public static final String NAME_PATTERN = "[a-zA-Z][a-zA-Z '\\-.]*";

    /**
     * Five digits, optionally followed by a hyphen and four more: 12345 and 12345-6789 pass, while
     * 1234 and 12345-67 fail.
     */
    private static final String ZIP_CODE_PATTERN = "\\d{5}(-\\d{4})?";

    /**
     * Parsed with the US locale and without leniency. Its length of 10 is also required of the
     * input, so 01/05/2000 passes and 1/5/2000 fails.
     */
    private static final String BIRTH_DATE_FORMAT = "MM/dd/yyyy";

    /**
     * The digit count a phone number must have once everything but digits is stripped; (555)
     * 010-1234 gives 10.
     */
    private static final int PHONE_DIGITS = 10;

    /**
     * Bundle key under which guestPatient survives recreation.
     */
    private static final String STATE_GUEST_PATIENT = "guestPatient";

    /**
     * These numbers are stored in PharmacyPreferences for the later steps. This fragment's own
     * order type spinner puts mail order at position 1, so the stored values are one higher than
     * that spinner's positions.
     */
    private static final int ORDER_TYPE_POSITION_RETAIL = 1;

    private static final int ORDER_TYPE_POSITION_MAIL_ORDER = 2;

    /*
     * Guest patient fields.
     */
    EditText addPrescriptionFirstName;
    /**
     * The code treats each of these views as possibly null and checks before touching it.
     */
    LinearLayout firstNameErrorLayout;
    EditText addPrescriptionLastName;
    LinearLayout lastNameErrorLayout;
    EditText birthDateField;
    LinearLayout birthDateErrorLayout;
    EditText addPrescriptionAddress;
    /**
     * Shown and hidden with the guest fields; its inner EditText supplies the second address line
     * in onGuestNext.
     */
    MultiLineEditTextWithErrorSign addressError;
    EditText addPrescriptionCity;
    LinearLayout cityErrorLayout;
    Spinner addPrescriptionStateOrProvinceId;
    View addPrescriptionStateOrProvinceDivider;
    EditText addPrescriptionZipCode;
    LinearLayout stateZipCodeErrorLayout;
    EditText addPrescriptionMobileNumber;
    EditText addPrescriptionHomeNumber;
    LinearLayout phoneNumberErrorLayout;
    EditText addPrescriptionEmailId;
    Button addPrescriptionNextButton;
    TextView addPrescriptionEnterPatientDetails;

    /*
     * Signed-in patient fields.
     */
    Spinner addPrescriptionPatientOrderTypeSpinner;
    FrameLayout addPrescriptionPatientOrderTypeFrameLayout;
    LinearLayout addPrescriptionPatientOrderTypeLayout;
    Spinner addPrescriptionPatientSpinner;
    FrameLayout addPrescriptionPatientFrameLayout;
    View patientDetailsLayout;
    /**
     * The signed-in fields are filled from the profile in use and then disabled, so the user can
     * see them but not edit them.
     */
    EditText addPrescriptionSignedInPatientName;
    EditText addPrescriptionSignedInBirthDate;
    EditText addPrescriptionSignedInMobileNum;
    EditText addPrescriptionSignedInHomeNumber;
    EditText addPrescriptionSignedInEmailId;
    /**
     * Read by both Next paths; when the view is absent, easy-open caps is false.
     */
    AdvancedCheckBox easyOpenCheckBox;
    Button addPrescriptionSignedNextButton;

    /**
     * Source of the signed-in state, the profile list and the profile in use. Picking a profile
     * row sets the in-use index, and the signed-in Next reads the cached profile back.
     */
    @Inject
    PharmacyUserRepo pharmacyUserRepo;

    @Inject
    AnalyticsManager analyticsManager;

    /**
     * Whether the first name, last name and city hold valid text; kept up to date as the guest
     * types (see {@link MultiLineEditTextWithErrorSign#addDynamicValidation}).
     */
    public boolean isFirstNameEdited;
    public boolean isLastNameEdited;
    public boolean isCityEdited;

    /**
     * True while the patient is entered as a guest rather than picked from the profiles.
     */
    private boolean guestPatient;

    /**
     * The signed-in user's patient profiles, in spinner order; the spinner's last entry is
     * "someone else".
     */
    private List<PatientProfile> patientProfiles = new ArrayList<>();

    public static SelectPatientFragment buildFragment() {
        return new SelectPatientFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pharmacy_add_prescription_step_one_select_patient;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // signedIn is read once here. It decides whether the spinners are set up and whether
        // showPatientMode shows them.
        super.onViewCreated(view, savedInstanceState);
        boolean signedIn = pharmacyUserRepo.isUserPharmacySignedIn();
        // After recreation the saved flag wins, falling back to !signedIn if the key is absent. On
        // first creation a signed-out user is always a guest. A signed-in user is a guest only if
        // the stored preference says the last Next was for a guest.
        if (savedInstanceState != null) {
            guestPatient = savedInstanceState.getBoolean(STATE_GUEST_PATIENT, !signedIn);
        } else {
            guestPatient = !signedIn || PharmacyPreferences.getPharmacyIsGuestPatient(getTaltelinContext());
        }

        // guestPatient is settled before the patient spinner is set up, because the spinner's
        // first selection reads it.
        setUpGuestFields();
        if (signedIn) {
            setUpPatientSpinner();
            setUpOrderTypeSpinner();
        }
        if (addPrescriptionNextButton != null) {
            addPrescriptionNextButton.setOnClickListener(v -> onGuestNext());
        }
        if (addPrescriptionSignedNextButton != null) {
            addPrescriptionSignedNextButton.setOnClickListener(v -> onSignedInNext());
        }
        // Applied once the guest flag and the spinners are both ready.
        showPatientMode(signedIn);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_GUEST_PATIENT, guestPatient);
    }

    private void setUpGuestFields() {
        if (addPrescriptionStateOrProvinceId != null) {
            ArrayAdapter<CharSequence> stateAdapter = ArrayAdapter.createFromResource(requireContext(),
                    R.array.state_spinner_array_required, android.R.layout.simple_spinner_item);
            stateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            addPrescriptionStateOrProvinceId.setAdapter(stateAdapter);
        }
        // 1, 2 and 3 choose which flag the watcher writes; any other value would write
        // isCityEdited.
        watch(addPrescriptionFirstName, 1);
        watch(addPrescriptionLastName, 2);
        watch(addPrescriptionCity, 3);
    }

    /**
     * Keeps the edited flag of a name or city field in step with its text.
     */
    private void watch(EditText field, int fieldValue) {
        if (field == null) {
            return;
        }
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The trimmed text must match NAME_PATTERN, and this applies to the city too. St.
                // Louis passes; 3rd Ave and empty text fail.
                boolean valid = s.toString().trim().matches(NAME_PATTERN);
                if (fieldValue == 1) {
                    isFirstNameEdited = valid;
                } else if (fieldValue == 2) {
                    isLastNameEdited = valid;
                } else {
                    isCityEdited = valid;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    private void setUpPatientSpinner() {
        if (addPrescriptionPatientSpinner == null) {
            return;
        }
        List<String> names = new ArrayList<>();
        // The repo's list is copied, so changes to that list do not shift the spinner positions. A
        // null list leaves the current one, which starts empty.
        if (pharmacyUserRepo.getPatientProfiles() != null) {
            patientProfiles = new ArrayList<>(pharmacyUserRepo.getPatientProfiles());
        }
        for (PatientProfile profile : patientProfiles) {
            names.add(fullName(profile.getFirstName(), profile.getLastName()));
        }
        // "Someone else" sits at index patientProfiles.size(), after all the profiles. With two
        // profiles it is position 2; with none it is the only entry, at position 0.
        names.add(getString(R.string.pharmacy_add_prescription_someone_else));
        ArrayAdapter<String> adapter = new ArrayAdapter<>(requireContext(),
                android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        addPrescriptionPatientSpinner.setAdapter(adapter);
        // A guest starts on "someone else"; anyone else starts on the first profile.
        addPrescriptionPatientSpinner.setSelection(guestPatient ? patientProfiles.size() : 0);
        addPrescriptionPatientSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Any position at or past the profile count means "someone else". For a profile,
                // the repo's in-use index is set, so the signed-in Next reads the same profile.
                guestPatient = position >= patientProfiles.size();
                if (!guestPatient) {
                    pharmacyUserRepo.setPatientProfileIndexBeingUsed(position);
                    fillSignedInPatient(patientProfiles.get(position));
                }
                // Passes true because this spinner is set up only for signed-in users.
                showPatientMode(true);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Entries come from R.array.pharmacy_add_prescription_order_types. selectedOrderType treats
     * position 1 as mail order and every other position as retail.
     */
    private void setUpOrderTypeSpinner() {
        if (addPrescriptionPatientOrderTypeSpinner == null) {
            return;
        }
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(requireContext(),
                R.array.pharmacy_add_prescription_order_types, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        addPrescriptionPatientOrderTypeSpinner.setAdapter(adapter);
    }

    /**
     * Shows the guest entry fields or the signed-in patient's details. The patient and order type
     * pickers are shown whenever the user is signed in, so "someone else" can be changed back.
     */
    private void showPatientMode(boolean signedIn) {
        int signedInVisibility = signedIn ? View.VISIBLE : View.GONE;
        setVisibility(addPrescriptionPatientFrameLayout, signedInVisibility);
        setVisibility(addPrescriptionPatientOrderTypeLayout, signedInVisibility);
        setVisibility(addPrescriptionPatientOrderTypeFrameLayout, signedInVisibility);

        int guestVisibility = guestPatient ? View.VISIBLE : View.GONE;
        int profileVisibility = guestPatient ? View.GONE : View.VISIBLE;
        setVisibility(addPrescriptionEnterPatientDetails, guestVisibility);
        // The error layouts are not in this list, so they keep whatever the last validation left
        // until hideGuestErrors runs on switching to a profile.
        for (View view : new View[] {addPrescriptionFirstName, addPrescriptionLastName, birthDateField,
                addPrescriptionAddress, addressError, addPrescriptionCity, addPrescriptionStateOrProvinceId,
                addPrescriptionStateOrProvinceDivider, addPrescriptionZipCode, addPrescriptionMobileNumber,
                addPrescriptionHomeNumber, addPrescriptionEmailId, addPrescriptionNextButton}) {
            setVisibility(view, guestVisibility);
        }
        setVisibility(patientDetailsLayout, profileVisibility);
        setVisibility(addPrescriptionSignedNextButton, profileVisibility);
        // Leaving guest mode clears the guest errors and refills the details from the repo's
        // cached profile in use, which is skipped when that is null.
        if (!guestPatient) {
            hideGuestErrors();
            PatientProfile profile = pharmacyUserRepo.getPatientProfileCacheBeingUsed();
            if (profile != null) {
                fillSignedInPatient(profile);
            }
        }
    }

    private void fillSignedInPatient(PatientProfile profile) {
        // Nulls become empty text. Phones show their formatted form here, while the model later
        // takes their raw digits.
        setText(addPrescriptionSignedInPatientName, fullName(profile.getFirstName(), profile.getLastName()));
        setText(addPrescriptionSignedInBirthDate, profile.getDateOfBirth());
        setText(addPrescriptionSignedInMobileNum, formatted(profile.getMobile()));
        setText(addPrescriptionSignedInHomeNumber, formatted(profile.getHomePhone()));
        setText(addPrescriptionSignedInEmailId, profile.getEmail());
        for (EditText field : new EditText[] {addPrescriptionSignedInPatientName, addPrescriptionSignedInBirthDate,
                addPrescriptionSignedInMobileNum, addPrescriptionSignedInHomeNumber, addPrescriptionSignedInEmailId}) {
            if (field != null) {
                field.setEnabled(false);
            }
        }
    }

    /**
     * Next for a patient picked from the signed-in user's profiles.
     */
    private void onSignedInNext() {
        // Uses the repo's cached profile in use, not the spinner position; without one, Next does
        // nothing.
        PatientProfile profile = pharmacyUserRepo.getPatientProfileCacheBeingUsed();
        if (profile == null) {
            return;
        }
        AddPrescriptionModel model = new AddPrescriptionModel();
        model.setOrderForGuestPatient(false);
        model.setPatientNumber(profile.getPatientNumber());
        model.setRelationshipType(profile.getRelationshipType());
        model.setFirstName(profile.getFirstName());
        model.setLastName(profile.getLastName());
        model.setBirthDate(profile.getDateOfBirth());
        model.setEmail(profile.getEmail());
        // Phones are sent as digits, or null when the profile has none.
        model.setMobileNumber(profile.getMobile() != null ? profile.getMobile().getDigits() : null);
        model.setHomeNumber(profile.getHomePhone() != null ? profile.getHomePhone().getDigits() : null);
        model.setOrderType(selectedOrderType());
        model.setEasyOpenCaps(easyOpenCheckBox != null && easyOpenCheckBox.isChecked());
        // Records that this Next was not for a guest; the flag sets the starting mode the next
        // time a signed-in user opens this fragment.
        PharmacyPreferences.setPharmacyIsGuestPatient(getTaltelinContext(), false);
        goToPrescriptionInformation(model);
    }

    /**
     * Next for a patient entered as a guest: every required field is checked and its error shown;
     * only a fully valid patient moves on.
     */
    private void onGuestNext() {
        // All texts are trimmed, and both phone fields are reduced to digits before checking.
        String firstName = text(addPrescriptionFirstName);
        String lastName = text(addPrescriptionLastName);
        String birthDate = text(birthDateField);
        String address = text(addPrescriptionAddress);
        String city = text(addPrescriptionCity);
        String zipCode = text(addPrescriptionZipCode);
        String mobile = digits(text(addPrescriptionMobileNumber));
        String home = digits(text(addPrescriptionHomeNumber));
        String email = text(addPrescriptionEmailId);
        // Without the state spinner, index 0 is passed to StateSpinnerUtil.
        int stateIndex = addPrescriptionStateOrProvinceId != null
                ? addPrescriptionStateOrProvinceId.getSelectedItemPosition() : 0;
        String state = StateSpinnerUtil.getSelectedStateOrProvinceAbbreviation(requireContext(), stateIndex);

        // These overwrite the flags the watchers keep, so the check does not depend on whether the
        // user ever typed in a field.
        isFirstNameEdited = firstName.matches(NAME_PATTERN);
        isLastNameEdited = lastName.matches(NAME_PATTERN);
        isCityEdited = city.matches(NAME_PATTERN);
        boolean birthDateValid = isBirthDateValid(birthDate);
        boolean addressValid = !address.isEmpty();
        // An empty state abbreviation fails together with a bad zip code, because the two share
        // one error layout.
        boolean stateZipValid = !state.isEmpty() && zipCode.matches(ZIP_CODE_PATTERN);
        // At least one phone needs 10 digits, and any phone entered must have exactly 10. Mobile
        // 10 with home empty passes, mobile 10 with home 7 fails, and both empty fails.
        boolean phoneValid = (mobile.length() == PHONE_DIGITS || home.length() == PHONE_DIGITS)
                && (mobile.isEmpty() || mobile.length() == PHONE_DIGITS)
                && (home.isEmpty() || home.length() == PHONE_DIGITS);
        // Email is optional: empty passes; otherwise Android's EMAIL_ADDRESS pattern decides.
        boolean emailValid = email.isEmpty() || Patterns.EMAIL_ADDRESS.matcher(email).matches();

        // Every error is updated before the early return, so all problems show at once and fields
        // that became valid lose their error.
        showError(firstNameErrorLayout, !isFirstNameEdited);
        showError(lastNameErrorLayout, !isLastNameEdited);
        showError(birthDateErrorLayout, !birthDateValid);
        showError(cityErrorLayout, !isCityEdited);
        showError(stateZipCodeErrorLayout, !stateZipValid);
        showError(phoneNumberErrorLayout, !phoneValid);
        if (addPrescriptionAddress != null) {
            addPrescriptionAddress.setError(addressValid ? null : getString(R.string.pharmacy_add_prescription_address_error));
        }
        if (addPrescriptionEmailId != null) {
            addPrescriptionEmailId.setError(emailValid ? null : getString(R.string.pharmacy_add_prescription_email_error));
        }
        if (!(isFirstNameEdited && isLastNameEdited && birthDateValid && addressValid && isCityEdited
                && stateZipValid && phoneValid && emailValid)) {
            return;
        }

        AddPrescriptionModel model = new AddPrescriptionModel();
        model.setOrderForGuestPatient(true);
        // A signed-in user entering someone else is recorded with the other-adult relationship; a
        // signed-out guest gets no relationship.
        model.setRelationshipType(pharmacyUserRepo.isUserPharmacySignedIn()
                ? AddPrescriptionModel.RELATIONSHIP_OTHER_ADULT : null);
        model.setFirstName(firstName);
        model.setLastName(lastName);
        model.setBirthDate(birthDate);
        model.setAddressLine1(address);
        // The second address line is the trimmed text of addressError's inner EditText, or null
        // when that is absent.
        model.setAddressLine2(addressError != null && addressError.getEditText() != null
                ? addressError.getEditText().getText().toString().trim() : null);
        model.setCity(city);
        model.setState(state);
        model.setZipCode(zipCode);
        // Empty optional fields are sent as null rather than as empty strings.
        model.setMobileNumber(mobile.isEmpty() ? null : mobile);
        model.setHomeNumber(home.isEmpty() ? null : home);
        model.setEmail(email.isEmpty() ? null : email);
        // For a signed-out guest the order type spinner never gets an adapter, so its position is
        // not 1 and the order is retail.
        model.setOrderType(selectedOrderType());
        model.setEasyOpenCaps(easyOpenCheckBox != null && easyOpenCheckBox.isChecked());
        PharmacyPreferences.setPharmacyIsGuestPatient(getTaltelinContext(), true);
        goToPrescriptionInformation(model);
    }

    private void goToPrescriptionInformation(AddPrescriptionModel model) {
        // The later steps pick their layouts from this position: 1 retail, 2 mail order.
        PharmacyPreferences.setPharmacyPatientOrderTypeSelected(getTaltelinContext(),
                AddPrescriptionRequest.ORDER_TYPE_MAILORDER.equals(model.getOrderType())
                        ? ORDER_TYPE_POSITION_MAIL_ORDER : ORDER_TYPE_POSITION_RETAIL);
        // The analytics event is built from the finished model and sent before the next screen
        // starts.
        new PharmacyAddScriptContinueEvent(analyticsManager, ComponentName.SelectAPatient.INSTANCE,
                new PharmacyAddScriptAnalytics(model)).send();
        Intent intent = PrescriptionInformationActivity.buildIntent(getContext(), model);
        startActivity(intent);
    }

    /**
     * The order type picked for a signed-in patient: the second entry is mail order.
     */
    private String selectedOrderType() {
        if (addPrescriptionPatientOrderTypeSpinner != null
                && addPrescriptionPatientOrderTypeSpinner.getSelectedItemPosition() == 1) {
            return AddPrescriptionRequest.ORDER_TYPE_MAILORDER;
        }
        return AddPrescriptionRequest.ORDER_TYPE_RETAILORDER;
    }

    /**
     * A birth date as MM/dd/yyyy, not in the future.
     */
    private static boolean isBirthDateValid(String birthDate) {
        // Non-lenient parsing rejects impossible dates such as 02/30/2000 or 13/01/2000.
        SimpleDateFormat format = new SimpleDateFormat(BIRTH_DATE_FORMAT, Locale.US);
        format.setLenient(false);
        try {
            Date date = format.parse(birthDate);
            // The length check also rejects trailing text that parse would ignore, such as
            // 01/05/2000x. Only dates after now fail, so today's date passes.
            return date != null && birthDate.length() == BIRTH_DATE_FORMAT.length() && !date.after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * Only the layout-based errors are hidden; the setError messages on the address and email
     * fields remain.
     */
    private void hideGuestErrors() {
        for (View errorLayout : new View[] {firstNameErrorLayout, lastNameErrorLayout, birthDateErrorLayout,
                cityErrorLayout, stateZipCodeErrorLayout, phoneNumberErrorLayout}) {
            setVisibility(errorLayout, View.GONE);
        }
    }

    private static void showError(View errorLayout, boolean show) {
        setVisibility(errorLayout, show ? View.VISIBLE : View.GONE);
    }

    private static void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    private static void setText(TextView view, String text) {
        if (view != null) {
            view.setText(text == null ? "" : text);
        }
    }

    /**
     * A null field reads as empty, so validation treats a missing view as empty input.
     */
    private static String text(EditText field) {
        return field == null ? "" : field.getText().toString().trim();
    }

    private static String digits(String text) {
        // Removes every non-digit: (555) 010-1234 becomes 5550101234.
        return text.replaceAll("\\D", "");
    }

    private static String formatted(PhoneNumber phoneNumber) {
        return phoneNumber == null ? "" : phoneNumber.getFormattedPhoneNumber();
    }

    private static String fullName(String firstName, String lastName) {
        // The parts are joined with a space and trimmed, so a null first name gives just the last
        // name with no stray space.
        return ((firstName == null ? "" : firstName) + " " + (lastName == null ? "" : lastName)).trim();
    }
}
