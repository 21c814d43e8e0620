/*
 * Handles four auto refill operations, one intent at a time, on the IntentService worker thread.
 * Each build*Intent method wraps the caller's Handler in a Messenger and stores a SERVICE_KEY
 * selector plus that operation's extras. onHandleIntent switches on the selector, reads the
 * development-mode feature toggle and calls either the injected web service adapter or the static
 * stubs. On success, and on a caught WebServiceResponseException or ApplicationException, one
 * Message goes back through sendMessage carrying a Bundle of results or error keys.
 * getTaltelinContext supplies the context that the toggle lookup needs.
 */
package com.taltelin.mobile.pharmacy.service.is;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.taltelin.mobile.FeatureSet;
import com.taltelin.mobile.configuration.ConfigurationClient;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.pharmacy.domain.refills.PrescriptionRefill;
import com.taltelin.mobile.pharmacy.domain.refillsauto.AutoRefillsEnrollResponse;
import com.taltelin.mobile.pharmacy.domain.refillsauto.AutoRefillsInfoResponse;
import com.taltelin.mobile.pharmacy.domain.refillsauto.AutoRefillsProgramEnrollmentRequest;
import com.taltelin.mobile.pharmacy.domain.refillsauto.AutoRefillsProgramEnrollmentResponse;
import com.taltelin.mobile.pharmacy.service.ws.AutoRefillsWebServiceAdapter;
import com.taltelin.mobile.pharmacy.service.ws.mocks.MockAutoRefillsWebService;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.log.Log;
import com.taltelin.mobile.util.ws.WebServiceResponseException;

import dagger.android.DaggerIntentService;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Auto refill calls: a patient's auto refill prescriptions, saving their enrollment, the auto
 * refill program info of a patient and enrolling a patient in the program. Replies go to the
 * caller's handler under the EXTRA_AUTO_REFILLS_* keys, or as an "ERROR" message. In the pharmacy
 * development mode the stubbed auto refill data answers instead of the service.
 */
public class AutoRefillsIntentService extends DaggerIntentService implements TaltelinContextProvider {

    private static final String LOG_TAG = "AutoRefillsIntentService";

    /**
     * Extra key for the reply Messenger; every builder writes it and onHandleIntent reads it back.
     */
    private static final String MESSENGER = "Messenger";

    /**
     * Extra that selects the operation; its value is one of the four *_KEY constants below.
     */
    public static final String SERVICE_KEY = "AUTO_REFILLS_SERVICE_KEY";

    /**
     * Selector values start at 1, so the 0 that getIntExtra returns for a missing selector never
     * matches a real operation.
     */
    public static final int GET_AUTO_REFILLS_KEY = 1;

    public static final int SAVE_ENROLLMENT_KEY = 2;

    public static final int GET_INFO_KEY = 3;

    public static final int PROGRAM_ENROLLMENT_KEY = 4;

    public static final String EXTRA_PATIENT_NUMBER = "EXTRA_PATIENT_NUMBER";

    public static final String EXTRA_RX_NUMBERS = "EXTRA_RX_NUMBERS";

    public static final String EXTRA_ENROLLED_STATUS = "EXTRA_ENROLLED_STATUS";

    public static final String EXTRA_PROGRAM_ENROLLMENT_REQUEST = "EXTRA_PROGRAM_ENROLLMENT_REQUEST";

    public static final String EXTRA_AUTO_REFILLS_FOR_A_PATIENT = "EXTRA_AUTO_REFILLS_FOR_A_PATIENT";

    public static final String EXTRA_AUTO_REFILLS_ENROLL_RESPONSE_KEY = "EXTRA_AUTO_REFILLS_ENROLL_RESPONSE_KEY";

    public static final String EXTRA_AUTO_REFILLS_GET_INFO_RESPONSE_KEY = "EXTRA_AUTO_REFILLS_GET_INFO_RESPONSE_KEY";

    public static final String EXTRA_AUTO_REFILLS_ENROLL_UNENROLL_RESPONSE_KEY =
            "EXTRA_AUTO_REFILLS_ENROLL_UNENROLL_RESPONSE_KEY";

    private static final String ERROR_MESSAGE =
            "We are experiencing technical difficulties. Please try to view this feature again in a few moments.";

    /**
     * DaggerIntentService injects this when the service is created, so it is set before
     * onHandleIntent runs.
     */
    @Inject
    AutoRefillsWebServiceAdapter webServiceAdapter;

    public AutoRefillsIntentService() {
        super(LOG_TAG);
    }

    /**
     * The intent that loads a patient's auto refill prescriptions.
     */
    public static Intent buildGetAutoRefillsIntent(Context context, Handler handler, String patientNumber) {
        Intent intent = new Intent(context, AutoRefillsIntentService.class);
        // The Messenger wraps the caller's Handler, so the reply is handled on that Handler's
        // thread.
        intent.putExtra(MESSENGER, new Messenger(handler));
        intent.putExtra(SERVICE_KEY, GET_AUTO_REFILLS_KEY);
        intent.putExtra(EXTRA_PATIENT_NUMBER, patientNumber);
        return intent;
    }

    /**
     * The intent that saves whether the given prescriptions of a patient are enrolled in auto
     * refill.
     */
    public static Intent buildSaveEnrollmentIntent(Context context, Handler handler, String patientNumber,
            ArrayList<String> rxNumbers, boolean enrolled) {
        Intent intent = new Intent(context, AutoRefillsIntentService.class);
        intent.putExtra(MESSENGER, new Messenger(handler));
        intent.putExtra(SERVICE_KEY, SAVE_ENROLLMENT_KEY);
        intent.putExtra(EXTRA_PATIENT_NUMBER, patientNumber);
        intent.putStringArrayListExtra(EXTRA_RX_NUMBERS, rxNumbers);
        // One flag applies to every listed prescription, so enrolling some prescriptions and
        // removing others takes two intents.
        intent.putExtra(EXTRA_ENROLLED_STATUS, enrolled);
        return intent;
    }

    /**
     * The intent that loads the auto refill program info (the suggested pharmacy) of a patient.
     */
    public static Intent buildGetAutoRefillInfoIntent(Context context, Handler handler, String patientNumber) {
        Intent intent = new Intent(context, AutoRefillsIntentService.class);
        intent.putExtra(MESSENGER, new Messenger(handler));
        intent.putExtra(SERVICE_KEY, GET_INFO_KEY);
        intent.putExtra(EXTRA_PATIENT_NUMBER, patientNumber);
        return intent;
    }

    /**
     * The intent that enrolls a patient in (or removes them from) the auto refill program.
     */
    public static Intent buildProgramEnrollmentIntent(Context context, Handler handler,
            AutoRefillsProgramEnrollmentRequest request) {
        Intent intent = new Intent(context, AutoRefillsIntentService.class);
        intent.putExtra(MESSENGER, new Messenger(handler));
        intent.putExtra(SERVICE_KEY, PROGRAM_ENROLLMENT_KEY);
        intent.putExtra(EXTRA_PROGRAM_ENROLLMENT_REQUEST, request);
        return intent;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // A missing Messenger is allowed: the work still runs, and sendMessage then drops the
        // reply.
        Messenger messenger = intent.getParcelableExtra(MESSENGER);
        // The toggle is read for every intent, so a change to it affects the next operation
        // without restarting the service.
        boolean developmentMode = ConfigurationClient.isFeatureToggleEnabled(getTaltelinContext(),
                FeatureSet.FeatureToggle.FEATURE_TOGGLE_ENABLE_PHARMACY_DEVELOPMENT_MODE);
        // Null for PROGRAM_ENROLLMENT_KEY intents, because their builder does not store a patient
        // number and the request carries what that call needs.
        String patientNumber = intent.getStringExtra(EXTRA_PATIENT_NUMBER);
        Bundle bundle = new Bundle();
        try {
            // For example, an intent built without SERVICE_KEY reads 0 here and takes the default
            // branch.
            switch (intent.getIntExtra(SERVICE_KEY, 0)) {
                case GET_AUTO_REFILLS_KEY:
                    List<PrescriptionRefill> refills = developmentMode
                            ? MockAutoRefillsWebService.getRefillsForAPatient(patientNumber)
                            : webServiceAdapter.getAutoRefillsForAPatient(patientNumber);
                    // A null list becomes an empty one, and the copy gives putParcelableArrayList
                    // the ArrayList it requires, so on success the key always holds a list.
                    bundle.putParcelableArrayList(EXTRA_AUTO_REFILLS_FOR_A_PATIENT,
                            refills == null ? new ArrayList<PrescriptionRefill>() : new ArrayList<>(refills));
                    break;
                case SAVE_ENROLLMENT_KEY:
                    // In development mode only the patient number reaches the stub; the
                    // prescription numbers and the enrolled flag go only to the real service.
                    AutoRefillsEnrollResponse enrollResponse = developmentMode
                            ? MockAutoRefillsWebService.saveRefillsEnrollmentStatus(this, patientNumber)
                            : webServiceAdapter.saveRefillsEnrollmentStatus(patientNumber,
                                    intent.getStringArrayListExtra(EXTRA_RX_NUMBERS),
                                    intent.getBooleanExtra(EXTRA_ENROLLED_STATUS, false));
                    bundle.putParcelable(EXTRA_AUTO_REFILLS_ENROLL_RESPONSE_KEY, enrollResponse);
                    break;
                case GET_INFO_KEY:
                    AutoRefillsInfoResponse infoResponse = developmentMode
                            ? MockAutoRefillsWebService.getAutoRefillsGetInfo(this, patientNumber)
                            : webServiceAdapter.getAutoRefillsGetInfo(patientNumber);
                    bundle.putParcelable(EXTRA_AUTO_REFILLS_GET_INFO_RESPONSE_KEY, infoResponse);
                    break;
                case PROGRAM_ENROLLMENT_KEY:
                    // The stub ignores this request and is given only this service, so in
                    // development mode every enrollment gets the same canned reply.
                    AutoRefillsProgramEnrollmentRequest request = (AutoRefillsProgramEnrollmentRequest)
                            intent.getSerializableExtra(EXTRA_PROGRAM_ENROLLMENT_REQUEST);
                    AutoRefillsProgramEnrollmentResponse programResponse = developmentMode
                            ? MockAutoRefillsWebService.enrollWorked(this)
                            : webServiceAdapter.enrollPatientInAutoRefillProgram(request);
                    bundle.putParcelable(EXTRA_AUTO_REFILLS_ENROLL_UNENROLL_RESPONSE_KEY, programResponse);
                    break;
                // An unknown selector is logged and returns before any reply, so the caller's
                // Handler never hears back.
                default:
                    Log.v(LOG_TAG, "Unexpected onHandleIntent value received");
                    return;
            }
        } catch (WebServiceResponseException e) {
            // Starts from a fresh bundle so the reply holds only error keys.
            bundle = new Bundle();
            // A 401 status is sent under its own keys together with the error object, so the
            // caller can tell a lost sign-in apart from other failures. Any other error sends
            // ERROR with the exception's message, or with ERROR_MESSAGE when the exception has
            // none.
            if (e.getWebServiceResponseError() != null
                    && e.getWebServiceResponseError().getStatus() == 401) {
                bundle.putParcelable("SERVICE_ERROR_PHARMACY_UNAUTHORIZED", e.getWebServiceResponseError());
                bundle.putString("UNAUTHORIZED", ERROR_MESSAGE);
            } else {
                bundle.putString("ERROR", e.getMessage() != null ? e.getMessage() : ERROR_MESSAGE);
            }
        } catch (ApplicationException e) {
            // The message of any other application failure is only logged; the reply always
            // carries the generic ERROR_MESSAGE.
            Log.v(LOG_TAG, "onHandleIntent threw exception: " + e.getMessage());
            bundle = new Bundle();
            bundle.putString("ERROR", ERROR_MESSAGE);
        }
        // Message.obtain takes a Message from the global pool rather than allocating one, and the
        // bundle is attached as its data.
        Message message = Message.obtain();
        message.setData(bundle);
        sendMessage(messenger, message);
    }

    /**
     * Shared reply path: a null Messenger means nobody is waiting, and a RemoteException from a
     * failed delivery is logged, not rethrown.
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
        // The application object must implement TaltelinContextProvider; otherwise this cast
        // throws ClassCastException.
        return ((TaltelinContextProvider) getApplication()).getTaltelinContext();
    }
}
