/*
 * Submits one add-prescription request per intent on the IntentService worker thread.
 * buildAnonymousAddPrescriptionIntent packs a ResultReceiver and the request as extras.
 * onHandleIntent unpacks both, calls the injected web service adapter and sends one result to the
 * receiver when one was given. DaggerIntentService injects webServiceAdapter when the service is
 * created, before any intent is handled.
 */
package com.taltelin.mobile.pharmacy.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.taltelin.mobile.pharmacy.addprescription.contract.AddPrescriptionRequest;
import com.taltelin.mobile.pharmacy.domain.addprescription.AddRxResponse;
import com.taltelin.mobile.pharmacy.service.ws.AddPrescriptionWebServiceAdapter;
import com.taltelin.mobile.util.log.Log;

import dagger.android.DaggerIntentService;

import javax.inject.Inject;

/**
 * Submits the prescriptions of the add-a-prescription flow. The caller's receiver gets
 * {@link #RESULT_CODE_SUCCESS} with the response under "ADD_PRESCRIPTION_RESPONSE" when the
 * service accepted them, otherwise {@link #RESULT_CODE_ERROR} with an "ERROR" message (and the
 * response, when there was one).
 */
public class AddPrescriptionIntentService extends DaggerIntentService {

    private static final String LOG_TAG = "AddPrescriptionIntentService";

    private static final String EXTRA_RECEIVER = "receiver";

    private static final String EXTRA_ADD_PRESCRIPTION_REQUEST = "EXTRA_ADD_PRESCRIPTION_REQUEST";

    /**
     * Public so the receiver's owner can match the result code, which means a change here must be
     * made there too.
     */
    public static final int RESULT_CODE_SUCCESS = 114;

    public static final int RESULT_CODE_ERROR = 115;

    public static final String ADD_PRESCRIPTION_RESPONSE = "ADD_PRESCRIPTION_RESPONSE";

    private static final String ERROR_MESSAGE =
            "We are experiencing technical difficulties. Please try to view this feature again in a few moments.";

    /**
     * Set by AddPrescriptionIntentService_MembersInjector.
     */
    @Inject
    AddPrescriptionWebServiceAdapter webServiceAdapter;

    /**
     * IntentService needs this no-argument constructor so the system can create it; the name
     * labels its worker thread.
     */
    public AddPrescriptionIntentService() {
        super(LOG_TAG);
    }

    /**
     * The intent that submits the add prescription request; the result goes to the receiver.
     */
    public static Intent buildAnonymousAddPrescriptionIntent(Context context, ResultReceiver receiver,
            AddPrescriptionRequest request) {
        Intent intent = new Intent(context, AddPrescriptionIntentService.class);
        intent.putExtra(EXTRA_RECEIVER, receiver);
        intent.putExtra(EXTRA_ADD_PRESCRIPTION_REQUEST, request);
        return intent;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent carries no receiver and no request, so there is nothing to do or answer.
        if (intent == null) {
            return;
        }
        // Read outside the try so that every failure below can still be reported to it.
        ResultReceiver receiver = intent.getParcelableExtra(EXTRA_RECEIVER);
        Bundle bundle = new Bundle();
        int resultCode;
        try {
            AddPrescriptionRequest request = intent.getParcelableExtra(EXTRA_ADD_PRESCRIPTION_REQUEST);
            AddRxResponse response = webServiceAdapter.submitAddPrescription(request);
            if (response != null && response.isSuccessful()) {
                bundle.putParcelable(ADD_PRESCRIPTION_RESPONSE, response);
                resultCode = RESULT_CODE_SUCCESS;
            } else {
                // Prefers the service's own message; a response without one, or no response at
                // all, falls back to ERROR_MESSAGE.
                String message = response != null && response.getMessage() != null
                        ? response.getMessage() : ERROR_MESSAGE;
                bundle.putString("ERROR", message);
                resultCode = RESULT_CODE_ERROR;
            }
        } catch (Exception e) {
            // Any exception, checked or runtime, from reading the request or from the adapter
            // becomes the generic error reply instead of escaping onHandleIntent.
            Log.e(LOG_TAG, "Error while adding the prescriptions", e);
            bundle.putString("ERROR", ERROR_MESSAGE);
            resultCode = RESULT_CODE_ERROR;
        }
        // Without a receiver the outcome is dropped, although the submission has still been
        // attempted.
        if (receiver != null) {
            receiver.send(resultCode, bundle);
        }
    }
}
