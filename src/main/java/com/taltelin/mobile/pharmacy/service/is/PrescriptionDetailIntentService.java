/*
 * Fetches one prescription's details on the IntentService worker thread and replies through a
 * Messenger wrapped around the caller's Handler. The builder packs that Messenger with an
 * operation key and the patient and prescription numbers. onHandleIntent reads them back, calls
 * the injected adapter, and posts one Message whose data bundle holds either the response or error
 * keys. A 401 from the service is reported under UNAUTHORIZED with the error object and other
 * failures under ERROR, so the handler must check those keys before reading the detail.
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
import com.taltelin.mobile.pharmacy.domain.prescriptiondetail.PrescriptionDetailResponse;
import com.taltelin.mobile.pharmacy.service.ws.PrescriptionDetailsWebServiceAdapter;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.log.Log;
import com.taltelin.mobile.util.ws.WebServiceResponseException;

import dagger.android.DaggerIntentService;


import javax.inject.Inject;

/**
 * Loads the details of one of a patient's prescriptions and replies to the caller's handler with
 * them under EXTRA_PRESCRIPTION_DETAIL, or an "ERROR" message.
 */
public class PrescriptionDetailIntentService extends DaggerIntentService implements TaltelinContextProvider {

    private static final String LOG_TAG = "PrescriptionDetailIntentService";

    private static final String MESSENGER = "Messenger";

    public static final String SERVICE_KEY = "PRESCRIPTION_DETAIL_SERVICE_KEY";

    public static final int GET_PRESCRIPTION_DETAIL_KEY = 1;

    public static final String EXTRA_PATIENT_NUMBER = "EXTRA_PATIENT_NUMBER";

    public static final String EXTRA_PRESCRIPTION_NUMBER = "EXTRA_PRESCRIPTION_NUMBER";

    public static final String EXTRA_PRESCRIPTION_DETAIL = "EXTRA_PRESCRIPTION_DETAIL";

    private static final String ERROR_MESSAGE =
            "We are experiencing technical difficulties. Please try to view this feature again in a few moments.";

    @Inject
    PrescriptionDetailsWebServiceAdapter webServiceAdapter;

    public PrescriptionDetailIntentService() {
        super(LOG_TAG);
    }

    /**
     * The intent that loads the details of a patient's prescription.
     */
    public static Intent buildPrescriptionDetailIntent(Context context, Handler handler, String patientNumber, String prescriptionNumber) {
        Intent intent = new Intent(context, PrescriptionDetailIntentService.class);
        // A Messenger is Parcelable, so the Handler can ride in the intent, and replies run on the
        // thread of the handler's Looper.
        intent.putExtra(MESSENGER, new Messenger(handler));
        intent.putExtra(SERVICE_KEY, GET_PRESCRIPTION_DETAIL_KEY);
        intent.putExtra(EXTRA_PATIENT_NUMBER, patientNumber);
        intent.putExtra(EXTRA_PRESCRIPTION_NUMBER, prescriptionNumber);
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
            // With no SERVICE_KEY extra this reads 0, which no case matches.
            switch (intent.getIntExtra(SERVICE_KEY, 0)) {
                case GET_PRESCRIPTION_DETAIL_KEY:
                    PrescriptionDetailResponse response = webServiceAdapter.getPrescriptionDetails(
                            intent.getStringExtra(EXTRA_PATIENT_NUMBER), intent.getStringExtra(EXTRA_PRESCRIPTION_NUMBER));
                    // A null response is put as is, giving a reply with the detail key, no value
                    // and no error key.
                    bundle.putParcelable(EXTRA_PRESCRIPTION_DETAIL, response);
                    break;
                default:
                    Log.v(LOG_TAG, "Unexpected onHandleIntent value received");
                    return;
            }
        } catch (WebServiceResponseException e) {
            // Starting a new bundle makes the reply hold only error keys, whatever was put before
            // the exception.
            bundle = new Bundle();
            // The error object may be null, so it is checked first; only status 401 takes the
            // unauthorized path, and that object goes along for the caller.
            if (e.getWebServiceResponseError() != null
                    && e.getWebServiceResponseError().getStatus() == 401) {
                bundle.putParcelable("SERVICE_ERROR_PHARMACY_UNAUTHORIZED", e.getWebServiceResponseError());
                bundle.putString("UNAUTHORIZED", ERROR_MESSAGE);
            } else {
                bundle.putString("ERROR", e.getMessage() != null ? e.getMessage() : ERROR_MESSAGE);
            }
        } catch (ApplicationException e) {
            // Application errors are logged at verbose level, and the reply carries the fixed
            // text, not the exception's message.
            Log.v(LOG_TAG, "onHandleIntent threw exception: " + e.getMessage());
            bundle = new Bundle();
            bundle.putString("ERROR", ERROR_MESSAGE);
        }
        // The data bundle is the only field set on the Message, so the handler tells success from
        // failure by its keys alone.
        Message message = Message.obtain();
        message.setData(bundle);
        sendMessage(messenger, message);
    }

    /**
     * With no messenger the reply is dropped. If the handler's process has died, send throws
     * RemoteException, which is only logged.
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
