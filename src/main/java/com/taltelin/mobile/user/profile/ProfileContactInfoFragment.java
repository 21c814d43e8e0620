package com.taltelin.mobile.user.profile;

import android.app.Activity;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.taltelin.fragments.common.AbstractFragment;
import com.taltelin.mobile.R;
import com.taltelin.mobile.components.StateOrProvinceSpinner;
import com.taltelin.mobile.user.domain.UserContactInfo;
import com.taltelin.mobile.util.app.GUIUtil;
import com.taltelin.mobile.util.app.StringUtil;
import com.taltelin.mobile.validation.FirstNameValidator;
import com.taltelin.mobile.validation.FullAddressValidator;
import com.taltelin.mobile.validation.LastNameValidator;
import com.taltelin.mobile.validation.PhoneNumberValidator;
import com.taltelin.mobile.validation.StateOrProvinceValidator;
import com.taltelin.mobile.validation.ValidatorCallback;

/**
 * The fragment to edit contact info.
 */
public class ProfileContactInfoFragment extends AbstractFragment implements
        StateOrProvinceValidator.StateOrProvinceSelectedCallback, ValidatorCallback {

    /**
     * Bundle key under which the last loaded contact info survives recreation of the fragment.
     */
    private static final String UserContactInfoKey = "currentContactInfo";

    private EditText firstName;
    private EditText lastName;
    private EditText address1;
    private EditText address2;
    private EditText city;
    private StateOrProvinceSpinner stateOrProvince;
    private EditText zip;
    EditText phone;
    private TextView phoneError;
    EditText mobilePhone;
    private TextView mobilePhoneError;

    Button save;

    private FirstNameValidator firstNameValidator;
    private LastNameValidator lastNameValidator;
    private FullAddressValidator fullAddressValidator;
    private PhoneNumberValidator homePhoneValidator;
    private PhoneNumberValidator mobilePhoneValidator;

    ProfileContactInfoHost host;

    // The UserContactInfo last loaded into the fields. If null nothing has
    // been loaded yet
    private UserContactInfo currentUserContactInfo;

    /**
     * The host activity for this fragment. Note that the fragment is just
     * responsible for populating fields, and then gathering the data from those
     * fields when the save button is tapped. This fragment does not call any
     * web service directly.
     */
    public interface ProfileContactInfoHost {
        /**
         * Called when the user taps save after having updated his or her
         * contact info.
         *
         * @param userContactInfo
         *            The contact info currently entered in the fields.
         */
        void onSave(final UserContactInfo userContactInfo);
    }

    /**
     * Builds the form with save disabled; it is enabled only by validateAllFields once the fields
     * hold valid data that differs from what was loaded.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater,
            final ViewGroup container, final Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.profile_contact_info, container,
                false);

        // Save button
        save = (Button) v.findViewById(R.id.save);
        // Clicking save disables the button before handing the field values to the host, so a
        // second tap cannot start another save; the host's error path re-enables it by calling
        // validateAllFields.
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Disable the button while the save is in progress
                save.setEnabled(false);
                // Throws a NullPointerException if the activity does not implement
                // ProfileContactInfoHost, because host is then never assigned.
                host.onSave(getUserContactInfoFromFields());
            }
        });
        // Starts disabled because nothing has been loaded yet and currentUserContactInfo is null.
        save.setEnabled(false);

        // Name
        firstName = (EditText) v.findViewById(R.id.first_name);
        lastName = (EditText) v.findViewById(R.id.last_name);

        // Address
        address1 = (EditText) v.findViewById(R.id.address1);
        address2 = (EditText) v.findViewById(R.id.address2);
        city = (EditText) v.findViewById(R.id.city);
        stateOrProvince = (StateOrProvinceSpinner) v
                .findViewById(R.id.stateOrProvince);
        zip = (EditText) v.findViewById(R.id.zip);
        // Returning true consumes every editor action on zip, so only IME_ACTION_NEXT moves focus
        // and other actions are swallowed.
        zip.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView v, final int actionId,
                    final KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    // phone is assigned further down this method; this is safe because the
                    // listener only runs after onCreateView returns.
                    phone.requestFocus();
                }
                return true;
            }
        });

        // Home Phone
        phone = (EditText) v.findViewById(R.id.phone);
        // Formats digits as the user types; populated values are formatted with
        // StringUtil.formatPhoneNumber so both paths show the same format.
        phone.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
        // Returning true consumes every action, so only NEXT moves focus on to the mobile phone
        // field.
        phone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView v, final int actionId,
                    final KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {

                    mobilePhone.requestFocus();
                }
                return true;
            }
        });
        phoneError = (TextView) v.findViewById(R.id.phone_error);

        // Mobile Phone
        mobilePhone = (EditText) v.findViewById(R.id.mobile_phone);
        mobilePhone.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
        mobilePhoneError = (TextView) v.findViewById(R.id.mobile_phone_error);

        // Validators
        firstNameValidator = new FirstNameValidator(firstName, this);

        // Each validator reports back through this fragment's validateAllFields, so any field
        // change re-evaluates the save button.
        lastNameValidator = new LastNameValidator(lastName, null, this);

        // This fragment also serves as the state or province callback, so choosing a state
        // revalidates the zip.
        fullAddressValidator = new FullAddressValidator(address1, address2,
                city, stateOrProvince, this, zip, null, false, this);

        homePhoneValidator = new PhoneNumberValidator(phone, phoneError, false,
                false, this);

        mobilePhoneValidator = new PhoneNumberValidator(mobilePhone,
                mobilePhoneError, false, false, this);

        return v;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only restores the loaded baseline; the field text itself is restored by the views' own
        // saved state.
        if (savedInstanceState != null) {
            currentUserContactInfo = savedInstanceState
                    .getParcelable(UserContactInfoKey);
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the baseline across recreation so the comparison in validateAllFields still sees
        // the original values; without it save would stay disabled after a rotation.
        outState.putParcelable(UserContactInfoKey, currentUserContactInfo);
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);

        // If the activity is not a host, host stays null and a tap on save fails.
        if (activity instanceof ProfileContactInfoHost) {
            host = (ProfileContactInfoHost) activity;
        }
    }

    /**
     * @return Builds a UserContactInfo data structure based on the data in the
     *         fields currently.
     */
    final UserContactInfo getUserContactInfoFromFields() {
        return new UserContactInfo(GUIUtil.getText(firstName), 
                GUIUtil.getText(lastName), GUIUtil.getText(address1),
                GUIUtil.getText(address2), GUIUtil.getText(city),
                stateOrProvince.getSelectedStateOrProvinceAbbreviation(),
                stateOrProvince.getCountry(), GUIUtil.getText(zip),
                GUIUtil.getText(phone), GUIUtil.getText(mobilePhone));
    }

    /**
     * Assigns the values within the passed UserContactInfo into the appropriate
     * fields.
     * 
     * @param userContactInfo
     *            The contact info to show; ignored if null.
     */
    final void populateContactInfoFields(final UserContactInfo userContactInfo) {
        // A null argument leaves both the fields and the baseline untouched.
        if (userContactInfo != null) {
            // Stored before the fields are set, so validateAllFields compares against the newly
            // loaded values.
            currentUserContactInfo = userContactInfo;
            firstName.setText(userContactInfo.firstName);
            lastName.setText(userContactInfo.lastName);
            address1.setText(userContactInfo.address1);
            address2.setText(userContactInfo.address2);
            city.setText(userContactInfo.city);
            stateOrProvince
                .setSelectedStateOrProvinceAbbreviation(userContactInfo.state);
            zip.setText(userContactInfo.zipcode);
            phone.setText(StringUtil.formatPhoneNumber(userContactInfo.phone));
            mobilePhone.setText(StringUtil
                    .formatPhoneNumber(userContactInfo.mobilePhone));

            // Validate once the fields get populated
            validateAllFields();
        }
    }

    @Override
    public String getAnalyticsPageName() {
        return "Personal Information";
    }

    @Override
    public String getAnalyticsFeatureName() {
        return "Profile";
    }

    @Override
    public final void validateAllFields() {
        // All five validators must pass. Save is then enabled only if data has been loaded and the
        // current fields differ from it, so an unchanged form never saves.
        if (firstNameValidator.isValid() && lastNameValidator.isValid()
                && fullAddressValidator.isValid() && homePhoneValidator.isValid()
                && mobilePhoneValidator.isValid()) {
            // Compare the new UserProfileInfo with what was loaded from the
            // API. If there are any changes, enable the save button.
            UserContactInfo updatedContactInfo = getUserContactInfoFromFields();
            // A null baseline means the load has not finished or failed, so save stays disabled.
            if (currentUserContactInfo == null
                    || currentUserContactInfo.equals(updatedContactInfo)) {
                save.setEnabled(false);
            } else {
                save.setEnabled(true);
            }
        } else {
            save.setEnabled(false);
        }
    }

    @Override
    public final void selectedStateOrProvince() {
        // The valid zip format depends on the chosen state or province, so it is checked again
        // after a selection.
        fullAddressValidator.revalidateZip();
        GUIUtil.hideSoftKeyboard(zip);
    }
}
