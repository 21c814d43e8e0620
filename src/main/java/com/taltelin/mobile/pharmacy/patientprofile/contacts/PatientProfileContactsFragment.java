/*
 * Reads the in-use patient profile from the pharmacy user repository when created and shows its
 * email and phone numbers beside one email checkbox and a group of four phone notification radio
 * buttons. The controls start from the profile's settings, or from the values kept in the instance
 * state after recreation. Any later user change hides the error and marks the host as having
 * unsaved changes. Save checks that each chosen channel has a number or email on the profile, then
 * builds a new NotificationSettings and passes it to the host activity, which must implement
 * PatientProfileContactsFragmentHost.
 */
package com.taltelin.mobile.pharmacy.patientprofile.contacts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.taltelin.fragments.common.AbstractFragment;
import com.taltelin.mobile.R;
import com.taltelin.mobile.pharmacy.BasePharmacyFragmentActivity;
import com.taltelin.mobile.pharmacy.domain.PhoneNumber;
import com.taltelin.mobile.pharmacy.domain.patient.NotificationSettings;
import com.taltelin.mobile.pharmacy.domain.patient.PatientProfile;
import com.taltelin.mobile.util.log.Log;

/**
 * The notification settings of the patient profile in use: whether the pharmacy emails the patient
 * and which phone notification (none, texts or calls to the mobile, calls to home) it uses. Save
 * hands the changed settings to the host; a phone notification needs its number on the profile.
 */
public class PatientProfileContactsFragment extends AbstractFragment {

    private static final String LOG_TAG = "PatientProfileContactsFragment";

    /**
     * Keys for the checkbox and the radio choice kept across recreation, so unsaved edits survive
     * a rotation.
     */
    private static final String STATE_NOTIFY_BY_EMAIL = "notifyByEmail";

    private static final String STATE_PHONE_NOTIFICATION = "phoneNotification";

    /**
     * What the activity hosting this fragment does for it.
     */
    public interface PatientProfileContactsFragmentHost {

        /**
         * Saves the settings; the host reloads the profiles once they are saved.
         */
        void updateNotificationSettings(NotificationSettings settings);

        void reloadPatientProfile();

        void setUnsavedChangesStatus(boolean value);

        boolean getUnsavedChangesStatus();

        void cancelAndLeave();
    }

    /**
     * Null when no profile is in use; the screen then shows blank text and Save does nothing.
     */
    private PatientProfile patientProfile;
    private CheckBox emailCheckBox;
    private RadioGroup phoneNotificationGroup;
    private TextView errorText;

    /**
     * Set while the screen fills its own controls, so that only the user's changes count as
     * unsaved.
     */
    private boolean filling;

    public static PatientProfileContactsFragment buildFragment() {
        return new PatientProfileContactsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.v(LOG_TAG, "onCreate invoked");
        super.onCreate(savedInstanceState);
        // The host activity must be a BasePharmacyFragmentActivity; the profile is read only here.
        patientProfile = ((BasePharmacyFragmentActivity) getActivity()).getPharmacyUserRepo()
                .getPatientProfileCacheBeingUsed();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pharmacy_patient_profile_contacts, container, false);
        emailCheckBox = view.findViewById(R.id.pharmacy_profile_notify_by_email);
        phoneNotificationGroup = view.findViewById(R.id.pharmacy_profile_phone_notification_group);
        errorText = view.findViewById(R.id.pharmacy_profile_notification_error);
        TextView emailText = view.findViewById(R.id.pharmacy_profile_notification_email);
        Button saveButton = view.findViewById(R.id.pharmacy_profile_notification_save);
        Button cancelButton = view.findViewById(R.id.pharmacy_profile_notification_cancel);

        // With no settings, email notification is off and the phone choice is none; the stored
        // phone choice is trimmed so surrounding spaces do not stop it matching a known value in
        // radioIdFor.
        NotificationSettings settings = patientProfile != null ? patientProfile.getNotificationSettings() : null;
        boolean notifyByEmail = settings != null && settings.isNotifyByEmail();
        String phoneNotification = settings != null && settings.getPhoneNotification() != null
                ? settings.getPhoneNotification().trim() : NotificationSettings.NO_PHONE_NOTIFICATION_VALUE;
        // Saved instance values take precedence over the profile, so a rotation keeps the user's
        // unsaved choices; a missing key falls back to the profile value.
        if (savedInstanceState != null) {
            notifyByEmail = savedInstanceState.getBoolean(STATE_NOTIFY_BY_EMAIL, notifyByEmail);
            phoneNotification = savedInstanceState.getString(STATE_PHONE_NOTIFICATION, phoneNotification);
        }

        // Controls are filled between setting filling to true and back to false, and the change
        // listeners are attached only afterwards, so filling the form does not mark it as changed.
        filling = true;
        emailText.setText(patientProfile != null && patientProfile.getEmail() != null ? patientProfile.getEmail() : "");
        // Each phone radio label shows its number or the no-number text, so the user can see which
        // choices Save will reject.
        setPhoneLabel(view, R.id.pharmacy_profile_notify_by_mobile_text, R.string.pharmacy_profile_notify_mobile_text,
                patientProfile != null ? patientProfile.getMobile() : null);
        setPhoneLabel(view, R.id.pharmacy_profile_notify_by_mobile_voice, R.string.pharmacy_profile_notify_mobile_voice,
                patientProfile != null ? patientProfile.getMobile() : null);
        setPhoneLabel(view, R.id.pharmacy_profile_notify_by_home_voice, R.string.pharmacy_profile_notify_home_voice,
                patientProfile != null ? patientProfile.getHomePhone() : null);
        emailCheckBox.setChecked(notifyByEmail);
        // An unknown or empty stored value checks the none button.
        phoneNotificationGroup.check(radioIdFor(phoneNotification));
        filling = false;

        emailCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> onSettingChanged());
        phoneNotificationGroup.setOnCheckedChangeListener((group, checkedId) -> onSettingChanged());
        saveButton.setOnClickListener(v -> save());
        // Cancel leaves through the host without saving.
        cancelButton.setOnClickListener(v -> contactsHost().cancelAndLeave());
        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The views are null until onCreateView has run; nothing is stored then, and the next
        // onCreateView falls back to the profile values.
        if (emailCheckBox != null) {
            outState.putBoolean(STATE_NOTIFY_BY_EMAIL, emailCheckBox.isChecked());
            outState.putString(STATE_PHONE_NOTIFICATION, phoneNotificationFor(phoneNotificationGroup.getCheckedRadioButtonId()));
        }
    }

    /**
     * A user change hides any earlier validation error and tells the host there are unsaved
     * changes.
     */
    private void onSettingChanged() {
        if (!filling) {
            errorText.setVisibility(View.GONE);
            contactsHost().setUnsavedChangesStatus(true);
        }
    }

    private void save() {
        if (patientProfile == null) {
            return;
        }
        // A group with nothing checked reports -1, which phoneNotificationFor maps to none.
        String phoneNotification = phoneNotificationFor(phoneNotificationGroup.getCheckedRadioButtonId());
        PhoneNumber mobile = patientProfile.getMobile();
        PhoneNumber homePhone = patientProfile.getHomePhone();
        boolean needsMobile = NotificationSettings.MOBILE_TEXT_NOTIFICATION_VALUE.equals(phoneNotification)
                || NotificationSettings.MOBILE_VOICE_NOTIFICATION_VALUE.equals(phoneNotification);
        boolean needsHome = NotificationSettings.HOME_VOICE_NOTIFICATION_VALUE.equals(phoneNotification);
        boolean notifyByEmail = emailCheckBox.isChecked();
        // For example, choosing mobile text when the profile's mobile has no digits, or ticking
        // email when the email is null or empty, shows the error text and sends nothing.
        if ((needsMobile && isMissing(mobile)) || (needsHome && isMissing(homePhone))
                || (notifyByEmail && (patientProfile.getEmail() == null || patientProfile.getEmail().isEmpty()))) {
            errorText.setVisibility(View.VISIBLE);
            return;
        }
        // The settings carry the profile's current phone numbers and email together with the two
        // choices; the host does the saving.
        NotificationSettings settings = new NotificationSettings(patientProfile.getPatientNumber(), mobile,
                homePhone, patientProfile.getEmail(), notifyByEmail, phoneNotification);
        contactsHost().updateNotificationSettings(settings);
    }

    private PatientProfileContactsFragmentHost contactsHost() {
        return (PatientProfileContactsFragmentHost) getActivity();
    }

    private void setPhoneLabel(View view, int radioId, int labelRes, PhoneNumber phoneNumber) {
        RadioButton radioButton = view.findViewById(radioId);
        String number = isMissing(phoneNumber) ? getString(R.string.pharmacy_profile_notify_no_number)
                : phoneNumber.getFormattedPhoneNumber();
        radioButton.setText(getString(labelRes, number));
    }

    private static boolean isMissing(PhoneNumber phoneNumber) {
        // A number counts as missing when it is absent or has no digits.
        return phoneNumber == null || phoneNumber.getDigits().isEmpty();
    }

    /**
     * radioIdFor and phoneNotificationFor map the same four pairs in opposite directions and send
     * anything unknown to none, so a value survives a round trip through the radio group.
     */
    private static int radioIdFor(String phoneNotification) {
        if (NotificationSettings.MOBILE_TEXT_NOTIFICATION_VALUE.equals(phoneNotification)) {
            return R.id.pharmacy_profile_notify_by_mobile_text;
        } else if (NotificationSettings.MOBILE_VOICE_NOTIFICATION_VALUE.equals(phoneNotification)) {
            return R.id.pharmacy_profile_notify_by_mobile_voice;
        } else if (NotificationSettings.HOME_VOICE_NOTIFICATION_VALUE.equals(phoneNotification)) {
            return R.id.pharmacy_profile_notify_by_home_voice;
        }
        return R.id.pharmacy_profile_notify_by_phone_none;
    }

    private static String phoneNotificationFor(int radioId) {
        if (radioId == R.id.pharmacy_profile_notify_by_mobile_text) {
            return NotificationSettings.MOBILE_TEXT_NOTIFICATION_VALUE;
        } else if (radioId == R.id.pharmacy_profile_notify_by_mobile_voice) {
            return NotificationSettings.MOBILE_VOICE_NOTIFICATION_VALUE;
        } else if (radioId == R.id.pharmacy_profile_notify_by_home_voice) {
            return NotificationSettings.HOME_VOICE_NOTIFICATION_VALUE;
        }
        return NotificationSettings.NO_PHONE_NOTIFICATION_VALUE;
    }

    @Override
    public String getAnalyticsPageName() {
        return "patient profile";
    }

    @Override
    public String getAnalyticsFeatureName() {
        return "patient profile";
    }
}
