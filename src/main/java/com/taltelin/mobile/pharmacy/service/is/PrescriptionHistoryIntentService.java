/*
 * Loads a patient's prescription history on the IntentService worker thread and replies to the
 * caller's Handler through a Messenger carried in the intent. onHandleIntent switches on the
 * operation key and calls the injected adapter with the patient number. It then copies the
 * returned entries into an ArrayList for the reply bundle. Service errors with status 401 go under
 * UNAUTHORIZED with the error object and other failures under ERROR, while an unknown key logs and
 * sends nothing.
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
import com.taltelin.mobile.pharmacy.domain.prescriptionhistory.NewPrescriptionHistoryResponse;
import com.taltelin.mobile.pharmacy.domain.prescriptionhistory.PrescriptionHistory;
import com.taltelin.mobile.pharmacy.service.ws.TransactionHistoryWebServiceAdapter;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.log.Log;
import com.taltelin.mobile.util.ws.WebServiceResponseException;

import dagger.android.DaggerIntentService;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Loads a patient's prescription history and replies to the caller's handler with the entries
 * under EXTRA_PRESCRIPTION_HISTORY_LIST, or an "ERROR" message.
 */
public class PrescriptionHistoryIntentService extends DaggerIntentService implements TaltelinContextProvider {

    private static final String LOG_TAG = "PrescriptionHistoryIntentService";

    private static final String MESSENGER = "Messenger";

    public static final String SERVICE_KEY = "PRESCRIPTION_HISTORY_SERVICE_KEY";

    public static final int GET_PRESCRIPTION_HISTORY_KEY = 1;

    public static final String EXTRA_PATIENT_NUMBER = "EXTRA_PATIENT_NUMBER";

    public static final String EXTRA_PRESCRIPTION_HISTORY_LIST = "EXTRA_PRESCRIPTION_HISTORY_LIST";

    private static final String ERROR_MESSAGE =
            "We are experiencing technical difficulties. Please try to view this feature again in a few moments.";

    @Inject
    TransactionHistoryWebServiceAdapter webServiceAdapter;

    public PrescriptionHistoryIntentService() {
        super(LOG_TAG);
    }

    /**
     * The intent that loads the prescription history of a patient.
     */
    public static Intent buildPrescriptionHistoryIntent(Context context, Handler handler, String patientNumber) {
        Intent intent = new Intent(context, PrescriptionHistoryIntentService.class);
        // The Messenger wraps the caller's handler so the reply runs on that handler's thread, not
        // on the worker.
        intent.putExtra(MESSENGER, new Messenger(handler));
        intent.putExtra(SERVICE_KEY, GET_PRESCRIPTION_HISTORY_KEY);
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
            // A missing SERVICE_KEY reads as 0 and falls to the default branch.
            switch (intent.getIntExtra(SERVICE_KEY, 0)) {
                case GET_PRESCRIPTION_HISTORY_KEY:
                    NewPrescriptionHistoryResponse response =
                            webServiceAdapter.getTransactionHistory(intent.getStringExtra(EXTRA_PATIENT_NUMBER));
                    // Starting from an empty list means a null response or a null history still
                    // gives success with an empty list, so the handler always finds the key on
                    // success.
                    ArrayList<PrescriptionHistory> history = new ArrayList<>();
                    if (response != null && response.getPrescriptionHistory() != null) {
                        history.addAll(response.getPrescriptionHistory());
                    }
                    bundle.putParcelableArrayList(EXTRA_PRESCRIPTION_HISTORY_LIST, history);
                    break;
                default:
                    Log.v(LOG_TAG, "Unexpected onHandleIntent value received");
                    // The return skips the reply entirely, so the handler gets no message for an
                    // unknown operation.
                    return;
            }
        } catch (WebServiceResponseException e) {
            // A new bundle means an error reply holds only error keys, whatever was put before the
            // exception.
            bundle = new Bundle();
            if (e.getWebServiceResponseError() != null
                    && e.getWebServiceResponseError().getStatus() == 401) {
                bundle.putParcelable("SERVICE_ERROR_PHARMACY_UNAUTHORIZED", e.getWebServiceResponseError());
                bundle.putString("UNAUTHORIZED", ERROR_MESSAGE);
            } else {
                bundle.putString("ERROR", e.getMessage() != null ? e.getMessage() : ERROR_MESSAGE);
            }
        } catch (ApplicationException e) {
            // The exception's message goes only to the verbose log, and the caller gets the fixed
            // text.
            Log.v(LOG_TAG, "onHandleIntent threw exception: " + e.getMessage());
            bundle = new Bundle();
            bundle.putString("ERROR", ERROR_MESSAGE);
        }
        // The Message comes from the global pool and carries nothing but the bundle, so success
        // and failure differ only by key.
        Message message = Message.obtain();
        message.setData(bundle);
        sendMessage(messenger, message);
    }

    private void sendMessage(Messenger messenger, Message message) {
        // A null messenger means there is no caller to answer, so the reply is discarded.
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
