package com.taltelin.mobile.pharmacy.common;

import android.app.Activity;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.BulletSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.dynatrace.android.callback.Callback;
import com.taltelin.fragments.common.AbstractFragment;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.events.pharmacy.common.PharmacyNewPatientEvent;
import com.taltelin.mobile.analytics.events.pharmacy.transfer.PharmacyNewTransferPatientEvent;
import com.taltelin.mobile.pharmacy.domain.PhoneNumber;
import com.taltelin.mobile.pharmacy.domain.patient.PatientProfile;
import com.taltelin.mobile.pharmacy.validation.HomeMobilePhoneValidator;
import com.taltelin.mobile.util.app.GUIUtil;
import com.taltelin.mobile.util.app.GeneralUtil;
import com.taltelin.mobile.util.app.StateSpinnerUtil;
import com.taltelin.mobile.util.log.Log;
import com.taltelin.mobile.validation.EmailValidator;
import com.taltelin.mobile.validation.FirstNameValidator;
import com.taltelin.mobile.validation.FullAddressValidator;
import com.taltelin.mobile.validation.LastNameValidator;
import com.taltelin.mobile.validation.StateOrProvinceValidator;
import com.taltelin.mobile.validation.ValidatorCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Patient Fragment.
 */
public class PatientFragment extends AbstractFragment implements ValidatorCallback,
        StateOrProvinceValidator.StateOrProvinceSelectedCallback {

    /**
     * Reference to the log tag.
     */
    private static final String LOG_TAG = "PatientFragment";

    /**
     * The EXTRA_SOURCE.
     */
    private static final String EXTRA_SOURCE = "extraSource";

    /**
     * The EXTRA_ZIP_CODE_FOCUS_STATE.
     */
    private static final String EXTRA_ZIP_CODE_FOCUS_STATE
    = "EXTRA_ZIP_CODE_FOCUS_STATE";

    /**
     * The patient fragment host.
     */
    private PatientFragmentHost patientFragmentHost;

    /**
     * The first, last name, address, home phone #, mobile phone #, apartment
     * number, city, zip, e-mail address EditText references.
     */
    private EditText patientFirstName, patientLastName, patientHomePhoneNumber,
            patientMobilePhoneNumber, patientAddress, patientAddress2,
            patientCity, patientZip, patientEmail;

    /**
     * Patient birthday.
     */
    private TextView patientBirthday;

    /**
     * The home and mobile phone error fields.
     */
    private TextView patientHomePhoneNumberError,
            patientMobilePhoneNumberError;

    /**
     * Patient state spinner.
     */
    private Spinner patientStateOrProvince;

    /**
     * The next button view.
     */
    private Button nextButton;

    /**
     * The first name validator.
     */
    private FirstNameValidator patientFirstNameValidator;

    /**
     * The last name validator.
     */
    private LastNameValidator patientLastNameValidator;

    /**
     * The e-mail address validator.
     */
    private EmailValidator patientEmailValidator;

    /**
     * The full address validator.
     */
    private FullAddressValidator fullAddressValidator;

    /**
     * The home and mobile number validator.
     */
    private HomeMobilePhoneValidator homeAndMobilePhoneValidator;

    /**
     * The selected birthday.
     */
    private Date selectedBirthday;

    /**
     * Flag for zip code focus.
     */
    private boolean hasFocusOnZipCodeField;

    /**
     * Flag for state spinner focus.
     */
    private boolean hasFocusOnStateSpinner;

    /**
     * The flow that opened this screen: 1 for new prescription, 2 for transfer.
     */
    private int source;

    /**
     * Builds the fragment for the given source.
     *
     * @param serialSource
     *            the flow that opens this screen
     */
    public static PatientFragment buildFragment(final int serialSource) {

        // Fragments are created through this builder so the source survives re-creation; Android
        // rebuilds fragments from their arguments Bundle, not from constructor values.
        final PatientFragment fragment = new PatientFragment();

        final Bundle args = new Bundle();
        // Read back in onCreate; callers pass 1 for new prescription or 2 for transfer, and any
        // other value hides the header and leaves the analytics names null.
        args.putInt(EXTRA_SOURCE, serialSource);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(final Activity activity) {
        // The host cast must succeed here, because the Next button and the birthday field both
        // call straight into patientFragmentHost.
        super.onAttach(activity);

        // Verify that the host activity implements the callback
        // interface
        try {

            // Keep the host so we can send events to it
            patientFragmentHost = (PatientFragmentHost) activity;
        } catch (final ClassCastException e) {

            // The activity does not implement the listener.
            Log.e(LOG_TAG, activity.toString()
                    + " must implement PrescriptionTransferPatientFragmentHost");
            // Rethrown so a host activity without the interface fails at attach time instead of
            // later on a button tap.
            throw new ClassCastException(activity.toString()
                    + " must implement PrescriptionTransferPatientFragmentHost");
        }

    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {

        Log.v(LOG_TAG, "onSaveInstanceState invoked");

        // The zip-focus flag is written only when a birthday has been chosen, so with no birthday
        // it comes back false after re-creation.
        super.onSaveInstanceState(outState);

        // don't save off unless we have previously selected something
        if (selectedBirthday != null) {

            Log.v(LOG_TAG, "onSaveInstanceState saving birthdate:"
                    + selectedBirthday.toString());

            // Stored under "keyDate"; onCreate reads the same key, so the two must change
            // together.
            outState.putSerializable("keyDate", selectedBirthday);
            outState.putBoolean(EXTRA_ZIP_CODE_FOCUS_STATE,
                    hasFocusOnZipCodeField);

        }

    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {

        Log.v(LOG_TAG, "onCreate has been invoked");

        if (savedInstanceState != null) {

            // The birthday is restored before the view exists; onCreateView then pushes it into
            // the text field.
            final Date selectedDate = (Date) savedInstanceState
                    .getSerializable("keyDate");

            hasFocusOnZipCodeField = savedInstanceState
                    .getBoolean(EXTRA_ZIP_CODE_FOCUS_STATE);

            // A missing date leaves selectedBirthday as it was rather than clearing it.
            if (selectedDate != null) {

                selectedBirthday = selectedDate;

            }

        }

        // getArguments() is expected to be non-null, so the fragment must be built through
        // buildFragment.
        source = getArguments().getInt(EXTRA_SOURCE);

        Log.v(LOG_TAG, "onCreate: source has a value:" + source);

        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
            final ViewGroup container, final Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        final View rootView = inflater.inflate(R.layout.pharmacy_patient_entry,
                container, false);

        // Find the view attributes (spinners, text fields, etc)

        patientFirstName = rootView.findViewById(R.id.patient_first_name_id);

        patientLastName = rootView.findViewById(R.id.patient_last_name_id);

        patientBirthday = rootView.findViewById(R.id.patient_birthday_id);

        patientBirthday.setContentDescription(getString(R.string.pharmacy_birthday_hint) + ".  Button");

        // check if the incoming fragment has been reconstructed as a result of
        // a device rotation
        if (selectedBirthday != null) {

            // Re-applies the restored date so the visible text and its spoken description match
            // the held value after rotation.
            setSelectedBirthday(selectedBirthday);
        }

        patientHomePhoneNumber = rootView
                .findViewById(R.id.patient_home_phone_id);

        // Each phone field gets its own watcher instance, which formats digits as the user types,
        // for example 5135551234 shown as (513) 555-1234 in a US locale.
        patientHomePhoneNumber
        .addTextChangedListener(new PhoneNumberFormattingTextWatcher());

        patientHomePhoneNumberError = rootView
                .findViewById(R.id.patient_home_phone_error_id);

        patientMobilePhoneNumber = rootView
                .findViewById(R.id.patient_mobile_phone_id);

        patientMobilePhoneNumber
        .addTextChangedListener(new PhoneNumberFormattingTextWatcher());

        patientMobilePhoneNumberError = rootView
                .findViewById(R.id.patient_mobile_phone_error_id);

        patientAddress = rootView.findViewById(R.id.patient_address_id);

        patientAddress2 = rootView.findViewById(R.id.patient_apt_id);

        patientStateOrProvince = rootView
                .findViewById(R.id.patient_state_or_province_id);

        final LinearLayout newPatientTextLayoutView = rootView
                .findViewById(R.id.new_patient_text_layout_id);

        final TextView newPatientTextView = rootView
                .findViewById(R.id.new_patient_text_id);

        // For new prescriptions, we will show the informational content
        if (source == 1) {

            // Each of the three lines gets its own BulletSpan with a 16 pixel gap, then they are
            // joined so the text view shows one bulleted block.
            final String newPrescriptionText = getString(R.string.pharmacy_new_prescription_header_detail_1_text);

            final SpannableString bulletPoint1 = new SpannableString(
                    newPrescriptionText);

            bulletPoint1.setSpan(
                    new BulletSpan(16), 0,
                    newPrescriptionText.length(), 0);

            final String newPrescriptionText2 = getString(R.string.pharmacy_new_prescription_header_detail_2_text);

            final SpannableString bulletPoint2 = new SpannableString(
                    newPrescriptionText2);

            bulletPoint2.setSpan(
                    new BulletSpan(16), 0,
                    newPrescriptionText2.length(), 0);

            final String newPrescriptionText3 = getString(R.string.pharmacy_new_prescription_header_detail_3_text);

            final SpannableString bulletPoint3 = new SpannableString(
                    newPrescriptionText3);

            bulletPoint3.setSpan(
                    new BulletSpan(16), 0,
                    newPrescriptionText3.length(), 0);

            final CharSequence newPrescriptionTextSpan = TextUtils.concat(
                    bulletPoint1, bulletPoint2, bulletPoint3);

            newPatientTextView.setText(newPrescriptionTextSpan);

            // TODO: This should be a string rather than concatenating the
            // string inside the method, this is not accessibility friendly.
            final String newPrescriptionHeaderText = getString(R.string.pharmacy_new_prescription_header_text);

            // The spoken description is built separately because screen readers do not read
            // BulletSpan markers; ".  Bullet. " stands in for each bullet.
            final String headerBulletPoint1 = ".  Bullet. "
                    + getString(R.string.pharmacy_new_prescription_header_detail_1_text);

            final String headerBulletPoint2 = ".  Bullet. "
                    + getString(R.string.pharmacy_new_prescription_header_detail_2_text);

            final String headerBulletPoint3 = ".  Bullet. "
                    + getString(R.string.pharmacy_new_prescription_header_detail_3_text);

            final String headerContentDescription = newPrescriptionHeaderText
                    + headerBulletPoint1 + headerBulletPoint2
                    + headerBulletPoint3;

            newPatientTextView.setContentDescription(headerContentDescription);

            newPatientTextLayoutView.setVisibility(View.VISIBLE);

        } // any other flow
        else {

            newPatientTextLayoutView.setVisibility(View.GONE);

        }

        patientCity = rootView.findViewById(R.id.patient_city_id);

        patientZip = rootView.findViewById(R.id.patient_zip_id);

        // Always returns true, so the IME action is consumed here for every action, not only for
        // Next.
        patientZip.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(final TextView v, final int actionId,
                    final KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_NEXT) {

                    // Next from zip jumps to the mobile phone field, skipping whatever sits
                    // between them in the layout.
                    patientMobilePhoneNumber.requestFocus();
                }

                return true;
            }
        });

        patientZip.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(final View view, final boolean hasFocus) {

                hasFocusOnZipCodeField = hasFocus;
                // Both flags follow zip focus, so selectedStateOrProvince moves focus back to zip
                // only when zip had focus.
                hasFocusOnStateSpinner = hasFocus;

            }
        });

        patientEmail = rootView.findViewById(R.id.patient_email_id);

        nextButton = rootView.findViewById(R.id.prescription_transfer_patient_next_id);

        nextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                Callback.onClick_ENTER(v);
                handleButtonTap();
                Callback.onClick_EXIT();

            }
        });

        patientBirthday.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                Callback.onClick_ENTER(v);
                Log.v(LOG_TAG,
                        "setOnClickListener invoking showBirthdayPicker");

                showBirthdayPicker();
                Callback.onClick_EXIT();
            }
        });

        // Validators must exist before validateAllFields, which calls isValid on every one of
        // them.
        setupValidators();

        // Runs once at build time so the Next button starts disabled when any field is invalid,
        // including on first open with an empty form.
        validateAllFields();

        // Analytics are posted only on first creation, not after a rotation rebuilds the view.
        if (null == savedInstanceState) { // first creation only, not a
            // re-creation of the view

            // post analytics event
            if (source == 1) {
                new PharmacyNewPatientEvent(this.getAnalyticsFeatureName()).post();

            } else if (source == 2) {
                new PharmacyNewTransferPatientEvent(this.getAnalyticsFeatureName()).post();
            }
        }

        return rootView;

    }

    @Override
    public void selectedStateOrProvince() {

        // A state change can turn a valid zip invalid or the reverse, so the zip is checked again
        // against the new state.
        fullAddressValidator.revalidateZip();
        GUIUtil.hideSoftKeyboard(patientZip);

        if (hasFocusOnStateSpinner) {

            patientZip.requestFocus();
        }

    }

    /**
     * Set the birthday.
     *
     * @param birthday the selected birthday
     */
    public void setSelectedBirthday(final Date birthday) {

        // Birthday text is MM/dd/yyyy, for example 03/07/1985; handleButtonTap sends this same
        // text as the date of birth.
        final SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");

        final String sdfDate = sdf.format(birthday);

        Log.v(LOG_TAG, "setSelectedBirthday invoked with " + sdfDate);

        selectedBirthday = birthday;

        Log.v(LOG_TAG, "setTheBirthdayText setting text to " + sdfDate);
        patientBirthday.setText(sdfDate);
        patientBirthday.setContentDescription(getString(R.string.ada_pharmacy_transfer_prescription_birthday, sdfDate));
    }

    /**
     * Ask the host to show the birthday picker.
     */
    private void showBirthdayPicker() {

        Log.v(LOG_TAG, "showBirthdayPicker invoked");

        final String patientBDay = patientBirthday.getText().toString();

        Log.v(LOG_TAG, "showBirthdayPicker patientBirthday field contains <"
                + patientBDay + ">");

        // The host owns the picker; it receives null when no birthday has been chosen yet and is
        // expected to call setSelectedBirthday.
        patientFragmentHost
        .onDateFormFieldTappedInFragment(selectedBirthday);

    }

    /**
     * Set up the validators.
     */
    private void setupValidators() {

        patientFirstNameValidator = new FirstNameValidator(patientFirstName,
                this);

        // The fragment is passed as the callback, so every field edit leads back to
        // validateAllFields.
        patientLastNameValidator = new LastNameValidator(patientLastName, null,
                this);

        homeAndMobilePhoneValidator = new HomeMobilePhoneValidator(
                patientHomePhoneNumber, patientHomePhoneNumberError,
                patientMobilePhoneNumber, patientMobilePhoneNumberError, this);

        fullAddressValidator = new FullAddressValidator(patientAddress,
                patientAddress2, patientCity, patientStateOrProvince, this,
                patientZip, null, true, this);

        // The email validator is built with false, and handleButtonTap adds the email only when it
        // validates, so an invalid email still reaches the profile as absent.
        patientEmailValidator = new EmailValidator(patientEmail, null, false,
                this);
    }

    /**
     * Return the validation result of birthday validation.
     *
     * @return true if entry is valid
     */
    private boolean validateBirthday() {

        // Valid only when a date has been picked and it is strictly before the current moment; a
        // future date fails.
        return selectedBirthday != null && selectedBirthday.before(new Date());

    }

    @Override
    public void validateAllFields() {

        // Validator callbacks can arrive after the fragment is detached, when getString would
        // fail, so the check returns early.
        if (!isAdded()) {

            return;
        }

        final List<String> errorList = new ArrayList<>();

        // First Name
        if (!patientFirstNameValidator.isValid()) {

            errorList.add(getString(R.string.ada_pharmacy_new_prescription_first_name_error));

        }

        // Last Name
        if (!patientLastNameValidator.isValid()) {

            errorList.add(getString(R.string.ada_pharmacy_new_prescription_last_name_error));

        }

        // Birthday
        if (!validateBirthday()) {

            errorList.add(getString(R.string.ada_pharmacy_new_prescription_birthday_error));

        }

        // Address
        if (!fullAddressValidator.isValid()) {

            errorList.add(getString(R.string.ada_pharmacy_new_prescription_address_error));

        }

        // Home /Mobile Phone
        if (!homeAndMobilePhoneValidator.isValid()) {

            errorList.add(getString(R.string.ada_pharmacy_new_prescription_phone_numbers_error));

        }

        // Email address
        if (!patientEmailValidator.isValid()) {

            errorList.add(getString(R.string.ada_pharmacy_new_prescription_patient_email_error));

        }

        // The button is enabled only when every validator passes; otherwise its content
        // description lists each failing field for screen readers.
        if (errorList.size() == 0) {

            nextButton.setContentDescription(getString(R.string.ada_continue_text));
            nextButton.setEnabled(true);

        } else {

            // Error messages are joined after the form-errors prefix with ". " between them.
            final String errorSummary = GeneralUtil
                    .generateCompleteErrorMessage(errorList,
                            getString(R.string.ada_form_errors) + " ", null, null,
                            ". ");

            nextButton.setContentDescription(errorSummary);
            Log.v(LOG_TAG, "validateAllFields.setContentDescription <"
                    + errorSummary + ">");

            nextButton.setEnabled(false);

        }

    }

    /**
     * Handle the Next button tap.
     */
    private void handleButtonTap() {

        // make sure the keyboard is hidden
        GUIUtil.hideSoftKeyboard(patientFirstName);
        GUIUtil.hideSoftKeyboard(patientLastName);
        GUIUtil.hideSoftKeyboard(patientHomePhoneNumber);
        GUIUtil.hideSoftKeyboard(patientMobilePhoneNumber);
        GUIUtil.hideSoftKeyboard(patientAddress);
        GUIUtil.hideSoftKeyboard(patientCity);
        GUIUtil.hideSoftKeyboard(patientZip);
        GUIUtil.hideSoftKeyboard(patientEmail);

        final PatientProfile patientProfile = new PatientProfile();

        patientProfile.setFirstName(patientFirstName.getText().toString());
        patientProfile.setLastName(patientLastName.getText().toString());

        patientProfile.setDateOfBirth(patientBirthday.getText().toString());
        patientProfile.setHomePhone(new PhoneNumber(patientHomePhoneNumber
                .getText().toString()));
        patientProfile.setMobile(new PhoneNumber(patientMobilePhoneNumber
                .getText().toString()));
        patientProfile.setAddressLineOne(patientAddress.getText().toString());

        // Address line two is left unset when the apartment field is empty rather than sent as an
        // empty string.
        if (patientAddress2.getText().toString().length() > 0) {

            patientProfile.setAddressLineTwo(patientAddress2.getText()
                    .toString());

        }

        patientProfile.setCity(patientCity.getText().toString());
        // The state is stored as an abbreviation looked up from the spinner position, so spinner
        // order must match StateSpinnerUtil.
        patientProfile.setState(StateSpinnerUtil
                .getSelectedStateOrProvinceAbbreviation(
                        patientStateOrProvince.getContext(),
                        patientStateOrProvince.getSelectedItemPosition()));

        patientProfile.setZip(patientZip.getText().toString());

        // The email is added only when its validator passes; otherwise the profile carries no
        // email.
        if (patientEmailValidator.isValid()) {
            patientProfile.setEmail(patientEmail.getText().toString());
        }

        Log.v(LOG_TAG, "handleButtonTap processing state <"
                + patientProfile.getState() + ">");

        patientFragmentHost.moveToNextScreen(patientProfile);

    }

    /**
     * Activity that hosts the fragment.
     */
    public interface PatientFragmentHost {

        /**
         * Move to the next logical step in the flow.
         *
         * @param patientToPass
         *            a patient profile
         */
        void moveToNextScreen(PatientProfile patientToPass);

        /**
         * If there is an existing date entered, this will be that date, if not,
         * null. <br>
         * pass in the existing date for presentation
         *
         * @param date
         *            the date
         */
        void onDateFormFieldTappedInFragment(Date date);

    }

    /* (non-Javadoc)
	 * @see com.taltelin.fragments.common.AbstractFragment#getAnalyticsPageName()
	 */
	@Override
    public String getAnalyticsPageName() {
        // Analytics names depend on source; any value other than 1 or 2 gives null.
        if(source == 1) {
            return "new prescription patient details";
        } else if(source == 2) {
            return "transfer prescriptions patient details";
        }
        return null;
    }

	/* (non-Javadoc)
	 * @see com.taltelin.fragments.common.AbstractFragment#getAnalyticsFeatureName()
	 */
	@Override
    public String getAnalyticsFeatureName() {
        if(source == 1) {
            return "new prescription";
        } else if(source == 2) {

            return "transfer prescription";
        }
        return null;
    }

	/* (non-Javadoc)
	 * @see com.taltelin.fragments.common.AbstractFragment#getAnalyticsSuite()
	 */
	@Override
	public int getAnalyticsSuite() {
		// Constant suite number shared by both flows.
		return 1;
	}

}
