/*
 * Runs an easy fill query or an easy fill submit, one intent at a time, on the IntentService
 * worker thread. Each builder wraps the caller's Handler in a Messenger and stores the SERVICE_KEY
 * selector and the request under EASYFILL_REQUEST. onHandleIntent reads the request back, passes
 * it to the injected web service adapter and sends one Message whose Bundle holds both request and
 * response. Failures are reported only for ApplicationException, and always with the generic
 * ERROR_MESSAGE.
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
import com.taltelin.mobile.pharmacy.domain.easyfill.EasyFillQueryRequest;
import com.taltelin.mobile.pharmacy.domain.easyfill.EasyFillQueryResponse;
import com.taltelin.mobile.pharmacy.domain.easyfill.EasyFillSubmitRequest;
import com.taltelin.mobile.pharmacy.domain.easyfill.EasyFillSubmitResponse;
import com.taltelin.mobile.pharmacy.service.ws.EasyFillWebServiceAdapter;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.log.Log;

import dagger.android.DaggerIntentService;

import javax.inject.Inject;

/**
 * Easy fill calls: the query (which prescriptions of a phone number can be filled, and when) and
 * the submit. The reply goes to the caller's handler with the request under EASYFILL_REQUEST and
 * the response under EASYFILL_RESPONSE, or as an "ERROR" message.
 */
public class EasyFillIntentService extends DaggerIntentService implements TaltelinContextProvider {

    private static final String LOG_TAG = "EasyFillIntentService";

    private static final String MESSENGER = "Messenger";

    public static final String SERVICE_KEY = "EASYFILL_SERVICE_KEY";

    /**
     * Starts at 1, so the 0 that getIntExtra returns for a missing selector matches no operation.
     */
    public static final int EASYFILL_QUERY_KEY = 1;

    public static final int EASYFILL_SUBMIT_KEY = 2;

    /**
     * This key is used both as the intent extra and as a reply key, so the caller gets a copy of
     * the request it sent alongside the response.
     */
    public static final String EASYFILL_REQUEST = "EASYFILL_REQUEST";

    public static final String EASYFILL_RESPONSE = "EASYFILL_RESPONSE";

    private static final String ERROR_MESSAGE =
            "We are experiencing technical difficulties. Please try to view this feature again in a few moments.";

    /**
     * DaggerIntentService sets this when the service is created, before any intent is handled.
     */
    @Inject
    EasyFillWebServiceAdapter webServiceAdapter;

    public EasyFillIntentService() {
        super(LOG_TAG);
    }

    /**
     * The intent that asks which prescriptions can be filled.
     */
    public static Intent buildEasyFillQueryIntent(Context context, Handler handler,
            EasyFillQueryRequest easyFillQueryRequest) {
        Intent intent = new Intent(context, EasyFillIntentService.class);
        intent.putExtra(MESSENGER, new Messenger(handler));
        intent.putExtra(SERVICE_KEY, EASYFILL_QUERY_KEY);
        // Query and submit requests share this extra key; SERVICE_KEY tells onHandleIntent which
        // request type to read back.
        intent.putExtra(EASYFILL_REQUEST, easyFillQueryRequest);
        return intent;
    }

    /**
     * The intent that submits the easy fill order.
     */
    public static Intent buildEasyFillSubmitIntent(Context context, Handler handler,
            EasyFillSubmitRequest easyFillSubmitRequest) {
        Intent intent = new Intent(context, EasyFillIntentService.class);
        intent.putExtra(MESSENGER, new Messenger(handler));
        intent.putExtra(SERVICE_KEY, EASYFILL_SUBMIT_KEY);
        intent.putExtra(EASYFILL_REQUEST, easyFillSubmitRequest);
        return intent;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // May be null: the work still runs and the send below is skipped.
        Messenger messenger = intent.getParcelableExtra(MESSENGER);
        Bundle bundle = new Bundle();
        try {
            switch (intent.getIntExtra(SERVICE_KEY, 0)) {
                case EASYFILL_QUERY_KEY:
                    EasyFillQueryRequest queryRequest = intent.getParcelableExtra(EASYFILL_REQUEST);
                    EasyFillQueryResponse queryResponse = webServiceAdapter.queryEasyFill(queryRequest);
                    // The request is echoed into the reply so the handler knows which query the
                    // response answers.
                    bundle.putParcelable(EASYFILL_REQUEST, queryRequest);
                    bundle.putParcelable(EASYFILL_RESPONSE, queryResponse);
                    break;
                case EASYFILL_SUBMIT_KEY:
                    EasyFillSubmitRequest submitRequest = intent.getParcelableExtra(EASYFILL_REQUEST);
                    EasyFillSubmitResponse submitResponse = webServiceAdapter.submitEasyFill(submitRequest);
                    bundle.putParcelable(EASYFILL_REQUEST, submitRequest);
                    bundle.putParcelable(EASYFILL_RESPONSE, submitResponse);
                    break;
                // An unknown selector returns without sending any reply.
                default:
                    Log.v(LOG_TAG, "Unexpected onHandleIntent value received");
                    return;
            }
        } catch (ApplicationException e) {
            // Only ApplicationException becomes an ERROR reply, and its own message is only
            // logged; any other exception leaves onHandleIntent without a reply.
            Log.v(LOG_TAG, "onHandleIntent threw exception: " + e.getMessage());
            // Starts from an empty bundle so the reply carries only the ERROR key.
            bundle = new Bundle();
            bundle.putString("ERROR", ERROR_MESSAGE);
        }
        Message message = Message.obtain();
        message.setData(bundle);
        try {
            // With no Messenger there is no one to answer; a failed send is logged, not rethrown.
            if (messenger != null) {
                messenger.send(message);
            }
        } catch (RemoteException e) {
            Log.e(LOG_TAG, "Unable to reply to the caller", e);
        }
    }

    @Override
    public TaltelinContext getTaltelinContext() {
        // Works only while the application object implements TaltelinContextProvider; otherwise
        // the cast throws.
        return ((TaltelinContextProvider) getApplication()).getTaltelinContext();
    }
}
