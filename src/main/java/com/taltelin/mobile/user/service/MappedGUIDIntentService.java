/*
 * Handles one lookup per intent on the IntentService worker thread. It asks the profile web
 * service adapter for the customer's mapped GUID and replies through the ResultReceiver carried in
 * the intent. buildIntentForMappedGUID is the only place in this class that sets the receiver
 * extra. A failed lookup still sends a reply, with an empty bundle and the error code, so a caller
 * that supplied a receiver hears back on both outcomes.
 */
package com.taltelin.mobile.user.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.user.domain.MappedGUID;
import com.taltelin.mobile.user.service.ws.CustomerProfileWebServiceAdapter;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.log.Log;

/**
 * Intent service that fetches the signed-in customer's mapped GUID and email address and sends
 * them to the receiver under "guid" and "email" with {@link #RESULT_CODE_SUCCESS}, or
 * {@link #RESULT_CODE_ERROR} when the lookup fails.
 */
public class MappedGUIDIntentService extends IntentService implements TaltelinContextProvider {

    /**
     * IntentService uses this name for its worker thread.
     */
    private static final String SERVICE_NAME = "MappedGUIDIntentService";

    private static final String LOG_TAG = "MappedGUIDIntentService";

    private static final String EXTRA_RECEIVER = "MappedGUIDReceiver";

    /** Result code of a successful lookup. */
    public static final int RESULT_CODE_SUCCESS = 100;

    /** Result code of a failed lookup. */
    public static final int RESULT_CODE_ERROR = 101;

    public MappedGUIDIntentService() {
        super(SERVICE_NAME);
    }

    public static Intent buildIntentForMappedGUID(Context context, ResultReceiver receiver) {
        Intent intent = new Intent(context, MappedGUIDIntentService.class);
        intent.putExtra(EXTRA_RECEIVER, receiver);
        return intent;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Null when the intent was not built with buildIntentForMappedGUID; the lookup still runs,
        // but the result is not sent anywhere.
        ResultReceiver receiver = intent.getParcelableExtra(EXTRA_RECEIVER);
        Bundle bundle = new Bundle();
        int resultCode;
        // Only ApplicationException is caught here; on that path the bundle stays empty.
        try {
            MappedGUID mappedGUID = CustomerProfileWebServiceAdapter.getInstance()
                    .getMappedGUIDForCustomer(getTaltelinContext());
            bundle.putString("email", mappedGUID.getEmail());
            bundle.putString("guid", mappedGUID.getGuid());
            resultCode = RESULT_CODE_SUCCESS;
        } catch (ApplicationException e) {
            Log.v(LOG_TAG, "Unable to get the mapped GUID: " + e.getMessage());
            resultCode = RESULT_CODE_ERROR;
        }
        if (receiver != null) {
            receiver.send(resultCode, bundle);
        }
    }

    @Override
    public TaltelinContext getTaltelinContext() {
        // Requires the Application object to implement TaltelinContextProvider; otherwise this
        // cast throws.
        TaltelinContextProvider managedApplication = (TaltelinContextProvider) getApplication();
        return managedApplication.getTaltelinContext();
    }
}
