/*
 * Answers each intent with the customer's contact details. On the worker thread, onHandleIntent
 * loads the full customer profile through the injected adapter and narrows it to a
 * PersonalInformation built from that profile. It sends the result in a Message to the Messenger
 * that getIntent wrapped around the caller's Handler. A failure of any exception type is turned
 * into text under the "ERROR" key instead. Each path sends one message, and the Handler tells the
 * cases apart by which key is present.
 */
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
import com.taltelin.mobile.customer.profile.model.CustomerProfile;
import com.taltelin.mobile.customer.profile.model.PersonalInformation;
import com.taltelin.mobile.user.service.ws.CustomerProfileWebServiceAdapter;
import com.taltelin.mobile.util.StringUtil;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.log.Log;

import dagger.android.DaggerIntentService;

import javax.inject.Inject;

/**
 * Intent service that fetches the signed-in customer's contact information (name, phone numbers
 * and home address) from the profile service and sends it back under {@link #USER_CONTACT_INFO_KEY}.
 */
public class UserContactInfoIntentService extends DaggerIntentService
        implements TaltelinContextProvider {

    /**
     * Service name.
     */
    public static final String SERVICE_NAME = "UserContactInfoIntentService";

    private static final String LOG_TAG = "UserContactInfoIntentService";

    /**
     * Key for response handler.
     */
    public static final String USER_CONTACT_INFO_HANDLER = "userContactInfoHandler";

    /**
     * Key of the personal information in the reply.
     */
    public static final String USER_CONTACT_INFO_KEY = "UserContactInfoKey";

    /**
     * Injected by Dagger when the service is created; it is the only data source in this class.
     */
    @Inject
    CustomerProfileWebServiceAdapter customerProfileWebServiceAdapter;

    /**
     * Required empty constructor.
     */
    public UserContactInfoIntentService() {
        super(SERVICE_NAME);
    }

    /**
     * Builds the intent for this service.
     *
     * @param context context we are building for
     * @param handler handler that gets the reply
     * @return the intent
     */
    public static Intent getIntent(Context context, Handler handler) {
        Intent intent = new Intent(context, UserContactInfoIntentService.class);
        // The Messenger is parcelable, so it travels in the intent, and replies sent through it
        // arrive on the Handler's thread.
        intent.putExtra(USER_CONTACT_INFO_HANDLER, new Messenger(handler));
        return intent;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Messenger handler = (Messenger) intent.getParcelableExtra(USER_CONTACT_INFO_HANDLER);

        // Obtained once and given a data bundle on every path below.
        Message messageToReceiver = Message.obtain();

        try {
            CustomerProfile customerProfile =
                    customerProfileWebServiceAdapter.getCustomerProfile(getTaltelinContext());
            Bundle data = new Bundle();
            // A null profile is not treated as an error. The reply then carries an empty bundle
            // with neither USER_CONTACT_INFO_KEY nor ERROR, so the Handler must treat a missing
            // key as no data.
            if (customerProfile != null) {
                data.putParcelable(USER_CONTACT_INFO_KEY,
                        PersonalInformation.Builder.fromCustomerProfile(customerProfile).build());
            }
            messageToReceiver.setData(data);
        } catch (Exception e) {
            String errorMessage = e.getMessage();
            // Only ApplicationException offers a user-facing message; when it is empty, the
            // getMessage() text is kept, and that text may be null.
            if (e instanceof ApplicationException) {
                ApplicationException appException = (ApplicationException) e;
                if (StringUtil.isNotEmpty(appException.getUserFacingMessage())) {
                    errorMessage = appException.getUserFacingMessage();
                }
            }
            Log.v(LOG_TAG, LOG_TAG + " returned an error: " + errorMessage);
            Bundle expDetails = new Bundle();
            expDetails.putString("ERROR", errorMessage);
            // Replaces the data bundle entirely, so an error reply never carries
            // USER_CONTACT_INFO_KEY.
            messageToReceiver.setData(expDetails);
        }

        try {
            // Sent after both branches; a RemoteException is logged and the reply is dropped.
            handler.send(messageToReceiver);
        } catch (RemoteException remoteException) {
            Log.v(LOG_TAG, LOG_TAG + " had an error sending message.", remoteException);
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
