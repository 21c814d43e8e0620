package com.taltelin.mobile.user.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;
import com.taltelin.mobile.user.service.request.AlternateIdUpdateInput;
import com.taltelin.mobile.user.service.response.UpdateAlternateIdsResponse;
import com.taltelin.mobile.user.service.ws.CustomerProfileWebServiceAdapter;
import com.taltelin.mobile.util.app.AlternateIDServiceException;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.log.Log;

import dagger.android.DaggerIntentService;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Intent service to update a customer's Alternate id in the remote service
 */

public class UpdateAlternateIdsIntentService
        extends DaggerIntentService
        implements TaltelinContextProvider {

    /**
     * Log tag
     */
    private static final String LOG_TAG = "UpdateAlternateIdsService";

    /**
     * Alternate ID's to update key
     */
    private static final String UPDATE_ALTERNATE_ID_SERVICE_UPDATE_LIST = "updateList";

    /**
     * UpdateAlternateIds handler name
     */
    private static final String UPDATE_ALTERNATE_ID_SERVICE_HANDLER_NAME =
            "UpdateAlternateIdsServiceHandler";

    /**
     * Response status
     */
    public static final String UPDATE_ALTERNATE_ID_SERVICE_RESPONSE_STATUS =
            "UpdateAlternateIdsServiceResponseStatus";

    /**
     * Response Object with all modified alt ids
     */
    public static final String UPDATE_ALTERNATE_ID_SERVICE_RESPONSE_UPDATES =
            "UpdateAlternateIdsServiceResponseUpdates";

    /**
     * Failures key
     */
    public static final String UPDATE_ALTERNATE_ID_SERVICE_EXCEPTION =
            "UpdateAlternateIdsServiceException";

    /**
     * Failures key
     */
    public static final String UPDATE_ALTERNATE_ID_APPLICATION_EXCEPTION =
            "UpdateAlternateIdsServiceException";

    /**
     * Filled in by the members injector; null until injection has run.
     */
    @Inject
    CustomerProfileWebServiceAdapter customerProfileWebServiceAdapter;

    /**
     * Builds an intent to update the given alternate ids.
     *
     * @param context context
     * @param handler handler Object
     * @param updateList list of modified items
     * @return The intent.
     */
    public static Intent buildUpdateAlternateIdsServiceIntent(
            Context context,
            Handler handler,
            ArrayList<AlternateIdUpdateInput> updateList) {
        Intent updateServiceIntent = new Intent(context, UpdateAlternateIdsIntentService.class);

        // The Handler is wrapped in a Messenger so it can travel as an intent extra and receive
        // the reply.
        updateServiceIntent.putExtra(UPDATE_ALTERNATE_ID_SERVICE_HANDLER_NAME,
                new Messenger(handler));

        updateServiceIntent.putParcelableArrayListExtra(
                UPDATE_ALTERNATE_ID_SERVICE_UPDATE_LIST,
                updateList);

        return updateServiceIntent;
    }

    // Must create a default constructor
    public UpdateAlternateIdsIntentService() {
        super("UpdateAlternateIdsIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.v(LOG_TAG, "onHandleIntent is issuing service call to update alternate ids");

        // Throws NullPointerException at the final send if the intent lacks this extra; the
        // builder always adds it.
        Messenger handler = ((Messenger) intent.getParcelableExtra(
                UPDATE_ALTERNATE_ID_SERVICE_HANDLER_NAME));

        // If the user is not authenticated, this message goes back with no data, so the receiver
        // gets an empty result rather than an error.
        Message messageToReceiver = Message.obtain();

        try {
            // If the user is not authenticated, skip this call
            if (getTaltelinContext().getComponent(TaltelinUserManagerComponent.class).isAuthenticated()) {
                // Get the extras
                ArrayList<AlternateIdUpdateInput> updates = intent.getParcelableArrayListExtra(
                        UPDATE_ALTERNATE_ID_SERVICE_UPDATE_LIST);

                // retrieve the response
                UpdateAlternateIdsResponse response = customerProfileWebServiceAdapter.updateAlternateIds(
                        getTaltelinContext(),
                        updates);

                // put the data in the message
                messageToReceiver.setData(buildServiceResponseBundle(response));
            }
        } catch (ApplicationException applicationException) {
            // Both exception types write under the same key,
            // UPDATE_ALTERNATE_ID_SERVICE_EXCEPTION, so the receiver can only tell them apart by
            // their message text.
            Log.v(LOG_TAG, "UpdateAlternateIdsIntentService ApplicationException has occurred: "
                    + applicationException.getMessage());
            Bundle expDetails = new Bundle();
            expDetails.putString(
                    UPDATE_ALTERNATE_ID_SERVICE_EXCEPTION,
                    applicationException.getMessage());
            messageToReceiver.setData(expDetails);
        } catch (AlternateIDServiceException alternateIDServiceException) {
            Log.v(LOG_TAG,
                    "UpdateAlternateIdsIntentService AlternateIDServiceException has occurred: "
                    + alternateIDServiceException.getMessage());
            Bundle expDetails = new Bundle();
            expDetails.putString(
                    UPDATE_ALTERNATE_ID_SERVICE_EXCEPTION,
                    alternateIDServiceException.getMessage());
            messageToReceiver.setData(expDetails);
        }

        try {
            // Send the message back
            Log.v(LOG_TAG, "updateShopperCardService is sending the message to the handler");
            // Any other runtime exception from the update skips the send, and the handler never
            // gets a reply.
            handler.send(messageToReceiver);
        } catch (RemoteException e) {
            // Not much to do in this case
        }
    }

    /**
     * Build a Bundle with the response data
     *
     * @param response service response
     * @return bundle with the response status and updates
     */
    private Bundle buildServiceResponseBundle(UpdateAlternateIdsResponse response) {
        // The local is named expDetails, but it holds the success payload: the status and the
        // updated ids.
        Bundle expDetails = new Bundle();
        expDetails.putString(
                UPDATE_ALTERNATE_ID_SERVICE_RESPONSE_STATUS,
                response.status);
        expDetails.putParcelableArrayList(
                UPDATE_ALTERNATE_ID_SERVICE_RESPONSE_UPDATES,
                response.updates);
        return expDetails;
    }

    @Override
    public TaltelinContext getTaltelinContext() {
        TaltelinContextProvider managedApplication = (TaltelinContextProvider) getApplication();
        return managedApplication.getTaltelinContext();
    }
}
