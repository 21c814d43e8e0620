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
import com.taltelin.mobile.user.service.ws.CustomerProfileWebServiceAdapter;
import com.taltelin.mobile.util.StringUtil;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.log.Log;

import dagger.android.DaggerIntentService;

import javax.inject.Inject;

/**
 * Intent service to update an email address for a customer
 */

public class UpdateEmailAddressIntentService extends DaggerIntentService implements TaltelinContextProvider {
    /**
     * Service name.
     */
    public static final String SERVICE_NAME = "UpdateEmailAddressIntentService";

    /**
     * Log tag.
     */
    private static final String LOG_TAG = "UpdateEmailAddressIntentService";

    /**
     * Key for response handler.
     */
    public static final String UPDATE_EMAIL_ADDRESS_HANDLER = "UpdateEmailAddressHandler";

    /**
     * Key for the email address.
     */
    public static final String UPDATE_EMAIL_ADDRESS_KEY = "UpdateEmailAddressKey";


    @Inject
    CustomerProfileWebServiceAdapter customerProfileWebServiceAdapter;

    /**
     * Required empty constructor.
     */
    public UpdateEmailAddressIntentService() {
        super(SERVICE_NAME);
    }

    /**
     * Builds the intent for this service.
     *
     * @param context context we are building for
     * @param handler handler
     * @param emailAddress email address to update
     * @return the intent
     */
    public static Intent buildUpdateEmailAddressIntentService(
            Context context,
            Handler handler,
            String emailAddress) {
        Intent updatePersonalInfoServiceIntent = new Intent(
                context,
                UpdateEmailAddressIntentService.class);

        updatePersonalInfoServiceIntent.putExtra(
                UPDATE_EMAIL_ADDRESS_HANDLER,
                new Messenger(handler));
        updatePersonalInfoServiceIntent.putExtra(
                UPDATE_EMAIL_ADDRESS_KEY,
                emailAddress);

        return updatePersonalInfoServiceIntent;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Get the handler
        Messenger handler = intent.getParcelableExtra(UPDATE_EMAIL_ADDRESS_HANDLER);

        // Get the email address extra
        String emailAddress = intent.getStringExtra(UPDATE_EMAIL_ADDRESS_KEY);

        // Create the message and try to update
        Message messageToReceiver = Message.obtain();

        // Both success and ApplicationException send back the requested address, so the receiver
        // knows which update the reply refers to. Only the generic catch leaves it out.
        try {
            customerProfileWebServiceAdapter.updateEmailAddress(getTaltelinContext(),emailAddress);
            Bundle expDetails = new Bundle();
            expDetails.putString(UPDATE_EMAIL_ADDRESS_KEY, emailAddress);
            messageToReceiver.setData(expDetails);
        } catch (ApplicationException applicationException) {
            Bundle expDetails = new Bundle();
            expDetails.putString(UPDATE_EMAIL_ADDRESS_KEY, emailAddress);
            String errorMessage = applicationException.getMessage();
            // The user-facing message is used when non-empty; otherwise getMessage is kept, and it
            // may be null.
            if (StringUtil.isNotEmpty(applicationException.getUserFacingMessage())) {
                errorMessage = applicationException.getUserFacingMessage();
            }
            expDetails.putString("ERROR", errorMessage);
            messageToReceiver.setData(expDetails);
        } catch (Exception e) {
            Log.v(LOG_TAG, LOG_TAG + " returned an error: " + e.getMessage());
            Bundle expDetails = new Bundle();
            expDetails.putString("ERROR", e.getMessage());
            messageToReceiver.setData(expDetails);
        }

        try {
            // Send the message back
            handler.send(messageToReceiver);
        } catch (RemoteException remoteException) {
            Log.v(LOG_TAG, LOG_TAG + " had an error sending message." , remoteException);
        }
    }

    @Override
    public TaltelinContext getTaltelinContext() {
        TaltelinContextProvider managedApplication = (TaltelinContextProvider) getApplication();
        return managedApplication.getTaltelinContext();
    }
}
