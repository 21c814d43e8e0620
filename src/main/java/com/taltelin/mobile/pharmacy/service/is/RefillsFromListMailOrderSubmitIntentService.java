/*
 * Submits a mail-order refill request on the IntentService worker thread and replies to the
 * caller's Handler through a Messenger carried in the intent. buildIntent packs the request, which
 * must be Parcelable to travel as an extra. onHandleIntent reads it back, hands it to the injected
 * adapter, and puts the status summary in the reply bundle. Service failures split into a 401 path
 * under UNAUTHORIZED and an ERROR path, application failures send the fixed text, and an unknown
 * key sends nothing.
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
import com.taltelin.mobile.pharmacy.domain.refills.RefillsFromListMailOrderSubmitRequest;
import com.taltelin.mobile.pharmacy.domain.refills.RefillsSubmitOrderStatusSummaryResponse;
import com.taltelin.mobile.pharmacy.service.ws.RefillsFromListMailOrderSubmitWebServiceAdapter;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.log.Log;
import com.taltelin.mobile.util.ws.WebServiceResponseException;

import dagger.android.DaggerIntentService;


import javax.inject.Inject;

/**
 * Submits a mail order of refills and replies to the caller's handler with the order status under
 * EXTRA_REFILLS_FROM_LIST_MAILORDER_SUBMIT_RESPONSE, or an "ERROR" message.
 */
public class RefillsFromListMailOrderSubmitIntentService extends DaggerIntentService implements TaltelinContextProvider {

    private static final String LOG_TAG = "RefillsFromListMailOrderSubmitIntentService";

    private static final String MESSENGER = "Messenger";

    public static final String SERVICE_KEY = "REFILLS_FROM_LIST_MAILORDER_SUBMIT_SERVICE_KEY";

    public static final int SUBMIT_MAILORDER_KEY = 1;

    public static final String EXTRA_REFILLS_FROM_LIST_MAILORDER_SUBMIT_REQUEST = "EXTRA_REFILLS_FROM_LIST_MAILORDER_SUBMIT_REQUEST";

    public static final String EXTRA_REFILLS_FROM_LIST_MAILORDER_SUBMIT_RESPONSE = "EXTRA_REFILLS_FROM_LIST_MAILORDER_SUBMIT_RESPONSE";

    private static final String ERROR_MESSAGE =
            "We are experiencing technical difficulties. Please try to view this feature again in a few moments.";

    @Inject
    RefillsFromListMailOrderSubmitWebServiceAdapter webServiceAdapter;

    public RefillsFromListMailOrderSubmitIntentService() {
        super(LOG_TAG);
    }

    /**
     * The intent that submits the mail order refills request.
     */
    public static Intent buildIntent(Context context, Handler handler, RefillsFromListMailOrderSubmitRequest request) {
        Intent intent = new Intent(context, RefillsFromListMailOrderSubmitIntentService.class);
        // The caller's Handler is wrapped so that the reply runs on the thread of that handler's
        // Looper.
        intent.putExtra(MESSENGER, new Messenger(handler));
        intent.putExtra(SERVICE_KEY, SUBMIT_MAILORDER_KEY);
        intent.putExtra(EXTRA_REFILLS_FROM_LIST_MAILORDER_SUBMIT_REQUEST, request);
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
            // A missing SERVICE_KEY reads as 0, which no case matches.
            switch (intent.getIntExtra(SERVICE_KEY, 0)) {
                case SUBMIT_MAILORDER_KEY:
                    RefillsFromListMailOrderSubmitRequest request =
                            intent.getParcelableExtra(EXTRA_REFILLS_FROM_LIST_MAILORDER_SUBMIT_REQUEST);
                    RefillsSubmitOrderStatusSummaryResponse response = webServiceAdapter.submitRefillsOrder(request);
                    // A null summary is put as is, so the reply can hold the response key with no
                    // value and no error key.
                    bundle.putParcelable(EXTRA_REFILLS_FROM_LIST_MAILORDER_SUBMIT_RESPONSE, response);
                    break;
                default:
                    Log.v(LOG_TAG, "Unexpected onHandleIntent value received");
                    // Returning here means no Message is posted, so the caller is never told about
                    // an unknown key.
                    return;
            }
        } catch (WebServiceResponseException e) {
            // A new bundle keeps any response put before the failure out of the error reply.
            bundle = new Bundle();
            // The null check covers exceptions that carry no response error, and only status 401
            // keeps that error object for the caller.
            if (e.getWebServiceResponseError() != null
                    && e.getWebServiceResponseError().getStatus() == 401) {
                bundle.putParcelable("SERVICE_ERROR_PHARMACY_UNAUTHORIZED", e.getWebServiceResponseError());
                bundle.putString("UNAUTHORIZED", ERROR_MESSAGE);
            } else {
                bundle.putString("ERROR", e.getMessage() != null ? e.getMessage() : ERROR_MESSAGE);
            }
        } catch (ApplicationException e) {
            // The exception's message is kept to the verbose log, and the reply carries only the
            // fixed text.
            Log.v(LOG_TAG, "onHandleIntent threw exception: " + e.getMessage());
            bundle = new Bundle();
            bundle.putString("ERROR", ERROR_MESSAGE);
        }
        // Only the data bundle is set on the pooled Message, so the handler tells outcomes apart
        // by key.
        Message message = Message.obtain();
        message.setData(bundle);
        sendMessage(messenger, message);
    }

    private void sendMessage(Messenger messenger, Message message) {
        // No messenger means no caller to reply to, and a RemoteException from a dead caller is
        // logged while the service carries on.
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
