/*
 * Fetches the signed-in user's notifications on the IntentService worker thread.
 * buildGetPatientNotificationsIntent stores the caller's Handler, wrapped in a Messenger, together
 * with the single selector value. onHandleIntent checks the selector, calls the injected adapter
 * with no arguments and sends one Message back through sendMessage. A 401 from the service is
 * reported apart from other errors, so the caller can react to a lost sign-in.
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
import com.taltelin.mobile.pharmacy.domain.notification.NotificationsResponse;
import com.taltelin.mobile.pharmacy.service.ws.PatientNotificationsWebServiceAdapter;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.log.Log;
import com.taltelin.mobile.util.ws.WebServiceResponseException;

import dagger.android.DaggerIntentService;


import javax.inject.Inject;

/**
 * Loads the signed-in pharmacy user's notifications and replies to the caller's handler with them
 * under EXTRA_PATIENT_NOTIFICATIONS, or an "ERROR" message.
 */
public class PatientNotificationsIntentService extends DaggerIntentService implements TaltelinContextProvider {

    private static final String LOG_TAG = "PatientNotificationsIntentService";

    private static final String MESSENGER = "Messenger";

    public static final String SERVICE_KEY = "PATIENT_NOTIFICATIONS_SERVICE_KEY";

    /**
     * The only selector. It is 1, so a missing SERVICE_KEY, read as 0, is rejected.
     */
    public static final int GET_PATIENT_NOTIFICATIONS_KEY = 1;

    public static final String EXTRA_PATIENT_NOTIFICATIONS = "EXTRA_PATIENT_NOTIFICATIONS";

    private static final String ERROR_MESSAGE =
            "We are experiencing technical difficulties. Please try to view this feature again in a few moments.";

    /**
     * Injected when DaggerIntentService creates the service, ahead of onHandleIntent.
     */
    @Inject
    PatientNotificationsWebServiceAdapter webServiceAdapter;

    public PatientNotificationsIntentService() {
        super(LOG_TAG);
    }

    /**
     * The intent that loads the pharmacy user's notifications.
     */
    public static Intent buildGetPatientNotificationsIntent(Context context, Handler handler) {
        Intent intent = new Intent(context, PatientNotificationsIntentService.class);
        // The Messenger delivers the reply on the thread of the given Handler.
        intent.putExtra(MESSENGER, new Messenger(handler));
        intent.putExtra(SERVICE_KEY, GET_PATIENT_NOTIFICATIONS_KEY);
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
            switch (intent.getIntExtra(SERVICE_KEY, 0)) {
                case GET_PATIENT_NOTIFICATIONS_KEY:
                    NotificationsResponse response = webServiceAdapter.getPatientNotifications();
                    // The response is stored as returned, so a null response leaves this key
                    // mapped to null.
                    bundle.putParcelable(EXTRA_PATIENT_NOTIFICATIONS, response);
                    break;
                // Unknown selectors end here with no reply.
                default:
                    Log.v(LOG_TAG, "Unexpected onHandleIntent value received");
                    return;
            }
        } catch (WebServiceResponseException e) {
            bundle = new Bundle();
            // A 401 adds the error object and an UNAUTHORIZED text. Any other response error sends
            // ERROR with its message, or with ERROR_MESSAGE when that message is null.
            if (e.getWebServiceResponseError() != null
                    && e.getWebServiceResponseError().getStatus() == 401) {
                bundle.putParcelable("SERVICE_ERROR_PHARMACY_UNAUTHORIZED", e.getWebServiceResponseError());
                bundle.putString("UNAUTHORIZED", ERROR_MESSAGE);
            } else {
                bundle.putString("ERROR", e.getMessage() != null ? e.getMessage() : ERROR_MESSAGE);
            }
        } catch (ApplicationException e) {
            // Any other application failure always sends the generic text.
            Log.v(LOG_TAG, "onHandleIntent threw exception: " + e.getMessage());
            bundle = new Bundle();
            bundle.putString("ERROR", ERROR_MESSAGE);
        }
        Message message = Message.obtain();
        message.setData(bundle);
        sendMessage(messenger, message);
    }

    /**
     * Skips a null Messenger and logs a failed send, so reply problems never end the worker with
     * an exception.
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
        // The application must implement TaltelinContextProvider, or this cast throws.
        return ((TaltelinContextProvider) getApplication()).getTaltelinContext();
    }
}
