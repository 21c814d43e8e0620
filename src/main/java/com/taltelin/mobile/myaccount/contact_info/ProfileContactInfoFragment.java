package com.taltelin.mobile.myaccount.contact_info;

import android.content.Context;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.events.myaccount.AccountUpdateFieldAbandonmentEvent;
import com.taltelin.mobile.components.ButterKnifeFragment;
import com.taltelin.mobile.customer.profile.model.PersonalInformation;
import com.taltelin.mobile.store.model.Address;
import com.taltelin.mobile.util.StringUtil;
import com.taltelin.mobile.util.app.GUIUtil;
import com.taltelin.mobile.util.app.StateSpinnerUtil;
import com.taltelin.mobile.validation.FirstNameValidator;
import com.taltelin.mobile.validation.FullAddressValidator;
import com.taltelin.mobile.validation.LastNameValidator;
import com.taltelin.mobile.validation.PhoneNumberValidator;
import com.taltelin.mobile.validation.StateOrProvinceValidator;
import com.taltelin.mobile.validation.ValidatorCallback;

/**
 * Fragment for populating Contact Information details
 *
 * It is used in {@link ProfileContactInfoFragmentActivity}.
 *
 */
public class ProfileContactInfoFragment extends ButterKnifeFragment implements ValidatorCallback, StateOrProvinceValidator.StateOrProvinceSelectedCallback {

    @BindView(R.id.save)
    Button            saveButton;
    @BindView(R.id.first_name)
    EditText          firstName;
    @BindView(R.id.last_name)
    EditText          lastName;
    @BindView(R.id.address1)
    EditText          address1;
    @BindView(R.id.address2)
    EditText          address2;
    @BindView(R.id.city)
    EditText          city;
    @BindView(R.id.stateOrProvince)
    Spinner           stateOrProvince;
    @BindView(R.id.zip)
    EditText          zip;
    @BindView(R.id.phone)
    EditText          phone;
    @BindView(R.id.mobile_phone)
    EditText          mobilePhone;
    @BindView(R.id.phone_error)
    TextView          phoneError;
    @BindView(R.id.mobile_phone_error)
    TextView          mobilePhoneError;

    /**
     * Bundle keys for state kept across recreation; onCreate reads back exactly what
     * onSaveInstanceState writes, so renaming one side alone loses the restored values.
     */
    private static final String CURRENT_CONTACT_INFO_KEY = "currentContactInfo";
    private static final String SPINNER_FOCUS_KEY = "spinnerHasFocus";
    private String                formFieldName;
    private PersonalInformation        currentPersonalInformation;
    private Host                  host;
    private FullAddressValidator  fullAddressValidator;
    private PhoneNumberValidator  homePhoneValidator;
    private PhoneNumberValidator  mobilePhoneValidator;
    private FirstNameValidator    firstNameValidator;
    private LastNameValidator     lastNameValidator;
    /**
     * spinnerHasFocus is the live focus flag written by the focus listener; spinnerFocusState is
     * the value restored from the bundle and is only read in setSpinnerFocusOnConfigChanges.
     */
    private boolean               spinnerHasFocus;
    private boolean               spinnerFocusState;

    @Override
    protected int getLayoutId() {
        return R.layout.profile_contact_info;
    }

    /**
     * Host interface required to be implemented by the parent Activity.
     */

    public interface Host {
        /**
         * Handles the case where the user attempts to save their contact
         * information
         *
         * @param personalInformation
         *            The object containing the info to be saved
         */

        void onSave(PersonalInformation personalInformation);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A null bundle means a fresh start, so both fields keep their defaults: no baseline info
        // and no spinner focus.
        if (savedInstanceState != null) {
            currentPersonalInformation = savedInstanceState.getParcelable(CURRENT_CONTACT_INFO_KEY);
            spinnerFocusState = savedInstanceState.getBoolean(SPINNER_FOCUS_KEY);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Attaching to anything that is not a Host fails at once, so onSave can later call host
        // without a null check.
        if (context instanceof Host) {
            host = (Host) context;
        } else {
            throw new IllegalStateException("A Host interface is required on attach.");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Validators and watchers are built only after ButterKnife has bound the views; calling
        // this earlier would hit null fields.
        configureFragmentView();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(CURRENT_CONTACT_INFO_KEY, currentPersonalInformation);
        outState.putBoolean(SPINNER_FOCUS_KEY, spinnerHasFocus);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The spinner is null once the views are unbound, so the listener is only installed while
        // a view exists.
        if (stateOrProvince != null) {
            initSpinnerFocus();
        }
    }

    private void configureFragmentView() {
        // Save starts disabled and is enabled only by validateAllFields once every field is valid
        // and something differs from the loaded info.
        saveButton.setEnabled(false);
        phone.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
        mobilePhone.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
        firstNameValidator = new FirstNameValidator(firstName, this);
        // The last name validator takes null where the first name validator has no such argument;
        // each reports back through this fragment as ValidatorCallback.
        lastNameValidator = new LastNameValidator(lastName, null, this);

        // Build the address validator with the first zip format.
        fullAddressValidator = new FullAddressValidator(address1,
                address2,
                city,
                stateOrProvince,
                this,
                zip,
                null,
                true,
                this);

        // If the address does not validate, rebuild the validator with the
        // other zip format.
        if (!fullAddressValidator.isValid()) {
            // The final boolean picks the zip format; the second validator replaces the first only
            // when the form is not valid under the first format.
            fullAddressValidator = new FullAddressValidator(address1,
                    address2,
                    city,
                    stateOrProvince,
                    this,
                    zip,
                    null,
                    false,
                    this);
        }

        homePhoneValidator = new PhoneNumberValidator(phone, phoneError, false, false, this);
        mobilePhoneValidator = new PhoneNumberValidator(mobilePhone, mobilePhoneError, false, false, this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Callbacks are removed so validators stop calling into this fragment after its views are
        // gone.
        firstNameValidator.removeValidatorCallback();
        lastNameValidator.removeValidatorCallback();
        homePhoneValidator.removeValidatorCallback();
        mobilePhoneValidator.removeValidatorCallback();
        fullAddressValidator.dispose();
    }

    /**
     * Saves the update user contact info
     */
    @OnClick(R.id.save)
    @SuppressWarnings("unused")
    public void onSaveButtonPress() {
        // The button is enabled again only by a later validateAllFields call, such as the one the
        // activity makes on a save error.
        saveButton.setEnabled(false); // Prevent accidental double-tap to submit
        host.onSave(getUserContactInfoFromFields());
    }

    private PersonalInformation getUserContactInfoFromFields() {

        // The delivery address is never edited here; it is copied from the loaded info so a save
        // keeps it, or sends null when nothing was loaded.
        Address existingDeliveryAddress = null;
        if (currentPersonalInformation != null) {
            existingDeliveryAddress = currentPersonalInformation.getDeliveryAddress();
        }

        // The state and country both come from the same spinner position, so they always agree
        // with each other.
        Address newHomeAddress = new Address.Builder()
                .setAddressType(Address.Type.HOME)
                .setStreetAddress(GUIUtil.getText(address1))
                .setAddressLine2(GUIUtil.getText(address2))
                .setCity(GUIUtil.getText(city))
                .setState(StateSpinnerUtil.getSelectedStateOrProvinceAbbreviation(
                        this.getTaltelinContext().getApplicationContext(),
                        stateOrProvince.getSelectedItemPosition()))
                .setCountryCode(StateSpinnerUtil.getCountryFromIndex(
                        this.getTaltelinContext().getApplicationContext(),
                        stateOrProvince.getSelectedItemPosition()))
                .setPostalCode(GUIUtil.getText(zip))
                .build();

        // Phone numbers are sent as digits only, and the home address is dropped to null unless
        // every part of it is filled in.
        return new PersonalInformation.Builder()
                .setFirstName(GUIUtil.getText(firstName))
                .setLastName(GUIUtil.getText(lastName))
                .setHomePhoneNumber(getPhoneNumberSanitized(GUIUtil.getText(phone)))
                .setMobilePhoneNumber(getPhoneNumberSanitized(GUIUtil.getText(mobilePhone)))
                .setHomeAddress(newHomeAddress.isEverythingPopulated() ? newHomeAddress : null)
                .setDeliveryAddress(existingDeliveryAddress)
                .build();
    }

    void populateContactInfoFields(PersonalInformation personalInformation) {
        // A null result leaves the form and the change baseline untouched.
        if (personalInformation == null) {
            return;
        }

        // This becomes the baseline that hasFieldChanges compares against, so it is set before the
        // fields are filled and validated.
        currentPersonalInformation = personalInformation;
        firstName.setText(personalInformation.getFirstName());
        lastName.setText(personalInformation.getLastName());
        phone.setText(StringUtil.formatPhoneNumber(personalInformation.getHomePhoneNumber()));
        mobilePhone.setText(StringUtil.formatPhoneNumber(personalInformation.getMobilePhoneNumber()));

        Address homeAddress = personalInformation.getHomeAddress();
        if (homeAddress != null) {
            address1.setText(homeAddress.getStreetAddress());
            address2.setText(homeAddress.getAddressLine2());
            city.setText(homeAddress.getCity());
            // The spinner shows a state by position, so the stored abbreviation is turned into an
            // index first.
            stateOrProvince.setSelection(StateSpinnerUtil.getStateIndexByAbbreviation(
                    this.getTaltelinContext().getApplicationContext(),
                    homeAddress.getState()));
            zip.setText(homeAddress.getPostalCode());
        }

        // After filling, the form matches the baseline, so Save stays disabled until the user
        // changes something.
        validateAllFields();
    }

    @Override
    public void validateAllFields() {

        // We need to check this first so that we can focus the spinner
        // correctly after screen configuration changes.
        if (stateOrProvince != null) {
            // This runs before validation so that a spinner focused before a configuration change
            // gets its focus look back.
            setSpinnerFocusOnConfigChanges();
        }

        // The checks run in order and stop at the first failure; hasFieldChanges is last because
        // it builds a full PersonalInformation from the fields.
        if (!firstNameValidator.isValid() ||
                !lastNameValidator.isValid() ||
                !fullAddressValidator.isValid() ||
                !homePhoneValidator.isValid() ||
                !mobilePhoneValidator.isValid() ||
                !hasFieldChanges()) {
            saveButton.setEnabled(false);
            return;
        }

        saveButton.setEnabled(true);
    }

    @Override
    public void selectedStateOrProvince() {
        // A new state can change which zip codes are valid, so the zip is checked again.
        fullAddressValidator.revalidateZip();
        GUIUtil.hideSoftKeyboard(zip);
    }

    /**
     * Focus state initialization for the State Or Province spinner
     */
    public void initSpinnerFocus() {
        stateOrProvince.setFocusableInTouchMode(true);
        // Focusing the spinner opens its dropdown, so keyboard navigation to it behaves like a
        // tap; the flag is then saved on rotation.
        stateOrProvince.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus && view != null) {
                view.performClick();
                stateOrProvince.setBackgroundResource(R.drawable.edit_text);
            }
            spinnerHasFocus = hasFocus;
        });
    }

    /**
     * Keep track of spinner focus state on configuration changes to refocus
     * spinner if needed
     */
    public void setSpinnerFocusOnConfigChanges() {
        // This only marks and styles the spinner; it never requests focus itself.
        if (spinnerFocusState) {
            spinnerHasFocus = true;
            stateOrProvince.setFocusableInTouchMode(true);
            stateOrProvince.setBackgroundResource(R.drawable.edit_text);
        }
    }

    private boolean hasFieldChanges() {
        PersonalInformation newUserInfo = getUserContactInfoFromFields();
        // With no baseline loaded, any valid form counts as changed. For example, editing a name
        // and then restoring it disables Save again.
        return currentPersonalInformation == null || !newUserInfo.equals(currentPersonalInformation);
    }

    private String getPhoneNumberSanitized(String phoneNumberText) {
        if (StringUtil.isNotEmpty(phoneNumberText)) {
            // Strips every non-digit, so "(555) 123-4567" becomes "5551234567"; empty text yields
            // null instead of "".
            return phoneNumberText.replaceAll("[\\D]", "");
        }
        return null;
    }

    @Override
    public String getAnalyticsPageName() {
        return "app:settings:personal-information";
    }

    /**
     * Detects the current form field in focus for analytics capture
     */
    protected void getFormFieldName() {
        // Each view is null-checked because this can run from a back press after the views have
        // been unbound.
        if (firstName != null && firstName.hasFocus()) {
            formFieldName = "first name";
        } else if (lastName != null && lastName.hasFocus()) {
            formFieldName = "last name";
        } else if (address1 != null && address1.hasFocus()) {
            formFieldName = "address 1";
        } else if (address2 != null && address2.hasFocus()) {
            formFieldName = "address 2";
        } else if (city != null && city.hasFocus()) {
            formFieldName = "city";
        } else if (stateOrProvince != null && stateOrProvince.hasFocus()) {
            formFieldName = "state";
        } else if (zip != null && zip.hasFocus()) {
            formFieldName = "zip code";
        } else if (phone != null && phone.hasFocus()) {
            formFieldName = "home phone";
        } else if (mobilePhone != null && mobilePhone.hasFocus()) {
            formFieldName = "mobile phone";
        } else {
            // When no field has focus, the first name is reported.
            formFieldName = "first name"; //add default if no focus detected
        }
    }

    @Override
    public String getAnalyticsFeatureName() {
        return "Profile";
    }

    /**
     * Posts the field abandonment analytics event for the focused form field
     */
    protected void onBackPressedAction() {
        // The field name has to be worked out first, because the event reads formFieldName.
        getFormFieldName();
        new AccountUpdateFieldAbandonmentEvent(getTaltelinContext(),
                "account summary",
                "app:settings:personal-information",
                formFieldName,
                "account summary-personal information").post();
    }
}
