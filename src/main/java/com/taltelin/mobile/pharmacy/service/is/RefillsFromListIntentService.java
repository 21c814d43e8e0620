/*
 * Loads a patient's refill groups on the IntentService worker thread and answers the caller's
 * Handler through a Messenger carried in the intent. onHandleIntent reads the patient type and
 * number, passes both to the injected adapter, and puts the groups in the reply bundle as an
 * ArrayList. A 401 from the service is reported under UNAUTHORIZED with the error object, and
 * other service and application failures go under ERROR. An unknown operation key returns without
 * replying.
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
import com.taltelin.mobile.pharmacy.domain.refills.RefillsFromListGroup;
import com.taltelin.mobile.pharmacy.service.ws.RefillsFromListWebServiceAdapter;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.log.Log;
import com.taltelin.mobile.util.ws.WebServiceResponseException;

import dagger.android.DaggerIntentService;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Loads a patient's refill list (the prescriptions that can be refilled, in groups) and replies to
 * the caller's handler with the groups under EXTRA_REFILLS_FOR_A_PATIENT, or an "ERROR" message.
 */
public class RefillsFromListIntentService extends DaggerIntentService implements TaltelinContextProvider {

    private static final String LOG_TAG = "RefillsFromListIntentService";

    private static final String MESSENGER = "Messenger";

    public static final String SERVICE_KEY = "REFILLS_FROM_LIST_SERVICE_KEY";

    public static final int GET_REFILLS_FOR_A_PATIENT_KEY = 1;

    public static final String EXTRA_REFILLS_FOR_A_PATIENT = "EXTRA_REFILLS_FOR_A_PATIENT";

    public static final String EXTRA_PATIENT_TYPE = "EXTRA_PATIENT_TYPE";

    public static final String EXTRA_PATIENT_NUMBER = "EXTRA_PATIENT_NUMBER";

    private static final String ERROR_MESSAGE =
            "We are experiencing technical difficulties. Please try to view this feature again in a few moments.";

    @Inject
    RefillsFromListWebServiceAdapter webServiceAdapter;

    public RefillsFromListIntentService() {
        super(LOG_TAG);
    }

    /**
     * The intent that loads the refill list of a patient; patientType is "retail" or "mail-order".
     */
    public static Intent buildGetRefillsForAPatientIntent(Context context, Handler handler, String patientType, String patientNumber) {
        Intent intent = new Intent(context, RefillsFromListIntentService.class);
        intent.putExtra(MESSENGER, new Messenger(handler));
        intent.putExtra(SERVICE_KEY, GET_REFILLS_FOR_A_PATIENT_KEY);
        // The patient type goes to the adapter as given, since this class does not check it.
        intent.putExtra(EXTRA_PATIENT_TYPE, patientType);
        intent.putExtra(EXTRA_PATIENT_NUMBER, patientNumber);
        return intent;
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        Messenger messenger = intent.getParcelableExtra(MESSENGER);
        Bundle bundle = new Bundle();
        try {
            // Only key 1 is handled, and a missing key reads as 0 and falls to the default branch.
            switch (intent.getIntExtra(SERVICE_KEY, 0)) {
                case GET_REFILLS_FOR_A_PATIENT_KEY:
                    List<RefillsFromListGroup> groups = webServiceAdapter.getRefillsFromList(
                            intent.getStringExtra(EXTRA_PATIENT_TYPE), intent.getStringExtra(EXTRA_PATIENT_NUMBER));
                    // The copy gives putParcelableArrayList the ArrayList it requires, and a null
                    // answer becomes an empty list, so the handler still finds the key.
                    bundle.putParcelableArrayList(EXTRA_REFILLS_FOR_A_PATIENT,
                            groups == null ? new ArrayList<RefillsFromListGroup>() : new ArrayList<>(groups));
                    break;
                default:
                    Log.v(LOG_TAG, "Unexpected onHandleIntent value received");
                    // No message is sent here, so a caller waiting on the handler gets nothing for
                    // an unknown key.
                    return;
            }
        } catch (WebServiceResponseException e) {
            // The error reply starts from a new bundle so it carries only error keys.
            bundle = new Bundle();
            // The nested error may be absent, hence the null check; a 401 status keeps that error
            // object in the reply for the caller to act on.
            if (e.getWebServiceResponseError() != null
                    && e.getWebServiceResponseError().getStatus() == 401) {
                bundle.putParcelable("SERVICE_ERROR_PHARMACY_UNAUTHORIZED", e.getWebServiceResponseError());
                bundle.putString("UNAUTHORIZED", ERROR_MESSAGE);
            } else {
                // The service's own message is passed on when present, with the fixed text as
                // fallback.
                bundle.putString("ERROR", e.getMessage() != null ? e.getMessage() : ERROR_MESSAGE);
            }
        } catch (ApplicationException e) {
            // For application errors the detail stays in the verbose log, and the caller sees only
            // the fixed text.
            Log.v(LOG_TAG, "onHandleIntent threw exception: " + e.getMessage());
            bundle = new Bundle();
            bundle.putString("ERROR", ERROR_MESSAGE);
        }
        // The bundle is the Message's only payload, with what, arg1 and arg2 left at their
        // defaults, so the handler must branch on keys.
        Message message = Message.obtain();
        message.setData(bundle);
        sendMessage(messenger, message);
    }

    /**
     * Returns quietly without a messenger, and logs rather than rethrows a RemoteException raised
     * when the handler's process is gone.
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
        return ((TaltelinContextProvider) getApplication()).getTaltelinContext();
    }
}
