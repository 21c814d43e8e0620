/*
 * Runs four patient profile operations, one intent at a time, on the IntentService worker thread:
 * loading all profiles, saving a profile, saving notification settings and saving one address.
 * Each builder wraps the caller's Handler in a Messenger and stores a PATIENT_PROFILES_SERVICE_KEY
 * selector plus that operation's extras. onHandleIntent switches on the selector, calls the
 * injected adapter and sends one Message through sendMessage. Reply keys overlap between
 * operations, so the caller tells replies apart by the extra echoed beside the response.
 */
package com.taltelin.mobile.pharmacy.service.is;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.pharmacy.domain.MobilePharmacyResponse;
import com.taltelin.mobile.pharmacy.domain.patient.NotificationSettings;
import com.taltelin.mobile.pharmacy.domain.patient.PPSRXAddress;
import com.taltelin.mobile.pharmacy.domain.patient.PatientProfile;
import com.taltelin.mobile.pharmacy.domain.patient.UpdatePatientProfileResponse;
import com.taltelin.mobile.pharmacy.domain.patient.UpdatedPatientProfileRequest;
import com.taltelin.mobile.pharmacy.service.ws.PatientProfilesWebServiceAdapter;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.log.Log;
import com.taltelin.mobile.util.ws.WebServiceResponseException;

import dagger.android.DaggerIntentService;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Loads the signed-in pharmacy user's patient profiles, or saves a changed profile, and replies to
 * the caller's handler: the profiles (or the save response with the request) under
 * EXTRA_PHARMACY_PATIENT_PROFILES, or an "ERROR" message.
 */
public class PatientProfilesIntentService extends DaggerIntentService implements TaltelinContextProvider {

    private static final String LOG_TAG = "PatientProfilesIntentService";

    private static final String MESSENGER = "Messenger";

    /**
     * Selector extra; its value is one of the four *_KEY constants below.
     */
    public static final String PATIENT_PROFILES_SERVICE_KEY = "PATIENT_PROFILES_SERVICE_KEY";

    /**
     * Selectors start at 1, so a missing selector, read as 0, falls into the default branch.
     */
    public static final int GET_PATIENT_PROFILES_KEY = 1;

    public static final int SAVE_PATIENT_PROFILE_KEY = 2;

    public static final int SAVE_NOTIFICATION_SETTINGS_KEY = 3;

    public static final int SAVE_PATIENT_PROFILE_ADDRESS_KEY = 4;

    public static final String EXTRA_PATIENT_ADDRESS = "EXTRA_PATIENT_ADDRESS";

    /**
     * Used only by the address save, which needs a patient number as well as the address.
     */
    public static final String EXTRA_PATIENT_NUMBER = "EXTRA_PATIENT_NUMBER";

    /**
     * Holds the profile list after a load but the save response after a profile save, so its type
     * depends on the operation.
     */
    public static final String EXTRA_PHARMACY_PATIENT_PROFILES = "EXTRA_PHARMACY_PATIENT_PROFILES";

    public static final String EXTRA_SAVE_PATIENT_PROFILE_REQUEST = "EXTRA_SAVE_PATIENT_PROFILE_REQUEST";

    public static final String EXTRA_NOTIFICATION_SETTINGS = "EXTRA_NOTIFICATION_SETTINGS";

    /**
     * Despite its name, this key also carries the response of the notification settings save.
     */
    public static final String EXTRA_SAVE_PATIENT_PROFILE_ADDRESS_RESPONSE = "EXTRA_SAVE_PATIENT_PROFILE_ADDRESS_RESPONSE";

    private static final String ERROR_MESSAGE =
            "We are experiencing technical difficulties. Please try to view this feature again in a few moments.";

    /**
     * Injected when DaggerIntentService creates the service, before onHandleIntent runs.
     */
    @Inject
    PatientProfilesWebServiceAdapter webServiceAdapter;

    public PatientProfilesIntentService() {
        super(LOG_TAG);
    }

    /**
     * The intent that loads the patient profiles; the reply goes to the handler.
     */
    public static Intent buildGetPatientProfilesIntent(Context context, Handler handler) {
        Intent intent = new Intent(context, PatientProfilesIntentService.class);
        intent.putExtra(MESSENGER, new Messenger(handler));
        // There is no payload: a load needs only the selector.
        intent.putExtra(PATIENT_PROFILES_SERVICE_KEY, GET_PATIENT_PROFILES_KEY);
        return intent;
    }

    /**
     * The intent that saves a changed patient profile; the reply goes to the handler.
     */
    public static Intent buildSavePatientProfileIntent(Context context, Handler handler,
            UpdatedPatientProfileRequest request) {
        Intent intent = new Intent(context, PatientProfilesIntentService.class);
        intent.putExtra(MESSENGER, new Messenger(handler));
        intent.putExtra(PATIENT_PROFILES_SERVICE_KEY, SAVE_PATIENT_PROFILE_KEY);
        intent.putExtra(EXTRA_SAVE_PATIENT_PROFILE_REQUEST, request);
        return intent;
    }

    /**
     * The intent that saves the notification settings of a patient; the reply goes to the handler.
     */
    public static Intent buildSaveNotificationSettingsIntent(Context context, Handler handler,
            NotificationSettings settings) {
        Intent intent = new Intent(context, PatientProfilesIntentService.class);
        intent.putExtra(MESSENGER, new Messenger(handler));
        intent.putExtra(PATIENT_PROFILES_SERVICE_KEY, SAVE_NOTIFICATION_SETTINGS_KEY);
        intent.putExtra(EXTRA_NOTIFICATION_SETTINGS, settings);
        return intent;
    }

    /**
     * The intent that saves one address of a patient; the reply goes to the handler.
     */
    public static Intent buildSavePatientProfileAddressIntent(Context context, Handler handler,
            PPSRXAddress address, String patientNumber) {
        Intent intent = new Intent(context, PatientProfilesIntentService.class);
        intent.putExtra(MESSENGER, new Messenger(handler));
        intent.putExtra(PATIENT_PROFILES_SERVICE_KEY, SAVE_PATIENT_PROFILE_ADDRESS_KEY);
        intent.putExtra(EXTRA_PATIENT_ADDRESS, address);
        intent.putExtra(EXTRA_PATIENT_NUMBER, patientNumber);
        return intent;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // A null Messenger is tolerated: the work still runs and the reply is dropped.
        Messenger messenger = intent.getParcelableExtra(MESSENGER);
        Bundle bundle = new Bundle();
        try {
            switch (intent.getIntExtra(PATIENT_PROFILES_SERVICE_KEY, 0)) {
                case GET_PATIENT_PROFILES_KEY:
                    List<PatientProfile> profiles = webServiceAdapter.getPatientProfiles();
                    // A null list becomes an empty one, and the copy gives putParcelableArrayList
                    // the ArrayList it needs.
                    bundle.putParcelableArrayList(EXTRA_PHARMACY_PATIENT_PROFILES,
                            profiles == null ? new ArrayList<PatientProfile>() : new ArrayList<>(profiles));
                    break;
                case SAVE_PATIENT_PROFILE_KEY:
                    UpdatedPatientProfileRequest request =
                            intent.getParcelableExtra(EXTRA_SAVE_PATIENT_PROFILE_REQUEST);
                    UpdatePatientProfileResponse response = webServiceAdapter.savePatientProfile(request);
                    bundle.putParcelable(EXTRA_PHARMACY_PATIENT_PROFILES, response);
                    // The request is echoed under its own key, and that key is what marks this
                    // reply as a profile save rather than a load.
                    bundle.putParcelable(EXTRA_SAVE_PATIENT_PROFILE_REQUEST, request);
                    break;
                case SAVE_NOTIFICATION_SETTINGS_KEY:
                    NotificationSettings settings = intent.getParcelableExtra(EXTRA_NOTIFICATION_SETTINGS);
                    MobilePharmacyResponse settingsResponse = webServiceAdapter.savePatientNotificationSettings(settings);
                    // This branch shares its response key with the address save but echoes
                    // nothing, so a reply without EXTRA_PATIENT_ADDRESS is a settings reply.
                    bundle.putParcelable(EXTRA_SAVE_PATIENT_PROFILE_ADDRESS_RESPONSE, settingsResponse);
                    break;
                case SAVE_PATIENT_PROFILE_ADDRESS_KEY:
                    PPSRXAddress address = intent.getParcelableExtra(EXTRA_PATIENT_ADDRESS);
                    MobilePharmacyResponse addressResponse = webServiceAdapter.savePatientProfileAddress(
                            address, intent.getStringExtra(EXTRA_PATIENT_NUMBER));
                    bundle.putParcelable(EXTRA_SAVE_PATIENT_PROFILE_ADDRESS_RESPONSE, addressResponse);
                    bundle.putParcelable(EXTRA_PATIENT_ADDRESS, address);
                    break;
                // Unknown selectors return with no reply to the handler.
                default:
                    Log.v(LOG_TAG, "Unexpected onHandleIntent value received");
                    return;
            }
        } catch (WebServiceResponseException e) {
            // A fresh bundle, so the reply holds only error keys.
            bundle = new Bundle();
            // A 401 sends only the error object, with no UNAUTHORIZED text. Any other error passes
            // the exception's message as it is, so ERROR can map to null.
            if (e.getWebServiceResponseError() != null
                    && e.getWebServiceResponseError().getStatus() == 401) {
                bundle.putParcelable("SERVICE_ERROR_PHARMACY_UNAUTHORIZED", e.getWebServiceResponseError());
            } else {
                bundle.putString("ERROR", e.getMessage());
            }
        } catch (ApplicationException e) {
            // Any other application failure sends the generic ERROR_MESSAGE.
            Log.v(LOG_TAG, "onHandleIntent threw exception: " + e.getMessage());
            bundle = new Bundle();
            bundle.putString("ERROR", ERROR_MESSAGE);
        }
        Message message = Message.obtain();
        message.setData(bundle);
        sendMessage(messenger, message);
    }

    /**
     * Skips a null Messenger and logs a failed send instead of throwing.
     */
    private void sendMessage(Messenger messenger, Message message) {
        if (messenger == null) {
            return;
        }
        try {
            messenger.send(message);
        } catch (RemoteException e) {
            Log.e(LOG_TAG, "Unable to reply to the caller", e);
        }
    }

    @Override
    public TaltelinContext getTaltelinContext() {
        // The application object must implement TaltelinContextProvider, or this cast throws
        // ClassCastException.
        return ((TaltelinContextProvider) getApplication()).getTaltelinContext();
    }
}
