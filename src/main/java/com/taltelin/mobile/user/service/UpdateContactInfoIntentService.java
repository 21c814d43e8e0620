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
import com.taltelin.mobile.customer.profile.contract.PersonalInformationContract;
import com.taltelin.mobile.customer.profile.model.PersonalInformation;
import com.taltelin.mobile.user.service.ws.CustomerProfileWebServiceAdapter;
import com.taltelin.mobile.util.StringUtil;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.log.Log;

import dagger.android.DaggerIntentService;

import javax.inject.Inject;

/**
 * Intent service to update personal information for a customer.
 */

public class UpdateContactInfoIntentService extends DaggerIntentService
        implements TaltelinContextProvider {
    /**
     * Service name.
     */
    public static final String SERVICE_NAME = "UpdateContactInfoIntentService";

    /**
     * Log tag.
     */
    private static final String LOG_TAG = "UpdateContactInfoIntentService";

    /**
     * Key for response handler.
     */
    public static final String UPDATE_CONTACT_INFO_HANDLER = "updateContactInfoHandler";

    /**
     * Key for personal information.
     */
    public static final String UPDATE_CONTACT_INFO_KEY = "UpdateContactInfoKey";

    /**
     * Filled in by the members injector before onHandleIntent runs; null until then.
     */
    @Inject
    CustomerProfileWebServiceAdapter customerProfileWebServiceAdapter;

    /**
     * Required empty constructor.
     */
    public UpdateContactInfoIntentService() {
        super(SERVICE_NAME);
    }

    /**
     * Builds the intent for this service.
     *
     * @param context context we are building for
     * @param handler handler
     * @param personalInformation object to update
     * @return the intent
     */
    public static Intent buildUpdateContactInfoIntentService(
            Context context,
            Handler handler,
            PersonalInformation personalInformation) {
        Intent updatePersonalInfoServiceIntent = new Intent(context,
                UpdateContactInfoIntentService.class);

        updatePersonalInfoServiceIntent.putExtra(
                UPDATE_CONTACT_INFO_HANDLER, new Messenger(handler));
        updatePersonalInfoServiceIntent.putExtra(
                UPDATE_CONTACT_INFO_KEY, personalInformation);

        return updatePersonalInfoServiceIntent;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Get the handler
        Messenger handler = (Messenger) intent.getParcelableExtra(UPDATE_CONTACT_INFO_HANDLER);

        // Get the PersonalInformation extra
        PersonalInformation personalInformation = intent
                .getParcelableExtra(UPDATE_CONTACT_INFO_KEY);

        // Create the message and try to update
        Message messageToReceiver = Message.obtain();

        // An empty bundle means success. Failures carry an "ERROR" string, so the receiver checks
        // for that key.
        try {

            customerProfileWebServiceAdapter
                    .updatePersonalInformation(getTaltelinContext(),
                            PersonalInformationContract.fromModel(personalInformation));
            messageToReceiver.setData(new Bundle());
        } catch (Exception e) {
            String errorMessage = e.getMessage();
            if (e instanceof ApplicationException) {
                ApplicationException appException = (ApplicationException) e;
                // Prefers the user-facing message when it is non-empty and otherwise keeps
                // getMessage, which may be null.
                if (StringUtil.isNotEmpty(appException.getUserFacingMessage())) {
                    errorMessage = appException.getUserFacingMessage();
                }
            }
            Log.v(LOG_TAG, LOG_TAG + " returned an error: " + errorMessage);
            Bundle expDetails = new Bundle();
            expDetails.putString("ERROR", errorMessage);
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
